/*
 * Runs a Google Play license check for the hosting activity and reports the outcome through a
 * MyInfoListener. StartstopLiceningForTesting stores the listener and then either reports test
 * mode or calls appLicensing. When the network is up, appLicensing builds a LicenseChecker with
 * the lite or pro public key and starts the check through doCheck. The callback stores each result
 * as a boolean in shared preferences, notifies the listener and, on denial, shows a dialog
 * offering retry or purchase. The activity, checker and callback are static, so the most recently
 * constructed instance decides which activity every static method uses.
 */
package com.evtalor.ezywatermarklite.applicense;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.os.Message;
import android.provider.Settings;
import android.util.Log;

import com.google.android.vending.licensing.AESObfuscator;
import com.google.android.vending.licensing.LicenseChecker;
import com.google.android.vending.licensing.LicenseCheckerCallback;
import com.google.android.vending.licensing.Policy;
import com.google.android.vending.licensing.ServerManagedPolicy;
import com.evtalor.ezyvideowatermarklite.utils.Common;
import com.evtalor.ezywatermark.R;
import com.evtalor.ezywatermarklite.Utils.CommonMethods;

import java.util.EventListener;

public class AppLicensing {
	
	/**
	 * Public key used when either lite flag in CommonMethods is set; the key below serves every
	 * other build.
	 */
	private static final String LT_BASE64_LICENSE_KEY = "MIIBIjANBgkqhkiG9w0MGVOZPVSTIO0GRZDPKcXHZFXFjFqwfhicsuNqj8d0/qmajdGV7q9Kga1fkC8er/KRzjK8487ELCtqSRWYnaGUPpd21PXc0eocFjiGbnGiHaE8kf3ShtKP7cgrJbA8SrG1kJQbkhDXTdKvsUwYNYgFsnAUO6dMuRTqRDZF9IVbedlL9RRMmjG2mNCyGinALFQsfpxbm2gYUTPzTibdOMbo4pIws6DJBb2Ojp/7/4ZMFcmsYqA43hjceCypcCwBdjK8tfOQAJhD4K8OvyaVGn0qtXp9UUOW6xiBOmOFLHf9ra3xI8WcZjKK6goEH/GvUFbmPKZGL5O8gSYC/LfA2SM6MdiJRWldSZqqdj/TRRdeENmjBhDZTHSK";
	private static final String PRO_BASE64_LICENSE_KEY = "MIIBIjANBgkqhkiG9w0UFHNYBPLNFS8JWWFISwNPIHDE7csvtfKJaJ9O5I3SLCll3Vj9w/5KZ0r/Tvw1vsaxukFWxMHwDyOK6lmEilfAVhn9MpCx3UrNKO33sRuuunRLt+0Fr3Dlm28Lz4xp7hEC17YesnweMkMh5C+5itqe6XLEPoSPmHQBt62dMER4MHfPUWHTsp0W9SHpAJIBXPjubRDK8NoX/mMfpnu5fi9uxZfj06y2R6SBybuY5HeQmEvR5JSptEu+xpo8/wlF/tErwGxGS94HTAiQRV69GOZRqBbgcFonufgJJyKND43JdKHfsl8hiHbTZxaRK7Mn5cA9JuI71ZJXiLk06u17SfPvg1VteD9jy9KfO5il/mX4YPTAbmKXRYQY";
	/**
	 * Shared by all instances and by the static methods; each constructor call replaces it.
	 */
	private static Activity activity;
	public static final String sLicensePREFERENCES = "AppLicense";
	/**
	 * Preference key of the last license result; a missing entry reads as false.
	 */
	public static final String sLicense = "Check_AppLicense";
	private static SharedPreferences sharedpreferences;
	private boolean stopAppforTesting=false;
	/**
	 * Set only by StartstopLiceningForTesting; appLicensing and the callback call into it, so that
	 * method must run first.
	 */
	private MyInfoListener MSG;
	
	
	public AppLicensing(Activity act)
	{
		activity=act;
	}
	
