/*
 * Robolectric tests for the saved-image screens and the home-screen widget. Creations lists the
 * files in the app's folder on external storage, and a tap opens Share with every path and name
 * plus the tapped position. Share sends a file as a JPEG through the app's content provider. The
 * widget shows an image that opens Splash. saveTwoImages prepares the mounted storage and the two
 * files that the first and third tests rely on.
 */
package com.calsavia.butterflyphotoframes;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.appwidget.AppWidgetManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Environment;
import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;

import java.io.File;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAppWidgetManager;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class CreationsTest {

	/** Mounts external storage and saves two images, 300 and 600 px wide, in the app's folder. */
	static String[] saveTwoImages() throws Exception {
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		File folder = new File(Environment.getExternalStorageDirectory(), "Butterfly Photo Frames");
		// Paths come back in this order, so index 1 is always the 600 px image.
		return new String[] { Gallery.writeImage(new File(folder, "1.jpg").getPath(), 300, 200),
				Gallery.writeImage(new File(folder, "2.jpg").getPath(), 600, 400) };
	}

	@Test
	public void creationsGridOpensShareForTappedFile() throws Exception {
		saveTwoImages();
		Creations creations = Robolectric.buildActivity(Creations.class).setup().get();
		GridView grid = creations.findViewById(R.id.grid);
		assertEquals(2, grid.getAdapter().getCount());
		// Cell 1 holds the 600 px image. 600/1 and 600/2 = 300 both exceed 256, but 600/4 = 150
		// does not, so inSampleSize is 4 and the bitmap is 150 px wide.
		View cell = grid.getAdapter().getView(1, null, grid);
		// Cells show the image at most 256 px wide.
		assertEquals(150, ((BitmapDrawable) ((ImageView) cell).getDrawable()).getBitmap().getWidth());

		// Position 1 and id 1 drive the grid's click listener the way a tap on the second cell
		// would.
		grid.performItemClick(cell, 1, 1);
		Intent next = shadowOf(creations).getNextStartedActivity();
		assertEquals(Share.class.getName(), next.getComponent().getClassName());
		// Share receives the full arrays rather than the tapped file alone, together with the
		// position to start from.
		assertArrayEquals(creations.filePaths, next.getStringArrayExtra("filepath"));
		assertArrayEquals(creations.fileNames, next.getStringArrayExtra("filename"));
		assertEquals(new File(creations.filePaths[1]).getName(), creations.fileNames[1]);
		assertEquals(1, next.getIntExtra("position", -1));
	}

	@Test
	public void creationsWithoutStorageSaysNoSdcard() {
		// With storage unmounted, Creations shows the toast and an empty grid instead of failing.
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_UNMOUNTED);
		Creations creations = Robolectric.buildActivity(Creations.class).setup().get();
		assertEquals("Error! No SDCARD Found!", ShadowToast.getTextOfLatestToast());
		assertEquals(0, ((GridView) creations.findViewById(R.id.grid)).getAdapter().getCount());
	}

	@Test
	public void shareSendsFileThroughProvider() throws Exception {
		String[] paths = saveTwoImages();
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), Share.class)
				.putExtra("filepath", paths).putExtra("filename", new String[] { "1.jpg", "2.jpg" }).putExtra("position", 1);
		Share share = Robolectric.buildActivity(Share.class, intent).setup().get();
		// Share shows the image at its full 600 px width, without the grid's size reduction.
		assertEquals(600, ((BitmapDrawable) share.shareImage.getDrawable()).getBitmap().getWidth());

		share.shareImage.performClick();
		Intent chooser = shadowOf(share).getNextStartedActivity();
		assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
		Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals(Intent.ACTION_SEND, send.getAction());
		assertEquals("image/jpeg", send.getType());
		Uri stream = send.getParcelableExtra(Intent.EXTRA_STREAM);
		// The stream URI uses the app's provider authority, with the saved file's path mapped
		// under /external.
		assertEquals("content://com.calsavia.butterflyphotoframes.provider", stream.getScheme() + "://" + stream.getAuthority());
		assertEquals("/external/Butterfly Photo Frames/2.jpg", stream.getPath());
	}

	@Test
	public void widgetShowsImageAndOpensSplash() {
		Context context = RuntimeEnvironment.getApplication();
		// The first receiver in this package that handles widget updates must be WatchWidget.
		List<ResolveInfo> receivers = context.getPackageManager().queryBroadcastReceivers(
				new Intent(AppWidgetManager.ACTION_APPWIDGET_UPDATE).setPackage(context.getPackageName()), 0);
		assertEquals(WatchWidget.class.getName(), receivers.get(0).activityInfo.name);

		ShadowAppWidgetManager widgets = shadowOf(AppWidgetManager.getInstance(context));
		// createWidget calls the provider's onUpdate for the new id, so the views are filled
		// before getViewFor reads them.
		int id = widgets.createWidget(WatchWidget.class, R.layout.widget);
		View image = widgets.getViewFor(id).findViewById(R.id.image);
		assertTrue(((ImageView) image).getDrawable() != null);
		image.performClick();
		// The click fires the widget's pending intent, which is recorded on the application rather
		// than on an activity.
		Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
		assertEquals(Splash.class.getName(), next.getComponent().getClassName());
	}
}
