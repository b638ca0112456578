/*
 * Lists saved watermark templates and opens the editor either from a chosen template or from a new
 * background photo taken with the camera or picked from the gallery. LoadTemplate reads every
 * template JSON file on a background thread into the static json_String_array, builds the list
 * adapter and wires tap (open) and long-press (delete) handlers. startActivityMain loads a bitmap
 * and works out screen and image sizes into MainActivity's static fields off the main thread, then
 * starts MainActivity with extras saying whether a template or a new picture is being edited. A
 * camera capture writes to a generated file whose path is kept in the static sCameraImagePath
 * until the result arrives. onResume reloads the list only when
 * EditTemplateActivity.updateTemplateList or UPDATELIST has been raised.
 */
package com.evtalor.ezywatermarklite.newdesign;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.graphics.Typeface;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.view.ContextThemeWrapper;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.evtalor.ezyvideowatermarklite.utils.Common;
import com.evtalor.ezywatermark.R;
import com.evtalor.ezywatermarklite.EditTemplateActivity;
import com.evtalor.ezywatermarklite.Utils.CommonMethods;
import com.evtalor.ezywatermarklite.Utils.LogMaintain;
import com.evtalor.ezywatermarklite.newdesign.Adapters.TemplateListAdapter;
import com.evtalor.ezywatermarklite.templates.TempBean;
import com.evtalor.ezywatermarklite.templates.Template;

import java.io.File;
import java.io.FileOutputStream;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Collections;

import org.apache.commons.io.comparator.LastModifiedFileComparator;
import org.json.JSONObject;

public class TemplateActivity extends Activity implements View.OnClickListener {

    /**
     * Request code for picking an image from the library.
     */
    private static final int RESULT_LOAD_IMAGE = 1;
    /**
     * Request code for capturing an image with the camera.
     */
    private static final int CAMERA_REQUEST = 1888;

    /**
     * Header buttons: onClick finishes the screen for the left view and opens the
     * camera-or-library chooser for the right view.
     */
    private ImageView WM_TemplateScreen_LeftImageView, WM_TemplateScreen_RightImageView;
    /**
     * ProgressDialog for Loading.
     */
    private ProgressDialog progDailog = null;
    private TextView WM_TemplateScreen_TextView;
    /**
     * Set in init and used both as the click listener for the header views and as the Context for
     * permission checks, path lookup and the adapter.
     */
    private TemplateActivity myContext;
    private ListView WM_TemplateScreen_listview;
    private LinearLayout notemplate_linearlayout;
    private TemplateListAdapter TemplateListAdapter;
    private String TAG = "TemplateLog";
    /**
     * Template JSON files in display order, oldest modified first; LoadTemplate replaces it with a
     * new list on every load before getAllTemplates fills and sorts it.
     */
    public static ArrayList<File> template_json_file;
    /**
     * Set in onCreate so that the static getAllTemplates has a Context to pass to
     * Template.getAllTemplateFolders.
     */
    static Context context;
    /**
     * Number of templates found by the last finished LoadTemplate run, copied from
     * json_String_array in onPostExecute.
     */
    public static int size = 0;
    /**
     * One TempBean per list row in the same order, so a row position from a tap or long press
     * indexes straight into it; LoadTemplate rebuilds it from disk each run.
     */
    public static ArrayList<TempBean> json_String_array;
    /**
     * Raised from outside this class; onResume clears it and reloads the list once.
     */
    public static boolean UPDATELIST = false;
    /**
     * Static so the path chosen in StartCaptureingPhoto is still there when onActivityResult and
     * startActivityMain read it after the camera returns.
     */
    static String sCameraImagePath;

