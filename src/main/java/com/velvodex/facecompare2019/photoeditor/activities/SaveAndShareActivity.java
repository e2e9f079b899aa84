/*
 * Shows a saved image, received as a Uri in the "uri_key" extra, along with its file path, and
 * offers ways to share, view or attach it, or to start over. onCreate loads the preview and wires
 * every button to onClick, then initAds and loadRatePopup read EditorConfig. onClick dispatches by
 * view id. Per-app buttons go through shareToPackage, while the others build their own intents.
 * The new-image button returns RESULT_OK, after the interstitial if one was created.
 */
package com.velvodex.facecompare2019.photoeditor.activities;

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
import com.velvodex.facecompare2019.core.AdRequest;
import com.velvodex.facecompare2019.photoeditor.EditorConfig;
import com.velvodex.facecompare2019.photoeditor.R;
import com.velvodex.facecompare2019.photoeditor.base.BaseActivity;
import com.velvodex.facecompare2019.popuprate.dialog.RateDialog;

public class SaveAndShareActivity extends BaseActivity implements View.OnClickListener {
    /**
     * Read once in onCreate, and every intent below sends this same Uri.
     */
    private Uri imageUri;
    /**
     * Null when the config has no interstitial manager; the btn_new branch checks this.
     */
    private AdRequest interstitialAd;

    /**
     * Builds the interstitial request here so it is ready when btn_new is tapped, and lets the
     * banner and native providers fill their containers.
     */
    private void initAds() {
        EditorConfig config = EditorConfig.getInstance();
        if (config == null) {
            Log.e("ADM", "init photo-editor module in Application class");
            // finish only schedules the close, so onCreate still runs loadRatePopup, which also
            // null-checks the config.
            finish();
            return;
        }

        if (config.interstitialAd != null) {
            interstitialAd = config.interstitialAd.createRequest(this).build();
        }

        if (config.bannerAd != null) {
            LinearLayout adContainer = findViewById(R.id.bannerContainer);
            config.bannerAd.loadBanner(this, adContainer);
        }

        if (config.nativeAd != null) {
            LinearLayout containerView = findViewById(R.id.nativeContainer);
            config.nativeAd.loadNativeAd(this, containerView);
        }
    }

    /**
     * Queries the resolver for the Uri and reads the DATA column of the first row; when the query
     * returns null it falls back to the Uri's own path.
     */
    private String getPathFromUri(Uri uri) {
        Cursor cursor = getContentResolver().query(uri, null, null, null, null);
        String result;
        if (cursor == null) {
            result = uri.getPath();
        } else {
            cursor.moveToFirst();
            int idx = cursor.getColumnIndex(MediaStore.Images.ImageColumns.DATA);
            result = cursor.getString(idx);
            // The cursor is closed only in this branch because the other branch has none.
            cursor.close();
        }
        return result;
    }

    private void finishWithResult() {
        // Only the btn_new path leads here, so RESULT_OK tells the caller the user asked for a new
        // image.
        setResult(RESULT_OK);
        finish();
    }

