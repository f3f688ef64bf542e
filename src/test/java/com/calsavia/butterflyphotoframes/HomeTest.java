/*
 * Robolectric tests for Home, each started fresh with the main looper idled. The options menu
 * opens the privacy page and the store listing, with a web fallback. Back opens an exit dialog of
 * promoted apps, whose cells, rate button, cancel and exit are each checked. Page 0 walks through
 * permission, picker and result into PhotoFrames, and page 1 opens Creations. assertOpened takes
 * the next started activity and checks that it is a VIEW of the given URI.
 */
package com.calsavia.butterflyphotoframes;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.fakes.RoboMenu;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowResolveInfo;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowActivity.IntentForResult;

@RunWith(RobolectricTestRunner.class)
public class HomeTest {
	Home home;

	@Before
	public void startHome() {
		home = Robolectric.buildActivity(Home.class).setup().get();
		// Idling runs work posted during setup before any test reads the pager's fragments.
		shadowOf(Looper.getMainLooper()).idle();
	}

	void assertOpened(String uri) {
		Intent next = shadowOf(home).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, next.getAction());
		assertEquals(uri, next.getDataString());
	}

	View pageButton(int page) {
		// Relies on the fragment manager listing the pages in page order.
		return home.getSupportFragmentManager().getFragments().get(page).getView().findViewById(R.id.page_button);
	}

	@Test
	public void menuOpensPolicyAndStoreListing() {
		RoboMenu menu = new RoboMenu(home);
		home.onCreateOptionsMenu(menu);
		home.onOptionsItemSelected(menu.findItem(R.id.privacy));
		assertOpened("http://photoframes-studio.example/photography/privacy-policy.html");
		home.onOptionsItemSelected(menu.findItem(R.id.rate));
		// By default the store scheme is opened directly.
		assertOpened("market://details?id=com.calsavia.butterflyphotoframes");

		// Nothing handles market:// here, only https: the listing opens on the web.
		String web = "https://play.google.com/store/apps/details?id=com.calsavia.butterflyphotoframes";
		shadowOf(home.getPackageManager()).addResolveInfoForIntent(new Intent(Intent.ACTION_VIEW, Uri.parse(web)),
				ShadowResolveInfo.newResolveInfo("Browser", "browser"));
		// With checkActivities on, an intent that nothing resolves fails to start, so the
		// store-scheme intent fails and Home falls back to the web address.
		shadowOf(home.getApplication()).checkActivities(true);
		home.onOptionsItemSelected(menu.findItem(R.id.rate));
		assertOpened(web);
	}

	@Test
	public void backShowsExitDialogWithPromotedApps() {
		home.onBackPressed();
		Dialog dialog = ShadowDialog.getLatestDialog();
		assertTrue(dialog.isShowing());
		GridView grid = dialog.findViewById(R.id.grid);
		// There are nine promoted apps. Cell 8 is the last, and its title and drawable ad9 come
		// from the same index.
		assertEquals(9, grid.getAdapter().getCount());
		View cell = grid.getAdapter().getView(8, null, grid);
		assertEquals("Tulip Flower Photo Frames", ((TextView) cell.findViewById(R.id.grid_title)).getText());
		assertEquals(R.drawable.ad9, shadowOf(((ImageView) cell.findViewById(R.id.grid_image)).getDrawable()).getCreatedFromResId());

		// Tapping a cell opens that app's store listing.
		grid.performItemClick(cell, 8, 8);
		assertOpened("market://details?id=com.calsavia.tulipphotoframes");
		dialog.findViewById(R.id.rateme).performClick();
		assertOpened("market://details?id=com.calsavia.butterflyphotoframes");
		// Rating also dismisses the dialog.
		assertFalse(dialog.isShowing());

		home.onBackPressed();
		dialog = ShadowDialog.getLatestDialog();
		dialog.findViewById(R.id.cancelBtn).performClick();
		assertFalse(dialog.isShowing());
		// Cancel closes only the dialog, while Exit below finishes Home.
		assertFalse(home.isFinishing());

		home.onBackPressed();
		ShadowDialog.getLatestDialog().findViewById(R.id.exitBtn).performClick();
		assertTrue(home.isFinishing());
	}

	@Test
	public void photoFramesPagePicksPhotoForPhotoFrames() {
		pageButton(0).performClick();
		assertEquals(Manifest.permission.WRITE_EXTERNAL_STORAGE, shadowOf(home).getLastRequestedPermission().requestedPermissions[0]);
		// Clearing earlier starts means the assertNull below shows that the denial itself started
		// nothing.
		shadowOf(home).clearNextStartedActivities();
		// The recorded request code is used as is, because the activity routes the result to the
		// requesting fragment by that code.
		home.onRequestPermissionsResult(shadowOf(home).getLastRequestedPermission().requestCode,
				new String[] { Manifest.permission.WRITE_EXTERNAL_STORAGE }, new int[] { PackageManager.PERMISSION_DENIED });
		assertEquals("Permission denied", ShadowToast.getTextOfLatestToast());
		assertNull(shadowOf(home).getNextStartedActivity());

		shadowOf(home.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
		pageButton(0).performClick();
		IntentForResult pick = shadowOf(home).getNextStartedActivityForResult();
		// The started intent is a chooser, and the pick intent sits inside it as EXTRA_INTENT.
		Intent gallery = pick.intent.getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals(Intent.ACTION_PICK, gallery.getAction());

		Uri photo = Gallery.addPhoto(home.getContentResolver());
		shadowOf(home).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(photo));
		Intent next = shadowOf(home).getNextStartedActivity();
		assertEquals(PhotoFrames.class.getName(), next.getComponent().getClassName());
		// PhotoFrames receives the media store's file path for the picked row under "imgpath".
		assertEquals(Gallery.pathOf(home.getContentResolver(), photo), next.getStringExtra("imgpath"));
		// A provider without the "_data" column gives no path, and nothing opens.
		pageButton(0).performClick();
		pick = shadowOf(home).getNextStartedActivityForResult();
		// Clearing earlier starts again, so the assertNull below covers only this result.
		shadowOf(home).clearNextStartedActivities();
		shadowOf(home).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(Gallery.photoWithoutPath()));
		assertNull(shadowOf(home).getNextStartedActivity());
	}

	@Test
	public void myCreationsPageOpensCreations() {
		pageButton(1).performClick();
		assertEquals(Creations.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());
	}
}
