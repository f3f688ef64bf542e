package com.calsavia.butterflyphotoframes;

import androidx.appcompat.app.AppCompatActivity;

import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.GridView;

import androidx.viewpager.widget.ViewPager;

import app.ui.adapter.AppGridAdapter;
import app.ui.adapter.TabsPagerAdapter;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;

import com.google.android.material.tabs.TabLayout;

/**
 * Launcher screen with a tabbed pager, a bottom banner and an exit dialog that promotes other
 * store listings.
 */
public class Home extends AppCompatActivity {
	public AdView bannerAd;

	public FrameLayout adContainer;
	public InterstitialAd interstitialAd;

	/**
	 * The three arrays titles, imageIds and packageNames are parallel: index i in each describes
	 * the same grid cell, so they must stay the same length and order.
	 */
	public String titles[] = { "Mobile Number Distance Tracker","Mobile Number Tracker On Map",
			"Peacock Photo Frames", "Shiva Photo Frames", "Garden Photo Frames",
			"Birthday Photo Frames", "Islamic Photo Frames",
			"Love Clock","Tulip Flower Photo Frames" };
	public int[] imageIds = { R.drawable.ad1,R.drawable.ad2, R.drawable.ad3, R.drawable.ad11,
			R.drawable.ad5, R.drawable.ad6,
			R.drawable.ad12, R.drawable.ad8,R.drawable.ad9 };

