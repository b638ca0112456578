/*
 * Shows the photos of one Facebook album in a grid and lets the user pick one to save as a JPEG
 * for the canvas or watermark flow. After an optional license check, setMainContent inflates the
 * layout and uiInit builds the first Graph URL from the intent extras. getPhotosFromAlbum then
 * fetches pages in background tasks, and populateListsWithJsonArrayDataX chains each page to the
 * next through the "next" link until checkx is -1. Every page lands in lAlbumPicturesList, the
 * list the grid adapter holds. A click loads the full image, writes it to disk, then starts
 * MainActivity or hands the path back through static fields and finishes.
 */
package com.evtalor.ezywatermarklite.socialmedia.Facebook;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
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
import android.widget.TextView;

import com.flurry.android.FlurryAgent;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;
import com.evtalor.ezyvideowatermarklite.utils.Common;
import com.evtalor.ezywatermark.R;
import com.evtalor.ezywatermarklite.EditTemplateActivity;
import com.evtalor.ezywatermarklite.MyExceptionHandler;
import com.evtalor.ezywatermarklite.SplashActivity;
import com.evtalor.ezywatermarklite.Utils.CommonMethods;
import com.evtalor.ezywatermarklite.Utils.LogMaintain;
import com.evtalor.ezywatermarklite.custom.ServiceHandler;
import com.evtalor.ezywatermarklite.newdesign.MainActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Implements View.OnClickListener only for the back button; grid item clicks use a separate
 * anonymous listener.
 */
public class FacebookAlbumPicturesActivity extends Activity implements View.OnClickListener {

    static String TAG="EVTALOR_LOG";
    Button btnFacebookAlbumPicturesBack;
    TextView tvFacebookAlbumPicturesHeaderText;
    GridView gvFacebookAlbumPictures;
    FacebookAlbumPicturesAdapter facebookAlbumPicturesAdapter;
    /**
     * Shared with the adapter created for page 1, so later pages appear once notifyDataSetChanged
     * runs. Grid click positions index straight into this list. It is only modified on the UI
     * thread.
     */
    List<FacebookAlbumPicturesData> lAlbumPicturesList=new ArrayList<FacebookAlbumPicturesData>();
    /**
     * Reassigned on every initProgressDialog call, so each dismiss acts on the most recently shown
     * dialog.
     */
    ProgressDialog progDailog=null;
    DisplayImageOptions options;
    ImageLoader imageLoader=ImageLoader.getInstance();
    /**
     * Set from the boolean extra "from", which defaults to false. For a watermark pick it decides
     * whether the saved path goes to EditTemplateActivity or to MainActivity.
     */
    private boolean checkTemp = false;
    String sFacebookAlbumID;
    Context myContext;
    /**
     * Grows by the size of each page after the first, in that page's onPostExecute.
     */
    public static int arrayData=0;
    /**
     * nextDataURL holds the "next" link of the newest page and is null once paging has ended.
     */
    String nextData=null, nextDataURL=null;
    /**
     * checkx set to -1 stops all further page fetches; count only feeds the per-page log line.
     */
    int checkx=0,count=0,page=1;
    /**
     * Size of the most recently parsed page, written from the background thread.
     */
    public static int length=0;
    /**
     * Replaced with a new ServiceHandler at the start of every page task.
     */
    ServiceHandler sh;

    /**
     * Created on the main thread, so displayDialog can post UI work to it from any thread.
     */
    private Handler mHandler;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Any uncaught exception from here on goes to MyExceptionHandler, which is given
        // SplashActivity.class.
        Thread.setDefaultUncaughtExceptionHandler(new MyExceptionHandler(FacebookAlbumPicturesActivity.this, SplashActivity.class));

        // Initialize the Flurry SDK
        FlurryAgent.init(FacebookAlbumPicturesActivity.this, getResources().getString(R.string.flurry_analytics_Id));

