/*
 * Builds a collage from up to nine photos. The picker's photos arrive in onPhotoPicked and are
 * kept unfiltered in originals, while the PuzzleView shows them, filtered or not, in a layout
 * chosen for their number. A StickerView around the puzzle carries the stickers and text and
 * passes taps that hit no sticker to the photo selection, which shows the per-photo tools. Only
 * one tool panel is open at a time. Saving draws the whole stack to a bitmap, and a result from
 * the share screen clears everything and starts over.
 */
package com.velvodex.facecompare2019.collagemaker2.activities;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.RectF;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.SeekBar;
import android.widget.Toast;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.jaltatec.cropiwa.AspectRatio;
import com.velvodex.facecompare2019.collagemaker2.CollageConfig;
import com.velvodex.facecompare2019.collagemaker2.Constants;
import com.velvodex.facecompare2019.collagemaker2.R;
import com.velvodex.facecompare2019.collagemaker2.base.BaseActivity;
import com.velvodex.facecompare2019.collagemaker2.features.CarouselPicker;
import com.velvodex.facecompare2019.collagemaker2.features.addtext.EditTextExitDialogFragment;
import com.velvodex.facecompare2019.collagemaker2.features.crop.CropDialogFragment;
import com.velvodex.facecompare2019.collagemaker2.features.crop.ratio.RatioAdapter;
import com.velvodex.facecompare2019.collagemaker2.features.picker.PhotoPickerActivity;
import com.velvodex.facecompare2019.collagemaker2.features.puzzle.PuzzleLayout;
import com.velvodex.facecompare2019.collagemaker2.features.puzzle.PuzzleView;
import com.velvodex.facecompare2019.collagemaker2.fragments.StickerCategoryFragment;
import com.velvodex.facecompare2019.collagemaker2.tools.EditTool;
import com.velvodex.facecompare2019.collagemaker2.tools.EditingToolsAdapter;
import com.velvodex.facecompare2019.collagemaker2.tools.PieceToolsAdapter;
import com.velvodex.facecompare2019.collagemaker2.utils.CollagePrefs;
import com.velvodex.facecompare2019.collagemaker2.utils.DownloadedContentCache;
import com.velvodex.facecompare2019.collagemaker2.utils.PuzzleLayoutProvider;
import com.velvodex.facecompare2019.collagemaker2.utils.ScreenUtils;
import com.velvodex.facecompare2019.collagemaker2.utils.StickerCategories;
import com.velvodex.facecompare2019.photoeditor.filters.FilterAdapter;
import com.velvodex.facecompare2019.photoeditor.filters.FilterEffects;
import com.velvodex.facecompare2019.photoeditor.filters.FilterListener;
import com.velvodex.facecompare2019.photoeditor.remote.AssetInfoLoaderUtil;
import com.velvodex.facecompare2019.photoeditor.remote.model.AssetInfo;
import com.velvodex.facecompare2019.photoeditor.service.FileDownloadService;
import com.velvodex.facecompare2019.photoeditor.sticker.BitmapSticker;
import com.velvodex.facecompare2019.photoeditor.sticker.StickerIcon;
import com.velvodex.facecompare2019.photoeditor.sticker.StickerView;
import com.velvodex.facecompare2019.photoeditor.sticker.actions.DeleteAction;
import com.velvodex.facecompare2019.utils.ImageFileUtil;

import org.wysaid.nativePort.CGENativeLibrary;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * The collage maker: photos picked one by one fill a layout for their number. The tool row
 * switches the layout, the border and corners, the collage's ratio, filters, stickers, text and
 * the background; a tapped photo gets its own tools (replace, crop, filter, rotate, flips). Save
 * puts the collage in the gallery and opens the share screen.
 */
