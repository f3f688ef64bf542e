package com.calsavia.butterflyphotoframes;

import androidx.appcompat.app.AppCompatActivity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;

import b.b.b.a.a.d;
import b.b.b.a.a.j;

/**
 * Start screen that waits four seconds, then shows an interstitial if one has loaded before
 * opening Home.
 */
public class Splash extends AppCompatActivity {

	public j interstitialAd;
	public Handler handler;
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.splashscreen);

		interstitialAd = new j(Splash.this);
		interstitialAd.d(getString(R.string.app_AD_intrestialid));
		interstitialAd = new j(Splash.this);
		interstitialAd.d(getString(R.string.app_AD_intrestialid));
		// Only the second instance is loaded; the first is discarded by reassignment.
		loadInterstitial();


		// The delay gives the ad request time to finish before a.() is checked. Leaving the screen
		// first cancels it in onDestroy.
		handler = new Handler();
		handler.postDelayed(new Runnable() {

			@Override
			public void run() {

				interstitialAd.c(new b.b.b.a.a.b_2() {

					@Override
					public void a() {
						// Opening Home only after the ad closes keeps the ad in front of the next
						// screen.
						reloadInterstitial(Splash.this);

						Intent intent = new Intent(Splash.this, Home.class);
						startActivity(intent);
						finish();

					}

					@Override
					public void b(int i) {
					}

					@Override
					public void e() {
					}
				});

				if (interstitialAd != null) {

					// When no ad is ready, Home opens straight away, so startup never waits on an
					// ad.
					if (interstitialAd.a()) {
						interstitialAd.f();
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
		handler.removeCallbacksAndMessages(null);
		super.onDestroy();
	}

	public final void loadInterstitial() {
		// Load the ad, registering the test device.

		d.a_2 requestBuilder = new d.a_2();
		requestBuilder.a.d.add("DFB9A1FE1425F666AFE1C17532337821");
		d adRequest = requestBuilder.b();
		interstitialAd.b(adRequest);

	}

	public static void reloadInterstitial(Splash mainActivity) {
		mainActivity.loadInterstitial();
	}
}
