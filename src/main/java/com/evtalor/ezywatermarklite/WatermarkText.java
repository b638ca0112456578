/*
 * Holds one on-screen watermark text view with its layout and state values, and answers whether a
 * touch lands on that view even when the view is rotated. isPointOnTextView finds the view's
 * center and uses getCornerRotatedPoint to rotate the tapped point by the negative of the view's
 * rotation about that center. It then tests the result against the unrotated bounds taken from
 * getX, getY, width and height. The remaining members are plain constructors and accessors.
 */
package com.evtalor.ezywatermarklite;

import android.graphics.PointF;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.evtalor.ezywatermarklite.Utils.LogMaintain;

public class WatermarkText {

	PointF start = new PointF();
	boolean bSaveTextViewSizeOnce;
	public TextView objTextView;
	int iTextViewTemporaryWidth;
	int iTextViewTemporaryHeight;
	LinearLayout parentLayout;
	String strLogoImagePath;
	boolean bShadowColor;

	public WatermarkText() {

	}

	/**
	 * Assigns every field from its argument; start is set to the given object, not a copy of it.
	 */
	public WatermarkText(PointF start, boolean bSaveTextViewSizeOnce,
			TextView objTextView, int iTextViewTemporaryWidth,
			int iTextViewTemporaryHeight, LinearLayout parentLayout,
			String strLogoImagePath, boolean bShadowColor) {
		super();
		this.start = start;
		this.bSaveTextViewSizeOnce = bSaveTextViewSizeOnce;
		this.objTextView = objTextView;
		this.iTextViewTemporaryWidth = iTextViewTemporaryWidth;
		this.iTextViewTemporaryHeight = iTextViewTemporaryHeight;
		this.parentLayout = parentLayout;
		this.strLogoImagePath = strLogoImagePath;
		this.bShadowColor = bShadowColor;
	}

	public boolean isbShadowColor() {
		return bShadowColor;
	}

	public void setbShadowColor(boolean bShadowColor) {
		this.bShadowColor = bShadowColor;
	}

	public String getStrLogoImagePath() {
		return strLogoImagePath;
	}

	public void setStrLogoImagePath(String strLogoImagePath) {
		this.strLogoImagePath = strLogoImagePath;
	}

	public boolean isbSaveTextViewSizeOnce() {
		return bSaveTextViewSizeOnce;
	}

	public void setbSaveTextViewSizeOnce(boolean bSaveTextViewSizeOnce) {
		this.bSaveTextViewSizeOnce = bSaveTextViewSizeOnce;
	}

	public PointF getStart() {
		return start;
	}

	public void setStart(PointF start) {
		this.start = start;
	}

	public TextView getObjTextView() {
		return objTextView;
	}

	public void setObjTextView(TextView objTextView) {
		this.objTextView = objTextView;
	}

	public int getiTextViewTemporaryWidth() {
		return iTextViewTemporaryWidth;
	}

	public void setiTextViewTemporaryWidth(int iTextViewTemporaryWidth) {
		this.iTextViewTemporaryWidth = iTextViewTemporaryWidth;
	}

	public int getiTextViewTemporaryHeight() {
		return iTextViewTemporaryHeight;
	}

	public void setiTextViewTemporaryHeight(int iTextViewTemporaryHeight) {
		this.iTextViewTemporaryHeight = iTextViewTemporaryHeight;
	}

	public LinearLayout getParentLayout() {
		return parentLayout;
	}

	public void setParentLayout(LinearLayout parentLayout) {
		this.parentLayout = parentLayout;
	}

