package com.evtalor.ezywatermarklite;

import android.animation.ObjectAnimator;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.Point;
import android.graphics.drawable.ColorDrawable;
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import com.evtalor.ezyvideowatermarklite.utils.Common;
import com.evtalor.ezywatermark.R;
import com.evtalor.ezywatermarklite.Utils.CommonMethods;
import com.evtalor.ezywatermarklite.Utils.LogMaintain;
import com.evtalor.ezywatermarklite.templates.TemplateView;
import java.util.HashMap;

/**
 * Screen for editing a template's text. The swatch and picker handlers below recolour the selected
 * TextView and also update its TemplateView entry.
 */
public class EditTemplateActivity extends Activity implements View.OnClickListener, AdapterView.OnItemClickListener {
    static Context context;
    static String TAG = "EVTALOR_LOG_Template";
    /**
     * Shared by every instance and keyed by TextView id. Each colour handler expects the selected
     * view's id to be a key here already, because it dereferences the get() result directly.
     */
    static HashMap<Integer, TemplateView> textHashmap = new HashMap<>();

    View vTransparentForColorDialog;
    private FrameLayout seekArcContainer;

    boolean blnSeekArkVisibilityWatermarkText;
    TextView ObjText_TextView;
    ListView lvMainTextApplyFont;
    RelativeLayout rlChangeColorLayout, rlChangeColorLayoutParent, rlMainTextChangeTextBackground;
    int y;


    /**
     * Opens a bottom sheet of sixteen fixed swatches plus a "more" button that leads to the full
     * colour picker.
     */
    private void openDialog() {

        // The arc menu and the background panel are hidden first so only the colour sheet is open
        // over the text.
        seekArcContainer.setVisibility(View.GONE);
        hideArcMenuVisibility();

        rlMainTextChangeTextBackground.setVisibility(View.GONE);
        LayoutInflater inflater = (LayoutInflater) getSystemService(Activity.LAYOUT_INFLATER_SERVICE);
        View col_view = inflater.inflate(R.layout.custom_color, null);
        Button color1 = (Button) col_view.findViewById(R.id.color1);
        Button color2 = (Button) col_view.findViewById(R.id.color2);
        Button color3 = (Button) col_view.findViewById(R.id.color3);
        Button color4 = (Button) col_view.findViewById(R.id.color4);
        Button color5 = (Button) col_view.findViewById(R.id.color5);
        Button color6 = (Button) col_view.findViewById(R.id.color6);
        Button color7 = (Button) col_view.findViewById(R.id.color7);
        Button color8 = (Button) col_view.findViewById(R.id.color8);

        Button color11 = (Button) col_view.findViewById(R.id.color11);
        Button color12 = (Button) col_view.findViewById(R.id.color12);
        Button color13 = (Button) col_view.findViewById(R.id.color13);
        Button color14 = (Button) col_view.findViewById(R.id.color14);
        Button color15 = (Button) col_view.findViewById(R.id.color15);
        Button color16 = (Button) col_view.findViewById(R.id.color16);
        Button color17 = (Button) col_view.findViewById(R.id.color17);
        Button color18 = (Button) col_view.findViewById(R.id.color18);


        Button moreColor = (Button) col_view.findViewById(R.id.moreColor);
        final Dialog dialog = new Dialog(EditTemplateActivity.this);
        Window window = dialog.getWindow();
        window.setGravity(Gravity.BOTTOM);

        window.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);

        // A transparent window background lets the inflated layout's own shape show instead of the
        // default dialog frame.
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
        dialog.getWindow().getAttributes().windowAnimations = R.style.DialogAnimation;
        // Android requires window features to be requested before content is set, so this must
        // stay above setContentView.
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(col_view);

