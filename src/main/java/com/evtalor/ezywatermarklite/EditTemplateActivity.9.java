package com.evtalor.ezywatermarklite;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.ServiceConnection;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.os.Bundle;
import android.os.RemoteException;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.vending.billing.IInAppBillingService;
import com.evtalor.ezyvideowatermarklite.utils.Common;
import com.evtalor.ezywatermark.R;
import com.evtalor.ezywatermarklite.Utils.CommonMethods;
import com.evtalor.ezywatermarklite.Utils.LogMaintain;
import com.evtalor.ezywatermarklite.socialmedia.Facebook.FacebookAlbumActivity;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.channels.FileChannel;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import org.json.JSONException;
import org.json.JSONObject;

public class EditTemplateActivity extends Activity implements View.OnClickListener, AdapterView.OnItemClickListener {

    public static ArrayList<String> arFilePaths;
    static Context context;
    static String sCameraImagePath;
    static String TAG = "APP_LOG_Template";
    static String strLogoImagePath = "";
    static boolean bAddLogoImageForSpecialCase = false;
    public static boolean bAddRecentImageAsWatermark = true;
    static boolean bIsRecentImageAsWatermarkMerged = false;
    static String sSettingPREFERENCES = "EzyWatermarkSettingPreferences";
    static List<WatermarkImageText> listWatermarkImageText = new ArrayList<>();
    Button btnMainMenuBack;
    Button btnSave;
    IInAppBillingService mService;
    FontAdapter objFontAdapter;
    RelativeLayout rlMainMenu;
    String strWatermarkTypeName;
    View vTransparentArea;
    RelativeLayout layout_2 = null;
    boolean bMainMenuViewOpen;
    ArrayList<String> arrlstWatermarkType;
    ArrayList<FontDetail> arrLstFontDetail;
    ServiceConnection mServiceConn;

    public interface interfaceForFontPurchase extends Testing.interfaceForFontPurchase {
        @Override
        void startFontsPurchaseProcess();
    }

