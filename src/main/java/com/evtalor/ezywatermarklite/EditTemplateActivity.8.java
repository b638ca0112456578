package com.evtalor.ezywatermarklite;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.RelativeLayout;
import com.evtalor.ezyvideowatermarklite.utils.Common;
import com.evtalor.ezywatermark.R;
import com.evtalor.ezywatermarklite.Utils.CommonMethods;
import com.evtalor.ezywatermarklite.Utils.LogMaintain;
import com.evtalor.ezywatermarklite.custom.HorizontalListView;
import com.evtalor.ezywatermarklite.custom.RecentAdapter;
import com.evtalor.ezywatermarklite.templates.TempBean;
import com.evtalor.ezywatermarklite.templates.Template;
import com.evtalor.ezywatermarklite.templates.TemplateRecentAdapter;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.channels.FileChannel;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import org.json.JSONObject;

/**
 * Screen for picking recent watermark images and saved templates. It also loads save settings and
 * shows the Lite upgrade and limit dialogs. The recent images are kept as numbered slots 1 to 20,
 * each with a thumbnail of the same slot number.
 */
public class EditTemplateActivity extends Activity implements View.OnClickListener ,AdapterView.OnItemClickListener
{
	/*************************************************************************************************
	 * VARIABLE LIST
	 *************************************************************************************************/
	
	//Tag for LogCat
	static String                          TAG                                                  = "EVTALOR_LOG_Template";
	
	static Context                         context;
	
	ArrayList<File> template_json_file;
	
	ArrayList<TempBean> json_String_array;
	
	RecentAdapter                          recentAdapter;
	
	TemplateRecentAdapter                          recentAdapterTemplate;
	
	/**
	 * Paths of the recent thumbnails shown, in list position order.
	 */
	public static ArrayList<String>        arFilePaths;
	
	HorizontalListView listView_Recent;
	
	HorizontalListView listView_Template;
	
	
	
	//Logo Image Path
	static String                          strLogoImagePath                                        = "";
	
	boolean                                bMainMenuViewOpen                                    = false;
	
	RelativeLayout                         rlMainMenu;
	
	// To add image as watermark or not
	public static boolean                  bAddRecentImageAsWatermark                           = true;
	
	View                                   vTransparentArea;
	
	static boolean                         bIsRecentImageAsWatermarkMerged                      = false;
	
	static String                          sSettingPREFERENCES                                  = "EzyWatermarkSettingPreferences";
	
	static String                          sFacebookLogin                                       = "FacebookLogin";
	
	static String                          sSaveImageFormat                                     = "ImageFormat";
	
	static String                          sSaveImageResolution                                 = "ImageResolution";
	
	static String                          sSaveImageResolutionDimension                        = "ImageResolutionDimension";
	
	static String                          sShadowColor                                         = "ShadowColor";
	
	static String                          sDisableAds                                         = "DisableAds";
	
	public static String                          sSaveImageFormatValue                             = "";
	
	// Save image Resolution
	static int                             iSaveImageResolutionWidth                            = 0;
	
	static int                             iSaveImageResolutionHeight                           = 0;
	
	// Shadow Color
	static int                             iShadowColor                                         = 0xff000000;
	
	// For Ezy Watermark Lite version
	String                                 strWatermarkTypeName;
	
	ArrayList<String>                      arrlstWatermarkType;
	
	/**
	 * Watermarks currently placed. A non-empty list makes template selection ask before replacing
	 * them.
	 */
	static List<WatermarkImageText>        listWatermarkImageText                               = new ArrayList<WatermarkImageText>();
	
