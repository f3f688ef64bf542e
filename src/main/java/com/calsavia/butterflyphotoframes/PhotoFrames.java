/*
 * Shows a grid of the fifteen frame drawables and passes the chosen frame index, together with the
 * image path from the launching intent, on to FrameActivity, then closes itself. A banner ad is
 * built by loadBanner once the runnable posted to the ad container runs. The lifecycle overrides
 * pause, resume and destroy that banner when it exists.
 */
package com.calsavia.butterflyphotoframes;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.View;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.GridView;

import app.ui.adapter.FrameImageAdapter;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;

public class PhotoFrames extends Activity {
	/**
	 * Order matters: the grid shows the drawables in this order, and the value sent as imgframe is
	 * a position in this array, 0 to 14, not a drawable id.
	 */
	public int[] frameIds = { R.drawable.f01, R.drawable.f02, R.drawable.f03, R.drawable.f04, R.drawable.f05,
			R.drawable.f06, R.drawable.f07, R.drawable.f08, R.drawable.f09, R.drawable.f10, R.drawable.f11,
			R.drawable.f12, R.drawable.f13, R.drawable.f14, R.drawable.f15 };
	/**
	 * Static, so the last clicked or selected index outlives this instance; both the click and the
	 * selection listener write it.
	 */
	public static int posit;
	public static String imgpath;
	public AdView bannerAd;

	public FrameLayout adContainer;



	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.photoframegridview);

		adContainer = findViewById(R.id.ad_view_container);

		// Determine the screen width (less decorations) to use for the ad width.
		// If the ad hasn't been laid out, default to the full screen width.
		adContainer.post(new Runnable() {
			@Override
			public void run() {
				loadBanner(PhotoFrames.this);
			}
		});

		// Forwarded unchanged to FrameActivity; it is null when the launching intent carries no
		// imgpath extra.
		imgpath = getIntent().getStringExtra("imgpath");
		GridView grid = findViewById(R.id.grid);
		grid.setAdapter(new FrameImageAdapter(this, frameIds));
		grid.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			public void onItemClick(AdapterView<?> parent, View view, int position,
									long id) {
				posit = position;
				startActivity(new Intent(PhotoFrames.this,
						FrameActivity.class).putExtra("imgpath", imgpath)
						.putExtra("imgframe", posit));
				// Finishing takes this picker off the back stack, so backing out of FrameActivity
				// does not return to the grid.
				finish();
			}
		});

		grid.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

			@Override
			public void onItemSelected(AdapterView<?> parent, View v,
									   int pos, long id) {
				posit = pos;
			}

			@Override
			public void onNothingSelected(AdapterView<?> parent) {

			}
		});
	}

	public static void loadBanner(PhotoFrames activity) {

		// Create an ad.
		activity.bannerAd = new AdView(activity);
		activity.bannerAd.setAdUnitId(activity.getString(R.string.app_AD_bannerid));
		// Clearing first keeps a single banner in the container if loadBanner runs more than once.
		activity.adContainer.removeAllViews();
		activity.adContainer.addView(activity.bannerAd);

		Display display = activity.getWindowManager().getDefaultDisplay();
		DisplayMetrics outMetrics = new DisplayMetrics();
		display.getMetrics(outMetrics);

		float density = outMetrics.density;

		// Use the container width, or the screen width if it hasn't been laid out yet.
		float widthPixels = activity.adContainer.getWidth();
		if (widthPixels == 0f) {
			widthPixels = outMetrics.widthPixels;
		}

		// The size API takes dp, so pixels are divided by density and truncated; a 1080 px
		// container at density 2.75 gives 392 dp.
		int adWidth = (int) (widthPixels / density);

		// Get adaptive ad size and set it on the ad view.
		AdSize adSize = AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(activity, adWidth);
		activity.bannerAd.setAdSize(adSize);

		// Start loading the ad, registering the test devices.
		AdRequest.Builder requestBuilder = new AdRequest.Builder();
		requestBuilder.addTestDevice("B3EEABB8EE11C2BE770B684D95219ECB");
		requestBuilder.addTestDevice("DF2FF32135876AB7DFBCE3BA0C67D959");
		AdRequest adRequest = requestBuilder.build();
		activity.bannerAd.loadAd(adRequest);
	}

	@Override
	public void onPause() {
		// bannerAd stays null until the posted runnable has run, so lifecycle calls before that
		// skip the ad.
		if (bannerAd != null) {
			bannerAd.pause();
		}
		super.onPause();
	}

	@Override
	public void onDestroy() {
		// Destroy the BannerView.
		if (bannerAd != null) {
			bannerAd.destroy();
		}
		super.onDestroy();
	}

	@Override
	public void onResume() {
		super.onResume();
		if (bannerAd != null) {
			bannerAd.resume();
		}
	}
}