	/**
	 * Uses commit, which writes synchronously, so a following getLicensePrefrence sees the new
	 * value at once; needs the constructor to have set activity.
	 */
	public static void setLicensePrefrence(boolean isAllow)
	{
		sharedpreferences = activity.getSharedPreferences(sLicensePREFERENCES,Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = sharedpreferences.edit();
		editor.putBoolean(sLicense, isAllow);
		editor.commit();
	}
	
	/**
	 * Takes its own context, so it works before any AppLicensing exists; returns false when no
	 * check has ever been recorded.
	 */
	public static boolean getLicensePrefrence(Context act)
	{
		sharedpreferences = act.getSharedPreferences(sLicensePREFERENCES,Context.MODE_PRIVATE);
		return sharedpreferences.getBoolean(sLicense, false);
	}
	

	// Generate 20 random bytes, and put them here.
	  private static final byte[] SALT = new byte[] {
	      0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0,
	      0, 0, 0, 0, 0, 0, 0, 0, 0
	  };
	  /**
	   * Static so that doCheck can start the check without an instance.
	   */
	  static LicenseCheckerCallback mLicenseCheckerCallback;
	  static LicenseChecker mChecker;
	  
	  
	  /**
	   * When offline, the stored result stands: a stored true reports onSuccess(1), while a stored
	   * false reports nothing and shows no dialog.
	   */
	  public void appLicensing() {

		  if (Common.checkNetworkStatus(activity))
		  {
				// The device id and package name go with the salt into the encoder that protects
				// the policy's stored response data.
				String deviceId = Settings.Secure.getString(activity.getContentResolver(), 
						Settings.Secure.ANDROID_ID);
				mLicenseCheckerCallback = new MyLicenseCheckerCallback(activity);
				// Construct the LicenseChecker with a policy.
				
				if(CommonMethods.isImageWatermarkLite || CommonMethods.isVideoWatermarkLite)
				{
					// Lite builds, image or video, check against the lite key; all other builds
					// check against the pro key.
					mChecker = new LicenseChecker(
							activity, new ServerManagedPolicy(activity, 
									new AESObfuscator(SALT, activity.getPackageName(), deviceId)),
									LT_BASE64_LICENSE_KEY
									);
				}
				else
				{
					mChecker = new LicenseChecker(
					        activity, new ServerManagedPolicy(activity, 
					            new AESObfuscator(SALT, activity.getPackageName(), deviceId)),
					            PRO_BASE64_LICENSE_KEY
					    );
				}
				
				// Runs only after both mChecker and mLicenseCheckerCallback are set just above,
				// which doCheck relies on.
				doCheck(activity);
		  }
		  else
		  {
			  if(getLicensePrefrence(activity))
			  {
				  MSG.onSuccess(1);
			  }
		  }
	  }
	  
	  
	  /**
	   * Shows the title-bar progress indicator, which displayDialog hides again; the result
	   * arrives later on the callback.
	   */
	  public static void doCheck(Activity act) {
		    act.setProgressBarIndeterminateVisibility(true);
		    mChecker.checkAccess(mLicenseCheckerCallback);
		  }

		  /**
		   * An inner class rather than a static one, so it can reach MSG and displayDialog of the
		   * enclosing instance.
		   */
		  private class MyLicenseCheckerCallback implements LicenseCheckerCallback {

			private Activity act;
			public MyLicenseCheckerCallback(Activity activity)
			{
				this.act=activity;
			}

			public void allow(int policyReason) {
		      Log.i("License", "Accepted!");
		      // The result is saved before the finishing test, so it is kept even when no UI
		      // update follows.
		      setLicensePrefrence(true);
		      if (act.isFinishing())
		      {
		        // Don't update UI if Activity is finishing.
		        return;
		      }

		      // 1 is the only success code sent, both here and on the offline path.
		      MSG.onSuccess(1);
		    }

		    public void dontAllow(int policyReason) {

		    	  setLicensePrefrence(false);
			      if (act.isFinishing()) {
			        // Don't update UI if Activity is finishing.
			        return;
			      }
			      Log.i("License", "Denied!");
			      Log.i("License", "Reason for denial: " + policyReason);
				  // The reason travels under the key "policy", while applicationError uses
				  // "error", so the listener can tell the two apart.
				  Message msg = new Message();
				  Bundle bundle = new Bundle();
				  bundle.putInt("policy", policyReason);
				  msg.setData(bundle);
				  MSG.onFail(msg);
			      // RETRY means no definitive answer was obtained, so a retry button is offered;
			      // any other reason offers the buy button.
			      if (policyReason == Policy.RETRY) {
			          displayDialog(true);
			      } else {
			          displayDialog(false);
			      }
		    }

		    /**
		     * Reports the error code to the listener but, unlike dontAllow, shows no dialog.
		     */
		    public void applicationError(int errorCode) {
		    	setLicensePrefrence(false);
			      if (act.isFinishing()) {
			          // Don't update UI if Activity is finishing.
			          return;
			        }
			      Message msg = new Message();
				  Bundle bundle = new Bundle();
				  bundle.putInt("error", errorCode);
				  msg.setData(bundle);
				  MSG.onFail(msg);
		    }
		  }
		  
		  /**
		   * A dialogId of 1 builds the retry dialog; any other value builds the buy dialog.
		   */
		  public void openAlert(int dialogId) {
			  boolean bRetry = dialogId == 1 ? true : false;
			  AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(activity);
			  alertDialogBuilder.setTitle(R.string.unlicensed_dialog_title);
			  alertDialogBuilder.setMessage(bRetry ? R.string.unlicensed_dialog_retry_body
			            : R.string.unlicensed_dialog_body);
			        int buttonTextId = bRetry ? R.string.retry_button
			            : R.string.buy_button;
			        // Copied into a final local so the anonymous listener can capture it.
			        final boolean retry = bRetry;
			        alertDialogBuilder.setPositiveButton(buttonTextId,
			        		new DialogInterface.OnClickListener() {
			                    boolean mRetry = retry;
			                    public void onClick(DialogInterface dialog, int which) {
			                        if (mRetry) {
			                            // Retry goes through Common.doCheck with the current
			                            // activity rather than this class's own doCheck.
			                            Common.doCheck(activity);
			                        } else {
			                            // Opens the store page for this app's own package name.
			                            Intent marketIntent = new Intent(
			                                    Intent.ACTION_VIEW,Uri.parse("http://market.android.com/details?id="
			                                                    + activity.getPackageName()));
			                            activity.startActivity(marketIntent);
			                        }
			                    }
			                });
			        alertDialogBuilder.setNegativeButton("No", new DialogInterface.OnClickListener() {
						public void onClick(DialogInterface dialog, int which) {
							// Declining either offer closes the activity.
							activity.finish();
						}
					});
			        
			        AlertDialog alertDialog = alertDialogBuilder.create();
			        // show it
			        alertDialog.show();
		    
		  }

		  public void displayDialog(boolean showRetry) {
		    // Hides the progress indicator that doCheck turned on.
		    activity.setProgressBarIndeterminateVisibility(false);
		    openAlert(showRetry ? 1 : 0);
		  }
		  /**
		   * Stores the listener in both cases. A false flag skips licensing and sends only
		   * onDebugTest(true); a true flag runs the full check.
		   */
		  public void StartstopLiceningForTesting(MyInfoListener msg, boolean isTrue)
		  {
			  stopAppforTesting = isTrue;
			  MSG=msg;
			  // Needs the manifest label to be a string resource, because its id is resolved here.
			  int stringId = activity.getApplicationInfo().labelRes;
			  String appname = activity.getString(stringId);
			  Log.e("AppName", appname);
			  Log.e("Package", activity.getPackageName());
			  if(!isTrue)
			  {
				  msg.onDebugTest(true);
			  }
			  else
			  {
				  appLicensing();
			  }
			  
		  }
		  
		  /**
		   * onSuccess and onFail carry the license results, and onDebugTest is sent only when
		   * licensing is switched off.
		   */
		  public interface MyInfoListener extends EventListener
		  {

		      public void onSuccess(int msgID);
		      public void onFail(Message msg);
		      public void onDebugTest(boolean testMode);
		  }
	  

}
