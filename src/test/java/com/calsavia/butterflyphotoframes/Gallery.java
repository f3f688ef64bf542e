package com.calsavia.butterflyphotoframes;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.net.Uri;
import android.provider.MediaStore;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/** Test helper: a photo row in Robolectric's media store, as the gallery picker returns it. */
class Gallery {
	static Uri addPhoto(ContentResolver resolver) {
		ContentValues row = new ContentValues();
		row.put(MediaStore.Images.Media.DISPLAY_NAME, "photo.jpg");
		return resolver.insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, row);
	}

	/** Writes a JPEG of the given size at path. */
	static String writeImage(String path, int width, int height) throws IOException {
		new File(path).getParentFile().mkdirs();
		try (FileOutputStream out = new FileOutputStream(path)) {
			Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 80, out);
		}
		return path;
	}

	/** The file path the media store gives the photo. */
	static String pathOf(ContentResolver resolver, Uri photo) {
		try (Cursor cursor = resolver.query(photo, new String[] { "_data" }, null, null, null)) {
			cursor.moveToFirst();
			return cursor.getString(0);
		}
	}
}
