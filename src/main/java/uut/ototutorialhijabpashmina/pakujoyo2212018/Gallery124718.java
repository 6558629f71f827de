package uut.ototutorialhijabpashmina.pakujoyo2212018;

import android.app.AlertDialog;
import android.app.WallpaperManager;
import android.content.ActivityNotFoundException;
import android.content.BroadcastReceiver;
import android.content.ContentValues;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.content.res.AssetFileDescriptor;
import android.content.res.Resources;
import android.database.Cursor;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.ContextMenu;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Activity showing the photo gallery index as a grid of thumbnails.
 */
public class Gallery124718 extends AndromoActivity {
	/** The adapter providing the thumbnails of the photos. */
	PhotoAdapter adapter;
	protected RecyclerView recyclerView;
	protected RecyclerView.LayoutManager layoutManager;
	/** Request code used when the permission is requested from the rationale dialog. */
	int pendingRequestCode;
	/** Index to address the pending item in element arrays. */
	private int pendingItemId;
	/** Currently selected photo file data position. */
	int selectedIndex = -1;
	private int unusedIndex = -1;
	/** Flag if the wallpaper option is enabled. */
	private boolean wallpaperEnabled = ! DeviceCapabilities.isRestricted();
	/** Flag if the share option is enabled. */
	private boolean shareEnabled = true;
	/** Flag if the wallpaper change is pending. */
	private boolean wallpaperPending = false;
	/** Listens to intent messages sent after setting the wallpaper. */
	private final BroadcastReceiver wallpaperReceiver = new WallpaperReceiver();
	/** The dimension used to show thumbnails squared. */
	private int thumbnailSize = 0;
	/** The columns that have been calculated to show thumbnails. */
	private int columnCount = 0;
	/** This value can be 0 (Use linear layout) or 1 (Use grid layout). */
	private int layoutType = 1;
	private static ParentResolver parentResolver = new ParentResolver();

	/**
	 * Checks whether the parent activity can be reached.
	 */
	@Override
	protected boolean isParentReachable() {
		return parentResolver.resolve(this, "material");
	}

	/**
	 * Decides if a toolbar has to be used.
	 *
	 * @return    Flag to decide if a toolbar has to be used.
	 */
	@Override
	protected boolean isToolbarEnabled() {
		return true;
	}

	@Override
	protected boolean isDetailActivity() {
		return false;
	}

	@Override
	protected boolean getHandleCustomWindowColor() {
		return false;
	}

	@Override
	public String[] getParentClassNamesArray() {
		return getResources().getStringArray(R.array.activity_000_classes);
	}

	/**
	 * Reports the activity's type to the analytics engine.
	 */
	@Override
	protected String getActivityTypeForAnalytics() {
		return "Photo Index";
	}

	/**
	 * Reports the activity's title to the analytics engine.
	 */
	@Override
	protected String getActivityTitleForAnalytics() {
		return getString(R.string.Gallery124718_activity_title);
	}

	/**
	 * Registers the activity's content layout.
	 */
	@Override
	protected void setContentView() {
		setContentView(R.layout.photo_index_main);
	}

