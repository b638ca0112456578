/*
 * Lets the user add a title and description and upload a watermarked video, whose path comes in
 * the launching intent, to the signed-in user's Facebook videos. On creation the activity installs
 * a crash handler and initializes the SDK. It then either runs a license check that replies
 * through handler1 or calls setMainContent directly. Layout and views are set up only when the
 * result passed there is not the deny message. The right header button uploads, and the left one
 * closes the screen.
 */
package com.evtalor.ezywatermarklite.socialmedia.Facebook;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.ParcelFileDescriptor;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.facebook.AccessToken;
import com.facebook.FacebookSdk;
import com.facebook.GraphRequest;
import com.facebook.GraphResponse;
import com.facebook.HttpMethod;
import com.flurry.android.FlurryAgent;
import com.revmob.RevMob;
import com.evtalor.ezyvideowatermarklite.utils.Common;
import com.evtalor.ezywatermark.R;
import com.evtalor.ezywatermarklite.MyExceptionHandler;
import com.evtalor.ezywatermarklite.SplashActivity;

import java.io.File;

public class FacebookVideoPostActivity extends Activity implements View.OnClickListener {

    private static final String TAG = "FacebookVideoPostActivity";

    /**
     * Name of the private preferences file that holds the ads flag read by showFullScreenAd.
     */
    static String sSettingPREFERENCES = "EzyWatermarkSettingPreferences";
    static String sFacebookLogin = "FacebookLogin";
    private ImageView WM_POST_VIDEO_LeftImageView, WM_POST_VIDEO_RightImageView;
    static String sDisableAds = "DisableAds";

    /**
     * Set by getIntentData from the "filePath" extra. An empty path makes the post button do
     * nothing. The path stays null if the intent carried no extras.
     */
    private String videoWatermarkFilePath;
    /**
     * Created in onCreate on the main thread. displayDialog posts through it, so the dialog is
     * shown on the UI thread.
     */
    private Handler mHandler;
    private ProgressDialog progDailog;
    Context context;
    TextView WM_POST_VIDEO_TextView;
    EditText etxt_fb_video_title, etxt_fb_video_decription;
    TextView wm_title_video, wm_description_video;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        context =  this;
        Thread.setDefaultUncaughtExceptionHandler(new MyExceptionHandler(this,
                SplashActivity.class));

        FacebookSdk.sdkInitialize(getApplication().getApplicationContext());

