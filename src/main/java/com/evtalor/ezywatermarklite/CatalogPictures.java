/*
 * onCreate reads the catalog name from the intent, fills exactly one of two picture lists through
 * loadPictures and only then attaches the adapter, whose count and cells both use the bundled list
 * whenever it is not empty, so grid positions index straight into that list. selectPicture turns
 * the tapped entry into a fresh file in the catalog image folder, publishes its path and flags
 * through static fields of EditTemplateActivity and finishes; nothing is returned through
 * setResult. File pictures are shown by the shared image loader configured in onCreate.
 */
package com.evtalor.ezywatermarklite;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.evtalor.ezyvideowatermarklite.utils.Common;
import com.evtalor.ezywatermark.R;
import com.evtalor.ezywatermarklite.Utils.LogMaintain;

import java.io.File;
import java.io.FileOutputStream;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;
import org.apache.commons.io.FileUtils;

/**
 * The pictures of one installed catalog. Autographs and Artistic come with the app (their
 * drawables); the others are the files unzipped into the catalog's folder under the stickers
 * path. A tap copies the picture to the catalog image folder and hands it to the editor.
 */
public class CatalogPictures extends Activity implements View.OnClickListener {

	String TAG = "EVTALOR_LOG";

	Button btnCatalogPicturesBack;
	TextView tvCatalogPicturesHeaderText;
	GridView gvCatalogPictures;
	String sCatalogName;
	// one of the two lists is filled: bundled drawables, or picture files
	List<Integer> listBundledPictures = new ArrayList<Integer>();
	List<File> listPictureFiles = new ArrayList<File>();
	ImageLoader imageLoader = ImageLoader.getInstance();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_catalog_pictures);

		btnCatalogPicturesBack = (Button) findViewById(R.id.btnCatalogPicturesBack);
		tvCatalogPicturesHeaderText = (TextView) findViewById(R.id.tvCatalogPicturesHeaderText);
		gvCatalogPictures = (GridView) findViewById(R.id.gvCatalogPictures);
		btnCatalogPicturesBack.setOnClickListener(this);

		// The loader is a shared singleton; it is configured here before any cell asks it to
		// display a file.
		imageLoader.init(ImageLoaderConfiguration.createDefault(getApplicationContext()));

		// Must be present: loadPictures calls equalsIgnoreCase on it.
		sCatalogName = getIntent().getStringExtra("catalog_name");
		tvCatalogPicturesHeaderText.setText(sCatalogName);
		// Runs before setAdapter so the grid's first count already sees the filled list.
		loadPictures();

		gvCatalogPictures.setAdapter(new CatalogPicturesAdapter(this));
		gvCatalogPictures.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				selectPicture(position);
			}
		});
	}

	private void loadPictures() {
		if (sCatalogName.equalsIgnoreCase("Autographs")) {
			listBundledPictures.add(R.drawable.autographs_logo);
			return;
		}
		if (sCatalogName.equalsIgnoreCase("Artistic")) {
			listBundledPictures.add(R.drawable.artistic_logo);
			return;
		}
		// Example: Emoticons reads the Emotions_Faces folder under the stickers path; a missing
		// folder gives null and an empty grid.
		File[] files = new File(Common.getT_StickersAppPath(this) + File.separator + getFolderName(sCatalogName)).listFiles();
		if (files == null) {
			return;
		}
		// File compares by path name, so the grid shows the pictures in name order.
		Arrays.sort(files);
		for (File file : files) {
			String sName = file.getName().toLowerCase();
			// The name is lower-cased first, so .PNG or .JPG also match; subfolders and other
			// files are left out.
			if (file.isFile() && (sName.endsWith(".png") || sName.endsWith(".jpg") || sName.endsWith(".jpeg"))) {
				listPictureFiles.add(file);
			}
		}
	}

	/**
	 * The folder each downloadable catalog unzips into (as CatalogActivity checks them).
	 */
	private static String getFolderName(String sCatalogName) {
		if (sCatalogName.equalsIgnoreCase("Emoticons")) return "Emotions_Faces";
		if (sCatalogName.equalsIgnoreCase("FunKit")) return "Fun_Kit";
		if (sCatalogName.equalsIgnoreCase("Cartoons")) return "Cartoons_Kids";
		if (sCatalogName.equalsIgnoreCase("Stickers")) return "Stickers_Kids";
		if (sCatalogName.equalsIgnoreCase("Skulls")) return "Skulls_Humans";
		if (sCatalogName.equalsIgnoreCase("Eagles")) return "Eagles_Birds";
		if (sCatalogName.equalsIgnoreCase("Horoscope")) return "Horoscope_All";
		// Any other name is used unchanged as the folder name.
		return sCatalogName;
	}

	private void selectPicture(int position) {
		try {
			File fDirectory = Common.getT_EzyWatermarkCatalogImage(this);
			if (!fDirectory.exists()) {
				fDirectory.mkdirs();
			}
			// A stamp to the second; with the extension it names the copy.
			String currentTimeStamp = new SimpleDateFormat("yyyyMMdd_HH_mm_ss").format(new Date());
			File fCatalogImage;
			// Bundled mode: the drawable is rendered into a bitmap and saved as PNG, since a
			// resource has no file to copy.
			if (listBundledPictures.size() > 0) {
				fCatalogImage = new File(fDirectory, "Catalog_" + currentTimeStamp + ".png");
				Bitmap bitmap = drawableToBitmap(getResources().getDrawable(listBundledPictures.get(position)));
				FileOutputStream out = new FileOutputStream(fCatalogImage);
				bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
				out.flush();
				out.close();
			} else {
				File fSource = listPictureFiles.get(position);
				String sName = fSource.getName();
				// Keeps the source extension: a.jpeg gives Catalog_<stamp>.jpeg. loadPictures kept
				// only names with one of three extensions, so lastIndexOf always finds the dot.
				fCatalogImage = new File(fDirectory, "Catalog_" + currentTimeStamp + sName.substring(sName.lastIndexOf(".")));
				FileUtils.copyFile(fSource, fCatalogImage);
			}

			if (sCatalogName.equalsIgnoreCase("Autographs")) {
				// Only ever set here, never cleared; choosing from another catalog leaves it as it
				// was.
				EditTemplateActivity.bIsAutographSelectedFromCatalog = true;
			}
			// the editor under either name (MainActivity extends EditTemplateActivity) reads these
			EditTemplateActivity.sCatalogSavedImagePath = fCatalogImage.getAbsolutePath();
			// Set after the path, so the flag only goes up once the path is in place.
			EditTemplateActivity.bIsCatalogImageSaved = true;
			finish();
		} catch (Exception e) {
			LogMaintain.ShowLog(LogMaintain.LogType.Error, TAG, "selectPicture() :" + e.getMessage());
			Toast.makeText(this, getResources().getString(R.string.IMAGE_NOT_FOUND), Toast.LENGTH_SHORT).show();
		}
	}

	private static Bitmap drawableToBitmap(Drawable drawable) {
		// shape drawables have no size of their own
		int iWidth = drawable.getIntrinsicWidth() > 0 ? drawable.getIntrinsicWidth() : 256;
		int iHeight = drawable.getIntrinsicHeight() > 0 ? drawable.getIntrinsicHeight() : 256;
		Bitmap bitmap = Bitmap.createBitmap(iWidth, iHeight, Bitmap.Config.ARGB_8888);
		Canvas canvas = new Canvas(bitmap);
		drawable.setBounds(0, 0, iWidth, iHeight);
		drawable.draw(canvas);
		return bitmap;
	}

	@Override
	public void onClick(View view) {
		if (view.getId() == R.id.btnCatalogPicturesBack) {
			finish();
		}
	}

	class CatalogPicturesAdapter extends BaseAdapter {
		Context context;
		int iCellSize;

		CatalogPicturesAdapter(Context context) {
			this.context = context;
			// 100 dp square cells: at density 2 each is 200 x 200 px.
			iCellSize = (int) (100 * context.getResources().getDisplayMetrics().density);
		}

		@Override
		public int getCount() {
			return listBundledPictures.size() > 0 ? listBundledPictures.size() : listPictureFiles.size();
		}

		@Override
		public Object getItem(int position) {
			// Returns null; the click listener works from the position instead.
			return null;
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			// Cells are only ever created as ImageViews here, so a recycled view can be cast.
			ImageView imageView = (ImageView) convertView;
			if (imageView == null) {
				imageView = new ImageView(context);
				imageView.setLayoutParams(new AbsListView.LayoutParams(iCellSize, iCellSize));
				imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
			}
			// Same choice as getCount, so the position stays within the list used.
			if (listBundledPictures.size() > 0) {
				imageView.setImageResource(listBundledPictures.get(position));
			} else {
				imageLoader.displayImage("file://" + listPictureFiles.get(position).getAbsolutePath(), imageView);
			}
			return imageView;
		}
	}
}
