/*
 * Lets the user place a photo behind a decorative frame and save the combined preview as a JPEG.
 * The starting frame index and photo path come from the launching intent; a strip of thumbnails
 * switches the frame, and the gallery button picks another photo through the permission and result
 * callbacks. Photos are decoded with power-of-two downsampling so that the smaller side ends up
 * below 2048 px. Saving asks for confirmation, shows a progress dialog for four seconds, then
 * shows an interstitial ad if one is loaded and writes the file when that ad is closed, or writes
 * it at once otherwise. The folder button opens Creations, which lists the saved files.
 */
package com.calsavia.butterflyphotoframes;

import androidx.appcompat.app.AppCompatActivity;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

public class FrameActivity extends AppCompatActivity implements View.OnTouchListener
{
    /**
     * Kept so the anonymous listeners can reach the activity as a Context.
     */
    public final Context activityContext = this;
    public ImageView frameImageView;
    public View frameItemView;
    public ImageView mainImageView;
    public ProgressDialog progressDialog;
    public LinearLayout frameListLayout;
    public LinearLayout editorLayout;
    public Button frameToggleButton;
    public Button saveButton;
    public Button galleryButton;
    public Button folderButton;
    /**
     * True while the frame strip is hidden. The toggle button flips it, and picking a frame sets
     * it back to true.
     */
    public boolean framesHidden = true;
    /**
     * Raised from 0 to 1 on the first toggle click and never changed after that.
     */
    public int clickCount = 0;
    public String savedFileName;

    public FrameLayout framesContainer;
    public File savedFile;
    public String pickedImagePath;
    public FrameLayout previewContainer;

    /**
     * Set in onCreate to the photo path from the launching intent.
     */
    public static String currentImagePath;

    public InterstitialAd interstitialAd;

    /**
     * Requires interstitialAd to exist. It runs in onCreate and again after each ad is closed.
     */
    public final void loadInterstitialAd ()
    {
        AdRequest.Builder builder = new AdRequest.Builder();
        builder.addTestDevice("DF2FF32135876AB7DFBCE3BA0C67D959");
        AdRequest adRequest = builder.build();

        interstitialAd.loadAd(adRequest);
    }

    public static void refreshInterstitialAd (
            FrameActivity activity
    )
    {
        activity.loadInterstitialAd();
    }

    public void onCreate ( Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.frameactivity);

        interstitialAd = new InterstitialAd(this);
        interstitialAd.setAdUnitId(getString(R.string.app_AD_intrestialid));

        interstitialAd = new InterstitialAd(this);
        interstitialAd.setAdUnitId(getString(R.string.app_AD_intrestialid));

        loadInterstitialAd();

        frameListLayout = findViewById(R.id.linearLayoutStyleFrameButtons);
        editorLayout = findViewById(R.id.linear1);

        mainImageView = findViewById(R.id.imageView);
        frameImageView = findViewById(R.id.imageView2);

        Intent intent = getIntent();
        // Defaults to 0 when the extra is absent. It must lie within thumbnailIds (0 to 14), or
        // the lookup throws.
        int frameIndex = intent.getIntExtra("imgframe", 0);
        frameImageView.setBackgroundResource(thumbnailIds[frameIndex]);

        framesContainer  = findViewById(R.id.frames);
        previewContainer = findViewById(R.id.preview);
        // Touch handling for the photo is handed to a Rotation_Draging_Zooming instance.
        mainImageView.setOnTouchListener(new Rotation_Draging_Zooming());

        mainImageView.setVisibility(View.VISIBLE);
        frameToggleButton = findViewById(R.id.frame);
        saveButton        = findViewById(R.id.save);
        galleryButton     = findViewById(R.id.gallery);
        folderButton      = findViewById(R.id.folder);

        // Inflates one item per entry of thumbnailIds and adds each to the frame strip in array
        // order.
        int i = 0;

