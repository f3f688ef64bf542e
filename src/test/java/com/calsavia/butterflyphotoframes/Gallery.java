package com.calsavia.butterflyphotoframes;

import android.content.ContentProvider;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.graphics.Bitmap;
import android.net.Uri;
import android.provider.MediaStore;
import android.provider.OpenableColumns;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

import org.robolectric.Robolectric;

/** Test helper: photos as the gallery picker returns them, from Robolectric's media store or another provider. */
class Gallery {
	/** A photo from a provider that, like many apps' own, gives its name and no "_data" column. */
	static Uri photoWithoutPath() {
		Robolectric.buildContentProvider(NamesOnly.class).create("names");
		return Uri.parse("content://names/photo.jpg");
	}

	static class NamesOnly extends ContentProvider {
		public boolean onCreate() { return true; }
		public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
			// The only column is DISPLAY_NAME, whatever the projection asks for. A query for
			// "_data" still gets this cursor, and getColumnIndex("_data") gives -1.
			MatrixCursor cursor = new MatrixCursor(new String[] { OpenableColumns.DISPLAY_NAME });
			cursor.addRow(new Object[] { uri.getLastPathSegment() });
			return cursor;
		}
		public String getType(Uri uri) { return null; }
		public Uri insert(Uri uri, ContentValues values) { return null; }
		public int delete(Uri uri, String selection, String[] args) { return 0; }
		public int update(Uri uri, ContentValues values, String selection, String[] args) { return 0; }
	}

	static Uri addPhoto(ContentResolver resolver) {
		ContentValues row = new ContentValues();
		row.put(MediaStore.Images.Media.DISPLAY_NAME, "photo.jpg");
		// The tests rely on Robolectric giving the inserted row a "_data" path, which pathOf
		// reads; no file exists there until writeImage makes one.
		return resolver.insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, row);
	}

	/** Writes a JPEG of the given size at path. */
	static String writeImage(String path, int width, int height) throws IOException {
		// Parent folders are created, so paths under a fresh external folder work.
		new File(path).getParentFile().mkdirs();
		try (FileOutputStream out = new FileOutputStream(path)) {
			Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 80, out);
		}
		return path;
	}

	/** The file path the media store gives the photo. */
	static String pathOf(ContentResolver resolver, Uri photo) {
		try (Cursor cursor = resolver.query(photo, new String[] { "_data" }, null, null, null)) {
			// Reads the first row only; the URI names a single photo.
			cursor.moveToFirst();
			return cursor.getString(0);
		}
	}
}
