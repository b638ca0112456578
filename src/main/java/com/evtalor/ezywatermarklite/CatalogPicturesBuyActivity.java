/*
 * Shows a preview of one sticker catalog chosen by the caller, lets the user buy or restore it
 * through the in-app billing service, and then downloads and unpacks the catalog's zip. The
 * catalog name from the launching intent picks the preview image and sets the static folder and
 * title names. The download button later turns those names into a server URL and a product SKU.
 * Purchase and restore checks run on a worker thread against the bound billing service. An owned
 * or newly bought item starts DownloadFileFromURL, which hands off to UnzipCatalogFolder once the
 * zip sits in the stickers directory, and the activity finishes after a successful unzip.
 */
package com.evtalor.ezywatermarklite;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.DownloadManager;
import android.app.PendingIntent;
import android.app.ProgressDialog;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentSender;
import android.content.ServiceConnection;
import android.database.Cursor;
import android.graphics.Typeface;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
import android.os.IBinder;
import android.os.RemoteException;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.android.vending.billing.IInAppBillingService;
import com.flurry.android.FlurryAgent;
import com.evtalor.ezyvideowatermarklite.utils.Common;
import com.evtalor.ezywatermark.R;
import com.evtalor.ezywatermarklite.Utils.CommonMethods;
import com.evtalor.ezywatermarklite.Utils.LogMaintain;
import com.evtalor.ezywatermarklite.Utils.LogMaintain.LogType;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;
import java.util.Random;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Serves as its own click listener for the two header buttons; every other callback is an
 * anonymous listener, an inner AsyncTask or the billing ServiceConnection.
 */
public class CatalogPicturesBuyActivity extends Activity implements View.OnClickListener{
	
	Button btnCatalogPictureBuyHeaderBack,btnCatalogPictureBuyHeaderDownload;
	ImageView ivCatalogPictureBuyCoverPhoto;
	TextView tvCatalogPictureBuyHeaderText,tvCatalogPictureBuyPriceText;
	String TAG="EVTALOR_LOG";
	String sCatalogPictureName;
	/**
	 * Static, so the folder, title and URL chosen for the current catalog are shared with the
	 * inner AsyncTasks and outlive this instance; populateImageViewWithImage must set sFolderName
	 * before setServerURL builds file_url from it.
	 */
	private static String  sFolderName,sTitleName,file_url;
	ProgressDialog progDailog = null;
	/**
	 * Assigned only in startDownloadingCatalogFile, which is always called before
	 * DownloadFileFromURL runs; UnzipCatalogFolder also uses it to remove the finished download.
	 */
	DownloadManager manager;
	private ProgressDialog pDialog;
	public static final int progress_bar_type = 0;
	/**
	 * Id returned by DownloadManager.enqueue; the download task polls it, and UnzipCatalogFolder
	 * removes it once unpacking succeeds.
	 */
	public static long downloadId = 0;
	/**
	 * Null until onServiceConnected runs and again after onServiceDisconnected;
	 * getProductDetailPurchase calls it directly, so the bind started in inAppServiceStartUp must
	 * have completed first.
	 */
	IInAppBillingService mService;
    /**
     * Set by setServerURL just before the purchase dialog opens, and read by the billing thread
     * both as the queried product and as the owned-item match.
     */
    static String ITEM_SKU = "";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		// Installed first so that any crash later in setup is routed to MyExceptionHandler
		// together with SplashActivity.
		Thread.setDefaultUncaughtExceptionHandler(new  MyExceptionHandler(this,SplashActivity.class));
		FlurryAgent.init(this, getResources().getString(R.string.flurry_analytics_Id));
		
