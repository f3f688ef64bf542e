/*
 * Displays one image from a list of file paths passed in the launching intent and, when the image
 * is tapped, offers it to other apps through a share chooser. The file is handed over through
 * FileProvider as a content Uri rather than a raw path. A banner ad is built in loadBanner after
 * the runnable posted to the ad container runs, and the lifecycle overrides pause, resume and
 * destroy it when present.
 */
package com.calsavia.butterflyphotoframes;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.core.content.FileProvider;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;

import java.io.File;

public class Share extends Activity {
	public ImageView shareImage;

	public AdView bannerAd;

	public FrameLayout adContainer;


	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_share);

		adContainer = findViewById(R.id.ad_view_container);

		// Determine the screen width (less decorations) to use for the ad width.
		// If the ad hasn't been laid out, default to the full screen width.
		adContainer.post(new Runnable() {
			@Override
			public void run() {
				loadBanner(Share.this);
			}
		});

		Intent i = getIntent();
		// Requires the intent to carry extras with position and a filepath array, and position
		// must be a valid index into that array.
		final int position = i.getExtras().getInt("position");
		final String[] filePaths = i.getStringArrayExtra("filepath");
		i.getStringArrayExtra("filename");
		shareImage = findViewById(R.id.shareimage);
		// decodeFile loads the full image into memory and returns null when the file cannot be
		// decoded, which leaves the view empty.
		Bitmap bmp = BitmapFactory.decodeFile(filePaths[position]);
		shareImage.setImageBitmap(bmp);
		shareImage.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent share = new Intent(Intent.ACTION_SEND);
				share.setType("image/jpeg");
				// position and filePaths are final captures, so the shared file is the same one
				// that was decoded for display.
				File imageFile = new File(filePaths[position]);
				// getUriForFile throws IllegalArgumentException when the file lies outside the
				// paths configured for this authority.
				Uri fileprovider= FileProvider.getUriForFile(Share.this, "com.calsavia.butterflyphotoframes.provider",imageFile);
				share.putExtra(Intent.EXTRA_STREAM, fileprovider);
				startActivity(Intent.createChooser(share, "Share Image"));
			}

		});
	}

	public static void loadBanner(Share activity) {

		// Create an ad.
		activity.bannerAd = new AdView(activity);
		activity.bannerAd.setAdUnitId(activity.getString(R.string.app_AD_bannerid));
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

		// The cast truncates: a 720 px width at density 2.0 gives 360 dp.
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
		// Null until the posted loadBanner has run.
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
