/*
 * Robolectric tests that drive the image cropper activity from start to finish: the source dialog,
 * a gallery pick or camera shot that becomes the working image, the crop modes, the preview
 * screen, saving, and the interstitial schedule. Most tests follow the same order of calls.
 * start() launches the activity the way startForResult does. loaded() taps the gallery button,
 * answers the pick with pick() and waits in awaitEditor() until the editor reports it is ready.
 * Background work is awaited by await(), which runs the main looper and sleeps between checks.
 * Only then do the tests touch the editor, stickers or buttons.
 */
package com.velvodex.facecompare2019.image_cropper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Path;
import android.graphics.PointF;
import android.net.Uri;
import android.os.Looper;
import android.provider.MediaStore;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.esafirm.imagepicker.features.ImagePicker;
import com.getkeepsafe.taptargetview.TapTargetView;
import com.velvodex.facecompare2019.image_cropper.dialog.AddTextDialog;
import com.velvodex.facecompare2019.image_cropper.dialog.ImageSourceDialog;
import com.velvodex.facecompare2019.core.AdRequest;
import com.velvodex.facecompare2019.core.AdRequestBuilder;
import com.xiaopo.flying.sticker.StickerView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.util.function.BooleanSupplier;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class ImageCropperActivityTest {
    /**
     * Colours for the two halves of the test images built by image().
     */
    private static final int RED = Color.RED, BLUE = Color.BLUE;

    @Test
    public void sourceDialogGivesTheWorkingImageAndItsCancelFinishes() throws Exception {
        ImageCropperActivity a = start();
        DialogFragment dialog = sourceDialog(a);
        shot(dialog.getDialog().getWindow().getDecorView(), "cropper-source");
        dialog.getDialog().findViewById(R.id.galleryButton).performClick();
        pick(a, image(100, 50, RED, BLUE));
        awaitEditor(a);
        // The working image is read back from working.png in the cache folder. In the
        // 100-pixel-wide pick the right half starts at x = 50, so (90, 10) must be blue.
        Bitmap working = android.graphics.BitmapFactory.decodeFile(new File(a.getCacheDir(), "working.png").getPath());
        assertEquals(100, working.getWidth());
        assertEquals(BLUE, working.getPixel(90, 10));
        shot(a.getWindow().getDecorView(), "cropper-crop");

        // The camera: its photo becomes the working image and the capture file is removed.
        a.findViewById(R.id.floatingCameraButton).performClick();
        // The camera button must start an ACTION_IMAGE_CAPTURE for a result. The photo is written
        // into ImagePicker.cameraFile before RESULT_OK arrives with no data, so the new
        // 30-pixel-wide working image can only have come from that file.
        ShadowActivity.IntentForResult capture = shadowOf(a).getNextStartedActivityForResult();
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, capture.intent.getAction());
        image(30, 20, RED, RED).compress(Bitmap.CompressFormat.PNG, 100, new FileOutputStream(ImagePicker.cameraFile));
        shadowOf(a).receiveResult(capture.intent, Activity.RESULT_OK, null);
        idle();
        assertFalse(ImagePicker.cameraFile.exists());
        assertEquals(30, android.graphics.BitmapFactory.decodeFile(new File(a.getCacheDir(), "working.png").getPath()).getWidth());

        // A fresh activity whose source sheet is cancelled without a choice must finish.
        ImageCropperActivity b = start();
        sourceDialog(b).getDialog().cancel();
        idle();
        assertTrue(b.isFinishing());

        // Rebuilt after a rotation, the sheet still answers its buttons.
        ImageCropperActivity c = Robolectric.buildActivity(ImageCropperActivity.class).setup().recreate().get();
        idle();
        DialogFragment restored = (DialogFragment) c.getSupportFragmentManager().getFragments().stream()
                .filter(f -> f instanceof ImageSourceDialog).findFirst().get();
        restored.getDialog().findViewById(R.id.cameraButton).performClick();
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, shadowOf(c).getNextStartedActivityForResult().intent.getAction());
    }

    @Test
    public void anInputImageThatCannotBeReadKeepsTheWorkingImageAndAsksForASource() throws Exception {
        // working.png is seeded with three bytes. The length check in the loop then shows that
        // neither an unreadable path nor an unregistered content URI overwrote it.
        File working = new File(RuntimeEnvironment.getApplication().getCacheDir(), "working.png");
        try (FileOutputStream out = new FileOutputStream(working)) {
            out.write(new byte[]{1, 2, 3});
        }
        Intent missingPath = new Intent().putExtra("intent_extra_input_image_path", "/no/such/photo.png");
        Intent unreadableUri = new Intent().putExtra("intent_extra_input_image_uri", Uri.parse("content://media/external/images/media/404"));
        for (Intent intent : new Intent[]{missingPath, unreadableUri}) {
            // Each intent gets its own activity, and each one must fall back to showing the source
            // sheet.
            ImageCropperActivity a = Robolectric.buildActivity(ImageCropperActivity.class, intent).setup().get();
            idle();
            assertNotNull(sourceDialog(a));
            assertEquals(3, working.length());
        }
    }

    @Test
    public void cutsRectangleSelectionsRotatesAndCancels() throws Exception {
        ImageCropperActivity a = loaded(image(100, 50, RED, BLUE));
        FreehandView editor = a.findViewById(R.id.editor);
        StickerView stickers = a.findViewById(R.id.stickerView);
        a.findViewById(R.id.rectangleLayout).performClick();
        // The drag ends are given in image pixels and mapped through sourceToViewCoord, so the
        // touches land on image points (10, 10) and (40, 40) whatever the view's scaling.
        drag(editor, editor.sourceToViewCoord(10, 10), editor.sourceToViewCoord(40, 40));
        // A finished rectangle becomes one sticker and switches from the crop screen to the
        // preview screen.
        await(() -> stickers.getStickerCount() == 1);
        assertEquals(View.VISIBLE, a.findViewById(R.id.previewScreen).getVisibility());
        assertEquals(View.GONE, a.findViewById(R.id.cropScreen).getVisibility());

        // Cancel empties the stickers and brings the crop screen back. A rotate tap there turns
        // the editor to 90 degrees.
        a.findViewById(R.id.cancelButton).performClick();
        assertEquals(0, stickers.getStickerCount());
        assertEquals(View.VISIBLE, a.findViewById(R.id.cropScreen).getVisibility());
        a.findViewById(R.id.rotateLayout).performClick();
        assertEquals(90, editor.getOrientation());
    }

    @Test
    public void previewAddsTextAndChoosesBackgrounds() throws Exception {
        stubserver.ContentServer.ensureStarted();
        ImageCropperActivity a = loaded(image(100, 50, RED, BLUE));
        StickerView stickers = a.findViewById(R.id.stickerView);
        // onDrawFinished takes the selection path in image pixels, as the out-of-bounds case below
        // shows. Calling it directly skips the touch gestures.
        a.onDrawFinished(rect(10, 10, 60, 40));
        await(() -> stickers.getStickerCount() == 1);
        // After the first cut a TapTargetView hint is attached somewhere in the window's view
        // tree.
        assertTrue(find((ViewGroup) a.getWindow().getDecorView(), TapTargetView.class));

        a.findViewById(R.id.addTextButton).performClick();
        idle();
        View text = a.getSupportFragmentManager().findFragmentByTag(AddTextDialog.TAG).getView();
        EditText edit = text.findViewById(R.id.add_text_edit_text);
        RecyclerView colors = text.findViewById(R.id.add_text_color_picker_recycler_view);
        // Colour position 1 must give the edit text the red picker colour.
        colors.findViewHolderForAdapterPosition(1).itemView.performClick();
        assertEquals(a.getColor(R.color.adm_cropper_red_color_picker), edit.getCurrentTextColor());
        edit.setText("Hello");
        shot(text.getRootView(), "cropper-text");
        text.findViewById(R.id.add_text_done_tv).performClick();
        // Done turns the text into a second sticker beside the cut.
        assertEquals(2, stickers.getStickerCount());

        RecyclerView list = a.findViewById(R.id.bgPickerRecyclerView);
        // The background list fills in asynchronously, so the test waits for its five entries.
        // Position 2 sets a background drawable, position 1 clears it, and position 0 opens a
        // gallery pick.
        await(() -> list.getAdapter() != null && list.getAdapter().getItemCount() == 5);
        a.findViewById(R.id.changeBgButton).performClick();
        idle();
        android.widget.ImageView bg = a.findViewById(R.id.stickerViewBgImage);
        list.findViewHolderForAdapterPosition(2).itemView.performClick();
        await(() -> bg.getDrawable() != null);
        shot(a.getWindow().getDecorView(), "cropper-preview");
        list.findViewHolderForAdapterPosition(1).itemView.performClick();
        assertNull(bg.getDrawable());
        list.findViewHolderForAdapterPosition(0).itemView.performClick();
        pick(a, image(40, 40, BLUE, BLUE));
        await(() -> bg.getDrawable() != null);

        // The another-image button returns to the crop screen. Back from there goes to the preview
        // screen rather than leaving.
        a.findViewById(R.id.anotherImageButton).performClick();
        assertEquals(View.VISIBLE, a.findViewById(R.id.cropScreen).getVisibility());
        a.onBackPressed();
        assertEquals(View.VISIBLE, a.findViewById(R.id.previewScreen).getVisibility());
    }

    @Test
    public void savesTheAutoCutAndReturnsItThroughThePreview() throws Exception {
        Bitmap photo = image(100, 50, Color.WHITE, Color.WHITE);
        // A white 100 x 50 photo with a red block covering x 30..69 and y 10..39, which is 40 x 30
        // pixels.
        for (int x = 30; x < 70; x++) for (int y = 10; y < 40; y++) photo.setPixel(x, y, RED);
        ImageCropperActivity a = loaded(photo);
        StickerView stickers = a.findViewById(R.id.stickerView);
        a.findViewById(R.id.autoCropLayout).performClick();
        await(() -> stickers.getStickerCount() == 1);

        a.findViewById(R.id.saveButton).performClick();
        ShadowActivity.IntentForResult preview = shadowOf(a).getNextStartedActivityForResult();
        // With the preview enabled, save opens ImagePreviewActivity for request 1002. Its Done
        // result is passed back so the cropper can finish.
        assertEquals(1002, preview.requestCode);
        ImagePreviewActivity p = Robolectric.buildActivity(ImagePreviewActivity.class, preview.intent).setup().get();
        shot(p.getWindow().getDecorView(), "cropper-image-preview");
        p.findViewById(R.id.btnDone).performClick();
        shadowOf(a).receiveResult(preview.intent, shadowOf(p).getResultCode(), shadowOf(p).getResultIntent());

        assertTrue(a.isFinishing());
        Intent result = shadowOf(a).getResultIntent();
        assertTrue(CropResultHelper.isCropResult(1001, shadowOf(a).getResultCode(), result));
        Bitmap saved = CropResultHelper.getCroppedBitmap(result);
        // 40 / 30 gives the 4:3 ratio. A red pixel at (1, 1) shows the auto cut was trimmed to the
        // red block with no white margin.
        assertEquals(4 / 3f, saved.getWidth() / (float) saved.getHeight(), 0.05f);
        assertEquals(RED, saved.getPixel(1, 1));
        assertEquals(RED, saved.getPixel(saved.getWidth() / 2, saved.getHeight() / 2));
    }

    @Test
    public void selectionIsClampedToTheImageAndTurnedWithTheEditor() throws Exception {
        // showPreview is set on the shared builder instance before the activity starts, so save
        // here answers the caller directly instead of opening the preview.
        ImageCropperBuilder.getInstance().showPreview = false;
        ImageCropperActivity a = loaded(image(100, 50, RED, BLUE));
        // The selection lies wholly outside the 100 x 50 image, so no cut is made and a toast asks
        // for a selection inside it.
        a.onDrawFinished(rect(200, 200, 300, 300));
        await(() -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals(a.getString(R.string.adm_cropper_make_selection_within_image_boundary), ShadowToast.getTextOfLatestToast());

        // Turned by 90 degrees the image shows 50 x 100, red above blue; the selection passes its edges.
        a.findViewById(R.id.rotateLayout).performClick();
        // In the turned 50 x 100 view this rectangle is clamped to x 0..50 and y 60..100, which is
        // 50 x 40. The whole region lies in the lower, blue half, hence the 50 / 40 ratio and blue
        // corners.
        a.onDrawFinished(rect(-20, 60, 80, 120));
        StickerView stickers = a.findViewById(R.id.stickerView);
        await(() -> stickers.getStickerCount() == 1);
        a.findViewById(R.id.saveButton).performClick();
        Bitmap saved = CropResultHelper.getCroppedBitmap(shadowOf(a).getResultIntent());
        assertEquals(50 / 40f, saved.getWidth() / (float) saved.getHeight(), 0.05f);
        assertEquals(BLUE, saved.getPixel(1, 1));
        assertEquals(BLUE, saved.getPixel(saved.getWidth() - 2, saved.getHeight() - 2));
    }

    @Test
    public void interstitialShowsOnEveryAdFrequencyThSave() throws Exception {
        // A one-slot array so the anonymous AdRequest can count shows from inside the override.
        int[] shows = {0};
        int every = ImageCropperBuilder.getInstance().adFrequency;
        // The ad factory is replaced by a request whose show() counts the call and runs the
        // continuation at once, so the save goes on without a real ad.
        ImageCropperBuilder.getInstance().adManager = activity -> new AdRequestBuilder(activity) {
            @Override
            public AdRequest build() {
                return new AdRequest(activity) {
                    @Override
                    public void show(Runnable after) {
                        shows[0]++;
                        after.run();
                    }
                };
            }
        };
        ImageCropperActivity a = loaded(image(100, 50, RED, BLUE));
        // Saving with no selection shows a dialog and never reaches the ad.
        a.findViewById(R.id.saveButton).performClick();
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        assertEquals(0, shows[0]);

        a.onDrawFinished(rect(0, 0, 50, 50));
        await(() -> ((StickerView) a.findViewById(R.id.stickerView)).getStickerCount() == 1);
        for (int save = 1; save <= 2 * every; save++) {
            a.findViewById(R.id.saveButton).performClick();
            // The count follows whole multiples of adFrequency. With 3, for example, saves 1 and 2
            // leave it at 0, save 3 makes it 1, and save 6 makes it 2. Every save still opens the
            // preview with request 1002.
            assertEquals(save / every, shows[0]);
            assertEquals(1002, shadowOf(a).getNextStartedActivityForResult().requestCode);
        }
    }

    @Test
    public void cropResultIsRequest1001WithOk() {
        // Only request 1001 together with RESULT_OK counts as a crop result. Reading the bitmap
        // from an intent without it, or from null, gives null.
        assertFalse(CropResultHelper.isCropResult(1002, Activity.RESULT_OK, new Intent()));
        assertFalse(CropResultHelper.isCropResult(1001, Activity.RESULT_CANCELED, null));
        assertNull(CropResultHelper.getCroppedBitmap(new Intent()));
        assertNull(CropResultHelper.getCroppedBitmap(null));
    }

    @Test
    public void clipToPathKeepsTheInsideAndTrimDropsTheTransparentBorder() {
        // The 200 x 100 image comes back 100 wide, half size. The rectangle's x 50..150 therefore
        // lands at 25..75: x = 10 is transparent and x = 50 is inside.
        Bitmap cut = BitmapUtils.clipToPath(image(200, 100, RED, RED), rect(50, 0, 150, 100), 100);
        assertEquals(100, cut.getWidth());
        assertEquals(0, Color.alpha(cut.getPixel(10, 25)));
        assertEquals(RED, cut.getPixel(50, 25));
        // An empty path keeps the whole image rather than clearing it.
        assertEquals(RED, BitmapUtils.clipToPath(image(20, 20, RED, RED), new Path(), 512).getPixel(0, 0));

        // Trimming the transparent border of the cut leaves the 50 x 50 red square.
        Bitmap trimmed = BitmapUtils.prepareForSave(cut);
        assertEquals(50, trimmed.getWidth());
        assertEquals(50, trimmed.getHeight());
        Bitmap empty = Bitmap.createBitmap(5, 5, Bitmap.Config.ARGB_8888);
        // A fully transparent bitmap has nothing to trim to and keeps its 5-pixel width.
        assertEquals(5, BitmapUtils.prepareForSave(empty).getWidth());
    }

    /** Started as startForResult starts it, from a fragment with request 1001. */
    private static ImageCropperActivity start() {
        // A plain host activity holds a headless fragment so startForResult has a fragment to
        // launch from. The intent it fires is captured and used to build the cropper.
        FragmentActivity host = Robolectric.setupActivity(FragmentActivity.class);
        Fragment fragment = new Fragment();
        host.getSupportFragmentManager().beginTransaction().add(fragment, "home").commitNow();
        ImageCropperActivity.startForResult(fragment);
        Intent intent = shadowOf(host).getNextStartedActivityForResult().intent;
        ImageCropperActivity a = Robolectric.buildActivity(ImageCropperActivity.class, intent).setup().get();
        // Idling the looper lets the activity show its source sheet before the caller looks for
        // it.
        idle();
        return a;
    }

    private static ImageCropperActivity loaded(Bitmap photo) throws Exception {
        ImageCropperActivity a = start();
        // Gallery button first, so that pick() finds the ACTION_PICK the activity started.
        sourceDialog(a).getDialog().findViewById(R.id.galleryButton).performClick();
        pick(a, photo);
        awaitEditor(a);
        return a;
    }

    private static DialogFragment sourceDialog(ImageCropperActivity a) {
        return (DialogFragment) a.getSupportFragmentManager().findFragmentByTag("imageSourceSelectDialog");
    }

    /** Answers the system's pick screen with the given photo. */
    private static void pick(Activity a, Bitmap photo) {
        ShadowActivity.IntentForResult pick = shadowOf(a).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_PICK, pick.intent.getAction());
        // nanoTime keeps each URI unique, so every call registers its own one-shot stream with the
        // shadow content resolver.
        Uri uri = Uri.parse("content://media/external/images/media/" + System.nanoTime());
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        photo.compress(Bitmap.CompressFormat.PNG, 100, png);
        shadowOf(a.getContentResolver()).registerInputStream(uri, new ByteArrayInputStream(png.toByteArray()));
        // The chosen photo arrives as the result intent's data URI, as a real picker returns it.
        shadowOf(a).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(uri));
    }

    private static void awaitEditor(ImageCropperActivity a) throws Exception {
        FreehandView editor = a.findViewById(R.id.editor);
        Canvas canvas = new Canvas(Bitmap.createBitmap(1, 1, Bitmap.Config.ARGB_8888));
        // Each poll draws the editor into a throwaway 1 x 1 canvas before asking isReady, so
        // readiness is checked after a fresh draw.
        await(() -> {
            editor.draw(canvas);
            return editor.isReady();
        });
    }

    private static void drag(View v, PointF from, PointF to) {
        // One gesture with a single move: down at time 0, move to the end point at 10 and up at
        // 20.
        v.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, from.x, from.y, 0));
        v.dispatchTouchEvent(MotionEvent.obtain(0, 10, MotionEvent.ACTION_MOVE, to.x, to.y, 0));
        v.dispatchTouchEvent(MotionEvent.obtain(0, 20, MotionEvent.ACTION_UP, to.x, to.y, 0));
    }

    private static Path rect(float l, float t, float r, float b) {
        Path path = new Path();
        path.addRect(l, t, r, b, Path.Direction.CW);
        return path;
    }

    /** Left half one colour, right half another. */
    private static Bitmap image(int w, int h, int left, int right) {
        Bitmap b = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        b.eraseColor(left);
        // The right half starts at w / 2. For w = 100, columns 0..49 keep the left colour and
        // 50..99 get the right one.
        for (int x = w / 2; x < w; x++) for (int y = 0; y < h; y++) b.setPixel(x, y, right);
        return b;
    }

    private static boolean find(ViewGroup group, Class<?> type) {
        for (int i = 0; i < group.getChildCount(); i++) {
            View child = group.getChildAt(i);
            // Depth-first search of the view tree. It returns true at the first view of the given
            // type.
            if (type.isInstance(child) || child instanceof ViewGroup && find((ViewGroup) child, type)) return true;
        }
        return false;
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static void await(BooleanSupplier done) throws InterruptedException {
        // At most 1500 rounds of running the main looper and sleeping 10 ms, about 15 seconds, so
        // work on other threads can finish. The final assert fails the test if the condition never
        // held.
        for (int i = 0; i < 1500 && !done.getAsBoolean(); i++) {
            idle();
            Thread.sleep(10);
        }
        assertTrue(done.getAsBoolean());
    }

    private static void shot(View v, String name) throws Exception {
        // The view must already be laid out, because a zero width or height makes createBitmap
        // throw. The PNG goes to target/ under the working directory.
        Bitmap b = Bitmap.createBitmap(v.getWidth(), v.getHeight(), Bitmap.Config.ARGB_8888);
        v.draw(new Canvas(b));
        try (FileOutputStream out = new FileOutputStream("target/" + name + ".png")) {
            b.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }
}
