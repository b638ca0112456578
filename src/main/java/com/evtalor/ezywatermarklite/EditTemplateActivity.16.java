package com.evtalor.ezywatermarklite;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Rect;
import android.net.Uri;
import android.provider.MediaStore;
import android.util.Log;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import com.evtalor.arcmenu.ArcMenu;
import com.evtalor.ezyvideowatermarklite.utils.Common;
import com.evtalor.ezywatermark.R;
import com.evtalor.ezywatermarklite.Utils.CommonMethods;
import com.evtalor.ezywatermarklite.Utils.LogMaintain;

import java.io.File;
import java.util.ArrayList;
import java.util.Random;

public class EditTemplateActivity extends Activity  implements View.OnClickListener,AdapterView.OnItemClickListener {

    Window mRootWindow;
    View mRootView;
    boolean check_keyboard;
    private boolean EditTextCheck;
    int oldKeyboardHeight;
    boolean KeyboardNotVisible;

    Rect currentImage;

    Button btnMainMenuBack;
    Button btnSave;
    RelativeLayout rlMainMenu;
    RelativeLayout rlMainTextChangeTextBackground;
    View vTransparentArea;
    boolean bMainMenuViewOpen;
    ArrayList<String> arrlstWatermarkType;
    private float canvasWidth;
    private float canvasHeight;

    static TextView objTextView;
    public interface interfaceForFontPurchase extends Testing.interfaceForFontPurchase{
        @Override
        void startFontsPurchaseProcess();
    }

