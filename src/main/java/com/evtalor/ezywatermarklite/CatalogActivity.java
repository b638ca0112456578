/*
 * Lists the sticker catalogs and marks each one as installed or for sale, depending on whether its
 * folder exists under the stickers path. Taps on a row open either the picker screen or the buy
 * screen. A billing service is bound from uiInit and unbound in onDestroy; Restore All uses it to
 * get owned SKUs, maps them to folder names and queues those names in listFoldersName. Each queued
 * folder is downloaded as a zip by DownloadFileFromURL, and UnzipCatalogFolder then extracts it,
 * deletes the zip and starts the next download, using shared fields as the queue cursor. When the
 * last folder is done the list is rebuilt. onResume closes the screen once the calling editor
 * reports a saved catalog image.
 */
package com.evtalor.ezywatermarklite;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.ActivityNotFoundException;
import android.content.ComponentName;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.ServiceConnection;
import android.graphics.Typeface;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.IBinder;
import android.os.RemoteException;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import com.android.vending.billing.IInAppBillingService;
import com.evtalor.ezyvideowatermarklite.utils.Common;
import com.evtalor.ezywatermark.R;
import com.evtalor.ezywatermarklite.Utils.CommonMethods;
import com.evtalor.ezywatermarklite.Utils.LogMaintain;
import com.evtalor.ezywatermarklite.newdesign.MainActivity;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URL;
import java.net.URLConnection;
import java.util.ArrayList;
import java.util.List;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

public class CatalogActivity extends Activity implements View.OnClickListener
{
	String TAG = "APP_LOG";
	 
	// Overlays
	public static int[] Stickers_listitemsicons  = new int[] { R.drawable.autographs_logo, R.drawable.artistic_logo, R.drawable.emoticons_logo, R.drawable.funkit_logo, R.drawable.cartoons_logo, R.drawable.stickers_logo, R.drawable.skulls_logo, R.drawable.eagles_logo, R.drawable.horoscopes_logo };
	/**
	 * Rows backing the list adapter, in display order. Every rebuild clears this list before
	 * calling loadCatalogDataIntoList, which only appends, so the rows are not duplicated.
	 */
	List<CatalogsData> lCatalogList = new ArrayList<CatalogsData>();
	
	ListView lvCatalogList ;
	Button btnCatalogHeaderBack ;
	TextView tvCatalogText, tvCatalogRestoreAll ;
	public static boolean bIsWatermarkSelected=false;
	/**
	 * Static flag read in onResume. When it is true there, it is reset to false and the list is
	 * rebuilt so the install state is read from disk again.
	 */
	static boolean bIsCatalogFolderDownloaded = false;
	/**
	 * SKUs owned according to the billing service, minus the ad-removal item. The list is cleared
	 * at the start of each query.
	 */
	List<String> listSKUIDs = new ArrayList<String>();
	/**
	 * Download queue of catalog folder names, processed strictly in order. The position of the
	 * folder in progress is kept in iFolderIDForSavingDownloadedImages.
	 */
	List<String> listFoldersName = new ArrayList<String>();
	/**
	 * Index into listFoldersName of the folder now downloading. It is advanced only in
	 * UnzipCatalogFolder.onPostExecute.
	 */
	private int iFolderIDForSavingDownloadedImages = 0 ;
	/**
	 * Folder now being fetched. It builds the zip path in download, unzip and cleanup, and it
	 * appears in both dialog messages, so it must be set before each DownloadFileFromURL starts.
	 */
	private String sFolderNameForSavingDownloadedImages = "" ;
	
	/**
	 * Indeterminate dialog shown while a zip is being extracted.
	 */
	ProgressDialog progDailog = null ;
    /**
     * True when launched with extra "from" equal to "temp". It selects which editor's saved-image
     * flags onResume checks and is forwarded to CatalogPictures.
     */
    boolean checkTemp = false;

	
	/**
	 * Billing binder. It is null until onServiceConnected runs and again after a disconnect,
	 * because bindService returns before the connection exists.
	 */
	IInAppBillingService mService;
	ServiceConnection mServiceConn = new ServiceConnection()
	{
		@Override
		public void onServiceDisconnected(ComponentName name)
		{
			mService = null;
		}

		@Override
		public void onServiceConnected(ComponentName name, IBinder service)
		{
			mService = IInAppBillingService.Stub.asInterface(service);
		}
	};
	
