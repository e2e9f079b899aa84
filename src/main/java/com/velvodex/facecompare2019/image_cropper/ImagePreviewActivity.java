/*
 * The cropper starts this screen for a result. It decodes the given file into an image view, and
 * on Done it returns the same path under the same extra key.
 */
package com.velvodex.facecompare2019.image_cropper;

import android.app.Activity;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.widget.ImageView;

import androidx.appcompat.app.AppCompatActivity;

import java.io.File;

/**
 * Shows the saved picture. Done hands its path back to the cropper (request 1002); back returns to
 * editing.
 */
public class ImagePreviewActivity extends AppCompatActivity {
    private static final String EXTRA_PATH = "intent_extra_preview_image_path";

    public static void start(Activity activity, File file) {
        Intent intent = new Intent(activity, ImagePreviewActivity.class);
        intent.putExtra(EXTRA_PATH, file.getAbsolutePath());
        // Request code 1002 lets the caller's onActivityResult tell this result apart from others.
        activity.startActivityForResult(intent, 1002);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.adm_cropper_activity_image_preview);
        final String path = getIntent().getStringExtra(EXTRA_PATH);
        ((ImageView) findViewById(R.id.image_view)).setImageBitmap(BitmapFactory.decodeFile(path));
        findViewById(R.id.btnDone).setOnClickListener(view -> {
            // Leaving by back sets no result, so the caller gets RESULT_CANCELED.
            setResult(RESULT_OK, new Intent().putExtra(EXTRA_PATH, path));
            finish();
        });
    }
}
