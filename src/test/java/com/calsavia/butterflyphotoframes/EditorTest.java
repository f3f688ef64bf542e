/*
 * Robolectric tests for the photo-editing flow. PhotoFrames passes the photo path and the chosen
 * frame index to FrameActivity. FrameActivity shows the photo under the frame, swaps frames from a
 * list, and moves, scales and rotates the photo by touch. It also replaces the photo from the
 * gallery and saves the framed preview to external storage. Each test starts from a 4000 x 3000
 * JPEG that makePhoto writes to the cache folder, and startEditor opens the editor on it with the
 * same extras PhotoFrames sends.
 */
package com.calsavia.butterflyphotoframes;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;

import java.io.File;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class EditorTest {
	String photo;

	@Before
	public void makePhoto() throws Exception {
		photo = Gallery.writeImage(new File(RuntimeEnvironment.getApplication().getCacheDir(), "photo.jpg").getPath(), 4000, 3000);
	}

	FrameActivity startEditor(int frame) {
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), FrameActivity.class)
				.putExtra("imgpath", photo).putExtra("imgframe", frame);
		return Robolectric.buildActivity(FrameActivity.class, intent).setup().get();
	}

	/**
	 * Robolectric records which resource id a drawable was loaded from, and that is how frame
	 * backgrounds are identified here.
	 */
	static int resIdOf(android.graphics.drawable.Drawable drawable) {
		return shadowOf(drawable).getCreatedFromResId();
	}

	static Bitmap bitmapOf(ImageView view) {
		return ((BitmapDrawable) view.getDrawable()).getBitmap();
	}

	@Test
	public void photoFramesOpensEditorWithChosenFrame() {
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), PhotoFrames.class).putExtra("imgpath", photo);
		PhotoFrames frames = Robolectric.buildActivity(PhotoFrames.class, intent).setup().get();
		GridView grid = frames.findViewById(R.id.grid);
		assertEquals(15, grid.getAdapter().getCount());
		// Position 4 is the fifth frame. PhotoFrames passes the index itself rather than a
		// resource id, then finishes.
		grid.performItemClick(null, 4, 4);
		Intent next = shadowOf(frames).getNextStartedActivity();
		assertEquals(FrameActivity.class.getName(), next.getComponent().getClassName());
		assertEquals(photo, next.getStringExtra("imgpath"));
		assertEquals(4, next.getIntExtra("imgframe", -1));
		assertTrue(frames.isFinishing());
	}

	@Test
	public void editorShowsPhotoUnderFrameAndSwitchesFrames() {
		FrameActivity editor = startEditor(2);
		// The 4000 x 3000 photo is shown at 2000 x 1500, half size in each dimension.
		assertEquals(2000, bitmapOf(editor.mainImageView).getWidth());
		assertEquals(1500, bitmapOf(editor.mainImageView).getHeight());
		// Frame index 2 shows f03 and index 9 shows f10, so the drawable number is the index plus
		// one.
		assertEquals(R.drawable.f03, resIdOf(editor.frameImageView.getBackground()));

		editor.findViewById(R.id.frame).performClick();
		assertEquals(View.VISIBLE, editor.frameListLayout.getVisibility());
		assertEquals(View.GONE, editor.editorLayout.getVisibility());
		// The list holds one child per frame, 15 in all, the same count as the PhotoFrames grid.
		assertEquals(15, editor.frameListLayout.getChildCount());
		editor.frameListLayout.getChildAt(9).performClick();
		assertEquals(R.drawable.f10, resIdOf(editor.frameImageView.getBackground()));
		assertEquals(View.GONE, editor.frameListLayout.getVisibility());
		assertEquals(View.VISIBLE, editor.editorLayout.getVisibility());
	}

	/**
	 * Builds one MotionEvent from x,y pairs, one pointer per pair with ids 0, 1 and so on, and
	 * dispatches it to the view. For pointer-down events the caller must encode the pointer index
	 * into the action.
	 */
	static void touch(View view, int action, float... xy) {
		MotionEvent.PointerProperties[] ids = new MotionEvent.PointerProperties[xy.length / 2];
		MotionEvent.PointerCoords[] coords = new MotionEvent.PointerCoords[xy.length / 2];
		for (int i = 0; i < ids.length; i++) {
			ids[i] = new MotionEvent.PointerProperties();
			ids[i].id = i;
			coords[i] = new MotionEvent.PointerCoords();
			coords[i].x = xy[2 * i];
			coords[i].y = xy[2 * i + 1];
		}
		long now = SystemClock.uptimeMillis();
		// Precision is 1, and meta state, buttons, device, edge flags, source and flags are all 0.
		view.dispatchTouchEvent(MotionEvent.obtain(now, now, action, ids.length, ids, coords, 0, 0, 1, 1, 0, 0, 0, 0));
	}

	@Test
	public void touchDragsZoomsAndRotatesPhoto() {
		ImageView image = startEditor(0).mainImageView;
		float[] m = new float[9];
		touch(image, MotionEvent.ACTION_DOWN, 100, 100);
		// A one-finger drag from (100,100) to (150,130) moves the photo by (50,30) from its
		// untranslated start.
		touch(image, MotionEvent.ACTION_MOVE, 150, 130);
		touch(image, MotionEvent.ACTION_UP, 150, 130);
		image.getImageMatrix().getValues(m);
		assertEquals(50, m[Matrix.MTRANS_X], 0.01);
		assertEquals(30, m[Matrix.MTRANS_Y], 0.01);

		touch(image, MotionEvent.ACTION_DOWN, 100, 100);
		// The second finger goes down at index 1, 100 px to the right of the first.
		touch(image, MotionEvent.ACTION_POINTER_DOWN | (1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT), 100, 100, 200, 100);
		// The fingers spread from 100 px apart to 200 px apart (x 50 to 250), so the scale doubles
		// to 2 and the angle stays 0.
		touch(image, MotionEvent.ACTION_MOVE, 50, 100, 250, 100);
		image.getImageMatrix().getValues(m);
		assertEquals(2, m[Matrix.MSCALE_X], 0.01);
		assertEquals(0, m[Matrix.MSKEW_X], 0.01);

		// The fingers turn a quarter while keeping their distance: the photo turns, at the scale it had.
		touch(image, MotionEvent.ACTION_MOVE, 150, 50, 150, 150);
		// The fingers are again 100 px apart, as at pointer-down, but now along y. That gives
		// scale 1 and a 90 degree turn, so cos makes MSCALE_X 0 and sin makes MSKEW_X magnitude 1.
		image.getImageMatrix().getValues(m);
		assertEquals(0, m[Matrix.MSCALE_X], 0.01);
		assertEquals(1, Math.abs(m[Matrix.MSKEW_X]), 0.01);
	}

	@Test
	public void galleryAsksForStorageThenShowsPickedPhoto() throws Exception {
		FrameActivity editor = startEditor(0);
		editor.findViewById(R.id.gallery).performClick();
		// The first click, made without the permission, requests it with code 1, and the test then
		// feeds a denial back by hand.
		assertEquals(1, shadowOf(editor).getLastRequestedPermission().requestCode);
		// -1 is PERMISSION_DENIED.
		editor.onRequestPermissionsResult(1, new String[] { Manifest.permission.WRITE_EXTERNAL_STORAGE }, new int[] { -1 });
		assertEquals("Permission denied", ShadowToast.getTextOfLatestToast());

		shadowOf(editor.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
		// Once the permission is granted, the click goes straight to the picker.
		editor.findViewById(R.id.gallery).performClick();
		IntentForResult pick = shadowOf(editor).getNextStartedActivityForResult();
		assertEquals(Intent.ACTION_PICK, ((Intent) pick.intent.getParcelableExtra(Intent.EXTRA_INTENT)).getAction());
		// A cancelled pick brings no data and leaves the photo as it was.
		shadowOf(editor).receiveResult(pick.intent, Activity.RESULT_CANCELED, null);
		assertEquals(2000, bitmapOf(editor.mainImageView).getWidth());
		// addPhoto inserts a media-store row, and an 800 x 600 JPEG is then written at its "_data"
		// path so the editor can decode it.
		Uri picked = Gallery.addPhoto(editor.getContentResolver());
		Gallery.writeImage(Gallery.pathOf(editor.getContentResolver(), picked), 800, 600);
		shadowOf(editor).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(picked));
		// The picked photo replaces the old one and is now 800 px wide.
		assertEquals(800, bitmapOf(editor.mainImageView).getWidth());
		shadowOf(editor).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(Gallery.photoWithoutPath()));
		// A URI without a "_data" column leaves the 800 px photo in place.
		assertEquals(800, bitmapOf(editor.mainImageView).getWidth());
	}

	/**
	 * Clicks save and confirms, then idles the main looper up to 100 times, 100 ms apart (about 10
	 * s), until the progress dialog closes. The sleeps give time to work done outside the main
	 * looper.
	 */
	static void confirmSaveAndWait(FrameActivity editor) throws InterruptedException {
		editor.findViewById(R.id.save).performClick();
		((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		Dialog progress = ShadowDialog.getLatestDialog();
		assertTrue(progress.isShowing());
		for (int i = 0; i < 100 && progress.isShowing(); i++) {
			Thread.sleep(100);
			shadowOf(Looper.getMainLooper()).idle();
		}
		assertFalse(progress.isShowing());
	}

	@Test
	public void saveWritesFramedPreviewAfterConfirm() throws Exception {
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		File folder = new File(Environment.getExternalStorageDirectory(), "Butterfly Photo Frames");
		FrameActivity editor = startEditor(0);
		editor.findViewById(R.id.save).performClick();
		((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertFalse(folder.exists());

		// A file stands where the folder belongs: the save fails and says so.
		assertTrue(folder.createNewFile());
		confirmSaveAndWait(editor);
		assertEquals("Error! Image not saved", ShadowToast.getTextOfLatestToast());
		// The drawing cache is turned off again even after a failed save.
		assertFalse(editor.previewContainer.isDrawingCacheEnabled());

		folder.delete();
		confirmSaveAndWait(editor);
		File[] saved = folder.listFiles();
		assertEquals(1, saved.length);
		// The name is digits followed by .jpg, and the saved width equals the preview container's
		// width.
		assertTrue(saved[0].getName().matches("\\d+\\.jpg"));
		assertEquals(editor.previewContainer.getWidth(), BitmapFactory.decodeFile(saved[0].getPath()).getWidth());
		assertEquals("Image Saved in Butterfly Photo Frames", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void folderOpensCreationsAndBackCloses() {
		FrameActivity editor = startEditor(0);
		editor.findViewById(R.id.folder).performClick();
		assertEquals(Creations.class.getName(), shadowOf(editor).getNextStartedActivity().getComponent().getClassName());
		editor.onBackPressed();
		assertTrue(editor.isFinishing());
	}
}