	@Override
	protected void onCreate(Bundle savedInstanceState) 
	{
		super.onCreate(savedInstanceState);
		 
		// Replaces the process-wide handler for uncaught exceptions with MyExceptionHandler, given
		// this activity and SplashActivity.class.
		Thread.setDefaultUncaughtExceptionHandler(new MyExceptionHandler(CatalogActivity.this, SplashActivity.class));
		
		// setMainContent builds the UI unless the string it gets equals the literal deny text,
		// compared ignoring case.
		setMainContent(getString(R.string.allow));
	}	
	
	
	public void setMainContent(String result) 
	{
        if(!result.equalsIgnoreCase("Don't allow the user access"))
        {
        	setContentView(R.layout.activity_catalog) ;
        	
        	Bundle extras = getIntent().getExtras();
        	if (extras != null)
        	{
        		// Only the value "temp" marks a template launch; any other value counts as a
        		// launch from the main screen.
        		if (extras.getString("from").equalsIgnoreCase("temp"))
        		{
        			checkTemp = true;
        			LogMaintain.ShowLog(LogMaintain.LogType.Error, TAG, "FromTemplate");
        		}
        		else
        		{
        			checkTemp = false;
        			LogMaintain.ShowLog(LogMaintain.LogType.Error, TAG, "FromMainActivity");
        		}
        	}
			// Runs even without extras, in which case checkTemp keeps its default of false.
			uiInit();
        }
	}

	private void uiInit()
	{
		lvCatalogList = (ListView) findViewById(R.id.lvCatalogList);
		btnCatalogHeaderBack = (Button) findViewById(R.id.btnCatalogHeaderBack);
		tvCatalogText = (TextView) findViewById(R.id.tvCatalogText);
		tvCatalogRestoreAll = (TextView)findViewById(R.id.tvCatalogRestoreAll);
		
		String sRestoreAll = getResources().getString(R.string.ID_RESTORE_ALL);
		// Puts each word of the label on its own line; for example "Restore All" becomes
		// "Restore\nAll".
		String addline_restore = sRestoreAll.replace(" ", "\n");
		
		tvCatalogRestoreAll.setText(addline_restore);
		
		btnCatalogHeaderBack.setOnClickListener(this);
		tvCatalogRestoreAll.setOnClickListener(this);
		
		
		
		Common.genericSelector( btnCatalogHeaderBack);
		Common.genericSelector( tvCatalogRestoreAll);
		
		tvCatalogRestoreAll.setVisibility(View.GONE);
		
		assignTypefaceToTextFields();
		// Registers the item listener before the adapter is set. The listener reads lCatalogList
		// by position, so list order must match the adapter order.
		RegisterCatalogsListViewClickListener();
		loadCatalogDataIntoList();
		
		// start in-app service
		inAppServiceStartUp();
	}
	
	private void assignTypefaceToTextFields()
	{
		Typeface tfCatalogText = Typeface.createFromAsset(getAssets(),"fonts/HelveticaNeueLTPro-ThEx.otf");
		tvCatalogText.setTypeface(tfCatalogText);
		tvCatalogRestoreAll.setTypeface(tfCatalogText);
	}
	
