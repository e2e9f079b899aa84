/*
 * Drives the collage maker end to end under Robolectric with native graphics, against a fake media
 * store that stores photos as PNG files in the app cache. Each test launches the collage screen as
 * the home screen does and hands it photos through onPhotoPicked, without running the picker it
 * starts. It then works the tool lists by adapter position and checks the pieces' pixels, sizes
 * and rectangles. Helpers idle the main looper after every click, force list layout so rows can be
 * found, and save screenshots under target/screenshots. The static Gallery state is shared by the
 * provider, setUp and the save test.
 */
package com.velvodex.facecompare2019.collagemaker2.activities;

import android.app.Activity;
import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.RectF;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Looper;
import android.os.ParcelFileDescriptor;
import android.os.SystemClock;
import android.provider.MediaStore;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListView;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.velvodex.facecompare2019.collagemaker2.CollageConfig;
import com.velvodex.facecompare2019.collagemaker2.R;
import com.velvodex.facecompare2019.collagemaker2.features.CarouselPicker;
import com.velvodex.facecompare2019.collagemaker2.features.picker.PhotoPickerActivity;
import com.velvodex.facecompare2019.collagemaker2.features.puzzle.PuzzleLayout;
import com.velvodex.facecompare2019.collagemaker2.features.puzzle.PuzzleView;
import com.velvodex.facecompare2019.collagemaker2.utils.CollagePrefs;
import com.velvodex.facecompare2019.collagemaker2.utils.PuzzleLayoutProvider;
import com.velvodex.facecompare2019.photoeditor.service.FileDownloadService;
import com.velvodex.facecompare2019.photoeditor.sticker.StickerItem;
import com.velvodex.facecompare2019.photoeditor.sticker.StickerView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class CollageMakerTest {
    /** The gallery ("media" authority): each photo is a file in a folder; insert adds one. */
    public static class Gallery extends ContentProvider {
        /**
         * Photo files in insertion order; a photo's id is its index plus one, which query, insert
         * and openFile all rely on.
         */
        static final List<File> files = new ArrayList<>();
        /**
         * The values of the last insert, kept for the save test to inspect.
         */
        static ContentValues saved;

        @Override
        public boolean onCreate() {
            // Robolectric builds a new provider in each setUp, so the shared static list starts
            // empty for every test.
            files.clear();
            return true;
        }

        /**
         * Writes the bitmap as PNG to cache/folder/name; the folder's name later becomes the
         * photo's bucket (album) in query.
         */
        static File add(Bitmap bitmap, String folder, String name) throws Exception {
            File file = new File(RuntimeEnvironment.getApplication().getCacheDir(), folder + "/" + name);
            file.getParentFile().mkdirs();
            try (FileOutputStream out = new FileOutputStream(file)) {
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            }
            files.add(file);
            return file;
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            saved = values;
            // The new file is named after the display name in the values and gets id files.size();
            // for example a third entry gets id 3, and openFile maps that back to index 2.
            File file = new File(RuntimeEnvironment.getApplication().getCacheDir(), values.getAsString(MediaStore.Images.Media.DISPLAY_NAME));
            files.add(file);
            return ContentUris.withAppendedId(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, files.size());
        }

        @Override
        public ParcelFileDescriptor openFile(Uri uri, String mode) throws java.io.FileNotFoundException {
            // Write access opens with "rwt", which truncates, so a save replaces any earlier
            // bytes; any other mode is read-only.
            File file = files.get(Integer.parseInt(uri.getLastPathSegment()) - 1);
            return ParcelFileDescriptor.open(file, ParcelFileDescriptor.parseMode(mode.contains("w") ? "rwt" : "r"));
        }

        @Override
        public Cursor query(Uri uri, String[] p, String s, String[] a, String o) {
            // Columns are the id, file path and folder name, enough for the picker to list photos
            // and group them into albums.
            MatrixCursor c = new MatrixCursor(new String[]{"_id", "_data", "bucket_display_name"});
            for (int i = 0; i < files.size(); i++) {
                // A URI ending in "media" lists every photo; a URI ending in an id returns only
                // that row, so ".../2" yields the green photo.
                if (uri.getLastPathSegment().equals("media") || uri.getLastPathSegment().equals(String.valueOf(i + 1))) {
                    c.addRow(new Object[]{i + 1, files.get(i).getPath(), files.get(i).getParentFile().getName()});
                }
            }
            return c;
        }

        @Override
        public String getType(Uri uri) {
            // Every entry is reported as PNG, whatever its name.
            return "image/png";
        }

        @Override
        public int delete(Uri uri, String s, String[] a) {
            // Deleting and updating change nothing and report zero rows.
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues v, String s, String[] a) {
            return 0;
        }
    }

    /**
     * File URIs of the two photos that setUp writes; the tests pass these to onPhotoPicked.
     */
    private Uri redBlue, green;

    /** w x h: left half red, right half blue. */
    static Bitmap photo(int w, int h, int left, int right) {
        // The left colour fills the whole bitmap first, then columns from w / 2 get the right
        // colour; at w = 400 that is x = 200 to 399.
        Bitmap b = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        b.eraseColor(left);
        for (int x = w / 2; x < w; x++) for (int y = 0; y < h; y++) b.setPixel(x, y, right);
        return b;
    }

    @Before
    public void setUp() throws Exception {
        // Registered under the "media" authority, so MediaStore queries, inserts and file opens
        // from the app reach Gallery.
        Robolectric.setupContentProvider(Gallery.class, "media");
        // Added first, so it is id 1: a 400 x 300 landscape, red left and blue right, in the
        // "Camera" album.
        redBlue = Uri.fromFile(Gallery.add(photo(400, 300, Color.RED, Color.BLUE), "Camera", "a.png"));
        // Id 2: a 300 x 400 portrait that is green all over, in "Downloads", so any pixel of it
        // reads green.
        green = Uri.fromFile(Gallery.add(photo(300, 400, Color.GREEN, Color.GREEN), "Downloads", "b.png"));
    }

    /**
     * Polls the condition for up to 20 seconds, idling the main looper each time so callbacks from
     * background work run, and fails with "timed out" past the deadline.
     */
    static void waitFor(BooleanSupplier done) throws InterruptedException {
        long end = System.currentTimeMillis() + 20000;
        while (!done.getAsBoolean()) {
            assertTrue("timed out", System.currentTimeMillis() < end);
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
    }

    static void shot(Activity a, String name) throws Exception {
        shot(a.getWindow().getDecorView(), name);
    }

    /**
     * Idles first so pending layout and drawing are done; a root of zero width or height makes
     * createBitmap throw.
     */
    static void shot(View root, String name) throws Exception {
        shadowOf(Looper.getMainLooper()).idle();
        Bitmap b = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(b));
        new File("target/screenshots").mkdirs();
        try (FileOutputStream out = new FileOutputStream("target/screenshots/collage_" + name + ".png")) {
            b.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }

    /** The row of a list, scrolled into view and laid out. */
    static View row(RecyclerView list, int position) {
        // Scrolls, then measures and lays the list out at its current size so the row at position
        // is bound; an unbound position leaves no view holder and the lookup throws.
        list.scrollToPosition(position);
        shadowOf(Looper.getMainLooper()).idle();
        list.measure(View.MeasureSpec.makeMeasureSpec(list.getWidth(), View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(list.getHeight(), View.MeasureSpec.EXACTLY));
        list.layout(list.getLeft(), list.getTop(), list.getRight(), list.getBottom());
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    /**
     * Idling after the click lets work the click handler posted finish before the test checks
     * results.
     */
    static void click(RecyclerView list, int position) {
        row(list, position).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * A press and release at the same point 50 ms apart, in the view's own coordinates, so the
     * view sees a tap rather than a drag.
     */
    static void tap(View v, float x, float y) {
        long t = SystemClock.uptimeMillis();
        v.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        v.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, x, y, 0));
    }

    /** Home's call: the collage screen, with the picker it opens at once. */
    static CollageMaker2Activity launch() {
        // The collage screen is built from the intent that CollageMaker2Activity.launch started on
        // a plain activity, and must start the photo picker as soon as it is set up.
        Activity home = Robolectric.buildActivity(Activity.class).setup().get();
        CollageMaker2Activity.launch(home);
        CollageMaker2Activity a = Robolectric.buildActivity(CollageMaker2Activity.class, shadowOf(home).getNextStartedActivity()).setup().get();
        assertEquals(PhotoPickerActivity.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());
        return a;
    }

    static PuzzleView puzzle(Activity a) {
        return a.findViewById(R.id.puzzle_view);
    }

    /**
     * Adapter positions in the main tool list (rvConstraintTools); they must follow that list's
     * order.
     */
    static final int LAYOUT = 0, BORDER = 1, RATIO = 2, FILTER = 3, STICKER = 4, TEXT = 5, BACKGROUND = 6;
    /**
     * Adapter positions in the selected-piece tool list (rvPieceControl).
     */
    static final int REPLACE = 0, CROP = 1, PIECE_FILTER = 2, ROTATE = 3, H_FLIP = 4, V_FLIP = 5;

    @Test
    public void startAndPick() throws Exception {
        Activity home = Robolectric.buildActivity(Activity.class).setup().get();
        CollageMaker2Activity.launch(home);
        CollageMaker2Activity a = Robolectric.buildActivity(CollageMaker2Activity.class, shadowOf(home).getNextStartedActivity()).setup().get();
        Intent pick = shadowOf(a).getNextStartedActivity();
        // The collage screen asks the picker for a five-column grid.
        assertEquals(5, pick.getIntExtra("column", 0));
        PhotoPickerActivity picker = Robolectric.buildActivity(PhotoPickerActivity.class, pick).setup().get();
        RecyclerView grid = picker.findViewById(R.id.rv_photos);
        assertEquals(3, grid.getAdapter().getItemCount()); // the camera tile and both photos
        ListView folders = picker.findViewById(R.id.gridViewListAlbum);
        assertEquals(3, folders.getAdapter().getCount()); // all, Camera, Downloads
        shot(picker, "1_picker");
        picker.findViewById(R.id.folder).performClick();
        // Position 2 is Downloads, after "all" at 0 and Camera at 1.
        folders.performItemClick(null, 2, 0);
        assertEquals("Downloads", ((TextView) picker.findViewById(R.id.folder)).getText());
        // Only the green photo lives in Downloads, and this list has no camera tile.
        assertEquals(1, grid.getAdapter().getItemCount());
        // Choosing a photo closes the picker and puts that photo into the collage as its only
        // piece.
        row(grid, 0).findViewById(R.id.iv_photo).performClick();
        assertTrue(picker.isFinishing());
        assertEquals(1, puzzle(a).getPieces().size());
        assertEquals(Color.GREEN, puzzle(a).getPieces().get(0).getPixel(10, 10));
        shot(a, "1_one_photo");
    }

    @Test
    public void cameraTileFollowsShowCamera() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PhotoPickerActivity.class).putExtra("SHOW_CAMERA", false);
        PhotoPickerActivity picker = Robolectric.buildActivity(PhotoPickerActivity.class, intent).setup().get();
        // Without the camera tile only the two photos remain, one fewer than in startAndPick.
        assertEquals(2, ((RecyclerView) picker.findViewById(R.id.rv_photos)).getAdapter().getItemCount());
    }

    @Test
    public void layoutSwitches() throws Exception {
        CollageMaker2Activity a = launch();
        // The second redBlue is a separate pick, so the layout has three areas.
        for (Uri uri : new Uri[]{redBlue, green, redBlue}) a.onPhotoPicked(uri);
        assertEquals(3, puzzle(a).getPuzzleLayout().getAreaCount());
        click(a.findViewById(R.id.rvConstraintTools), LAYOUT);
        RecyclerView layouts = a.findViewById(R.id.puzzleList);
        assertEquals(View.VISIBLE, layouts.getVisibility());
        // Three photos offer six layouts, matching the counts in layoutCountPerPhotoNumber.
        assertEquals(6, layouts.getAdapter().getItemCount());
        click(layouts, 4);
        // Picking row 4 applies the provider's fifth layout for three photos, compared by its
        // areas.
        assertTrue(puzzle(a).getPuzzleLayout().sameAreas(PuzzleLayoutProvider.getLayouts(3).get(4)));
        shot(a, "2_layout");
    }

    @Test
    public void layoutCountPerPhotoNumber() {
        // Layout counts for one to five photos; index n - 1 holds the count for n photos.
        int[] expected = {1, 4, 6, 7, 8};
        for (int n = 1; n <= 5; n++) {
            List<PuzzleLayout> layouts = PuzzleLayoutProvider.getLayouts(n);
            assertEquals("pieces " + n, expected[n - 1], layouts.size());
            for (PuzzleLayout l : layouts) {
                assertEquals(n, l.getAreaCount());
                float area = 0;
                // Areas are fractions of a unit square, so their areas must add up to 1; two
                // halves give 0.5 x 1 + 0.5 x 1.
                for (int i = 0; i < n; i++) area += l.getArea(i).width() * l.getArea(i).height();
                assertEquals(1f, area, 1e-4f); // the pieces fill the collage
            }
        }
    }

    @Test
    public void borderAndRatio() throws Exception {
        CollageMaker2Activity a = launch();
        a.onPhotoPicked(redBlue);
        a.onPhotoPicked(green);
        PuzzleView p = puzzle(a);
        RectF canvas = p.getCanvasRect();
        // With two photos the canvas starts square to within a pixel.
        assertEquals(canvas.width(), canvas.height(), 1); // 1:1, the ratio list's first entry
        click(a.findViewById(R.id.rvConstraintTools), BORDER);
        ((SeekBar) a.findViewById(R.id.sk_border)).setProgress(10);
        ((SeekBar) a.findViewById(R.id.sk_border_radius)).setProgress(20);
        // The border bar counts dp; at xhdpi the density is 2, so progress 10 is 20 px.
        float border = 10 * a.getResources().getDisplayMetrics().density;
        // The first piece starts one border width inside the canvas's left edge.
        assertEquals(canvas.left + border, p.getPieceRect(0).left, 0.5f);
        click(a.findViewById(R.id.rvConstraintTools), RATIO);
        click(a.findViewById(R.id.ratioLayout), 8); // 16:9
        // After ratio row 8 the canvas's width over its height is 16 / 9 to within 0.01.
        assertEquals(16 / 9f, p.getCanvasRect().width() / p.getCanvasRect().height(), 0.01f);
        shot(a, "3_border_ratio");
    }

    @Test
    public void ratioAndBorderMaths() {
        // canvasRect fits the largest rectangle of the ratio into the view and centres it: 1000 x
        // 500 at 1:1 gives 500 x 500, so left is (1000 - 500) / 2 = 250.
        assertEquals(new RectF(250, 0, 750, 500), PuzzleView.canvasRect(1000, 500, 1));
        // Width 400 limits here: height 400 x 9 / 16 = 225, top (800 - 225) / 2 = 287.5.
        assertEquals(new RectF(0, 287.5f, 400, 512.5f), PuzzleView.canvasRect(400, 800, 16 / 9f));
        // Ratio 0 keeps the whole view.
        assertEquals(new RectF(0, 0, 400, 800), PuzzleView.canvasRect(400, 800, 0));
        // Two halves with a 10 px border: 10 px around and between them.
        RectF canvas = new RectF(0, 0, 100, 100);
        // Outer edges are inset by the full border and shared edges by half: the left half runs
        // from 10 to 50 - 5 = 45, leaving a 10 px gap up to the right half's 55.
        assertEquals(new RectF(10, 10, 45, 90), PuzzleView.pieceRect(canvas, new RectF(0, 0, .5f, 1), 10));
        assertEquals(new RectF(55, 10, 90, 90), PuzzleView.pieceRect(canvas, new RectF(.5f, 0, 1, 1), 10));
    }

    @Test
    public void pieceTools() throws Exception {
        CollageMaker2Activity a = launch();
        a.onPhotoPicked(redBlue);
        a.onPhotoPicked(green);
        PuzzleView p = puzzle(a);
        RectF first = p.getPieceRect(0);
        // The tap lands on the first piece's centre, in the wrapper's coordinates, which selects
        // it and shows the piece tools.
        tap(a.findViewById(R.id.wrapPuzzleView), first.centerX(), first.centerY());
        RecyclerView tools = a.findViewById(R.id.rvPieceControl);
        assertEquals(0, p.getSelected());
        assertEquals(View.VISIBLE, tools.getVisibility());
        shot(a, "4_piece_selected");

        click(tools, H_FLIP);
        // A horizontal flip moves the blue right half to the left, so (10, 10) turns blue.
        assertEquals(Color.BLUE, p.getPieces().get(0).getPixel(10, 10));
        click(tools, V_FLIP);
        // A vertical flip keeps the columns, so near the bottom-left it stays blue.
        assertEquals(Color.BLUE, p.getPieces().get(0).getPixel(10, 290));
        click(tools, ROTATE);
        // A quarter turn swaps the 400 x 300 photo's sides to 300 x 400.
        assertEquals(300, p.getPieces().get(0).getWidth());
        assertEquals(400, p.getPieces().get(0).getHeight());

        click(tools, PIECE_FILTER);
        click(a.findViewById(R.id.rvFilterView), 1); // black and white
        int c = p.getPieces().get(0).getPixel(10, 10);
        // Black and white leaves equal red and blue channels.
        assertEquals(Color.red(c), Color.blue(c));
        assertEquals(Color.GREEN, p.getPieces().get(1).getPixel(10, 10)); // only the selected photo

        click(tools, CROP);
        // The crop dialog is looked up by tag, then the looper runs so its view exists before the
        // ratio list is used.
        DialogFragment crop = (DialogFragment) a.getSupportFragmentManager().findFragmentByTag("CropDialogFragment");
        shadowOf(Looper.getMainLooper()).idle();
        // Ratio row 1 crops to 1:1 here.
        click(crop.getView().findViewById(R.id.fixed_ratio_list), 1); // 1:1
        shot(crop.getDialog().getWindow().getDecorView(), "4_crop");
        crop.getView().findViewById(R.id.imgSave).performClick();
        // Cropping completes asynchronously; the test waits until the first piece is square.
        waitFor(() -> p.getPieces().get(0).getWidth() == p.getPieces().get(0).getHeight());

        click(tools, REPLACE);
        // Replace opens the picker again.
        assertEquals(PhotoPickerActivity.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());
        a.onPhotoPicked(green);
        // The next pick replaces the selected piece instead of adding one, so there are still two.
        assertEquals(2, p.getPieces().size());
        assertEquals(Color.GREEN, p.getPieces().get(0).getPixel(10, 10));
    }

    @Test
    public void stickersAndText() throws Exception {
        stubserver.ContentServer.ensureStarted();
        CollageMaker2Activity a = launch();
        a.onPhotoPicked(redBlue);
        Intent[] service = new Intent[1];
        // Waits for the collage screen to start a download service; the array lets the lambda hand
        // the intent out.
        waitFor(() -> (service[0] = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService()) != null);
        // Robolectric doesn't run started services, so the service is built and given the intent
        // with flags 0 and start id 1.
        Robolectric.buildService(FileDownloadService.class, service[0]).create().startCommand(0, 1);
        // Stickers and fonts are used only once CollagePrefs reports the content downloaded.
        waitFor(() -> CollagePrefs.isContentDownloaded(a));
        shadowOf(Looper.getMainLooper()).idle();

        click(a.findViewById(R.id.rvConstraintTools), STICKER);
        ViewPager pages = a.findViewById(R.id.sticker_viewpaper);
        // Thirteen sticker packs, the first titled "cat".
        assertEquals(13, pages.getAdapter().getCount());
        assertEquals("cat", pages.getAdapter().getPageTitle(0));
        shadowOf(Looper.getMainLooper()).idle();
        click(pages.findViewById(R.id.rv), 0);
        StickerView stickers = a.findViewById(R.id.wrapPuzzleView);
        assertEquals(1, stickers.getStickers().size());
        shot(a, "5_sticker");
        float[] corner = stickers.getStickers().get(0).getCorners();
        // The first corner pair is where the delete icon sits; tapping it removes the sticker.
        tap(stickers, corner[0], corner[1]); // the delete icon
        assertEquals(0, stickers.getStickers().size());
        // Adds another sticker, so the text becomes the second item below.
        click(pages.findViewById(R.id.rv), 1);

        click(a.findViewById(R.id.rvConstraintTools), TEXT);
        DialogFragment text = (DialogFragment) a.getSupportFragmentManager().findFragmentByTag("EditTextExitDialogFragment");
        shadowOf(Looper.getMainLooper()).idle();
        View v = text.getView();
        ((TextView) v.findViewById(R.id.add_text_edit_text)).setText("Hello");
        // The font list offers two fonts.
        assertEquals(2, ((RecyclerView) v.findViewById(R.id.fonts)).getAdapter().getItemCount()); // the pack's fonts
        click(v.findViewById(R.id.fonts), 1);
        click(v.findViewById(R.id.shadows), 1);
        ((ViewPager) v.findViewById(R.id.colorCarousel)).setCurrentItem(2); // red
        shot(text.getDialog().getWindow().getDecorView(), "5_text_dialog");
        // Saving turns the text into a sticker appended after the earlier one.
        v.findViewById(R.id.imgSaveText).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(2, stickers.getStickers().size());
        StickerItem added = stickers.getStickers().get(1);
        Bitmap drawn = ((BitmapDrawable) added.getDrawable()).getBitmap();
        boolean red = false;
        // Scans the text bitmap until one pixel has the colour chosen above; both loops stop as
        // soon as it is found.
        for (int x = 0; x < drawn.getWidth() && !red; x++) for (int y = 0; y < drawn.getHeight() && !red; y++) red = drawn.getPixel(x, y) == 0xFFF44336;
        assertTrue(red);
        shot(a, "5_text");
    }

    @Test
    public void background() throws Exception {
        CollageMaker2Activity a = launch();
        a.onPhotoPicked(green);
        click(a.findViewById(R.id.rvConstraintTools), BORDER);
        ((SeekBar) a.findViewById(R.id.sk_border)).setProgress(20);
        click(a.findViewById(R.id.rvConstraintTools), BACKGROUND);
        CarouselPicker picker = a.findViewById(R.id.colorCarousel);
        // Entry 10, the last one, uses the photo as background.
        assertEquals(11, picker.getAdapter().getCount()); // ten colours and the photo
        picker.setCurrentItem(2);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(0xFFF44336, a.renderCollage().getPixel(5, 5));
        picker.setCurrentItem(10);
        // The only photo is all green, so the photo background reads green at the corner.
        assertEquals(Color.GREEN, a.renderCollage().getPixel(5, 5));
        shot(a, "6_background");
    }

    @Test
    public void saveAndShare() throws Exception {
        CollageMaker2Activity a = launch();
        a.onPhotoPicked(redBlue);
        // Saving writes through the fake media store: insert records the values and openFile opens
        // the new file for writing.
        a.findViewById(R.id.imgSave).performClick();
        assertTrue(Gallery.saved.getAsString(MediaStore.Images.Media.DISPLAY_NAME).matches("collage_\\d+\\.png"));
        assertEquals("Pictures/Face Compare", Gallery.saved.getAsString(MediaStore.Images.Media.RELATIVE_PATH));
        // The saved collage is the last file the gallery holds.
        File file = Gallery.files.get(Gallery.files.size() - 1);
        Bitmap saved = BitmapFactory.decodeFile(file.getPath());
        // The default 1:1 ratio makes the saved image square.
        assertEquals(saved.getWidth(), saved.getHeight());

        // After saving, the collage screen opens the share screen with the saved image's URI under
        // "uri_key".
        Intent open = shadowOf(a).getNextStartedActivity();
        SaveAndShareActivity share = Robolectric.buildActivity(SaveAndShareActivity.class, open).setup().get();
        assertEquals(file.getPath(), ((TextView) share.findViewById(R.id.path)).getText().toString());
        // The share screen opens a rate dialog, closed here before the screenshot.
        assertNotNull(ShadowDialog.getLatestDialog()); // the rate dialog
        ShadowDialog.getLatestDialog().dismiss();
        shot(share, "7_share");
        share.findViewById(R.id.shareLayout).performClick();
        Intent chooser = shadowOf(share).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        // The chooser wraps a send intent whose stream is the same URI the share screen was given.
        assertEquals(open.getParcelableExtra("uri_key"), ((Intent) chooser.getParcelableExtra(Intent.EXTRA_INTENT)).getParcelableExtra(Intent.EXTRA_STREAM));
        share.findViewById(R.id.btnInstagram).performClick();
        // The button opens a store link for another app.
        assertEquals("market://details?id=com.instagram.android", shadowOf(share).getNextStartedActivity().getDataString());

        share.findViewById(R.id.btn_new).performClick();
        assertTrue(share.isFinishing());
        // "New" finishes the share screen with RESULT_OK.
        assertEquals(Activity.RESULT_OK, shadowOf(share).getResultCode());
        // Passing that result back to the collage screen clears its pieces and opens the picker
        // again.
        shadowOf(a).receiveResult(open, Activity.RESULT_OK, null);
        assertEquals(0, puzzle(a).getPieces().size());
        assertEquals(PhotoPickerActivity.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void shareScreenWithoutConfigCloses() throws Exception {
        // Clears CollageConfig's static instance by reflection so the share screen starts with no
        // config.
        java.lang.reflect.Field instance = CollageConfig.class.getDeclaredField("instance");
        instance.setAccessible(true);
        instance.set(null, null);
        Intent open = new Intent(RuntimeEnvironment.getApplication(), SaveAndShareActivity.class).putExtra("uri_key", redBlue);
        // With no config, the share screen finishes at once and shows no dialog.
        assertTrue(Robolectric.buildActivity(SaveAndShareActivity.class, open).setup().get().isFinishing());
        assertNull(ShadowDialog.getLatestDialog());
    }
}
