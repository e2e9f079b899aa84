/*
 * Final screen after editing: it reads the image Uri from the "uri_key" extra, previews it with
 * Glide, shows its file path and routes every button to one click handler. The handler opens the
 * image in a viewer, sends it straight to a given app package (or to that app's store page if it
 * is not installed), offers "use as" and share choosers, or returns RESULT_OK after an optional
 * interstitial. Ads and the rate dialog come from CollageConfig, which must be built first;
 * without it initAds finishes the activity.
 */
package com.velvodex.facecompare2019.collagemaker2.activities;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.velvodex.facecompare2019.collagemaker2.CollageConfig;
import com.velvodex.facecompare2019.collagemaker2.Constants;
import com.velvodex.facecompare2019.collagemaker2.R;
import com.velvodex.facecompare2019.collagemaker2.base.BaseActivity;
import com.velvodex.facecompare2019.core.InterstitialAd;
import com.velvodex.facecompare2019.popuprate.dialog.RateDialog;

/**
 * Shows the saved image and offers options to view, share or use it.
 */
public class SaveAndShareActivity extends BaseActivity implements View.OnClickListener {
    /**
     * Set once in onCreate and used by every view and share intent. It is null if the starting
     * intent has no "uri_key" extra.
     */
    private Uri imageUri;

    /**
     * Stays null when the config has no ad factory, and btn_new then finishes at once.
     */
    private InterstitialAd interstitialAd;

    /**
     * Runs after setContentView because it looks up the ad containers in the layout. If there is
     * no config it finishes, but onCreate still goes on to showRatePopup, which returns early for
     * the same reason.
     */
    private void initAds() {
        CollageConfig config = CollageConfig.getInstance();

        if (config == null) {
            Log.e("ADM", "init collage-maker2 module in Application class");
            finish();
            return;
        }

        if (config.adFactory != null)
            interstitialAd = config.adFactory.createInterstitial(this).build();

        if (config.bannerAd != null) {
            LinearLayout bannerContainer = findViewById(R.id.bannerContainer);
            config.bannerAd.show(this, bannerContainer);
        }

        if (config.nativeAd != null) {
            LinearLayout nativeContainer = findViewById(R.id.nativeContainer);
            config.nativeAd.show(SaveAndShareActivity.this, nativeContainer);
        }
    }

    /**
     * Asks the content resolver for the MediaStore DATA column of the first row. If the query
     * gives no cursor, it falls back to the Uri's own path component. The result may be null and
     * is shown as-is.
     */
    private String getPathFromUri(Uri uri) {
        String path = null;
        Cursor cursor = getContentResolver().query(uri, null, null, null, null);

        if (cursor == null) {
            path = uri.getPath();
        } else {
            cursor.moveToFirst();
            path = cursor.getString(cursor.getColumnIndex(MediaStore.Images.Media.DATA));
            cursor.close();
        }
        return path;
    }

