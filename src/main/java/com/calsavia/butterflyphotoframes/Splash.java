/*
 * Shows the splash layout while an interstitial ad loads, then after a fixed 4000 ms delay shows
 * the ad if it has loaded, or otherwise opens Home and finishes. When a shown ad is closed, the
 * listener requests a fresh ad and then opens Home. The Handler's pending runnable is dropped in
 * onDestroy, so leaving early does not launch Home from a closed screen.
 */
package com.calsavia.butterflyphotoframes;

import androidx.appcompat.app.AppCompatActivity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;

public class Splash extends AppCompatActivity {

	public InterstitialAd interstitialAd;
	public Handler handler;
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.splashscreen);

		interstitialAd = new InterstitialAd(Splash.this);
		interstitialAd.setAdUnitId(getString(R.string.app_AD_intrestialid));
		interstitialAd = new InterstitialAd(Splash.this);
		interstitialAd.setAdUnitId(getString(R.string.app_AD_intrestialid));
		loadInterstitial();


		// The delay gives the ad request time to finish before isLoaded() is checked. Leaving the
		// screen first cancels it in onDestroy.
		handler = new Handler();
		handler.postDelayed(new Runnable() {

			@Override
			public void run() {

				// The listener is attached only at this point, so the close that leads to Home is
				// the one that follows this show.
				interstitialAd.setAdListener(new AdListener() {

					@Override
					public void onAdClosed() {
						reloadInterstitial(Splash.this);

						Intent intent = new Intent(Splash.this, Home.class);
						startActivity(intent);
						finish();

					}

					@Override
					public void onAdFailedToLoad(int errorCode) {
					}

					@Override
					public void onAdLoaded() {
					}
				});

				if (interstitialAd != null) {

					if (interstitialAd.isLoaded()) {
						interstitialAd.show();
					} else {

						Intent intent = new Intent(Splash.this, Home.class);
						startActivity(intent);
						finish();
					}
				} else {

					Intent intent = new Intent(Splash.this, Home.class);
					startActivity(intent);
					finish();

				}
			}
		}, 4000);

	}

	@Override
	protected void onDestroy() {
		// A null token removes every pending callback and message on this handler.
		handler.removeCallbacksAndMessages(null);
		super.onDestroy();
	}

	public final void loadInterstitial() {
		// Load the ad, registering the test device.

		AdRequest.Builder requestBuilder = new AdRequest.Builder();
		requestBuilder.addTestDevice("DF2FF32135876AB7DFBCE3BA0C67D959");
		AdRequest adRequest = requestBuilder.build();
		interstitialAd.loadAd(adRequest);

	}

	/**
	 * Static wrapper that lets the anonymous listener call loadInterstitial on the given activity.
	 */
	public static void reloadInterstitial(Splash activity) {
		activity.loadInterstitial();
	}
}