	/**
	 * Appends nine rows in the same order as Stickers_listitemsicons. Autographs and Artistic are
	 * always installed. Each other catalog is installed, with the forward icon and flag true, when
	 * its folder is a directory; otherwise it shows "$0.99", the download icon and flag false.
	 * Icons are resource ids stored as strings. An exception logs and skips the rest of the rows
	 * and setAdapter.
	 */
	private void loadCatalogDataIntoList()
	{
		try
		{
			// Autographs
			lCatalogList.add(new CatalogsData(1, Integer.toString(getResources().getIdentifier("autographs_logo", "drawable", getPackageName())), "Autographs", "Installed",Integer.toString(getResources().getIdentifier("ic_forword", "drawable", getPackageName())), true));
			
			// Artistic
			lCatalogList.add(new CatalogsData(1, Integer.toString(getResources().getIdentifier("artistic_logo", "drawable", getPackageName())), "Artistic", "Installed",Integer.toString(getResources().getIdentifier("ic_forword", "drawable", getPackageName())), true));
			
			// Emoticons
			File fCatalogDirectoryEmotions = new File(Common.getT_StickersAppPath(this)+File.separator+"Emotions_Faces");
			// isDirectory already returns false for a missing path, so this test succeeds only for
			// an existing directory.
			if (fCatalogDirectoryEmotions.isDirectory() && fCatalogDirectoryEmotions.exists()) 
			{
				lCatalogList.add(new CatalogsData(1, Integer.toString(getResources().getIdentifier("emoticons_logo", "drawable", getPackageName())), "Emoticons", "Installed",Integer.toString(getResources().getIdentifier("ic_forword", "drawable", getPackageName())), true));
			}
			else
			{
				lCatalogList.add(new CatalogsData(1, Integer.toString(getResources().getIdentifier("emoticons_logo", "drawable", getPackageName())), "Emoticons", "$0.99",Integer.toString(getResources().getIdentifier("ic_download", "drawable", getPackageName())), false));
			}
			
			// Fun Kit
			File fCatalogDirectoryFunkit = new File(Common.getT_StickersAppPath(this)+File.separator+"Fun_Kit");
			if (fCatalogDirectoryFunkit.isDirectory() && fCatalogDirectoryFunkit.exists()) 
			{
				lCatalogList.add(new CatalogsData(1, Integer.toString(getResources().getIdentifier("funkit_logo", "drawable", getPackageName())), "FunKit", "Installed",Integer.toString(getResources().getIdentifier("ic_forword", "drawable", getPackageName())), true));
			}
			else
			{
				lCatalogList.add(new CatalogsData(1, Integer.toString(getResources().getIdentifier("funkit_logo", "drawable", getPackageName())), "FunKit", "$0.99",Integer.toString(getResources().getIdentifier("ic_download", "drawable", getPackageName())), false));
			}
			
			// Cartoons
			File fCatalogDirectoryCartoons = new File(Common.getT_StickersAppPath(this)+File.separator+"Cartoons_Kids");
			if (fCatalogDirectoryCartoons.isDirectory() && fCatalogDirectoryCartoons.exists()) 
			{
				lCatalogList.add(new CatalogsData(1, Integer.toString(getResources().getIdentifier("cartoons_logo", "drawable", getPackageName())), "Cartoons", "Installed",Integer.toString(getResources().getIdentifier("ic_forword", "drawable", getPackageName())), true));
			}
			else
			{
				lCatalogList.add(new CatalogsData(1, Integer.toString(getResources().getIdentifier("cartoons_logo", "drawable", getPackageName())), "Cartoons", "$0.99",Integer.toString(getResources().getIdentifier("ic_download", "drawable", getPackageName())), false));
			}
			
			// Stickers
			File fCatalogDirectoryStickers = new File(Common.getT_StickersAppPath(this)+File.separator+"Stickers_Kids");
			if (fCatalogDirectoryStickers.isDirectory() && fCatalogDirectoryStickers.exists()) 
			{
				lCatalogList.add(new CatalogsData(1, Integer.toString(getResources().getIdentifier("stickers_logo", "drawable", getPackageName())), "Stickers", "Installed",Integer.toString(getResources().getIdentifier("ic_forword", "drawable", getPackageName())), true));
			}
			else
			{
				lCatalogList.add(new CatalogsData(1, Integer.toString(getResources().getIdentifier("stickers_logo", "drawable", getPackageName())), "Stickers", "$0.99",Integer.toString(getResources().getIdentifier("ic_download", "drawable", getPackageName())), false));
			}
			
			// Skulls
			File fCatalogDirectorySkulls = new File(Common.getT_StickersAppPath(this)+File.separator+"Skulls_Humans");
			if (fCatalogDirectorySkulls.isDirectory() && fCatalogDirectorySkulls.exists()) 
			{
				lCatalogList.add(new CatalogsData(1, Integer.toString(getResources().getIdentifier("skulls_logo", "drawable", getPackageName())), "Skulls", "Installed",Integer.toString(getResources().getIdentifier("ic_forword", "drawable", getPackageName())), true));
			}
			else
			{
				lCatalogList.add(new CatalogsData(1, Integer.toString(getResources().getIdentifier("skulls_logo", "drawable", getPackageName())), "Skulls", "$0.99",Integer.toString(getResources().getIdentifier("ic_download", "drawable", getPackageName())), false));
			}
			
			// Eagles
			File fCatalogDirectoryEagles = new File(Common.getT_StickersAppPath(this)+File.separator+"Eagles_Birds");
			if (fCatalogDirectoryEagles.isDirectory() && fCatalogDirectoryEagles.exists()) 
			{
				lCatalogList.add(new CatalogsData(1, Integer.toString(getResources().getIdentifier("eagles_logo", "drawable", getPackageName())), "Eagles", "Installed",Integer.toString(getResources().getIdentifier("ic_forword", "drawable", getPackageName())), true));
			}
			else
			{
				lCatalogList.add(new CatalogsData(1, Integer.toString(getResources().getIdentifier("eagles_logo", "drawable", getPackageName())), "Eagles", "$0.99",Integer.toString(getResources().getIdentifier("ic_download", "drawable", getPackageName())), false));
			}
			
			// Horoscopes
			File fCatalogDirectoryHoroscope = new File(Common.getT_StickersAppPath(this)+File.separator+"Horoscope_All");
			if (fCatalogDirectoryHoroscope.isDirectory() && fCatalogDirectoryHoroscope.exists()) 
			{
				lCatalogList.add(new CatalogsData(1, Integer.toString(getResources().getIdentifier("horoscopes_logo", "drawable", getPackageName())), "Horoscope", "Installed",Integer.toString(getResources().getIdentifier("ic_forword", "drawable", getPackageName())), true));
			}
			else
			{
				lCatalogList.add(new CatalogsData(1, Integer.toString(getResources().getIdentifier("horoscopes_logo", "drawable", getPackageName())), "Horoscope", "$0.99",Integer.toString(getResources().getIdentifier("ic_download", "drawable", getPackageName())), false));
			}
			
			lvCatalogList.setDividerHeight(0);
			lvCatalogList.setDivider(null);
			// A new adapter is created on each rebuild, over the same list object.
			lvCatalogList.setAdapter(new CatalogsAdapter(getApplicationContext(), lCatalogList));
		}
		catch(Exception e)
		{
			LogMaintain.ShowLog(LogMaintain.LogType.Error, TAG, "loadCatalogDataIntoList() :"+e.getMessage());
		}
	}
	