	/**
	 * Called after the creation of the activity (dynamic).
	 *
	 * @param savedInstanceState    Previous saved state.
	 */
	@Override
	public void onCreate(final Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		final IntentFilter wallpaperChangedFilter = new IntentFilter(Intent.ACTION_WALLPAPER_CHANGED);
		// Paired with unregisterReceiver in onDestroy. Moving one without the other leaves the
		// receiver registered or makes the unregister throw.
		registerReceiver(wallpaperReceiver, wallpaperChangedFilter);

		// -1 means nothing is selected in this instance, so the stored selection is used.
		if (selectedIndex == -1) {
			selectedIndex = SelectionStore.loadSelectedIndex(this);
		}

		setToolbarTitle(R.string.Gallery124718_activity_title);

		recyclerView = findViewById(R.id.recycler);
		if (recyclerView != null) {
			final Display display = ((WindowManager) getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay();

			// Worked example: on a 1920x1080 display the shorter side 1080 gives 360; 1920/360 is
			// 5 columns, but 5.33 rounds up to 6, so thumbnails shrink to 1920/6 = 320 and fill
			// the width. On 1080x1920 the result is 3 columns of 360.
			final int screenMetric = display.getWidth() < display.getHeight() ? display.getWidth() : display.getHeight();

			thumbnailSize = screenMetric / 3;
			columnCount = display.getWidth() / thumbnailSize;
			if (columnCount < display.getWidth() / (double) thumbnailSize) {
				columnCount++;
			}
			thumbnailSize = display.getWidth() / columnCount;
			recyclerView.setHasFixedSize(true);

			switch(layoutType) {
			case 0:
				layoutManager = new LinearLayoutManager(this);
				break;
			case 1:
				layoutManager = new GridLayoutManager(this, columnCount);
				break;
			default:
				layoutManager = new LinearLayoutManager(this);
				break;
			}
			recyclerView.setLayoutManager(layoutManager);

			adapter = new PhotoAdapter(this);
			if (layoutType == 1) {
				// Spacing decoration applies only to the grid layout.
				recyclerView.addItemDecoration(new GridSpacingDecoration(this));
			}
			recyclerView.setAdapter(adapter);
		}

		// Add the advertisement to the content ad layout.
		final LinearLayout ad_layout = findViewById(R.id.contentAdLayout);
		AdBanner.load(this, ad_layout);
	}

	/**
	 * Called at the end of the activity.
	 */
	@Override
	public void onDestroy() {
		// After the activity gets destroyed, we do not need to receive intents anymore.
		super.onDestroy();
		unregisterReceiver(wallpaperReceiver);
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	protected void onStart() {
		super.onStart();
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	protected void onStop() {
		super.onStop();
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	protected void onPause() {
		super.onPause();
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	protected void onResume() {
		super.onResume();
	}

	/**
	 * Called when the back key has been pressed.
	 */
	@Override
	public void onBackPressed() {
		super.onBackPressed();
	}

	/**
	 * Handles the user choice in a context menu.
	 */
	@Override
	public boolean onContextItemSelected(final MenuItem item) {
		boolean handled = true;
		final int itemId = item.getItemId();

		// The item id carries the adapter position from onCreateContextMenu. A value of -1 means
		// the holder had no position.
		if (itemId != -1) {
			switch(item.getGroupId()) {
			case 1:
				if (wallpaperEnabled) {
					// The request code and item are kept because the permission result arrives
					// later in onRequestPermissionsResult. Code 2 must match the case there.
					pendingRequestCode = 2;
					pendingItemId = itemId;

					if (ContextCompat.checkSelfPermission(this, android.Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
						// Only the positive button requests the permission. Cancelling leaves the
						// photo unapplied.
						if (ActivityCompat.shouldShowRequestPermissionRationale(this, android.Manifest.permission.WRITE_EXTERNAL_STORAGE)) {

							final String message = getString(R.string.file_save_permission_request);
							final DialogInterface.OnClickListener dialogClickListener = new DialogInterface.OnClickListener() {
								@Override
								public void onClick(final DialogInterface dialog, final int which) {
									switch (which){
									case DialogInterface.BUTTON_POSITIVE:

										ActivityCompat.requestPermissions(Gallery124718.this,
														  new String[]{android.Manifest.permission.WRITE_EXTERNAL_STORAGE},
														  pendingRequestCode);
										break;

									case DialogInterface.BUTTON_NEGATIVE:
										break;
									}
								}
							};
							final AlertDialog.Builder builder = new AlertDialog.Builder(this);
							builder.setMessage(message).setPositiveButton(android.R.string.ok, dialogClickListener)
									.setNegativeButton(android.R.string.cancel, dialogClickListener).create().show();
						} else {
							// Execution flow ends here (ActivityCompat.OnRequestPermissionsResultCallback)

							ActivityCompat.requestPermissions(this,
											  new String[]{android.Manifest.permission.WRITE_EXTERNAL_STORAGE}, 2);
						}
					} else {
						// The permission has already been granted.
						applyPhoto(pendingItemId);
					}
				}
				break;
			case 2:
				break;
			case 3:
				Intent shareIntent = null;

				if (shareEnabled) {
					shareIntent = new Intent(Intent.ACTION_SEND);
					shareIntent.setType("image/jpeg");

					final String photo = getPhotoPath(itemId);

					// An empty path means no file entry, so no chooser is started.
					if (photo != "") {
						// The path after the authority is the asset path built by getPhotoPath.
						shareIntent.putExtra(Intent.EXTRA_STREAM, Uri.parse(
									    "content://uut.ototutorialhijabpashmina.pakujoyo2212018.provider.FileAssetProvider/" + photo));
						shareIntent = Intent.createChooser(shareIntent, getString(R.string.share_using));
					} else {
						shareIntent = null;
					}
				}

				if (shareIntent != null) {
					startActivity(shareIntent);
				}

				break;
			default:
				handled = super.onContextItemSelected(item);
				break;
			}
		} else {
			handled = super.onContextItemSelected(item);
		}

		return handled;
	}

	/**
	 * Callback for the result from requesting permissions.
	 * <p>
	 * <strong>Note:</strong> It is possible that the permissions request interaction
	 * with the user is interrupted. In this case you will receive empty permissions
	 * and results arrays which should be treated as a cancellation.
	 * </p>
	 *
	 * @param requestCode The request code passed in {@link ActivityCompat#requestPermissions(android.app.Activity, String[], int)}.
	 * @param permissions The requested permissions. Never null.
	 * @param grantResults The grant results for the corresponding permissions
	 *     which is either {@link android.content.pm.PackageManager#PERMISSION_GRANTED}
	 *     or {@link android.content.pm.PackageManager#PERMISSION_DENIED}. Never null.
	 */
	@Override
	public void onRequestPermissionsResult(final int requestCode, final String[] permissions, final int[] grantResults) {
		switch (requestCode) {
		case 2:
			// An empty result array means the request was interrupted and is treated like a
			// denial.
			if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
				// The requested permission is granted.
				applyPhoto(pendingItemId);
			}
			break;
		default:
			super.onRequestPermissionsResult(requestCode, permissions, grantResults);
			break;
		}
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public boolean onCreateOptionsMenu(final Menu menu) {
		return super.onCreateOptionsMenu(menu);
	}

	/**
	 * Handles the user choice in an option menu.
	 */
	@Override
	public boolean onOptionsItemSelected(final MenuItem item) {
		return super.onOptionsItemSelected(item);
	}

	/**
	 * Returns the path of the photo referenced by the given index. The file is contained
	 * in the asset/ folder of the application.
	 *
	 * @param index    Position of a resource path in the static data.
	 * @return         Path of the photo file.
	 */
	private String getPhotoPath(final int index) {
		final Resources res = getResources();
		final String[] files = res.getStringArray(R.array.Gallery124718_photo_files);

		// The index comes from an adapter position over photo_index_files. This array must have
		// the same length and order, or the wrong photo is used or the lookup throws.
		return ! "".equals(files[index]) ? "Gallery124718/gallery_734248_578290_124718/" + files[index] : "";
	}

	/**
	 * Uses the photo referenced by the given data index as wallpaper, either directly or
	 * by offering the "set picture as" chooser for an exported copy.
	 */
	private void applyPhoto(final int index) {
		Uri photoUri = null;

		if (wallpaperEnabled) {
			// The direct setStream path runs only below API 9 without wallpaper support. Otherwise
			// a copy is exported and offered through "set picture as".
			if (Build.VERSION.SDK_INT < Build.VERSION_CODES.GINGERBREAD && ! WallpaperSupport.isWallpaperSupported()) {
				// Set the wallpaper directly from the asset.

				final String assetPath = getPhotoPath(index);
				if (assetPath != "") {
					try {
						// Set before setStream so the ACTION_WALLPAPER_CHANGED broadcast shows the
						// confirmation. It is reset on failure so a later unrelated change shows
						// nothing.
						wallpaperPending = true;

						final InputStream istr = getResources().getAssets().open(assetPath);
						try {
							WallpaperManager.getInstance(this).setStream(istr);
						} finally {
							istr.close();
						}

						Analytics.logEvent("Photo", "Set as wallpaper", assetPath);
						Analytics.logEvent("Photo", "Set as wallpaper");
					} catch (final IOException e) {
						wallpaperPending = false;
						Toast.makeText(this, R.string.failed_to_set_wallpaper, Toast.LENGTH_LONG).show();
					}
				}
			} else if (wallpaperEnabled) {
				final String assetPath = getPhotoPath(index);

				if (assetPath != "") {
					final Uri exportedUri = exportPhotoUri(index, wallpaperEnabled);
					if (exportedUri == null) {
						Toast.makeText(this, R.string.failed_to_set_wallpaper, Toast.LENGTH_LONG).show();
						return;
					}
					final File photoFile = new File(exportedUri.getPath());
					final String imagePath = photoFile.getAbsolutePath();

					// Check if the file has already been registered as a media file.

					final  String[] projection = { MediaStore.Images.ImageColumns._ID };

					// Looks the copy up by its file path so an already registered image is reused
					// instead of inserting a second row.
					Cursor cursor = getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, projection,
										   MediaStore.Images.ImageColumns.DATA + "=? ", new String[]{ imagePath }, null);

					if (cursor != null && cursor.moveToFirst()) {
						final int id = cursor.getInt(cursor.getColumnIndex(MediaStore.MediaColumns._ID));

						photoUri = Uri.withAppendedPath(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, String.valueOf(id));
					} else {
						// Media library did not yet know about the file. Let's add it.

						if (photoFile.exists()) {
							final ContentValues values = new ContentValues();
							values.put(MediaStore.Images.Media.DATA, imagePath);

							photoUri = getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
						}
					}
					if (cursor != null) {
						cursor.close();
					}

					if (photoUri != null) {
						final Intent intent = new Intent(Intent.ACTION_ATTACH_DATA);
						intent.setDataAndType(photoUri, "image/*");
						intent.putExtra("mimeType", "image/*");

						final Intent chooser = Intent.createChooser(intent,
											  getString(R.string.set_as_chooser_title));
						// NEW_TASK is needed when the chooser is started from a non-activity
						// context.
						chooser.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

						// Log the event that the user wanted to set a picture.
						Analytics.logEvent("Photo", "Set picture as", assetPath);
						Analytics.logEvent("Photo", "Set picture as");

						try {
							startActivity(chooser);
						} catch (final ActivityNotFoundException e) {
							// Reached when no activity handles ACTION_ATTACH_DATA. It falls back
							// to the system chooser, or else sets the wallpaper straight from the
							// asset.
							if (WallpaperSupport.hasWallpaperChooser()) {
								WallpaperSupport.openWallpaperChooser(this);
							} else {
								try {
									if (assetPath != "") {
										try {
											wallpaperPending = true;

											final InputStream istr = getResources().getAssets().open(assetPath);
											try {
												WallpaperManager.getInstance(this).setStream(istr);
											} finally {
												istr.close();
											}

											Analytics.logEvent("Photo", "Set as wallpaper", assetPath);
											Analytics.logEvent("Photo", "Set as wallpaper");
										} catch (final IOException e2) {
											wallpaperPending = false;
											Toast.makeText(this, R.string.failed_to_set_wallpaper, Toast.LENGTH_LONG).show();
										}
									}
								} catch (final NullPointerException e3) {
									// Don't do anything.
								}
							}
						}
					}
				}
			}
		}
	}

	/**
	 * Copies the photo referenced by the given index to the public pictures folder and
	 * returns the file URI of the copy, or null when the copy fails.
	 */
	private Uri exportPhotoUri(final int index, final boolean isWallpaper) {
		File dstFile = null;

		final String assetPath = getPhotoPath(index);
		if (assetPath != "") {
			final Uri assetUri = Uri.parse(assetPath);

			if (assetUri != null) {
				String fileName = assetUri.getLastPathSegment();
				// The asset name must contain a dot. The extension keeps it, for example
				// "photo.jpg" gives ".jpg". Without a dot, lastIndexOf returns -1 and substring
				// throws.
				String extension = fileName.substring(fileName.lastIndexOf("."));

				if (isWallpaper) {
					if (fileName != null && ! "".equals(fileName)) {
						extension = fileName.substring(fileName.lastIndexOf("."));
						// Wallpaper copies are always named "wallpaper" plus the original
						// extension; uniqueFileUri adds a number so earlier copies are not
						// overwritten.
						fileName = "wallpaper";
					} else {
						extension = ".jpg";
						fileName = "wallpaper";
					}
				} else if (fileName == null || "".equals(fileName)) {
					extension = ".jpg";
					fileName = "image";
				}

				File outDir;

				if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.FROYO) {
					outDir = new File(Environment.getExternalStoragePublicDirectory(
							  Environment.DIRECTORY_PICTURES), File.separator + "Foto Tutorial Hijab Pashmina");
				} else {
					outDir = new File(Environment.getExternalStorageDirectory() +
							  File.separator + "Pictures" + File.separator + "Foto Tutorial Hijab Pashmina");
				}

				if (!outDir.exists()) {
					outDir.mkdirs();
				}

				String uriString = outDir.getAbsolutePath();
				if (uriString != null) {
					uriString = uniqueFileUri(uriString, fileName, extension);
				}

				Uri dstUri = uriString != null ? Uri.parse(uriString) : null;
				dstFile = dstUri != null ? new File(dstUri.getPath()) : null;

				if (dstFile != null) {
					try {
						final AssetFileDescriptor afd = getResources().getAssets().openFd(assetPath);
						copyAssetToFile(afd, dstFile);
						// Asks the media scanner to index the copy so other apps can find it.
						sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, dstUri));
					} catch (final IOException e) {
						e.printStackTrace();
						// The copy is missing or partial, so it is removed and no URI is returned.
						dstFile.delete();
						dstUri = null;
					}
				}

				return dstUri;
			}
		}

		return null;
	}

	/**
	 * Returns a unique file path in the form file://root/uniqueFileName.extension.
	 * <p>It is based on an incremental ordinal value, added at the file root string starting with the given value.
	 *
	 * @param rootPath     Path to search for an existing file.
	 * @param fileName     Base of the file name to generate.
	 * @param extension    Filename extension including the dot.
	 *
	 * @return A unique URI for the new file as string.
	 */
	private static String uniqueFileUri(final String rootPath, final String fileName, final String extension) {
		int i = 0;
		String uniqueFileName = fileName + extension;
		File fileObject = new File(rootPath, uniqueFileName);

		while (fileObject.exists()) {
			i++;
			uniqueFileName = fileName + i + extension;
			fileObject = new File(rootPath, uniqueFileName);
		}

		return "file://" + rootPath + File.separator + uniqueFileName;
	}

	/**
	 * Copies the content of an asset file to the given file.
	 *
	 * @param afd    The AssetFileDescriptor of the file to copy.
	 * @param path   The destination path name of the file.
	 */
	private static void copyAssetToFile(final AssetFileDescriptor afd, final File path)
			throws IOException {
		InputStream in = null;
		OutputStream out = null;

		try {
			// Copies in 8 KB chunks until read returns -1 at the end of the asset.
			final byte[] buf = new byte[8192];

			in = new BufferedInputStream(afd.createInputStream());
			out = new BufferedOutputStream(new FileOutputStream(path));

			int len;

			while ((len = in.read(buf)) != -1) {
				out.write(buf, 0, len);
			}
		} catch (final IOException e) {
			e.printStackTrace();
			throw e;
		} finally {
			try {
				if  (in != null) {
					in.close();
				}

				if (out != null) {
					out.close();
				}
			} catch (final IOException e2) {
				// A close failure is printed and rethrown to the caller.
				e2.printStackTrace();
				throw e2;
			}
		}
	}

	/**
	 * Provides the actual views of the adapter.
	 */
	public final class PhotoAdapter extends RecyclerView.Adapter {
		int fileArrayId = R.array.Gallery124718_photo_index_files;
		Resources resources = getResources();
		String[] photoFiles = resources.getStringArray(fileArrayId);
		private Context context;
		private ThumbnailCache imageLoader = null;
		private final LayoutInflater inflater;

		@Override
		public final void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position) {
			final ThumbnailHolder thumbnailHolder = (ThumbnailHolder) holder;
			if (thumbnailHolder != null) {
				if (thumbnailHolder.thumbnail != null) {
					final String file = "Gallery124718/gallery_734248_578290_124718/" + photoFiles[position];

					final ImageLoadCallback callback = new ImageLoadCallback(thumbnailHolder.thumbnail, file);
					// The tag records which file this view is waiting for. It is cleared when the
					// cache returns the bitmap at once, because nothing is pending then.
					thumbnailHolder.thumbnail.setTag(file);

					final BitmapDrawable bitmap = imageLoader.load(file, callback);

					if (bitmap != null) {
						thumbnailHolder.thumbnail.setImageDrawable(bitmap);
						thumbnailHolder.thumbnail.setTag(null);
					}
				}
			}
		}

		@Override
		public final RecyclerView.ViewHolder onCreateViewHolder(final ViewGroup parent, final int viewType) {
			View thumbnailView = LayoutInflater.from(parent.getContext())
					     .inflate(R.layout.index_grid_entry, parent, false);

			return new ThumbnailHolder(thumbnailView);
		}

		public final class ThumbnailHolder extends RecyclerView.ViewHolder implements View.OnClickListener, View.OnCreateContextMenuListener {
			ImageView thumbnail = null;

			public ThumbnailHolder(View v) {
				super(v);

				v.setOnClickListener(this);
				// The context menu is only attached when at least one option is enabled.
				if (wallpaperEnabled || shareEnabled) {
					v.setOnCreateContextMenuListener(this);
				}
				thumbnail = v.findViewById(R.id.thumbnail);
				if (thumbnail != null) {
					// Square cells use the size computed in onCreate, which runs before the
					// adapter creates any holder.
					thumbnail.setLayoutParams(new LinearLayout.LayoutParams(thumbnailSize, thumbnailSize));
				}
			}

			@Override
			public final void onClick(final View view) {
				final int index = getAdapterPosition();

				try {
					// The detail activity is resolved by name; if it is missing, the click does
					// nothing. CLEAR_TOP reuses an instance already on the stack.
					Class nextActivityClass = Class.forName("uut.ototutorialhijabpashmina.pakujoyo2212018.Gallery124718_Content");
					Intent intent = new Intent(Gallery124718.this, nextActivityClass);
					intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
					intent.putExtra("index_position", index);
					IntentLauncher.launch(Gallery124718.this, intent);
				} catch (final ClassNotFoundException e) {
					// Don't do anything.
				}
			}

			@Override
			public final void onCreateContextMenu(final ContextMenu menu, final View view, final ContextMenu.ContextMenuInfo menuInfo) {
				final int index = getAdapterPosition();

				menu.setHeaderTitle(R.string.photo_context_menu_title);

				if (wallpaperEnabled) {
					// Group ids 1 and 3 must match the switch in onContextItemSelected. The item
					// id is the adapter position.
					menu.add(1, index, 0, R.string.photo_context_menu_wallpaper);
				}

				if (shareEnabled) {
					menu.add(3, index, 0, R.string.photo_context_menu_share);
				}
			}
		}

		/**
		 * Constructor.
		 */
		public PhotoAdapter(final Context context) {
			this.context = context;
			inflater = LayoutInflater.from(context);
			imageLoader = ThumbnailCache.of(context);
		}

		@Override
		public final int getItemCount() {
			return photoFiles.length;
		}

	}

	/**
	 * Informs the user if an asynchronous wallpaper change has been performed.
	 */
	private final class WallpaperReceiver extends BroadcastReceiver {

		/**
		 * Shows a confirmation once a requested wallpaper change has been applied.
		 */
		@Override
		public final void onReceive(final Context context, final Intent intent) {
			// Only changes started by this activity show the toast; other wallpaper changes are
			// ignored.
			if (wallpaperPending) {
				Toast.makeText(context, R.string.wallpaper_set_successfully, Toast.LENGTH_LONG).show();
				wallpaperPending = false;
			}
		}
	}

}