    /**
     * Only btn_new ends the screen this way. Home and back finish without setResult, so the caller
     * gets RESULT_CANCELED in those cases.
     */
    private void finishWithResult() {
        setResult(RESULT_OK);
        finish();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // setFullscreen calls requestWindowFeature, which must happen before setContentView.
        setFullscreen();
        setContentView(R.layout.adm_cm2_save_and_share_layout);

        //Get the file uri (the file that has been edited) from the intent extra.
        imageUri = getIntent().getParcelableExtra("uri_key");

        //Display the image from the uri in the ImageView.
        Glide.with(getApplicationContext()).load(imageUri).into((ImageView) findViewById(R.id.preview));

        findViewById(R.id.preview).setOnClickListener(this);
        findViewById(R.id.btnBackShare).setOnClickListener(this);
        findViewById(R.id.btn_new).setOnClickListener(this);

        findViewById(R.id.btnWallpaper).setOnClickListener(this);
        findViewById(R.id.btnShareMore).setOnClickListener(this);

        findViewById(R.id.btnInstagram).setOnClickListener(this);
        findViewById(R.id.btnFacebook).setOnClickListener(this);
        findViewById(R.id.btnWhatsApp).setOnClickListener(this);
        findViewById(R.id.btnTwitter).setOnClickListener(this);
        findViewById(R.id.btnGmail).setOnClickListener(this);
        findViewById(R.id.btnMessenger).setOnClickListener(this);
        TextView pathView = findViewById(R.id.path);
        pathView.setText(getPathFromUri(imageUri));
        findViewById(R.id.shareLayout).setOnClickListener(this);

        initAds();
        showRatePopup();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                finish();
                return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onClick(View v) {
        if (v != null) {
            int id = v.getId();
            if (id == R.id.btnBackShare) {
                // Finishes through the normal back path, without setting a result.
                super.onBackPressed();
            } else if (id == R.id.preview) {
                //Open the image with another app.
                Intent view = new Intent();
                view.setAction(Intent.ACTION_VIEW);
                view.setDataAndType(imageUri, "image/*");
                startActivity(view);
            } else if (id == R.id.btn_new) {
                if (interstitialAd != null) {
                    // finishWithResult is passed as the callback to show instead of being called
                    // here, so the screen closes only when the ad calls it back.
                    interstitialAd.show(this::finishWithResult);
                } else {
                    finishWithResult();
                }
            } else if (id == R.id.btnInstagram) {
                shareToPackage(Constants.instagramPackage);
            } else if (id == R.id.btnFacebook) {
                shareToPackage(Constants.facebookPackage);
            } else if (id == R.id.btnWhatsApp) {
                shareToPackage(Constants.whatsappPackage);
            } else if (id == R.id.btnTwitter) {
                shareToPackage(Constants.twitterPackage);
            } else if (id == R.id.btnGmail) {
                shareToPackage(Constants.gmailPackage);
            } else if (id == R.id.btnMessenger) {
                shareToPackage(Constants.messengerPackage);
            } else if (id == R.id.btnWallpaper) {
                //Shows a chooser to use the image in another app, e.g. as wallpaper.
                Intent intent = new Intent(Intent.ACTION_ATTACH_DATA);
                // The MIME type comes from the content resolver and is null when the resolver
                // cannot type this Uri. The read grant lets the chosen app open the image.
                intent.setDataAndType(imageUri, getContentResolver().getType(imageUri));
                intent.setFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                startActivity(Intent.createChooser(intent, getString(R.string.adm_cm2_use_as)));
            } else if (id == R.id.btnShareMore) {
                //Shows a chooser to share the image with any app.
                Intent intentShareFile = new Intent();
                intentShareFile.setAction(Intent.ACTION_SEND);
                intentShareFile.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                // Unlike the shareLayout branch below, this one uses the resolver's type and
                // grants only read access.
                intentShareFile.setDataAndType(imageUri, getContentResolver().getType(imageUri));
                intentShareFile.putExtra(Intent.EXTRA_STREAM, imageUri);
                startActivity(Intent.createChooser(intentShareFile, getString(R.string.adm_cm2_choose_an_app)));
            } else if (id == R.id.shareLayout) {
                //Shows a chooser to share the image with any app.
                Intent share = new Intent(Intent.ACTION_SEND);
                share.setType("image/*");
                share.putExtra(Intent.EXTRA_STREAM, imageUri);
                share.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
                startActivity(Intent.createChooser(share, getString(R.string.adm_cm2_share)));
            }
        }
    }

    /**
     * True when the package manager finds the package. A NameNotFoundException means it is not
     * installed and gives false.
     */
    public static boolean isPackageInstalled(Context context, String packageName) {
        PackageManager pm = context.getPackageManager();
        try {
            pm.getPackageInfo(packageName, PackageManager.GET_META_DATA);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
        }
        return false;
    }

    private void showRatePopup() {
        CollageConfig config = CollageConfig.getInstance();
        // No config (the screen is closing) or a null ratePopup turns the popup off. The dialog
        // callback ignores whatever the user picks.
        if (config == null || config.ratePopup == null) return;

        RateDialog rateDialog = new RateDialog(this, (rated, feedback, stars) -> {
        });
        rateDialog.show(false);
    }

    public void shareToPackage(String packageName) {
        if (isPackageInstalled(this, packageName)) {
            Intent share = new Intent();
            share.setAction(Intent.ACTION_SEND);
            share.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            share.setDataAndType(imageUri, this.getContentResolver().getType(imageUri));
            share.putExtra(Intent.EXTRA_STREAM, imageUri);
            share.setPackage(packageName);
            this.startActivity(share);
        } else {
            Toast.makeText(this, R.string.adm_cm2_cannot_find_share_app,
                    Toast.LENGTH_SHORT).show();
            Intent intent = new Intent(Intent.ACTION_VIEW);
            intent.setData(Uri.parse("market://details?id=" + packageName));
            startActivity(intent);
        }

    }
}