        while (i < thumbnailIds.length) {
            ImageView itemIconView;

            frameItemView =
                    getLayoutInflater().inflate(R.layout.frame_item,null);

            itemIconView =
                    frameItemView.findViewById(R.id.ItemIcon);

            // A final copy, because the anonymous listener cannot capture the changing loop
            // counter.
            final int position = i;

            itemIconView.setOnClickListener(new View.OnClickListener() {
                public void onClick(View frame)
                {
                    mainImageView.setVisibility(View.VISIBLE);
                    // frameIds lists the same drawables in the same order as thumbnailIds, so the
                    // tapped thumbnail's index selects its frame.
                    frameImageView.setBackgroundResource(frameIds[position]);
                    frameListLayout.setVisibility(View.GONE);
                    editorLayout.setVisibility(View.VISIBLE);
                    framesHidden = true;
                }
            });

            // Tags run from "Image#1" for index 0 upward.
            itemIconView.setTag("Image#" + Integer.toString(i + 1));
            itemIconView.setImageResource(thumbnailIds[i]);
            frameListLayout.addView(frameItemView);
            i++;
        }

        galleryButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v)
            {
                // Without the permission, ask for it. The request uses code 1, which
                // onRequestPermissionsResult handles by opening the same picker.
                if (ContextCompat.checkSelfPermission(activityContext,"android.permission.WRITE_EXTERNAL_STORAGE") != PackageManager.PERMISSION_GRANTED) {
                    ActivityCompat.requestPermissions(FrameActivity.this, new String[]{"android.permission.WRITE_EXTERNAL_STORAGE"}, 1);
                } else {
                    Intent galleryIntent = new Intent("android.intent.action.PICK", MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
                    startActivityForResult(Intent.createChooser(galleryIntent, "select picture"), 1);
                }
            }
        });

        folderButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                // A background on the frame view is taken to mean that a frame is chosen.
                if (frameImageView.getBackground()!=null) {
                    Intent folderIntent = new Intent(FrameActivity.this, Creations.class);
                    startActivity(folderIntent);
                }
                else{
                    Toast.makeText(getApplicationContext(),"Please Select Frame",Toast.LENGTH_LONG).show();
                }
            }
        });

        saveButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                // Once the interstitial is closed, load the next one and save the preview
                interstitialAd.setAdListener(new AdListener()
                {
                    public void onAdClosed()
                    {
                        refreshInterstitialAd(FrameActivity.this);
                        previewContainer.setDrawingCacheEnabled(true);
                        Bitmap drawingCache = previewContainer.getDrawingCache();
                        FileOutputStream fos = null;
                        try {
                            // The target folder is the external storage root plus the app name.
                            // mkdirs leaves an existing folder as it is.
                            File photoDir = new File(Environment.getExternalStorageDirectory() + "/" + getResources().getString(R.string.app_name) + "/");
                            photoDir.mkdirs();
                            savedFileName = "no";
                            // The name is the current time in milliseconds plus ".jpg", so each
                            // save gets a new name and names sort by save time.
                            savedFileName = Long.toString(System.currentTimeMillis()) + ".jpg";
                            savedFile = new File(photoDir, savedFileName);
                            fos = new FileOutputStream(savedFile);
                            // JPEG at quality 80. Success is shown only once the file is written;
                            // the stream is closed and the drawing cache switched off either way.
                            drawingCache.compress(Bitmap.CompressFormat.JPEG, 80, fos);
                            fos.flush();
                            fos.close();
                            Toast.makeText(getApplicationContext(), "Image Saved in " + getResources().getString(R.string.app_name), Toast.LENGTH_SHORT).show();
                        } catch (IOException e) {
                            Toast.makeText(getApplicationContext(), "Error! Image not saved", Toast.LENGTH_SHORT).show();
                        } finally {
                            try {
                                if (fos != null) fos.close();
                            } catch (IOException e) {}
                            previewContainer.setDrawingCacheEnabled(false);
                        }
                    }

                    public void onAdFailedToLoad(int errorCode) {}

                    public void onAdLoaded() {}
                });

                // The listener above is replaced on every save click, so a closed ad saves only
                // the current preview.
                if (frameImageView.getBackground()!=null) {
                    AlertDialog.Builder builder = new AlertDialog.Builder(FrameActivity.this);
                    builder.setMessage("Do you want Save Image");
                    builder.setCancelable(true);
                    builder.setPositiveButton("Yes", new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int id) {
                            // The progress dialog cannot be cancelled by the user; it is dismissed
                            // after the wait below.
                            progressDialog = ProgressDialog.show(activityContext, "", "please wait saving image...", false, false);
                            new Thread(new Runnable() {
                                public void run() {
                                    try {
                                        // The wait runs on a worker thread so the UI thread stays
                                        // free. The remaining steps go back to the UI thread,
                                        // because views, toasts and the ad are touched there.
                                        Thread.sleep(4000);
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }
                                    FrameActivity.this.runOnUiThread(new Runnable() {
                                        public void run() {
                                            if (progressDialog != null) {
                                                progressDialog.cancel();
                                            }
                                            // With an ad loaded, the save happens in onAdClosed
                                            // above. Otherwise the same capture and write steps
                                            // run here directly.
                                            if (interstitialAd != null && interstitialAd.isLoaded()) {
                                                interstitialAd.show();
                                            } else {
                                                previewContainer.setDrawingCacheEnabled(true);
                                                Bitmap drawingCache = previewContainer.getDrawingCache();
                                                FileOutputStream fos = null;
                                                try {
                                                    File photoDir = new File(Environment.getExternalStorageDirectory() + "/" + getResources().getString(R.string.app_name) + "/");
                                                    photoDir.mkdirs();
                                                    savedFileName = "no";
                                                    savedFileName = Long.toString(System.currentTimeMillis()) + ".jpg";
                                                    savedFile = new File(photoDir, savedFileName);
                                                    fos = new FileOutputStream(savedFile);
                                                    drawingCache.compress(Bitmap.CompressFormat.JPEG, 80, fos);
                                                    fos.flush();
                                                    fos.close();
                                                    Toast.makeText(getApplicationContext(), "Image Saved in " + getResources().getString(R.string.app_name), Toast.LENGTH_SHORT).show();
                                                } catch (IOException e) {
                                                    Toast.makeText(getApplicationContext(), "Error! Image not saved", Toast.LENGTH_SHORT).show();
                                                } finally {
                                                    try {
                                                        if (fos != null) fos.close();
                                                    } catch (IOException e) {}
                                                    previewContainer.setDrawingCacheEnabled(false);
                                                }
                                                // Only the direct path brings the editor layout back
                                                // into view after saving.
                                                editorLayout.setVisibility(View.VISIBLE);
                                            }
                                        }
                                    });
                                }
                            }).start();
                        }
                    });
                    builder.setNegativeButton("No", new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int id) {
                            dialog.cancel();
                        }
                    });
                    builder.create().show();
                }
                else{
                    Toast.makeText(getApplicationContext(),"Please Select Frame",Toast.LENGTH_LONG).show();
                }
            }
        });

        frameToggleButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                if (clickCount == 0) {
                    clickCount++;
                }
                if (framesHidden) {
                    frameListLayout.setVisibility(View.VISIBLE);
                    // Showing the strip hides the editor. Hiding the strip with this button leaves
                    // the editor hidden until a frame is picked.
                    editorLayout.setVisibility(View.GONE);
                    framesHidden = false;
                } else {
                    frameListLayout.setVisibility(View.GONE);
                    framesHidden = true;
                }
            }
        });

        String imgPath = intent.getStringExtra("imgpath");
        currentImagePath = imgPath;
        mainImageView.setImageBitmap(decodeScaledBitmap(imgPath));
    }

    @Override
    public void onBackPressed() {
        // Hands the back press to the dispatcher, which runs any registered callbacks before the
        // default back handling.
        getOnBackPressedDispatcher().onBackPressed();
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // A cancelled pick may carry no data, so it is not read.
        if (resultCode != RESULT_CANCELED) {
            // Code 1 is used by both picker launches, from the gallery button and from the
            // permission callback.
            if (requestCode == 1) {
                Uri selectedImage = data.getData();
                // "_data" is the MediaStore column holding the file path. Providers that do not
                // expose it give no path, and the photo stays as it was.
                String[] filePathColumn = {"_data"};
                if (selectedImage != null) {
                    Cursor cursor = getContentResolver().query(selectedImage, filePathColumn, null, null, null);
                    if (cursor != null) {
                        cursor.moveToFirst();
                        int columnIndex = cursor.getColumnIndex(filePathColumn[0]);
                        // A missing column gives a null path, and the current photo stays.
                        String picturePath = columnIndex < 0 ? null : cursor.getString(columnIndex);
                        cursor.close();
                        if (picturePath != null) {
                            // Only pickedImagePath changes; currentImagePath keeps the path from
                            // the launching intent.
                            pickedImagePath = picturePath;
                            mainImageView.setImageBitmap(decodeScaledBitmap(picturePath));
                        }
                    }
                }
            } else {
                super.onActivityResult(requestCode, resultCode, data);
            }
        }
    }

    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        switch (requestCode) {
            case 1:
                // An empty result, as when the request is interrupted, counts as a denial.
                if (grantResults.length <= 0 || grantResults[0] != PackageManager.PERMISSION_GRANTED) {
                    Toast.makeText(getApplicationContext(), "Permission denied", Toast.LENGTH_SHORT).show();
                    return;
                } else {
                    // Opens the same picker as the gallery button, with an empty chooser title.
                    startActivityForResult(Intent.createChooser(new Intent("android.intent.action.PICK", MediaStore.Images.Media.EXTERNAL_CONTENT_URI), ""), 1);
                    return;
                }
            default:
                return;
        }
    }

    /**
     * Both state callbacks only call the superclass, so none of the activity's own fields are
     * saved or restored.
     */
    public void onRestoreInstanceState( Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
    }

    public void onSaveInstanceState( Bundle outState) {
        super.onSaveInstanceState(outState);
    }

    /**
     * Returning false reports the event as not handled.
     */
    public boolean onTouch( View v,  MotionEvent ev) {
        return false;
    }

    /**
     * Fifteen frame drawables shown as thumbnails in the strip; the launching intent's frame index
     * also points into this array.
     */
    public Integer[] thumbnailIds= {
            R.drawable.f01, R.drawable.f02, R.drawable.f03, R.drawable.f04, R.drawable.f05,R.drawable.f06, R.drawable.f07, R.drawable.f08, R.drawable.f09, R.drawable.f10,R.drawable.f11, R.drawable.f12, R.drawable.f13, R.drawable.f14, R.drawable.f15
    };

    public Integer[] frameIds= {
            R.drawable.f01, R.drawable.f02, R.drawable.f03, R.drawable.f04, R.drawable.f05,R.drawable.f06, R.drawable.f07, R.drawable.f08, R.drawable.f09, R.drawable.f10,R.drawable.f11, R.drawable.f12 , R.drawable.f13, R.drawable.f14, R.drawable.f15
    };

    /**
     * Decodes in two passes: first only the bounds, then the pixels with a sample size. Any
     * Throwable, out-of-memory errors included, gives null.
     */
    public Bitmap decodeScaledBitmap ( String imgPath )
    {
        try {
            final int REQUIRED_SIZE = 1024;

            BitmapFactory.Options preOptions = new BitmapFactory.Options();
            preOptions.inJustDecodeBounds = true;
            BitmapFactory.decodeFile(imgPath, preOptions);
            // Double the sample size while both halved dimensions stay at least REQUIRED_SIZE
            int scale = 1;
            // For 4000 x 3000: at scale 1, 2000 and 1500 are both at least 1024, so scale becomes
            // 2. At scale 2, 1000 is below 1024, so the loop stops. If the bounds pass decodes
            // nothing, its dimensions are not positive and the scale stays 1.
            while (preOptions.outWidth / scale / 2 >= REQUIRED_SIZE && preOptions.outHeight / scale / 2 >= REQUIRED_SIZE) {
                scale *= 2;
            }

            BitmapFactory.Options scaledOptions = new BitmapFactory.Options();
            // The decoder reads roughly every scale-th pixel in each direction, so a scale of 2
            // turns 4000 x 3000 into 2000 x 1500.
            scaledOptions.inSampleSize = scale;

            return BitmapFactory.decodeFile(imgPath, scaledOptions);
        } catch (Throwable t) {
            t.printStackTrace();

            return null;
        }
    }
}