	@Override
	public void onClick(View v) 
	{
		// Any exception from either action is logged, and the activity stays open.
		switch (v.getId()) 
        {
        	case R.id.btnCatalogHeaderBack : try
        									 {	          	        									 
        										 finish();	
        									 	}
        									 catch (Exception e) 
        									 {
        										 LogMaintain.ShowLog(LogMaintain.LogType.Error, TAG, "R.id.btnCatalogHeaderBack :"+e.getMessage());
        									 }
											 break;
											 
			case R.id.tvCatalogRestoreAll : try
											{
        										restoreAllPurchases();
											}
        									catch (Exception e) 
        									{
        										LogMaintain.ShowLog(LogMaintain.LogType.Error, TAG, "R.id.tvCatalogRestoreAll :"+e.getMessage());
        									}
        									break;
		}	
	}
	
	
	/**
	 * Needs a connection and a bound billing service. It gathers owned SKUs, builds the folder
	 * queue, and starts only the first download; the rest of the chain runs through the async
	 * tasks.
	 */
	private void restoreAllPurchases()
	{
		try	
		{
			if (checkNetworkStatus())
			{
				// Queries the bound service synchronously on the UI thread and fills listSKUIDs.
				getSKUIsOfPurchasedCatalogs();
				if (listSKUIDs.size()>0)
				{
					// FifaTeamFlags is queued first whenever its path is missing or is not a
					// directory. This happens only when at least one owned SKU was returned.
					File fCatalogDirectoryTeamFlags = new File(Common.getT_StickersAppPath(this)+File.separator+"FifaTeamFlags");
					if (fCatalogDirectoryTeamFlags.exists())
					{
						if (!fCatalogDirectoryTeamFlags.isDirectory())
						{
							listFoldersName.add("FifaTeamFlags");
						}
					}
					else
					{
						listFoldersName.add("FifaTeamFlags");
					}
					
					// Each SKU is mapped to a folder. An empty result, meaning an unknown SKU or a
					// catalog already installed, is not queued.
					for (int iIndex = 0; iIndex < listSKUIDs.size(); iIndex++)
					{
						String sFolderName = getFolderNameFromSKUID(listSKUIDs.get(iIndex));
						if (sFolderName.length()>0)
						{
							listFoldersName.add(sFolderName);
						}
					}
					
					if (listFoldersName.size()>0)
					{
						// Example: queue [FifaTeamFlags, Fun_Kit]. Index 0 downloads
						// FifaTeamFlags.zip here, and the unzip step later advances to Fun_Kit.
						String file_url = setUpFileURL(listFoldersName.get(0)) ;
						sFolderNameForSavingDownloadedImages = listFoldersName.get(0) ;
						new DownloadFileFromURL().execute(file_url);
					}
					else
					{
						// Reached when owned SKUs exist but nothing in the queue needs
						// downloading.
						AlertMessage(getResources().getString(R.string.ID_INAPP_RESTORE_FAILED_MSG));					
					}
				}
				else
				{
					// No owned SKUs remain after the ad-removal item is filtered out, so there is
					// nothing to restore.
					AlertDialog.Builder dlgAlert  = new AlertDialog.Builder(CatalogActivity.this, AlertDialog.THEME_HOLO_LIGHT);
					 dlgAlert.setMessage(getResources().getString(R.string.ID_INAPP_RESTOTE_UNAVAILABLE));

					    dlgAlert.setPositiveButton(getResources().getString(R.string.OK),
					    new DialogInterface.OnClickListener() {
					    public void onClick(DialogInterface dialog, int which) {
							dialog.dismiss();
					    }
					});
					    dlgAlert.setCancelable(false);
					dlgAlert.create().show();
				}
			}
			else
			{
				Common.showNetworkToast(getApplicationContext());
			}
		}
		catch(Exception e)
		{
			LogMaintain.ShowLog(LogMaintain.LogType.Error, TAG, "restoreAllPurchases() :"+e.getMessage());
		}
	}
	
	/**
	 * Maps a SKU, ignoring case, to its catalog folder. It returns "" for SKUs not listed here and
	 * also for folders already present as directories, so callers treat "" as nothing to download.
	 */
	private String getFolderNameFromSKUID(String SKUID)
	{
		String sFolderName = "";
		
		if (SKUID.equalsIgnoreCase("catalog.emoticons.test"))
			{
				sFolderName = "Emotions_Faces" ;
			}
		else if (SKUID.equalsIgnoreCase("catalog.funkit.test"))
			{
				sFolderName = "Fun_Kit" ;
			}
		else if (SKUID.equalsIgnoreCase("catalog.cartoons.test"))
			{
				sFolderName = "Cartoons_Kids" ;
			}
		else if (SKUID.equalsIgnoreCase("catalog.stickers.test"))
			{
				sFolderName = "Stickers_Kids" ;
			}
		else if (SKUID.equalsIgnoreCase("catalog.skulls.test"))
			{
				sFolderName = "Skulls_Humans" ;
			}
		else if (SKUID.equalsIgnoreCase("catalog.eagles.test"))
			{
				sFolderName = "Eagles_Birds" ;
			}
		else if (SKUID.equalsIgnoreCase("catalog.horoscope.test"))
			{
				sFolderName = "Horoscope_All" ;
			}
		
		// An empty name skips the disk check.
		if (sFolderName.length()>0)
		{
			File fCatalogDirectory = new File(Common.getT_StickersAppPath(this)+File.separator+sFolderName);
			if (fCatalogDirectory.exists() && fCatalogDirectory.isDirectory())
			{
				sFolderName = "";
			}
		}
		return sFolderName ;	
	}
	
