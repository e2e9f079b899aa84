package com.velvodex.facecompare2019.util;

import static android.Manifest.permission.WRITE_EXTERNAL_STORAGE;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.DialogInterface;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.os.Looper;
import android.provider.MediaStore;
import android.view.View;

import androidx.appcompat.app.AlertDialog;

import com.gun0912.tedpermission.TedPermissionActivity;
import com.velvodex.facecompare2019.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ShareHelper2Test {
    private Activity activity;
    private View card;

    @Before
    public void setUp() {
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        card = new View(activity);
        card.layout(0, 0, 40, 30);
    }

    /** Runs the permission screen that PermissionUtils opened. */
    private TedPermissionActivity askPermission() {
        return Robolectric.buildActivity(TedPermissionActivity.class,
                shadowOf(activity.getApplication()).getNextStartedActivity()).setup().get();
    }

    @Test
    public void downloadSavesThePngInPicturesFaceMatchOnceAllowed() {
        shadowOf(activity.getApplication()).grantPermissions(WRITE_EXTERNAL_STORAGE);
        ShareHelper2.shareView(activity, card);
        askPermission();

        try (Cursor c = activity.getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                new String[]{MediaStore.Images.Media.DISPLAY_NAME, MediaStore.Images.Media.RELATIVE_PATH}, null, null, null)) {
            assertTrue(c.moveToFirst());
            assertTrue(c.getString(0).endsWith(".png"));
            assertEquals("Pictures/FaceMatch", c.getString(1).replaceAll("/$", ""));
        }
        assertEquals(activity.getString(R.string.msg_saved_successfully), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void downloadSavesNothingWhenThePermissionIsRefused() {
        ShareHelper2.shareView(activity, card);
        TedPermissionActivity ask = askPermission();
        ask.onRequestPermissionsResult(10, new String[]{WRITE_EXTERNAL_STORAGE}, new int[]{PackageManager.PERMISSION_DENIED});
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        assertTrue(ask.isFinishing());
        assertNull(ShadowToast.getTextOfLatestToast());
    }
}