public class CollageMaker2Activity extends BaseActivity implements FilterListener, CropDialogFragment.CropListener,
        RatioAdapter.OnRatioSelectedListener {
    /**
     * Limits adding only; a replacement is still allowed once nine photos are in.
     */
    public static final int MAX_PHOTOS = 9;
    private static final int REQUEST_SHARE = 2;
    /**
     * The live activity, set in onCreate and returned by getInstance.
     */
    private static CollageMaker2Activity instance;

    private PuzzleView puzzleView;
    private StickerView stickerView;
    private View pieceTools, stickerPanel;
    private CarouselPicker backgroundPicker;
    private RecyclerView filterList;
    /**
     * Filled in onCreate in a fixed order: layouts, border, ratio, filters, stickers, background;
     * onToolSelected reads the first three by index, so reordering the id array changes which
     * panel each tool opens.
     */
    private final List<View> panels = new ArrayList<>();
    /**
     * The photos before any filter, one per piece and in piece order; filters are only ever drawn
     * on the PuzzleView, so each filter starts again from these.
     */
    private final List<Bitmap> originals = new ArrayList<>();
    private final List<CarouselPicker.PickerItem> backgrounds = new ArrayList<>();
    /**
     * Replaced whenever the photo count changes; layoutAdapter reads this field, so it is notified
     * after each replacement.
     */
    private List<PuzzleLayout> layouts = new ArrayList<>();
    private final RecyclerView.Adapter<RecyclerView.ViewHolder> layoutAdapter = new LayoutAdapter();
    /**
     * Set by pickPhoto and read when the photo arrives, to tell a replacement from an addition.
     */
    private boolean replacing;
    /**
     * The piece the open filter list applies to, or -1 for all pieces.
     */
    private int filterTarget;

    public static void launch(Activity activity) {
        activity.startActivity(new Intent(activity, CollageMaker2Activity.class));
    }

    public static CollageMaker2Activity getInstance() {
        return instance;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setFullscreen();
        setContentView(R.layout.adm_cm2_activity_collage_maker);
        instance = this;
        puzzleView = findViewById(R.id.puzzle_view);
        stickerView = findViewById(R.id.wrapPuzzleView);
        pieceTools = findViewById(R.id.rvPieceControl);
        stickerPanel = findViewById(R.id.stickerLayout);
        backgroundPicker = findViewById(R.id.colorCarousel);
        filterList = findViewById(R.id.rvFilterView);
        for (int id : new int[]{R.id.puzzleList, R.id.change_border, R.id.ratioLayout, R.id.rvFilterView, R.id.stickerLayout, R.id.colorCarousel}) {
            panels.add(findViewById(id));
        }
        list(R.id.rvConstraintTools, new EditingToolsAdapter(this::onToolSelected));
        list(R.id.rvPieceControl, new PieceToolsAdapter(this::onPieceToolSelected));
        list(R.id.puzzleList, layoutAdapter);
        RatioAdapter ratios = new RatioAdapter(true);
        ratios.setListener(this);
        // The ratio list's preselected ratio is applied to the collage before the list is shown,
        // so both start out the same.
        AspectRatio first = ratios.selectedRatio;
        puzzleView.setRatio(first.getRatio());
        list(R.id.ratioLayout, ratios);
        // Both seek bars count in dp; each change is converted to pixels and applied at once,
        // while dragging.
        seek(R.id.sk_border, progress -> puzzleView.setBorder(ScreenUtils.dpToPx(this, progress)));
        seek(R.id.sk_border_radius, progress -> puzzleView.setRadius(ScreenUtils.dpToPx(this, progress)));
        backgroundPicker.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                CarouselPicker.PickerItem item = backgrounds.get(position);
                // An image page gets a white colour together with its bitmap; a colour page parses
                // its hex string and passes the item's bitmap as well.
                puzzleView.setCollageBackground(item.isImage() ? Color.WHITE : Color.parseColor(item.getColor()), item.getBitmap());
            }
        });
        StickerIcon delete = new StickerIcon(ContextCompat.getDrawable(this, R.drawable.adm_pe_sticker_ic_close_white_18dp), 0, "REMOVE");
        delete.setAction(new DeleteAction());
        stickerView.setIcons(Arrays.asList(delete));
        // A tap that no sticker takes selects the photo under it, or lets it go when tapped again.
        stickerView.setOnTouchListener((v, e) -> {
            if (e.getAction() == MotionEvent.ACTION_UP && stickerView.getCurrentSticker() == null) {
                int piece = puzzleView.findPiece(e.getX(), e.getY());
                selectPiece(piece == puzzleView.getSelected() ? -1 : piece);
            }
            // Returning false lets the StickerView still handle the event, so sticker dragging and
            // the delete icon keep working.
            return false;
        });
        findViewById(R.id.imgClose).setOnClickListener(v -> onBackPressed());
        findViewById(R.id.imgSave).setOnClickListener(v -> save());
        findViewById(R.id.add_btn).setOnClickListener(v -> pickPhoto(false));
        // The sticker content is loaded in the background while the picker opens for the first
        // photo.
        AssetInfoLoaderUtil.load(this, this::onContentLoaded);
        pickPhoto(false);
    }

    @Override
    protected void onDestroy() {
        // Cleared only if it still points here, so a newer instance created before this one is
        // destroyed stays reachable.
        if (instance == this) instance = null;
        super.onDestroy();
    }

    private void list(int id, RecyclerView.Adapter<?> adapter) {
        RecyclerView list = findViewById(id);
        list.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        list.setAdapter(adapter);
    }

    private interface Progress {
        void onProgress(int progress);
    }

    private void seek(int id, Progress progress) {
        ((SeekBar) findViewById(id)).setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int value, boolean fromUser) {
                progress.onProgress(value);
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
            }
        });
    }

    /** Opens the picker for one photo: a new one, or one that replaces the selected photo. */
    private void pickPhoto(boolean replace) {
        // At the limit a toast is shown and the picker is not opened.
        if (!replace && originals.size() >= MAX_PHOTOS) {
            Toast.makeText(this, getString(R.string.adm_cm2_limit_n_images, MAX_PHOTOS), Toast.LENGTH_SHORT).show();
            return;
        }
        replacing = replace;
        CollageConfig config = CollageConfig.getInstance();
        startActivity(new Intent(this, PhotoPickerActivity.class)
                .putExtra("column", config != null ? config.columns : Constants.defaultColumns));
    }

    /** The picker's photo: it replaces the selected photo, or joins the collage, whose layout then fits the new number. */
    public void onPhotoPicked(Uri uri) {
        Bitmap bitmap = decode(uri);
        if (bitmap == null) {
            Toast.makeText(this, R.string.adm_cm2_failure, Toast.LENGTH_SHORT).show();
        } else if (replacing && puzzleView.getSelected() >= 0) {
            setPiece(puzzleView.getSelected(), bitmap);
        } else {
            // Appending at originals.size() grows the collage by one; the layouts are then fetched
            // for the new count and the first one applied, and the thumbnail list is refreshed.
            setPiece(originals.size(), bitmap);
            layouts = PuzzleLayoutProvider.getLayouts(originals.size());
            puzzleView.setPuzzleLayout(layouts.get(0));
            layoutAdapter.notifyDataSetChanged();
        }
    }

    /** The photo at most 1280 px on its longer side. */
    private Bitmap decode(Uri uri) {
        try {
            BitmapFactory.Options options = new BitmapFactory.Options();
            options.inJustDecodeBounds = true;
            try (InputStream in = getContentResolver().openInputStream(uri)) {
                BitmapFactory.decodeStream(in, null, options);
            }
            options.inSampleSize = 1;
            while (Math.max(options.outWidth, options.outHeight) / options.inSampleSize > 1280) options.inSampleSize *= 2;
            options.inJustDecodeBounds = false;
            // A fresh stream is opened because the first pass used up the earlier one.
            try (InputStream in = getContentResolver().openInputStream(uri)) {
                return BitmapFactory.decodeStream(in, null, options);
            }
        } catch (IOException | SecurityException e) {
            return null;
        }
    }

    /** A photo as picked, cropped or turned: it is also the one that filters start from. */
    private void setPiece(int index, Bitmap bitmap) {
        // An index past the end appends, which is how onPhotoPicked adds a photo; any other index
        // replaces it. The PuzzleView gets the same bitmap, so a filter shown on that piece is
        // gone.
        if (index < originals.size()) originals.set(index, bitmap);
        else originals.add(bitmap);
        puzzleView.setPiece(index, bitmap);
    }

    private void selectPiece(int index) {
        puzzleView.setSelected(index);
        // -1 clears the selection and hides the per-photo tools.
        pieceTools.setVisibility(index >= 0 ? View.VISIBLE : View.GONE);
    }

    /** Shows the panel, or hides it when it is open; the others close. */
    private void showPanel(View panel) {
        // With null every panel closes, which onBackPressed relies on.
        for (View p : panels) p.setVisibility(p == panel && p.getVisibility() != View.VISIBLE ? View.VISIBLE : View.GONE);
    }

    private void onToolSelected(EditTool tool) {
        switch (tool) {
            case LAYOUT:
                showPanel(panels.get(0));
                break;
            case BORDER:
                showPanel(panels.get(1));
                break;
            case RATIO:
                showPanel(panels.get(2));
                break;
            case FILTER:
                showFilters(-1);
                break;
            case STICKER:
                showPanel(stickerPanel);
                break;
            case TEXT:
                EditTextExitDialogFragment.show(this, style -> addSticker(EditTextExitDialogFragment.render(this, style)));
                break;
            case BACKGROUND:
                showBackgrounds();
                break;
        }
    }

    private void onPieceToolSelected(EditTool tool) {
        int piece = puzzleView.getSelected();
        // The per-photo tools do nothing while no photo is selected.
        if (piece < 0) return;
        switch (tool) {
            case REPLACE:
                pickPhoto(true);
                break;
            case CROP:
                // The crop starts from the unfiltered photo; the result comes back in onCropped.
                CropDialogFragment.newInstance(this, this, originals.get(piece));
                break;
            case FILTER:
                showFilters(piece);
                break;
            case ROTATE:
                transform(piece, 90, 1, 1);
                break;
            case H_FLIP:
                transform(piece, 0, -1, 1);
                break;
            case V_FLIP:
                transform(piece, 0, 1, -1);
                break;
        }
    }

    /** Turns the photo by degrees after scaling it by sx, sy (-1 flips). */
    private void transform(int piece, float degrees, float sx, float sy) {
        // Scaling by -1 on one axis mirrors the photo, and the rotation follows the scale.
        Matrix m = new Matrix();
        m.postScale(sx, sy);
        m.postRotate(degrees);
        Bitmap source = originals.get(piece);
        // The turned bitmap replaces the original, so each rotate adds 90 degrees to the last turn
        // and clears any filter shown on that piece.
        setPiece(piece, Bitmap.createBitmap(source, 0, 0, source.getWidth(), source.getHeight(), m, true));
    }

    @Override
    public void onCropped(Bitmap bitmap) {
        // A crop that ends after the selection was cleared is dropped.
        if (bitmap != null && puzzleView.getSelected() >= 0) setPiece(puzzleView.getSelected(), bitmap);
    }

    @Override
    public void onRatioSelected(AspectRatio ratio) {
        puzzleView.setRatio(ratio.getRatio());
    }

    /** The filters for one photo, or for all (-1), previewed on it (on the first). */
    private void showFilters(int piece) {
        if (originals.isEmpty()) return;
        filterTarget = piece;
        // With -1 the first photo stands in as the preview.
        Bitmap source = originals.get(Math.max(piece, 0));
        // The preview's longer side is 120 px: 1000×750 scales by 0.12 to 120×90. The max(1, …)
        // keeps a very thin photo from rounding to zero, as 1000×4 would give 0.48.
        float scale = 120f / Math.max(source.getWidth(), source.getHeight());
        Bitmap thumbnail = Bitmap.createScaledBitmap(source, Math.max(1, Math.round(source.getWidth() * scale)), Math.max(1, Math.round(source.getHeight() * scale)), true);
        filterList.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        // A new adapter is built on every call, so the previews always come from the current
        // photo.
        filterList.setAdapter(new FilterAdapter(FilterEffects.createFilterThumbnails(thumbnail), this, this, Arrays.asList(FilterEffects.filterPresets)));
        showPanel(filterList);
    }

    @Override
    public void onFilterSelected(String filter) {
        for (int i = 0; i < originals.size(); i++) {
            if (filterTarget < 0 || filterTarget == i) {
                // An empty filter puts back the original; any other filter renders a new bitmap
                // from the original at full strength, so filters never stack.
                puzzleView.setPiece(i, filter.isEmpty() ? originals.get(i) : CGENativeLibrary.filterImage_MultipleEffects(originals.get(i), filter, 1f));
            }
        }
    }

    /** The colours, then the photos, to swipe through behind the collage. */
    private void showBackgrounds() {
        // Rebuilt each time the panel opens, so the photo pages match the current photos; the page
        // index used in onCreate indexes this same list.
        backgrounds.clear();
        for (String color : getResources().getStringArray(R.array.adm_cm2_colors)) backgrounds.add(new CarouselPicker.ColorItem(color));
        for (Bitmap photo : originals) backgrounds.add(new CarouselPicker.DrawableItem(new BitmapDrawable(getResources(), photo)));
        backgroundPicker.setAdapter(new CarouselPicker.CarouselAdapter(this, backgrounds, 0));
        showPanel(backgroundPicker);
    }

    private void addSticker(Bitmap bitmap) {
        if (bitmap != null) stickerView.addSticker(new BitmapSticker(new BitmapDrawable(getResources(), bitmap)));
    }

    /** The sticker list of the content server; its files come once, in the content pack. */
    private void onContentLoaded(AssetInfo info) {
        // A failed load, or one that finishes after the activity is gone, is ignored.
        if (info == null || isDestroyed()) return;
        // The categories are registered before any pages are shown, because showStickerPages keeps
        // only the categories found here.
        StickerCategories.loadCategories(new ArrayList<>(info.getCategories()));
        // Once the flag is stored, later launches skip the download.
        if (CollagePrefs.isContentDownloaded(this)) {
            showStickerPages();
            return;
        }
        // The zip goes to the cache and is unpacked into the download directory that
        // DownloadedContentCache also gives to the fonts and stickers.
        FileDownloadService.DownloadRequest request = new FileDownloadService.DownloadRequest(info.getSampleUrl(),
                new File(getCacheDir(), "adm_cm2_content.zip").getPath());
        request.setDestinationDir(DownloadedContentCache.getDownloadDir(this).getPath());
        FileDownloadService.FileDownloader.download(request, new FileDownloadService.DownloadListener() {
            @Override
            public void onProgress(int percent) {
            }

            @Override
            public void onComplete() {
                // The flag is set only on completion, so after an error the next launch downloads
                // again.
                CollagePrefs.setContentDownloaded(CollageMaker2Activity.this, true);
                if (!isDestroyed()) showStickerPages();
            }

            @Override
            public void onError() {
            }

            @Override
            public void onStart() {
            }
        }).start(this);
    }

    private void showStickerPages() {
        List<StickerCategories.StickerCategory> shown = new ArrayList<>();
        // Tabs follow the enum's order, skipping categories the server didn't list.
        for (StickerCategories.StickerCategory c : StickerCategories.StickerCategory.values()) {
            if (StickerCategories.getCategories().containsKey(c)) shown.add(c);
        }
        ViewPager pager = findViewById(R.id.sticker_viewpaper);
        pager.setAdapter(new FragmentStatePagerAdapter(getSupportFragmentManager(), FragmentStatePagerAdapter.BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT) {
            @Override
            public Fragment getItem(int position) {
                // The tapped sticker file is decoded in full; addSticker ignores a file that
                // doesn't decode.
                return StickerCategoryFragment.newInstance(shown.get(position), file -> addSticker(BitmapFactory.decodeFile(file.getPath())));
            }

            @Override
            public int getCount() {
                return shown.size();
            }

            @Override
            public CharSequence getPageTitle(int position) {
                return shown.get(position).getCategoryText();
            }
        });
        ((TabLayout) findViewById(R.id.recycler_tab_layout)).setupWithViewPager(pager);
    }

    /** The collage as drawn, stickers included, cut to its ratio. */
    Bitmap renderCollage() {
        // The selection and the sticker handles are cleared first so their highlights aren't drawn
        // into the image.
        selectPiece(-1);
        stickerView.setHandlingSticker(null);
        // The whole StickerView is drawn, and the puzzle's canvas rect then marks the part to
        // keep.
        Bitmap all = Bitmap.createBitmap(stickerView.getWidth(), stickerView.getHeight(), Bitmap.Config.ARGB_8888);
        stickerView.draw(new Canvas(all));
        RectF r = puzzleView.getCanvasRect();
        return Bitmap.createBitmap(all, Math.round(r.left), Math.round(r.top), Math.round(r.width()), Math.round(r.height()));
    }

    private void save() {
        // With no photos nothing is saved.
        if (originals.isEmpty()) return;
        Uri uri = null;
        try {
            // The timestamp keeps each file name unique; the file goes under Pictures in a folder
            // named after the app.
            uri = ImageFileUtil.saveBitmap(this, renderCollage(), "collage_" + System.currentTimeMillis() + ".png",
                    Environment.DIRECTORY_PICTURES + "/" + getString(R.string.app_name));
        } catch (IOException e) {
            e.printStackTrace();
        }
        // A null uri, whether from an exception or from the save itself, shows the failure toast.
        if (uri == null) {
            Toast.makeText(this, R.string.adm_cm2_failure, Toast.LENGTH_SHORT).show();
        } else {
            startActivityForResult(new Intent(this, SaveAndShareActivity.class).putExtra("uri_key", uri), REQUEST_SHARE);
        }
    }

    /** "New" on the share screen starts the next collage. */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQUEST_SHARE && resultCode == RESULT_OK) {
            // Photos, pieces and stickers are all emptied, the selection and layout reset, and the
            // picker reopens for the first photo of the new collage.
            originals.clear();
            puzzleView.getPieces().clear();
            stickerView.getStickers().clear();
            selectPiece(-1);
            puzzleView.setPuzzleLayout(null);
            pickPhoto(false);
        }
    }

    @Override
    public void onBackPressed() {
        // Back first closes an open panel, then clears the selection, and only then leaves.
        for (View p : panels) {
            if (p.getVisibility() == View.VISIBLE) {
                showPanel(null);
                return;
            }
        }
        if (puzzleView.getSelected() >= 0) selectPiece(-1);
        else super.onBackPressed();
    }

    /** Each layout for the photos' number, drawn small; a tap shows the collage in it. */
    private class LayoutAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            // Each item is a PuzzleView of its own, 56 dp square with a 4 dp margin and a border
            // of the same 4 dp.
            PuzzleView view = new PuzzleView(parent.getContext(), null);
            int size = ScreenUtils.dpToPx(parent.getContext(), 56), margin = ScreenUtils.dpToPx(parent.getContext(), 4);
            RecyclerView.LayoutParams params = new RecyclerView.LayoutParams(size, size);
            params.setMargins(margin, margin, margin, margin);
            view.setLayoutParams(params);
            view.setBorder(margin);
            RecyclerView.ViewHolder holder = new RecyclerView.ViewHolder(view) {
            };
            // The position is read at tap time, because the holder is reused for other layouts as
            // the list scrolls.
            view.setOnClickListener(v -> puzzleView.setPuzzleLayout(layouts.get(holder.getAdapterPosition())));
            return holder;
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            ((PuzzleView) holder.itemView).setPuzzleLayout(layouts.get(position));
        }

        @Override
        public int getItemCount() {
            return layouts.size();
        }
    }
}