    private void showWatermarkLimitMessage(final String strWatermarkType,
                                           final int iRecentlySelectedID) {

        final android.app.AlertDialog.Builder dlgAlert = new android.app.AlertDialog.Builder(this);
        dlgAlert.setMessage(getResources().getString(R.string.WMARK_REPLACE));
        dlgAlert.setPositiveButton(getResources().getString(R.string.YES),
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {

                        if (strWatermarkType
                                .equalsIgnoreCase("autograph")) {
                            rlMainMenu.setVisibility(View.GONE);
                            btnMainMenuBack.setVisibility(View.VISIBLE);
                            btnSave.setVisibility(View.VISIBLE);
                            vTransparentArea.setVisibility(View.GONE);
                            bMainMenuViewOpen = false;
                            bAddLogoImageForSpecialCase = false;
                            Intent intExportOrSaveActivity = new Intent(
                                    EditTemplateActivity.this,
                                    AutographActivity.class);
                            startActivity(intExportOrSaveActivity);

                        } else if (strWatermarkType
                                .equalsIgnoreCase("camera")) {
                            rlMainMenu.setVisibility(View.GONE);
                            btnMainMenuBack.setVisibility(View.VISIBLE);
                            btnSave.setVisibility(View.VISIBLE);
                            vTransparentArea.setVisibility(View.GONE);
                            bMainMenuViewOpen = false;

                            File file = null;
                            File dir = Common
                                    .getT_EzyWaterMarCameraImages(context);

                            if (!dir.exists())
                                dir.mkdir();
                            if (dir.exists()) {
                                // Pick the first file name that is not taken yet.
                                int iRandomNumber = 1;
                                file = new File(dir, "EzyWatermarkCameraImages"
                                        + iRandomNumber + ".jpg");
                                while (file.exists()) {
                                    iRandomNumber++;
                                    file = new File(dir,
                                            "EzyWatermarkCameraImages"
                                                    + iRandomNumber + ".jpg");
                                }
                                sCameraImagePath = file.getPath();
                            }

                            if (file != null) {
                                Intent intent = new Intent(
                                        "android.media.action.IMAGE_CAPTURE");
                                startActivityForResult(intent, 1888);
                            }
                        } else if (strWatermarkType
                                .equalsIgnoreCase("library")) {
                            bAddLogoImageForSpecialCase = false;
                            getImagePathFromLibrary();
                            rlMainMenu.setVisibility(View.GONE);
                            btnMainMenuBack.setVisibility(View.VISIBLE);
                            btnSave.setVisibility(View.VISIBLE);
                            vTransparentArea.setVisibility(View.GONE);
                            bMainMenuViewOpen = false;
                        } else if (strWatermarkType
                                .equalsIgnoreCase("facebook")) {
                            rlMainMenu.setVisibility(View.GONE);
                            btnMainMenuBack.setVisibility(View.VISIBLE);
                            btnSave.setVisibility(View.VISIBLE);
                            vTransparentArea.setVisibility(View.GONE);
                            bMainMenuViewOpen = false;
                            if (checkNetworkStatus()) {
                                // Start Facebook Album Activity.
                                bAddLogoImageForSpecialCase = false;
                                Intent intent = new Intent(
                                        EditTemplateActivity.this,
                                        FacebookAlbumActivity.class);
                                intent.putExtra("from",
                                        "temp");
                                intent.putExtra(
                                        "ImageType", 2);
                                startActivity(intent);
                            } else {
                                Common.showNetworkToast(getApplicationContext());
                            }
                        } else if (strWatermarkType
                                .equalsIgnoreCase("catalog")) {

                            rlMainMenu.setVisibility(View.GONE);
                            btnMainMenuBack.setVisibility(View.VISIBLE);
                            btnSave.setVisibility(View.VISIBLE);
                            vTransparentArea.setVisibility(View.GONE);
                            bMainMenuViewOpen = false;

                            if (checkNetworkStatus()) {
                                // Start Catalog Activity.
                                bAddLogoImageForSpecialCase = false;
                                Intent intent = new Intent(
                                        EditTemplateActivity.this,
                                        CatalogActivity.class);
                                intent.putExtra("from",
                                        "temp");

                                startActivity(intent);
                            } else {
                                Common.showNetworkToast(getApplicationContext());
                            }
                        } else if (strWatermarkType.equalsIgnoreCase("recent")) {
                            if (EditTemplateActivity.this
                                    .getApplicationContext()
                                    .getPackageName()
                                    .equalsIgnoreCase(
                                            CommonMethods.sPackageNameEzyWatermarkLite)) {
                                for (int i = 0; i < listWatermarkImageText
                                        .size(); i++) {
                                    if (listWatermarkImageText.get(i)
                                            .getStrWatermarkTypeName()
                                            .equalsIgnoreCase("Recent")
                                            || (listWatermarkImageText.get(i)
                                            .getStrWatermarkTypeName()
                                            .equalsIgnoreCase(""))
                                            || (listWatermarkImageText.get(i)
                                            .getStrWatermarkTypeName()
                                            .equalsIgnoreCase("Catalog"))) {
                                        for (int j = 0; j < arrlstWatermarkType
                                                .size(); j++) {
                                            if (arrlstWatermarkType
                                                    .get(j)
                                                    .equalsIgnoreCase(
                                                            "camera_library_facebook_catalog_recent")) {
                                                arrlstWatermarkType.remove(j);
                                                break;
                                            }
                                        }
                                        layout_2.removeView(listWatermarkImageText
                                                .get(i)
                                                .getObjWatermarkImage()
                                                .getImageviewWater());
                                        listWatermarkImageText.remove(i);
                                        break;
                                    }
                                }
                                arrlstWatermarkType
                                        .add("camera_library_facebook_catalog_recent");
                            }

                            String str = arFilePaths
                                    .get(iRecentlySelectedID);
                            String strArray[] = str.split("/");
                            String strTemp = strArray[strArray.length - 1];
                            String strPath[] = strTemp.split("_");
                            String sTempPath = strPath[0] + "_"
                                    + strPath[2];
                            File fileSourcePath = new File(
                                    Common.getT_RecentySavedWatermarkImages(
                                            context).getAbsolutePath()
                                            + "/" + sTempPath);
                            if (fileSourcePath.exists()) {
                                strLogoImagePath = new File(
                                        Common.getT_RecentySavedWatermarkImages(
                                                context).getAbsolutePath()
                                                + "/" + sTempPath)
                                        .getAbsolutePath();
                            } else {
                                strLogoImagePath = str;
                            }

                            File root;
                            File imageFile_Destination = null;
                            root = Common.getT_EzyWatermarkCatalogImage(context); // Catalog.
                            if (!root.exists())
                                root.mkdir();
                            if (root.exists()) {
                                SimpleDateFormat format = new SimpleDateFormat(
                                        "yyyyMMdd_HH_mm_ss");
                                String currentTimeStamp = format
                                        .format(new Date());
                                imageFile_Destination = new File(root,
                                        "Recent" + "_" + currentTimeStamp
                                                + ".jpg");

                                FileChannel source = null;
                                FileChannel destination = null;
                                try {
                                    source = new FileInputStream(
                                            strLogoImagePath).getChannel();
                                    destination = new FileOutputStream(
                                            imageFile_Destination).getChannel();
                                    if (destination != null && source != null) {
                                        destination.transferFrom(source, 0,
                                                source.size());
                                        strLogoImagePath = imageFile_Destination
                                                .getAbsolutePath();
                                    }
                                    if (source != null)
                                        source.close();
                                    if (destination != null)
                                        destination.close();

                                } catch (FileNotFoundException e) {
                                    e.printStackTrace();
                                } catch (IOException e) {
                                    e.printStackTrace();
                                }
                            }
                            rlMainMenu.setVisibility(View.INVISIBLE);
                            btnMainMenuBack.setVisibility(View.VISIBLE);
                            btnSave.setVisibility(View.VISIBLE);
                            vTransparentArea.setVisibility(View.GONE);
                            bMainMenuViewOpen = false;
                            bAddRecentImageAsWatermark = false;

                            strWatermarkTypeName = "Recent";
                            addLogoImage();
                            bAddRecentImageAsWatermark = true;
                            bIsRecentImageAsWatermarkMerged = true;
                        }
                    }
                });
        dlgAlert.setNeutralButton(getResources().getString(R.string.NO), null);
        dlgAlert.setCancelable(true);
        dlgAlert.create().show();
    }

    private interfaceForFontPurchase setupPurchaseProcessInterfaceListener() {
        interfaceForFontPurchase listener;
        try {
            listener = new interfaceForFontPurchase() {
                @Override
                public void startFontsPurchaseProcess() {
                    dialogSettings(0);
                }
            };
        } catch (Exception e) {
            LogMaintain.ShowLog(LogMaintain.LogType.Debug, TAG,
                    "Exception in setupPurchaseProcessInterfaceListener(): " + e.getMessage());
            listener = null;
        }
        return listener;
    }

    private void dialogSettings(final int choice) {
        final Dialog dialog = new Dialog(EditTemplateActivity.this);
        dialog.getWindow().setBackgroundDrawable(
                getResources().getDrawable(R.drawable.roundcorner_diag));
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.diag_catlog);
        dialog.show();
        dialog.setCancelable(false);

        // Set title.
        final TextView textDeleteImg = (TextView) dialog
                .findViewById(R.id.title);
        textDeleteImg.setText(getResources().getString(
                R.string.ID_INAPP_PURCHASE_FONTS));
        final TextView textDiscription = (TextView) dialog
                .findViewById(R.id.txtDiscription);
        textDiscription.setText(getResources().getString(
                R.string.ID_INAPP_PURCHASE_FONTS_MSG));

        final Button purchase = (Button) dialog.findViewById(R.id.btnPurchase);
        purchase.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (checkNetworkStatus()) {
                    getProductDetailPurchase("purchase", dialog);
                } else {
                    Common.showNetworkToast(getApplicationContext());
                }
            }
        });

        final Button restore = (Button) dialog.findViewById(R.id.btnRestore);
        restore.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (checkNetworkStatus()) {
                    getProductDetailPurchase("restore", dialog);
                } else {
                    Common.showNetworkToast(getApplicationContext());
                }
            }
        });

        final Button btnCancel = (Button) dialog.findViewById(R.id.btnCancel);
        btnCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (mService != null) {
            unbindService(mServiceConn);
        }
    }

    private void AlertMessage() {
        final android.app.AlertDialog.Builder dlgAlert = new android.app.AlertDialog.Builder(
                this);
        dlgAlert.setMessage(getResources().getString(
                R.string.main_text_font_purchase_already_done));
        dlgAlert.setPositiveButton(getResources().getString(R.string.OK),
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        return;
                    }
                });
        dlgAlert.setCancelable(false);
        dlgAlert.create().show();
    }

    final void AlertMessagePurchase() {
        final android.app.AlertDialog.Builder dlgAlert = new android.app.AlertDialog.Builder(
                this);
        dlgAlert.setMessage(getResources().getString(
                R.string.main_text_font_purchase_already_done));
        dlgAlert.setPositiveButton(getResources().getString(R.string.OK),
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        return;
                    }
                });
        dlgAlert.setCancelable(false);
        dlgAlert.create().show();
    }

    private void inAppServiceStartUp() {

        Intent serviceIntent = new Intent(
                "com.android.vending.billing.InAppBillingService.BIND");
        serviceIntent.setPackage("com.android.vending");
        bindService(serviceIntent, mServiceConn, Context.BIND_AUTO_CREATE);

    }

    private void getProductDetailPurchase(final String purchase_restore,
                                          final Dialog dialog) {
        ArrayList<String> skuList = new ArrayList<String>();
        skuList.add("com.evtalor.ezywatermarklite.purchasefont.test");
        final Bundle querySkus = new Bundle();
        querySkus.putStringArrayList("ITEM_ID_LIST", skuList);
        Thread thread = new Thread() {
            @Override
            public void run() {
                try {
                    Bundle skuDetailsList = mService.getSkuDetails(3,
                            getPackageName(), "inapp", querySkus);
                    int response = skuDetailsList.getInt("RESPONSE_CODE");
                    if (response == 0) {
                        ArrayList<String> responseList = skuDetailsList
                                .getStringArrayList("DETAILS_LIST");
                        JSONObject object = new JSONObject(responseList.get(0));
                        String sku = object.getString("productId");
                        if (sku.equalsIgnoreCase("com.evtalor.ezywatermarklite.purchasefont.test")) {
                            Bundle ownedItems = mService.getPurchases(3,
                                    getPackageName(), "inapp", null);
                            int responses = ownedItems.getInt("RESPONSE_CODE");
                            if (responses == 0) {
                                ArrayList<String> ownedSkus = ownedItems.getStringArrayList("INAPP_PURCHASE_ITEM_LIST");
                                boolean bIsSKUOwned = false;
                                for (int i = 0; i < ownedSkus.size(); i++) {
                                    if (ownedSkus.get(i).equalsIgnoreCase("com.evtalor.ezywatermarklite.purchasefont.test")) {
                                        bIsSKUOwned = true;
                                    }
                                }
                                final boolean bSKUOwned = bIsSKUOwned;
                                runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        if (purchase_restore
                                                .equalsIgnoreCase("purchase")) {
                                            AlertMessage();
                                        }

                                        if (bSKUOwned && purchase_restore
                                                .equalsIgnoreCase("restore")) {

                                            try {
                                                arrLstFontDetail
                                                        .remove(0);
                                                Resources objResources;
                                                objResources = getResources();
                                                String TextWatermarkList[] = objResources
                                                        .getAssets()
                                                        .list("fonts/TextWatermarkFonts");
                                                if (TextWatermarkList != null) {
                                                    for (int index = 0; index < TextWatermarkList.length; index++) {
                                                        arrLstFontDetail
                                                                .add(new FontDetail(
                                                                        TextWatermarkList[index],
                                                                        "fonts/TextWatermarkFonts/"
                                                                                + TextWatermarkList[index],
                                                                        "Custom"));
                                                    }
                                                }
                                                Collections
                                                        .sort(arrLstFontDetail,
                                                                new NameComparator());
                                                objFontAdapter
                                                        .notifyDataSetChanged();

                                                SharedPreferences sharedpreferences = getSharedPreferences(
                                                        sSettingPREFERENCES,
                                                        Context.MODE_PRIVATE);
                                                if (sharedpreferences
                                                        .contains("PurchaseFont")) {
                                                    String PurchaseFont = sharedpreferences
                                                            .getString(
                                                                    "PurchaseFont",
                                                                    "");
                                                    if (PurchaseFont
                                                            .equalsIgnoreCase("")) {
                                                        SharedPreferences.Editor editor = sharedpreferences
                                                                .edit();
                                                        editor.putString(
                                                                "PurchaseFont",
                                                                "YES");
                                                        editor.commit();
                                                        dialog.dismiss();
                                                    }
                                                }

                                            } catch (Exception e) {
                                                LogMaintain
                                                        .ShowLog(LogMaintain.LogType.Debug,
                                                                TAG,
                                                                "Exception in Restore Process : "
                                                                        + e.getMessage());
                                            }
                                        }
                                    }

                                });
                            }
                        }
                    }
                } catch (RemoteException e) {
                    e.printStackTrace();
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        };
        thread.start();
    }

}