	/**
	 * For the eight known folder names it returns sBaseURLCatalogs + name + ".zip", for example
	 * "Fun_Kit" gives base + "Fun_Kit.zip"; any other name gives null. Matching ignores case, but
	 * the URL uses the argument exactly as given.
	 */
	private String setUpFileURL(String sFolderName)
	{
		String file_url = null;

		if (sFolderName.equalsIgnoreCase("FifaTeamFlags")) 
		{
			file_url = CommonMethods.sBaseURLCatalogs + sFolderName + ".zip";
		}

		if (sFolderName.equalsIgnoreCase("Emotions_Faces")) 
		{
			file_url = CommonMethods.sBaseURLCatalogs + sFolderName + ".zip";
		}
		
		if (sFolderName.equalsIgnoreCase("Fun_Kit")) 
		{
			file_url = CommonMethods.sBaseURLCatalogs + sFolderName + ".zip";
		}
		
		if (sFolderName.equalsIgnoreCase("Cartoons_Kids")) 
		{
			file_url = CommonMethods.sBaseURLCatalogs + sFolderName + ".zip";
		}
		
		if (sFolderName.equalsIgnoreCase("Stickers_Kids")) 
		{
			file_url = CommonMethods.sBaseURLCatalogs + sFolderName + ".zip";
		}

		if (sFolderName.equalsIgnoreCase("Skulls_Humans")) 
		{
			file_url = CommonMethods.sBaseURLCatalogs + sFolderName + ".zip";
		}
		
		if (sFolderName.equalsIgnoreCase("Eagles_Birds")) 
		{
			file_url = CommonMethods.sBaseURLCatalogs + sFolderName + ".zip";
		}
		
		if (sFolderName.equalsIgnoreCase("Horoscope_All")) 
		{
			file_url = CommonMethods.sBaseURLCatalogs + sFolderName + ".zip";
		}
		return file_url ;
	}

	/**
	 * Runs on every showDialog, after the first creation too, so the message always names the
	 * folder now downloading.
	 */
	@Override
	protected void onPrepareDialog(int id, Dialog dialog) 
	{
		switch (id)
		{
			case progress_bar_type: pDialog.setMessage(getResources().getString(R.string.ID_DOWNLOAD_STARTED)+" "+sFolderNameForSavingDownloadedImages+" "+getResources().getString(R.string.WAIT));
									break;
		}
	}
	
	// Show Progress Dialog while downloading list items
	private ProgressDialog pDialog;
	/**
	 * Dialog id shared by showDialog, dismissDialog and both dialog callbacks.
	 */
	public static final int progress_bar_type = 0; 

	/**
	 * Returns the horizontal dialog for any id. Its maximum of 100 lets the published percentages
	 * be set directly, and it cannot be cancelled, so the chain cannot be interrupted from the
	 * dialog.
	 */
	@Override
	protected Dialog onCreateDialog(int id)
	{
		// Built once for progress_bar_type; onPrepareDialog sets its message on every show
		pDialog = new ProgressDialog(this);
		pDialog.setMax(100);
		pDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
		pDialog.setCancelable(false);
		return pDialog;
	}

	/**
	 * Background Async Task to download file
	 * */
	class DownloadFileFromURL extends AsyncTask<String, String, String> 
	{

		/**
		 * Before starting background thread Show Progress Bar Dialog
		 * */
		@Override
		protected void onPreExecute()
		{
			super.onPreExecute();
			publishProgress("0");
			// The first call builds the dialog through onCreateDialog; later calls reuse it and
			// onPrepareDialog refreshes its message.
			showDialog(progress_bar_type);
		}

