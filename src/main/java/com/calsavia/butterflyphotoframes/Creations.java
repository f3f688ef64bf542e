/*
 * Shows the files of an external-storage folder named after the app in a grid and opens the Share
 * screen for the tapped one. onCreate fills the parallel filePaths and fileNames arrays from that
 * folder, and the grid's click listener later passes both arrays and the tapped position on. An
 * interstitial ad is shown first when one is loaded, and Share then opens when the ad is closed. A
 * banner ad is built once the container has been laid out, and the pause, resume and destroy
 * callbacks are forwarded to it.
 */
package com.calsavia.butterflyphotoframes;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Environment;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.View;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.Toast;

import app.ui.adapter.GalleryAdapter;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;

import java.io.File;

public class Creations
        extends Activity
{
    public FrameLayout adContainer;
    public AdView bannerAd;
    public File photoDir;
    public String[] fileNames;
    public GridView gridView;
    public GalleryAdapter galleryAdapter;
    /**
     * Same order and length as fileNames, both taken from one listFiles call. Both stay null when
     * storage is missing or the folder cannot be listed.
     */
    public String[] filePaths;
    public InterstitialAd interstitialAd;

    /**
     * Each call builds a new AdView and makes it the container's only child. It sizes the banner
     * to the container's width in dp and then requests an ad.
     */
    public static void setupBannerAd (
            Creations activity
    )
    {
        activity.bannerAd = new AdView(activity);
        activity.bannerAd.setAdUnitId(activity.getString(R.string.app_AD_bannerid));
        // Clearing the container first keeps a single banner in it if this runs again.
        activity.adContainer.removeAllViews();
        activity.adContainer.addView(activity.bannerAd);

        // Banner width follows the container, falling back to the screen width before layout
        Display display = activity.getWindowManager().getDefaultDisplay();
        DisplayMetrics outMetrics = new DisplayMetrics();
        display.getMetrics(outMetrics);
        float density = outMetrics.density;
        float adWidthPixels = activity.adContainer.getWidth();
        if (adWidthPixels == 0)
            adWidthPixels = outMetrics.widthPixels;
        // Pixels become dp by dividing by density, and the cast truncates: 1080 px at density 2.75
        // gives 392.7, so 392 dp.
        int adWidthSmart = (int) (adWidthPixels / density);
        AdSize adSize = AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(activity, adWidthSmart);
        activity.bannerAd.setAdSize(adSize);

        // Requests from the listed test devices are served as test ads.
        AdRequest.Builder builder = new AdRequest.Builder();
        builder.addTestDevice("B3EEABB8EE11C2BE770B684D95219ECB");
        builder.addTestDevice("DF2FF32135876AB7DFBCE3BA0C67D959");
        AdRequest adRequest = builder.build();

        activity.bannerAd.loadAd(adRequest);
    }

    /**
     * interstitialAd must already be created. onCreate calls this once, and it runs again after
     * each ad is closed, so a fresh ad is ready for the next tap.
     */
    public final void loadInterstitialAd ()
    {
        AdRequest.Builder builder = new AdRequest.Builder();
        builder.addTestDevice("DF2FF32135876AB7DFBCE3BA0C67D959");
        AdRequest adRequest = builder.build();

        interstitialAd.loadAd(adRequest);
    }

    /**
     * Static entry point used from the ad listener inside the click handler.
     */
    public static void reloadInterstitialAd (
            Creations activity
    )
    {
        activity.loadInterstitialAd();
    }

    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.creationsgridview);

        adContainer = findViewById(R.id.ad_view_container);

        // Posting defers the banner setup until the container is laid out, so getWidth returns a
        // measured width rather than 0.
        adContainer.post(new Runnable() {
            @Override
            public void run() {
                Creations.setupBannerAd(Creations.this);
            }
        });

        interstitialAd = new InterstitialAd(this);
        interstitialAd.setAdUnitId(getString(R.string.app_AD_intrestialid));

        interstitialAd = new InterstitialAd(this);
        interstitialAd.setAdUnitId(getString(R.string.app_AD_intrestialid));
        loadInterstitialAd();

        // When storage is not mounted, photoDir stays null and the grid receives no paths.
        String state = Environment.getExternalStorageState();
        if (!state.equals(Environment.MEDIA_MOUNTED)) {
            Toast.makeText(this, "Error! No SDCARD Found!", Toast.LENGTH_LONG).show();
        } else {
            photoDir = new File(Environment.getExternalStorageDirectory().getAbsolutePath()+File.separator+this.getResources().getString(R.string.app_name));
            photoDir.mkdirs();
        }

        // Without storage, or when listFiles returns null, both arrays stay null and the adapter
        // receives null.
        if (photoDir != null && photoDir.isDirectory()) {
            File[] photoFiles = photoDir.listFiles();
            if (photoFiles != null) {
                filePaths = new String[photoFiles.length];
                fileNames = new String[photoFiles.length];
                for (int i = 0; i < photoFiles.length; i++) {
                    this.filePaths[i] = photoFiles[i].getAbsolutePath();
                    this.fileNames[i] = photoFiles[i].getName();
                }
            }
        }

        this.gridView = findViewById(R.id.grid);
        galleryAdapter = new GalleryAdapter(this, filePaths);
        gridView.setAdapter(galleryAdapter);

        this.gridView.setOnItemClickListener(new AdapterView.OnItemClickListener ()
        {
            // position indexes filePaths and fileNames, which Share receives in full together with
            // this index.
            public void onItemClick (AdapterView<?> parent, final View v, final int position, long id)
            {
                // Once the interstitial is closed, load the next one and open the share screen
                interstitialAd.setAdListener(new AdListener()
                {
                    public void onAdClosed()
                    {
                        reloadInterstitialAd(Creations.this);

                        Intent intent = new Intent(Creations.this, Share.class);
                        intent.putExtra("filepath", filePaths);
                        intent.putExtra("filename", fileNames);
                        intent.putExtra("position", position);
                        startActivity(intent);
                    }

                    public void onAdFailedToLoad(int errorCode) {}
                    public void onAdLoaded() {}
                });

                // When no ad is ready, Share opens at once. Either way each tap opens Share a
                // single time: here, or from onAdClosed.
                boolean showed = false;

                if (interstitialAd != null && interstitialAd.isLoaded())
                {
                    showed = true;
                    interstitialAd.show();
                }

                if (showed == false) {
                    Intent intent = new Intent(Creations.this, Share.class);
                    intent.putExtra("filepath", filePaths);
                    intent.putExtra("filename", fileNames);
                    intent.putExtra("position", position);
                    startActivity(intent);
                }
            }
        });
    }

    /**
     * bannerAd is null until the posted setup has run, hence the null checks in this and the other
     * lifecycle callbacks.
     */
    public void onDestroy ()
    {
        if (bannerAd != null) {
            bannerAd.destroy();
        }
        super.onDestroy();
    }

    public void onPause ()
    {
        if (bannerAd != null) {
            bannerAd.pause();
        }
        super.onPause();
    }

    public void onResume ()
    {
        super.onResume();
        if (bannerAd != null) {
            bannerAd.resume();
        }
    }
}