    /**
     * Adds one ImageView per drawable. Tapping item i moves objTextView to a preset spot: 0
     * top-left, 1 top-right, 2 centre, 3 bottom-left, 4 bottom-right. Any other index leaves it at
     * (0,0). objTextView, currentImage, canvasWidth and canvasHeight must all be set before an
     * item is tapped.
     */
    private void initTextArcMenu(ArcMenu menu, int[] itemDrawables) {
        final int itemCount = itemDrawables.length;
        for (int i = 0; i < itemCount; i++) {
            ImageView item = new ImageView(this);
            item.setImageResource(itemDrawables[i]);
            final int position = i;
            menu.addItem(item, new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    float x=0, y= 0;
                    float []newPosition={x, y};
                    // Resetting to (0,0) before reading the hit rect makes its left/top the offset
                    // of the drawn bounds from x/y. Each case subtracts that offset so the visible
                    // edge, not the raw x/y, lands on the target spot.
                    objTextView.setX(newPosition[0]);
                    objTextView.setY(newPosition[1]);

                    objTextView.setIncludeFontPadding(false);

                    // The canvas is centred horizontally, so this is the empty margin on each
                    // side. For example, screen 1080 and canvas 900 give 90.
                    float widthPadding=(CommonMethods.fScreenWidth-canvasWidth)/2;

                    switch (position){
                        case 0:
                            objTextView.getHitRect(currentImage);
                            // Only the top-left case uses this gap between font size and hit-rect
                            // height. For example, text size 60 and height 80 give -20, which
                            // moves the view 20 px down.
                            float startTextPointDiffer = objTextView.getTextSize()-currentImage.height();

                            newPosition[0]=0+widthPadding;
                            newPosition[1]=(CommonMethods.fScreenHeight-canvasHeight)/2;

                            android.util.Log.e("WHRECT", "WHRECT : "+ currentImage.width()+" "+currentImage.height());
                            android.util.Log.w("WHRECT", "LTRB : "+currentImage.left+" "+currentImage.top+" "+currentImage.right+" "+currentImage.bottom);
                            newPosition[0]+= currentImage.left*-1;
                            newPosition[1]+= (currentImage.top*-1) - startTextPointDiffer;
                            android.util.Log.e("WHRECT", "NewWHRECT : "+ currentImage.width()+" "+currentImage.height());
                            android.util.Log.w("WHRECT", "NewLTRB : "+currentImage.left+" "+currentImage.top+" "+currentImage.right+" "+currentImage.bottom);
                            break;
                        case 1:
                            objTextView.getHitRect(currentImage);

                            // The right edge of the canvas minus the view width. For example, 900
                            // - 200 + 90 = 790.
                            newPosition[0]=canvasWidth-currentImage.width()+widthPadding;
                            newPosition[1]=(CommonMethods.fScreenHeight-canvasHeight)/2;

                            android.util.Log.e("WHRECT", "WHRECT : "+ currentImage.width()+" "+currentImage.height());
                            android.util.Log.w("WHRECT", "LTRB : "+currentImage.left+" "+currentImage.top+" "+currentImage.right+" "+currentImage.bottom);
                            newPosition[0]+= currentImage.left*-1;
                            newPosition[1]+= currentImage.top*-1;
                            android.util.Log.e("WHRECT", "NewWHRECT : "+ currentImage.width()+" "+currentImage.height());
                            android.util.Log.w("WHRECT", "NewLTRB : "+currentImage.left+" "+currentImage.top+" "+currentImage.right+" "+currentImage.bottom);
                            break;
                        case 2:
                            objTextView.getHitRect(currentImage);
                            // Centred within the canvas width with no side margin added. Vertical
                            // centring uses the full screen height and the view height.
                            newPosition[0]= (canvasWidth/2) - currentImage.width()/2;
                            newPosition[1]=(CommonMethods.fScreenHeight-currentImage.height())/2;

                            android.util.Log.e("WHRECT", "WHRECT : "+ currentImage.width()+" "+currentImage.height());
                            android.util.Log.w("WHRECT", "LTRB : "+currentImage.left+" "+currentImage.top+" "+currentImage.right+" "+currentImage.bottom);
                            newPosition[0]+= currentImage.left*-1;
                            newPosition[1]+= currentImage.top*-1;
                            android.util.Log.e("WHRECT", "NewWHRECT : "+ currentImage.width()+" "+currentImage.height());
                            android.util.Log.w("WHRECT", "NewLTRB : "+currentImage.left+" "+currentImage.top+" "+currentImage.right+" "+currentImage.bottom);
                            break;
                        case 3:
                            objTextView.getHitRect(currentImage);

                            newPosition[0]=0+widthPadding;
                            // The bottom of the centred canvas is the screen centre plus half the
                            // canvas. For example, 1920/2 + 1200/2 - 80 = 1480.
                            newPosition[1]= (CommonMethods.fScreenHeight/2)+(canvasHeight/2)-currentImage.height();

                            android.util.Log.e("WHRECT", "WHRECT : "+ currentImage.width()+" "+currentImage.height());
                            android.util.Log.w("WHRECT", "LTRB : "+currentImage.left+" "+currentImage.top+" "+currentImage.right+" "+currentImage.bottom);
                            newPosition[0]+= currentImage.left*-1;
                            newPosition[1]+= currentImage.top*-1;
                            android.util.Log.e("WHRECT", "NewWHRECT : "+ currentImage.width()+" "+currentImage.height());
                            android.util.Log.w("WHRECT", "NewLTRB : "+currentImage.left+" "+currentImage.top+" "+currentImage.right+" "+currentImage.bottom);
                            break;
                        case 4:
                            objTextView.getHitRect(currentImage);
                            newPosition[0]= (canvasWidth)-currentImage.width()+widthPadding;
                            newPosition[1]= (CommonMethods.fScreenHeight/2)+(canvasHeight/2)-currentImage.height();

                            android.util.Log.e("WHRECT", "WHRECT : "+ currentImage.width()+" "+currentImage.height());
                            android.util.Log.w("WHRECT", "LTRB : "+currentImage.left+" "+currentImage.top+" "+currentImage.right+" "+currentImage.bottom);
                            newPosition[0]+= currentImage.left*-1;
                            newPosition[1]+= currentImage.top*-1;
                            android.util.Log.e("WHRECT", "NewWHRECT : "+ currentImage.width()+" "+currentImage.height());
                            android.util.Log.w("WHRECT", "NewLTRB : "+currentImage.left+" "+currentImage.top+" "+currentImage.right+" "+currentImage.bottom);
                            break;
                    }
                    objTextView.setX(newPosition[0]);
                    objTextView.setY(newPosition[1]);
                }
            });
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String permissions[], int[] grantResults) {
        switch (requestCode) {
            case 7: {
                // Results for request 7 are read by fixed index, so five entries are expected in
                // this order: camera, write storage, read storage, network state, camera view.
                // Request 103 expects two.
                if (grantResults.length > 0) {
                    boolean camera = grantResults[0] == PackageManager.PERMISSION_GRANTED;
                    boolean writeExternalStorage = grantResults[1] == PackageManager.PERMISSION_GRANTED;
                    boolean readExternalStorage = grantResults[2] == PackageManager.PERMISSION_GRANTED;
                    boolean networkState = grantResults[3] == PackageManager.PERMISSION_GRANTED;
                    boolean CameraView = grantResults[4] == PackageManager.PERMISSION_GRANTED;
                }
                break;
            }
            case 103: {
                if (grantResults.length > 0) {
                    boolean internetState = grantResults[0] == PackageManager.PERMISSION_GRANTED;
                    boolean gpsState = grantResults[1] == PackageManager.PERMISSION_GRANTED;
                }
                break;
            }
            default:
                if (requestCode == 111 && grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED || requestCode == 7 && requestCode == 103) {

                } else if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {

                }
                break;
        }
    }

    /**
     * The file path handed to the camera as EXTRA_OUTPUT. It is set just before the capture intent
     * with request code 1888 is started.
     */
    static String sCameraImagePath;

    /**
     * StartCapturePhotos() opens the camera to capture a new image
     */
    public void StartCapturePhotos() {
        // Any failure while preparing or launching the capture is logged under TAG and swallowed.
        // The caller gets no signal.
        try {
            if (getApplicationContext().getPackageName().equalsIgnoreCase(CommonMethods.sPackageNameEzyWatermarkLite)) {
                boolean bItemFound = false;

                for (int iIndex = 0; iIndex < arrlstWatermarkType.size(); iIndex++) {
                    // In the lite package, only one camera-type entry is allowed. If one exists,
                    // the user is asked to replace it instead of capturing.
                    if (arrlstWatermarkType.get(iIndex).equalsIgnoreCase("camera_library_facebook_catalog_recent")) {
                        bItemFound = true;
                        break;
                    }
                }

                if (!bItemFound) {
                    rlMainMenu.setVisibility(View.GONE);
                    btnMainMenuBack.setVisibility(View.VISIBLE);
                    btnSave.setVisibility(View.VISIBLE);
                    vTransparentArea.setVisibility(View.GONE);
                    bMainMenuViewOpen = false;
                    File newCameraImage = null;
                    File imagesFolder = Common.getT_EzyWaterMarCameraImages(this);
                    // mkdir creates only the last folder. If it is still missing, newCameraImage
                    // stays null and no camera is started, although the menu has already been
                    // hidden.
                    if (!imagesFolder.exists()) {
                        imagesFolder.mkdir();
                    }

                    if (imagesFolder.exists()) {
                        int iRandomNumber = 1;
                        // Uses the first free name counting up from 1. If images 1 and 2 exist,
                        // image 3 is used.
                        newCameraImage = new File(imagesFolder, "EzyWatermarkCameraImages" + iRandomNumber + ".jpg");
                        while (newCameraImage.exists()) {
                            iRandomNumber++;
                            newCameraImage = new File(imagesFolder, "EzyWatermarkCameraImages" + iRandomNumber + ".jpg");
                        }
                        sCameraImagePath = newCameraImage.getPath();
                    }

                    Intent cameraIntent = new Intent(android.provider.MediaStore.ACTION_IMAGE_CAPTURE);
                    if (newCameraImage != null) {
                        cameraIntent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(newCameraImage));
                        startActivityForResult(cameraIntent, 1888);
                    }
                } else {
                    dialogSettings(1,"camera",0,getResources().getString(R.string.WMARK_REPLACE),null);
                }
            } else {
                rlMainMenu.setVisibility(View.GONE);
                btnMainMenuBack.setVisibility(View.VISIBLE);
                btnSave.setVisibility(View.VISIBLE);
                vTransparentArea.setVisibility(View.GONE);
                bMainMenuViewOpen = false;
                File newCameraImage = null;
                File imagesFolder = Common.getT_EzyWaterMarCameraImages(this);
                if (!imagesFolder.exists()) {
                    imagesFolder.mkdir();
                }

                if (imagesFolder.exists()) {
                    int iRandomNumber = 1;
                    newCameraImage = new File(imagesFolder, "EzyWatermarkCameraImages" + iRandomNumber + ".jpg");
                    while (newCameraImage.exists()) {
                        iRandomNumber++;
                        newCameraImage = new File(imagesFolder, "EzyWatermarkCameraImages" + iRandomNumber + ".jpg");
                    }
                    sCameraImagePath = newCameraImage.getPath();
                }

                Intent cameraIntent = new Intent(android.provider.MediaStore.ACTION_IMAGE_CAPTURE);
                if (newCameraImage != null) {
                    cameraIntent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(newCameraImage));
                    startActivityForResult(cameraIntent, 1888);
                }
            }
        } catch (Exception e) {
            LogMaintain.ShowLog(LogMaintain.LogType.Error, TAG, "R.id.llMainMenuCamera :" + e.getMessage());
        }
    }

    //region static variables
    static String TAG = "EVTALOR_LOG_Template";
    //endregion

    public interface interfaceForRecentlySelectedImages{
        void onComplete(int iNumberOfSelectedImages);
    }


    /**
     * Inner class, so it needs an EditTemplateActivity instance. The symbols are 0-9 then a-z, 36
     * in all.
     */
    public class RandomString {

        private final char[] symbols = new char[36];

        private final Random random = new Random();

        private final char[] buf;

        public RandomString(int length) {
            // A length of zero or less is rejected, so nextString never returns an empty string.
            if (length < 1)
                throw new IllegalArgumentException("length < 1: " + length);
            buf = new char[length];
            int idx;
            for (idx = 0; idx < 10; ++idx)
                symbols[idx] = (char) ('0' + idx);
            for (idx = 10; idx < 36; ++idx)
                symbols[idx] = (char) ('a' + idx - 10);
        }

        /**
         * Reuses the same buffer on every call, so one instance must not be shared across threads.
         * Length 8 gives something like "k3x09zqa".
         */
        public String nextString() {
            for (int idx = 0; idx < buf.length; ++idx)
                buf[idx] = symbols[random.nextInt(symbols.length)];
            return new String(buf);
        }
    }

    /**
     * Moves the text edit bar above the soft keyboard while it is shown
     */
    private void adjustsoftkeyboardand_EditTextPosition()
    {
        mRootWindow = getWindow();
        mRootView = mRootWindow.getDecorView().findViewById(android.R.id.content);
        // Each call adds another listener, so this should run once per activity.
        mRootView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                                                                      @Override
                                                                      public void onGlobalLayout()
                                                                      {
                                                                          Rect r = new Rect();
                                                                          View rootview = getWindow().getDecorView(); // this = activity
                                                                          rootview.getWindowVisibleDisplayFrame(r);
                                                                          int heightDifference = (int) (CommonMethods.fScreenHeight) - (r.bottom - r.top);
                                                                          LogMaintain.ShowLog(LogMaintain.LogType.Debug,"XYKeyboard","Size: "+heightDifference+"  DeviceHeight: "+ (int) (CommonMethods.fScreenHeight)+" : "+check_keyboard);

                                                                          // The keyboard counts as shown once the visible
                                                                          // frame is more than 100 px shorter than the screen.
                                                                          // For example, 1920 - 1100 = 820.
                                                                          if (heightDifference > 100)
                                                                          {
                                                                              KeyboardNotVisible=false;
                                                                              rlMainTextChangeTextBackground.setVisibility(View.VISIBLE);
                                                                              // The bar is repositioned only when the visible
                                                                              // height differs from the one used last time. This
                                                                              // stops every layout pass from resetting the margin.
                                                                              if (EditTextCheck && r.height() != oldKeyboardHeight) {
                                                                                  EditTextCheck = false;
                                                                              }

                                                                              if (!EditTextCheck ){
                                                                                  RelativeLayout.LayoutParams editTextRelative = (RelativeLayout.LayoutParams)rlMainTextChangeTextBackground.getLayoutParams();
                                                                                  // Puts the bar's bottom at the bottom of the visible
                                                                                  // area. For example, visible 1100 and bar 150 give
                                                                                  // topMargin 950. The layout params must be
                                                                                  // RelativeLayout params with a fixed pixel height.
                                                                                  // MATCH_PARENT and WRAP_CONTENT are negative
                                                                                  // constants and would skew this.
                                                                                  int Height=r.height() - editTextRelative.height;
                                                                                  editTextRelative.topMargin = Height;
                                                                                  rlMainTextChangeTextBackground.setLayoutParams(editTextRelative);

                                                                                  // Holds the visible frame height, not the keyboard
                                                                                  // height, and is compared against r.height() above.
                                                                                  oldKeyboardHeight = r.height();
                                                                                  EditTextCheck =true;
                                                                              }
                                                                          }
                                                                          else
                                                                          {
                                                                              KeyboardNotVisible = true;
                                                                              rlMainTextChangeTextBackground.setVisibility(View.GONE);
                                                                          }

                                                                      }
                                                                  }
        );
    }

    //region getTextViewSize for textview size change
    public void getTextViewSize(TextView textView) {

        textView.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED);
        textView.getMeasuredHeight();
        textView.getMeasuredWidth();

        Rect bounds = new Rect();

        // getTextBounds measures only the glyphs, without font padding, so it is usually shorter
        // than the measured height.
        textView.getPaint().getTextBounds(textView.getText().toString(),0, textView.getText().length(),bounds);

        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams)textView.getLayoutParams();
        layoutParams.height=(int) Common.convertDpToPixel(bounds.height(), this);

        textView.setLayoutParams(layoutParams);
        textView.setGravity(Gravity.CENTER);

        textView.invalidate();

        Log.e("TextViewSize","TextSize "+bounds.width()+" , "+bounds.height()+" TextViewSize: "+textView.getMeasuredWidth() +" , " +textView.getMeasuredHeight());
        Log.e("TextViewSize","Text: "+bounds.left+" , "+bounds.top+" , "+bounds.right +" , " +bounds.bottom);
    }
    //endregion

    //region To get size after set text
    public static int getHeight(Context context, String text , int textSize, int deviceWidth) {
        TextView textView = new TextView(context);
        textView.setText(text);
        textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
        int widthMeasureSpec = View.MeasureSpec.makeMeasureSpec(deviceWidth, View.MeasureSpec.AT_MOST);
        int heightMeasureSpec = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
        textView.measure(widthMeasureSpec, heightMeasureSpec);
        return textView.getMeasuredHeight();
    }
    //endregion
}
