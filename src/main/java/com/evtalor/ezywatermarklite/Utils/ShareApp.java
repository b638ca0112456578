/*
 * Builds a promotional share message once, at construction, and offers it through a popup with no
 * title and six channel buttons. The constructor picks the intro text and iOS link from
 * CommonMethods flags, then appends a store link built from the package name. Each button records
 * its channel in eShareOption, hands the text to a handler and dismisses the popup. Email,
 * Twitter, Google+ and the system chooser are started here, while SMS and Facebook go to the
 * ShareAppListener, so setListener must be called before those buttons are tapped.
 */
package com.evtalor.ezywatermarklite.Utils;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;

import com.google.android.gms.plus.PlusShare;
import com.twitter.sdk.android.tweetcomposer.TweetComposer;
import com.evtalor.ezyvideowatermarklite.utils.Common;
import com.evtalor.ezywatermark.R;

import java.util.EventListener;
import java.util.List;

public class ShareApp {

	Context myContext = null;

	LayoutInflater inflater = null;

	CharSequence csMessageBody;

	ShareAppListener shareAppListener = null;

	String csiPhoneLink = "";

	String csAndroidLink = "";

	String csWebLink = "";

	/**
	 * Last channel tapped in the popup; it stays eNone until a button is pressed.
	 */
	ShareOptions eShareOption = ShareOptions.eNone;

	/**
	 * Assigned only in the video branch of the constructor; the image branch uses a local variable
	 * of the same name.
	 */
	String ezywatermark_lite_url_ios;

	public ShareApp(Context context) {

		myContext = context;

		inflater = (LayoutInflater) myContext
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

		csiPhoneLink = context
				.getResources()
				.getString(
						R.string.url_ezywatermark_lite_ios);

		// Play Store page for this app's package, used as the Google+ content URL.
		csAndroidLink = "https://play.google.com/store/apps/details?id="
				+ context.getPackageName();

		// Image mode uses the testX intro text; otherwise the code uses testY with a video iOS
		// link. Either way the message is the intro, a blank line, "Android : " plus the link, a
		// blank line, then "IOS : " plus the link.
		if (CommonMethods.isImageWatermark) {

			String ezywatermark_lite_url_android = context.getResources()
					.getString(R.string.url_ezywatermark_lite_android);
			
			String ezywatermark_lite_url_ios = context
					.getResources()
					.getString(R.string.url_ezywatermark_lite_ios);

			// The Android link is the resource string with the package name appended directly,
			// with no separator added.
			ezywatermark_lite_url_android = ezywatermark_lite_url_android
					+ context.getPackageName();

			String messageText = context.getResources().getString(R.string.testX);

			messageText = messageText + "\n\n" + "Android : "
					+ ezywatermark_lite_url_android + "\n\n" + "IOS : " + ezywatermark_lite_url_ios;

			csMessageBody = messageText;

		} else {

			String ezywatermark_lite_url_android = context.getResources()
					.getString(
							R.string.url_ezyvideowatermark_lite_android);

			// Chooses between the lite and pro video iOS links.
			if (CommonMethods.isVideoWatermarkLite) {

				ezywatermark_lite_url_ios = context
						.getResources()
						.getString(
								R.string.url_ezywatermark_lite_video_ios);

			} else {

				ezywatermark_lite_url_ios = context
						.getResources()
						.getString(
								R.string.url_ezywatermark_pro_video_ios);

			}

			ezywatermark_lite_url_android = ezywatermark_lite_url_android
					+ context.getPackageName();

			String messageText = context.getResources().getString(R.string.testY);

			messageText = messageText + "\n\n" + "Android : "
					+ ezywatermark_lite_url_android + "\n\n" + "IOS : "
					+ ezywatermark_lite_url_ios;

			csMessageBody = messageText;
		}

	}

