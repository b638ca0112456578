/*
 * Robolectric tests for the catalog flow. Each test starts the editor on a cached photo and opens
 * CatalogActivity from the editor's add menu. A row then leads to one of three places: a
 * pro-version prompt, a picture grid that hands a chosen picture back to the editor, or a buy
 * screen whose purchase and restore choices go through the billing binder. Results travel between
 * screens in static fields of EditTemplateActivity and CatalogActivity. Downloads go through
 * FetchingDownloadManager, which copies from a LocalServer over a temporary folder, so restore
 * really fetches and unzips a zip. startCatalogs must run first in each test because it fills the
 * editor field that later steps use.
 */
package com.evtalor.ezywatermarklite;

import static com.evtalor.ezywatermarklite.TestSupport.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.DownloadManager;
import android.content.Intent;
import android.graphics.Color;
import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.android.vending.billing.IInAppBillingService;
import com.evtalor.ezyvideowatermarklite.utils.Common;
import com.evtalor.ezywatermark.R;
import com.evtalor.ezywatermarklite.Utils.CommonMethods;
import com.evtalor.ezywatermarklite.newdesign.MainActivity;
import com.evtalor.stubserver.LocalServer;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.URL;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDownloadManager;
import org.robolectric.shadows.ShadowToast;

/** The catalog list, its pictures and the buy screen, opened from the editor's add menu. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(shadows = CatalogTest.FetchingDownloadManager.class)
public class CatalogTest {

	/**
	 * Expected catalog names in list order; the tests pick rows by index into it, so 2 is
	 * Emoticons and 3 is FunKit.
	 */
	static final String[] NAMES = { "Autographs", "Artistic", "Emoticons", "FunKit", "Cartoons", "Stickers", "Skulls",
			"Eagles", "Horoscope" };

	/**
	 * Folder the LocalServer serves; JUnit empties it after each test, so a zip written for one
	 * test is never fetched by another.
	 */
	@Rule
	public TemporaryFolder served = new TemporaryFolder();

	/**
	 * Set by startCatalogs; later steps pause and resume it to make it take up a picture handed
	 * back through static fields.
	 */
	ActivityController<MainActivity> editor;
	/**
	 * Started only by the download tests and null otherwise, which tearDown relies on.
	 */
	LocalServer server;

	@Before
	public void setUp() {
		// These static fields outlive any one activity. Each test therefore starts with no saved
		// catalog picture, no autograph, an empty watermark list, no downloaded catalog and no
		// recorded purchases.
		EditTemplateActivity.bIsCatalogImageSaved = false;
		EditTemplateActivity.sCatalogSavedImagePath = "";
		EditTemplateActivity.bIsAutographSelectedFromCatalog = false;
		EditTemplateActivity.listWatermarkImageText.clear();
		CatalogActivity.bIsCatalogFolderDownloaded = false;
		IInAppBillingService.Stub.clearPurchasesForTest();
	}

	@After
	public void tearDown() {
		// Only the download tests start a server, so the others leave this null.
		if (server != null) {
			server.stop();
		}
	}

	@Test
	public void listShowsNineCatalogsWithState() throws Exception {
		// An empty Emotions_Faces folder under the stickers path. With it, rows 0 to 2 read
		// Installed with the forward icon, and rows 3 to 8 show the price with the download icon.
		new File(stickers(), "Emotions_Faces").mkdirs();
		ListView list = (ListView) openCatalogs().findViewById(R.id.lvCatalogList);
		assertEquals(9, list.getAdapter().getCount());
		for (int i = 0; i < 9; i++) {
			View row = list.getAdapter().getView(i, null, list);
			assertEquals(NAMES[i], ((TextView) row.findViewById(R.id.tvCatalogName)).getText().toString());
			// For example, row 3 (FunKit) must read "$0.99" and row 1 (Artistic) "Installed".
			assertEquals(i <= 2 ? "Installed" : "$0.99", ((TextView) row.findViewById(R.id.tvCatalogStatus)).getText().toString());
			assertNotNull(((ImageView) row.findViewById(R.id.ivCatalogLogo)).getDrawable());
			// getCreatedFromResId reports which drawable resource the shadow built the icon from,
			// so the check is on the resource id rather than on pixels.
			assertEquals(i <= 2 ? R.drawable.ic_forword : R.drawable.ic_download,
					shadowOf(((ImageView) row.findViewById(R.id.ivCatalogAction)).getDrawable()).getCreatedFromResId());
		}
	}

	/**
	 * In the lite app the Autographs row opens no screen; it only asks the user to buy the pro
	 * version.
	 */
	@Test
	public void autographsCatalogShowsUpgradePromptInLite() {
		CatalogActivity catalogs = openCatalogs();
		tapRow(catalogs, 0);
		assertNull(shadowOf(catalogs).getNextStartedActivity());
		AlertDialog prompt = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals(catalogs.getString(R.string.ID_BUY_PRO_VERSION), shadowOf(prompt).getMessage().toString());
		prompt.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		// The click's started activity is recorded only after the main looper runs the posted
		// work.
		idleMainLooper();
		assertEquals("market://details?id=com.evtalor.ezywatermarkpro", shadowOf(catalogs).getNextStartedActivity().getDataString());
	}

	@Test
	public void pickedPictureIsHandedBackAndShownInEditor() throws Exception {
		File folder = new File(stickers(), "Emotions_Faces");
		folder.mkdirs();
		// A 64 by 48 red PNG, so the grid has exactly one cell and the copied bytes can be
		// compared.
		writePicture(new File(folder, "smile.png"), 64, 48, Color.RED);
		// Its own controller is kept so the catalog list can be paused and resumed later.
		ActivityController<CatalogActivity> catalogs = Robolectric.buildActivity(CatalogActivity.class, startCatalogs()).setup();
		tapRow(catalogs.get(), 2);
		Intent started = shadowOf(catalogs.get()).getNextStartedActivity();
		assertEquals(CatalogPictures.class.getName(), started.getComponent().getClassName());
		assertEquals("Emoticons", started.getStringExtra("catalog_name"));
		// Pauses the list as the picture screen comes up, in the same order as on a device.
		catalogs.pause();
		CatalogPictures pictures = Robolectric.buildActivity(CatalogPictures.class, started).setup().get();
		GridView grid = (GridView) pictures.findViewById(R.id.gvCatalogPictures);
		assertEquals(1, grid.getAdapter().getCount());
		// Grid cells load their bitmaps in the background, so the click waits until the only cell
		// has a drawable.
		waitUntil(() -> grid.getChildCount() == 1 && ((ImageView) grid.getChildAt(0)).getDrawable() != null);
		grid.performItemClick(grid.getChildAt(0), 0, 0);

		// A picked picture finishes the grid screen. It is copied byte for byte into the
		// catalog-image folder, and its path is stored in sCatalogSavedImagePath.
		assertTrue(pictures.isFinishing());
		File picked = new File(EditTemplateActivity.sCatalogSavedImagePath);
		assertEquals(Common.getT_EzyWatermarkCatalogImage(pictures), picked.getParentFile());
		assertArrayEquals(Files.readAllBytes(new File(folder, "smile.png").toPath()), Files.readAllBytes(picked.toPath()));
		// Resuming the catalog list after a pick makes it finish too, returning to the editor.
		catalogs.resume();
		assertTrue(catalogs.get().isFinishing());
		// Pausing and resuming the editor makes it read the saved path. It then adds a "Catalog"
		// watermark whose image view sits on the main canvas.
		editor.pause().resume();
		WatermarkImageText added = EditTemplateActivity.listWatermarkImageText.get(0);
		assertEquals("Catalog", added.getStrWatermarkTypeName());
		assertEquals(picked.getAbsolutePath(), added.getObjWatermarkImage().getStrLogoImagePath());
		assertSame(editor.get().findViewById(R.id.rlMainCanvas), added.getObjWatermarkImage().getImageviewWater().getParent());
	}

	@Test
	public void buyingUnpaidMakesNoPurchase() throws Exception {
		CatalogPicturesBuyActivity buy = openBuy(openCatalogs(), 3);
		assertEquals("FunKit", ((TextView) buy.findViewById(R.id.tvCatalogPictureBuyHeaderText)).getText().toString());
		buy.findViewById(R.id.btnCatalogPictureBuyHeaderDownload).performClick();
		AlertDialog choice = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals(buy.getString(R.string.ID_INAPP_PURCHASE_STAMPS), shadowOf(choice).getTitle().toString());
		choice.findViewById(R.id.purchase_textView).performClick();
		// The billing answer arrives asynchronously; the wait ends when a new dialog replaces the
		// purchase choice.
		waitUntil(() -> ShadowAlertDialog.getLatestAlertDialog() != choice);

		// With no recorded purchase, the screen shows the restore-unavailable message, stays open
		// and installs no Fun_Kit folder.
		assertEquals(buy.getString(R.string.ID_INAPP_RESTOTE_UNAVAILABLE), message(ShadowAlertDialog.getLatestAlertDialog()));
		assertFalse(buy.isFinishing());
		assertFalse(new File(stickers(), "Fun_Kit").exists());
	}

	@Test
	public void recordedPurchaseDownloadsUnzipsAndInstalls() throws Exception {
		// A directory entry followed by one file, hat.png, holding the text "hat picture".
		File zip = served.newFile("Fun_Kit.zip");
		try (ZipOutputStream z = new ZipOutputStream(new FileOutputStream(zip))) {
			z.putNextEntry(new ZipEntry("Fun_Kit/"));
			z.putNextEntry(new ZipEntry("Fun_Kit/hat.png"));
			z.write("hat picture".getBytes("UTF-8"));
		}
		server = new LocalServer();
		server.start(served.getRoot());
		// Points the app's catalog base address at the local server, with a trailing slash.
		CommonMethods.sBaseURLCatalogs = server.baseUrl() + "/";
		// Records the FunKit product as owned, so the billing binder reports it bought.
		IInAppBillingService.Stub.recordPurchaseForTest("catalog.funkit.test");

		ActivityController<CatalogActivity> catalogs = Robolectric.buildActivity(CatalogActivity.class, startCatalogs()).setup();
		CatalogPicturesBuyActivity buy = openBuy(catalogs.get(), 3);
		// bought already: Purchase says so and fetches nothing
		buy.findViewById(R.id.btnCatalogPictureBuyHeaderDownload).performClick();
		AlertDialog choice = ShadowAlertDialog.getLatestAlertDialog();
		choice.findViewById(R.id.purchase_textView).performClick();
		waitUntil(() -> ShadowAlertDialog.getLatestAlertDialog() != choice);
		assertEquals(buy.getString(R.string.main_text_font_purchase_already_done), message(ShadowAlertDialog.getLatestAlertDialog()));
		// Restore fetches the catalog and unzips it into the stickers folder
		buy.findViewById(R.id.btnCatalogPictureBuyHeaderDownload).performClick();
		AlertDialog again = ShadowAlertDialog.getLatestAlertDialog();
		again.findViewById(R.id.restore_purchase_textView).performClick();
		// Restore downloads, unzips and then finishes the buy screen, so finishing marks the end
		// of the install.
		waitUntil(buy::isFinishing);

		assertEquals("hat picture", new String(Files.readAllBytes(new File(stickers(), "Fun_Kit/hat.png").toPath()), "UTF-8"));
		assertTrue(CatalogActivity.bIsCatalogFolderDownloaded);
		// Pausing and resuming rebuilds the list. Row 3 now reads Installed while row 4 (Cartoons)
		// is still priced.
		catalogs.pause().resume();
		ListView list = (ListView) catalogs.get().findViewById(R.id.lvCatalogList);
		assertEquals(9, list.getAdapter().getCount());
		assertEquals("Installed", ((TextView) list.getAdapter().getView(3, null, list).findViewById(R.id.tvCatalogStatus)).getText().toString());
		assertEquals("$0.99", ((TextView) list.getAdapter().getView(4, null, list).findViewById(R.id.tvCatalogStatus)).getText().toString());
	}

	@Test
	public void failedDownloadOrUnzipKeepsTheBuyScreenAndInstallsNothing() throws Exception {
		// The served folder is empty here, so the first fetch finds nothing to download.
		server = new LocalServer();
		server.start(served.getRoot());
		CommonMethods.sBaseURLCatalogs = server.baseUrl() + "/";
		IInAppBillingService.Stub.recordPurchaseForTest("catalog.funkit.test");
		CatalogPicturesBuyActivity buy = openBuy(openCatalogs(), 3);
		// nothing served: the download fails
		buy.findViewById(R.id.btnCatalogPictureBuyHeaderDownload).performClick();
		ShadowAlertDialog.getLatestAlertDialog().findViewById(R.id.restore_purchase_textView).performClick();
		// The only sign of failure is the toast text; the wait polls for it.
		waitUntil(() -> "Download failed.".equals(ShadowToast.getTextOfLatestToast()));
		assertFalse(buy.isFinishing());
		// a catalog cut off inside its picture: the unzip fails
		ByteArrayOutputStream bytes = new ByteArrayOutputStream();
		try (ZipOutputStream z = new ZipOutputStream(bytes)) {
			z.putNextEntry(new ZipEntry("Fun_Kit/"));
			z.putNextEntry(new ZipEntry("Fun_Kit/hat.png"));
			z.write("hat picture".getBytes("UTF-8"));
		}
		// Arrays.copyOf to 100 bytes keeps the archive's start and drops the rest, so the file
		// downloads but cannot be fully unzipped.
		Files.write(new File(served.getRoot(), "Fun_Kit.zip").toPath(), Arrays.copyOf(bytes.toByteArray(), 100));
		// Clears the first failure's toast, so the wait below can only be satisfied by a new one.
		ShadowToast.reset();
		buy.findViewById(R.id.btnCatalogPictureBuyHeaderDownload).performClick();
		ShadowAlertDialog.getLatestAlertDialog().findViewById(R.id.restore_purchase_textView).performClick();
		waitUntil(() -> "Download failed.".equals(ShadowToast.getTextOfLatestToast()));
		assertFalse(buy.isFinishing());
		// A failed unzip must not set the downloaded flag.
		assertFalse(CatalogActivity.bIsCatalogFolderDownloaded);
	}

	/** The editor as Home starts it, then Catalog from its add menu: the intent it starts. */
	Intent startCatalogs() {
		// The editor opens on a 400 by 300 grey photo in the cache, and the controller is stored
		// in the editor field for later steps.
		editor = Robolectric.buildActivity(MainActivity.class,
				editorIntentForPhoto(writePictureInCache("photo.jpg", 400, 300, Color.GRAY))).setup();
		// Leaves the editor paused and returns the CatalogActivity intent it started.
		return openFromAddMenu(editor, R.id.rlMainMenuCatalog, CatalogActivity.class);
	}

	/**
	 * The catalog controller is dropped here; tests that must pause or resume the list build their
	 * own.
	 */
	CatalogActivity openCatalogs() {
		return Robolectric.buildActivity(CatalogActivity.class, startCatalogs()).setup().get();
	}

	/** Taps a catalog not yet bought; the buy screen it opens, with the billing service bound. */
	CatalogPicturesBuyActivity openBuy(CatalogActivity catalogs, int row) {
		// Registered before the tap, so the buy screen can bind to billing as it is created.
		registerBillingService();
		tapRow(catalogs, row);
		Intent started = shadowOf(catalogs).getNextStartedActivity();
		assertEquals(CatalogPicturesBuyActivity.class.getName(), started.getComponent().getClassName());
		CatalogPicturesBuyActivity buy = Robolectric.buildActivity(CatalogPicturesBuyActivity.class, started).setup().get();
		// Runs the service connection callback before the test taps anything.
		idleMainLooper();
		return buy;
	}

	/**
	 * Clears earlier started activities, so getNextStartedActivity afterwards sees only what this
	 * tap started; the adapter's row view is passed as the clicked view.
	 */
	static void tapRow(CatalogActivity catalogs, int row) {
		ListView list = (ListView) catalogs.findViewById(R.id.lvCatalogList);
		shadowOf(catalogs).clearNextStartedActivities();
		list.performItemClick(list.getAdapter().getView(row, null, list), row, row);
	}

	/**
	 * The app's dialogs use their own layout, so the text is read from msg_textview instead of the
	 * shadow's message.
	 */
	static String message(AlertDialog dialog) {
		return ((TextView) dialog.findViewById(R.id.msg_textview)).getText().toString();
	}

	/**
	 * The stickers folder as the app computes it; installed catalogs are folders inside it.
	 */
	static File stickers() {
		return new File(Common.getT_StickersAppPath(RuntimeEnvironment.getApplication()));
	}

	/** The platform's download service: fetches the request's URL into its destination file. */
	@Implements(DownloadManager.class)
	public static class FetchingDownloadManager extends ShadowDownloadManager {
		/**
		 * Does the whole download synchronously before returning the id, so any later status query
		 * already sees the final state.
		 */
		@Implementation
		@Override
		protected long enqueue(DownloadManager.Request request) {
			// The parent class records the request, which gives it an id and a shadow holding its
			// URI and destination.
			long id = super.enqueue(request);
			ShadowRequest shadow = Shadow.extract(request);
			File destination = new File(shadow.getDestination().getPath());
			destination.getParentFile().mkdirs();
			// A missing file on the server makes openStream throw. Files.copy without options also
			// throws when the destination already exists. Both cases end in the catch and mark the
			// download failed.
			try (InputStream in = new URL(shadow.getUri().toString()).openStream()) {
				Files.copy(in, destination.toPath());
			} catch (Exception e) {
				shadow.setStatus(DownloadManager.STATUS_FAILED);
				return id;
			}
			// Total size and bytes so far both equal the file length, so progress reads as
			// complete.
			shadow.setTotalSize(destination.length());
			shadow.setBytesSoFar(destination.length());
			shadow.setStatus(DownloadManager.STATUS_SUCCESSFUL);
			return id;
		}
	}
}