		/**
		 * Downloading file in background thread
		 * */
		@Override
		protected String doInBackground(String... f_url) 
		{
			int count;
			try 
			{
				// f_url[0] comes from setUpFileURL. A null or bad URL throws here, and the catch
				// below handles it.
				URL url = new URL(f_url[0]);
				URLConnection connection = url.openConnection();
				// This connection is used only to read the content length; the bytes are read
				// through a second stream from url.openStream.
				connection.connect();
				
				// this will be useful so that you can show a tipical 0-100% progress bar
				int lengthOfFile = connection.getContentLength();
				
				// download the file
				InputStream input = new BufferedInputStream(url.openStream(), 8192);
				
				// Output stream

				String completePath = Common.getT_StickersAppPath(CatalogActivity.this)+File.separator+sFolderNameForSavingDownloadedImages+".zip";

				//Check if the File with same name exist then delete and save it again
				File fDeletePreviousFile = new File(completePath);
				// Removes any leftover zip with the same name before the new one is written.
				if (fDeletePreviousFile.exists())
				{
					fDeletePreviousFile.delete();
				}

				OutputStream output = new FileOutputStream(completePath);
				
				byte data[] = new byte[1024];
				long total = 0;
				
				// Percent example: with lengthOfFile 2,048,000 and total 1,024,000,
				// (1,024,000*100)/2,048,000 gives 50. Because total is a long, the multiplication
				// does not overflow for large files.
				while ((count = input.read(data)) != -1) 
				{
					total += count;
					
					// publishing the progress....
					// After this onProgressUpdate will be called
					publishProgress(""+(int)((total*100)/lengthOfFile));
					
					// writing data to file
					output.write(data, 0, count);
				}
				
				// flushing output
				output.flush();
				
				// closing streams
				output.close();
				input.close();
			} 
			catch (Exception e) 
			{
				// Errors are only logged. The task still returns null, so onPostExecute goes on to
				// the unzip step and the queue continues.
				LogMaintain.ShowLog(LogMaintain.LogType.Error, "Error: ", e.getMessage()); 
			}
			
			return null;
		}

		/**
		 * Updating progress bar
		 * */
		protected void onProgressUpdate(String... progress) 
		{
			// setting progress percentage
			pDialog.setProgress(Integer.parseInt(progress[0]));
		}

		/**
		 * After the download completes, unzip the downloaded catalog folder
		 * **/
		@Override
		protected void onPostExecute(String file_url) 
		{
			// dismiss the dialog after the file was downloaded
			dismissDialog(progress_bar_type);

		    // Extraction starts only after the download finishes, so only one catalog is in
		    // progress at a time.
		    new UnzipCatalogFolder().execute();
		}
	}
	
	
	/**
	 * Extracts the current folder's zip on a background thread between two dialog steps, then
	 * either starts the next queued download or rebuilds the list when the queue is done.
	 */
	class UnzipCatalogFolder extends AsyncTask <Void, Void, Void>
	{
		@Override
		protected void onPreExecute()
		{
			try
			{
				// A new dialog is created for each extraction because each message names a
				// different folder.
				progDailog = new ProgressDialog(CatalogActivity.this);
				progDailog.setMessage(getResources().getString(R.string.catalog_unziping)+" "+ sFolderNameForSavingDownloadedImages+" "+getResources().getString(R.string.WAIT));
			    progDailog.setIndeterminate(true);
			    progDailog.setCancelable(false);
			    progDailog.setCanceledOnTouchOutside(false);
			    progDailog.show();
			    
			}
			catch(Exception e)
			{
				LogMaintain.ShowLog(LogMaintain.LogType.Error, "Error: ", e.getMessage());
			}
		}

		@Override
		protected Void doInBackground(Void... arg0) 
		{
			// Runs off the UI thread; any error inside UnzipFolder is logged there and not
			// reported back here.
			UnzipFolder();
			return null;
		}
		
		@Override
		protected void onPostExecute(Void result)
		{
			progDailog.dismiss();
			
			// The zip is deleted after extraction, whether or not extraction succeeded.
			File fInputFile = new File(Common.getT_StickersAppPath(CatalogActivity.this)+File.separator+sFolderNameForSavingDownloadedImages+".zip");
			if (fInputFile.exists())
			{
				fInputFile.delete();
			}
			
			// Example with three queued folders: at index 0, 2>0 so it moves to 1 and downloads;
			// at index 2, 2>2 is false, so the list is rebuilt.
			if ((listFoldersName.size()-1)>iFolderIDForSavingDownloadedImages)
			{
				iFolderIDForSavingDownloadedImages++;
				String sFile_URL = setUpFileURL(listFoldersName.get(iFolderIDForSavingDownloadedImages));
				sFolderNameForSavingDownloadedImages = listFoldersName.get(iFolderIDForSavingDownloadedImages) ;
				new DownloadFileFromURL().execute(sFile_URL);
			}
			else
			{
				// Clearing first keeps loadCatalogDataIntoList's appends from duplicating rows;
				// the new install state comes from the folders just written.
				lCatalogList.clear();
				loadCatalogDataIntoList();
			}
		}
	}
	
