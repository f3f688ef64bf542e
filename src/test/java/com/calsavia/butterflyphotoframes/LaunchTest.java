/*
 * Robolectric tests for app launch. The launcher intent targets Splash, which starts Home after
 * 4000 ms of main-looper time and finishes. Home shows the action bar, two titled tabs and an ad
 * view. A Splash destroyed before the delay ends starts nothing.
 */
package com.calsavia.butterflyphotoframes;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.widget.FrameLayout;

import com.google.android.gms.ads.AdView;
import com.google.android.material.tabs.TabLayout;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class LaunchTest {

	@Test
	public void splashOpensHomeAfterFourSeconds() {
		Context context = RuntimeEnvironment.getApplication();
		Intent launch = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
		assertEquals(Splash.class.getName(), launch.getComponent().getClassName());
		Splash splash = Robolectric.buildActivity(Splash.class, launch).setup().get();

		// Nothing has started at 3900 ms, and the next 100 ms, reaching 4000, starts Home.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(3900));
		assertEquals(null, shadowOf(splash).getNextStartedActivity());
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
		Intent next = shadowOf(splash).getNextStartedActivity();
		assertEquals(Home.class.getName(), next.getComponent().getClassName());
		assertTrue(splash.isFinishing());

		Home home = Robolectric.buildActivity(Home.class, next).setup().get();
		assertTrue(home.getSupportActionBar().isShowing());
		TabLayout tabs = home.findViewById(R.id.sliding_tabs);
		assertEquals(2, tabs.getTabCount());
		assertEquals("Photo Frames", tabs.getTabAt(0).getText());
		assertEquals("My Creations", tabs.getTabAt(1).getText());
		// The ad view is checked only after idling, once posted work has added it to the
		// container.
		shadowOf(Looper.getMainLooper()).idle();
		assertTrue(((FrameLayout) home.findViewById(R.id.ad_view_container)).getChildAt(0) instanceof AdView);
	}

	@Test
	public void splashLeftEarlyOpensNothing() {
		ActivityController<Splash> splash = Robolectric.buildActivity(Splash.class).setup();
		// The splash goes through its whole lifecycle before the delay ends, and then the full
		// 4000 ms is run to show that the pending start was dropped.
		splash.pause().stop().destroy();
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(4000));
		assertNull(shadowOf(splash.get()).getNextStartedActivity());
	}
}
