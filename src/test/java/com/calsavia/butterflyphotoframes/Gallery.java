package com.calsavia.butterflyphotoframes;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.database.Cursor;
import android.net.Uri;
import android.provider.MediaStore;

/** Test helper: a photo row in Robolectric's media store, as the gallery picker returns it. */
class Gallery {
	static Uri addPhoto(ContentResolver resolver) {
		ContentValues row = new ContentValues();
		row.put(MediaStore.Images.Media.DISPLAY_NAME, "photo.jpg");
		return resolver.insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, row);
	}

	/** The file path the media store gives the photo. */
	static String pathOf(ContentResolver resolver, Uri photo) {
		try (Cursor cursor = resolver.query(photo, new String[] { "_data" }, null, null, null)) {
			cursor.moveToFirst();
			return cursor.getString(0);
		}
	}
}
