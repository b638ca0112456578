/*
 * Uploads the image saved at MainActivity.sSavedImagePath through twitter4j's media upload while a
 * spinner dialog blocks the screen, then reports the outcome with a toast. The AsyncTask lifecycle
 * fixes the order of steps. onPreExecute builds and shows the dialog on the UI thread.
 * doInBackground reads the stored OAuth keys and uploads off that thread. onPostExecute dismisses
 * the dialog and, only on success, runs the clean-up that may delete the file and return to
 * InitialActivity.
 */
package com.evtalor.ezywatermarklite;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.widget.Toast;

import com.evtalor.ezywatermark.R;
import com.evtalor.ezywatermarklite.newdesign.MainActivity;

import java.io.File;

import twitter4j.TwitterException;
import twitter4j.auth.AccessToken;
import twitter4j.conf.Configuration;
import twitter4j.conf.ConfigurationBuilder;
import twitter4j.media.ImageUpload;
import twitter4j.media.ImageUploadFactory;

public class PostTweeterImage extends AsyncTask<String, String, String> {
    ProgressDialog progress;
    Context context;
    /**
     * Both flags come from the caller and are read only in runFinishUpFunctions, which runs only
     * after a successful upload.
     */
    boolean bSaveImageInLibrary, bGoBackToHomeScreen;

    public PostTweeterImage(Context ActivityContext, boolean bSaveImageInLibrary
            , boolean bGoBackToHomeScreen) {
        context = ActivityContext;
        this.bSaveImageInLibrary = bSaveImageInLibrary;
        this.bGoBackToHomeScreen = bGoBackToHomeScreen;
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
        // The dialog is created here rather than in the constructor, so onPostExecute relies on
        // onPreExecute having run first before it can dismiss it.
        progress = new ProgressDialog(context);
        progress.setMessage(context.getResources().getString(R.string.export_posting_image_twitter));
        progress.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        progress.setIndeterminate(true);
        progress.show();
    }

    private static String TWITPIC_API_KEY = "YOUR_TWITPIC_API_KEY";

    @Override
    protected String doInBackground(String... args) {
        // Each value falls back to an empty string when it has not been stored, so a missing login
        // reaches twitter4j as blank credentials instead of failing at this point.
        String consumerkey = PreferencesForTwitter.readPreferences(context.getApplicationContext(), "TWITTER_CONSUMER_KEY", "");
        String consumersecret = PreferencesForTwitter.readPreferences(context.getApplicationContext(), "TWITTER_CONSUMER_SECRET", "");
        AccessToken accessToken = new AccessToken(PreferencesForTwitter.readPreferences(context, "TWITTER_ACCESS_TOKEN", ""),
                PreferencesForTwitter.readPreferences(context.getApplicationContext(), "TWITTER_ACCESS_TOKEN_SECRET", ""));

        Configuration conf = new ConfigurationBuilder()
                .setMediaProviderAPIKey(TWITPIC_API_KEY)
                .setOAuthConsumerKey(consumerkey)
                .setOAuthConsumerSecret(consumersecret)
                .setOAuthAccessToken(accessToken.getToken())
                .setOAuthAccessTokenSecret(accessToken.getTokenSecret())
                .build();

        try {
            ImageUploadFactory factory = new ImageUploadFactory(conf);
            ImageUpload upload = factory.getInstance();
            // The uploader's returned string becomes the task result passed to onPostExecute; a
            // TwitterException turns into null, which that method treats as the failure case.
            return upload.upload(new File(MainActivity.sSavedImagePath), "");

        } catch (TwitterException e) {
            e.printStackTrace();
            return null;
        }
    }

    @Override
    protected void onPostExecute(String returnedUrl) {
        if(returnedUrl != null){
            progress.dismiss();
            Toast.makeText(context, context.getResources().getString(R.string.export_shared_successfully)+" via Twitter.", Toast.LENGTH_SHORT).show();
            runFinishUpFunctions();
        }
        else{
            progress.dismiss();
            Toast.makeText(context, context.getResources().getString(R.string.export_posting_image_twitter_error), Toast.LENGTH_SHORT).show();
        }
    }

    private void runFinishUpFunctions() {
        // When the caller did not ask to keep the image, the exported file is removed once it has
        // been posted; otherwise the user is told it stays in the library.
        if(!bSaveImageInLibrary){
            File objFile = new File(MainActivity.sSavedImagePath);
            objFile.delete();
        }else{
            Toast.makeText(context, context.getResources().getString(R.string.SAVE_LIBRARY), Toast.LENGTH_SHORT).show();
        }
        if(bGoBackToHomeScreen){
            Intent intInitialActivity = new Intent(context, InitialActivity.class);
            // FLAG_ACTIVITY_CLEAR_TOP brings an existing InitialActivity to the front and closes
            // the activities stacked above it.
            intInitialActivity.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            context.startActivity(intInitialActivity);
        }
    }
}
