package com.velvodex.facecompare2019.photoeditor;

import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;

import androidx.exifinterface.media.ExifInterface;
import org.robolectric.RuntimeEnvironment;

import com.velvodex.facecompare2019.photoeditor.activities.PhotoEditorActivity;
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

import java.io.File;

import static com.velvodex.facecompare2019.photoeditor.EditorTestSupport.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class, qualifiers = "w360dp-h640dp-xhdpi", shadows = EditorTestSupport.RealMediaStore.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class PhotoEditorSessionTest {
    @Before
    public void setUp() {
        stubserver.ContentServer.ensureStarted();
        new EditorConfig.Builder().build();
    }

    /** Opens the editor on a 1600x1200 photo whose EXIF says "turn 90 degrees". */
    static PhotoEditorActivity openEditor() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        File file = jpeg(photo(), new File(app.getCacheDir(), "photo.jpg"));
        ExifInterface exif = new ExifInterface(file.getPath());
        exif.setAttribute(ExifInterface.TAG_ORIENTATION, String.valueOf(ExifInterface.ORIENTATION_ROTATE_90));
        exif.saveAttributes();
        Intent intent = new Intent(app, PhotoEditorActivity.class).putExtra("SELECTED_PHOTOS", Uri.fromFile(file));
        ActivityController<PhotoEditorActivity> c = Robolectric.buildActivity(PhotoEditorActivity.class, intent).setup();
        PhotoEditorActivity a = c.get();
        waitFor(() -> a.photoEditorView.getCurrentBitmap() != null && CategoryMapper.getCategoryMap() != null);
        idle(1200);
        return a;
    }

    @Test
    public void sessionLoadsPhotoUprightAndAssets() throws Exception {
        PhotoEditorActivity a = openEditor();
        Bitmap b = a.photoEditorView.getCurrentBitmap();
        assertEquals(960, b.getWidth());
        assertEquals(1280, b.getHeight());
        assertEquals(13, a.toolsList.getAdapter().getItemCount());
        assertEquals(2, CategoryMapper.getCategoryMap().get(CategoryMapper.Category.CAT).size());
        Intent service = shadowOf((Application) RuntimeEnvironment.getApplication()).getNextStartedService();
        Robolectric.buildService(FileDownloadService.class, service).create().startCommand(0, 1);
        File font = new File(AssetStorage.getAssetsPath(a) + "fonts/36.ttf");
        waitFor(font::exists);
        screenshot(a.getWindow().getDecorView(), "editor-session");
    }
}
