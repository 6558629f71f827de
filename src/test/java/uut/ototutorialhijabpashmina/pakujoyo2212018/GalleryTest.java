/*
 * Drives the launcher's gallery through Robolectric with native graphics. Each test starts it with
 * StartApp.launch(), which waits for the thumbnails, then acts on grid cells and checks the
 * intents, dialogs, toasts, files and wallpaper that result. The helpers read raw asset bytes and
 * decoded bitmaps to compare with what the screens show. They also long-press cells to reach the
 * context menu dialog, whose items are picked by list position: 0 sets the wallpaper and 1 shares.
 */
package uut.ototutorialhijabpashmina.pakujoyo2212018;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.ActionBar;
import android.app.AlertDialog;
import android.app.WallpaperManager;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.provider.OpenableColumns;
import android.support.v7.widget.RecyclerView;
import android.view.MenuItem;
import android.widget.ImageView;
import android.widget.ListView;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.InputStream;
import java.nio.file.Files;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowBuild;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class GalleryTest {
	/**
	 * The asset folder that holds the gallery's photos; the share URIs and the assets the screens
	 * open both use this prefix.
	 */
	private static final String FOLDER = "Gallery124718/gallery_734248_578290_124718/";
	/**
	 * The permission the wallpaper item asks for before it exports a copy.
	 */
	private static final String WRITE = Manifest.permission.WRITE_EXTERNAL_STORAGE;

	private static RecyclerView grid(final Gallery124718 activity) {
		return activity.findViewById(R.id.recycler);
	}

	/**
	 * Reads the whole asset into memory, so tests can compare exact bytes with exported copies and
	 * provider streams.
	 */
	private static byte[] asset(final Gallery124718 activity, final String name) throws Exception {
		try (InputStream in = activity.getAssets().open(FOLDER + name)) {
			return in.readAllBytes();
		}
	}

	private static Bitmap decoded(final Gallery124718 activity, final String name) throws Exception {
		// Decodes the raw asset bytes into the reference bitmap for sameAs comparisons with what a
		// screen shows.
		return BitmapFactory.decodeByteArray(asset(activity, name), 0, asset(activity, name).length);
	}

	/** Long-presses the cell and returns the context menu's dialog. */
	private static AlertDialog longPress(final Gallery124718 activity, final int position) {
		// getChildAt counts only attached children, so position must be a cell that is currently
		// laid out.
		grid(activity).getChildAt(position).performLongClick();
		// Idling the main looper lets the context menu dialog be built and shown before it is
		// fetched.
		shadowOf(Looper.getMainLooper()).idle();
		return (AlertDialog) ShadowAlertDialog.getLatestDialog();
	}

	/** Long-presses the cell and chooses the menu item at the given place. */
	private static void choose(final Gallery124718 activity, final int position, final int item) {
		// The item is the row in the dialog's list, not the menu item id; the second idle lets
		// work posted by the selection run.
		shadowOf(longPress(activity, position).getListView()).performItemClick(item);
		shadowOf(Looper.getMainLooper()).idle();
	}

	@Test
	public void browse() throws Exception {
		final Gallery124718 activity = (Gallery124718) StartApp.launch();

		assertEquals("Gallery", activity.getTitle().toString());
		assertTrue(activity.getActionBar().isShowing());
		// DISPLAY_HOME_AS_UP is clear, so the top-level gallery shows no Up arrow, unlike the
		// photo screen below.
		assertEquals(0, activity.getActionBar().getDisplayOptions() & ActionBar.DISPLAY_HOME_AS_UP);
		final String[] files = activity.getResources().getStringArray(R.array.Gallery124718_photo_index_files);
		// Every entry of photo_index_files must be an attached cell, since only attached children
		// are counted.
		assertEquals(files.length, grid(activity).getChildCount());
		for (int i = 0; i < files.length; i++) {
			final ImageView thumbnail = grid(activity).getChildAt(i).findViewById(R.id.thumbnail);
			// Each cell shows its own file, decoded pixel for pixel, and the null tag shows that
			// ImageLoadCallback reached that view.
			assertTrue(((BitmapDrawable) thumbnail.getDrawable()).getBitmap().sameAs(decoded(activity, files[i])));
			assertNull(thumbnail.getTag());
		}
	}

	@Test
	public void tapOpensPhotoAndUpReturns() throws Exception {
		final Gallery124718 gallery = (Gallery124718) StartApp.launch();
		// Cell 1 is the second photo, so the intent must carry index 1 and the screen must show
		// photo2.jpg.
		grid(gallery).getChildAt(1).performClick();
		final Intent intent = shadowOf(gallery).getNextStartedActivity();
		assertEquals(Gallery124718_Content.class.getName(), intent.getComponent().getClassName());
		assertEquals(1, intent.getIntExtra("index_position", -1));

		// The photo screen is built from the very intent the gallery started, so its extras reach
		// onCreate unchanged.
		final Gallery124718_Content content = Robolectric.buildActivity(Gallery124718_Content.class, intent).setup().get();
		final Bitmap shown = ((BitmapDrawable) ((ImageView) content.findViewById(R.id.photo)).getDrawable()).getBitmap();
		assertTrue(shown.sameAs(decoded(gallery, "photo2.jpg")));
		assertEquals("Photo", content.getTitle().toString());
		// Up is shown here because ParentResolver can load Gallery124718.
		assertNotEquals(0, content.getActionBar().getDisplayOptions() & ActionBar.DISPLAY_HOME_AS_UP);

		// clickMenuItem returns the result of onOptionsItemSelected, which is true only when the
		// parent was started.
		assertTrue(shadowOf(content).clickMenuItem(android.R.id.home));
		final Intent up = shadowOf(content).getNextStartedActivity();
		assertEquals(Gallery124718.class.getName(), up.getComponent().getClassName());
		assertNotEquals(0, up.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TOP);
	}

	@Test
	public void contextMenuOffersWallpaperOnlyWhereAllowed() throws Exception {
		final Gallery124718 activity = (Gallery124718) StartApp.launch();
		final AlertDialog dialog = longPress(activity, 2);
		assertEquals("Photo", shadowOf(dialog).getTitle().toString());
		// Both items use item id 2 and differ only in group, 1 for wallpaper and 3 for share, so
		// among these ids only the group tells them apart.
		final MenuItem wallpaper = (MenuItem) dialog.getListView().getAdapter().getItem(0);
		final MenuItem share = (MenuItem) dialog.getListView().getAdapter().getItem(1);
		assertEquals("Set as wallpaper", wallpaper.getTitle().toString());
		assertEquals(1, wallpaper.getGroupId());
		assertEquals(2, wallpaper.getItemId());
		assertEquals("Share", share.getTitle().toString());
		assertEquals(3, share.getGroupId());
		assertEquals(2, share.getItemId());

		// With the manufacturer set to Amazon, DeviceCapabilities.isRestricted() returns true, and
		// a freshly launched gallery's menu leaves only share, group 3.
		ShadowBuild.setManufacturer("Amazon");
		final ListView restricted = longPress((Gallery124718) StartApp.launch(), 0).getListView();
		assertEquals(1, restricted.getAdapter().getCount());
		assertEquals(3, ((MenuItem) restricted.getAdapter().getItem(0)).getGroupId());
	}

	@Test
	public void shareServesThePhotoThroughTheProvider() throws Exception {
		final Gallery124718 activity = (Gallery124718) StartApp.launch();
		// Position p maps to photo(p+1).jpg; for example, position 0 maps to photo1.jpg.
		for (int position = 0; position < 2; position++) {
			final String name = "photo" + (position + 1) + ".jpg";
			choose(activity, position, 1);
			final Intent chooser = shadowOf(activity).getNextStartedActivity();
			assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
			assertEquals("Share using", chooser.getStringExtra(Intent.EXTRA_TITLE));
			// The chooser wraps the real ACTION_SEND intent in EXTRA_INTENT.
			final Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
			assertEquals(Intent.ACTION_SEND, send.getAction());
			assertEquals("image/jpeg", send.getType());
			final Uri uri = send.getParcelableExtra(Intent.EXTRA_STREAM);
			// The URI is the provider authority followed by the asset path, and the checks below
			// show the provider serves exactly the asset named by that path.
			assertEquals("content://uut.ototutorialhijabpashmina.pakujoyo2212018.provider.FileAssetProvider/" + FOLDER + name,
					uri.toString());

			// The provider must answer the type, a query with display name and size, and both a
			// plain and a typed stream, each giving the asset's exact bytes.
			assertEquals("image/jpeg", activity.getContentResolver().getType(uri));
			try (Cursor cursor = activity.getContentResolver().query(uri, null, null, null, null)) {
				assertTrue(cursor.moveToFirst());
				assertEquals(name, cursor.getString(cursor.getColumnIndex(OpenableColumns.DISPLAY_NAME)));
				assertEquals(asset(activity, name).length, cursor.getLong(cursor.getColumnIndex(OpenableColumns.SIZE)));
			}
			try (InputStream in = activity.getContentResolver().openInputStream(uri)) {
				assertArrayEquals(asset(activity, name), in.readAllBytes());
			}
			try (InputStream in = activity.getContentResolver().openTypedAssetFileDescriptor(uri, "image/*", null)
					.createInputStream()) {
				assertArrayEquals(asset(activity, name), in.readAllBytes());
			}
		}
	}

	@Test
	public void providerRejectsAMissingAsset() throws Exception {
		final Gallery124718 activity = (Gallery124718) StartApp.launch();
		final Uri missing = Uri.parse("content://uut.ototutorialhijabpashmina.pakujoyo2212018.provider.FileAssetProvider/"
				+ FOLDER + "none.jpg");
		try {
			activity.getContentResolver().openInputStream(missing);
			fail();
		} catch (final FileNotFoundException e) {
			// The error message carries the full URI that failed.
			assertEquals("Unable to open file " + missing, e.getMessage());
		}
		try (Cursor cursor = activity.getContentResolver().query(missing, null, null, null, null)) {
			// For a missing asset the query still returns a cursor, but that cursor has no SIZE
			// column.
			assertEquals(-1, cursor.getColumnIndex(OpenableColumns.SIZE));
		}
	}

	@Test
	public void wallpaperExportsACopyAndOffersSetPictureAs() throws Exception {
		// Granting WRITE first lets the wallpaper item export at once, without asking.
		shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(WRITE);
		final Gallery124718 activity = (Gallery124718) StartApp.launch();
		final File folder = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES),
				"Foto Tutorial Hijab Pashmina");
		// The second export goes to wallpaper1.jpg instead of replacing wallpaper.jpg.
		final String[] copies = { "wallpaper.jpg", "wallpaper1.jpg" };
		for (int position = 0; position < 2; position++) {
			choose(activity, position, 0);
			final File copy = new File(folder, copies[position]);
			assertArrayEquals(asset(activity, "photo" + (position + 1) + ".jpg"), Files.readAllBytes(copy.toPath()));
			// Broadcasts are indexed by position, because each export sends exactly one media
			// scan, for its own copy.
			final Intent scan = shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents().get(position);
			assertEquals(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, scan.getAction());
			assertEquals(copy.getAbsolutePath(), scan.getData().getPath());
			final Intent chooser = shadowOf(activity).getNextStartedActivity();
			assertEquals("Set picture as", chooser.getStringExtra(Intent.EXTRA_TITLE));
			final Intent attach = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
			assertEquals(Intent.ACTION_ATTACH_DATA, attach.getAction());
			// ATTACH_DATA points at the external MediaStore images table, not at the file path or
			// the asset provider.
			assertTrue(attach.getData().toString().startsWith("content://media/external/images/media/"));
		}
	}

	@Test
	public void wallpaperAsksForThePermissionAndAppliesNothingWhenDenied() throws Exception {
		final Gallery124718 activity = (Gallery124718) StartApp.launch();
		// Without the grant, choosing wallpaper requests WRITE with request code 2.
		choose(activity, 1, 0);
		assertEquals(2, shadowOf(activity).getLastRequestedPermission().requestCode);
		assertArrayEquals(new String[] { WRITE }, shadowOf(activity).getLastRequestedPermission().requestedPermissions);
		// Cleared so that only what the permission results start can be seen.
		shadowOf(activity).clearNextStartedActivities();
		activity.onRequestPermissionsResult(2, new String[] { WRITE }, new int[] { PackageManager.PERMISSION_DENIED });
		activity.onRequestPermissionsResult(2, new String[0], new int[0]);
		// A denied result and an empty, interrupted result both start nothing.
		assertNull(shadowOf(activity).getNextStartedActivity());

		// With the rationale flag set, a new gallery shows the file_save_permission_request dialog
		// instead of requesting.
		shadowOf(activity.getPackageManager()).setShouldShowRequestPermissionRationale(WRITE, true);
		final Gallery124718 again = (Gallery124718) StartApp.launch();
		choose(again, 1, 0);
		assertNull(shadowOf(again).getLastRequestedPermission());
		final AlertDialog rationale = (AlertDialog) ShadowAlertDialog.getLatestDialog();
		assertEquals(activity.getString(R.string.file_save_permission_request), shadowOf(rationale).getMessage().toString());
		// The negative button requests nothing; choosing again and pressing positive then asks,
		// again with code 2.
		rationale.getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertNull(shadowOf(again).getLastRequestedPermission());
		choose(again, 1, 0);
		((AlertDialog) ShadowAlertDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(2, shadowOf(again).getLastRequestedPermission().requestCode);
		shadowOf(again).clearNextStartedActivities();

		shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(WRITE);
		// After a real grant, a result with code 2 resumes the export and offers Set picture as.
		again.onRequestPermissionsResult(2, new String[] { WRITE }, new int[] { PackageManager.PERMISSION_GRANTED });
		final Intent chooser = shadowOf(again).getNextStartedActivity();
		assertEquals(Intent.ACTION_ATTACH_DATA, ((Intent) chooser.getParcelableExtra(Intent.EXTRA_INTENT)).getAction());
	}

	@Test
	public void wallpaperIsSetFromTheAssetWhereNoAppAnswers() throws Exception {
		shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(WRITE);
		// With checkActivities(true), starting an intent that no activity resolves throws, so with
		// no SET_WALLPAPER handler the app must set the wallpaper itself from the asset.
		shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
		final Gallery124718 activity = (Gallery124718) StartApp.launch();
		final WallpaperManager wallpapers = WallpaperManager.getInstance(activity);
		for (int position = 0; position < 2; position++) {
			choose(activity, position, 0);
			// The system wallpaper is the decoded asset, pixel for pixel.
			assertTrue(shadowOf(wallpapers).getBitmap(WallpaperManager.FLAG_SYSTEM)
					.sameAs(decoded(activity, "photo" + (position + 1) + ".jpg")));
			// The first WALLPAPER_CHANGED after a set shows the success toast, and a second one
			// shows none, so only the first change after each request is reported.
			activity.sendBroadcast(new Intent(Intent.ACTION_WALLPAPER_CHANGED));
			shadowOf(Looper.getMainLooper()).idle();
			assertEquals("Wallpaper set successfully", ShadowToast.getTextOfLatestToast());
			ShadowToast.reset();
			activity.sendBroadcast(new Intent(Intent.ACTION_WALLPAPER_CHANGED));
			shadowOf(Looper.getMainLooper()).idle();
			assertNull(ShadowToast.getLatestToast());
		}

		// Registering a picker whose SET_WALLPAPER filter has the DEFAULT category makes the
		// chooser resolvable, because startActivity matches implicit intents only against filters
		// with that category.
		final ComponentName picker = new ComponentName("system.wallpaper", "system.wallpaper.Picker");
		shadowOf(activity.getPackageManager()).addActivityIfNotPresent(picker);
		final IntentFilter setWallpaper = new IntentFilter(Intent.ACTION_SET_WALLPAPER);
		setWallpaper.addCategory(Intent.CATEGORY_DEFAULT);
		shadowOf(activity.getPackageManager()).addIntentFilterForActivity(picker, setWallpaper);
		choose(activity, 2, 0);
		assertEquals(Intent.ACTION_SET_WALLPAPER, shadowOf(activity).getNextStartedActivity().getAction());
		// The wallpaper still holds photo2.jpg from the loop, not photo3.jpg, since cell 2 only
		// started the chooser.
		assertFalse(shadowOf(wallpapers).getBitmap(WallpaperManager.FLAG_SYSTEM).sameAs(decoded(activity, "photo3.jpg")));
	}
}