	Button  btnMainMenuBack,btnSave ;
	
	
	/*************************************************************************************************
	 * TO SAVE RECENTLY MARKED/SAVED WATERMARK IMAGE
	 *************************************************************************************************/
	private void saveRecentlyMarkedWatermarkImage(String recentlySavedImagePath)
	{
		try
		{
			LogMaintain.ShowLog(LogMaintain.LogType.Debug, TAG,"recentlySavedImagePath: " + recentlySavedImagePath);
			File fDirectory = Common.getT_RecentySavedWatermarkImages(this);
			if(!fDirectory.exists())
			{
				// mkdir creates only the last directory level. The check below skips the save if
				// that fails.
				fDirectory.mkdir();
			}
			if(fDirectory.exists())
			{
				int iRandomNumber = 1;
				
				String sSavedImageFileName = "RecentySavedWatermarkImages_" + iRandomNumber + ".jpg";
				File fRecentlySavedWatermarkImage = new File(fDirectory, sSavedImageFileName);
				File[] listFiles = fDirectory.listFiles();
				// Twenty or more stored images means the store is full. The image in slot 1 is
				// dropped before the new one is added, which keeps the count at twenty.
				if(listFiles.length > 19)
				{
					fRecentlySavedWatermarkImage.delete();
					
					File listFilesForRenaming[] = fDirectory.listFiles();
					// After slot 1 is deleted, each remaining file moves down one slot, _2 to _1
					// and so on. With 20 files, 19 remain after the delete, so the loop runs over
					// indexes 2 to 20 and leaves _1 to _19, with _20 free.
					for(int index = 2; index <= listFilesForRenaming.length + 1; index++)
					{
						sSavedImageFileName = "RecentySavedWatermarkImages_" + index + ".jpg";
						// for recently saved watermark images having name with the sequence like -
						// RecentySavedWatermarkImages_1.jpg
						// RecentySavedWatermarkImages_2.jpg
						// RecentySavedWatermarkImages_3.jpg
						// & so on............
						File fFrom = new File(fDirectory, sSavedImageFileName);
						sSavedImageFileName = "RecentySavedWatermarkImages_" + (index - 1) + ".jpg";
						File fTo = new File(fDirectory, sSavedImageFileName);
						fFrom.renameTo(fTo);
					}
				}
				
				// Take the first free slot, starting at 1. After a rotation slots 1 to 19 exist,
				// so the new image lands in slot 20. On an empty directory it lands in slot 1.
				while(fRecentlySavedWatermarkImage.exists())
				{
					iRandomNumber += 1;
					sSavedImageFileName = "RecentySavedWatermarkImages_" + iRandomNumber + ".jpg";
					fRecentlySavedWatermarkImage = new File(fDirectory, sSavedImageFileName);
				}
				// Copies the saved image byte for byte into the chosen slot.
				FileChannel source = new FileInputStream(recentlySavedImagePath).getChannel();
				FileChannel destination = new FileOutputStream(fRecentlySavedWatermarkImage).getChannel();
				if(destination != null && source != null)
				{
					destination.transferFrom(source, 0, source.size());
				}
				if(source != null)
				{
					source.close();
				}
				if(destination != null)
				{
					destination.close();
				}
			}
		}
		catch(Exception e)
		{
			LogMaintain.ShowLog(LogMaintain.LogType.Error, TAG,"saveRecentlyMarkedWatermarkImage() :" + e.getMessage());
		}
	}
	/**
	 * Stores a small thumbnail of the image using the same slot rotation as the full-size store.
	 */
	private void saveRecentlyMarkedWatermarkImage_Thumbnail(String recentlySavedImagePath)
	{
		try
		{
		
			File fDirectory = Common.getT_RecentySavedWatermarkImages_Thumbnail(context);
			if(!fDirectory.exists())
			{
				fDirectory.mkdir();
			}
			if(fDirectory.exists())
			{
				int iRandomNumber = 1;
				
				String sSavedImageFileName = "RecentySavedWatermarkImages_Thumbnail_" + iRandomNumber + ".jpg";
				File fRecentlySavedWatermarkImage = new File(fDirectory, sSavedImageFileName);
				File[] listFiles = fDirectory.listFiles();
				// Same rotation as the full-size store. The names must stay in step, because a
				// thumbnail slot number is used to find its full-size image.
				if(listFiles.length > 19)
				{
					fRecentlySavedWatermarkImage.delete();
					
					File listFilesForRenaming[] = fDirectory.listFiles();
					for(int index = 2; index <= listFilesForRenaming.length + 1; index++)
					{
						sSavedImageFileName = "RecentySavedWatermarkImages_Thumbnail_" + index + ".jpg";
						// for recently saved watermark thumbnails having name with the sequence like -
						// RecentySavedWatermarkImages_Thumbnail_1.jpg
						// RecentySavedWatermarkImages_Thumbnail_2.jpg
						// RecentySavedWatermarkImages_Thumbnail_3.jpg
						// & so on............
						File fFrom = new File(fDirectory, sSavedImageFileName);
						sSavedImageFileName = "RecentySavedWatermarkImages_Thumbnail_" + (index - 1) + ".jpg";
						File fTo = new File(fDirectory, sSavedImageFileName);
						fFrom.renameTo(fTo);
					}
				}
				
				while(fRecentlySavedWatermarkImage.exists())
				{
					iRandomNumber += 1;
					sSavedImageFileName = "RecentySavedWatermarkImages_Thumbnail_" + iRandomNumber + ".jpg";
					fRecentlySavedWatermarkImage = new File(fDirectory, sSavedImageFileName);
				}
				
				// The thumbnail is decoded for a 100 by 100 target and written as PNG, whatever
				// the file name says.
				Bitmap objBitmap = decodeSampledBitmapFromUri(recentlySavedImagePath, 100, 100);
				
				try
	            {
	              FileOutputStream out = new FileOutputStream(fRecentlySavedWatermarkImage);
	              objBitmap.compress(Bitmap.CompressFormat.PNG, 90, out);
	              out.flush();
	              out.close();
	            }
	            catch (Exception e)
	            {
	              e.printStackTrace();
	            }
			
				
				
			}
		}
		catch(Exception e)
		{
			LogMaintain.ShowLog(LogMaintain.LogType.Error, TAG,"saveRecentlyMarkedWatermarkImage_Thumbnail() :" + e.getMessage());
		}
	}
	