	/**
	 * The grid click indexes this array by the adapter position, so an entry missing here throws
	 * ArrayIndexOutOfBoundsException.
	 */
	public String[] packageNames = { "com.calsavia.mobilenumberdistancetracker","com.calsavia.mobilenumbertrackeronmap","com.calsavia.peacock.photoframes",
			"com.calsavia.shiva.photoframes",
			"com.calsavia.garden.photoframes", "com.calsavia.birthday.photoframes",
			"com.calsavia.islamic.photoframes", "com.calsavia.loveclock",
			"com.calsavia.tulipphotoframes" };
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_main);
		
		adContainer = findViewById(R.id.ad_view_container);

		// Determine the screen width (less decorations) to use for the ad width.
		// If the ad hasn't been laid out, default to the full screen width.
		adContainer.post(new Runnable() {
			@Override
			public void run() {
				loadBanner(Home.this);
			}
		});
		interstitialAd = new InterstitialAd(Home.this);
		interstitialAd.setAdUnitId(getString(R.string.app_AD_intrestialid));
		interstitialAd = new InterstitialAd(Home.this);
		interstitialAd.setAdUnitId(getString(R.string.app_AD_intrestialid));
		// Only the second instance is kept and loaded, since the second assignment replaces the
		// first.
		loadInterstitial();
		ViewPager pager = findViewById(R.id.viewpager);
		pager.setAdapter(new TabsPagerAdapter(this, getSupportFragmentManager()));

		TabLayout tabLayout = findViewById(R.id.sliding_tabs);
		tabLayout.setupWithViewPager(pager);


		getSharedPreferences("prefs", MODE_PRIVATE);


	}



	/**
	 * Replaces any banner already in the container with a fresh one sized to the container width
	 * in dp.
	 */
	public static void loadBanner(Home mainActivity) {

		// Create an ad.
		mainActivity.bannerAd = new AdView(mainActivity);
		mainActivity.bannerAd.setAdUnitId(mainActivity.getString(R.string.app_AD_bannerid));
		mainActivity.adContainer.removeAllViews();
		mainActivity.adContainer.addView(mainActivity.bannerAd);

		Display display = mainActivity.getWindowManager().getDefaultDisplay();
		DisplayMetrics outMetrics = new DisplayMetrics();
		display.getMetrics(outMetrics);

		float density = outMetrics.density;

		// Use the container width, or the screen width if it hasn't been laid out yet.
		float widthPixels = mainActivity.adContainer.getWidth();
		// A zero width means the container has not been laid out, so the full display width stands
		// in.
		if (widthPixels == 0f) {
			widthPixels = outMetrics.widthPixels;
		}

		// Converts pixels to dp, for example 1080 px at density 3.0 gives 360.
		int adWidth = (int) (widthPixels / density);

		// Get adaptive ad size and set it on the ad view.
		AdSize adSize = AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(mainActivity, adWidth);
		mainActivity.bannerAd.setAdSize(adSize);

		// Start loading the ad, registering the test devices.
		AdRequest.Builder requestBuilder = new AdRequest.Builder();
		requestBuilder.addTestDevice("B3EEABB8EE11C2BE770B684D95219ECB");
		requestBuilder.addTestDevice("DFB9A1FE1425F666AFE1C17532337821");
		AdRequest adRequest = requestBuilder.build();
		mainActivity.bannerAd.loadAd(adRequest);
	}

	public final void loadInterstitial() {
		// Load the ad, registering the test device.

		AdRequest.Builder requestBuilder = new AdRequest.Builder();
		requestBuilder.addTestDevice("DFB9A1FE1425F666AFE1C17532337821");
		AdRequest adRequest = requestBuilder.build();
		interstitialAd.loadAd(adRequest);

	}

	public static void reloadInterstitial(Home mainActivity) {
		mainActivity.loadInterstitial();
	}

	@Override
	public void onPause() {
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

	@Override
	public void onBackPressed() {

		// The listener is attached before showing, so closing the interstitial reloads it and then
		// opens the exit dialog.
		interstitialAd.setAdListener(new AdListener() {

			@Override
			public void onAdClosed() {
				reloadInterstitial(Home.this);
				showExitDialog();

			}

			@Override
			public void onAdFailedToLoad(int errorCode) {
			}

			@Override
			public void onAdLoaded() {
			}
		});

		if (interstitialAd != null) {

			// When no ad has loaded yet, the dialog opens at once, so back never gets stuck
			// waiting on an ad.
			if (interstitialAd.isLoaded()) {
				interstitialAd.show();
			} else {
				showExitDialog();

			}
		} else {

			showExitDialog();

		}

	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Inflate the menu; this adds items to the action bar if it is present.

		getMenuInflater().inflate(R.menu.menu, menu);
		return true;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		// Handle action bar item clicks here.
		int id = item.getItemId();

		if (id == R.id.privacy) {
			Uri uri = Uri
					.parse("http://photoframes-studio.example/photography/privacy-policy.html");
			startActivity(new Intent(Intent.ACTION_VIEW, uri));
			return true;
		} else if (id == R.id.rate) {
			String url = "market://details?id=";

			try {
				// Check if Google Play is installed
				url += getPackageName();
				Intent intent = new Intent(Intent.ACTION_VIEW);
				intent.setData(Uri.parse(url));
				startActivity(intent);
			} catch (Exception anfe) {
				url = "https://play.google.com/store/apps/details?id=";
				url += getPackageName();
				Intent intent = new Intent(Intent.ACTION_VIEW);
				intent.setData(Uri.parse(url));
				startActivity(intent);
			}
			return true;
		}

		return super.onOptionsItemSelected(item);
	}

	/**
	 * Opens the specified app in Google Play. If Google Play is not installed,
	 * opens the URL in a web browser.
	 */
	public void openStoreListing(String packageName) {
		final String marketUrl = "market://details?id=";
		try {
			// Check if Google Play is installed by attempting to open the Market URL
			Intent intent = new Intent(Intent.ACTION_VIEW);
			intent.setData(Uri.parse(marketUrl + packageName));
			startActivity(intent);
		} catch (Exception anfe) {
			// Google Play is not installed - open the URL in a web browser instead
			String url = "https://play.google.com/store/apps/details?id=" + packageName;
			Intent intent = new Intent(Intent.ACTION_VIEW);
			intent.setData(Uri.parse(url));
			startActivity(intent);
		}
	}

	/**
	 * Built anew on every call; the exit button finishes this activity, while cancel only closes
	 * the dialog.
	 */
	public void showExitDialog() {
		final Dialog dialog = new Dialog(Home.this);
		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);

		dialog.setContentView(R.layout.pop_up);
		GridView gridView = dialog.findViewById(R.id.grid);
		AppGridAdapter adapt = new AppGridAdapter(Home.this,
				titles, imageIds);
		gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			public void onItemClick(AdapterView<?> parent, // where this was invoked 
									View view, // the view in the container that got clicked 
									int position, // which position was clicked 
									long id) { // and the id of the clicked item
				// The position maps straight into packageNames, which must line up with the titles
				// and imageIds given to the adapter.
				openStoreListing(packageNames[position]);
			}
		});
		gridView.setAdapter(adapt);
		Button exit = dialog.findViewById(R.id.exitBtn);
		exit.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				dialog.dismiss();
				finish();

			}
		});
		Button cancel = dialog.findViewById(R.id.cancelBtn);
		cancel.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				dialog.dismiss();

			}
		});

		Button rateMe = dialog.findViewById(R.id.rateme);
		rateMe.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				// Opens this app's own listing rather than one from packageNames.
				openStoreListing(getPackageName());
				dialog.dismiss();

			}
		});

		dialog.show();
	}
}