    /**
     * Uses getPackageInfo as a presence test: NameNotFoundException means not installed, and any
     * normal return counts as installed.
     */
    public static boolean isPackageInstalled(Context mContext, String packagename) {
        try {
            mContext.getPackageManager().getPackageInfo(packagename, PackageManager.GET_META_DATA);
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
        return true;
    }

    private void loadRatePopup() {
        EditorConfig config = EditorConfig.getInstance();
        // The config's ratePopup only decides whether the dialog appears; the dialog itself is
        // built from this activity.
        if (config != null && config.ratePopup != null) {
            RateDialog rateDialog = new RateDialog(this, (rating, isSubmitted, issueId) -> {
            });
            rateDialog.show(false);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Runs before setContentView because Android requires window features to be requested
        // before content is added.
        setFullScreen();
        setContentView(R.layout.adm_pe_save_and_share_layout);

        imageUri = getIntent().getParcelableExtra("uri_key");
        Glide.with(getApplicationContext()).load(imageUri).into((ImageView) findViewById(R.id.preview));

        //Set Click Listiner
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
        TextView textView = findViewById(R.id.path);
        // Shows the path resolved by getPathFromUri under the preview.
        textView.setText(getPathFromUri(imageUri));
        findViewById(R.id.shareLayout).setOnClickListener(this);
        // Ads load after setContentView so findViewById can find the banner and native containers.
        initAds();
        loadRatePopup();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Only the toolbar home item is handled here, by closing the screen; all others go to the
        // superclass.
        switch (item.getItemId()) {
            case android.R.id.home:
                finish();
                break;

            default:
                return super.onOptionsItemSelected(item);
        }
        return true;
    }

    public void shareToPackage(String packageName) {
        if (isPackageInstalled(this, packageName)) {
            Intent sendIntent = new Intent();
            sendIntent.setAction(Intent.ACTION_SEND);
            // The read grant lets the target app open a content Uri it could not otherwise access.
            sendIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            sendIntent.setDataAndType(imageUri, getContentResolver().getType(imageUri));
            sendIntent.putExtra(Intent.EXTRA_STREAM, imageUri);
            sendIntent.setPackage(packageName);
            startActivity(sendIntent);
        } else {
            Toast.makeText(this, R.string.adm_pe_cannot_find_share_app, Toast.LENGTH_SHORT).show();
            Intent storeIntent = new Intent(Intent.ACTION_VIEW);
            storeIntent.setData(Uri.parse("market://details?id=" + packageName));
            startActivity(storeIntent);
        }
    }

    @Override
    public void onClick(View v) {
        if (v == null) return;

        int id = v.getId();
        if (id == R.id.btnBackShare) {
            // Uses default back handling with no result set, so the caller gets Android's default
            // RESULT_CANCELED.
            super.onBackPressed();
        } else if (id == R.id.preview) {
            Intent viewIntent = new Intent();
            viewIntent.setAction(Intent.ACTION_VIEW);
            viewIntent.setDataAndType(imageUri, "image/*");
            viewIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION
                    | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
            startActivity(viewIntent);
        } else if (id == R.id.btnFacebook) {
            shareToPackage(com.velvodex.facecompare2019.photoeditor.SharePackages.facebookPackage);
        } else if (id == R.id.btnGmail) {
            shareToPackage(com.velvodex.facecompare2019.photoeditor.SharePackages.gmailPackage);
        } else if (id == R.id.btnInstagram) {
            shareToPackage(com.velvodex.facecompare2019.photoeditor.SharePackages.instagramPackage);
        } else if (id == R.id.btnMessenger) {
            shareToPackage(com.velvodex.facecompare2019.photoeditor.SharePackages.messengerPackage);
        } else if (id == R.id.btnShareMore) {
            // Unlike shareToPackage, this send targets no package and lets the user pick from a
            // chooser.
            Intent intent = new Intent();
            intent.setAction(Intent.ACTION_SEND);
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            String type = getContentResolver().getType(imageUri);
            intent.setDataAndType(imageUri, type);
            intent.putExtra(Intent.EXTRA_STREAM, imageUri);
            startActivity(Intent.createChooser(intent, getString(R.string.adm_pe_choose_an_app)));
        } else if (id == R.id.btnTwitter) {
            shareToPackage(com.velvodex.facecompare2019.photoeditor.SharePackages.twitterPackage);
        } else if (id == R.id.btnWallpaper) {
            // ACTION_ATTACH_DATA asks other apps to use the image, for example as a wallpaper or
            // contact photo.
            Intent setPhoto = new Intent(Intent.ACTION_ATTACH_DATA);
            setPhoto.setDataAndType(imageUri, getContentResolver().getType(imageUri));
            // setFlags replaces any existing flags instead of adding to them.
            setPhoto.setFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            startActivity(Intent.createChooser(setPhoto, getString(R.string.adm_pe_use_as)));
        } else if (id == R.id.btnWhatsApp) {
            shareToPackage(com.velvodex.facecompare2019.photoeditor.SharePackages.whatsAppPackage);
        } else if (id == R.id.btn_new) {
            if (interstitialAd != null) {
                // finishWithResult is passed as the callback, so the screen closes only when the
                // interstitial calls back.
                interstitialAd.show(this::finishWithResult);
            } else {
                finishWithResult();
            }
        } else if (id == R.id.shareLayout) {
            Intent shareIntent = new Intent(Intent.ACTION_SEND);
            shareIntent.setType("image/*");
            shareIntent.putExtra(Intent.EXTRA_STREAM, imageUri);
            shareIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION
                    | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
            startActivity(Intent.createChooser(shareIntent, getString(R.string.adm_pe_share)));
        }
    }
}