	//Function to unzip the folder to the given destination
	public void UnzipFolder()
	{
	        // Extracts the zip named by sFolderNameForSavingDownloadedImages into the stickers
	        // path, keeping the entry paths. If the target directory is missing, nothing happens.
	        File fObbDirectory = new File(Common.getT_StickersAppPath(this)+File.separator);
			 if (fObbDirectory.exists())
			 {
			    	try
			    	{
			    		File fInputFile = new File(fObbDirectory+File.separator+sFolderNameForSavingDownloadedImages+".zip");
			    		ZipInputStream zipIn = new ZipInputStream(new FileInputStream(fInputFile));
			    		// The trailing separator means a sibling directory whose name merely
			    		// starts with the same text does not pass the prefix check.
			    		String sTargetCanonicalPath = fObbDirectory.getCanonicalPath() + File.separator;
			    		ZipEntry entry = zipIn.getNextEntry();
			    		// iterates over entries in the zip file
			    		while (entry != null) 
			    		{
			    			// Entry names are joined to the target directory as given, so nested
			    			// names keep their subfolders.
			    			String filePath = fObbDirectory.getAbsolutePath() + File.separator + entry.getName();
			    			// skip entries that would be written outside the target directory
			    			if (!new File(filePath).getCanonicalPath().startsWith(sTargetCanonicalPath))
			    			{
			    				// Example: an entry named "../x.png" resolves outside the target
			    				// directory, so it is closed and skipped without being written.
			    				zipIn.closeEntry();
			    				entry = zipIn.getNextEntry();
			    				continue;
			    			}
			    			if (!entry.isDirectory())
			    			{
			    				// if the entry is a file, extracts it
			    				BufferedOutputStream bos = new BufferedOutputStream(new FileOutputStream(filePath));
			    				byte[] bytesIn = new byte[(int) fInputFile.length()];
			    				int read = 0;
			    				
			    				// read returns -1 at the end of the current entry, not the whole
			    				// archive, so each file gets only its own bytes.
			    				while ((read = zipIn.read(bytesIn)) != -1)
			    				{
			    					bos.write(bytesIn, 0, read);
			    				}

			    				bos.close();
			    			} 
			    			else 
			    			{
			    				// if the entry is a directory, make the directory
			    				File dir = new File(filePath);
			    				// mkdir creates only the last level, so a parent directory must
			    				// come from an earlier entry or already exist.
			    				dir.mkdir();
			    			}
			    			zipIn.closeEntry();
			    			entry = zipIn.getNextEntry();
			    		}

			    		zipIn.close();
				}
				catch(Exception e)
				{
					LogMaintain.ShowLog(LogMaintain.LogType.Error, "Error: ", e.getMessage());
				}
			}
	}
	

		/**
		 * Uses billing API version 3, type "inapp" and a null continuation token, so only the
		 * first page of owned items is read. It fills listSKUIDs only when RESPONSE_CODE is 0. It
		 * needs mService, which is set asynchronously after bindService.
		 */
		private void getSKUIsOfPurchasedCatalogs()
		{
			try
			{
				listSKUIDs.clear();
				Bundle ownedItems = mService.getPurchases(3, getPackageName(), "inapp", null);
				int responses = ownedItems.getInt("RESPONSE_CODE");
				if (responses==0)
				{
					ArrayList<String> ownedSkus = ownedItems.getStringArrayList("INAPP_PURCHASE_ITEM_LIST");
				
					for (int i = 0; i < ownedSkus.size(); ++i) 
					{
						// The ad-removal purchase has no catalog folder, so it is left out of the
						// restore list.
						if (!ownedSkus.get(i).equalsIgnoreCase("com.evtalor.ezywatermarklite.disableads.test"))	
						{
							listSKUIDs.add(ownedSkus.get(i));							
						} 
					}
				}
			}
			catch (RemoteException e) 
			{
				e.printStackTrace();
			}
		}
		
	/**
	 * Unbinding is skipped while mService is null.
	 */
	@Override
	public void onDestroy()
	{
		super.onDestroy();
		if (mService != null)
		{
			unbindService(mServiceConn);
		}
	}
	
	/**
	 * Setting the package makes the bind intent explicit, so it targets the store app's billing
	 * service; the binder arrives later in mServiceConn.
	 */
	private void inAppServiceStartUp()
	{
		Intent serviceIntent = new Intent("com.android.vending.billing.InAppBillingService.BIND");
		serviceIntent.setPackage("com.android.vending");
		bindService(serviceIntent, mServiceConn, Context.BIND_AUTO_CREATE);
	}
	
	public void RegisterCatalogsListViewClickListener() 
	{
		lvCatalogList.setOnItemClickListener(new AdapterView.OnItemClickListener() 
		{

			@Override
			public void onItemClick(AdapterView<?> parent, View v, int position, long id) 
			{
				// Get the item that was clicked
				CatalogsData objCatalogsData = lCatalogList.get(position);
				
				// Rows with the downloaded flag open the picker; all others open the buy screen.
				if (objCatalogsData.isCatalog_isDownloaded())
				{
					// In the lite package, the first row (Autographs) shows the upgrade dialog
					// instead of opening its pictures.
					if (position == 0 && getApplicationContext().getPackageName().equalsIgnoreCase("com.evtalor.ezywatermarklite"))
					{
						showUpgradeDialogue(getResources().getString(R.string.ID_ADD_AUTOGRAPH));
				}
					else
					{
			    	// Launch activity to pick the a watermark from preciously purchased catalogs
					Intent intent = new Intent(CatalogActivity.this, CatalogPictures.class);
					intent.putExtra("catalog_id", objCatalogsData.getCatalog_id());
					intent.putExtra("catalog_name", objCatalogsData.getCatalog_name());

                    // checkTemp is forwarded as a boolean extra under the key "from".
                    intent.putExtra("from", checkTemp);

                    startActivity(intent);
					}
				}
				else
				{
					// Launche activity to pick the watermark from find catalogs that can be purchased
					Intent intent = new Intent(CatalogActivity.this, CatalogPicturesBuyActivity.class);
					intent.putExtra("catalog_id", objCatalogsData.getCatalog_id());
					intent.putExtra("catalog_name", objCatalogsData.getCatalog_name());

                    startActivity(intent);
				}
			}
		});
	}
	