	public void openSharePopup() {

		View sharePopupView = inflater.inflate(R.layout.share_popup,
				null);

		ImageView btn_popup_cancel = (ImageView) sharePopupView
				.findViewById(R.id.btn_popup_cancel);
		ImageView img_sms = (ImageView) sharePopupView
				.findViewById(R.id.img_sms);
		ImageView img_email = (ImageView) sharePopupView
				.findViewById(R.id.img_email);
		ImageView img_facebook = (ImageView) sharePopupView
				.findViewById(R.id.img_facebook);
		ImageView img_twitter = (ImageView) sharePopupView
				.findViewById(R.id.img_twitter);
		ImageView img_google_plus = (ImageView) sharePopupView
				.findViewById(R.id.img_google_plus);
		ImageView img_more = (ImageView) sharePopupView
				.findViewById(R.id.img_more);

		// Final so the click handlers below can dismiss it.
		final Dialog shareDialog = new Dialog(myContext);
		shareDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		shareDialog.setContentView(sharePopupView);

		myContext.getResources().getBoolean(R.bool.isTablet);

		// On tablets the dialog is sized to 360 by 250 dp, converted to pixels; phones keep the
		// dialog's default size.
		if (CommonMethods.isTablet(myContext)) {
			shareDialog.getWindow()
					.setLayout(
							(int) Common.convertDpToPixel(360, myContext),
							(int) Common.convertDpToPixel(250, myContext));
		}

		btn_popup_cancel.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				shareDialog.dismiss();
			}
		});

		img_sms.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				eShareOption = ShareOptions.eSMS;

				// Delegated to the listener, which must be non-null at this point.
				shareAppListener.onSMSShare(csMessageBody.toString());

				shareDialog.dismiss();
			}
		});

		img_email.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				eShareOption = ShareOptions.eEmail;

				String csSubject = "Best Watermaring App";

				// The email handler also gets a fixed subject, separate from the subject shareMore
				// uses.
				shareEmail(csMessageBody.toString(), csSubject);

				shareDialog.dismiss();
			}
		});

		img_facebook.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				eShareOption = ShareOptions.eFacebook;

				shareAppListener.onFacebookShare(csMessageBody.toString());

				shareDialog.dismiss();

			}
		});

		img_twitter.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				eShareOption = ShareOptions.eTwitter;

				shareOnTwitter(csMessageBody.toString());

				shareDialog.dismiss();

			}
		});

		img_google_plus.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				eShareOption = ShareOptions.eGooglePlus;

				shareGooglePlus(csMessageBody.toString());

				shareDialog.dismiss();

			}
		});

		img_more.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				eShareOption = ShareOptions.More;

				shareMore(csMessageBody.toString());

				shareDialog.dismiss();

			}
		});

		shareDialog.show();

	}

	public enum ShareOptions {
		eSMS, eEmail, eFacebook, eTwitter, eGooglePlus, More, eNone
	}

	public void shareOnTwitter(String csTweet) {

		// Opens the tweet composer with the text already filled in.
		TweetComposer.Builder builder = new TweetComposer.Builder(
				myContext).text(csTweet);
		builder.show();

	}

	public void shareEmail(String csMessageBody, String csSubject) {

		Intent intentEmail = new Intent(Intent.ACTION_SEND);

		intentEmail.putExtra(Intent.EXTRA_TEXT, csMessageBody);

		intentEmail.putExtra(Intent.EXTRA_SUBJECT, csSubject);

		// The message/rfc822 type limits the matching activities to email handlers.
		intentEmail.setType("message/rfc822");

		List<ResolveInfo> matches = myContext.getPackageManager()
				.queryIntentActivities(intentEmail, 0);

		ResolveInfo best = null;

		// prefer the Gmail app when it is installed
		for (ResolveInfo info : matches) {

			// An activity qualifies if its package ends in ".gm" or its name contains "gmail". If
			// several qualify, the last one in the list wins.
			if (info.activityInfo.packageName.endsWith(".gm")
					|| info.activityInfo.name.toLowerCase().contains("gmail")) {
				best = info;
			}
		}

		// With no match the intent stays implicit, and the system resolves it or offers a choice
		// among email apps.
		if (best != null) {
			intentEmail.setClassName(best.activityInfo.packageName,
					best.activityInfo.name);
		}

		myContext.startActivity(intentEmail);

	}

	public void shareGooglePlus(String csMessageBody) {

		// Uses the Google+ share builder, with the message as text and the Play Store link as the
		// content URL.
		Intent shareIntent = new PlusShare.Builder(myContext)
				.setType("text/plain").setText(csMessageBody)
				.setContentUrl(Uri.parse(csAndroidLink)).getIntent();

		myContext.startActivity(shareIntent);
	}

	public void shareMore(String csMessageBody) {

		// Creating and sharing a simple plain text
		Intent share = new Intent(
				android.content.Intent.ACTION_SEND);
		share.setType("text/plain");
		share.putExtra(Intent.EXTRA_TEXT, csMessageBody);
		share.putExtra(Intent.EXTRA_SUBJECT, "Best Watermarking App");
		// Wraps the plain-text intent in a chooser titled "Share", so the user can pick any app
		// that accepts plain text.
		myContext.startActivity(Intent.createChooser(share,
				"Share"));

	}

	public void setListener(ShareAppListener listener) {
		this.shareAppListener = listener;
	}

	/**
	 * Callbacks for the two channels this class does not start itself; each one receives the full
	 * message text.
	 */
	public interface ShareAppListener extends EventListener {

		public void onFacebookShare(String csShareText);

		public void onSMSShare(String csShareText);
	}

}
