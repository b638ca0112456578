/*
 * Builds QR codes through QRGen's builder but swaps its image output for Android. zxing's
 * QRCodeWriter turns the text into a BitMatrix, which bitmap() paints module by module into an
 * ARGB bitmap. The settings from to, withSize and withColor take effect only when bitmap(), file()
 * or stream writing runs, and each of those recomputes the matrix. Encoding failures surface as
 * the unchecked QRGenerationException.
 */
package com.evtalor.ezywatermarklite.zxing;

import android.graphics.Bitmap;

import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;

import net.glxn.qrgen.core.AbstractQRCode;
import net.glxn.qrgen.core.exception.QRGenerationException;
import net.glxn.qrgen.core.image.ImageType;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;

/**
 * QR code builder on QRGen's core and zxing, giving Android bitmaps:
 * QRCode.from(text).to(type).withColor(on, off).withSize(w, h).bitmap().
 */
public class QRCode extends AbstractQRCode {

	private final String text;
	/**
	 * The default is opaque black modules on opaque white.
	 */
	private int onColor = 0xFF000000;
	private int offColor = 0xFFFFFFFF;

	protected QRCode(String text) {
		this.text = text;
		qrWriter = new QRCodeWriter();
	}

	public static QRCode from(String text) {
		return new QRCode(text);
	}

	@Override
	public QRCode to(ImageType format) {
		imageType = format;
		return this;
	}

	@Override
	public QRCode withSize(int width, int height) {
		this.width = width;
		this.height = height;
		return this;
	}

	/** ARGB colours of the dark modules and of the background. */
	public QRCode withColor(int onColor, int offColor) {
		this.onColor = onColor;
		this.offColor = offColor;
		return this;
	}

	/** The code as a bitmap of the requested size. */
	public Bitmap bitmap() {
		try {
			BitMatrix matrix = createMatrix(text);
			int w = matrix.getWidth();
			int h = matrix.getHeight();
			// Pixels are row-major, so (x, y) lands at y * w + x. In a 200-wide matrix, (3, 2) is
			// index 403.
			int[] pixels = new int[w * h];
			for (int y = 0; y < h; y++) {
				int row = y * w;
				for (int x = 0; x < w; x++) {
					pixels[row + x] = matrix.get(x, y) ? onColor : offColor;
				}
			}
			// ARGB_8888 keeps the alpha of the given colours, so a transparent off colour gives a
			// transparent background.
			Bitmap bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
			bitmap.setPixels(pixels, 0, w, 0, 0, w, h);
			return bitmap;
		} catch (WriterException e) {
			throw new QRGenerationException("Failed to create QR image from text due to underlying exception", e);
		}
	}

	@Override
	public File file() {
		try {
			File file = createTempFile();
			writeToFile(file);
			return file;
		} catch (IOException e) {
			throw new QRGenerationException("Failed to create QR image from text due to underlying exception", e);
		}
	}

	@Override
	public File file(String name) {
		try {
			File file = createTempFile(name);
			writeToFile(file);
			return file;
		} catch (IOException e) {
			throw new QRGenerationException("Failed to create QR image from text due to underlying exception", e);
		}
	}

	/**
	 * Closed in finally so the file handle is released even when encoding throws.
	 */
	private void writeToFile(File file) throws IOException {
		OutputStream out = new FileOutputStream(file);
		try {
			writeTo(out);
		} finally {
			out.close();
		}
	}

	/** JPG is written as JPEG; every other type as PNG, which Android can encode. */
	@Override
	protected void writeToStream(OutputStream stream) throws IOException, WriterException {
		// PNG ignores the quality value; for JPEG, 100 is the least lossy setting.
		Bitmap.CompressFormat format = imageType == ImageType.JPG ? Bitmap.CompressFormat.JPEG
				: Bitmap.CompressFormat.PNG;
		bitmap().compress(format, 100, stream);
	}
}