	/**
	 * Decodes a downscaled copy of the image at path. The bounds-only pass allocates no pixels.
	 * Its outWidth and outHeight feed calculateInSampleSize. Returns null if the file cannot be
	 * decoded.
	 */
	public Bitmap decodeSampledBitmapFromUri(String path, int reqWidth, int reqHeight) {

		  Bitmap bm = null;

		  // First decode with inJustDecodeBounds=true to check dimensions
		  final BitmapFactory.Options options = new BitmapFactory.Options();
		  options.inJustDecodeBounds = true;
		  BitmapFactory.decodeFile(path, options);

		  // Calculate inSampleSize
		  options.inSampleSize = calculateInSampleSize(options, reqWidth, reqHeight);

		  // Decode bitmap with inSampleSize set
		  options.inJustDecodeBounds = false;

		  bm = BitmapFactory.decodeFile(path, options);
		  
		  return bm;

		}

	/**
	 * Reloads all templates from disk into the template list and sets what a click on each one
	 * does.
	 */
	private void getAllRecentlySavedImagesTemplate()
	{
		try
		{
			if(template_json_file != null) {
				template_json_file.size();
			}

			template_json_file=null;
			json_String_array=null;
			
			// getAllTemplates fills template_json_file, so both lists must exist before it is
			// called.
			template_json_file=new ArrayList<>();
			json_String_array=new ArrayList<>();

			try {

				getAllTemplates();

				String jsonSTR="";
				if (template_json_file.size() > 0) {
					// Files are read from last to first, so the list shows templates in reverse of
					// the order getAllTemplateFolders added them. One bad file stops the loop, and
					// only the templates read before it are shown.
					for (int i = template_json_file.size() - 1; i >= 0; i--) {
						jsonSTR = Template.readJSONTemplate(template_json_file.get(i));
						JSONObject jsonObj = new JSONObject(jsonSTR);
						String jsonString = jsonObj.getString("folderpath");
						String date = jsonObj.getString("date");
						json_String_array.add(new TempBean("Template " + i + 1, jsonString, date));
						LogMaintain.ShowLog(LogMaintain.LogType.Debug, "JSON " + i + " : " + jsonString);
					}
				}
			}catch (Exception e) {

				e.printStackTrace();
			}

			LogMaintain.ShowLog(LogMaintain.LogType.Error, TAG,"getAllRecentlySavedImagesTemplate() : " + json_String_array.size());

			recentAdapterTemplate = new TemplateRecentAdapter(context,json_String_array);
			listView_Template.setAdapter(recentAdapterTemplate);

			listView_Template.setOnItemClickListener(new AdapterView.OnItemClickListener()
			{

				@Override
				public void onItemClick(AdapterView<?> parent, View view, int position, long id)
				{
					// In the Lite package only the first template can be applied directly. Any
					// other position shows dialog 5.
					if(getApplicationContext().getPackageName().equalsIgnoreCase(CommonMethods.sPackageNameEzyWatermarkLite) && position > 0)
					{
						dialogSettings(5, "recent", position,getResources().getString(R.string.WMARK_REPLACE),null);
					}
					else
					{
						
							TempBean obj =json_String_array.get(position);
		
							// If watermarks are already placed, the user confirms the replacement
							// through dialog 7. Otherwise the template is applied at once.
							if(listWatermarkImageText.size()>0){
								dialogSettings(7, "recent", position, getResources()
										.getString(R.string.WMARK_REPLACE), obj);
							}else
								applyTemplateonCanvas(true,obj);
					}
				}
			});

		
		}
		catch(Exception e)
		{
			e.printStackTrace();
			LogMaintain.ShowLog(LogMaintain.LogType.Error, TAG,"getAllRecentlySavedImagesTemplate() :" + e.getMessage());
		}
	}

