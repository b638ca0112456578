/*
 * Shows the signed-in user's photo albums or uploaded videos from the Graph API, opens a chosen
 * album in FacebookAlbumPicturesActivity, and downloads a chosen video. onCreate either calls
 * setMainContent directly or waits for a licensing result delivered to handler1. setMainContent
 * reads the intent, registers the login callback, then logs in or, if a token already exists,
 * fetches straight away. Login results come back through onActivityResult into onSuccess, onCancel
 * or onError. callAsyncJSONParser picks getAlbums or getFacebookVideos, whose callbacks fill the
 * two lists and bind their adapters. Static fields checkTemp, sTypeMethod and progDailog, plus
 * Common.accessToken, carry state between these steps and other screens.
 */
package com.evtalor.ezywatermarklite.socialmedia.Facebook;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.facebook.AccessToken;
import com.facebook.AccessTokenTracker;
import com.facebook.CallbackManager;
import com.facebook.FacebookAuthorizationException;
import com.facebook.FacebookCallback;
import com.facebook.FacebookException;
import com.facebook.FacebookSdk;
import com.facebook.GraphRequest;
import com.facebook.GraphResponse;
import com.facebook.HttpMethod;
import com.facebook.login.LoginManager;
import com.facebook.login.LoginResult;
import com.flurry.android.FlurryAgent;
import com.evtalor.ezyvideowatermarklite.utils.Common;
import com.evtalor.ezyvideowatermarklite.utils.DownloadManager;
import com.evtalor.ezywatermark.R;
import com.evtalor.ezywatermarklite.EditTemplateActivity;
import com.evtalor.ezywatermarklite.MyExceptionHandler;
import com.evtalor.ezywatermarklite.SplashActivity;
import com.evtalor.ezywatermarklite.Utils.CommonMethods;
import com.evtalor.ezywatermarklite.custom.ServiceHandler;
import com.evtalor.ezywatermarklite.newdesign.MainActivity;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class FacebookAlbumActivity extends Activity implements View.OnClickListener, FacebookCallback<LoginResult> {

    private Activity activity;
    /**
     * Album entries parsed from Graph responses; only albums with a non-zero count are added, and
     * the list is never cleared, so every parse appends to it.
     */
    List<FacebookAlbumData> facebookAlbumDataList = new ArrayList<FacebookAlbumData>();
    Context context;

    Button btnFacebookAlbumHeaderBack;
    GridView gvFacebookVideos;
    ListView lvFacebookAlbums;
    TextView tvFacebookAlbumHeaderText;
    static String TAG = "EVTALOR_LOG";
    LoginManager loginManager;
    /**
     * Video entries parsed from the uploaded-videos response; like the album list, it is only
     * appended to.
     */
    List<FacebookVideoData> facebookVideoDataList = new ArrayList<FacebookVideoData>();
    /**
     * Taken from the "ImageType" extra, defaulting to 2. Any check of the form isImageWatermark or
     * iTypeMethod == 2 picks albums and photo permissions; only ImageType 1 with isImageWatermark
     * false picks videos.
     */
    int iTypeMethod;
    /**
     * Static, so it keeps its value across instances; getIntentData sets it only for ImageType 1
     * or 2.
     */
    public static String sTypeMethod;
    /*needed to connect facebook android*/
    CallbackManager callbackManager;
    String TAG_FB = "FACEBOOKLOGIn: ";
    AccessTokenTracker accessTokenTracker;
    private AccessTokenTracker mAccessTokenTracker;
    Context myContext;
    /**
     * Static so the Graph callbacks and the download started from a video click can reach the same
     * dialog; those callbacks dismiss it only when it is non-null.
     */
    public static ProgressDialog progDailog = null;
    /**
     * Static flag for whether the picker was opened from the template editor; it decides which
     * screen's saved-image flag onResume reads and is passed on as the "from" extra.
     */
    static boolean checkTemp = false;
    private Handler mHandler;
    private boolean thread_Check_Stop = false;
    /**
     * Set to true once the licensing handler reports message 1 (allowed).
     */
    boolean check = false;
    /**
     * Fetches videos through ServiceHandler instead of the SDK: builds the URL from FB_GRAPH_URL,
     * the token and FB_VIDEO_URL, makes a GET, and parses the reply on the main thread.
     */
    AsyncTask<Void, Void, Void> json = new AsyncTask<Void, Void, Void>() {

        @Override
        protected Void doInBackground(Void... params) {
            // Creating service handler class instance
            ServiceHandler sh = new ServiceHandler();

            // Making a request to url and getting response
            String url = Common.FB_GRAPH_URL + Common.accessToken.getToken() + Common.FB_VIDEO_URL;
            final String jsonStr = sh.makeServiceCall(url, ServiceHandler.GET);

            // The runnable is queued on the main thread before onPostExecute is, so the lists are
            // filled by the time onPostExecute binds them.
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    Log.d("Response: ", "> " + jsonStr);

                    // A null body means the request failed; nothing is parsed and the progress
                    // dialog stays as it is.
                    if (jsonStr != null) {
                        try {
                            JSONObject jsonObj = null;
                            jsonObj = new JSONObject(jsonStr);
                            Log.d(TAG, "Response Data: " + jsonObj.toString());
                            populateListsWithJsonArrayData(jsonObj);
                            try {
                                progDailog.dismiss();
                            } catch (NullPointerException e) {
                                e.printStackTrace();
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    } else {
                        Log.e("ServiceHandler", "Couldn't get any data from the url");
                    }
                }
            });


            return null;
        }

        @Override
        protected void onPostExecute(Void aVoid) {
            super.onPostExecute(aVoid);
            Log.w("AlbumSize", "" + facebookAlbumDataList);
            // Same mode test as callAsyncJSONParser, so the adapter bound here matches the list
            // that was requested.
            if (CommonMethods.isImageWatermark || iTypeMethod == 2) {
                if (facebookAlbumDataList.size() > 0 && facebookAlbumDataList != null) {
                    lvFacebookAlbums.setVisibility(View.VISIBLE);
                    lvFacebookAlbums.setDividerHeight(0);
                    lvFacebookAlbums.setDivider(null);
                    lvFacebookAlbums.setAdapter(new FacebookAlbumsAdapter(getApplicationContext(), facebookAlbumDataList));
                }
            } else if (facebookVideoDataList.size() > 0 && facebookVideoDataList != null) {
                gvFacebookVideos.setVisibility(View.VISIBLE);
                gvFacebookVideos.setAdapter(new FacebookVideosGridAdapter(getApplicationContext(), facebookVideoDataList));
            }
        }
    };

    /**
     * Restarts sign-in with the permission set for the current mode whenever any message arrives;
     * onError sends one after logging out a rejected user.
     */
    Handler login = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            if (CommonMethods.isImageWatermark || iTypeMethod == 2) {
                LoginManager.getInstance().logInWithReadPermissions(FacebookAlbumActivity.this,
                        Arrays.asList("public_profile", "user_photos"));
            } else {
                LoginManager.getInstance().logInWithReadPermissions(FacebookAlbumActivity.this,
                        Arrays.asList("public_profile", "user_videos"));
            }
            return false;
        }
    });

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        context = this;
        activity = this;
        CommonMethods.checkRunningApplicationMudole(this);
        // Replaces the process-wide uncaught exception handler, so any crash from here on goes to
        // MyExceptionHandler with SplashActivity as its target.
        Thread.setDefaultUncaughtExceptionHandler(new MyExceptionHandler(this, SplashActivity.class));
        // The SDK must be initialized before the callback manager is created and before any
        // LoginManager or AccessToken call in setMainContent.
        FacebookSdk.sdkInitialize(getApplicationContext());
        callbackManager = CallbackManager.Factory.create();
        // With the licensing check on, setup waits for handler1; mHandler is created first in both
        // branches because displayDialog posts through it.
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

    public void setMainContent(String s) {
        // Setup is skipped only when the string equals this exact phrase, ignoring case; "test",
        // the allow text and a formatted error text all go ahead.
        if (!s.equalsIgnoreCase("Don't allow the user access")) {
            getIntentData();
            if (!Common.check_FB_is_Install(this)) {
                Log.w("APPFB", "Fb is not Install");
            }

            // Registered on every start, so a sign-in after the stored token is gone is answered too.
            LoginManager.getInstance().registerCallback(callbackManager, this);
            // With no stored token the login screen opens and fetching waits for onSuccess; with a
            // token, fetching starts at once.
            if (AccessToken.getCurrentAccessToken() == null) {
                if (CommonMethods.isImageWatermark || iTypeMethod == 2) {
                    LoginManager.getInstance().logInWithReadPermissions(this,
                            Arrays.asList("public_profile", "user_photos"));
                } else {

                    LoginManager.getInstance().logInWithReadPermissions(this,
                            Arrays.asList("public_profile", "user_videos"));
                }
            } else {
                Log.d("Success", "Login");
                Common.accessToken = AccessToken.getCurrentAccessToken();
                CommonMethods.addFBToken(this, true);
                thread_Check_Stop = false;
                // The Graph response arrives asynchronously, and setContentView and uiInit below
                // run in the same call, so the views exist before any callback touches them.
                callAsyncJSONParser();
            }


            setContentView(R.layout.activity_facebook_albums);
            // From here on, context is the application context, which uiInit and the video
            // download use.
            context = getApplicationContext();
            uiInit();
        }
    }


    /**
     * Refreshes an existing token and reacts to the first change only: it stops tracking, then
     * logs in again if the refreshed token is null, or stores it and fetches if it is not.
     */
    private void loginToMyFbApp() {

        FacebookSdk.sdkInitialize(this);
        if (AccessToken.getCurrentAccessToken() != null) {
            //if user has allready login
            //set access token to call fb api's
            mAccessTokenTracker = new AccessTokenTracker() {
                @Override
                protected void onCurrentAccessTokenChanged(AccessToken oldAccessToken, AccessToken currentAccessToken) {
                    // Set the access token using
                    // currentAccessToken when it's loaded or set.
                    mAccessTokenTracker.stopTracking();
                    if (currentAccessToken == null) {
                        if (CommonMethods.isImageWatermark || iTypeMethod == 2) {
                            LoginManager.getInstance().logInWithReadPermissions(FacebookAlbumActivity.this,
                                    Arrays.asList("public_profile", "user_photos"));
                        } else {
                            LoginManager.getInstance().logInWithReadPermissions(FacebookAlbumActivity.this,
                                    Arrays.asList("public_profile", "user_videos"));
                        }
                    } else {
                        Log.d("Success", "Login");
                        Common.accessToken = AccessToken.getCurrentAccessToken();
                        CommonMethods.addFBToken(FacebookAlbumActivity.this, true);
                        thread_Check_Stop = false;
                        callAsyncJSONParser();
                    }

                }
            };

            // The refresh result reaches onCurrentAccessTokenChanged above; without a current
            // token nothing is refreshed or tracked.
            AccessToken.refreshCurrentAccessTokenAsync();
        }


    }

    /**
     * Receives the licensing result: message 1 continues setup with the allow text. Independently,
     * an "error" value above 0 continues setup with a formatted error text, and a "policy" value
     * above 0 shows the unlicensed dialog before calling setMainContent with the dont_allow text.
     */
    Handler handler1 = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            switch (msg.what) {
                case 1:

                    check = true;
                    setMainContent(getString(R.string.allow));

                    break;
            }


            if (msg.getData().getInt("error", 0) > 0) {
                Log.d("License", "Error");
                // Example: an "error" value of 3 is substituted into the application_error format
                // string, and that text is handed to setMainContent.
                String result = String.format(getString(R.string.application_error), msg.getData().getInt("error"));
                setMainContent(result);
            } else if (msg.getData().getInt("policy", 0) > 0) {
                Log.d("License", "Don't Allow");
                // 291 is the licensing policy's retry code
                displayDialog(msg.getData().getInt("policy", 0) == 291);
                setMainContent(getString(R.string.dont_allow));
            }
            return false;
        }
    });

    // Initialize UI
    private void uiInit() {
        try {
            // Find All UI controls
            lvFacebookAlbums = (ListView) findViewById(R.id.lvFacebookAlbums);
            gvFacebookVideos = (GridView) findViewById(R.id.gvFacebookVideos);
            btnFacebookAlbumHeaderBack = (Button) findViewById(R.id.btnFacebookAlbumHeaderBack);
            tvFacebookAlbumHeaderText = (TextView) findViewById(R.id.tvFacebookAlbumHeaderText);

            // The video layout is chosen by isVideoWatermark, a different flag from the one the
            // fetch and click code test.
            if (CommonMethods.isVideoWatermark) {
                tvFacebookAlbumHeaderText.setText(context.getResources().getString(R.string.ID_FACEBOOK_VIDEOS_TITLE));
                lvFacebookAlbums.setVisibility(View.GONE);
                gvFacebookVideos.setVisibility(View.VISIBLE);
            } else if (CommonMethods.isImageWatermark || iTypeMethod == 2) {
                Log.e(TAG, "ImageWatermark ");
            }

            btnFacebookAlbumHeaderBack.setOnClickListener(this);

            Common.genericSelector(btnFacebookAlbumHeaderBack);

            // Use Helvetica as the font for the header
            assignTypefaceToTextFields();

            // Register ListView Item Click Listener
            RegisterFacebookAlbumsListViewClickListener();
            //Flurry analytics init
            FlurryAgent.init(this, getResources().getString(R.string.flurry_analytics_Id));


        } catch (Exception e) {
            Log.e(TAG, "uiInit :" + e.getMessage());
        }
    }

    /**
     * Stores the new token globally and flags it through addFBToken, then fetches albums or videos
     * for the current mode.
     */
    @Override
    public void onSuccess(LoginResult loginResult) {
        Log.d("Success", "Login");
        Common.accessToken = loginResult.getAccessToken();
        CommonMethods.addFBToken(this, true);
        thread_Check_Stop = false;
        callAsyncJSONParser();
    }

    @Override
    public void onCancel() {
        // Cancelling the login leaves nothing to show, so the picker closes.
        finish();
    }

    @Override
    public void onError(FacebookException error) {
        Log.w("Error", "Login Error\u2202" + error.getMessage());
        // Only authorization errors while a token is still held are retried: the old user is
        // logged out and the login handler asks again. Any other error is just logged, and the
        // screen stays empty.
        if (error instanceof FacebookAuthorizationException) {
            if (AccessToken.getCurrentAccessToken() != null) {
                Log.w("Error", "Previous User Logout ");
                LoginManager.getInstance().logOut();
                login.sendEmptyMessage(0);
            }
        }
    }

    // Assigns a Helvetica font to the header text
    private void assignTypefaceToTextFields() {
        Typeface tfFacebookText = Typeface.createFromAsset(getAssets(), "fonts/HelveticaNeueLTPro-ThEx.otf");
        tvFacebookAlbumHeaderText.setTypeface(tfFacebookText);
    }

    // gets passed back from the original calling screen
    private void getIntentData() {
        try {
            Intent igetTypeMethod = getIntent();
            // A missing extra gives 2, so the album path is the default.
            iTypeMethod = igetTypeMethod.getIntExtra("ImageType", 2);
            String sFrom = igetTypeMethod.getStringExtra("from");
            if (iTypeMethod == 1) {
                sTypeMethod = "canvasImage";
            }
            if (iTypeMethod == 2) {
                sTypeMethod = "watermarkImage";
            }

            // A non-null "from" other than "temp" leaves the static checkTemp as an earlier
            // instance set it; only a null "from" resets it to false.
            if (sFrom != null) {
                if (sFrom.equalsIgnoreCase("temp")) {
                    checkTemp = true;
                    Log.e(TAG, "FromTemplate");
                }
            } else {
                checkTemp = false;
                Log.e(TAG, "FromMainActivity");
            }
        } catch (Exception e) {
            Log.e(TAG, "getIntentData() :" + e.getMessage());
        }
    }

    /**
     * Shows a cancelable, indeterminate dialog and keeps it in the static field; any failure while
     * building it is only logged.
     */
    private void initProgressDialog() {
        try {
            progDailog = new ProgressDialog(this);
            progDailog.setMessage(getResources().getString(R.string.DOWNLOAD_FROM_FACEBOOK));
            progDailog.setIndeterminate(true);
            progDailog.setCancelable(true);
            progDailog.setCanceledOnTouchOutside(true);
            progDailog.show();
        } catch (Exception e) {
            Log.e(TAG, "initProgressDialog() :" + e.getMessage());
        }
    }

    // album id it make call grph for images
    private void getAlbumPhotos(String sFacebookAlbumID, final int iPage) {
        // Requests the photos of one album with id, picture and images fields and feeds the reply
        // to the album parser; the dialog is dismissed after the first page and again whenever it
        // is non-null.
        GraphRequest request = new GraphRequest(
                AccessToken.getCurrentAccessToken(),
                sFacebookAlbumID + "/photos",
                null,
                HttpMethod.GET,
                new GraphRequest.Callback() {
                    public void onCompleted(GraphResponse response) {
                        try {

                            Log.e("getAlbumsResponse: ", "> " + response.getJSONObject().toString());
                            JSONObject jsonObject = new JSONObject(response.getJSONObject().toString());
                            populateListsWithJsonArrayData(jsonObject);
                            if (iPage <= 1) {
                                progDailog.dismiss();
                            }

                            try {
                                if (progDailog != null)
                                    progDailog.dismiss();
                            } catch (NullPointerException e) {
                                e.printStackTrace();
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }
        );
        Bundle parameters = new Bundle();
        parameters.putString("fields", "id,picture,images");
        request.setParameters(parameters);
        request.executeAsync();
    }

    // loads the albums or the videos depending on the watermark type
    public void callAsyncJSONParser() {
        if (CommonMethods.isImageWatermark || iTypeMethod == 2) {
            getAlbums();
        } else {
            getFacebookVideos();
        }
    }

    // this is the method to call graph api to get the albums
    protected void getAlbums() {
        // Requests the user's albums with the cover photo, name, link and count fields, which are
        // the fields populateListsWithJsonArrayData reads.
        GraphRequest request = new GraphRequest(
                AccessToken.getCurrentAccessToken(),
                "me/albums",
                null,
                HttpMethod.GET,
                new GraphRequest.Callback() {
                    public void onCompleted(GraphResponse response) {
                        try {

                            // Any exception while reading the response, including a response with
                            // no JSON body, is caught below and only printed, leaving the list and
                            // the dialog as they were.
                            Log.e("getAlbumsResponse: ", "> " + response.getJSONObject().toString());
                            JSONObject jsonObject = new JSONObject(response.getJSONObject().toString());
                            populateListsWithJsonArrayData(jsonObject);

                            // An empty result binds no adapter, so the list keeps the visibility
                            // set by the layout.
                            if (facebookAlbumDataList.size() > 0 && facebookAlbumDataList != null) {
                                lvFacebookAlbums.setVisibility(View.VISIBLE);
                                lvFacebookAlbums.setDividerHeight(0);
                                lvFacebookAlbums.setDivider(null);
                                lvFacebookAlbums.setAdapter(new FacebookAlbumsAdapter(getApplicationContext(), facebookAlbumDataList));
                            }

                            try {
                                if (progDailog != null)
                                    progDailog.dismiss();
                            } catch (NullPointerException e) {
                                e.printStackTrace();
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }
        );
        Bundle parameters = new Bundle();
        parameters.putString("fields", "cover_photo,name,link,count");
        request.setParameters(parameters);
        request.executeAsync();
    }

    ///**************************************************************************
    //this will request the user's uploaded videos from the graph api
    //**************************************************************************
    protected void getFacebookVideos() {
        // Requests only the user's uploaded videos with source, picture and creation-time fields;
        // all four keys, id included, are required by populateVideosListsWithJsonArrayData.
        GraphRequest request = new GraphRequest(
                AccessToken.getCurrentAccessToken(),
                "me/videos/uploaded",
                null,
                HttpMethod.GET,
                new GraphRequest.Callback() {
                    public void onCompleted(GraphResponse response) {
                        try {

                            Log.e("getAlbumsResponse: ", "> " + response.getJSONObject().toString());
                            JSONObject jsonObject = new JSONObject(response.getJSONObject().toString());
                            populateVideosListsWithJsonArrayData(jsonObject);
                            // This is reached only in video mode from callAsyncJSONParser, so in
                            // practice the grid branch below binds the videos.
                            if (CommonMethods.isImageWatermark || iTypeMethod == 2) {
                                if (facebookAlbumDataList.size() > 0 && facebookAlbumDataList != null) {
                                    lvFacebookAlbums.setVisibility(View.VISIBLE);
                                    lvFacebookAlbums.setDividerHeight(0);
                                    lvFacebookAlbums.setDivider(null);
                                    lvFacebookAlbums.setAdapter(new FacebookAlbumsAdapter(getApplicationContext(), facebookAlbumDataList));
                                }
                            } else if (facebookVideoDataList.size() > 0 && facebookVideoDataList != null) {
                                gvFacebookVideos.setVisibility(View.VISIBLE);
                                gvFacebookVideos.setAdapter(new FacebookVideosGridAdapter(getApplicationContext(), facebookVideoDataList));
                            }
                            try {
                                if (progDailog != null)
                                    progDailog.dismiss();
                            } catch (NullPointerException e) {
                                e.printStackTrace();
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }
        );
        Bundle parameters = new Bundle();
        parameters.putString("fields", "source,picture,created_time");
        request.setParameters(parameters);
        request.executeAsync();
    }

    // populates the list of facebook albums from the JSON Array
    private void populateListsWithJsonArrayData(JSONObject objJsonObject) {
        try {
            JSONArray objJsonArray;

            // getJSONArray throws when "data" is absent, as in an error reply; the catch below
            // logs it and adds nothing.
            objJsonArray = objJsonObject.getJSONArray("data");
            Log.e("FBAlbums: ", "FBAlbums: " + objJsonArray.toString());
            String album_cover_photo, album_count, album_link, album_name, album_id, album_cover_photo_path;
            if (objJsonArray != null && objJsonArray.length() != 0) {
                for (int index = 0; index < objJsonArray.length(); index++) {
                    JSONObject jSonObjectForArray = objJsonArray.getJSONObject(index);

                    album_id = jSonObjectForArray.getString("id");
                    if (jSonObjectForArray.has("cover_photo")) {
                        // The cover photo is read as text and parsed again as an object only to
                        // take its id; albums without one get an empty cover id.
                        album_cover_photo = new JSONObject(jSonObjectForArray.getString("cover_photo")).getString("id");
                    } else {
                        album_cover_photo = "";
                    }
                    if (jSonObjectForArray.has("count")) {
                        album_count = jSonObjectForArray.getString("count");
                    } else {
                        album_count = "0";
                    }

                    // The link and name are required; if one is missing, the exception ends the
                    // whole loop, keeping the albums already added and skipping the Flurry event.
                    album_link = jSonObjectForArray.getString("link");
                    album_name = jSonObjectForArray.getString("name");
                    try {
                        Log.e("FBPhotoCount: ", "FBPhotoCount: " + album_name + ", " + album_count);
                    } catch (NullPointerException e) {
                        e.getStackTrace();
                    }
                    // Builds the cover image URL from the graph base, the cover id and the current
                    // token, for the adapter to load.
                    album_cover_photo_path = Common.FB_GRAPH_URL + album_cover_photo + "/picture?access_token=" + Common.accessToken.getToken().toString();

                    // Empty albums are left out: a count of "0", or " 0 " after trimming, is
                    // skipped, while "00" or "12" is kept.
                    if (!album_count.trim().equalsIgnoreCase("0")) {
                        FacebookAlbumData objFacebookAlbumData = new FacebookAlbumData(album_id,
                                album_cover_photo,
                                album_count,
                                album_link,
                                album_name,
                                album_cover_photo_path
                        );
                        facebookAlbumDataList.add(objFacebookAlbumData);
                    }
                }
                // The analytics event is sent once per non-empty response, not once per album.
                addFlurryEventLog();
            }
        } catch (Exception e) {
            e.printStackTrace();
            Log.e(TAG, "populateListsWithJsonArrayData :" + e.getMessage());
        }
    }

    ///**************************************************************************
    //this will fill the video list from the JSON object
    //**************************************************************************
    private void populateVideosListsWithJsonArrayData(JSONObject objJsonObject) {
        try {
            JSONArray objJsonArray;

            objJsonArray = objJsonObject.getJSONArray("data");
            Log.e("FBAlbums: ", "FBAlbums: " + objJsonArray.toString());
            if (objJsonArray != null && objJsonArray.length() != 0) {
                for (int index = 0; index < objJsonArray.length(); index++) {
                    JSONObject jSonObjectForArray = objJsonArray.getJSONObject(index);
                    // Each entry needs all four fields; a missing one throws and stops the loop,
                    // keeping the videos already added.
                    FacebookVideoData objFacebookVideoData = new FacebookVideoData();
                    String video_id = jSonObjectForArray.getString("id");
                    String video_thumb = jSonObjectForArray.getString("picture");
                    String video_source = jSonObjectForArray.getString("source");
                    String video_date = jSonObjectForArray.getString("created_time");
                    objFacebookVideoData.setId(video_id);
                    objFacebookVideoData.setCreated_time(video_date);
                    objFacebookVideoData.setPicture(video_thumb);
                    objFacebookVideoData.setSource(video_source);
                    facebookVideoDataList.add(objFacebookVideoData);
                }
                addFlurryEventLog();
            }
        } catch (Exception e) {
            e.printStackTrace();
            Log.e(TAG, "populateListsWithJsonArrayData :" + e.getMessage());
        }
    }

    // registers click listener for the list of facebook albums or videos
    public void RegisterFacebookAlbumsListViewClickListener() {
        if (CommonMethods.isImageWatermark || iTypeMethod == 2) {
            lvFacebookAlbums.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    // The position indexes the same list the adapter was built from, so it maps
                    // directly to an album.
                    if (facebookAlbumDataList.size() > 0 && facebookAlbumDataList != null) {
                        FacebookAlbumData objFacebookAlbumData = facebookAlbumDataList.get(position);
                        Log.e("ALbumCount", "AlbumCount" + objFacebookAlbumData.album_id + "," + objFacebookAlbumData.album_name);
                        Intent intent = new Intent(FacebookAlbumActivity.this, FacebookAlbumPicturesActivity.class);
                        intent.putExtra("facebook_album_id", objFacebookAlbumData.album_id);
                        intent.putExtra("facebook_album_name", objFacebookAlbumData.album_name);
                        intent.putExtra("facebook_album_count", objFacebookAlbumData.album_count);
                        // Passes checkTemp on, so the pictures screen knows which screen to return
                        // the chosen image to.
                        intent.putExtra("from", checkTemp);
                        startActivity(intent);
                    }

                }
            });
        } else {

            gvFacebookVideos.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    if (facebookVideoDataList.size() > 0 && facebookVideoDataList != null) {
                        FacebookVideoData objFacebookVideoData = facebookVideoDataList.get(position);
                        Log.e("videoCount", "videoCount" + objFacebookVideoData.getId() + "," + objFacebookVideoData.getPicture());
                        Log.e("facebook_video_id", objFacebookVideoData.getId());
                        Log.e("facebook_video_thumb", objFacebookVideoData.getPicture());
                        Log.e("facebook_video_created_time", objFacebookVideoData.getCreated_time());
                        Log.e("facebook_video_source", objFacebookVideoData.getSource());

                        try {
                            // The dialog is shown before the download starts; DownloadManager
                            // receives the video's source URL, the Facebook download folder, this
                            // activity and a "Facebook" label.
                            initProgressDialog();
                            String DestinationPath = Common.getExternalStorageDirectoryPathForFacebookDownloadedVideos(context);
                            String url = objFacebookVideoData.getSource();
                            DownloadManager downloadManager = new DownloadManager();
                            downloadManager.startDownLoad(url, DestinationPath, activity, "Facebook");
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }
            });
        }
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        Log.w(TAG_FB, TAG_FB + ":" + requestCode);
        // Without this forward the login result never reaches onSuccess, onCancel or onError.
        callbackManager.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();

        switch (id) {

            case R.id.btnFacebookAlbumHeaderBack:
                try {
                    finish();
                } catch (Exception e) {
                    Log.e(TAG, "R.id.btnFacebookAlbumHeaderBack :" + e.getMessage());
                }
                break;

            default:
                break;
        }
    }

    /**
     * Once the launching screen (the template editor or MainActivity, chosen by checkTemp) has
     * flagged a saved Facebook image with a path set, this picker closes on returning to it, so
     * the user lands back there.
     */
    @Override
    protected void onResume() {
        super.onResume();
        try {
            if (checkTemp) {
                if (EditTemplateActivity.bIsFacebookImageSaved) {
                    if (EditTemplateActivity.sFacebookSavedImagePath != "") {
                        finish();
                    }
                }
            } else {
                if (MainActivity.bIsFacebookImageSaved) {
                    if (MainActivity.sFacebookSavedImagePath != "") {
                        finish();
                    }
                }
            }
        } catch (Exception e) {
            Log.e(TAG, "onResume :" + e.getMessage());
        }
    }

    // adds Flurry Event Log
    private void addFlurryEventLog() {
        Map<String, String> objMap = new HashMap<String, String>();
        objMap.put(CommonMethods.FLURRY_EVENT_FB_ALBUM_SHOWN, "YES");
        CommonMethods.AddFlurryAnalyticsEvent(objMap, CommonMethods.FACEBOOK_ALBUM_CONTROLLER);
    }

    //Flurry analytics onStartSession
    @Override
    protected void onStart() {
        super.onStart();
        // Each start opens a Flurry session that onStop closes, with verbose event logging turned
        // on.
        FlurryAgent.onStartSession(this, getResources().getString(R.string.flurry_analytics_Id));
        FlurryAgent.setLogEnabled(true);
        FlurryAgent.setLogEvents(true);
        FlurryAgent.setLogLevel(Log.VERBOSE);
    }

    //Flurry analytics onEndSession
    @Override
    protected void onStop() {
        super.onStop();
        FlurryAgent.onEndSession(this);
    }

    @Override
    protected Dialog onCreateDialog(int id) {
        // Id 1 is the retry variant posted by displayDialog; any other id gives the buy variant.
        final boolean bRetry = id == 1;
        return new AlertDialog.Builder(this)
                .setTitle(R.string.unlicensed_dialog_title)
                .setMessage(bRetry ? R.string.unlicensed_dialog_retry_body : R.string.unlicensed_dialog_body)
                .setPositiveButton(bRetry ? R.string.retry_button : R.string.buy_button, new DialogInterface.OnClickListener() {
                    boolean mRetry = bRetry;

                    public void onClick(DialogInterface dialog, int which) {
                        if (mRetry) {
                            // Retry runs the licensing check again, whose result comes back
                            // through the licensing handler.
                            Common.doCheck(FacebookAlbumActivity.this);
                        } else {
                            // The buy button opens the market listing for this app's own package
                            // name.
                            Intent marketIntent = new Intent(Intent.ACTION_VIEW, Uri.parse("http://market.android.com/details?id=" + getPackageName()));
                            startActivity(marketIntent);
                        }
                    }
                })
                .setNegativeButton(R.string.quit_button, new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        finish();
                    }
                })
                .create();
    }

    /**
     * Posts to mHandler so the dialog is shown on its thread, and maps the retry flag to dialog id
     * 1 or 0 for onCreateDialog.
     */
    private void displayDialog(final boolean showRetry) {
        mHandler.post(new Runnable() {
            public void run() {
                setProgressBarIndeterminateVisibility(false);
                showDialog(showRetry ? 1 : 0);
            }
        });
    }
}