    /**
     * Indexes are used by position: 0 for the camera request, 1 and 2 for the storage check in
     * code 103, and 4 in checkNetworkStatus.
     */
    final String[] PERMISSIONS = new String[]{Manifest.permission.CAMERA,
            Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.WRITE_EXTERNAL_STORAGE,
            Manifest.permission.INTERNET,
            Manifest.permission.INTERNET};
    /**
     * Created fresh in each startActivityMain run and dismissed in that run's onPostExecute.
     */
    ProgressDialog pd;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_template);
        // Must be set before any LoadTemplate runs, because getAllTemplates reads this static
        // Context.
        context = this;
        // pd is only created in startActivityMain, so on a new instance it is still null here; the
        // empty catch absorbs the resulting exception.
        try {
            pd.dismiss();
        } catch (Exception e) {
        }
        CommonMethods.checkRunningApplicationMudole(this);
        // init shows the loading dialog and starts LoadTemplate last, and LoadTemplate's
        // onPostExecute dismisses that dialog once the list is bound.
        init();
    }

    public void init() {
        myContext = this;
        WM_TemplateScreen_LeftImageView = (ImageView) findViewById(R.id.WM_TemplateScreen_LeftImageView);
        WM_TemplateScreen_RightImageView = (ImageView) findViewById(R.id.WM_TemplateScreen_RightImageView);
        WM_TemplateScreen_TextView = (TextView) findViewById(R.id.WM_TemplateScreen_TextView);
        WM_TemplateScreen_listview = (ListView) findViewById(R.id.WM_TemplateScreen_listview);
        notemplate_linearlayout = (LinearLayout) findViewById(R.id.notemplate_linearlayout);
        // The dialog is non-cancelable and stays up until LoadTemplate finishes; if showing it
        // fails, the failure is only logged and loading still starts.
        try {
            progDailog = new ProgressDialog(this);
            progDailog.setMessage(getResources().getString(R.string.GEN_IMAGE));
            progDailog.setIndeterminate(true);
            progDailog.setCancelable(false);
            progDailog.setCanceledOnTouchOutside(false);
            progDailog.show();
        } catch (Exception e) {
            LogMaintain.ShowLog(LogMaintain.LogType.Debug, TAG, "ProgressDialogForWatermarkImageOverlay=> Exception in onPreExecute: " + e.getMessage());
        }
        ListenersSettings();
        FontsSettingAndImplementation();
        //Load Template from json file
        new LoadTemplate().execute();
    }

    /**
     * This method used to set Listeners
     */
    public void ListenersSettings() {
        WM_TemplateScreen_RightImageView.setOnClickListener(myContext);
        WM_TemplateScreen_LeftImageView.setOnClickListener(myContext);
    }

    /**
     * This method used to set fonts And Implementation
     */
    public void FontsSettingAndImplementation() {
        // Typeface.createFromAsset throws at runtime if the font file is missing from assets,
        // which would stop init before the list is loaded.
        Typeface HelveticaNeueLTStdThEx = Typeface.createFromAsset(getAssets(), "fonts/HelveticaNeueLTStd-ThEx.otf");
        WM_TemplateScreen_TextView.setTypeface(HelveticaNeueLTStdThEx);

    }

    /**
     * OnClick for Activity
     *
     * @param v
     */
    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.WM_TemplateScreen_LeftImageView) {
            finish();
        } else if (id == R.id.WM_TemplateScreen_RightImageView) {
            takeImageorBrowse();
        }

    }

    public void populateListView() {

    }

    /**
     * csTempImagePath is the picture to edit (null for a template), tempBean the template to
     * reopen (null for a picture), cam marks a fresh camera shot that must be rewritten first, and
     * temp selects the template path with its built-in background.
     */
    private void startActivityMain(final String csTempImagePath, final TempBean tempBean, final Boolean cam, final Boolean temp) {
        new AsyncTask<Void, Void, Void>() {
            // Stays false unless each try block that sizes the window and the image finishes
            // without an exception; onPostExecute opens the editor only when it is true.
            Boolean go = false;

            @Override
            protected void onPreExecute() {
                super.onPreExecute();
                try {
                    pd = new ProgressDialog(TemplateActivity.this, ProgressDialog.THEME_HOLO_LIGHT);
                    pd.setIndeterminate(true);
                    pd.setMessage("Loading...");
                    pd.setCancelable(false);
                    pd.setCanceledOnTouchOutside(false);
                    pd.show();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            protected Void doInBackground(Void... params) {
                // For a camera shot the file at sCameraImagePath is decoded, the original deleted,
                // and the bitmap written back to the same path as a quality-90 JPEG; the rotation
                // value is only logged.
                if (cam) {
                    int rotateImage = Common.getCameraPhotoOrientation(TemplateActivity.this, sCameraImagePath);
                    LogMaintain.ShowLog(LogMaintain.LogType.Error, "ImageRotation", "RotationofImage : " + rotateImage);
                    Matrix matrix = new Matrix();
                    BitmapFactory.Options options = new BitmapFactory.Options();
                    options.inJustDecodeBounds = true;


                    Bitmap bitmap = CommonMethods.decodeFile(sCameraImagePath);
                    File objFile = new File(sCameraImagePath);
                    objFile.delete();
                    FileOutputStream outStream = null;
                    try {
                        // Any failure while writing the JPEG is ignored, so the editor may still
                        // open with whatever file remains at that path.
                        outStream = new FileOutputStream(objFile);
                        bitmap.compress(Bitmap.CompressFormat.JPEG, 90, outStream);
                        outStream.flush();
                        outStream.close();
                    } catch (Exception e) {
                    }
                }
                try {
                    //Calculate Window Dimensions
                    MainActivity.windowWidth = CommonMethods.fScreenWidth;
                    // Editor height excludes the status bar; for example a 1920-pixel screen with
                    // a 63-pixel status bar gives windowHeight 1857.
                    MainActivity.windowHeight = CommonMethods.fScreenHeight - CommonMethods.fStatusBarHeight;
                    go = true;
                } catch (Exception ed) {
                    ed.printStackTrace();
                    go = false;
                }
                // A template starts from the bundled template_edit_bg drawable; the two-argument
                // getDrawable with a theme exists only from Lollipop, so older devices use the
                // one-argument form.
                if (temp) {
                    Drawable drawable;
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                        drawable = getResources().getDrawable(R.drawable.template_edit_bg, getApplicationContext().getTheme());
                    } else {
                        drawable = getResources().getDrawable(R.drawable.template_edit_bg);
                    }
                    // The cast requires template_edit_bg to be a bitmap drawable; any other
                    // drawable type throws ClassCastException here, outside the try blocks.
                    MainActivity.bitmapa = ((BitmapDrawable) drawable).getBitmap();
                } else {
                    MainActivity.bitmapa = CommonMethods.decodeFile(csTempImagePath);
                    LogMaintain.ShowLog(LogMaintain.LogType.Error, "Orientation onLoad : " + CommonMethods.getOrientationofImage(csTempImagePath));
                }
                // If the chosen image could not be decoded and bitmapa is null, getWidth throws,
                // go becomes false and onPostExecute shows the IMAGE_NOT_FOUND toast instead of
                // opening the editor.
                try {
                    //Calculate ratio height and width
                    MainActivity.ImageWidth = MainActivity.bitmapa.getWidth();
                    MainActivity.ImageHeight = MainActivity.bitmapa.getHeight();
                    // Ratios map image pixels to editor pixels; each is the window size divided by
                    // the image size, worked out in whatever numeric type MainActivity declares
                    // for these fields.
                    MainActivity.ratioWidth = MainActivity.windowWidth / MainActivity.ImageWidth;
                    MainActivity.ratioHeight = MainActivity.windowHeight / MainActivity.ImageHeight;
                    go = true;
                } catch (Exception ed) {
                    ed.printStackTrace();
                    go = false;
                }
                return null;
            }

            @Override
            protected void onPostExecute(Void aVoid) {
                super.onPostExecute(aVoid);
                // Dismissed before the branch so the dialog closes whether or not the editor
                // opens.
                pd.dismiss();
                if (go) {
                    if (temp) {
                        // Reopening a saved template passes the TempBean with type "old" and
                        // newtemp false.
                        Intent i = new Intent(TemplateActivity.this, MainActivity.class);
                        i.putExtra("TempBean", tempBean);
                        i.putExtra("type", "old");
                        i.putExtra("newtemp", false);
                        i.putExtra("isTemplate", true);
                        startActivity(i);
                    } else {
                        // A new picture passes its file path as canvasPicturePath with newtemp
                        // true.
                        Intent intent = new Intent(TemplateActivity.this, MainActivity.class);
                        intent.putExtra("canvasPicturePath", csTempImagePath);
                        intent.putExtra("newtemp", true);
                        intent.putExtra("isTemplate", true);
                        startActivity(intent);
                    }
                } else {
                    Toast.makeText(TemplateActivity.this, getResources().getString(R.string.IMAGE_NOT_FOUND), Toast.LENGTH_SHORT).show();
                }
            }
        }.execute();
    }

    /**
     * position indexes json_String_array, so it must come from the currently bound adapter;
     * confirming deletes the files, updates the list and reloads from disk.
     */
    public void deleteTemplate(final int position) {
        // Reuses the dialog_yes_no layout by hiding the option list and the single OK button and
        // showing only the yes and no pair with the delete message.
        AlertDialog.Builder alert = new AlertDialog.Builder(new ContextThemeWrapper(this, R.style.myPopupMenuText));
        final AlertDialog dia = alert.create();
        alert.setTitle("Alert!");
        LayoutInflater inflater = this.getLayoutInflater();
        View view = inflater.inflate(R.layout.dialog_yes_no, null);
        dia.setView(view);
        LinearLayout list_options = (LinearLayout) view.findViewById(R.id.list_options);
        list_options.setVisibility(View.GONE);
        LinearLayout btn_yesno = (LinearLayout) view.findViewById(R.id.btn_yesno);
        btn_yesno.setVisibility(View.VISIBLE);
        TextView msg_textview = (TextView) view.findViewById(R.id.msg_textview);
        msg_textview.setText(R.string.DELETE_MESSAGE_iTUNES);
        TextView ok_btn = (TextView) view.findViewById(R.id.ok_btn);
        ok_btn.setVisibility(View.GONE);
        TextView yes = (TextView) view.findViewById(R.id.yes_btn);
        TextView no = (TextView) view.findViewById(R.id.no_btn);
        no.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dia.dismiss();
            }
        });
        yes.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                TempBean tempBean = json_String_array.get(position);
                LogMaintain.ShowLog(LogMaintain.LogType.Error, "TemplateDeleted", tempBean.path + " " + tempBean.date);
                // Only the plain files directly inside the template folder are deleted; the folder
                // itself and any nested folders are left on disk, and nothing happens if the path
                // is not a directory.
                File dir = new File(tempBean.path);
                if (dir.isDirectory()) {
                    String[] children = dir.list();
                    for (int i = 0; i < children.length; i++) {
                        new File(dir, children[i]).delete();
                    }
                }
                // The item is removed here and the adapter told, then LoadTemplate rebuilds the list
                // from disk. The visibility check below runs before that task finishes, so it
                // reflects the adapter that is currently shown.
                json_String_array.remove(position);
                templateInitialAdapter.notifyDataSetChanged();
                new LoadTemplate().execute();
                if (WM_TemplateScreen_listview.getCount() < 1) {
                    notemplate_linearlayout.setVisibility(View.VISIBLE);
                } else {
                    notemplate_linearlayout.setVisibility(View.GONE);
                }
                Toast.makeText(TemplateActivity.this, getResources().getString(R.string.ID_TEMPLATE_DELETE), Toast.LENGTH_SHORT).show();
                dia.dismiss();
            }
        });
        dia.show();
    }

    /**
     * Must run after template_json_file has been set to a list, since that list is handed to
     * Template.getAllTemplateFolders and then read back here.
     */
    public static void getAllTemplates() {
        Template.getAllTemplateFolders(context, template_json_file);
        File[] namesArr = template_json_file.toArray(new File[template_json_file.size()]);
        // LASTMODIFIED_REVERSE sorts newest first and the reverse below makes it oldest first;
        // files modified at times 1, 3 and 2 end up as 1, 2, 3, so the oldest template is numbered
        // first.
        Arrays.sort(namesArr, LastModifiedFileComparator.LASTMODIFIED_REVERSE);
        template_json_file = new ArrayList<>(Arrays.asList(namesArr));
        Collections.reverse(template_json_file);
    }

    /**
     * Built by LoadTemplate only when at least one template file exists; otherwise the previous
     * adapter, or null on the first load, is bound again.
     */
    TemplateListAdapter templateInitialAdapter;

    @Override
    protected void onResume() {
        super.onResume();
        try {
            // The list is reloaded from disk only when the editor raises its flags after a save.
            // They are cleared first so that each raise causes one refresh.
            if (EditTemplateActivity.updateTemplateList || UPDATELIST) {
                EditTemplateActivity.updateTemplateList = false;
                UPDATELIST = false;
                new LoadTemplate().execute();
            }
        } catch (Exception e) {
            LogMaintain.ShowLog(LogMaintain.LogType.Error, "onResume", "json_String_arrayException");
        }
    }

    /**
     * Shows a chooser that reuses the dialog_yes_no layout, with its purchase and restore text
     * views relabelled as library and camera options.
     */
    public void takeImageorBrowse() {

        final CharSequence[] items;

            items = new CharSequence[]{getResources().getString(R.string.temp_diag_select_camera), getResources().getString(R.string.temp_diag_select_library)};
        AlertDialog.Builder alert = new AlertDialog.Builder(new ContextThemeWrapper(this, R.style.myPopupMenuText));
        final AlertDialog dia = alert.create();
        dia.setTitle(getResources().getString(R.string.Select_Background));
        LayoutInflater inflater = this.getLayoutInflater();
        View view = inflater.inflate(R.layout.dialog_yes_no, null);
        dia.setView(view);
        LinearLayout list_options = (LinearLayout) view.findViewById(R.id.list_options);
        list_options.setVisibility(View.VISIBLE);
        LinearLayout btn_yesno = (LinearLayout) view.findViewById(R.id.btn_yesno);
        btn_yesno.setVisibility(View.GONE);
        TextView msg_textview = (TextView) view.findViewById(R.id.msg_textview);
        msg_textview.setVisibility(View.GONE);
        TextView libraryOption = (TextView) view.findViewById(R.id.purchase_textView);
        TextView cameraOption = (TextView) view.findViewById(R.id.restore_purchase_textView);
        TextView cancelOption = (TextView) view.findViewById(R.id.cancel_textView);
        TextView ok_btn = (TextView) view.findViewById(R.id.ok_btn);
        ok_btn.setVisibility(View.GONE);
        libraryOption.setText(getResources().getString(R.string.temp_diag_select_library));
        cameraOption.setText(getResources().getString(R.string.temp_diag_select_camera));
        cancelOption.setText(getResources().getString(R.string.CANCEL));
        libraryOption.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    getImagePathFromLibrary();
                    dia.dismiss();
                } catch (Exception e) {
                    LogMaintain.ShowLog(LogMaintain.LogType.Error, TAG,
                            "R.id.rlHomeLibrary :" + e.getMessage());
                }
            }
        });
        cameraOption.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The camera option goes through the code-100 permission check, which opens the
                // camera at once if the permission is already granted or asks for it first.
                StartCheckingPermissions(PERMISSIONS[0], 100);
                dia.dismiss();
            }
        });
        cancelOption.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dia.dismiss();
            }
        });
        dia.show();

    }


    /**
     * Opens the gallery to pick a background image
     */
    private void getImagePathFromLibrary() {
        try {
            // Only prints the current time to standard output before starting the picker; the
            // timestamp is not kept.
            DateFormat dateFormat = new SimpleDateFormat("yyyy/MM/dd HH:mm:ss");
            Calendar cal = Calendar.getInstance();
            System.out.println("Timer: " + dateFormat.format(cal.getTime()));
            // Create intent to Open Image applications like Gallery, Google
            // Photos
            Intent libraryIntent = new Intent(Intent.ACTION_PICK, android.provider.MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
            // Start the Intent
            startActivityForResult(libraryIntent, RESULT_LOAD_IMAGE);
        } catch (Exception e) {
            LogMaintain.ShowLog(LogMaintain.LogType.Error, TAG, "getImagePathFromLibrary() :" + e.getMessage());
        }

    }

    /**
     * Method Called on On Acticty result
     *
     * @param requestCode
     * @param resultCode
     * @param data
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        try {
            // A gallery pick needs both RESULT_OK and a non-null Intent carrying the image Uri,
            // which is turned into a file path before opening the editor.
            if (requestCode == RESULT_LOAD_IMAGE && resultCode == RESULT_OK && null != data) {
                Uri targetUri = data.getData();
                String csTempImagePath = CommonMethods.getRealPathFromURI(targetUri, myContext);
                LogMaintain.ShowLog(LogMaintain.LogType.Debug, "Library", csTempImagePath);
                startActivityMain(csTempImagePath, null, false, false);
            }
            // A camera result carries no data check because the photo was written to the
            // EXTRA_OUTPUT file whose path is held in sCameraImagePath.
            if (requestCode == CAMERA_REQUEST && resultCode == RESULT_OK) {
                LogMaintain.ShowLog(LogMaintain.LogType.Debug, "CameraIMage", sCameraImagePath);
                startActivityMain(sCameraImagePath, null, true, false);
            }
        } catch (Exception e) {
            LogMaintain.ShowLog(LogMaintain.LogType.Error, TAG, "onActivityResult() :" + e.getMessage());
        }
    }

    public boolean checkNetworkStatus() {
        // Returns whatever StartCheckingPermissions returns, and that method returns false on
        // every path.
        return StartCheckingPermissions(PERMISSIONS[4], 101);
    }

    /**
     * Checks internet connection
     *
     * @return
     */
    public boolean checkInternet() {
        // Stays false unless there is an active network that reports itself connected; any
        // exception while asking the ConnectivityManager also yields false.
        boolean connected = false;
        try {
            ConnectivityManager connectivityManager = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo activeNetworkInfo = connectivityManager
                    .getActiveNetworkInfo();
            if (activeNetworkInfo != null && activeNetworkInfo.isConnected()) {
                connected = true;
            }
        } catch (Exception e) {
            LogMaintain.ShowLog(LogMaintain.LogType.Error, TAG, "Exception while checking network status.");
        }
        return connected;
    }

    /**
     * get image From library
     */
    public void getImageFromLib() {
        try {
            getImagePathFromLibrary();
        } catch (Exception e) {
            LogMaintain.ShowLog(LogMaintain.LogType.Error, TAG, "R.id.rlHomeLibrary :" + e.getMessage());

        }
    }

    /**
     * Requests the permission for the given request code, or starts the camera
     * when the camera permission is already granted.
     *
     * @param Permission Permission name
     * @param Code       Request code
     * @return always false
     */
    public boolean StartCheckingPermissions(String Permission, int Code) {
        boolean Check = false;
        // Only codes 100 and 103 do anything; any other code falls through the switch and the
        // method returns false.
        switch (Code) {
            case 100:
                // Code 100 always requests the CAMERA permission, whatever name is passed, but
                // checks the name it was given.
                if (ContextCompat.checkSelfPermission(myContext, Permission) != PackageManager.PERMISSION_GRANTED) {
                    ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.CAMERA}, Code);
                } else {
                    //Launch Camera Here
                    StartCaptureingPhoto();
                }
                break;
            case 103:
                // Storage permissions are requested together only when neither read nor write is
                // granted; if either one is already granted, nothing is requested.
                if (ContextCompat.checkSelfPermission(myContext, PERMISSIONS[1]) != PackageManager.PERMISSION_GRANTED && ContextCompat.checkSelfPermission(myContext, PERMISSIONS[2]) != PackageManager.PERMISSION_GRANTED) {
                    ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE}, Code);
                }
                break;
        }
        return Check;
    }

    /**
     * Handles the user's answer to a permission request
     *
     * @param requestCode  Request code passed when asking the permissions
     * @param permissions  Requested permissions
     * @param grantResults Results for the requested permissions
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, final String[] permissions, int[] grantResults) {
        switch (requestCode) {
            case 103: {
                // Code 103 reads two results, so it relies on both storage permissions having been
                // requested together as StartCheckingPermissions does.
                boolean readAccepted = grantResults[0] == PackageManager.PERMISSION_GRANTED;
                boolean writeAccepted = grantResults[1] == PackageManager.PERMISSION_GRANTED;
                if (readAccepted && writeAccepted) {
                    StartCheckingPermissions(permissions[0], requestCode);
                }
            }
            break;

            case 7: {
                // Reads five results by index, so an answer for this code must hold at least five
                // entries or it throws ArrayIndexOutOfBoundsException.
                if (grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                }
                if (grantResults[1] == PackageManager.PERMISSION_GRANTED) {
                }
                if (grantResults[2] == PackageManager.PERMISSION_GRANTED) {
                }
                if (grantResults[3] == PackageManager.PERMISSION_GRANTED) {
                }
                if (grantResults[4] == PackageManager.PERMISSION_GRANTED) {
                }
            }
            break;
            default:
                break;
        }

        if (requestCode != 7 || requestCode != 103) {
            // The length check guards the empty result an interrupted request returns; when the
            // first permission was granted the request is replayed, and for code 100 that replay
            // now finds the camera allowed and starts the capture.
            if (((grantResults.length > 0) && (grantResults[0] == PackageManager.PERMISSION_GRANTED))) {
                StartCheckingPermissions(permissions[0], requestCode);
            }
        }
    }

    public void StartCaptureingPhoto() {
        File fRecentlySavedCameraImage = null;
        try {
            // The directory is made with mkdir, which creates only the last level, so a missing
            // parent leaves it absent and no camera intent is sent.
            File fDirectory = Common.getT_EzyWaterMarCameraImages(this);
            if (!fDirectory.exists()) {
                fDirectory.mkdir();
            }
            if (fDirectory.exists()) {
                // Picks the first unused numbered file name; if EzyWatermarkCameraImages1.jpg and
                // EzyWatermarkCameraImages2.jpg exist, the new photo goes to
                // EzyWatermarkCameraImages3.jpg.
                int iFileNumber = 1;
                fRecentlySavedCameraImage = new File(fDirectory, "EzyWatermarkCameraImages" + iFileNumber + ".jpg");
                while (fRecentlySavedCameraImage.exists()) {
                    iFileNumber++;
                    fRecentlySavedCameraImage = new File(fDirectory, "EzyWatermarkCameraImages" + iFileNumber + ".jpg");
                }
                sCameraImagePath = fRecentlySavedCameraImage.getAbsolutePath();
            }
            Intent cameraIntent = new Intent(android.provider.MediaStore.ACTION_IMAGE_CAPTURE);
            if (fRecentlySavedCameraImage != null) {
                // The file Uri is passed as EXTRA_OUTPUT so the camera app saves the full photo at
                // sCameraImagePath instead of returning it in the result Intent.
                cameraIntent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(fRecentlySavedCameraImage));
                startActivityForResult(cameraIntent, CAMERA_REQUEST);

            }
        } catch (Exception e) {
            LogMaintain.ShowLog(LogMaintain.LogType.Error, TAG, "R.id.rlHomeCamera :" + e.getMessage());

        }
    }

    class LoadTemplate extends AsyncTask<Void, Void, Void> {
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        protected Void doInBackground(Void... params) {
            try {
                // Both static lists are replaced before getAllTemplates runs, because that method
                // reads template_json_file and the row handlers index json_String_array.
                template_json_file = new ArrayList<>();
                json_String_array = new ArrayList<>();
                getAllTemplates();
                // Any unreadable file or missing "folderpath" or "date" key throws out of the
                // loop, so later templates are skipped and the adapter is not rebuilt for this
                // run.
                if (template_json_file.size() > 0) {
                    for (int i = 0; i < template_json_file.size(); i++) {
                        String jsonSTR = Template.readJSONTemplate(template_json_file.get(i));
                        JSONObject jsonObj = new JSONObject(jsonSTR);
                        String folderPath = jsonObj.getString("folderpath");
                        String date = jsonObj.getString("date");
                        // Row labels come from the ID_TEMPLATE string plus a 1-based index in
                        // sorted order, so after a deletion the labels of later templates shift
                        // down by one.
                        json_String_array.add(new TempBean(getResources().getString(R.string.ID_TEMPLATE) + " " + (i + 1), folderPath, date));
                        LogMaintain.ShowLog(LogMaintain.LogType.Debug, TAG, "JSON " + i + " : " + folderPath);
                        LogMaintain.ShowLog(LogMaintain.LogType.Debug, TAG, "jsonSTR " + i + " : " + jsonSTR);
                    }
                    templateInitialAdapter = new TemplateListAdapter(TemplateActivity.this.myContext, json_String_array);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            return null;
        }

        @Override
        protected void onPostExecute(Void aVoid) {
            // Runs on the main thread, so the list view, its empty-state panel and its listeners
            // are all updated here from the data built in the background.
            WM_TemplateScreen_listview.setAdapter(templateInitialAdapter);
            if (WM_TemplateScreen_listview.getCount() < 1) {
                notemplate_linearlayout.setVisibility(View.VISIBLE);
            } else {
                notemplate_linearlayout.setVisibility(View.GONE);
            }
            WM_TemplateScreen_listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, final int position, long id) {
                    // Looks up the template by row position in json_String_array, which matches
                    // the adapter bound in this same run.
                    TempBean tempBean = json_String_array.get(position);
                    startActivityMain(null, tempBean, false, true);
                }
            });
            WM_TemplateScreen_listview.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
                @Override
                public boolean onItemLongClick(AdapterView<?> parent, View view, final int position, long id) {
                    // Returning true consumes the long press so it does not also fire the tap
                    // handler that opens the template.
                    deleteTemplate(position);
                    return true;
                }
            });
            size = json_String_array.size();
            LogMaintain.ShowLog(LogMaintain.LogType.Debug, TAG, "JSONSize " + json_String_array.size());
            // Closes the loading dialog that init opened; later reloads from onResume or
            // deleteTemplate call dismiss on the same, already closed dialog.
            if (progDailog != null) {
                progDailog.dismiss();
            }
            super.onPostExecute(aVoid);

        }
    }
}