        // With the license test on, the layout is set only when handler1 receives a result.
        // Otherwise "test" is passed, which never matches the deny text, so the grid always loads.
        if (Common.CHECK_LIECENCSE_TEST)
        {
            mHandler = new Handler();
            try
            {
                // The license result comes back later as a Message to handler1, not as a return
                // value.
                Common.appLicensing(FacebookAlbumPicturesActivity.this, handler1);
            }
            catch (Exception ex)
            {
                Log.e("License",ex.getMessage());
            }
        }
        else
        {
            mHandler = new Handler();
            setMainContent("test");
        }
    }

    /**
     * Reads both msg.what and the message's data bundle. what == 1 loads content with the allow
     * string. A positive "error" takes precedence over a positive "policy" because of the else-if
     * below.
     */
    Handler handler1 = new Handler(new Handler.Callback() {

        @Override
        public boolean handleMessage(Message msg) {

            switch (msg.what) {

                case 1: {
                    setMainContent(getString(R.string.allow));
                    break;
                }
            }
            if (msg.getData().getInt("error", 0) > 0) {
                Log.d("License","Error");
                // Puts the error number into the application_error format string before passing it
                // to setMainContent.
                String result = String.format(getString(R.string.application_error), msg.getData().getInt("error"));
                setMainContent(result);
            }
            else if (msg.getData().getInt("policy", 0) > 0)
            {
                Log.d("License","Don't Allow");
                // 291 is the licensing policy's retry response
                displayDialog(msg.getData().getInt("policy", 0) == 291);
                setMainContent(getString(R.string.dont_allow));
            }
            // Returning false lets the Handler's own handleMessage run after this callback.
            return false;
        }
    });

    /**
     * Skips loading the layout only when result equals "Don't allow the user access", ignoring
     * case. Any other string, including the resource strings, loads the grid.
     */
    public void setMainContent(String result)
    {
        if (!result.equalsIgnoreCase("Don't allow the user access"))
        {
            // The layout must be inflated before uiInit, because uiInit looks up its views by id.
            setContentView(R.layout.activity_facebook_album_pictures);
            uiInit();
        }
    }
    private void uiInit()
    {
        try
        {
            tvFacebookAlbumPicturesHeaderText=(TextView)findViewById(R.id.tvFacebookAlbumPicturesHeaderText);
            gvFacebookAlbumPictures=(GridView)findViewById(R.id.gvFacebookAlbumPictures);
            btnFacebookAlbumPicturesBack=(Button)findViewById(R.id.btnFacebookAlbumPicturesBack);

            // The first fetch starts here but runs on a background task, so the rest of uiInit
            // continues straight away.
            getIntentDataAndGetResponse();
            RegisterFacebookAlbumPictureListViewClickListener();
            btnFacebookAlbumPicturesBack.setOnClickListener(this);

            Common.genericSelector(btnFacebookAlbumPicturesBack);
            assignTypefaceToTextFields();

            // ImageLoader is a process-wide singleton; getInstance is read again after configuring
            // it with the default configuration.
            imageLoader.init(ImageLoaderConfiguration.createDefault(getApplicationContext()));
            imageLoader=ImageLoader.getInstance();

            // Images that fail show export_home and are cached in memory. RGB_565 uses 2 bytes per
            // pixel instead of 4 for ARGB_8888.
            options = new DisplayImageOptions.Builder()
                    .showImageOnFail(R.drawable.export_home)
                    .cacheInMemory(true)
                    .considerExifParams(true)
                    .bitmapConfig(Bitmap.Config.RGB_565)
                    .build();
        }
        catch (Exception e)
        {
            Log.e(TAG,"uiInit :"+e.getMessage());
        }

    }
    private void assignTypefaceToTextFields()
    {
        // Called inside uiInit's try block, so if the font asset fails to load the error is logged
        // there and the ImageLoader setup after it is skipped.
        Typeface tfFacebookText = Typeface.createFromAsset(getAssets(), "fonts/HelveticaNeueLTPro-ThEx.otf");
        tvFacebookAlbumPicturesHeaderText.setTypeface(tfFacebookText);
    }
    private void initProgressDialog(String strMessage)
    {
        try
        {
            // Not cancelable and not dismissed by outside touches. It stays up until the page-1
            // onPostExecute or an image-load callback dismisses it.
            progDailog = new ProgressDialog(this);
            progDailog.setMessage(strMessage);
            progDailog.setIndeterminate(true);
            progDailog.setCancelable(false);
            progDailog.setCanceledOnTouchOutside(false);

            progDailog.show();
        }
        catch (Exception e)
        {
            Log.e(TAG,"initProgressDialog() :"+e.getMessage());
        }

    }
    private void getIntentDataAndGetResponse()
    {
        try
        {
            //Get Intent
            Intent iFacebookAlbumInfo=getIntent();
            // The album id is kept in a field; the name only sets the header text.
            sFacebookAlbumID=iFacebookAlbumInfo.getStringExtra("facebook_album_id");
            String sFacebookAlbumName=iFacebookAlbumInfo.getStringExtra("facebook_album_name");
            String sFacebookAlbumCount = iFacebookAlbumInfo.getStringExtra("facebook_album_count");
            checkTemp = iFacebookAlbumInfo.getBooleanExtra("from", false);

            tvFacebookAlbumPicturesHeaderText.setText(sFacebookAlbumName);

            // Joins the Graph base URL, the album id, the photos path and the current token.
            // Common.accessToken must be set before this screen opens; otherwise the exception is
            // logged here and no fetch starts.
            String url=Common.FB_GRAPH_URL+sFacebookAlbumID+Common.ALBUM_PHOTOS_URL+Common.accessToken.getToken();
            // Page number 1 makes the task show the progress dialog and create the adapter.
            getPhotosFromAlbum(url,1);
        }
        catch (Exception e)
        {
            Log.e(TAG,"getIntentData() :"+e.getMessage());
        }
    }
    /**
     * Parses an already-fetched page object on the calling thread and adds its items straight to
     * lAlbumPicturesList. It then chains to the next page through getPhotosFromAlbum, without
     * checking checkx.
     */
    private void populateListsWithJsonArrayData(JSONObject objJsonObject)
    {
        try
        {
            JSONArray objJsonArray=objJsonObject.getJSONArray("data");

            try {
                // If "paging", "cursors", "next" or "after" is missing, a JSONException clears
                // nextDataURL, so this page ends the chain.
                JSONObject objPaging = objJsonObject.getJSONObject("paging").getJSONObject("cursors");
                nextDataURL = objJsonObject.getJSONObject("paging").getString("next");
                nextData = objPaging.getString("after");
                Log.d("Paging","Paging : "+nextData);
                Log.d("Paging","Paging : "+nextDataURL);
            } catch (JSONException e) {
                nextDataURL = null;
                Log.e("Exception",e.toString());
            }

            Log.e("FBPhotos: ", "FBAlbumJSON: " + objJsonArray.toString()+"\n Length: "+objJsonArray.length());
            if(objJsonArray!=null && objJsonArray.length()!=0)
            {
                if (lAlbumPicturesList.size()>0)
                {

                }
                for(int i=0;i<objJsonArray.length();i++)
                {
                    JSONObject jSonObjectForArray=objJsonArray.getJSONObject(i);
                    Log.e("AlbumPhoto: ","AlbumPhoto "+i+": "+objJsonArray.getJSONObject(i).toString());

                    String album_picture_id=jSonObjectForArray.getString("id");
                    // "picture" is the grid thumbnail and images[0].source is the image that gets
                    // saved. On tablets the thumbnail is replaced by the last images entry; with
                    // three entries, index 2 goes to the grid and index 0 is still saved.
                    String album_picture_link=jSonObjectForArray.getString("picture");

                    JSONArray objJsonArrayForImageLink=jSonObjectForArray.getJSONArray("images");
                    String album_picture_image_link=objJsonArrayForImageLink.getJSONObject(0).getString("source");
                    if (CommonMethods.isTablet(this))
                    {
                        album_picture_link=objJsonArrayForImageLink.getJSONObject(objJsonArrayForImageLink.length()-1).getString("source");
                    }
                    Log.w("PhotoLINK",album_picture_id);
                    FacebookAlbumPicturesData objFacebookAlbumPicturesData=new FacebookAlbumPicturesData(album_picture_id,album_picture_link,album_picture_image_link);
                    lAlbumPicturesList.add(objFacebookAlbumPicturesData);
                }
                if(nextDataURL!=null)
                {
                    getPhotosFromAlbum(nextDataURL,2);
                }
            }
        }
        catch (Exception e)
        {
            e.printStackTrace();
            Log.e(TAG,"populateListsWithJsonArrayData :"+e.getMessage());
        }
    }

    /**
     * Runs inside doInBackground of a page task, so the network call blocks only that worker. It
     * does nothing once checkx is -1.
     */
    private void populateListsWithJsonArrayDataX(String URl)
    {
        if (checkx!=-1)
        {
            // A null result means no response was obtained; that case is logged and the chain
            // stops.
            String jsonStr = sh.makeServiceCall(URl, ServiceHandler.GET);

            Log.d("Response: ", "> " + jsonStr);

            if (jsonStr != null)
            {
                try
                {
                    // Cleared first so that a page without a usable "next" link never reuses the
                    // previous page's URL.
                    nextDataURL=null;
                    JSONObject objJsonObject = new JSONObject(jsonStr);
                    JSONArray objJsonArray= objJsonObject.getJSONArray("data");

                    Log.e("FBPhotos: ", "FBAlbumJSON: " + objJsonArray.toString()+"\n Length: "+objJsonArray.length());
                    if(objJsonArray!=null && objJsonArray.length()!=0)
                    {
                        if (lAlbumPicturesList.size()>0)
                        {

                        }
                        // This runs in the background: the page goes into the grid's list on the UI thread
                        final List<FacebookAlbumPicturesData> lPage=new ArrayList<FacebookAlbumPicturesData>();
                        for(int i=0;i<objJsonArray.length();i++)
                        {
                            // Reassigned on every iteration with the same value, leaving the page
                            // size for the log line and for arrayData.
                            length = objJsonArray.length();
                            JSONObject jSonObjectForArray=objJsonArray.getJSONObject(i);
                            Log.e("AlbumPhoto: ","AlbumPhoto "+i+": "+objJsonArray.getJSONObject(i).toString());

                            String album_picture_id=jSonObjectForArray.getString("id");
                            String album_picture_link=jSonObjectForArray.getString("picture");

                            JSONArray objJsonArrayForImageLink=jSonObjectForArray.getJSONArray("images");
                            String album_picture_image_link=objJsonArrayForImageLink.getJSONObject(0).getString("source");
                            if (CommonMethods.isTablet(this))
                            {
                                album_picture_link=objJsonArrayForImageLink.getJSONObject(objJsonArrayForImageLink.length()-1).getString("source");
                            }
                            Log.w("PhotoLINK",album_picture_id);
                            FacebookAlbumPicturesData objFacebookAlbumPicturesData=new FacebookAlbumPicturesData(album_picture_id,album_picture_link,album_picture_image_link);
                            lPage.add(objFacebookAlbumPicturesData);
                        }
                        // The UI-thread post is queued before this task's onPostExecute is posted,
                        // and both run in order on the main looper. The page is therefore in the
                        // list before notifyDataSetChanged or setAdapter runs.
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                lAlbumPicturesList.addAll(lPage);
                            }
                        });

                        try {
                            // Paging is read only after the items are queued, so a page that has
                            // no paging block still shows its photos. A missing key sets checkx to
                            // -1 and ends the chain.
                            JSONObject objPaging = objJsonObject.getJSONObject("paging").getJSONObject("cursors");
                            nextDataURL = objJsonObject.getJSONObject("paging").getString("next");
                            nextData = objPaging.getString("after");
                            Log.d("Paging","Paging : "+nextData);
                            Log.d("Paging","Paging : "+nextDataURL);
                            // An empty "next" string is also treated as the end of paging.
                            if(nextDataURL.length()==0){
                                nextDataURL=null;
                                checkx=-1;
                            }
                            try {
                                // When the link was emptied above it is null here. isEmpty then
                                // throws, and the catch below ends the chain without another
                                // request.
                                if(!nextDataURL.isEmpty() && checkx!=-1)
                                {
                                    // Each page starts the next one from its background thread.
                                    // onPreExecute runs on the calling thread, and page number 2
                                    // skips the dialog there. Tasks run one after another, so a
                                    // three-page album makes three tasks in page order.
                                    getPhotosFromAlbum(nextDataURL,2);
                                }
                            }
                            catch (NullPointerException e){
                                Log.d("Exception",e.toString());
                            }

                        } catch (JSONException e) {
                            nextDataURL = null;
                            checkx=-1;
                            Log.e("Exception",e.toString());
                        }
                    }
                } catch (JSONException e) {

                }
            } else {
                Log.e("ServiceHandler", "Couldn't get any data from the url");
            }
        }
    }

    /**
     * The click position maps to the same index in lAlbumPicturesList that the adapter shows.
     */
    public void RegisterFacebookAlbumPictureListViewClickListener()
    {
        gvFacebookAlbumPictures.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                FacebookAlbumPicturesData objFacebookAlbumPicturesData=lAlbumPicturesList.get(position);

                // Shown before the full-size load and dismissed either on failure or after the
                // file is written.
                initProgressDialog(getResources().getString(R.string.LOAD));

                 // Loads the full image link (images[0]), not the grid thumbnail, and receives the
                 // Bitmap in the listener instead of drawing it into a view.
                 imageLoader.loadImage(objFacebookAlbumPicturesData.getAlbum_picture_image_link(), new SimpleImageLoadingListener() {
                        @Override
                        public void onLoadingStarted(String imageUri, View view) {

                        }

                        @Override
                        public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
                            progDailog.dismiss();
                        }

                        @Override
                        public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {

                            //1.Get Facebook Image Store to SDCARD and initial intent call.

                            File fDirectory = Common.getT_T_EzyWatermarkFacebookImages(FacebookAlbumPicturesActivity.this);
                            File fFacebookImage = null;
                            String sFacebookImagePath="";
                            // mkdir creates only the last directory level, not missing parents.
                            // The second exists check decides whether a file name is chosen at
                            // all.
                            if (!fDirectory.exists())
                            {
                                fDirectory.mkdir();
                            }

                            if (fDirectory.exists())
                            {
                                // Second-resolution timestamp, so two saves within the same second
                                // produce the same name.
                                SimpleDateFormat dateFormat = new SimpleDateFormat("yyyyMMdd_HH_mm_ss");
                                String currentTimeStamp = dateFormat.format(new Date());

                                // The file name prefix depends on
                                // FacebookAlbumActivity.sTypeMethod, which is either "canvasImage"
                                // or "watermarkImage".
                                if (FacebookAlbumActivity.sTypeMethod=="canvasImage")
                                {
                                    fFacebookImage = new File(fDirectory, "EzyWatermarkFacebookImageCanvas_"+currentTimeStamp+".jpg");
                                }
                                if (FacebookAlbumActivity.sTypeMethod=="watermarkImage")
                                {
                                    fFacebookImage = new File(fDirectory, "EzyWatermarkFacebookImageWatermark_"+currentTimeStamp+".jpg");
                                }

                                sFacebookImagePath=fFacebookImage.getPath();

                            }

                            // An earlier file with the same timestamped name is removed before
                            // writing.
                            if (fFacebookImage.exists())
                            {
                                fFacebookImage.delete();
                            }

                            try
                            {

                                FileOutputStream out = new FileOutputStream(fFacebookImage);
                                // JPEG at quality 100. A write error is printed, and the flow
                                // still continues with the chosen path.
                                loadedImage.compress(Bitmap.CompressFormat.JPEG, 100, out);
                                out.flush();
                                out.close();

                            }
                            catch (Exception e)
                            {
                                e.printStackTrace();
                            }

                            progDailog.dismiss();

                            //Initiating Custom Setting Preferences
                            String sSettingPREFERENCES="EzyWatermarkSettingPreferences";
                            String sFacebookLogin="FacebookLogin";

                            SharedPreferences sharedpreferences=getSharedPreferences(sSettingPREFERENCES, Context.MODE_PRIVATE);

                            if (sharedpreferences.contains(sFacebookLogin))
                            {
                                String sFacebookLoginExists=sharedpreferences.getString(sFacebookLogin, "");
                                if (sFacebookLoginExists.equalsIgnoreCase("")) // If user not logged in
                                {

                                }
                                else //If user already logged in
                                {

                                }
                            }


                            //3.Decide Facebook Intent for canvas or watermark
                            if (FacebookAlbumActivity.sTypeMethod=="canvasImage")
                            {
                                // For a canvas pick this activity stays open. In video-watermark
                                // mode the path goes straight to MainActivity; otherwise
                                // startActivityMain prepares the bitmap first.
                                if (CommonMethods.isVideoWatermark)
                                {
                                    Intent intFacebookAlbumPicturesActivity = new Intent(FacebookAlbumPicturesActivity.this, MainActivity.class);
                                    intFacebookAlbumPicturesActivity.putExtra("canvasPicturePath", sFacebookImagePath);
                                    startActivity(intFacebookAlbumPicturesActivity);
                                }
                                else
                                {
                                    startActivityMain(sFacebookImagePath, false);
                                }
                                addFlurryEventLog("canvas_image");
                            }
                            if (FacebookAlbumActivity.sTypeMethod=="watermarkImage")
                            {
                                // For a watermark pick the path goes back through static fields to
                                // the screen that opened this one. checkTemp chooses
                                // EditTemplateActivity over MainActivity, and then this screen
                                // finishes.
                                if(checkTemp)
                                {
                                    EditTemplateActivity.bIsFacebookImageSaved = true;
                                    EditTemplateActivity.sFacebookSavedImagePath = sFacebookImagePath;
                                }
                                else
                                {
                                    MainActivity.bIsFacebookImageSaved = true;
                                    MainActivity.sFacebookSavedImagePath = sFacebookImagePath;
                                }
                                addFlurryEventLog("watermark_image");
                                FacebookAlbumPicturesActivity.this.finish();
                            }
                        }
                    });

            }
        });
    }
    /**
     * Outside video-watermark mode, decodes the saved file into MainActivity's static bitmap and
     * sets the window size, image size and ratio fields off the main thread. Only then does it
     * start MainActivity with the path.
     */
    private void startActivityMain(final String csTempImagePath, final Boolean cam)
    {

        new AsyncTask<Void, Void, Void>() {

            @Override
            protected Void doInBackground(Void... params)
            {
                Intent i;
                if (CommonMethods.isVideoWatermark)
                {
                    i = new Intent(FacebookAlbumPicturesActivity.this, MainActivity.class);
                }
                else
                {
                    MainActivity.windowWidth = CommonMethods.fScreenWidth;
                    // The usable height excludes the status bar; for example, a 1920 screen with a
                    // 48 status bar gives 1872.
                    MainActivity.windowHeight = CommonMethods.fScreenHeight - CommonMethods.fStatusBarHeight;
                    MainActivity.bitmapa = CommonMethods.decodeFile(csTempImagePath);
                    LogMaintain.ShowLog(LogMaintain.LogType.Error, "Orientation onLoad : "+CommonMethods.getOrientationofImage(csTempImagePath));
                    MainActivity.ImageWidth = MainActivity.bitmapa.getWidth();
                    MainActivity.ImageHeight = MainActivity.bitmapa.getHeight();
                    // Each ratio is the window dimension divided by the matching dimension of the
                    // decoded image.
                    MainActivity.ratioWidth = MainActivity.windowWidth / MainActivity.ImageWidth;
                    MainActivity.ratioHeight = MainActivity.windowHeight / MainActivity.ImageHeight;
                }


                return null;
            }

            @Override
            protected void onPostExecute(Void aVoid) {
                super.onPostExecute(aVoid);
                Intent i;
                if (CommonMethods.isVideoWatermark)
                {
                    i = new Intent(FacebookAlbumPicturesActivity.this, MainActivity.class);
                }
                else
                {
                    i = new Intent(FacebookAlbumPicturesActivity.this, MainActivity.class);
                }
                // Marks the launch as coming from a non-template source.
                i.putExtra("canvasPicturePath", csTempImagePath);
                i.putExtra("isTemplate", false);
                startActivity(i);
            }
        }.execute();



    }

    @Override
    public void onClick(View view)
    {
        int iId=view.getId();

        switch (iId)
        {
            case R.id.btnFacebookAlbumPicturesBack:
            {
                try
                {
                    // The back button only finishes this screen; the break below keeps other ids
                    // from falling into this case.
                    finish();
                }
                catch (Exception ex)
                {
                    Log.e(TAG,"R.id.btnFacebookAlbumPicturesBack :"+ex.getMessage());
                }
            }
            break;
        }
    }

    /**
     * Records one analytics event with two parameters: that a Facebook image was selected, and
     * which flow (canvas or watermark) it was for.
     */
    private void addFlurryEventLog(String sImageSelectionType)
    {
        Map<String,String> objMap=new HashMap<String, String>();
        objMap.put(CommonMethods.FACEBOOK_IMAGE_SELECTED, "YES");
        objMap.put(CommonMethods.FLURRY_EVENT_IMAGE_SELECT_TYPE,sImageSelectionType);
        CommonMethods.AddFlurryAnalyticsEvent(objMap, CommonMethods.FACEBOOK_IMAGE_SELECTED);
    }

    @Override
    protected void onStart() {
        super.onStart();

        // Flurry
        FlurryAgent.onStartSession(this, getResources().getString(R.string.flurry_analytics_Id));
        FlurryAgent.setLogEnabled(true);
        FlurryAgent.setLogEvents(true);
        FlurryAgent.setLogLevel(Log.VERBOSE);

    }

    @Override
    protected void onStop() {
        super.onStop();
        FlurryAgent.onEndSession(this);
    }

    /**
     * iPage 1 shows the dialog and creates the adapter; any higher value only refreshes the
     * existing adapter.
     */
    private void getPhotosFromAlbum(final String url,final int iPage)
    {
        new AsyncTask<Void, Void, Void>() {

            @Override
            protected void onPreExecute() {
                super.onPreExecute();
                if (iPage <= 1)
                {
                    initProgressDialog(getResources().getString(R.string.LOAD));
                }
            }

            @Override
            protected Void doInBackground(Void... params)
            {
                // A new ServiceHandler is made for every page, and populateListsWithJsonArrayDataX
                // uses it through the field.
                sh = new ServiceHandler();
                populateListsWithJsonArrayDataX(url);
                Log.w("PageURL","Counter: "+count++ +"Length: "+length);

                return null;
            }

            @Override
            protected void onPostExecute(Void aVoid) {
                super.onPostExecute(aVoid);

                // Page 1 creates the adapter over the shared list and dismisses the first dialog.
                // Later pages can rely on the adapter because their results are posted after page
                // 1's result.
                if (iPage<=1) {
                    gvFacebookAlbumPictures.setVisibility(View.VISIBLE);
                    facebookAlbumPicturesAdapter = new FacebookAlbumPicturesAdapter(getApplicationContext(), lAlbumPicturesList);
                    gvFacebookAlbumPictures.setAdapter(facebookAlbumPicturesAdapter);
                    progDailog.dismiss();
                }
                else {
                    arrayData += length;
                    facebookAlbumPicturesAdapter.notifyDataSetChanged();
                }
            }
        }.execute();
    }

    //================ License Checking ==============
    @Override
    protected Dialog onCreateDialog(int id) {
        // Dialog id 1 means a retry dialog; any other id shows the buy dialog.
        final boolean bRetry = id == 1;
        return new AlertDialog.Builder(FacebookAlbumPicturesActivity.this)
                .setTitle(R.string.unlicensed_dialog_title)
                .setMessage(bRetry ? R.string.unlicensed_dialog_retry_body : R.string.unlicensed_dialog_body)
                .setPositiveButton(bRetry ? R.string.retry_button : R.string.buy_button, new DialogInterface.OnClickListener() {
                    // The listener keeps its own copy of the retry flag for the click.
                    boolean mRetry = bRetry;

                    public void onClick(DialogInterface dialog, int which) {
                        if (mRetry) {
                            // Retry runs the license check again through Common.doCheck.
                            Common.doCheck(FacebookAlbumPicturesActivity.this);
                        } else {
                            // Buy opens the app's store listing, built from this app's package
                            // name.
                            Intent marketIntent = new Intent(Intent.ACTION_VIEW, Uri.parse("http://market.android.com/details?id=" + getPackageName()));
                            startActivity(marketIntent);
                        }
                    }
                })
                .setNegativeButton(R.string.quit_button, new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        // Quit closes only this activity.
                        finish();
                    }
                }).create();
    }
    private void displayDialog(final boolean showRetry)
    {
        // Posts to mHandler so the dialog is shown on the main thread. The title-bar progress
        // indicator is hidden first, and the flag maps to the dialog id that onCreateDialog reads.
        mHandler.post(new Runnable() {
            public void run() {
                FacebookAlbumPicturesActivity.this.setProgressBarIndeterminateVisibility(false);
                FacebookAlbumPicturesActivity.this.showDialog(showRetry ? 1 : 0);
            }
        });
    }
}