		// The string resource decides the branch in setMainContent; the layout and all views are
		// set up only when it differs from the refusal text.
		setMainContent(getString(R.string.allow));
	}

	/**
	 * With the refusal text the activity stays without a content view, so uiInit and everything
	 * that hangs on it never run.
	 */
	public void setMainContent(String result) {
		if (result.equalsIgnoreCase("Don't allow the user access")) {
		} else {
			setContentView(R.layout.activity_catalog_pictures_buy);
			uiInit();
		}
	}
	
	/**
	 * Views have to be looked up before getIntentData, because that method writes the catalog name
	 * into the header text and sets the preview image.
	 */
	private void uiInit()	{
		btnCatalogPictureBuyHeaderBack=(Button)findViewById(R.id.btnCatalogPictureBuyHeaderBack);
		btnCatalogPictureBuyHeaderDownload=(Button)findViewById(R.id.btnCatalogPictureBuyHeaderDownload);
		ivCatalogPictureBuyCoverPhoto=(ImageView)findViewById(R.id.ivCatalogPictureBuyCoverPhoto);
		tvCatalogPictureBuyHeaderText=(TextView)findViewById(R.id.tvCatalogPictureBuyHeaderText);
		tvCatalogPictureBuyPriceText=(TextView)findViewById(R.id.tvCatalogPictureBuyPriceText);
		
		btnCatalogPictureBuyHeaderBack.setOnClickListener(this);
		btnCatalogPictureBuyHeaderDownload.setOnClickListener(this);
		
		//Genric selector for all buttons
		Common.genericSelector(btnCatalogPictureBuyHeaderBack);
		Common.genericSelector(btnCatalogPictureBuyHeaderDownload);
		
		// Loads the catalog data before the typeface is applied and before billing is bound, so
		// the static folder and title names are ready before the download button can be pressed.
		getIntentData();
		assignTypefaceToTextFields();
		// Binding is asynchronous; mService is filled in later by mServiceConn.onServiceConnected.
		inAppServiceStartUp();
		
		// Logs the preview-screen view to analytics once per layout setup.
		addFlurryEventLog_CatalogView();
	}
	
	
	private void assignTypefaceToTextFields()	{
		// The font is loaded from the APK assets on each setup and applied to both the header and
		// the price labels.
		Typeface tfCatalogText = Typeface.createFromAsset(getAssets(),"fonts/HelveticaNeueLTPro-ThEx.otf");
		tvCatalogPictureBuyHeaderText.setTypeface(tfCatalogText);
		tvCatalogPictureBuyPriceText.setTypeface(tfCatalogText);
	}
	
	
	/**
	 * A missing "catalog_name" extra makes the equalsIgnoreCase calls in
	 * populateImageViewWithImage throw; the catch logs it, and the header and preview stay unset.
	 */
	private void getIntentData() {
		try {
			Intent iCatalogPictureInfo=getIntent();
			iCatalogPictureInfo.getIntExtra("catalog_id",0);
			sCatalogPictureName=iCatalogPictureInfo.getStringExtra("catalog_name");
			tvCatalogPictureBuyHeaderText.setText(sCatalogPictureName);
			// Fills in the static sFolderName and sTitleName as a side effect; setServerURL and
			// both AsyncTasks depend on them.
			populateImageViewWithImage(sCatalogPictureName);
		} catch(Exception e)	{
			LogMaintain.ShowLog(LogType.Error,TAG,"getIntentData() :"+e.getMessage());
		}
	}
	
	/**
	 * Each recognised name, compared case-insensitively, sets the preview drawable and the price
	 * label, brings the label above the image and fixes the folder and title. For example "funkit"
	 * gives sFolderName "Fun_Kit". A name that matches none of the seven keeps the previous static
	 * values, which may be from an earlier catalog or null.
	 */
	private void populateImageViewWithImage(String sCatalogName)	{
		try{
			// to check whether it is emoticon category then invoke this
			if(sCatalogName.equalsIgnoreCase("Emoticons")){
				ivCatalogPictureBuyCoverPhoto.setBackgroundResource(R.drawable.catalog_emotions_preview);
				tvCatalogPictureBuyPriceText.setText(getResources().getString(R.string.ID_JUST_FOR_LBL));
				// The price text overlaps the cover image, so it is raised to stay visible over
				// the background.
				tvCatalogPictureBuyPriceText.bringToFront();
				sFolderName				= "Emotions_Faces";
				sTitleName 				= "Emoticons";
			}
			
			if(sCatalogName.equalsIgnoreCase("FunKit")){
				ivCatalogPictureBuyCoverPhoto.setBackgroundResource(R.drawable.catalog_funkit_preview);
				tvCatalogPictureBuyPriceText.setText(getResources().getString(R.string.ID_JUST_FOR_LBL));
				tvCatalogPictureBuyPriceText.bringToFront();
				sFolderName				= "Fun_Kit";
				sTitleName 				= "FunKit";
			}
			
			if(sCatalogName.equalsIgnoreCase("Cartoons")){
				ivCatalogPictureBuyCoverPhoto.setBackgroundResource(R.drawable.catalog_cartoons_preview);
				tvCatalogPictureBuyPriceText.setText(getResources().getString(R.string.ID_JUST_FOR_LBL));
				tvCatalogPictureBuyPriceText.bringToFront();
				sFolderName				= "Cartoons_Kids";
				sTitleName 				= "Cartoons";
			}
			
			if(sCatalogName.equalsIgnoreCase("Stickers")){
				ivCatalogPictureBuyCoverPhoto.setBackgroundResource(R.drawable.catalog_stickers_preview);
				tvCatalogPictureBuyPriceText.setText(getResources().getString(R.string.ID_JUST_FOR_LBL));
				tvCatalogPictureBuyPriceText.bringToFront();
				sFolderName				= "Stickers_Kids";
				sTitleName 				= "Stickers";
			}
			
			if(sCatalogName.equalsIgnoreCase("Skulls")){
				ivCatalogPictureBuyCoverPhoto.setBackgroundResource(R.drawable.catalog_skulls_preview);
				tvCatalogPictureBuyPriceText.setText(getResources().getString(R.string.ID_JUST_FOR_LBL));
				tvCatalogPictureBuyPriceText.bringToFront();
				sFolderName				= "Skulls_Humans";
				sTitleName 				= "Skulls";
			}
			
			if(sCatalogName.equalsIgnoreCase("Eagles")){
				ivCatalogPictureBuyCoverPhoto.setBackgroundResource(R.drawable.catalog_eagles_preview);
				tvCatalogPictureBuyPriceText.setText(getResources().getString(R.string.ID_JUST_FOR_LBL));
				tvCatalogPictureBuyPriceText.bringToFront();
				sFolderName				= "Eagles_Birds";
				sTitleName 				= "Eagles";
			}
			
			if(sCatalogName.equalsIgnoreCase("Horoscope")){
				ivCatalogPictureBuyCoverPhoto.setBackgroundResource(R.drawable.catalog_horoscopes_preview);
				tvCatalogPictureBuyPriceText.setText(getResources().getString(R.string.ID_JUST_FOR_LBL));
				tvCatalogPictureBuyPriceText.bringToFront();
				sFolderName				= "Horoscope_All";
				sTitleName 				= "Horoscope";
			}
		} catch(Exception e)	{
			LogMaintain.ShowLog(LogType.Error,TAG,"populateImageViewWithImage :"+e.getMessage());
		}
	}
	

	@Override
	public void onClick(View view) {
		// Branches on view id, since both header buttons share this listener.
		int id=view.getId();
		if (id == R.id.btnCatalogPictureBuyHeaderBack) {		//Back to the previous screen
			try{
				finish();
			} catch(Exception e)	{
				LogMaintain.ShowLog(LogType.Error,TAG,"R.id.btnCatalogPictureBuyHeaderBack :"+e.getMessage());
			}
		} else if (id == R.id.btnCatalogPictureBuyHeaderDownload) {
			try{
				// Exceptions from URL setup or from building the dialog are logged here and do not
				// reach the user.
				setServerURL();
			} catch(Exception e)	{
				LogMaintain.ShowLog(LogType.Error,TAG,"R.id.btnCatalogPictureBuyHeaderDownload :"+e.getMessage());
			}
		}
	}
	
	/**
	 * Runs the same catalog-name matching as populateImageViewWithImage, so the two lists must
	 * stay in step. Each match builds file_url as the base catalog URL plus sFolderName plus
	 * ".zip", for example base + "Eagles_Birds.zip", sets the matching SKU and opens the purchase
	 * dialog. An unknown name opens nothing.
	 */
	private void setServerURL() {
		
		if (sCatalogPictureName.equalsIgnoreCase("Emoticons")) 
		{
			file_url = CommonMethods.sBaseURLCatalogs + sFolderName+ ".zip";
			ITEM_SKU = "catalog.emoticons.test";
			dialogSettings(1);
		}
		if (sCatalogPictureName.equalsIgnoreCase("FunKit")) 
		{
			file_url = CommonMethods.sBaseURLCatalogs + sFolderName+ ".zip";
			ITEM_SKU = "catalog.funkit.test";
			dialogSettings(1);
		}
		if (sCatalogPictureName.equalsIgnoreCase("Cartoons")) 
		{
			file_url = CommonMethods.sBaseURLCatalogs + sFolderName+ ".zip";
			ITEM_SKU = "catalog.cartoons.test";
			dialogSettings(1);
		}
		if (sCatalogPictureName.equalsIgnoreCase("Stickers")) 
		{
			file_url = CommonMethods.sBaseURLCatalogs + sFolderName+ ".zip";
			ITEM_SKU = "catalog.stickers.test";
			dialogSettings(1);
		}
		if (sCatalogPictureName.equalsIgnoreCase("Skulls")) 
		{
			file_url = CommonMethods.sBaseURLCatalogs + sFolderName+ ".zip";
			ITEM_SKU = "catalog.skulls.test";
			dialogSettings(1);
		}
		if (sCatalogPictureName.equalsIgnoreCase("Eagles")) 
		{
			file_url = CommonMethods.sBaseURLCatalogs + sFolderName+ ".zip";
			ITEM_SKU = "catalog.eagles.test";
			dialogSettings(1);
		}
		if (sCatalogPictureName.equalsIgnoreCase("Horoscope")) 
		{
			file_url = CommonMethods.sBaseURLCatalogs + sFolderName+ ".zip";
			ITEM_SKU = "catalog.horoscope.test";
			dialogSettings(1);
		}
	}

	/**
	 * Needs file_url to be set already. The system DownloadManager does the transfer, and the
	 * AsyncTask polls it to show the percentage.
	 */
	private void startDownloadingCatalogFile()	{
		/* Starting NEW DOWNLOAD MANAGER LOGIC IF THE USER PURCHASED ITEM */
		manager = (DownloadManager) getSystemService(Context.DOWNLOAD_SERVICE);

		//Displays progress bar with percentage value as the file is downloaded from the server
		new DownloadFileFromURL().execute(file_url);
	}
	
	/**
	 * Copies the file in chunks and returns true when the copy finishes; any IOException,
	 * including failing to open newPath, returns false. The download task treats false as a failed
	 * download.
	 */
	public static boolean copyFile(String oldPath, String newPath)  {
		try {

			int bytesum = 0;
			int byteread = 0;
			File oldfile = new File(oldPath);
			// When the source file is absent, no copy is made and execution falls through to
			// return true.
			if (oldfile.exists()) {// file exists
				InputStream inStream = new FileInputStream(oldPath); // read file
				FileOutputStream fs = new FileOutputStream(newPath);
				byte[] buffer = new byte[1444];
				while ((byteread = inStream.read(buffer)) != -1) {
					bytesum += byteread; // character counts
					fs.write(buffer, 0, byteread);
				}
				inStream.close();
				fs.close();
			}

			return true;
		} catch (Exception e) {
			return false;
		}
	}
	
	/**
	 * On back pressed method 
	 */
	@Override
	public void onBackPressed() {
		// Closes the screen the same way as the header back button.
		try{
			finish();
		} catch(Exception e)	{
			LogMaintain.ShowLog(LogType.Error,TAG,"R.id.btnCatalogPictureBuyHeaderBack :"+e.getMessage());
		}
	}
	
	/**
	 * Result of the purchase flow; starts the download when the purchase succeeded
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// 1001 is the request code passed to startIntentSenderForResult in
		// getProductDetailPurchase, so only the billing purchase flow lands here.
		if (requestCode == 1001) {
			data.getIntExtra("RESPONSE_CODE", 0);
			data.getStringExtra("INAPP_PURCHASE_DATA");
			data.getStringExtra("INAPP_DATA_SIGNATURE");
			
			// A completed purchase goes straight to the download; cancelled or failed flows do
			// nothing. Exceptions while starting the download are silently ignored.
			if (resultCode == RESULT_OK) {
				try {
					startDownloadingCatalogFile();
				} catch (Exception e) {
				}
			}
		}
	}
	
	/**
	 * Method to be invoked on finishing of the activity
	 */
	@Override
	public void onDestroy() {
		// Unbinds only when a connection was made, because mService is non-null only after
		// onServiceConnected. The same mServiceConn object that was bound is passed here.
		super.onDestroy();
        if (mService != null) {
            unbindService(mServiceConn);
        }
	}
	
	/**
	 * Keeps mService in step with the billing service's binding state; the purchase thread reads
	 * it without any null check.
	 */
	ServiceConnection mServiceConn = new ServiceConnection() {
		   @Override
		   public void onServiceDisconnected(ComponentName name) {
			   mService = null;
		   }

		   @Override
		   public void onServiceConnected(ComponentName name, 
		      IBinder service) {
			   // Wraps the raw binder in the AIDL proxy that getProductDetailPurchase calls.
			   mService = IInAppBillingService.Stub.asInterface(service);
		   }
	};
	
	/**
	 * Returns true when either Wi-Fi or mobile data reports connected.
	 */
	public boolean checkNetworkStatus()
	{
		boolean bCheckResult = false;
		
		try
		{
			// getNetworkInfo returns null for a network type the device lacks, for example
			// TYPE_MOBILE on a Wi-Fi-only tablet. The resulting NullPointerException lands in the
			// catch and the method reports no network.
			ConnectivityManager connMgr = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
			NetworkInfo wifi = connMgr.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
			NetworkInfo mobile = connMgr.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
		
			if(wifi.isConnected() || mobile.isConnected())
			{
				bCheckResult = true;
			}
			else
			{
				bCheckResult = false;
			}
		}
		catch(Exception e)
		{
			LogMaintain.ShowLog(LogType.Error, TAG, "Exception while checking network status.");
			bCheckResult = false;
		}
		
		return bCheckResult;
	}
	
	/**
	 * Reuses the shared dialog_yes_no layout with the option list shown and both the yes/no row
	 * and the OK button hidden, leaving Purchase, Restore and Cancel. Each option dismisses the
	 * dialog itself.
	 */
	private void dialogSettings(int choice) {

		AlertDialog.Builder alert = new AlertDialog.Builder(
				new android.view.ContextThemeWrapper(CatalogPicturesBuyActivity.this, R.style.myPopupMenuText));

		// The dialog is created before the view is inflated so that the listeners below can
		// capture it and dismiss it.
		final AlertDialog dia = alert.create();
		
		dia.setTitle(getResources().getString(R.string.ID_INAPP_PURCHASE_STAMPS));

		LayoutInflater inflater = getLayoutInflater();
		final View view = inflater.inflate(R.layout.dialog_yes_no, null);
		dia.setView(view);

		LinearLayout list_options = (LinearLayout) view
				.findViewById(R.id.list_options);
		list_options.setVisibility(View.VISIBLE);
		LinearLayout btn_yesno = (LinearLayout) view.findViewById(R.id.btn_yesno);
		btn_yesno.setVisibility(View.GONE);

		TextView msg_textview = (TextView) view.findViewById(R.id.msg_textview);
		msg_textview.setText(getResources().getString(R.string.ID_INAPP_PURCHASE_STAMPS_MSG));
		
		TextView ok_btn = (TextView) view.findViewById(R.id.ok_btn);
		ok_btn.setVisibility(View.GONE);

		// Purchase and Restore both run the same billing query and differ only in the mode string
		// passed to getProductDetailPurchase, which decides what an owned or unowned item leads
		// to.
		view.findViewById(R.id.purchase_textView).setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View v) {
							// Without a connection the billing calls are skipped and only the
							// network toast appears.
							if (checkNetworkStatus()) {
									getProductDetailPurchase("purchase");
									dia.dismiss();
							} else {
								// Show Toast About Network Error
								Common.showNetworkToast(getApplicationContext());
								dia.dismiss();
							}
					}
				});
		
		view.findViewById(R.id.restore_purchase_textView).setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						if (checkNetworkStatus()) {
								getProductDetailPurchase("restore");
								dia.dismiss();
						} else {
							// Show Toast About Network Error
							Common.showNetworkToast(getApplicationContext());
							dia.dismiss();
						}
					}
				});
		

		// Cancel only closes the dialog; ITEM_SKU and file_url stay set from setServerURL.
		view.findViewById(R.id.cancel_textView).setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						dia.dismiss();
					}
				});

		dia.show();
	}
	
	/** Method to show Alert/Toast Message*/
	private void AlertMessageResotore() {
		
		// Shown when Purchase is chosen for an item the user already owns: message only, with a
		// single OK button that dismisses it.
		AlertDialog.Builder alert = new AlertDialog.Builder(
				new android.view.ContextThemeWrapper(CatalogPicturesBuyActivity.this, R.style.myPopupMenuText));

		final AlertDialog dia = alert.create();

		LayoutInflater inflater = getLayoutInflater();
		final View view = inflater.inflate(R.layout.dialog_yes_no, null);
		dia.setView(view);

		LinearLayout list_options = (LinearLayout) view
				.findViewById(R.id.list_options);
		list_options.setVisibility(View.GONE);
		LinearLayout btn_yesno = (LinearLayout) view.findViewById(R.id.btn_yesno);
		btn_yesno.setVisibility(View.GONE);

		TextView msg_textview = (TextView) view.findViewById(R.id.msg_textview);
		msg_textview.setText(getResources().getString(R.string.main_text_font_purchase_already_done));
		TextView ok_btn = (TextView) view.findViewById(R.id.ok_btn);
		ok_btn.setText(getResources().getString(R.string.OK));

				ok_btn.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						dia.dismiss();
					}
				});

		dia.show();
	}
	
	/** Method to show Alert/Toast Message*/
	private void AlertMessage() {
		
		// Same layout as the other message dialogs, but with the purchase message as text and the
		// already-purchased text as the OK button label.
		AlertDialog.Builder alert = new AlertDialog.Builder(
				new android.view.ContextThemeWrapper(CatalogPicturesBuyActivity.this, R.style.myPopupMenuText));

		final AlertDialog dia = alert.create();

		LayoutInflater inflater = getLayoutInflater();
		final View view = inflater.inflate(R.layout.dialog_yes_no, null);
		dia.setView(view);

		LinearLayout list_options = (LinearLayout) view
				.findViewById(R.id.list_options);
		list_options.setVisibility(View.GONE);
		LinearLayout btn_yesno = (LinearLayout) view.findViewById(R.id.btn_yesno);
		btn_yesno.setVisibility(View.GONE);

		TextView msg_textview = (TextView) view.findViewById(R.id.msg_textview);
		msg_textview.setText(getResources().getString(R.string.ID_INAPP_PURCHASE_STAMPS_MSG));
		
		TextView ok_btn = (TextView) view.findViewById(R.id.ok_btn);
		ok_btn.setText(getResources().getString(R.string.main_text_font_purchase_already_done));

				ok_btn.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						dia.dismiss();
					}
				});

		dia.show();
	}
	
	/** Method to show Alert/Toast Message*/
	private void AlertMessagePurchase() {
		
		// Shown when Restore finds the item not owned, and also when the store returns no buy
		// intent for a fresh purchase.
		AlertDialog.Builder alert = new AlertDialog.Builder(
				new android.view.ContextThemeWrapper(CatalogPicturesBuyActivity.this, R.style.myPopupMenuText));

		final AlertDialog dia = alert.create();

		LayoutInflater inflater = getLayoutInflater();
		final View view = inflater.inflate(R.layout.dialog_yes_no, null);
		dia.setView(view);

		LinearLayout list_options = (LinearLayout) view
				.findViewById(R.id.list_options);
		list_options.setVisibility(View.GONE);
		LinearLayout btn_yesno = (LinearLayout) view.findViewById(R.id.btn_yesno);
		btn_yesno.setVisibility(View.GONE);

		TextView msg_textview = (TextView) view.findViewById(R.id.msg_textview);
		msg_textview.setText(getResources().getString(R.string.ID_INAPP_RESTOTE_UNAVAILABLE));
		TextView ok_btn = (TextView) view.findViewById(R.id.ok_btn);
		ok_btn.setText(getResources().getString(R.string.OK));

				ok_btn.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						dia.dismiss();
					}
				});

		dia.show();
	}
	
	/**Method to set the in-app billing service*/
	private void inAppServiceStartUp() {
		// Binds to the store's billing service by action, limited to its package; BIND_AUTO_CREATE
		// starts the service if it is not running.
		Intent serviceIntent = 
				   new Intent("com.android.vending.billing.InAppBillingService.BIND");
		serviceIntent.setPackage("com.android.vending");
		bindService(serviceIntent, mServiceConn, Context.BIND_AUTO_CREATE);
	}
	
	/**
	 * Purchase process for the item
	 */
	private void getProductDetailPurchase(final String purchase_restore) {
		// Checks the product and then ownership, all on a new thread because the billing AIDL
		// calls block. Owned plus "purchase" shows the already-purchased dialog, owned plus
		// "restore" logs and downloads, unowned plus "purchase" launches the buy flow, and unowned
		// plus "restore" shows the restore-unavailable dialog.
		ArrayList<String> skuList = new ArrayList<String> ();
		skuList.add(ITEM_SKU);
		final Bundle querySkus = new Bundle();
		querySkus.putStringArrayList("ITEM_ID_LIST", skuList);

		Thread thread = new Thread() {
            public void run() {
                try {
        			// API version 3 and item type "inapp" are passed to every billing call in this
        			// method.
        			Bundle skuDetails = mService.getSkuDetails(3,
        					getPackageName(), "inapp", querySkus);
        			int response = skuDetails.getInt("RESPONSE_CODE");
        			
        			// 0 is the billing API's OK code; any other response, or a product id that
        			// does not match ITEM_SKU, ends the thread with no message to the user.
        			if (response == 0) {
        				ArrayList<String> responseList = skuDetails
        						.getStringArrayList("DETAILS_LIST");
        		
        				// Only the first details entry is read, because exactly one SKU was
        				// queried.
        				JSONObject object = new JSONObject(responseList.get(0));
        				String sku = object.getString("productId");
        					
        		        if (sku.equalsIgnoreCase(ITEM_SKU))
        		        {
        		            // A null continuation token asks for the first page of owned items.
        		            Bundle ownedItems = mService.getPurchases(3, getPackageName(), "inapp", null);
        				    int responses = ownedItems.getInt("RESPONSE_CODE");
        				    
        				    if (responses == 0) {
        				    	ArrayList<String> ownedSkus = ownedItems.getStringArrayList("INAPP_PURCHASE_ITEM_LIST");
        				    	
        				    	// Set when any owned SKU matches ITEM_SKU case-insensitively; more
        				    	// than one match still gives true.
        				    	boolean bIsSKUOwned = false;
        	        			for (int i=0; i<ownedSkus.size(); i++) {
        	        		        String skus = ownedSkus.get(i);
        	        		      
	        	        		    if (skus.equalsIgnoreCase(ITEM_SKU)) {
	        	        		    	bIsSKUOwned = true;
	        	        		    }
	        	        		}
        	        			
        	        			if (bIsSKUOwned) {
        	        				// The result dialogs and the download AsyncTask have to be
        	        				// created on the UI thread, so both owned-item branches run
        	        				// from here.
        	        				runOnUiThread(new Runnable() 
        	        				{
        	        					public void run() {
        	        					
		        	        				if (purchase_restore.equalsIgnoreCase("purchase")) {
		        	        					AlertMessageResotore();
		                	        		
		        	        				}
		        	        				
		        	        				if (purchase_restore.equalsIgnoreCase("restore")) {
		        	        					
		        	        					// The analytics event is sent on its own thread so
		        	        					// the UI-thread download start does not wait for it.
		        	        					new Thread(new Runnable() {
		        									public void run() {
		        										addFlurryEventLog_CatalogPurchased("Restore");
		        									}
		        								}).start();
		        	        					
				                	    		// A restore skips the store and downloads at once,
				                	    		// because ownership was already confirmed.
				                	    		startDownloadingCatalogFile();
		        	        				}
        	        					}
	        	        			});
       	        		  		}
        	        			else {
        	        				
        	        				if (purchase_restore.equalsIgnoreCase("purchase")) {
        	        					new Thread(new Runnable() {
											public void run() {
												addFlurryEventLog_CatalogPurchased("Fresh");
											}
										}).start();
        	        					
        	        					// A 36-character random string from [0-9a-z] is passed as
        	        					// the developer payload of the buy request.
        	        					RandomString objRandonString = new RandomString(36);
            				        	Bundle buyIntentBundle = mService.getBuyIntent(3, 
            				        			 getPackageName(), 
            				        			 ITEM_SKU, "inapp", objRandonString.nextString());
            				        	
            				        	// BUY_INTENT holds the store's purchase screen; its result
            				        	// comes back in onActivityResult with request code 1001.
            				        	PendingIntent pendingIntent = buyIntentBundle.getParcelable("BUY_INTENT");
            				        	
            				        	// The store refused the purchase (no BUY_INTENT): nothing is bought
            				        	if (pendingIntent == null) {
            				        		runOnUiThread(new Runnable() {
            				        			public void run() {
            				        				AlertMessagePurchase();
            				        			}
            				        		});
            				        		return;
            				        	}
            				        	startIntentSenderForResult(pendingIntent.getIntentSender(), 
            				        			1001, new Intent(), Integer.valueOf(0), Integer.valueOf(0), 
            				        			Integer.valueOf(0));
    	        				
        	        				}
        	        				
        	        				if (purchase_restore.equalsIgnoreCase("restore")) {
        	        					runOnUiThread(new Runnable() 
        	        					{
        	        						public void run() {
        	        							AlertMessagePurchase();
        	        						}
        	        					});
        	        				}
        	        			}
        				    }
        		        }
        			}
                } catch (RemoteException e) { e.printStackTrace(); } 
                catch (IntentSender.SendIntentException e) { e.printStackTrace(); } 
                catch (JSONException e) { e.printStackTrace(); }
            }
        };
        // The thread is started and not tracked; its outcome reaches the user only through the
        // dialogs and callbacks above.
        thread.start();
	}
	
	/**
	 * Builds random strings over a fixed 36-symbol alphabet; nextString reuses one buffer, so each
	 * call overwrites the previous characters before copying them into a new String.
	 */
	public class RandomString {

		  // class variables
		  private final char[] symbols = new char[36];
		  /**
		   * A non-seeded Random, so each instance produces a different sequence.
		   */
		  private final Random random = new Random();
		  private final char[] buf;
		  
		  /**
		   * Random string generator of the given length
		   * @param length
		   */
		  public RandomString(int length) {
		    // A length of 0 or less is rejected up front; otherwise buf would be empty and
		    // nextString would return "".
		    if (length < 1)
		      throw new IllegalArgumentException("length < 1: " + length);
		    buf = new char[length];

		    // Indices 0 to 9 hold '0' to '9'; indices 10 to 35 hold 'a' to 'z', for example idx 10
		    // gives 'a' + 0 = 'a' and idx 35 gives 'a' + 25 = 'z'.
		    for (int idx = 0; idx < 10; ++idx)
		      symbols[idx] = (char) ('0' + idx);
		    for (int idx = 10; idx < 36; ++idx)
		      symbols[idx] = (char) ('a' + idx - 10);
		  }
		  
		  /** method to get the next series string */
		  public String nextString() {
		    // Each position draws uniformly from the 36 symbols; with length 36, one call gives 36
		    // independent picks.
		    for (int idx = 0; idx < buf.length; ++idx)
		      buf[idx] = symbols[random.nextInt(symbols.length)];
		    return new String(buf);
		  }
	}
	
	/**
	 * Class used to download the Catalog file from server with a progress bar and percentage
	 */
	class DownloadFileFromURL extends AsyncTask<String, String, String> {

		 /**
		 * 
		 * Before starting background thread Show Progress Bar Dialog
		 */
		 @Override
		 protected void onPreExecute() {
		 // Shows a non-cancelable horizontal 0 to 100 progress dialog before the background
		 // polling starts; onPostExecute dismisses it on every path.
		 super.onPreExecute();
		 pDialog = new ProgressDialog(CatalogPicturesBuyActivity.this);
		 pDialog.setMessage("Downloading Package...");
		 pDialog.setIndeterminate(false);
		 pDialog.setMax(100);
		 pDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
		 pDialog.setCancelable(false);
		 pDialog.show();
		 
		 Toast.makeText(CatalogPicturesBuyActivity.this, "Downloading Starts.", Toast.LENGTH_SHORT).show();
		 }

		 /**
		 * Downloading file in background thread
		 * */
		 @Override
		 protected String doInBackground(String... f_url) {
			 try {
				 	// Reads the static file_url, not the f_url argument; both carry the same value
				 	// from startDownloadingCatalogFile.
				 	DownloadManager.Request request=new DownloadManager.Request(Uri.parse(file_url));

					request.setDescription(getResources().getString(R.string.ID_DOWNLOAD_STARTED));
					request.setTitle(sTitleName);

					request.allowScanningByMediaScanner();
					request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE);

					// The system downloads to external storage first, as
					// <external>/<sFolderName>.zip; the file is copied into the app's stickers
					// path further down.
					String completePath = Environment.getExternalStorageDirectory() + File.separator + sFolderName + ".zip";
					File file = new File(completePath);
					Uri uri = Uri.fromFile(file);
					request.setDestinationUri(uri);
					// Needs manager from startDownloadingCatalogFile; the returned id is kept in
					// the static downloadId for polling and later removal.
					downloadId = manager.enqueue(request);

					boolean downloading = true;

				    // Polls the download row every 500 ms until it reports successful or failed. A
				    // failed status closes the cursor and returns null, which makes onPostExecute
				    // show the failure toast.
				    while(downloading) 
				    {
				        DownloadManager.Query q = new DownloadManager.Query();
				        q.setFilterById(downloadId);

				        Cursor cursor = manager.query(q);
				        cursor.moveToFirst();
				        // Both byte counts are read on every pass, so the percentage can be posted
				        // even on the final successful pass.
				        final long bytes_downloaded = cursor.getLong(cursor.getColumnIndex(DownloadManager.COLUMN_BYTES_DOWNLOADED_SO_FAR));
				        final long bytes_total = cursor.getLong(cursor.getColumnIndex(DownloadManager.COLUMN_TOTAL_SIZE_BYTES));

				        if(cursor.getInt(cursor.getColumnIndex(DownloadManager.COLUMN_STATUS))==DownloadManager.STATUS_SUCCESSFUL)
				        {
				            downloading = false;
				        }
				        else if(cursor.getInt(cursor.getColumnIndex(DownloadManager.COLUMN_STATUS))==DownloadManager.STATUS_FAILED)
				        {
				            cursor.close();
				            return null;
				        }

						runOnUiThread(new Runnable() 
						{
							@Override
							public void run() {
							
								// Converts bytes to a whole percent, for example 512 of 2048 bytes
								// gives 512*100/2048 = 25. The value is sent as a string and
								// parsed back in onProgressUpdate.
								DownloadFileFromURL.this
										.publishProgress(""
												+ (int)((bytes_downloaded*100l)/bytes_total));
							}
						});
				        
				        cursor.close();
				        // No sleep after success, so the loop exits straight to the copy.
				        if (downloading)
				        	Thread.sleep(500);
				    }
				    
				    // Copies into the stickers directory under the same <sFolderName>.zip name
				    // that UnzipCatalogFolder opens; a failed copy returns null, so nothing is
				    // unzipped.
				    if (!copyFile(completePath, Common.getT_StickersAppPath(CatalogPicturesBuyActivity.this)+ File.separator + sFolderName + ".zip"))
				    	return null;

					//Deleting the downloaded file from SD card after it is copied in the app directory
					file.delete();
					// A non-null path tells onPostExecute that the zip is in place in the stickers
					// directory.
					return completePath;
	
				} catch (Exception e) {
					LogMaintain.ShowLog(LogType.Error,"Error: ", e.getMessage());
			}

			 return null;
		 }

		 /**
		 * Updating progress bar
		 * */
		 protected void onProgressUpdate(String... progress) {
		 // Setting progress percentage
			 pDialog.setProgress(Integer.parseInt(progress[0]));
		 }

		 /**
		 * After completing background task Dismiss the progress dialog
		 * **/
		 @Override
		 protected void onPostExecute(String file_url) {
			 // Dismissing progress bar before unzipping the catalog
			 pDialog.dismiss();
			 // No path comes back when the download or the copy failed
			 if (file_url == null) {
				 // A null result comes from a failed download status, a failed copy or any caught
				 // exception; the user sees one toast and nothing is unzipped.
				 Toast.makeText(CatalogPicturesBuyActivity.this, "Download failed.", Toast.LENGTH_SHORT).show();
				 return;
			 }
			 
			 // Unzipping starts only after the progress dialog is closed and the copy has
			 // succeeded.
			 new UnzipCatalogFolder().execute();

		 }
	}	
	
	
	/**
	 * Class used to unzip the downloaded catalog folder into the app's stickers directory
	 */
	class UnzipCatalogFolder extends AsyncTask<Void, Void, Void>	{
		/**
		 * Set only by the background catch and read in onPostExecute to pick the failure path.
		 */
		boolean bUnzipFailed = false;

		@Override
		protected void onPreExecute() {
			try {
				progDailog = new ProgressDialog(CatalogPicturesBuyActivity.this);
				progDailog.setMessage(getResources().getString(R.string.catalog_processing));
				// The second setMessage replaces the first, so the dialog shows only the
				// please-wait text.
				progDailog.setMessage(getResources().getString(R.string.catalog_please_wait));
				progDailog.setIndeterminate(true);
				progDailog.setCancelable(false);
				progDailog.setCanceledOnTouchOutside(false);
				progDailog.show();
			} catch(Exception e)	{
				LogMaintain.ShowLog(LogType.Error, "Error: ", e.getMessage());
			}
		}
		
		
		@Override
		protected Void doInBackground(Void... params) {

			File fObbDirectory = new File(Common.getT_StickersAppPath(CatalogPicturesBuyActivity.this)+File.separator);
			// When the stickers directory does not exist nothing is extracted, bUnzipFailed stays
			// false, and onPostExecute takes the success path.
			if (fObbDirectory.exists()) 
			{
				try {
					File fInputFile = new File(fObbDirectory + File.separator + sFolderName + ".zip");
					ZipInputStream zipIn = new ZipInputStream(new FileInputStream(fInputFile));

					ZipEntry entry = zipIn.getNextEntry();
					// The canonical base ends with a separator, so a sibling folder whose name
					// only starts with the same text does not pass the prefix test.
					String sBaseDirPath = fObbDirectory.getCanonicalPath() + File.separator;

					// iterates over entries in the zip file
					while (entry != null) {
						// Entry names are joined to the directory as they are; an entry such as
						// "../x.png" resolves to the parent directory, fails the canonical prefix
						// check and is skipped.
						String filePath = fObbDirectory.getAbsolutePath() + File.separator	+ entry.getName();
						
						// skip entries that would be written outside the stickers directory
						if (!new File(filePath).getCanonicalPath().startsWith(sBaseDirPath)) {
							zipIn.closeEntry();
							entry = zipIn.getNextEntry();
							continue;
						}
						
						if (!entry.isDirectory()) {
							// if the entry is a file, extracts it
							BufferedOutputStream bos = new BufferedOutputStream(new FileOutputStream(filePath));
							// The read buffer is as large as the whole zip file, so one read can
							// take an entire entry.
							byte[] bytesIn = new byte[(int)fInputFile.length()];
							int read = 0;
							while ((read = zipIn.read(bytesIn)) != -1) {
								bos.write(bytesIn, 0, read);
							}
							bos.close();
						} else {
							// if the entry is a directory, make the directory
							File dir = new File(filePath);
							// mkdir creates only the last path element, so a directory entry must
							// follow its parent entry to be created.
							dir.mkdir();
						}
						
						// Each entry is closed before moving on, so the stream is positioned at
						// the start of the next entry's data.
						zipIn.closeEntry();
						entry = zipIn.getNextEntry();
					}
					
					zipIn.close();
				} catch (Exception e) {
					// Any exception during extraction stops the loop; files already written stay
					// in place, and onPostExecute reports the failure.
					bUnzipFailed = true;
					LogMaintain.ShowLog(LogType.Error, "Error: ", e.getMessage());
				}
			}

			return null;
		}

		/**
		 * On failure the activity stays open with a toast. On success the external copy is
		 * deleted, the catalog screen is flagged through its static field, the activity finishes,
		 * and the download record is removed from DownloadManager.
		 */
		@Override
		protected void onPostExecute(Void result) {
				if (bUnzipFailed) {
					progDailog.dismiss();
					Toast.makeText(CatalogPicturesBuyActivity.this, "Download failed.", Toast.LENGTH_SHORT).show();
					return;
				}
				File fInputFile = new File(Environment.getExternalStorageDirectory()+ File.separator + sFolderName + ".zip");
				fInputFile.delete();

				// CatalogActivity reads this static flag, which signals that a catalog folder was
				// downloaded.
				CatalogActivity.bIsCatalogFolderDownloaded 	= true;
				finish();

		        // Removing the entry by downloadId drops the record and any file still at its
		        // destination.
		        manager.remove(downloadId);
                progDailog.dismiss();
		}
		
	}
	
	/** Method used to add Flurry analytics event - sent to be called when user open catalog preview screen */
    private void addFlurryEventLog_CatalogView() {
		// Logs the preview view under the PURCHASE_PREVIEW_CONTROLLER event with a fixed "YES"
		// parameter.
		Map<String, String> objMap = new HashMap<String, String>();
		objMap.put(CommonMethods.PURCHASE_PREVIEW_CONTROLLER, "YES");
		CommonMethods.AddFlurryAnalyticsEvent(objMap,CommonMethods.PURCHASE_PREVIEW_CONTROLLER);
	}	
	
    /** Method used to add Flurry analytics event - sent when user purchases or restores a catalog */
    private void addFlurryEventLog_CatalogPurchased(String sPurchaseType) {
		// Called with "Fresh" for a new purchase and "Restore" for a restore, and tagged with the
		// catalog name from the intent.
		Map<String, String> objMap = new HashMap<String, String>();
		objMap.put(CommonMethods.FLURRY_EVENT_PURCHASE_TYPE,sPurchaseType);
		objMap.put(CommonMethods.FLURRY_EVENT_CATEGORY_NAME,sCatalogPictureName);
		CommonMethods.AddFlurryAnalyticsEvent(objMap,CommonMethods.PURCHASE_DOWNLOAD_TAPPED);
	}	
    
    @Override
	protected void onStart() {
		super.onStart();
		// Starts an analytics session for each visible period and turns on verbose library
		// logging; onStop ends the session.
		FlurryAgent.onStartSession(this,  getResources().getString(R.string.flurry_analytics_Id));
		FlurryAgent.setLogEnabled(true);				//enable the print log from library
		FlurryAgent.setLogEvents(true);					//enable the auto log session start and end
		FlurryAgent.setLogLevel(Log.VERBOSE);			//enable the logging
	}
 
	@Override
	protected void onStop() {
		super.onStop();
		FlurryAgent.onEndSession(this);
	}
}