	private void getAllTemplates() {

		Template.getAllTemplateFolders(context, template_json_file);


	}

	/*************************************************************************************************
	 * TO GET ALL RECENTLY SAVED WATERMARK IMAGES
	 *************************************************************************************************/
	private void getAllRecentlySavedImages()
	{
		try
		{
			// The list is rebuilt on every call. Click positions index into this list, so it must
			// match what the adapter shows.
			arFilePaths = null;
			arFilePaths = new ArrayList<String>();
			File fDirectory = Common.getT_RecentySavedWatermarkImages_Thumbnail(context);
			if(fDirectory.exists())
			{
				File[] listFiles = fDirectory.listFiles();
				// With no thumbnails, the adapter and click listener are left as they were.
				if(listFiles.length > 0)
				{
					String filePath;
					int sizeR;
					// At most 20 thumbnails are listed, taken in reverse of listFiles order. With
					// 25 files, indexes 19 down to 0 are added. With 5 files, indexes 4 down to 0.
					if(listFiles.length > 20)
						sizeR = 19;
					else
						sizeR = listFiles.length - 1;
					for(int index = sizeR; index >= 0; index--)
					{
						filePath = listFiles[index].getAbsolutePath();
						arFilePaths.add(filePath);
						LogMaintain.ShowLog(LogMaintain.LogType.Error, "RecentFilePath: ", "RecentFilePath: " + filePath);
					}
					recentAdapter = new RecentAdapter(context, arFilePaths);
					listView_Recent.setAdapter(recentAdapter);
					listView_Recent.setOnItemClickListener(this);
				}				
				
			}
		}
		catch(Exception e)
		{
			e.printStackTrace();
			LogMaintain.ShowLog(LogMaintain.LogType.Error, TAG, "getAllRecentlySavedImages() :" + e.getMessage());
		}
	}	
	
	
	/*************************************************************************************************
	 * TO HANDLE THE CLICK ON RECENT SAVED WATERMARK IMAGE
	 *************************************************************************************************/
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id)
	{
		LogMaintain.ShowLog(LogMaintain.LogType.Error, "RecentID: ", "RecentID: " + position + " Size: " + arFilePaths.size());
		// In the Lite package only the first recent item can be applied. Any other position shows
		// dialog 5.
		if(getApplicationContext().getPackageName().equalsIgnoreCase(CommonMethods.sPackageNameEzyWatermarkLite) && position > 0)
		{
			dialogSettings(5, "recent", position,getResources().getString(R.string.WMARK_REPLACE),null);
		}
		else
		{
			boolean bExecuteProcess = true;
			// The Lite package allows one recent-image watermark. The first use records the type
			// and goes ahead. A later use finds the type and shows dialog 1 instead.
			if(getApplicationContext().getPackageName().equalsIgnoreCase(CommonMethods.sPackageNameEzyWatermarkLite))
			{
				boolean bItemFound = false;
				for(int iIndex = arrlstWatermarkType.size() - 1; iIndex >= 0; iIndex--)
				{
					String strListItem = arrlstWatermarkType.get(iIndex);
					if(strListItem.equalsIgnoreCase("camera_library_facebook_catalog_recent"))
					{
						bItemFound = true;
						bExecuteProcess = false;
						break;
					}
				}
				if(!bItemFound)
				{
					arrlstWatermarkType.add("camera_library_facebook_catalog_recent");
					bExecuteProcess = true;
				}
			}
			if(bExecuteProcess)
			{
				String str = arFilePaths.get(position);
				// Map the thumbnail file name back to the full-size image file name
				String[] strArraySlash = str.split("/");
				String[] strArrayUnderscore = strArraySlash[strArraySlash.length - 1].split("_");
				// For example, "RecentySavedWatermarkImages_Thumbnail_7.jpg" splits on "_" into
				// three parts, and this builds "RecentySavedWatermarkImages_7.jpg". It relies on
				// the prefix itself holding no underscore.
				String strPath = strArrayUnderscore[0] + "_" + strArrayUnderscore[2];
				LogMaintain.ShowLog(LogMaintain.LogType.Error, "RecentID: ", "RecentID: " + strPath + " ID: " + position);
				// If no full-size image has the matching slot number, the thumbnail itself is used
				// as the logo.
				if((new File(Common.getT_RecentySavedWatermarkImages(context).getAbsolutePath() + "/" + strPath)).exists())
				{
					strLogoImagePath = new File(Common.getT_RecentySavedWatermarkImages(context).getAbsolutePath() + "/" + strPath).getAbsolutePath();
				}
				else
				{
					strLogoImagePath = str;
				}
				
				File fDirectory = Common.getT_EzyWatermarkCatalogImage(context);
				if(!fDirectory.exists())
				{
					fDirectory.mkdir();
				}
				if(fDirectory.exists())
				{
					SimpleDateFormat dateFormat = new SimpleDateFormat("yyyyMMdd_HH_mm_ss");
					String currentTimeStamp = dateFormat.format(new Date());
					
					// The name is stamped to the second, so two picks within the same second
					// target the same catalog file.
					File fCatalogRecentImage = new File(fDirectory, "Recent_" + currentTimeStamp + ".jpg");
					
					FileChannel source;
					try
					{
						source = new FileInputStream(strLogoImagePath).getChannel();
						LogMaintain.ShowLog(LogMaintain.LogType.Error, "RecentPath:", "Recent PAth: " + strLogoImagePath);
						FileChannel destination = new FileOutputStream(fCatalogRecentImage).getChannel();
						// strLogoImagePath moves to the catalog copy only after the transfer runs.
						// If opening either file throws, it keeps pointing at the recent image.
						if(destination != null && source != null)
						{
							destination.transferFrom(source, 0, source.size());
							strLogoImagePath = fCatalogRecentImage.getAbsolutePath();
						}
						if(source != null)
						{
							source.close();
						}
						if(destination != null)
						{
							destination.close();
						}
					}
					catch(FileNotFoundException e)
					{
						e.printStackTrace();
					}
					catch(IOException e)
					{
						e.printStackTrace();
					}
				}
					
				rlMainMenu.setVisibility(View.INVISIBLE);
				btnMainMenuBack.setVisibility(View.VISIBLE);
				btnSave.setVisibility(View.VISIBLE);
				vTransparentArea.setVisibility(View.GONE);
				bMainMenuViewOpen = false;
				// The flag is false only while addLogoImage runs and is set back to true straight
				// after.
				bAddRecentImageAsWatermark = false;
				strWatermarkTypeName = "Recent";
				addLogoImage();
				bAddRecentImageAsWatermark = true;
				bIsRecentImageAsWatermarkMerged = true;
			}
			else
			{
				dialogSettings(1, "recent", position,getResources().getString(R.string.WMARK_REPLACE),null);
			}
		}
	}
	
	/*************************************************************************************************
	 * CHECK FACEBOOK PREFERENCE
	 *************************************************************************************************/
	private void checkFacebookPreferences()
	{
		try
		{
			SharedPreferences sharedpreferences = getSharedPreferences(sSettingPREFERENCES, Context.MODE_PRIVATE);
			if(sharedpreferences.contains(sFacebookLogin))
			{
				sharedpreferences.getString(sFacebookLogin, "").equalsIgnoreCase("");
			}
		}
		catch(Exception e)
		{
			LogMaintain.ShowLog(LogMaintain.LogType.Error, TAG, "checkFacebookPreferences() :" + e.getMessage());
		}
	}

	
	/*************************************************************************************************
	 * LOAD PREFERENCES FOR SAVE FORMAT AND RESOLUTION
	 *************************************************************************************************/
	public void setSharedPreferencesForSaveImageFormatAndResolution()
	{
		SharedPreferences sharedpreferences = getSharedPreferences(sSettingPREFERENCES, Context.MODE_PRIVATE);
		
		if(sharedpreferences.contains(sSaveImageFormat))
		{
			// A stored "1" selects png and any other stored value selects jpg. If the key is
			// absent, the earlier value is kept, which starts as "".
			if(sharedpreferences.getString(sSaveImageFormat, "").equalsIgnoreCase("1"))
			{
				sSaveImageFormatValue = "png";
			}
			else
			{
				sSaveImageFormatValue = "jpg";
			}
		}
		if(sharedpreferences.contains(sSaveImageResolution))
		{
			// Fixed sizes apply only when ImageResolution is stored as an empty string. Dimension
			// "1" is 1024x768, "2" is 960x640 and "3" is 480x320. Any other value keeps the
			// previous size, which starts at 0x0.
			if(sharedpreferences.getString(sSaveImageResolution, "").equals(""))
			{
				if(sharedpreferences.getString(sSaveImageResolutionDimension, "").equalsIgnoreCase("1"))
				{
					iSaveImageResolutionWidth = 1024;
					iSaveImageResolutionHeight = 768;
				}
				if(sharedpreferences.getString(sSaveImageResolutionDimension, "").equalsIgnoreCase("2"))
				{
					iSaveImageResolutionWidth = 960;
					iSaveImageResolutionHeight = 640;
				}
				if(sharedpreferences.getString(sSaveImageResolutionDimension, "").equalsIgnoreCase("3"))
				{
					iSaveImageResolutionWidth = 480;
					iSaveImageResolutionHeight = 320;
				}
			}
		}
		if(sharedpreferences.contains(sShadowColor))
		{
			iShadowColor = sharedpreferences.getInt(sShadowColor, 0);
		}
		
		//Store the default color screen selection for the autograph
		String sAutographColorPreference = "AutographColorPreference";
		String sPreviousColorScreen = "PreviousColorScreen";
		SharedPreferences.Editor editor = getSharedPreferences(sAutographColorPreference, Context.MODE_PRIVATE).edit();
		// This runs on every call and always resets the autograph color screen choice to 3.
		editor.putInt(sPreviousColorScreen, 3);
		editor.commit();
	}
	
	/*************************************************************************************************
	 * SHOW ADS ON LITE VERSION
	 *************************************************************************************************/
	private void showAddsOnLiteVersion()
	{
		try
		{
			if(getApplicationContext().getPackageName().equalsIgnoreCase("com.evtalor.ezywatermarklite"))
			{
				SharedPreferences sharedpreferences = getSharedPreferences(sSettingPREFERENCES, Context.MODE_PRIVATE);
				
				// The banner shows only when DisableAds is present and empty. If the key was never
				// written, no banner is shown.
				if(sharedpreferences.contains(sDisableAds))
				{
					if(sharedpreferences.getString(sDisableAds, "").equalsIgnoreCase(""))
					{
					showBanner();
					}
				}
			}
		}
		catch(Exception e)
		{
			LogMaintain.ShowLog(LogMaintain.LogType.Error, TAG,
					"showAddsOnLiteVersion() :" + e.getMessage());
		}
	}
	
	
	/*************************************************************************************************
	 * SHOW UPGRADE DIALOGUE
	 *************************************************************************************************/
	private void showUpgradeDialogue(String sInputString)
	{
		AlertDialog.Builder dlgAlert = new AlertDialog.Builder(this);
		dlgAlert.setMessage(getResources().getString(R.string.ID_BUY_PRO_VERSION));
		dlgAlert.setTitle(sInputString);
		dlgAlert.setPositiveButton(getResources().getString(R.string.ID_BUY_NOW), new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which)
			{
				// The store is opened only with a network connection. Otherwise a toast is shown.
				if(checkNetworkStatus())
				{
					String appName = CommonMethods.sPackageNameEzyWatermarkPro;
					try
					{
						// Tries the market: scheme first. If no app handles it, the web store page
						// is opened instead.
						startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + appName)));
					}
					catch(ActivityNotFoundException e)
					{
						startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("http://play.google.com/store/apps/details?id=" + appName)));
					}
				}
				else
				{
					Common.showNetworkToast(getApplicationContext());
				}
			}
		});
		// "Later" has no listener, so it only dismisses the dialog.
		dlgAlert.setNeutralButton(getResources().getString(R.string.ID_LATER), null);
		dlgAlert.setCancelable(true);
		dlgAlert.create().show();
	}
	
	/*************************************************************************************************
	 * SHOW WATERMARK LIMIT REACH DIALOGUE
	 *************************************************************************************************/
	private void showWatermarkLimitReachDialog(String sInputString)
	{
		AlertDialog.Builder dlgAlert = new AlertDialog.Builder(this);
		dlgAlert.setMessage(sInputString);
		dlgAlert.setPositiveButton(getResources().getString(R.string.ID_BUY_NOW), new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which)
			{
				if(checkNetworkStatus())
				{
					String appName = CommonMethods.sPackageNameEzyWatermarkPro;
					try
					{
						startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + appName)));
					}
					catch(ActivityNotFoundException e)
					{
						startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("http://play.google.com/store/apps/details?id=" + appName)));
					}
				}
				else
				{
					Common.showNetworkToast(getApplicationContext());
				}
			}
		});
		dlgAlert.setNeutralButton(getResources().getString(R.string.ID_LATER), null);
		dlgAlert.setCancelable(true);
		dlgAlert.create().show();
	}
}
