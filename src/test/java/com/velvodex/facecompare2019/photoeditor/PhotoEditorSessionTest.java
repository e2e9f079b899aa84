/*
 * Robolectric session tests of the photo editor with native graphics, real bitmap decoding and the
 * Gallery provider standing in for the device gallery. openEditor() writes a test photo whose EXIF
 * turns it 90 degrees, starts the editor on it and waits until both the bitmap and the category
 * map are loaded. The tests then cover asset download through FileDownloadService, the gallery
 * picker path, save and share, and back handling. They also cover the interstitial shown on every
 * fifth tool tap, which is injected through the shared EditorConfig instance.
 */
package com.velvodex.facecompare2019.photoeditor;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.content.ContentValues;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.provider.MediaStore;
import android.view.ViewGroup;
import android.graphics.Bitmap;
import android.net.Uri;

import androidx.exifinterface.media.ExifInterface;
import org.robolectric.RuntimeEnvironment;

import com.velvodex.facecompare2019.core.AdRequest;
import com.velvodex.facecompare2019.core.AdRequestBuilder;
import com.velvodex.facecompare2019.photoeditor.activities.PhotoEditorActivity;
import com.velvodex.facecompare2019.photoeditor.activities.SaveAndShareActivity;
import com.velvodex.facecompare2019.photoeditor.features.picker.ImagePickerActivity;
import com.velvodex.facecompare2019.photoeditor.tools.EditingTool;
import com.velvodex.facecompare2019.utils.ImageFileUtil;
import com.velvodex.facecompare2019.photoeditor.service.FileDownloadService;
import com.velvodex.facecompare2019.photoeditor.util.AssetStorage;
import com.velvodex.facecompare2019.photoeditor.util.CategoryMapper;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static com.velvodex.facecompare2019.photoeditor.EditorTestSupport.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi", shadows = EditorTestSupport.RealMediaStore.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class PhotoEditorSessionTest {
    Application app;

    @Before
    public void setUp() {
        // The content server is started before any activity, and the Gallery provider is
        // registered under the "media" authority so media store URIs resolve to it.
        stubserver.ContentServer.ensureStarted();
        app = RuntimeEnvironment.getApplication();
        Robolectric.setupContentProvider(Gallery.class, "media");
    }

    /** Opens the editor on a 1600x1200 photo whose EXIF says "turn 90 degrees". */
    static PhotoEditorActivity openEditor() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        File file = jpeg(photo(), new File(app.getCacheDir(), "photo.jpg"));
        ExifInterface exif = new ExifInterface(file.getPath());
        // The pixels stay 1600 x 1200 while the EXIF says to turn them. An upright, portrait
        // bitmap therefore shows the orientation was applied.
        exif.setAttribute(ExifInterface.TAG_ORIENTATION, String.valueOf(ExifInterface.ORIENTATION_ROTATE_90));
        exif.saveAttributes();
        Intent intent = new Intent(app, PhotoEditorActivity.class).putExtra("SELECTED_PHOTOS", Uri.fromFile(file));
        ActivityController<PhotoEditorActivity> c = Robolectric.buildActivity(PhotoEditorActivity.class, intent).setup();
        PhotoEditorActivity a = c.get();
        // Both the photo and the category map load in the background. The 1200 ms idle afterwards
        // lets delayed UI posts run before a test starts.
        waitFor(() -> a.photoEditorView.getCurrentBitmap() != null && CategoryMapper.getCategoryMap() != null);
        idle(1200);
        return a;
    }

    @Test
    public void sessionLoadsPhotoUprightAndAssets() throws Exception {
        PhotoEditorActivity a = openEditor();
        Bitmap b = a.photoEditorView.getCurrentBitmap();
        // 960 x 1280 is portrait, so the 1600 x 1200 landscape was turned by the EXIF rotation and
        // loaded at reduced size.
        assertEquals(960, b.getWidth());
        assertEquals(1280, b.getHeight());
        assertEquals(13, a.toolsList.getAdapter().getItemCount());
        assertEquals(2, CategoryMapper.getCategoryMap().get(CategoryMapper.Category.CAT).size());
        // The editor starts FileDownloadService. Running its command here and waiting for
        // fonts/36.ttf shows the assets were fetched into the asset path.
        Intent service = shadowOf((Application) RuntimeEnvironment.getApplication()).getNextStartedService();
        Robolectric.buildService(FileDownloadService.class, service).create().startCommand(0, 1);
        File font = new File(AssetStorage.getAssetsPath(a) + "fonts/36.ttf");
        waitFor(font::exists);
        screenshot(a.getWindow().getDecorView(), "editor-session");
    }

    @Test
    public void startPicksAPhotoFromTheGalleryIntoTheEditor() throws Exception {
        // Storage permissions are granted up front, so the permission screen passes straight on to
        // the picker.
        shadowOf(app).grantPermissions(android.Manifest.permission.READ_EXTERNAL_STORAGE, android.Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // Saving through ImageFileUtil inserts the photo into Gallery, which makes it the picker's
        // first cell and gives the URI the editor must receive.
        Uri photo = ImageFileUtil.saveBitmap(app, photo(), "photo", ImageFileUtil.createMediaValues(app, "image/jpeg"));
        Activity home = Robolectric.buildActivity(Activity.class).setup().get();
        PhotoEditorActivity.openPhotoPicker(home);
        // openPhotoPicker goes through TedPermissionActivity. Running it lets it start
        // ImagePickerActivity.
        Robolectric.buildActivity(com.gun0912.tedpermission.TedPermissionActivity.class, shadowOf(app).getNextStartedActivity()).setup();
        idle(100);
        Intent pick = shadowOf(app).getNextStartedActivity();
        assertEquals(ImagePickerActivity.class.getName(), pick.getComponent().getClassName());
        ImagePickerActivity picker = Robolectric.buildActivity(ImagePickerActivity.class, pick).setup().get();
        idle(300);
        ((ViewGroup) picker.findViewById(R.id.pickerGrid)).getChildAt(0).performClick();
        Intent edit = shadowOf(picker).getNextStartedActivity();
        assertEquals(PhotoEditorActivity.class.getName(), edit.getComponent().getClassName());
        assertEquals(photo, edit.getParcelableExtra("SELECTED_PHOTOS"));
        assertTrue(picker.isFinishing());
    }

    @Test
    public void saveOpensTheShareScreenWhichClosesTheEditorOnNew() throws Exception {
        PhotoEditorActivity a = openEditor();
        a.findViewById(R.id.save).performClick();
        // Saving runs in the background, so the test waits until the share screen has been
        // started.
        waitFor(() -> shadowOf(a).peekNextStartedActivity() != null);
        Intent share = shadowOf(a).getNextStartedActivityForResult().intent;
        assertEquals(SaveAndShareActivity.class.getName(), share.getComponent().getClassName());
        Uri saved = share.getParcelableExtra("uri_key");
        // The stored image keeps the editor's 960-pixel width.
        assertEquals(960, android.graphics.BitmapFactory.decodeStream(app.getContentResolver().openInputStream(saved)).getWidth());
        SaveAndShareActivity s = Robolectric.buildActivity(SaveAndShareActivity.class, share).setup().get();
        waitFor(() -> ((android.widget.ImageView) s.findViewById(R.id.preview)).getDrawable() != null);
        screenshot(s.getWindow().getDecorView(), "save-and-share");
        // New answers RESULT_OK and finishes the share screen. Passing that result back to the
        // editor finishes it too, closing the session.
        s.findViewById(R.id.btn_new).performClick();
        assertEquals(Activity.RESULT_OK, shadowOf(s).getResultCode());
        assertTrue(s.isFinishing());
        shadowOf(a).receiveResult(share, Activity.RESULT_OK, null);
        assertTrue(a.isFinishing());
    }

    @Test
    public void shareScreenSharesToAppsOrTheirStorePage() throws Exception {
        Uri saved = ImageFileUtil.saveBitmap(app, photo(), "photo", ImageFileUtil.createMediaValues(app, "image/jpeg"));
        PackageInfo whatsApp = new PackageInfo();
        whatsApp.packageName = SharePackages.whatsAppPackage;
        // Only WhatsApp is installed, so its button sends ACTION_SEND straight to that package
        // with the saved URI. The Instagram button opens that app's market page instead.
        shadowOf(app.getPackageManager()).installPackage(whatsApp);
        SaveAndShareActivity s = Robolectric.buildActivity(SaveAndShareActivity.class,
                new Intent(app, SaveAndShareActivity.class).putExtra("uri_key", saved)).setup().get();
        s.findViewById(R.id.btnWhatsApp).performClick();
        Intent sent = shadowOf(s).getNextStartedActivity();
        assertEquals(Intent.ACTION_SEND, sent.getAction());
        assertEquals(SharePackages.whatsAppPackage, sent.getPackage());
        assertEquals(saved, sent.getParcelableExtra(Intent.EXTRA_STREAM));
        s.findViewById(R.id.btnInstagram).performClick();
        assertEquals("market://details?id=" + SharePackages.instagramPackage, shadowOf(s).getNextStartedActivity().getData().toString());
        s.findViewById(R.id.btnWallpaper).performClick();
        Intent chooser = shadowOf(s).getNextStartedActivity();
        // Wallpaper goes through a chooser that wraps an ACTION_ATTACH_DATA intent. Share more
        // opens a plain chooser.
        assertEquals(Intent.ACTION_ATTACH_DATA, ((Intent) chooser.getParcelableExtra(Intent.EXTRA_INTENT)).getAction());
        s.findViewById(R.id.btnShareMore).performClick();
        assertEquals(Intent.ACTION_CHOOSER, shadowOf(s).getNextStartedActivity().getAction());
        // The EditorConfig singleton is cleared through reflection. A share screen started without
        // it must finish at once.
        java.lang.reflect.Field instance = EditorConfig.class.getDeclaredField("instance");
        instance.setAccessible(true);
        instance.set(null, null);
        assertTrue(Robolectric.buildActivity(SaveAndShareActivity.class,
                new Intent(app, SaveAndShareActivity.class).putExtra("uri_key", saved)).setup().get().isFinishing());
    }

    @Test
    public void aFailedSampleDownloadClosesItsProgressAndTellsTheUser() throws Exception {
        PhotoEditorActivity a = openEditor();
        // A folder is created at the sample download's path, which the test expects to make that
        // download fail.
        new File(a.getFilesDir(), "adm_pe_downloaded/sample_download").mkdirs();
        Robolectric.buildService(FileDownloadService.class, shadowOf(app).getNextStartedService()).create().startCommand(0, 1);
        waitFor(() -> app.getString(R.string.unexpected_problem).equals(ShadowToast.getTextOfLatestToast()));
        // The failure must show the unexpected-problem toast and close the progress dialog.
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void backAsksBeforeDiscardingButClosesAPanelFirst() throws Exception {
        PhotoEditorActivity a = openEditor();
        // With the ADJUST panel open, back only returns the mode to NONE and asks nothing.
        a.onToolSelected(EditingTool.ADJUST);
        idle(300);
        a.onBackPressed();
        assertEquals(EditingTool.NONE, a.currentMode);
        assertNull(ShadowAlertDialog.getLatestAlertDialog());
        a.onToolSelected(EditingTool.BODY_WARPER);
        idle(300);
        ((androidx.fragment.app.DialogFragment) a.getSupportFragmentManager().findFragmentByTag("Dialog")).dismiss();
        idle(300);
        a.onBackPressed();
        // Back with no panel open asks before discarding, and the editor keeps running until the
        // positive button is pressed.
        AlertDialog ask = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(ask.isShowing());
        assertFalse(a.isFinishing());
        ask.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle(100);
        assertTrue(a.isFinishing());
    }

    @Test
    public void everyFifthToolTapShowsTheInterstitialBeforeTheTool() throws Exception {
        List<Integer> shownAt = new ArrayList<>();
        int[] tap = {0};
        // The interstitial factory on the shared EditorConfig is replaced before the editor opens.
        // show() records the tap number and continues at once, so the tool still opens.
        EditorConfig.getInstance().interstitialAd = activity -> new AdRequestBuilder(activity) {
            @Override
            public AdRequest build() {
                return new AdRequest(activity) {
                    @Override
                    public void show(Runnable after) {
                        shownAt.add(tap[0]);
                        after.run();
                    }
                };
            }
        };
        PhotoEditorActivity a = openEditor();
        for (tap[0] = 1; tap[0] <= 10; tap[0]++) {
            // Position 0 is the CROP tool. Each of the ten taps must end in CROP mode, including
            // the taps that show the ad.
            a.toolsList.findViewHolderForAdapterPosition(0).itemView.performClick();
            idle(100);
            assertEquals(EditingTool.CROP, a.currentMode);
        }
        // Ads appear on taps 5 and 10 only, once every fifth tap.
        assertEquals(Arrays.asList(5, 10), shownAt);
    }
}
