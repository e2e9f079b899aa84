/*
 * Drives each editing tool of PhotoEditorActivity as a user would, then checks the photo bitmap
 * the editor holds afterwards. setUp starts the content server, opens the editor through
 * PhotoEditorSessionTest.openEditor and keeps its current bitmap in before. Each test selects a
 * tool, waits for its dialog or panel, touches it, saves, and compares the result with before: a
 * save must put a different Bitmap object in place, while close or back must leave the very same
 * object, checked with assertSame. Tests that save more than once move before forward after each
 * save, so every check is against the latest saved photo.
 */
package com.velvodex.facecompare2019.photoeditor;

import android.app.Application;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.SeekBar;

import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.RecyclerView;

import com.velvodex.facecompare2019.photoeditor.activities.PhotoEditorActivity;
import com.velvodex.facecompare2019.photoeditor.service.FileDownloadService;
import com.velvodex.facecompare2019.photoeditor.tools.EditingTool;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import static com.velvodex.facecompare2019.photoeditor.EditorTestSupport.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

/** Each tool changes the photo when saved and leaves it as it was when closed. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi", shadows = EditorTestSupport.RealMediaStore.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class PhotoEditorToolsTest {
    /**
     * The editor under test, opened again for every test by setUp.
     */
    PhotoEditorActivity a;
    /**
     * The bitmap after the last expected save; waitChanged waits until the editor holds a
     * different object than this one.
     */
    Bitmap before;

    @Before
    public void setUp() throws Exception {
        stubserver.ContentServer.ensureStarted();
        a = PhotoEditorSessionTest.openEditor();
        before = a.photoEditorView.getCurrentBitmap();
    }

    private void tool(EditingTool tool) {
        // The tool is chosen by calling onToolSelected directly, and the idle gives its dialog or
        // panel time to appear before helpers look it up.
        a.onToolSelected(tool);
        idle(700);
    }

    private View view(int id) {
        return a.findViewById(id);
    }

    private void click(int id) {
        view(id).performClick();
    }

    private void waitChanged() {
        // Compares references, not pixels, so any new Bitmap ends the wait; tests that expect no
        // change idle instead and check pixels with sameAs.
        waitFor(() -> a.photoEditorView.getCurrentBitmap() != before);
        idle(400);
    }

    private DialogFragment dialog(String tag) {
        // Waits until a fragment with this tag is added, then idles so its view exists before
        // getView is read; the cast requires that fragment to be a DialogFragment.
        waitFor(() -> a.getSupportFragmentManager().findFragmentByTag(tag) != null);
        idle(300);
        return (DialogFragment) a.getSupportFragmentManager().findFragmentByTag(tag);
    }

    /** Paints across a full-screen tool and saves it; then opens it again and closes it. */
    private void paintTool(EditingTool tool, String tag) throws Exception {
        tool(tool);
        View root = dialog(tag).getView();
        // The tool's drawing surface is the first child of toolContent; the drag crosses it at
        // half height from 20% to 80% of its width, e.g. x 200 to 800 on a 1000-px view.
        View content = ((ViewGroup) root.findViewById(R.id.toolContent)).getChildAt(0);
        drag(content, content.getWidth() * 0.2f, content.getHeight() / 2f, content.getWidth() * 0.8f, content.getHeight() / 2f);
        screenshot(root, "tool-" + tool.name().toLowerCase());
        root.findViewById(R.id.imgSave).performClick();
        waitChanged();
        // The save must change pixels, not only swap in an equal copy.
        assertFalse(before.sameAs(a.photoEditorView.getCurrentBitmap()));
        // Moved forward so the close check below compares against this saved photo.
        before = a.photoEditorView.getCurrentBitmap();
        tool(tool);
        dialog(tag).getView().findViewById(R.id.imgClose).performClick();
        idle(300);
        // Closing without saving must keep the exact object the save produced.
        assertSame(before, a.photoEditorView.getCurrentBitmap());
    }

    @Test
    public void beautyBlurSplashMosaicAndBodyWarper() throws Exception {
        paintTool(EditingTool.BEAUTY, "BeautyTool");
        // BLUR and SPLASH share the tag SplashEditor and dialog finds fragments by tag, so a BLUR
        // dialog still attached here would be returned instead of the SPLASH one.
        paintTool(EditingTool.BLUR, "SplashEditor");
        paintTool(EditingTool.SPLASH, "SplashEditor");
        paintTool(EditingTool.MOSAIC, "MosaicTool");
        paintTool(EditingTool.BODY_WARPER, "Dialog");
    }

    @Test
    public void cropToSquareAndRotate() throws Exception {
        tool(EditingTool.CROP);
        View root = dialog("CropDialogFragment").getView();
        RecyclerView ratios = root.findViewById(R.id.fixed_ratio_list);
        // The later width == height check requires this second ratio entry to give a square
        // result.
        ratios.getChildAt(1).performClick();
        root.findViewById(R.id.rotate).performClick();
        screenshot(root, "tool-crop");
        root.findViewById(R.id.imgSave).performClick();
        waitChanged();
        Bitmap b = a.photoEditorView.getCurrentBitmap();
        // Only squareness is checked, so the rotate above cannot fail it: a square turned a
        // quarter is still square.
        assertEquals(b.getWidth(), b.getHeight());
        tool(EditingTool.CROP);
        dialog("CropDialogFragment").getView().findViewById(R.id.imgClose).performClick();
        idle(300);
        assertSame(b, a.photoEditorView.getCurrentBitmap());
    }

    @Test
    public void fitFramesThePhoto() throws Exception {
        tool(EditingTool.INSTA);
        DialogFragment insta = dialog("InstaDialog");
        // A rotation rebuilds the retained dialog's view: the photo is still there.
        a.getSupportFragmentManager().beginTransaction().detach(insta).commitNow();
        // commitNow runs each transaction at once, so the view is torn down and rebuilt before
        // getView is read below.
        a.getSupportFragmentManager().beginTransaction().attach(insta).commitNow();
        idle(300);
        View root = insta.getView();
        // The rebuilt view must still show a bitmap in instagramPhoto.
        assertNotNull(((BitmapDrawable) ((ImageView) root.findViewById(R.id.instagramPhoto)).getDrawable()).getBitmap());
        root.findViewById(R.id.background).performClick();
        idle(100);
        RecyclerView backgrounds = root.findViewById(R.id.rv_background);
        // Background item 0 must show the blur view and the last item must hide it.
        backgrounds.findViewHolderForAdapterPosition(0).itemView.performClick();
        assertEquals(View.VISIBLE, root.findViewById(R.id.blurView).getVisibility());
        // findViewHolderForAdapterPosition gives null for an item that is not laid out, so the
        // list is scrolled to the last item and idled first.
        backgrounds.scrollToPosition(backgrounds.getAdapter().getItemCount() - 1);
        idle(100);
        backgrounds.findViewHolderForAdapterPosition(backgrounds.getAdapter().getItemCount() - 1).itemView.performClick();
        assertEquals(View.GONE, root.findViewById(R.id.blurView).getVisibility());
        screenshot(root, "tool-fit");
        root.findViewById(R.id.imgSave).performClick();
        waitChanged();
        Bitmap b = a.photoEditorView.getCurrentBitmap();
        // The fit result is square whatever the shape of the photo.
        assertEquals(b.getWidth(), b.getHeight());
    }

    @Test
    public void filterAndOverlay() throws Exception {
        tool(EditingTool.FILTER);
        // The filter list's adapter is set some time after the tool opens, so the test waits for
        // it before reading holder 1.
        waitFor(() -> a.filterList.getAdapter() != null);
        idle(100);
        a.filterList.findViewHolderForAdapterPosition(1).itemView.performClick();
        idle(100);
        screenshot(a.getWindow().getDecorView(), "tool-filter");
        click(R.id.imgSaveFilter);
        waitChanged();
        int px = a.photoEditorView.getCurrentBitmap().getPixel(100, 700), was = before.getPixel(100, 700);
        // The red-blue gap at (100, 700) must drop below half its old value: a pixel with red 200
        // and blue 100 before (gap 100) must end with a gap under 50.
        assertTrue(Math.abs(Color.red(px) - Color.blue(px)) < Math.abs(Color.red(was) - Color.blue(was)) / 2);
        before = a.photoEditorView.getCurrentBitmap();
        // The applied filter is in the photo now: Brush does not apply it again.
        tool(EditingTool.BRUSH);
        // Saving Brush with no stroke must leave the pixels equal; idle is used because no new
        // bitmap is expected to wait for.
        click(R.id.imgSaveBrush);
        idle(400);
        assertTrue(before.sameAs(a.photoEditorView.getCurrentBitmap()));
        tool(EditingTool.BRUSH);
        drag(a.photoEditorView, 20, 20, 200, 20);
        click(R.id.imgSaveBrush);
        waitChanged();
        Bitmap brushed = a.photoEditorView.getCurrentBitmap();
        assertFalse(before.sameAs(brushed));
        // Both points lie away from the stroke along y 20, so there the brushed photo must match
        // before within a summed RGB difference under 12.
        for (int[] p : new int[][]{{100, 700}, {before.getWidth() - 50, before.getHeight() - 50}}) {
            int b = before.getPixel(p[0], p[1]), n = brushed.getPixel(p[0], p[1]);
            assertTrue(Math.abs(Color.red(b) - Color.red(n)) + Math.abs(Color.green(b) - Color.green(n)) + Math.abs(Color.blue(b) - Color.blue(n)) < 12);
        }
        before = brushed;
        tool(EditingTool.OVERLAY);
        waitFor(() -> a.overlayList.getAdapter() != null);
        idle(100);
        a.overlayList.findViewHolderForAdapterPosition(1).itemView.performClick();
        // Back after picking an overlay must drop it, keep the same bitmap object and return the
        // mode to NONE.
        a.onBackPressed();
        idle(300);
        assertSame(before, a.photoEditorView.getCurrentBitmap());
        assertEquals(EditingTool.NONE, a.currentMode);
    }

    @Test
    public void adjustBrightens() throws Exception {
        tool(EditingTool.ADJUST);
        ((SeekBar) view(R.id.adjustLevel)).setProgress(100);
        click(R.id.imgSaveAdjust);
        waitChanged();
        // The top level must raise red at (100, 700) by more than 30: from 120 it must reach at
        // least 151.
        assertTrue(Color.red(a.photoEditorView.getCurrentBitmap().getPixel(100, 700)) > Color.red(before.getPixel(100, 700)) + 30);
        before = a.photoEditorView.getCurrentBitmap();
        tool(EditingTool.ADJUST);
        ((SeekBar) view(R.id.adjustLevel)).setProgress(0);
        // Back after moving the level keeps the saved bitmap object and its pixels.
        a.onBackPressed();
        idle(300);
        assertSame(before, a.photoEditorView.getCurrentBitmap());
    }

    @Test
    public void textIsAddedEditedAndSaved() throws Exception {
        tool(EditingTool.TEXT);
        View panel = dialog("AddTextFragment").getView();
        ((EditText) panel.findViewById(R.id.addTextEditText)).setText("Hello");
        panel.findViewById(R.id.addTextDone).performClick();
        idle(300);
        // Done with text adds exactly one sticker.
        assertEquals(1, a.photoEditorView.getStickers().size());
        float[] c = a.photoEditorView.getStickers().get(0).getCenter();
        // The first tap at the sticker's centre selects it and the second opens it for editing, so
        // AddTextFragment must come back holding the current text.
        drag(a.photoEditorView, c[0], c[1], c[0], c[1]);
        drag(a.photoEditorView, c[0], c[1], c[0], c[1]);
        View edit = dialog("AddTextFragment").getView();
        assertEquals("Hello", ((EditText) edit.findViewById(R.id.addTextEditText)).getText().toString());
        ((EditText) edit.findViewById(R.id.addTextEditText)).setText("Hello again");
        edit.findViewById(R.id.addTextDone).performClick();
        idle(300);
        // A tap near the top-left corner, away from the sticker, must clear the selection; the
        // count stays 1, so editing replaced the text rather than adding a sticker.
        drag(a.photoEditorView, 5, 5, 5, 5);
        assertNull(a.photoEditorView.getCurrentSticker());
        assertEquals(1, a.photoEditorView.getStickers().size());
        screenshot(a.getWindow().getDecorView(), "tool-text");
        click(R.id.imgSaveText);
        waitChanged();
        // Saving changes the bitmap and empties the sticker list.
        assertTrue(a.photoEditorView.getStickers().isEmpty());
    }

    @Test
    public void brushUndoRedoSaveAndBack() throws Exception {
        tool(EditingTool.BRUSH);
        View editor = a.photoEditorView;
        drag(editor, 100, 200, 500, 600);
        // Undo then redo brings the first stroke back before a second stroke is drawn after
        // brush_magic.
        click(R.id.undo);
        click(R.id.redo);
        click(R.id.brush_magic);
        drag(editor, 100, 800, 600, 800);
        screenshot(a.getWindow().getDecorView(), "tool-brush");
        click(R.id.imgSaveBrush);
        waitChanged();
        assertFalse(before.sameAs(a.photoEditorView.getCurrentBitmap()));
        before = a.photoEditorView.getCurrentBitmap();
        tool(EditingTool.BRUSH);
        drag(editor, 100, 600, 500, 200);
        click(R.id.undo);
        click(R.id.imgSaveBrush);
        idle(400);
        // A stroke undone before saving leaves the pixels equal to before.
        assertTrue(before.sameAs(a.photoEditorView.getCurrentBitmap()));
        before = a.photoEditorView.getCurrentBitmap();
        tool(EditingTool.BRUSH);
        drag(editor, 100, 600, 500, 200);
        // Back during a stroke discards it, keeps the same object and returns the mode to NONE.
        a.onBackPressed();
        idle(400);
        assertSame(before, a.photoEditorView.getCurrentBitmap());
        assertEquals(EditingTool.NONE, a.currentMode);
        // A stroke rubbed out with a wider eraser leaves the photo as it was.
        tool(EditingTool.BRUSH);
        drag(editor, 100, 600, 500, 200);
        click(R.id.erase);
        ((SeekBar) view(R.id.eraseSize)).setProgress(80);
        drag(editor, 100, 600, 500, 200);
        click(R.id.imgSaveBrush);
        waitChanged();
        // Both photos are scaled down to 60 × 80 so single pixels average out; each sample's
        // summed ARGB difference must stay under 60, so a leftover of 14 in each of the four
        // channels (56) still passes.
        Bitmap now = Bitmap.createScaledBitmap(a.photoEditorView.getCurrentBitmap(), 60, 80, true), was = Bitmap.createScaledBitmap(before, 60, 80, true);
        for (int x = 0; x < 60; x++) {
            for (int y = 0; y < 80; y++) {
                int n = now.getPixel(x, y), b = was.getPixel(x, y);
                assertTrue(Math.abs(Color.alpha(b) - Color.alpha(n)) + Math.abs(Color.red(b) - Color.red(n)) + Math.abs(Color.green(b) - Color.green(n)) + Math.abs(Color.blue(b) - Color.blue(n)) < 60);
            }
        }
    }

    @Test
    public void stickerFromTheDownloadedPackWithAlpha() throws Exception {
        // Robolectric only records started services, so the service the editor started is taken
        // from the queue and run by hand; the test then waits until PreferenceStore reports the
        // sample as downloaded.
        Robolectric.buildService(FileDownloadService.class, shadowOf((Application) RuntimeEnvironment.getApplication()).getNextStartedService()).create().startCommand(0, 1);
        waitFor(() -> com.velvodex.facecompare2019.photoeditor.util.PreferenceStore.isSampleDownloaded(a));
        tool(EditingTool.STICKER);
        idle(600);
        // The first child of the sticker pager is the grid of stickers that is tapped.
        RecyclerView grid = (RecyclerView) ((ViewGroup) view(R.id.sticker_viewpaper)).getChildAt(0);
        idle(100);
        grid.getChildAt(0).performClick();
        grid.getChildAt(1).performClick();
        // Two stickers are added, and a tap on the first corner (indices 0 and 1) of the second
        // must remove it, leaving one.
        float[] corners = a.photoEditorView.getStickers().get(1).getCorners();
        drag(a.photoEditorView, corners[0], corners[1], corners[0], corners[1]);
        assertEquals(1, a.photoEditorView.getStickers().size());
        float[] c = a.photoEditorView.getStickers().get(0).getCenter();
        // The sticker is selected with a tap and dragged 150 to the right; after the tap on the
        // corner at indices 4 and 5, its centre x must equal the first c[0] within 1.
        drag(a.photoEditorView, c[0], c[1], c[0], c[1]);
        drag(a.photoEditorView, c[0], c[1], c[0] + 150, c[1]);
        corners = a.photoEditorView.getStickers().get(0).getCorners();
        drag(a.photoEditorView, corners[4], corners[5], corners[4], corners[5]);
        assertEquals(c[0], a.photoEditorView.getStickers().get(0).getCenter()[0], 1);
        ((SeekBar) view(R.id.stickerAlpha)).setProgress(128);
        // The bar's progress of 128 must reach the selected sticker's alpha unchanged.
        assertEquals(128, a.photoEditorView.getStickers().get(0).getAlpha());
        idle(400);
        screenshot(a.getWindow().getDecorView(), "tool-sticker");
        click(R.id.imgSaveSticker);
        waitChanged();
        assertTrue(a.photoEditorView.getStickers().isEmpty());
    }
}