        // With the check enabled, content appears only after the licensing code sends a message to
        // handler1. Otherwise "test" is not the deny text, so the screen is laid out at once.
        if (Common.CHECK_LIECENCSE_TEST) {
            mHandler = new Handler();
            try {
                Common.appLicensing(this, handler1);
            } catch (Exception e) {
                Log.e("License", e.getMessage());
            }
        } else {
            mHandler = new Handler();
            setMainContent("test");
        }
    }

    public void setMainContent(String result) {
        String s = "Don't allow the user access";
        // Only a case-insensitive match with the deny text blocks the screen. Any other string,
        // including an error message, shows the layout and runs init. A blocked screen has no
        // layout, so no click listeners are ever set.
        if (!result.equalsIgnoreCase(s)) {
            setContentView(R.layout.activity_facebook_video_post);
            Log.d(TAG, "On Create Called.");
            init();
        }
    }

    /**
     * Posts to mHandler, so callers on any thread can use it. Dialog id 1 offers a retry and id 0
     * does not.
     */
    private void displayDialog(final boolean showRetry) {
        mHandler.post(new Runnable() {
            public void run() {
                setProgressBarIndeterminateVisibility(false);
                showDialog(showRetry ? 1 : 0);
            }
        });
    }

    /**
     * Built when the activity object is constructed, so it binds to the main thread's looper.
     * Returning false also lets the Handler's own handleMessage run.
     */
    Handler handler1 = new Handler(new Handler.Callback() {

        @Override
        public boolean handleMessage(Message msg) {

            switch (msg.what) {
                // A what of 1 means access was allowed. The bundle checks below still run for
                // every message, whatever its what value.
                case 1:
                    setMainContent(getString(R.string.allow));
                    break;

                case 0:
                    break;
            }
            // An error code above zero is formatted into the error text and passed to
            // setMainContent, which shows the layout unless that text equals the deny text.
            if (msg.getData().getInt("error", 0) > 0) {
                Log.d("License", "Error");
                String result = String.format(getString(R.string.application_error),
                        msg.getData().getInt("error"));
                setMainContent(result);
                // format the string in the resources and display that as
                // the content of the application instead of a dialog
            } else if (msg.getData().getInt("policy", 0) > 0) {
                // the 'Don't Allow' case
                Log.d("License", "Don't Allow");
                // show a dialog asking the user whether they want to retry
                // the check with the Library or not (291 means retry)
                displayDialog(msg.getData().getInt("policy", 0) == 291);

                // Whether this blocks the screen depends on the dont_allow resource matching the
                // deny text compared in setMainContent.
                String s = getString(R.string.dont_allow);
                setMainContent(s);


            }
            return false;
        }
    });

    /**
     * Must run only after the layout is set, since every findViewById here needs it. Any exception
     * is logged and skips the rest of setup, so the later views stay unconfigured.
     */
    public void init() {
        context = this;
        try {

            getIntentData();

            FlurryAgent.init(this, this.getResources().getString(R.string.flurry_analytics_Id));

            WM_POST_VIDEO_LeftImageView = (ImageView) findViewById(R.id.WM_POST_VIDEO_LeftImageView);
            WM_POST_VIDEO_RightImageView = (ImageView) findViewById(R.id.WM_POST_VIDEO_RightImageView);

            etxt_fb_video_decription = (EditText) findViewById(R.id.etxt_fb_video_decription);
            etxt_fb_video_title = (EditText) findViewById(R.id.etxt_fb_video_title);

            WM_POST_VIDEO_TextView = (TextView) findViewById(R.id.WM_POST_VIDEO_TextView);
            wm_title_video = (TextView) findViewById(R.id.wm_title_video);
            wm_description_video = (TextView) findViewById(R.id.wm_description_video);

            ListenersSettings();
            FontsSettingAndImplementation();

            Common.genericSelector(WM_POST_VIDEO_LeftImageView);
            Common.genericSelector(WM_POST_VIDEO_RightImageView);

            Typeface consola = Typeface.createFromAsset(getAssets(),
                    "fonts/consola.otf");
            WM_POST_VIDEO_TextView.setTypeface(consola);
            wm_title_video.setTypeface(consola, Typeface.BOLD);
            wm_description_video.setTypeface(consola, Typeface.BOLD);
            etxt_fb_video_decription.setTypeface(consola);
            etxt_fb_video_title.setTypeface(consola);

            /*
			 * show RevMob full-screen ad.
			 */
            showFullScreenAd();

        } catch (Exception e) {
            Log.e(TAG, "uiInit() :" + e.getMessage());
        }
    }

    private void getIntentData() {
        try {
            // A missing key yields an empty path. With no extras at all, getExtras returns null,
            // the exception is logged, and the path stays null.
            videoWatermarkFilePath = getIntent().getExtras().getString("filePath", "");
        } catch (Exception e) {
            Log.e(TAG, "getIntentData() :" + e.getMessage());
        }
    }

    public void ListenersSettings() {
        WM_POST_VIDEO_LeftImageView.setOnClickListener(this);
        WM_POST_VIDEO_RightImageView.setOnClickListener(this);
    }

    public void FontsSettingAndImplementation() {


    }

    /**
     * Shows an ad only in the lite package, and only when the DisableAds preference exists and
     * holds an empty string. A missing key or any non-empty value skips the ad.
     */
    private void showFullScreenAd() {
        if (getApplicationContext().getPackageName().equalsIgnoreCase("com.evtalor.ezywatermarklite")) {
            SharedPreferences sharedpreferences = getSharedPreferences(sSettingPREFERENCES, Context.MODE_PRIVATE);
            if (sharedpreferences.contains(sDisableAds)) {
                if (sharedpreferences.getString(sDisableAds, "").equalsIgnoreCase("")) {
                    RevMob revmob = RevMob.start(this);
                    revmob.showFullscreen(this);
                }
            }
        }
    }

    @Override
    public void onClick(View v) {


        // The left button closes the screen without setting a result; the right one starts the
        // upload.
        int id = v.getId();
        if (id == R.id.WM_POST_VIDEO_LeftImageView) {
            try {
                finish();
            } catch (Exception e) {
                Log.e(TAG, "R.id.btnExportHeaderBack :" + e.getMessage());
            }
        } else if (id == R.id.WM_POST_VIDEO_RightImageView) {

            postVideoOnFacebook();

        }
    }

    public void postVideoOnFacebook() {
        try {
            // An empty path skips the upload entirely. A null path throws here and lands in the
            // catch, which closes the screen.
            if (!videoWatermarkFilePath.equals("")) {
                String URL_TO_UPLOAD_VIDEO = "/me/videos";

                File file = new File(videoWatermarkFilePath);
                // The video goes to the request as an open file, which the upload reads as it
                // sends, so it is never held in memory.
                ParcelFileDescriptor pfdVideo = ParcelFileDescriptor.open(file, ParcelFileDescriptor.MODE_READ_ONLY);

                initProgressDialog();

                // Without a current access token no request is built, so the callback that
                // dismisses the dialog and closes the screen never runs.
                AccessToken token = AccessToken.getCurrentAccessToken();
                if (token != null) {
                    String link_val = getResources().getString(R.string.url_ezyvideowatermark_lite_android)
                            + getApplicationContext().getPackageName();

                    String csMessageBody = Common.getHyperLink(getResources().getString(R.string.newSharetxt),link_val );


                    Log.w("HyperLink", csMessageBody);
                    Bundle param = new Bundle();
                    // The file is sent as file data under the name "video.mp4". Title and
                    // description go as plain string parameters.
                    param.putParcelable("video.mp4", pfdVideo);
                    param.putString("title", etxt_fb_video_title.getText().toString());
                    param.putString("description", etxt_fb_video_decription.getText().toString());


                    // POSTs to the Graph path /me/videos with the current token. The callback runs
                    // with the response once the asynchronous call finishes.
                    GraphRequest request = new GraphRequest(token,
                            URL_TO_UPLOAD_VIDEO,
                            param,
                            HttpMethod.POST,
                            new GraphRequest.Callback() {
                                @Override
                                public void onCompleted(GraphResponse response) {

                                    Log.e("New Post", "Res =" + response.toString());
                                    progDailog.setTitle("Video posted successfully.");
                                    // Success is judged only by an "id" key in the response JSON.
                                    // Anything else, including an error response, shows the
                                    // failure toast.
                                    if (response != null && response.getJSONObject() != null
                                            && response.getJSONObject().has("id")) {
                                        Log.e("New Post", "Success");
                                        Toast.makeText(context,
                                                "Video posted successfully.",

                                                Toast.LENGTH_SHORT).show();
                                    } else {
                                        Log.e("onCompleted", "Error in posting Video");
                                        Toast.makeText(context, "Error in posting Video.", Toast.LENGTH_SHORT).show();
                                    }


                                    // RESULT_OK is set on both branches, so the result code alone
                                    // does not tell the caller whether the post succeeded.
                                    setResult(Activity.RESULT_OK, new Intent());
                                    progDailog.dismiss();
                                    finish();

                                }
                            });

                    // Returns at once; the upload runs in the background, and the callback above
                    // handles the cleanup.
                    request.executeAsync();
                }
            }
        }
        catch (Exception e){
            // Any failure while opening the file or building the request finishes the screen
            // without setting a result.
            finish();
            Log.e("Exception in Oncreate", e.toString());
        }
    }

    /**
     * Indeterminate because no upload progress is reported. Cancelling with back or an outside
     * touch only hides the dialog. Nothing here stops the request, whose callback later dismisses
     * the dialog and finishes the activity.
     */
    private void initProgressDialog() {
        try {
            progDailog = new ProgressDialog(this);
            progDailog.setMessage(getResources().getString( R.string.UPLOAD_VIDEO_ON_FACEBOOK));
            progDailog.setIndeterminate(true);
            progDailog.setCancelable(true);
            progDailog.setCanceledOnTouchOutside(true);
            progDailog.show();
        } catch (Exception e) {
            Log.e(TAG, "initProgressDialog() :" + e.getMessage());
        }
    }
}