        color1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setcolorPrefrence(getResources().getColor(R.color.color_diag1));
                // The model keeps the raw resource colour, while the TextView gets the opaque
                // colour rebuilt in setcolorPrefrence.
                textHashmap.get(ObjText_TextView.getId()).ColorText = getResources().getColor(R.color.color_diag1);
                dialog.dismiss();
            }
        });

        color2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setcolorPrefrence(getResources().getColor(R.color.color_diag2));
                textHashmap.get(ObjText_TextView.getId()).ColorText = getResources().getColor(R.color.color_diag2);
                dialog.dismiss();
            }
        });

        color3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setcolorPrefrence(getResources().getColor(R.color.color_diag3));
                textHashmap.get(ObjText_TextView.getId()).ColorText = getResources().getColor(R.color.color_diag3);
                dialog.dismiss();
            }
        });

        color4.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setcolorPrefrence(getResources().getColor(R.color.color_diag4));
                textHashmap.get(ObjText_TextView.getId()).ColorText = getResources().getColor(R.color.color_diag4);
                dialog.dismiss();
            }
        });

        color5.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setcolorPrefrence(getResources().getColor(R.color.color_diag5));
                textHashmap.get(ObjText_TextView.getId()).ColorText = getResources().getColor(R.color.color_diag5);
                dialog.dismiss();
            }
        });

        color6.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setcolorPrefrence(getResources().getColor(R.color.color_diag6));
                textHashmap.get(ObjText_TextView.getId()).ColorText = getResources().getColor(R.color.color_diag6);
                dialog.dismiss();
            }
        });

        color7.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setcolorPrefrence(getResources().getColor(R.color.color_diag7));
                textHashmap.get(ObjText_TextView.getId()).ColorText = getResources().getColor(R.color.color_diag7);
                dialog.dismiss();
            }
        });

        color8.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setcolorPrefrence(getResources().getColor(R.color.color_diag8));
                textHashmap.get(ObjText_TextView.getId()).ColorText = getResources().getColor(R.color.color_diag8);
                dialog.dismiss();
            }
        });

        // Buttons color11 to color18 map to color_diag9 to color_diag16. The view ids and the
        // colour resource names use different numbering.
        color11.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setcolorPrefrence(getResources().getColor(R.color.color_diag9));
                textHashmap.get(ObjText_TextView.getId()).ColorText = getResources().getColor(R.color.color_diag9);
                dialog.dismiss();
            }
        });

        color12.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setcolorPrefrence(getResources().getColor(R.color.color_diag10));
                textHashmap.get(ObjText_TextView.getId()).ColorText = getResources().getColor(R.color.color_diag10);
                dialog.dismiss();
            }
        });

        color13.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setcolorPrefrence(getResources().getColor(R.color.color_diag11));
                textHashmap.get(ObjText_TextView.getId()).ColorText = getResources().getColor(R.color.color_diag11);
                dialog.dismiss();
            }
        });

        color14.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setcolorPrefrence(getResources().getColor(R.color.color_diag12));
                textHashmap.get(ObjText_TextView.getId()).ColorText = getResources().getColor(R.color.color_diag12);
                dialog.dismiss();
            }
        });


        color15.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setcolorPrefrence(getResources().getColor(R.color.color_diag13));
                textHashmap.get(ObjText_TextView.getId()).ColorText = getResources().getColor(R.color.color_diag13);
                dialog.dismiss();
            }
        });

        color16.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setcolorPrefrence(getResources().getColor(R.color.color_diag14));
                textHashmap.get(ObjText_TextView.getId()).ColorText = getResources().getColor(R.color.color_diag14);
                dialog.dismiss();
            }
        });

        color17.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setcolorPrefrence(getResources().getColor(R.color.color_diag15));
                textHashmap.get(ObjText_TextView.getId()).ColorText = getResources().getColor(R.color.color_diag15);
                dialog.dismiss();
            }
        });

        color18.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setcolorPrefrence(getResources().getColor(R.color.color_diag16));
                textHashmap.get(ObjText_TextView.getId()).ColorText = getResources().getColor(R.color.color_diag16);
                dialog.dismiss();
            }
        });


        moreColor.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The swatch sheet closes before the picker opens, so the two dialogs are never
                // shown together.
                dialog.dismiss();
                try {
                    blnSeekArkVisibilityWatermarkText = true;

                    seekArcContainer.setVisibility(View.GONE);
                    hideArcMenuVisibility();
                    lvMainTextApplyFont.setVisibility(View.GONE);
                    closeSoftKeyBoard();
                    LayoutInflater inflater = (LayoutInflater) getSystemService(Activity.LAYOUT_INFLATER_SERVICE);
                    View col_view = inflater.inflate(R.layout.color_dialog, null);
                    final RelativeLayout rl = (RelativeLayout) col_view.findViewById(R.id.rlChangeColorLayout);
                    final RelativeLayout rl1 = (RelativeLayout) col_view.findViewById(R.id.rlChangeColorLayoutParent);
                    RelativeLayout done = (RelativeLayout) col_view.findViewById(R.id.rlDonecolor);
                    View colorDiag = col_view.findViewById(R.id.vTransparentForColorDialog);
                   final  Dialog  dialog1 = new Dialog(EditTemplateActivity.this);
                    // Like the swatch dialog, the feature request has to come before
                    // setContentView.
                    dialog1.requestWindowFeature(Window.FEATURE_NO_TITLE);
                    dialog1.setContentView(col_view);


                    // Tablets get a fixed 330 by 400 dp window. Phones fill the whole display.
                    if (CommonMethods.isTablet(EditTemplateActivity.this)) {
                        dialog1.getWindow().setLayout((int) Common.convertDpToPixel(330,EditTemplateActivity.this), (int) Common.convertDpToPixel(400,EditTemplateActivity.this)); //Controlling width and height.
                    } else {
                        Display display = getWindowManager().getDefaultDisplay();
                        int width = display.getWidth();
                        int height = display.getHeight();

                        dialog1.getWindow().setLayout(width, height);
                    }
                    dialog1.getWindow().getAttributes().windowAnimations = R.style.DialogAnimation;
                    Common.genericSelector(done);
                    done.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {


                            // The colour comes from the picker's static state when Done is tapped,
                            // not from onOk, which does nothing here.
                            int color1 = AmbilWarnaDialog.getColors();
                            textHashmap.get(ObjText_TextView.getId()).ColorText = color1;


                            LogMaintain.ShowLog(LogMaintain.LogType.Error, "color", "Color:" + color1);

                            ObjText_TextView.setTextColor(color1);
                            final String sAutographColorPreference = "AutographColorPreference";
                            final String sPreviousTextColor = "PreviousTextColor";
                            final String sPreviousColorScreen = "PreviousColorScreen";
                            // This uses the static context rather than this activity, so context
                            // must be assigned before Done is tapped.
                            SharedPreferences sharedpreferences = context.getSharedPreferences(sAutographColorPreference, Context.MODE_PRIVATE);

                            SharedPreferences.Editor editor = sharedpreferences.edit();
                            // The key matches the preference file name. The swatch path in
                            // setcolorPrefrence writes only PreviousTextColor and
                            // PreviousColorScreen, not this key.
                            editor.putInt(sAutographColorPreference, color1);
                            editor.putInt(sPreviousColorScreen, 3);
                            editor.putInt(sPreviousTextColor, color1);
                            // commit() writes synchronously, so the values are stored before the
                            // panel closes.
                            editor.commit();

                            // This moves the activity's rlChangeColorLayoutParent field, not rl1
                            // from this dialog's layout.
                            if (!CommonMethods.isTablet(EditTemplateActivity.this)) {
                                Display display = getWindowManager().getDefaultDisplay();
                                android.graphics.Point size = new android.graphics.Point();
                                display.getSize(size);

                                float fScreenHeight = size.y;

                                ObjectAnimator oaChangeColorLayoutParent = ObjectAnimator.ofFloat(rlChangeColorLayoutParent, "translationY", new float[]{0, fScreenHeight});
                                oaChangeColorLayoutParent.setDuration(200);
                                oaChangeColorLayoutParent.start();
                            } else {
                                vTransparentForColorDialog.setVisibility(View.GONE);
                                rlChangeColorLayoutParent.setVisibility(View.GONE);
                            }
                            dialog1.dismiss();
                        }
                    });
                    if (CommonMethods.isTablet(EditTemplateActivity.this)) {
                        dialog1.getWindow().setLayout((int) Common.convertDpToPixel(330,EditTemplateActivity.this), (int) Common.convertDpToPixel(400,EditTemplateActivity.this)); //Controlling width and height.
                    }
                    // Green is only the starting colour. Both callbacks are empty because Done
                    // reads the result itself.
                    AmbilWarnaDialog colorPickerView = new AmbilWarnaDialog(EditTemplateActivity.this, Color.GREEN, new AmbilWarnaDialog.OnAmbilWarnaListener() {
                        @Override
                        public void onOk(AmbilWarnaDialog dialog, int color) {

                        }

                        @Override
                        public void onCancel(AmbilWarnaDialog dialog) {
                        }
                    });

                    // The picker draws inside rl, which belongs to this dialog's layout.
                    colorPickerView.show(rl);


                    // On phones the panel slides up from the bottom edge, from a translation of
                    // the full screen height to 0, over 200 ms. On tablets the dimming view is
                    // just shown.
                    if (!CommonMethods.isTablet(EditTemplateActivity.this)) {
                        Display display = getWindowManager().getDefaultDisplay();
                        android.graphics.Point size = new android.graphics.Point();
                        display.getSize(size);

                        float fScreenHeight = size.y;

                        ObjectAnimator oaChangeColorLayoutParent = ObjectAnimator.ofFloat(rl1, "translationY", new float[]{fScreenHeight, 0});
                        oaChangeColorLayoutParent.setDuration(200);
                        oaChangeColorLayoutParent.start();
                    } else {
                        colorDiag.setVisibility(View.VISIBLE);
                    }
                    rl1.setVisibility(View.VISIBLE);
                    // The dialog is shown only after the sizing, the listeners and the picker are
                    // in place.
                    dialog1.show();

                } catch (Exception ex) {
                    LogMaintain.ShowLog(LogMaintain.LogType.Error, TAG, "R.id.rlMainTextColor :" + ex.getMessage());


                }
            }
        });

        dialog.show();
    }

    // Applies the picked colour to the selected text, stores it as the last text colour and hides the colour panel.
    private void setcolorPrefrence(int color) {

        // This writes into the picker's shared currentColorHsv array as a side effect. The value
        // applied is then rebuilt from HSV, so alpha is always opaque: 0x80FF0000 comes back as
        // 0xFFFF0000.
        Color.colorToHSV(color, AmbilWarnaDialog.currentColorHsv);
        color = Color.HSVToColor(AmbilWarnaDialog.currentColorHsv);
        ObjText_TextView.setTextColor(color);
        final String sAutographColorPreference = "AutographColorPreference";
        final String sPreviousTextColor = "PreviousTextColor";
        final String sPreviousColorScreen = "PreviousColorScreen";
        SharedPreferences sharedpreferences = getSharedPreferences(sAutographColorPreference, Context.MODE_PRIVATE);

        SharedPreferences.Editor editor = sharedpreferences.edit();
        editor.putInt(sPreviousTextColor, color);
        editor.putInt(sPreviousColorScreen, 3);
        editor.commit();

        // On phones the panel slides down by the full screen height over 200 ms. On tablets the
        // dimming view and the panel are hidden outright.
        if (!CommonMethods.isTablet(EditTemplateActivity.this)) {
            Display display = getWindowManager().getDefaultDisplay();
            android.graphics.Point size = new android.graphics.Point();
            display.getSize(size);


            float fScreenHeight = size.y;

            ObjectAnimator oaChangeColorLayoutParent = ObjectAnimator.ofFloat(rlChangeColorLayoutParent, "translationY", new float[]{0, fScreenHeight});
            oaChangeColorLayoutParent.setDuration(200);
            oaChangeColorLayoutParent.start();
        } else {
            vTransparentForColorDialog.setVisibility(View.GONE);
            rlChangeColorLayoutParent.setVisibility(View.GONE);
        }
    }
}
