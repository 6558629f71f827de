/*
 * Exposes files packaged in the app's assets through a read-only content provider, treating each
 * URI path without its leading slash as an asset path. onCreate caches the AssetManager, and
 * query, openAssetFile and openTypedAssetFile all read through it. query returns a one-row cursor
 * with the file's name, its size when known, a fixed JPEG type and the last path segment as data.
 * The open methods return an asset descriptor or throw FileNotFoundException with a localized
 * message, and delete, insert and update change nothing.
 */
package uut.ototutorialhijabpashmina.pakujoyo2212018;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.res.AssetFileDescriptor;
import android.content.res.AssetManager;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.Bundle;
import android.os.ParcelFileDescriptor;
import android.provider.MediaStore;
import android.provider.OpenableColumns;

import java.io.FileNotFoundException;
import java.io.IOException;

/**
 * Provides access to files in the assets. The URI paths are based
 * on the path within the assets of the application.
 *
 */
public class FileAssetProvider extends ContentProvider {
	/**
	 * Set in onCreate; the read methods depend on it, so they must not be called before the
	 * provider is created.
	 */
	private AssetManager assets;

	/**
	 * {@inheritDoc}
	 */
	@Override
	public int delete(final Uri uri, final String selection, final String[] selectionArgs) {
		return 0;
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public String getType(final Uri uri) {
		// Every URI is reported as JPEG, whatever its extension.
		return "image/jpeg";
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public Uri insert(final Uri uri, final ContentValues values) {
		return null;
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public boolean onCreate() {
		assets = getContext().getAssets();

		return true;
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public Cursor query(final Uri uri, final String[] projection,
			    final String selection, final String[] selectionArgs, final String sortOrder) {
		final String fileName = uri.getPath().substring(1);
		// Stays 0 when openFd throws or returns null.
		long fileSize = 0L;

		if (fileName != null) {
			try {
				final AssetFileDescriptor afd = assets.openFd(fileName);

				if (afd != null) {
					fileSize = afd.getLength();
					// Only the length is needed, so the descriptor is closed right away.
					afd.close();
				}
			} catch (final IOException e) {
				// silently ignore.
			}
		}

		// A size of 0, which includes a failed open, leaves out the SIZE column instead of
		// reporting 0.
		final String[] columns = fileSize == 0 ? new String[] { OpenableColumns.DISPLAY_NAME,
				MediaStore.MediaColumns.MIME_TYPE, MediaStore.Images.Media.DATA
				} : new String[] { OpenableColumns.DISPLAY_NAME, OpenableColumns.SIZE,
				MediaStore.MediaColumns.MIME_TYPE, MediaStore.Images.Media.DATA
				};

		final MatrixCursor cursor = new MatrixCursor(columns);

		if (fileSize == 0) {
			// Values must follow the column order chosen above; DATA holds only the last path
			// segment, not a filesystem path.
			cursor.addRow(new Object[] { uri.getLastPathSegment(),
						     "image/jpeg", uri.getLastPathSegment() });
		} else {
			cursor.addRow(new Object[] { uri.getLastPathSegment(), Long.valueOf(fileSize),
						     "image/jpeg",
						     uri.getLastPathSegment() });
		}

		return cursor;
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public int update(final Uri uri, final ContentValues values, final String selection,
			final String[] selectionArgs) {
		return 0;
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public AssetFileDescriptor openAssetFile(final Uri uri, final String mode)
			throws FileNotFoundException {
		final String fileName = uri.getPath().substring(1);

		if (fileName != null) {
			try {
				// The caller receives the open descriptor and is responsible for closing it.
				return assets.openFd(fileName);
			} catch (final IOException e) {
				// The code following this block will throw the proper exception.
			}
		}

		// Reached when openFd has thrown.
		throw new FileNotFoundException(unableToOpenMessage(uri));
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public ParcelFileDescriptor openFile(final Uri uri, final String mode)
			throws FileNotFoundException {
		// Not supported; asset files are read-only.
		return null;
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public AssetFileDescriptor openTypedAssetFile(final Uri uri, final String mimeTypeFilter,
			final Bundle opts) throws FileNotFoundException {
		final String fileName = uri.getPath().substring(1);

		if (fileName != null) {
			try {
				return assets.openFd(fileName);
			} catch (final IOException e) {
				// The code following this block will throw the proper exception.
			}
		}

		throw new FileNotFoundException(unableToOpenMessage(uri));
	}

	private static String unableToOpenMessage(final Uri uri) {
		return AndromoApplication.get().getString(R.string.unable_to_open_file, uri);
	}
}
