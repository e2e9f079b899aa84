/*
 * Full-screen activity that hosts a PhotoPickerFragment and configures it from intent extras,
 * falling back to defaults when an extra is absent. The fragment is found by tag or created and
 * committed immediately, and then its grid adapter gets a select listener. The first photo tap
 * hands that photo's URI to the shared CollageMaker2Activity instance and closes the picker, so
 * one tap ends a session whatever MAX_COUNT says.
 */
package com.velvodex.facecompare2019.collagemaker2.features.picker;

import android.os.Build;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.Window;
import android.view.WindowManager;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.velvodex.facecompare2019.collagemaker2.R;
import com.velvodex.facecompare2019.collagemaker2.activities.CollageMaker2Activity;
import com.velvodex.facecompare2019.collagemaker2.features.picker.entity.PhotoItem;
import com.velvodex.facecompare2019.collagemaker2.features.picker.fragment.PhotoPickerFragment;

import java.util.ArrayList;

public class PhotoPickerActivity extends AppCompatActivity {
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Window features must be requested before setContentView, which is why this comes ahead
        // of inflating the layout.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);

        // Defaults: camera tile shown, GIFs hidden, preview enabled.
        boolean showCamera = getIntent().getBooleanExtra("SHOW_CAMERA", true);
        boolean showGif = getIntent().getBooleanExtra("SHOW_GIF", false);
        boolean previewEnabled = getIntent().getBooleanExtra("PREVIEW_ENABLED", true);

        setContentView(R.layout.adm_cm2_picker_activity_photo_picker);
        final Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);

        setTitle(getResources().getString(R.string.adm_cm2_tap_to_select));
        ActionBar actionBar = getSupportActionBar();

        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(true);

            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP)
                actionBar.setElevation(25);
        }

        // Defaults to at most 9 photos in a 3-column grid, and ORIGINAL_PHOTOS may be null.
        final int maxCount = getIntent().getIntExtra("MAX_COUNT", 9);
        final int columnCount = getIntent().getIntExtra("column", 3);
        final ArrayList<String> originalPhotos = getIntent().getStringArrayListExtra("ORIGINAL_PHOTOS");

        // Looking up the tag first lets a recreated activity reuse the fragment the fragment
        // manager restored instead of stacking a second one.
        PhotoPickerFragment pickerFragment = (PhotoPickerFragment) getSupportFragmentManager().findFragmentByTag(
                "tag");
        if (pickerFragment == null) {
            pickerFragment = PhotoPickerFragment
                    .newInstance(showCamera, showGif, previewEnabled, columnCount, maxCount, originalPhotos);
            getSupportFragmentManager()
                    .beginTransaction()
                    .replace(R.id.container, pickerFragment, "tag")
                    .commit();
            // Running the commit now attaches the fragment before its grid adapter is requested
            // below, rather than after onCreate returns.
            getSupportFragmentManager().executePendingTransactions();
        }
        // The listener is set on every onCreate, including the restored-fragment path, because a
        // lambda bound to this activity instance is not carried over by the fragment.
        pickerFragment.getPhotoGridAdapter().setSelectListener((position, photo, photoCount) -> returnPhoto(position, photo, photoCount));
    }

    private boolean returnPhoto(int position, PhotoItem photoItem, int photoCount) {
        // Only the URI is passed on, and position and photoCount are ignored.
        CollageMaker2Activity.getInstance().onPhotoPicked(photoItem.getUri());
        finish();
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        // The toolbar's up arrow behaves exactly like the back button.
        if (item.getItemId() == android.R.id.home) {
            super.onBackPressed();
        }

        return super.onOptionsItemSelected(item);
    }

    /**
     * Returning true without inflating anything shows an empty options menu.
     */
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        return true;
    }
}