	/**
	 * Closes this screen once the editor it was opened from reports a saved catalog image, then
	 * rebuilds the list if a download was flagged.
	 */
	@Override
	protected void onResume()
	{
		super.onResume();	
		try
		{
			if (checkTemp == true)
			{
				if (EditTemplateActivity.bIsCatalogImageSaved && EditTemplateActivity.sCatalogSavedImagePath != "")
				{
					finish();
				}

				if (bIsCatalogFolderDownloaded)
				{
					bIsCatalogFolderDownloaded = false;
					lCatalogList.clear();
					loadCatalogDataIntoList();
				}
			}
			else
			{
				// Both branches check the same MainActivity fields, so isVideoWatermark does not
				// change the outcome here.
				if (CommonMethods.isVideoWatermark)
				{
					if (MainActivity.bIsCatalogImageSaved && MainActivity.sCatalogSavedImagePath != "")
					{
						finish();
					}
				}
				else
				{
					if (MainActivity.bIsCatalogImageSaved && MainActivity.sCatalogSavedImagePath != "")
					{
						finish();
					}
				}

				if (bIsCatalogFolderDownloaded)
				{
					bIsCatalogFolderDownloaded = false;
					lCatalogList.clear();
					loadCatalogDataIntoList();
				}
			}
		}
		catch(Exception e)
		{
			LogMaintain.ShowLog(LogMaintain.LogType.Error, TAG, "onResume :"+e.getMessage());
		}
	}
	
	/**
	 * Non-cancellable dialog that offers to open the pro app's store page, or to dismiss it with
	 * the later button.
	 */
	private void showUpgradeDialogue(String sInputString)
	{
		AlertDialog.Builder dlgAlert  = new AlertDialog.Builder(CatalogActivity.this, AlertDialog.THEME_HOLO_LIGHT);
		 dlgAlert.setMessage(sInputString);
		 dlgAlert.setMessage(getResources().getString(R.string.ID_BUY_PRO_VERSION));

		    dlgAlert.setPositiveButton(getResources().getString(R.string.ID_BUY_NOW),
		    new DialogInterface.OnClickListener()
		    {
		    	public void onClick(DialogInterface dialog, int which)
		    	{
		    		// Check for network.
		    		if (checkNetworkStatus())
					{
		    			// Launch Google Play store
						try
						{
							// Tries the store app's market scheme first and falls back to the web
							// page when no activity handles it.
							startActivity(new Intent(Intent.ACTION_VIEW,Uri.parse("market://details?id="+"com.evtalor.ezywatermarkpro")));
						}
						catch(ActivityNotFoundException e)
						{
							startActivity(new Intent(Intent.ACTION_VIEW,Uri.parse("http://play.google.com/store/apps/details?id="+"com.evtalor.ezywatermarkpro")));
						}
			    		dialog.dismiss();
		    		}
		    		else
					{
						Common.showNetworkToast(getApplicationContext());
						dialog.dismiss();
					}
		    	}
		});
		    dlgAlert.setNegativeButton(getResources().getString(R.string.ID_LATER), new DialogInterface.OnClickListener(){

		    	public void onClick(DialogInterface dialog, int which)
		    	{
		    		dialog.dismiss();
		    	}
		    });
		    
		dlgAlert.setCancelable(false);
		dlgAlert.create().show();
	}
	
	/**
	 * Returns true when either Wi-Fi or mobile data is connected. Any exception, such as a missing
	 * network type, is logged and gives false.
	 */
	public boolean checkNetworkStatus()
	{
		boolean isAvaiable = false ;
		try
		{
			ConnectivityManager connMgr = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
			NetworkInfo wifi = connMgr.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
			NetworkInfo mobile = connMgr.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);

			if (wifi.isConnected() || mobile.isConnected())
			{
				isAvaiable = true;
			}
		}
		catch(Exception e)
		{
			LogMaintain.ShowLog(LogMaintain.LogType.Error, TAG, "Exception while checking network status.");
			isAvaiable = false;       
		}
		return isAvaiable ;
	}
	
	/**
	 * Single-button alert that only dismisses. Unlike the other dialogs here, it keeps the default
	 * cancelable behaviour.
	 */
	private void AlertMessage(String sMessage)
	{
		AlertDialog.Builder dlgAlert  = new AlertDialog.Builder(CatalogActivity.this, AlertDialog.THEME_HOLO_LIGHT);
		 dlgAlert.setMessage(sMessage);

		    dlgAlert.setPositiveButton(getResources().getString(R.string.OK),
		    new DialogInterface.OnClickListener()
		    {
		    	public void onClick(DialogInterface dialog, int which)
		    	{
		    		dialog.dismiss();
		    	}
			});
		dlgAlert.create().show();
	}
	
}