	/**
	 * Returns true when the tapped point, given in the same coordinate space as the view's getX
	 * and getY, lies inside the view or on its edge. Example: x 100, y 50, width 200, height 100
	 * and rotation 90 give a center of (200,100). A tap at (200,190) becomes (290,100), which
	 * falls inside 100..300 by 50..150.
	 */
	public boolean isPointOnTextView(PointF tappedPoint) {

		boolean isTapped = false;

		// get rotated angle of textview
		float rotatedAngle = objTextView.getRotation();

		// Each call logs at Error priority through the three-argument ShowLog, which also leaves
		// LogMaintain's shared tag set to "Log_EZYWatermark".
		LogMaintain
				.ShowLog(LogMaintain.LogType.Error, "EZYWatermark",
						"rotatedAngle = "
								+ String.valueOf(rotatedAngle));

		// find textview center
		PointF centerPoint = getTextViewCenter();

		LogMaintain
				.ShowLog(LogMaintain.LogType.Error, "EZYWatermark",
						"centerPoint = " + String.valueOf(centerPoint.x) + " , "
								+ String.valueOf(centerPoint.y));

		LogMaintain
				.ShowLog(
						LogMaintain.LogType.Error, "EZYWatermark",
						"**********************************************************");

		// calculate textview corner point
		PointF topLeftPoint = new PointF(objTextView.getX(),
				objTextView.getY());

		// The corners are the unrotated bounds: getX and getY include translation but not
		// rotation, and width and height are the layout size.
		PointF bottomLeftPoint = new PointF(objTextView.getX(),
				objTextView.getY() + objTextView.getHeight());

		PointF topRightPoint = new PointF(objTextView.getX()
				+ objTextView.getWidth(), objTextView.getY());

		PointF bottomRightPoint = new PointF(objTextView.getX()
				+ objTextView.getWidth(), objTextView.getY()
				+ objTextView.getHeight());

		LogMaintain
				.ShowLog(LogMaintain.LogType.Error, "EZYWatermark",
						"topLeftPoint = " + String.valueOf(topLeftPoint.x)
								+ " , " + String.valueOf(topLeftPoint.y));
		LogMaintain.ShowLog(LogMaintain.LogType.Error, "EZYWatermark",
				"bottomLeftPoint = " + String.valueOf(bottomLeftPoint.x)
						+ " , " + String.valueOf(bottomLeftPoint.y));
		LogMaintain.ShowLog(LogMaintain.LogType.Error, "EZYWatermark",
				"topRightPoint = " + String.valueOf(topRightPoint.x) + " , "
						+ String.valueOf(topRightPoint.y));
		LogMaintain.ShowLog(LogMaintain.LogType.Error, "EZYWatermark",
				"bottomLeftPoint = " + String.valueOf(bottomRightPoint.x)
						+ " , " + String.valueOf(bottomRightPoint.y));
		LogMaintain
				.ShowLog(
						LogMaintain.LogType.Error, "EZYWatermark",
						"**********************************************************");

		// rotate the tapped point back around the textview center so it can
		// be compared with the unrotated corners
		PointF tappedPointRotated = getCornerRotatedPoint(centerPoint,
				tappedPoint, -rotatedAngle);

		LogMaintain.ShowLog(LogMaintain.LogType.Error, "EZYWatermark",
				"tappedPoint = " + String.valueOf(tappedPoint.x) + " , "
						+ String.valueOf(tappedPoint.y));

		LogMaintain
				.ShowLog(LogMaintain.LogType.Error, "EZYWatermark",
						"tappedPointRotated = "
								+ String.valueOf(tappedPointRotated.x) + " , "
								+ String.valueOf(tappedPointRotated.y));

		LogMaintain
				.ShowLog(
						LogMaintain.LogType.Error, "EZYWatermark",
						"**********************************************************");

		// The eight comparisons reduce to left <= x <= right and top <= y <= bottom, and a point
		// on an edge counts as a hit.
		if (tappedPointRotated.x >= topLeftPoint.x
				&& tappedPointRotated.y >= topLeftPoint.y
				&& tappedPointRotated.x <= topRightPoint.x
				&& tappedPointRotated.y >= topRightPoint.y
				&& tappedPointRotated.x >= bottomLeftPoint.x
				&& tappedPointRotated.y <= bottomLeftPoint.y
				&& tappedPointRotated.x <= bottomRightPoint.x
				&& tappedPointRotated.y <= bottomRightPoint.y) {
			isTapped = true;
		}

		return isTapped;
	}

	/**
	 * Get textview center point
	 * 
	 * @return center point
	 */
	public PointF getTextViewCenter() {

		// Rotating about this point matches the view's own rotation only while the view's pivot is
		// at its default center.
		PointF centerPoint = new PointF(0, 0);
		// Width and height are ints, so halving truncates: a width of 201 puts the center 100
		// pixels from the left, not 100.5.
		centerPoint.x = objTextView.getX() + objTextView.getWidth() / 2;
		centerPoint.y = objTextView.getY() + objTextView.getHeight() / 2;
		return centerPoint;
	}

	/**
	 * Rotate a point around a center point
	 * 
	 * @param centerPoint
	 *            center of rotation
	 * @param cornerPoint
	 *            point to rotate
	 * @param rotatedAngle
	 *            angle in degrees
	 * @return rotated point
	 */
	public PointF getCornerRotatedPoint(PointF centerPoint,
			PointF cornerPoint, float rotatedAngle) {

		PointF rotatedCornerPoint = new PointF(0, 0);

		// Shifts the point so the center is the origin; it is rotated there and then shifted back.
		float tempX = cornerPoint.x - centerPoint.x;
		float tempY = cornerPoint.y - centerPoint.y;

		// Standard 2D rotation. With y pointing down, a positive angle turns the point clockwise
		// on screen, the same direction as View rotation, so passing the negative angle undoes it.
		// Example: center (0,0), point (10,0) and angle 90 give roughly (0,10). cos(90°) in double
		// is a tiny nonzero value, so results are near zero but not exactly zero.
		double rotatedX = tempX
				* Math.cos(Math.toRadians(rotatedAngle)) - tempY
				* Math.sin(Math.toRadians(rotatedAngle));

		double rotatedY = tempX
				* Math.sin(Math.toRadians(rotatedAngle)) + tempY
				* Math.cos(Math.toRadians(rotatedAngle));

		rotatedCornerPoint.x = (float) rotatedX + centerPoint.x;
		rotatedCornerPoint.y = (float) rotatedY + centerPoint.y;

		return rotatedCornerPoint;

	}
}
