/*
 * Runs a single-photo editing screen. It loads a picked image into PhotoEditorView and lets the
 * user choose a tool from a horizontal list. Choosing a tool slides that tool's panel up and the
 * tool list down; saving or going back either writes the result into the displayed bitmap or
 * restores the tool list. Slow work such as thumbnail building, blurring, render capture and file
 * saving runs in AsyncTask subclasses that bracket themselves with setLoading, so the window
 * ignores touches until they finish. The field currentMode is shared state: onBackPressed, the
 * overlay slider and onFilterSelected all branch on it, and each close path or result callback
 * sets it back to NONE. Dialog-based tools hand back a new bitmap through the listener interfaces
 * this class implements, and onCreate must wire views, adapters and the EditorController before
 * the photo and remote asset info load.
 */
package com.velvodex.facecompare2019.photoeditor.activities;

import android.Manifest;
import android.animation.ObjectAnimator;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Point;
import android.graphics.drawable.BitmapDrawable;
import android.media.ThumbnailUtils;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.provider.MediaStore;
import android.util.Log;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.ConstraintSet;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.velvodex.facecompare2019.core.ActivityUtils;
import com.velvodex.facecompare2019.core.AdRequest;
import com.velvodex.facecompare2019.photoeditor.EditorConfig;
import com.velvodex.facecompare2019.photoeditor.R;
import com.velvodex.facecompare2019.photoeditor.base.BaseActivity;
import com.velvodex.facecompare2019.photoeditor.features.ColorDialog;
import com.velvodex.facecompare2019.photoeditor.features.addtext.AddTextFragment;
import com.velvodex.facecompare2019.photoeditor.features.addtext.AddTextItem;
import com.velvodex.facecompare2019.photoeditor.features.adjust.AdjustAdapter;
import com.velvodex.facecompare2019.photoeditor.features.adjust.AdjustListener;
import com.velvodex.facecompare2019.photoeditor.features.beauty.BeautyTool;
import com.velvodex.facecompare2019.photoeditor.features.bodywarper.BodyWarper;
import com.velvodex.facecompare2019.photoeditor.features.brush.ColorAdapter;
import com.velvodex.facecompare2019.photoeditor.features.brush.MagicBrushAdapter;
import com.velvodex.facecompare2019.photoeditor.features.brush.OnBrushSelectedListener;
import com.velvodex.facecompare2019.photoeditor.features.brush.OnColorSelectedListener;
import com.velvodex.facecompare2019.photoeditor.features.crop.CropDialog;
import com.velvodex.facecompare2019.photoeditor.features.insta.InstaDialog;
import com.velvodex.facecompare2019.photoeditor.features.mosaic.MosaicTool;
import com.velvodex.facecompare2019.photoeditor.features.picker.ImagePicker;
import com.velvodex.facecompare2019.photoeditor.features.picker.utils.PickerPermission;
import com.velvodex.facecompare2019.photoeditor.features.splash.SplashEditor;
import com.velvodex.facecompare2019.photoeditor.features.sticker.adapter.RecyclerTabLayout;
import com.velvodex.facecompare2019.photoeditor.features.sticker.adapter.StickerAdapter;
import com.velvodex.facecompare2019.photoeditor.features.sticker.adapter.StickerPagerAdapter;
import com.velvodex.facecompare2019.photoeditor.filters.FilterAdapter;
import com.velvodex.facecompare2019.photoeditor.filters.FilterEffects;
import com.velvodex.facecompare2019.photoeditor.filters.FilterListener;
import com.velvodex.facecompare2019.photoeditor.util.AssetStorage;
import com.velvodex.facecompare2019.photoeditor.util.CategoryMapper;
import com.velvodex.facecompare2019.photoeditor.util.DisplayUtils;
import com.velvodex.facecompare2019.photoeditor.util.KeyboardHeightObserver;
import com.velvodex.facecompare2019.photoeditor.util.PreferenceStore;
import com.velvodex.facecompare2019.photoeditor.photoeditor.BrushItem;
import com.velvodex.facecompare2019.photoeditor.photoeditor.EditorCallback;
import com.velvodex.facecompare2019.photoeditor.photoeditor.EditorController;
import com.velvodex.facecompare2019.photoeditor.photoeditor.PhotoEditorView;
import com.velvodex.facecompare2019.photoeditor.photoeditor.ViewType;
import com.velvodex.facecompare2019.photoeditor.remote.AssetInfoLoaderUtil;
import com.velvodex.facecompare2019.photoeditor.remote.model.AssetInfo;
import com.velvodex.facecompare2019.photoeditor.service.FileDownloadService;
import com.velvodex.facecompare2019.photoeditor.sticker.BitmapSticker;
import com.velvodex.facecompare2019.photoeditor.sticker.StickerIcon;
import com.velvodex.facecompare2019.photoeditor.sticker.StickerItem;
import com.velvodex.facecompare2019.photoeditor.sticker.StickerView;
import com.velvodex.facecompare2019.photoeditor.sticker.TextSticker;
import com.velvodex.facecompare2019.photoeditor.sticker.actions.DeleteAction;
import com.velvodex.facecompare2019.photoeditor.sticker.actions.FlipAction;
import com.velvodex.facecompare2019.photoeditor.sticker.actions.FlipHorizontallyAction;
import com.velvodex.facecompare2019.photoeditor.sticker.actions.ZoomAction;
import com.velvodex.facecompare2019.photoeditor.sticker.actions.ZoomRotateAction;
import com.velvodex.facecompare2019.photoeditor.tools.EditingTool;
import com.velvodex.facecompare2019.photoeditor.tools.ToolsAdapter;
import com.velvodex.facecompare2019.utils.ImageFileUtil;
import com.velvodex.facecompare2019.utils.PermissionUtils;

import androidx.exifinterface.media.ExifInterface;
import ui.kit.toast.ToastUtils;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

import org.jetbrains.annotations.NotNull;
import org.wysaid.nativePort.CGENativeLibrary;

/**
 * The activity is the listener for the tool list, the sticker grid, the brush pickers, the filter
 * lists and every dialog-based tool it opens. Each callback either swaps the displayed bitmap or
 * updates a control, so all of them run against the single photoEditorView and EditorController
 * held below.
 */
@SuppressLint("StaticFieldLeak")
public class PhotoEditorActivity extends BaseActivity implements EditorCallback, View.OnClickListener, StickerAdapter.StickerSelectListener, CropDialog.CropCallback, OnColorSelectedListener, OnBrushSelectedListener, InstaDialog.ExportResultListener, SplashEditor.SplashListener, BeautyTool.BeautyListener, MosaicTool.MosaicListener, ToolsAdapter.OnToolClickListener, FilterListener, AdjustListener, BodyWarper.BodyWarpListener {
    /**
     * Built at field initialisation with the activity as its OnToolClickListener, so a tap on a
     * tool in toolsList arrives at onToolSelected.
     */
    private final ToolsAdapter toolListAdapter = new ToolsAdapter(this);
    /**
     * The view that shows the current bitmap, its GL surface and the sticker layer. Every result
     * callback replaces its image source.
     */
    public PhotoEditorView photoEditorView;
    /**
     * Built in onCreate around photoEditorView after initViews has run. The seek bar listeners
     * installed by initViews call it, so they rely on it being assigned before the user can touch
     * them.
     */
    public EditorController photoEditor;
    public LinearLayout stickerListWrap;
    public ConstraintLayout filterLayout;
    public ConstraintLayout overlayLayout;
    private ConstraintLayout adjustLayout;
    private ConstraintLayout stickerLayout;
    public ImageView addStickerButton;
    public AdjustAdapter adjustAdapter;
    public SeekBar filterIntensitySeek;
    public SeekBar overlayIntensitySeek;
    public SeekBar stickerAlphaSeek;
    public RecyclerView filterList;
    public RecyclerView overlayList;
    public RecyclerView toolsList;
    private ImageView compareAdjustView;
    public ImageView compareFilterView;
    public ImageView compareOverlayView;
    /**
     * Tracks which tool is open. setMode assigns it first, panel closes and result callbacks set
     * it back to NONE, and exitEditor sets it to null. While it is null, onBackPressed does
     * nothing.
     */
    public EditingTool currentMode = EditingTool.NONE;
    /**
     * Filled on a background thread by FilterLoadTask and then handed to the FilterAdapter it
     * creates. Going back from the filter tool clears the list and notifies that adapter.
     */
    public List<Bitmap> filterBitmaps = new ArrayList<>();
    /**
     * Filled by OverlayTask in the same way for the overlay list, and cleared again when going
     * back from the overlay tool.
     */
    public List<Bitmap> overlayBitmaps = new ArrayList<>();
    private KeyboardHeightObserver keyboardObserver;
    private SeekBar brushSizeSeek;
    private SeekBar eraseSizeSeek;
    private ViewPager stickerPager;
    private ImageView addTextButton;
    private RecyclerView adjustList;
    private RecyclerView colorBrushListView;
    private RecyclerView magicBrushListView;
    private ConstraintLayout rootLayout;
    public RelativeLayout photoViewWrap;
    private RelativeLayout loadingView;
    private ConstraintLayout brushLayout;
    private ConstraintLayout textLayout;
    private ConstraintLayout saveControl;
    private SeekBar adjustLevelSeek;
    private TextView drawText;
    private TextView magicBrushText;
    private TextView blurText;
    private ImageView eraseButton;
    private ImageView undoButton;
    private ImageView redoButton;
    /**
     * Counts tool selections for onToolSelected. The shown code only ever increments it, so the ad
     * cadence runs across the whole lifetime of the activity.
     */
    private int actionCount;
    private AdRequest interstitialAd;
    /**
     * Default spacing between interstitials. initModule overwrites it with the configured interval
     * whenever EditorConfig exists.
     */
    private int adInterval = 5;
    /**
     * Listener of the most recently created add-text fragment. Both showAddTextDialog and
     * onStickerEdit replace it.
     */
    public AddTextFragment.AddTextListener addTextListener;
    /**
     * The latest add-text fragment. applyKeyboardHeightDelta forwards keyboard height changes to
     * it only while it is non-null.
     */
    public AddTextFragment addTextFragment;
    /**
     * CGENativeLibrary calls loadImage with a path inside the app's assets when a filter needs an
     * image, and calls loadImageOK once it has finished with the returned bitmap. onCreate
     * registers this callback and onDestroy clears it.
     */
    public CGENativeLibrary.LoadImageCallback loadImageCallback = new CGENativeLibrary.LoadImageCallback() {
        @Override
        public Bitmap loadImage(String file, Object o) {
            // The try-with-resources block closes the asset stream whether or not decoding
            // succeeds. A missing asset ends in the IOException branch and returns null to the
            // library.
            try (InputStream input = getAssets().open(file)) {
                return BitmapFactory.decodeStream(input);
            } catch (IOException e) {
                return null;
            }
        }

        @Override
        public void loadImageOK(Bitmap bitmap, Object o) {
            // The library reports that it is done with the bitmap, so its native pixel memory is
            // freed here. Nothing may draw from that bitmap afterwards.
            bitmap.recycle();
        }
    };
    /**
     * One listener shared by the adjust, filter and overlay compare buttons. All three use
     * onCompareTouch.
     */
    View.OnTouchListener compareTouchListener = (v, event) -> onCompareTouch(v, event);

    /**
     * The positive button leads to onDiscardConfirmed, which may show an interstitial before
     * finishing. Cancel only dismisses the dialog and leaves the editor and currentMode unchanged.
     */
    private void showDiscardDialog() {
        new AlertDialog.Builder(this).setMessage(R.string.adm_pe_dialog_discard_title).setPositiveButton(R.string.adm_pe_discard, (dialog, which) -> onDiscardConfirmed(dialog, which)).setNegativeButton(android.R.string.cancel, (dialog, which) -> dialog.dismiss()).create().show();
    }

    /**
     * Reads the shared EditorConfig. When it has not been set up, the activity logs the problem
     * and finishes. Otherwise the optional interstitial request is built, the optional banner is
     * loaded into bannerContainer, and the configured interval replaces the default of 5.
     */
    private void initModule() {
        EditorConfig config = EditorConfig.getInstance();
        if (config == null) {
            Log.e("ADM", "init photo-editor module in Application class");
            finish();
        } else {
            if (config.interstitialAd != null) {
                interstitialAd = config.interstitialAd.createRequest(this).build();
            }
            if (config.bannerAd != null) {
                LinearLayout bannerContainer = findViewById(R.id.bannerContainer);
                config.bannerAd.loadBanner(this, bannerContainer);
            }
            adInterval = config.interval;
        }
    }

    /**
     * Runs through a post from onCreate, after the list has been laid out, so
     * canScrollHorizontally(1) reflects the real content width. The bounce hint plays only when
     * the tools overflow to the right and the user has never scrolled them before.
     */
    private void initScrollIndicator() {
        ImageView scroll = findViewById(R.id.toolsScrollableIndicator);
        boolean isScrolled = PreferenceStore.isToolsScrollHintSeen(this);
        if (toolsList.canScrollHorizontally(1) && !isScrolled) {
            scroll.startAnimation(AnimationUtils.loadAnimation(this, R.anim.adm_pe_bounce_horizontally));
            // The first scroll of any size stops the animation, hides the arrow, detaches this
            // listener and stores the flag. The hint therefore appears on each launch until the
            // user scrolls the tool list once.
            toolsList.addOnScrollListener(new RecyclerView.OnScrollListener() {
                @Override
                public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                    super.onScrolled(recyclerView, dx, dy);
                    scroll.clearAnimation();
                    scroll.setVisibility(View.GONE);
                    toolsList.removeOnScrollListener(this);
                    PreferenceStore.setToolsScrollHintSeen(PhotoEditorActivity.this, true);
                }
            });
        } else {
            scroll.setVisibility(View.GONE);
        }
    }

    /**
     * Does nothing once the preference says the sample was downloaded. Otherwise it downloads the
     * URL into the app's download directory under the fixed name sample_download, without resume
     * support and with a system notification. A non-cancelable 0 to 100 progress dialog follows
     * the transfer.
     */
    private void downloadSample(String url) {
        if (!PreferenceStore.isSampleDownloaded(this)) {
            String sampleDir = AssetStorage.getDownloadDir(this).getAbsolutePath();
            String file = new File(sampleDir, "sample_download").getAbsolutePath();
            FileDownloadService.DownloadRequest request = new FileDownloadService.DownloadRequest(url, file);
            request.setShowNotification(true);
            request.setResumable(false);
            request.setDestinationDir(sampleDir);
            // The dialog is only built here. The downloader's onStart callback shows it and
            // onComplete or onError dismisses it.
            ProgressDialog progress = new ProgressDialog(this);
            progress.setTitle(R.string.downloading_content_title);
            progress.setMessage(getString(R.string.downloading_content_message));
            progress.setCancelable(false);
            progress.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
            progress.setMax(100);
            FileDownloadService.FileDownloader.download(request, new FileDownloadService.DownloadListener() {
                @Override
                public void onProgress(int progressValue) {
                    progress.setProgress(progressValue);
                }

                @Override
                public void onComplete() {
                    progress.dismiss();
                    // The done flag is stored only when the device reports being online at
                    // completion. Otherwise the flag stays false and the download is attempted
                    // again on a later launch.
                    if (ActivityUtils.isOnline(PhotoEditorActivity.this)) {
                        PreferenceStore.setSampleDownloaded(PhotoEditorActivity.this, true);
                    }
                }

                @Override
                public void onError() {
                    progress.dismiss();
                    // An error leaves the flag unset, so the next launch retries after this toast.
                    Toast.makeText(PhotoEditorActivity.this, R.string.unexpected_problem, Toast.LENGTH_LONG).show();
                }

                @Override
                public void onStart() {
                    progress.show();
                }
            }).start(PhotoEditorActivity.this);
        }
    }

    /**
     * Builds a new pager adapter on every call, with one 4-column sticker grid per page. When
     * CategoryMapper has no map yet, each page is added with an empty RecyclerView. The sticker
     * tool therefore rebuilds the adapter through resetStickerAdapter so its pages can show
     * categories mapped later by onAssetLoaded.
     */
    private PagerAdapter createStickerAdapter() {
        return new PagerAdapter() {

            @Override
            public int getCount() {
                // Fixed at 13 pages, matching the switch cases 0 through 12 below. A larger count
                // would produce pages whose grid never gets an adapter.
                return 13;
            }

            @Override
            public void destroyItem(@NotNull ViewGroup container, int position, @NotNull Object object) {
                // The page object returned by instantiateItem is the inflated root view itself, so
                // removing it here undoes the addView made there.
                container.removeView((View) object);
            }

            @NotNull
            @Override
            public Object instantiateItem(@NotNull ViewGroup container, int position) {
                // Inflated without a parent and attached by hand at the end of the method. That
                // matches how destroyItem later removes it.
                View rootView = LayoutInflater.from(getBaseContext()).inflate(R.layout.adm_pe_sticker_items, null, false);
                RecyclerView rv = rootView.findViewById(R.id.rv);
                rv.setHasFixedSize(true);
                rv.setLayoutManager(new GridLayoutManager(getApplicationContext(), 4));
                Map<CategoryMapper.Category, List<String>> categories = CategoryMapper.getCategoryMap();
                if (categories != null) {
                    // The page position selects the category in a fixed order. For example,
                    // position 5 shows GLASSES and position 12 shows TATOO. The activity is passed
                    // to each adapter together with the position, and it implements
                    // StickerAdapter.StickerSelectListener, whose onStickerImageSelected adds the
                    // chosen image as a sticker.
                    switch (position) {
                        case 0:
                            List<String> listCat = categories.get(CategoryMapper.Category.CAT);
                            rv.setAdapter(new StickerAdapter(getApplicationContext(), listCat, position, PhotoEditorActivity.this));
                            break;
                        case 1:
                            List<String> listCheek = categories.get(CategoryMapper.Category.CHEEK);
                            rv.setAdapter(new StickerAdapter(getApplicationContext(), listCheek, position, PhotoEditorActivity.this));
                            break;
                        case 2:
                            List<String> listDiadem = categories.get(CategoryMapper.Category.DIADEM);
                            rv.setAdapter(new StickerAdapter(getApplicationContext(), listDiadem, position, PhotoEditorActivity.this));
                            break;
                        case 3:
                            List<String> listEye = categories.get(CategoryMapper.Category.EYE);
                            rv.setAdapter(new StickerAdapter(getApplicationContext(), listEye, position, PhotoEditorActivity.this));
                            break;
                        case 4:
                            List<String> listGiddy = categories.get(CategoryMapper.Category.GIDDY);
                            rv.setAdapter(new StickerAdapter(getApplicationContext(), listGiddy, position, PhotoEditorActivity.this));
                            break;
                        case 5:
                            List<String> listGlasses = categories.get(CategoryMapper.Category.GLASSES);
                            rv.setAdapter(new StickerAdapter(getApplicationContext(), listGlasses, position, PhotoEditorActivity.this));
                            break;
                        case 6:
                            List<String> listTies = categories.get(CategoryMapper.Category.TIE);
                            rv.setAdapter(new StickerAdapter(getApplicationContext(), listTies, position, PhotoEditorActivity.this));
                            break;
                        case 7:
                            List<String> listHeard = categories.get(CategoryMapper.Category.HEARD);
                            rv.setAdapter(new StickerAdapter(getApplicationContext(), listHeard, position, PhotoEditorActivity.this));
                            break;
                        case 8:
                            List<String> listBitmojies = categories.get(CategoryMapper.Category.EMOJI);

                            rv.setAdapter(new StickerAdapter(getApplicationContext(), listBitmojies, position, PhotoEditorActivity.this));
                            break;
                        case 9:
                            List<String> listText = categories.get(CategoryMapper.Category.TEXT);
                            rv.setAdapter(new StickerAdapter(getApplicationContext(), listText, position, PhotoEditorActivity.this));
                            break;
                        case 10:
                            List<String> listOthers = categories.get(CategoryMapper.Category.OTHER);
                            rv.setAdapter(new StickerAdapter(getApplicationContext(), listOthers, position, PhotoEditorActivity.this));
                            break;
                        case 11:
                            List<String> listMuscle = categories.get(CategoryMapper.Category.MUSCLE);
                            rv.setAdapter(new StickerAdapter(getApplicationContext(), listMuscle, position, PhotoEditorActivity.this));
                            break;
                        case 12:
                            List<String> listTatoo = categories.get(CategoryMapper.Category.TATOO);
                            rv.setAdapter(new StickerAdapter(getApplicationContext(), listTatoo, position, PhotoEditorActivity.this));
                            break;
                    }
                }
                container.addView(rootView);
                return rootView;
            }

            @Override
            public boolean isViewFromObject(@NotNull View view, @NotNull Object object) {
                // Pairs with instantiateItem returning the root view, so a page matches its object
                // only when it is that same view.
                return view.equals(object);
            }

        };
    }

    /**
     * Stores the new mode before acting, so async tasks and callbacks started here already see it.
     * For example, the overlay slider only applies intensity while the mode is OVERLAY. Inline
     * tools swap panels immediately, list tools show their panel from an AsyncTask's
     * onPostExecute, and dialog tools get the current bitmap and report back through callbacks.
     * The final line clears the handled sticker for every mode, including NONE.
     */
    private void setMode(EditingTool editingTool) {
        currentMode = editingTool;
        switch (editingTool) {
            case NONE:
                break;
            case BRUSH:
                // showDrawBrush resets the colour list, sets brush size progress to 20 and selects
                // brush type 1 before the brush panel slides in.
                showDrawBrush();
                photoEditor.setBrushEnabled(true);
                slideDown(toolsList);
                slideUp(brushLayout);
                hideSaveControl();
                setBrushControlsVisible(true);
                // Re-anchors the photo container so its bottom sits on top of the brush panel
                // instead of the tool list. The top gap is 50 dp while the banner is shown and 0
                // when it is hidden. saveBrushEdit and onBackPressed later reconnect the bottom to
                // toolsList.
                ConstraintSet set = new ConstraintSet();
                set.clone(rootLayout);
                if (!PreferenceStore.isBannerHidden(getApplicationContext())) {
                    set.connect(photoViewWrap.getId(), ConstraintSet.TOP, rootLayout.getId(), ConstraintSet.TOP, DisplayUtils.dpToPx(getApplicationContext(), 50));
                } else {
                    set.connect(photoViewWrap.getId(), ConstraintSet.TOP, rootLayout.getId(), ConstraintSet.TOP, 0);
                }
                set.connect(photoViewWrap.getId(), ConstraintSet.LEFT, rootLayout.getId(), ConstraintSet.LEFT, 0);
                set.connect(photoViewWrap.getId(), ConstraintSet.BOTTOM, brushLayout.getId(), ConstraintSet.TOP, 0);
                set.connect(photoViewWrap.getId(), ConstraintSet.RIGHT, rootLayout.getId(), ConstraintSet.RIGHT, 0);
                set.applyTo(rootLayout);
                // Selects the same brush type that showDrawBrush chose above, then refits the
                // photo after the layout change.
                photoEditor.setBrushType(1);
                refreshPreviewDelayed();
                break;
            case TEXT:
                hideSaveControlDone();
                // Unlocks the sticker layer so text stickers can be moved. The add-text dialog
                // opens straight away, and addTextButton lets the user add more text later.
                photoEditorView.setLocked(false);
                showAddTextDialog();
                slideDown(toolsList);
                slideUp(textLayout);
                addTextButton.setVisibility(View.VISIBLE);
                break;
            case ADJUST:
                hideSaveControlDone();
                compareAdjustView.setVisibility(View.VISIBLE);
                // Creates a new adapter on each visit so the adjust values start from their
                // defaults. The first item is selected, and the values of all items are pushed
                // into the editor before the panel slides up.
                adjustAdapter = new AdjustAdapter(getApplicationContext(), this);
                adjustList.setAdapter(adjustAdapter);
                adjustAdapter.selectItem(0);
                photoEditor.setAdjustValues(adjustAdapter.getItems());
                slideUp(adjustLayout);
                slideDown(toolsList);
                break;
            case FILTER:
                hideSaveControlDone();
                // The filter panel only slides up in FilterLoadTask.onPostExecute, once the
                // thumbnails exist.
                new FilterLoadTask().execute();
                break;
            case STICKER:
                hideSaveControlDone();
                photoEditorView.setLocked(false);
                slideDown(toolsList);
                slideUp(stickerLayout);
                // Rebuilds the sticker pages 500 ms after the panel starts sliding. This lets the
                // pages pick up categories mapped after onCreate.
                new Handler(Looper.getMainLooper()).postDelayed(() -> resetStickerAdapter(), 500);
                break;
            case OVERLAY:
                hideSaveControlDone();
                new OverlayTask().execute();
                break;
            case INSTA:
                // Splash, blur, mosaic and insta first derive helper bitmaps on a background
                // thread, then open their dialogs. Colour, crop, beauty and body warper open
                // directly with the current bitmap.
                new InstaFilterTask().execute();
                break;
            case SPLASH:
                new SplashBlurTask(true).execute();
                break;
            case BLUR:
                new SplashBlurTask(false).execute();
                break;
            case MOSAIC:
                new MosaicTask().execute();
                break;
            case COLOR:
                ColorDialog.show(this, photoEditorView.getCurrentBitmap());
                break;
            case CROP:
                CropDialog.showDialog(this, this, photoEditorView.getCurrentBitmap());
                break;
            case BEAUTY:
                BeautyTool.show(this, photoEditorView.getCurrentBitmap(), this);
                break;
            case BODY_WARPER:
                BodyWarper.start(this, photoEditorView.getCurrentBitmap(), this);
                break;
        }
        photoEditorView.setHandlingSticker(null);
    }

    /**
     * Looks up every view and sets its initial state. The photo stays invisible until fitPhotoView
     * sizes it, and the loading overlay stays visible until setLoading(false). Listeners are wired
     * here, so this must run right after setContentView and before anything reads these fields.
     */
    private void initViews() {
        stickerListWrap = findViewById(R.id.wrapStickerList);
        photoEditorView = findViewById(R.id.photoEditorView);
        photoEditorView.setVisibility(View.INVISIBLE);
        toolsList = findViewById(R.id.rvConstraintTools);
        filterList = findViewById(R.id.rvFilterView);
        overlayList = findViewById(R.id.rvOverlayView);
        adjustList = findViewById(R.id.rvAdjustView);
        rootLayout = findViewById(R.id.rootView);
        filterLayout = findViewById(R.id.filterLayout);
        overlayLayout = findViewById(R.id.overlayLayout);
        adjustLayout = findViewById(R.id.adjustLayout);
        stickerLayout = findViewById(R.id.stickerLayout);
        textLayout = findViewById(R.id.textControl);
        stickerPager = findViewById(R.id.sticker_viewpaper);
        filterIntensitySeek = findViewById(R.id.filterIntensity);
        overlayIntensitySeek = findViewById(R.id.overlayIntensity);
        stickerAlphaSeek = findViewById(R.id.stickerAlpha);
        stickerAlphaSeek.setVisibility(View.GONE);
        brushLayout = findViewById(R.id.brushLayout);
        colorBrushListView = findViewById(R.id.rvColorBush);
        magicBrushListView = findViewById(R.id.rvMagicBush);
        photoViewWrap = findViewById(R.id.wrap_photo_view);
        drawText = findViewById(R.id.draw);
        magicBrushText = findViewById(R.id.brush_magic);
        eraseButton = findViewById(R.id.erase);
        undoButton = findViewById(R.id.undo);
        undoButton.setVisibility(View.GONE);
        redoButton = findViewById(R.id.redo);
        redoButton.setVisibility(View.GONE);
        blurText = findViewById(R.id.brush_blur);
        brushSizeSeek = findViewById(R.id.brushSize);
        eraseSizeSeek = findViewById(R.id.eraseSize);
        loadingView = findViewById(R.id.loadingView);
        loadingView.setVisibility(View.VISIBLE);
        TextView save = findViewById(R.id.save);
        saveControl = findViewById(R.id.saveControl);
        save.setOnClickListener(v -> onSaveClick(v));
        compareAdjustView = findViewById(R.id.compareAdjust);
        compareAdjustView.setOnTouchListener(compareTouchListener);
        compareAdjustView.setVisibility(View.GONE);
        compareFilterView = findViewById(R.id.compareFilter);
        compareFilterView.setOnTouchListener(compareTouchListener);
        compareFilterView.setVisibility(View.GONE);
        compareOverlayView = findViewById(R.id.compareOverlay);
        compareOverlayView.setOnTouchListener(compareTouchListener);
        compareOverlayView.setVisibility(View.GONE);
        findViewById(R.id.exitEditMode).setOnClickListener(v -> onExitClick(v));
        eraseButton.setOnClickListener(v -> onEraseClick(v));
        drawText.setOnClickListener(v -> onDrawClick(v));
        magicBrushText.setOnClickListener(v -> onMagicClick(v));
        blurText.setOnClickListener(v -> onBlurClick(v));
        // Progress maps directly to eraser size. Releasing the thumb calls enableEraser again, so
        // the eraser is the active tool after any size change.
        eraseSizeSeek.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                photoEditor.setEraseSize(progress);
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                photoEditor.enableEraser();
            }
        });
        brushSizeSeek.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // Adds 10 so the smallest brush is never 0. For example, progress 20, which the
                // brush show methods set, gives size 30.
                photoEditor.setBrushSize(progress + 10);
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
            }
        });
        stickerAlphaSeek.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // Writes progress straight into the selected sticker's alpha. onStickerSelected
                // reads getAlpha back into this bar, so both share the same range. With no sticker
                // selected the change is ignored.
                StickerItem item = photoEditorView.getCurrentSticker();
                if (item != null) {
                    item.setAlpha(progress);
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
            }
        });
        addStickerButton = findViewById(R.id.addNewSticker);
        addStickerButton.setVisibility(View.GONE);
        addStickerButton.setOnClickListener(v -> onAddStickerClick(v));
        addTextButton = findViewById(R.id.addNewText);
        addTextButton.setVisibility(View.GONE);
        addTextButton.setOnClickListener(v -> onAddTextClick(v));
        adjustLevelSeek = findViewById(R.id.adjustLevel);
        adjustLevelSeek.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // Normalises progress to the 0 to 1 range before applying it to the selected
                // adjust item. For example, progress 50 of max 100 applies 0.5. onAdjustSelected
                // performs the reverse mapping.
                adjustAdapter.getSelectedItem().apply(photoEditor, (float) progress / seekBar.getMax(), true);
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
            }
        });
        // Each icon pairs a drawable with an int and a name, and gets an action. Close deletes the
        // sticker, scale and rotate both use ZoomRotateAction, and flip mirrors horizontally.
        StickerIcon close = new StickerIcon(ContextCompat.getDrawable(PhotoEditorActivity.this, R.drawable.adm_pe_sticker_ic_close_white_18dp), 0, "REMOVE");
        close.setAction(new DeleteAction());
        StickerIcon scale = new StickerIcon(ContextCompat.getDrawable(PhotoEditorActivity.this, R.drawable.adm_pe_ic_sticker_ic_scale_black_18dp), 3, "ZOOM");
        scale.setAction(new ZoomRotateAction());
        StickerIcon flip = new StickerIcon(ContextCompat.getDrawable(PhotoEditorActivity.this, R.drawable.adm_pe_ic_sticker_ic_flip_black_18dp), 1, "FLIP");
        flip.setAction(new FlipHorizontallyAction());
        StickerIcon rotate = new StickerIcon(ContextCompat.getDrawable(PhotoEditorActivity.this, R.drawable.adm_pe_ic_rotate_black_18dp), 3, "ROTATE");
        rotate.setAction(new ZoomRotateAction());
        StickerIcon edit = new StickerIcon(ContextCompat.getDrawable(PhotoEditorActivity.this, R.drawable.adm_pe_ic_edit_black_18dp), 1, "EDIT");
        // Reuses ZoomAction but overrides the release step so it reports an edit to the sticker
        // listener, which lands in onStickerEdit below.
        edit.setAction(new ZoomAction() {
            @Override
            public void onActionUp(StickerView stickerView, MotionEvent event) {
                stickerView.getOnStickerOperationListener().onStickerEdit(stickerView.getCurrentSticker());
            }
        });
        StickerIcon center = new StickerIcon(ContextCompat.getDrawable(PhotoEditorActivity.this, R.drawable.adm_pe_ic_center_black_18dp), 2, "ALIGN_HORIZONTALLY");
        // Reuses FlipAction but overrides the release step to move the sticker horizontally until
        // its centre sits at half the view width. The vertical position is kept. For example,
        // width 1000 with centre x 300 translates by 200.
        center.setAction(new FlipAction() {
            @Override
            public void onActionUp(StickerView stickerView, MotionEvent event) {
                StickerItem sticker = stickerView.getCurrentSticker();
                sticker.getMatrix().postTranslate(stickerView.getWidth() / 2f - sticker.getCenter()[0], 0);
                stickerView.invalidate();
            }
        });
        photoEditorView.setIcons(Arrays.asList(close, scale, flip, edit, rotate, center));
        photoEditorView.setBackgroundColor(Color.BLACK);
        photoEditorView.setLocked(false);
        photoEditorView.setSnapEnabled(true);
        // Keeps the alpha slider visible only while a sticker is selected. It is hidden on an
        // empty touch, on delete and on unselect, and synced to the sticker's alpha on select.
        photoEditorView.setStickerListener(new StickerView.StickerListener() {
            @Override
            public void onEmptyTouch() {
                stickerAlphaSeek.setVisibility(View.GONE);
            }

            @Override
            public void onStickerZoom(StickerItem stickerItem) {

            }

            @Override
            public void onStickerFlip(StickerItem stickerItem) {

            }

            @Override
            public void onStickerDelete(StickerItem stickerItem) {
                stickerAlphaSeek.setVisibility(View.GONE);
            }

            @Override
            public void onStickerEdit(StickerItem stickerItem) {
                // Only text stickers are editable. The sticker is unlocked and deselected, and an
                // edit-mode fragment is opened with its existing text item.
                if (stickerItem instanceof TextSticker) {
                    stickerItem.setLocked(false);
                    photoEditorView.setHandlingSticker(null);
                    addTextFragment = AddTextFragment.newEditInstance(PhotoEditorActivity.this, ((TextSticker) stickerItem).getSticker());
                    addTextFragment.setListener(addTextListener = new AddTextFragment.AddTextListener() {
                        @Override
                        public void onCancel() {
                            photoEditorView.cancelEdit();
                        }

                        @Override
                        public void onDone(AddTextItem item) {
                            // Done removes the view's last handled sticker and adds a new
                            // TextSticker built from the edited item, so the edit replaces the old
                            // text instead of adding a second one. Cancel asks the view to cancel
                            // the edit.
                            photoEditorView.getStickers().remove(photoEditorView.getLastHandlingSticker());
                            photoEditorView.addSticker(new TextSticker(PhotoEditorActivity.this, item));
                        }
                    });
                }
            }

            @Override
            public void onStickerTouchedDown(StickerItem stickerItem) {
            }

            @Override
            public void onStickerDoubleTapped(StickerItem stickerItem) {
            }

            @Override
            public void onStickerSelected(StickerItem stickerItem) {
                stickerAlphaSeek.setVisibility(View.VISIBLE);
                stickerAlphaSeek.setProgress(stickerItem.getAlpha());
            }

            @Override
            public void onStickerUnselected(StickerItem stickerItem) {
                stickerAlphaSeek.setVisibility(View.GONE);
                stickerAlphaSeek.setProgress(stickerItem.getAlpha());
            }

            @Override
            public void onTouchBegan(float x, float y) {

            }

            @Override
            public void onTouchMoved(float x, float y) {

            }

            @Override
            public void onTouchEnded(float x, float y) {

            }
        });
        filterIntensitySeek.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // Progress 0 to 100 becomes intensity 0.0 to 1.0. For example, 70 gives 0.7.
                photoEditorView.setFilterIntensity(progress / 100.0f);
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
            }
        });
        overlayIntensitySeek.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // Shares the same intensity setter as the filter slider, but only acts while the
                // overlay tool is open. The filter slider's value therefore does not clash with
                // overlays.
                if (currentMode == EditingTool.OVERLAY) {
                    photoEditorView.setFilterIntensity(progress / 100.0f);
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
            }
        });
        Display display = getWindowManager().getDefaultDisplay();
        Point size = new Point();
        display.getSize(size);
        // Installs the first sticker pages and binds the tab strip to the same pager through
        // StickerPagerAdapter. A tab switches pages once it is half scrolled, which is the 0.5
        // threshold.
        stickerPager.setAdapter(createStickerAdapter());
        RecyclerTabLayout tabLayout = findViewById(R.id.recycler_tab_layout);
        tabLayout.setUpWithAdapter(new StickerPagerAdapter(stickerPager, getApplicationContext()));
        tabLayout.setPositionThreshold(0.5f);
        tabLayout.setBackgroundColor(ContextCompat.getColor(this, R.color.adm_pe_dark_grey_more));
    }

    /**
     * Entry point for other screens. It needs EditorConfig to exist, and otherwise only logs. It
     * requests read and write storage permissions, then starts the picker limited to one image
     * with no camera tile and no folder view.
     */
    public static void openPhotoPicker(Activity context) {
        if (EditorConfig.getInstance() == null) {
            Log.e("ADM", "init photo-editor module in Application class");
        } else {
            String[] perms = {Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE};
            PermissionUtils.requestPermissionsThen(context, perms, () -> {
                ImagePicker.ImagePickerBuilder picker = ImagePicker.create();
                picker.setMaxCount(1);
                picker.setShowCamera(false);
                picker.setShowFolders(false);
                picker.start(context);
            });
        }
    }

    /**
     * Replaces the whole pager adapter so every sticker page is rebuilt from the current category
     * map.
     */
    private void resetStickerAdapter() {
        stickerPager.setAdapter(createStickerAdapter());
    }

    /**
     * Toggles the three brush mode labels plus erase, undo and redo together. onCreate hides them,
     * and the brush tool shows them.
     */
    private void setBrushControlsVisible(boolean visible) {
        int visibility = visible ? View.VISIBLE : View.GONE;
        drawText.setVisibility(visibility);
        magicBrushText.setVisibility(visibility);
        blurText.setVisibility(visibility);
        eraseButton.setVisibility(visibility);
        undoButton.setVisibility(visibility);
        redoButton.setVisibility(visibility);
    }

    private void onMagicClick(View view) {
        showMagicBrush();
    }

    private void onBlurClick(View view) {
        showBlurBrush();
    }

    /**
     * Hides the add button and slides the sticker grid back up to pick another sticker.
     * onStickerImageSelected reverses both steps.
     */
    private void onAddStickerClick(View view) {
        addStickerButton.setVisibility(View.GONE);
        slideUp(stickerListWrap);
    }

    private void onAddTextClick(View view) {
        // Clears the current selection first, so the new text is not tied to an existing sticker.
        photoEditorView.setHandlingSticker(null);
        showAddTextDialog();
    }

    private void onSaveClick(View view) {
        // Saving starts only when the storage permission check passes. Otherwise nothing happens
        // here.
        if (PickerPermission.checkStoragePermission(PhotoEditorActivity.this)) {
            new SaveImageTask().execute();
        }
    }

    private void onExitClick(View view) {
        // Routes through onBackPressed, so an open tool closes its panel and the base screen shows
        // the discard dialog.
        onBackPressed();
    }

    private void onEraseClick(View view) {
        showEraser();
    }

    private void onDrawClick(View view) {
        showDrawBrush();
    }

    /**
     * Clears loading in both cases. On success, remote categories are mapped for the sticker pages
     * and the sample download is checked. On failure, the toast tells offline apart from other
     * problems and the activity finishes.
     */
    private void onAssetLoaded(AssetInfo asset) {
        setLoading(false);
        if (asset != null) {
            CategoryMapper.mapRemoteCategories(asset.getCategories());
            downloadSample(asset.getSampleUrl());
        } else {
            if (!ActivityUtils.isOnline(this)) {
                Toast.makeText(this, R.string.connection_failure, Toast.LENGTH_LONG).show();
            } else {
                Toast.makeText(this, R.string.unexpected_problem, Toast.LENGTH_LONG).show();
            }
            finish();
        }
    }

    // Hides the filtered GL layer while pressed so the original image shows through
    private boolean onCompareTouch(View v, MotionEvent event) {
        // Returning true on ACTION_DOWN keeps the rest of the gesture coming to this button. On
        // ACTION_UP the surface becomes opaque again, performClick fires and the event is released
        // by returning false.
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                photoEditorView.getGLSurfaceView().setAlpha(0.0f);
                break;
            case MotionEvent.ACTION_UP:
                photoEditorView.getGLSurfaceView().setAlpha(1.0f);
                v.performClick();
                return false;
        }
        return true;
    }

    /**
     * Called from the brush save button after setLoading(true), and clears that loading itself. It
     * disables the brush, hides the brush buttons, moves the panels and reconnects the photo's
     * bottom edge to the tool list. The current filter is applied to the bitmap before applyBrush
     * runs, and the photo is then refitted to the new layout.
     */
    private void saveBrushEdit() {
        photoEditor.setBrushEnabled(false);
        undoButton.setVisibility(View.GONE);
        redoButton.setVisibility(View.GONE);
        eraseButton.setVisibility(View.GONE);
        slideDown(brushLayout);
        slideUp(toolsList);
        ConstraintSet set = new ConstraintSet();
        set.clone(rootLayout);
        if (!PreferenceStore.isBannerHidden(getApplicationContext())) {
            set.connect(photoViewWrap.getId(), ConstraintSet.TOP, rootLayout.getId(), ConstraintSet.TOP, DisplayUtils.dpToPx(getApplicationContext(), 50));
        } else {
            set.connect(photoViewWrap.getId(), ConstraintSet.TOP, rootLayout.getId(), ConstraintSet.TOP, 0);
        }
        set.connect(photoViewWrap.getId(), ConstraintSet.LEFT, rootLayout.getId(), ConstraintSet.LEFT, 0);
        set.connect(photoViewWrap.getId(), ConstraintSet.BOTTOM, toolsList.getId(), ConstraintSet.TOP, 0);
        set.connect(photoViewWrap.getId(), ConstraintSet.RIGHT, rootLayout.getId(), ConstraintSet.RIGHT, 0);
        set.applyTo(rootLayout);
        photoEditorView.setImageSource(photoEditor.getCurrentFilter().apply(photoEditorView.getCurrentBitmap()));
        photoEditor.applyBrush();
        setLoading(false);
        refreshPreviewDelayed();
    }

    /**
     * Moves every tool panel below its own position. onCreate posts this call after layout because
     * slideDown reads getHeight, which is 0 before layout.
     */
    private void hidePanels() {
        slideDown(brushLayout);
        slideDown(adjustLayout);
        slideDown(filterLayout);
        slideDown(stickerLayout);
        slideDown(textLayout);
        slideDown(overlayLayout);
    }

    /**
     * Run 1000 ms after onCreate. The panels were transparent until then, so they do not flash
     * before hidePanels moves them off screen.
     */
    private void resetPanelAlpha() {
        brushLayout.setAlpha(1.0f);
        adjustLayout.setAlpha(1.0f);
        filterLayout.setAlpha(1.0f);
        stickerLayout.setAlpha(1.0f);
        textLayout.setAlpha(1.0f);
        overlayLayout.setAlpha(1.0f);
    }

    /**
     * A delta of zero or less stores its magnitude as the panel offset and stops. A positive delta
     * grows the stored panel height and passes the new total to the add-text fragment. For
     * example, a stored 0 and a delta of 600 give 600, then a delta of 50 gives 650. Positive
     * deltas arriving with no fragment are dropped.
     */
    private void applyKeyboardHeightDelta(int delta) {
        if (delta <= 0) {
            PreferenceStore.setPanelHeightOffset(getApplicationContext(), -delta);
            return;
        }
        if (addTextFragment != null) {
            addTextFragment.setKeyboardHeight(PreferenceStore.getPanelHeight(getApplicationContext()) + delta);
            PreferenceStore.setPanelHeight(getApplicationContext(), delta + PreferenceStore.getPanelHeight(getApplicationContext()));
        }
    }

    /**
     * The callback target used by onToolSelected once an interstitial closes.
     */
    private void setModeAfterAd(EditingTool editingTool) {
        setMode(editingTool);
    }

    private void exitEditor() {
        // Setting the mode to null makes any later onBackPressed return at once while the activity
        // finishes.
        currentMode = null;
        finish();
    }

    private void onDiscardConfirmed(DialogInterface dialog, int which) {
        // Shows the interstitial first when one was built, and exits once it closes. Otherwise it
        // exits at once.
        if (interstitialAd != null) {
            interstitialAd.show(() -> exitEditor());
        } else {
            exitEditor();
        }
    }

    /**
     * Scales the photo to the aspect of the GL render viewport inside photoViewWrap. If full
     * screen width gives a height that fits, the view matches the width and wraps its height.
     * Otherwise the width shrinks to fit the container height. For example, a 1080 wide screen
     * with a 1000x1500 viewport gives 1620. With a container 1400 high, that is too tall, so the
     * width becomes 1400 * 1000 / 1500, which is 933. Either branch makes the view visible, and
     * loading is cleared even after an exception.
     */
    private void fitPhotoView() {
        try {
            Display display = getWindowManager().getDefaultDisplay();
            Point size = new Point();
            display.getSize(size);
            int photoWidth = size.x;
            int photoViewHeight = photoViewWrap.getHeight();
            int actualWidth = photoEditorView.getGLSurfaceView().getRenderViewport().width;
            float actualHeight = photoEditorView.getGLSurfaceView().getRenderViewport().height;
            int fitHeight = (int) (photoWidth * actualHeight / actualWidth);
            if (fitHeight <= photoViewHeight) {
                RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                lp.addRule(RelativeLayout.CENTER_IN_PARENT);
                photoEditorView.setLayoutParams(lp);
                photoEditorView.setVisibility(View.VISIBLE);
            } else {
                RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams((int) (photoViewHeight * (float) actualWidth / actualHeight), ViewGroup.LayoutParams.MATCH_PARENT);
                lp.addRule(RelativeLayout.CENTER_IN_PARENT);
                photoEditorView.setLayoutParams(lp);
                photoEditorView.setVisibility(View.VISIBLE);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        setLoading(false);
    }

    private void loadAssets() {
        setLoading(true);
        // The loader calls back into onAssetLoaded with null on failure, and loading stays on
        // until then.
        AssetInfoLoaderUtil.load(this, asset -> onAssetLoaded(asset));
    }

    // Shows an interstitial before every adInterval-th tool selection
    @Override
    public void onToolSelected(EditingTool editingTool) {
        ++actionCount;
        // For example, with adInterval 5, selections 1 to 4 open the tool directly, while the 5th
        // and 10th wait for the interstitial to close. Without an interstitial request, every
        // selection opens the tool directly.
        if (interstitialAd != null && actionCount % adInterval == 0) {
            interstitialAd.show(() -> setModeAfterAd(editingTool));
        } else {
            setMode(editingTool);
        }
    }

    /**
     * Shows only the eraser size slider and marks all three brush labels unselected.
     * setProgress(20) calls the erase listener, and so setEraseSize, only when the progress value
     * actually changes, as SeekBar fires no callback for an unchanged value.
     */
    public void showEraser() {
        brushSizeSeek.setVisibility(View.GONE);
        colorBrushListView.setVisibility(View.GONE);
        eraseSizeSeek.setVisibility(View.VISIBLE);
        magicBrushListView.setVisibility(View.GONE);
        drawText.setBackgroundResource(0);
        drawText.setTextColor(ContextCompat.getColor(this, R.color.adm_pe_unselected_color));
        magicBrushText.setBackgroundResource(0);
        magicBrushText.setTextColor(ContextCompat.getColor(this, R.color.adm_pe_unselected_color));
        blurText.setBackgroundResource(0);
        blurText.setTextColor(ContextCompat.getColor(this, R.color.adm_pe_unselected_color));
        eraseButton.setImageResource(R.drawable.adm_pe_erase_selected);
        photoEditor.enableEraser();
        eraseSizeSeek.setProgress(20);
    }

    /**
     * Always restarts on the first magic brush: that item is handed to the editor with brush type
     * 3, and the list selection and scroll go back to position 0 to match. Brush size is not reset
     * here.
     */
    public void showMagicBrush() {
        brushSizeSeek.setVisibility(View.VISIBLE);
        colorBrushListView.setVisibility(View.GONE);
        eraseSizeSeek.setVisibility(View.GONE);
        magicBrushListView.setVisibility(View.VISIBLE);
        eraseButton.setImageResource(R.drawable.adm_pe_erase);
        magicBrushText.setBackground(ContextCompat.getDrawable(this, R.drawable.adm_pe_border_bottom));
        magicBrushText.setTextColor(ContextCompat.getColor(this, R.color.adm_pe_white));
        drawText.setBackgroundResource(0);
        drawText.setTextColor(ContextCompat.getColor(this, R.color.adm_pe_unselected_color));
        blurText.setBackgroundResource(0);
        blurText.setTextColor(ContextCompat.getColor(this, R.color.adm_pe_unselected_color));
        photoEditor.setBrushItem(MagicBrushAdapter.loadBrushes(getApplicationContext()).get(0));
        photoEditor.setBrushType(3);
        photoEditor.setBrushEnabled(true);
        MagicBrushAdapter adapter = (MagicBrushAdapter) magicBrushListView.getAdapter();
        if (adapter != null) {
            adapter.setSelectedPosition(0);
        }
        magicBrushListView.scrollToPosition(0);
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
    }

    /**
     * showSaveControl and showSaveControlDone both make the save bar visible. hideSaveControl and
     * hideSaveControlDone both make it gone.
     */
    public void showSaveControl() {
        this.saveControl.setVisibility(View.VISIBLE);
    }

    public void showSaveControlDone() {
        this.saveControl.setVisibility(View.VISIBLE);
    }

    public void hideSaveControl() {
        this.saveControl.setVisibility(View.GONE);
    }

    public void hideSaveControlDone() {
        this.saveControl.setVisibility(View.GONE);
    }

    @Override
    public void onStopViewChange(ViewType viewType) {
        Log.d("PhotoEditorActivity", "onStopViewChangeListener() called with: viewType = [" + viewType + "]");
    }

    public void refreshPreviewDelayed() {
        // The 300 ms delay lets the new bitmap or constraint change reach layout and the GL
        // viewport before fitPhotoView measures them.
        photoEditorView.postDelayed(() -> fitPhotoView(), 300);
    }

    @Override
    public void onBitmapApplied(@NotNull Bitmap bitmap) {
        photoEditorView.setImageSource(bitmap);
        currentMode = EditingTool.NONE;
    }

    @Override
    public void onBitmapResult(Bitmap bitmap) {
        photoEditorView.setImageSource(bitmap);
        currentMode = EditingTool.NONE;
    }

    @Override
    public void onResult(Bitmap bitmap) {
        // Also refits the photo, because the returned bitmap may have different dimensions.
        photoEditorView.setImageSource(bitmap);
        currentMode = EditingTool.NONE;
        refreshPreviewDelayed();
    }

    // Blocks touches on the window while the loading overlay is shown
    public void setLoading(boolean loading) {
        if (loading) {
            // The window-level flag also blocks the back button area's touches and the panels
            // until setLoading(false) clears it.
            getWindow().setFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE, WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
            loadingView.setVisibility(View.VISIBLE);
        } else {
            getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
            loadingView.setVisibility(View.GONE);
        }
    }

    @Override
    public void onViewRemoved(@NotNull ViewType viewType, int numberOfAddedViews) {
        Log.d("PhotoEditorActivity", "onRemoveViewListener() called with: viewType = [" + viewType + "], numberOfAddedViews = [" + numberOfAddedViews + "]");
    }

    @Override
    public void onBitmapUpdate(Bitmap bitmap) {
        photoEditorView.setImageSource(bitmap);
        currentMode = EditingTool.NONE;
    }

    @Override
    public void onAdjustSelected(@NotNull AdjustAdapter.AdjustItem item) {
        Log.d("PhotoEditorActivity", "onAdjustSelected " + item.value + " " + adjustLevelSeek.getMax());
        // The reverse of the adjust slider mapping. For example, a value of 0.5 with max 100 sets
        // progress 50, and that change reapplies the value through the slider listener.
        adjustLevelSeek.setProgress((int) (item.value * adjustLevelSeek.getMax()));
    }

    @Override
    public void onBitmapSet(Bitmap bitmap) {
        this.photoEditorView.setImageSource(bitmap);
        this.currentMode = EditingTool.NONE;
    }

    /**
     * Serves both the filter and the overlay lists. Both sliders reset to their defaults. In
     * overlay mode the 0.7 intensity is also set directly on the GL view, because setProgress(70)
     * on a bar already at 70 fires no listener. It also overrides the 1.0 that the filter slider's
     * reset may apply.
     */
    @Override
    public void onFilterSelected(String filter) {
        photoEditor.setFilter(filter);
        this.filterIntensitySeek.setProgress(100);
        this.overlayIntensitySeek.setProgress(70);
        if (this.currentMode == EditingTool.OVERLAY) {
            this.photoEditorView.getGLSurfaceView().setFilterIntensity(0.7f);
        }
    }

    @Override
    public void onCropped(Bitmap bitmap) {
        // A crop changes the image size, so the view is refitted after the swap.
        photoEditorView.setImageSource(bitmap);
        currentMode = EditingTool.NONE;
        refreshPreviewDelayed();
    }

    @Override
    public void onStickerImageSelected(Bitmap bitmap) {
        // Wraps the picked image in a drawable sticker, then hides the grid and shows the add
        // button. onBackPressed checks that button's visibility to decide how far back to go.
        photoEditorView.addSticker(new BitmapSticker(new BitmapDrawable(getResources(), bitmap)));
        slideDown(stickerListWrap);
        addStickerButton.setVisibility(View.VISIBLE);
    }

    @Override
    public void onBrushSelected(BrushItem brushItem) {
        // Called by MagicBrushAdapter when a magic brush is tapped.
        photoEditor.setBrushItem(brushItem);
    }

    @Override
    public void onViewCountChanged(int count) {
        Log.d("PhotoEditorActivity", "onRemoveViewListener() called with: numberOfAddedViews = [" + count + "]");
    }

    @Override
    public void onViewAdded(@NotNull ViewType viewType, int numberOfAddedViews) {
        Log.d("PhotoEditorActivity", "onAddViewListener() called with: viewType = [" + viewType + "], numberOfAddedViews = [" + numberOfAddedViews + "]");
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // For request code 123 with RESULT_OK, the image is decoded from the returned content URI
        // and downscaled so its longer side is at most 1280. For example, 4000x3000 gives a scale
        // of 3.125 and becomes 1280x960. Images already within 1280 keep their size. Any other
        // result code closes the editor.
        if (requestCode == 123) {
            if (resultCode == Activity.RESULT_OK) {
                try {
                    InputStream input = getContentResolver().openInputStream(data.getData());
                    Bitmap bitmap = BitmapFactory.decodeStream(input);
                    input.close();
                    float width = bitmap.getWidth();
                    float height = bitmap.getHeight();
                    float scale = Math.max(width / 1280f, height / 1280f);
                    if (scale > 1.0f) {
                        bitmap = Bitmap.createScaledBitmap(bitmap, (int) (width / scale), (int) (height / scale), false);
                    }
                    // Opens a second stream, because the first one was consumed by decoding. The
                    // EXIF orientation is read from it, and the bitmap is rotated to match.
                    InputStream exifInput = getContentResolver().openInputStream(data.getData());
                    ExifInterface exif = new ExifInterface(exifInput);
                    exifInput.close();
                    int orientation = exif.getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_NORMAL);
                    Bitmap rotated = DisplayUtils.rotateBitmap(bitmap, orientation);
                    // The unrotated bitmap is freed only when rotation produced a new object.
                    if (rotated != bitmap) {
                        bitmap.recycle();
                        bitmap = rotated;
                    }
                    photoEditorView.setImageSource(bitmap);
                    refreshPreviewDelayed();
                } catch (Exception e) {
                    e.printStackTrace();
                    ToastUtils.showError(this, getString(R.string.adm_pe_error_cannot_open_image));
                }
            } else {
                finish();
            }
        } else if (requestCode == 10001) {
            if (resultCode == Activity.RESULT_OK) {
                finish();
            }
        }
    }

    @Override
    public void onBackPressed() {
        // With currentMode null, after exitEditor, back is ignored. Exceptions thrown while
        // closing a panel are printed and swallowed.
        if (currentMode != null) {
            try {
                switch (currentMode) {
                    case BRUSH:
                        // Same layout reset as saveBrushEdit, but the current filter is not
                        // applied to the bitmap first. applyBrush still runs on the strokes drawn.
                        slideDown(brushLayout);
                        slideUp(toolsList);
                        showSaveControl();
                        undoButton.setVisibility(View.GONE);
                        redoButton.setVisibility(View.GONE);
                        eraseButton.setVisibility(View.GONE);
                        photoEditor.setBrushEnabled(false);
                        ConstraintSet set = new ConstraintSet();
                        set.clone(rootLayout);
                        if (!PreferenceStore.isBannerHidden(getApplicationContext())) {
                            set.connect(photoViewWrap.getId(), ConstraintSet.TOP, rootLayout.getId(), ConstraintSet.TOP, DisplayUtils.dpToPx(getApplicationContext(), 50));
                        } else {
                            set.connect(photoViewWrap.getId(), ConstraintSet.TOP, rootLayout.getId(), ConstraintSet.TOP, 0);
                        }
                        set.connect(photoViewWrap.getId(), ConstraintSet.LEFT, rootLayout.getId(), ConstraintSet.LEFT, 0);
                        set.connect(photoViewWrap.getId(), ConstraintSet.BOTTOM, toolsList.getId(), ConstraintSet.TOP, 0);
                        set.connect(photoViewWrap.getId(), ConstraintSet.RIGHT, rootLayout.getId(), ConstraintSet.RIGHT, 0);
                        set.applyTo(rootLayout);
                        photoEditor.applyBrush();
                        showSaveControlDone();
                        currentMode = EditingTool.NONE;
                        refreshPreviewDelayed();
                        return;
                    case TEXT:
                        // Backing out of text removes every sticker on the layer, not only the
                        // text added in this session, and then relocks the layer.
                        if (!photoEditorView.getStickers().isEmpty()) {
                            photoEditorView.getStickers().clear();
                            photoEditorView.setHandlingSticker(null);
                        }
                        slideDown(textLayout);
                        addTextButton.setVisibility(View.GONE);
                        photoEditorView.setHandlingSticker(null);
                        slideUp(toolsList);
                        photoEditorView.setLocked(true);
                        showSaveControlDone();
                        currentMode = EditingTool.NONE;
                        return;
                    case ADJUST:
                        // An empty filter name resets the editor's filter, so unsaved adjust,
                        // filter or overlay previews are dropped.
                        photoEditor.setFilter("");
                        compareAdjustView.setVisibility(View.GONE);
                        slideDown(adjustLayout);
                        slideUp(toolsList);
                        showSaveControlDone();
                        currentMode = EditingTool.NONE;
                        return;
                    case FILTER:
                        slideDown(filterLayout);
                        slideUp(toolsList);
                        showSaveControlDone();
                        photoEditor.setFilter("");
                        compareFilterView.setVisibility(View.GONE);
                        filterBitmaps.clear();
                        if (filterList.getAdapter() != null) {
                            filterList.getAdapter().notifyDataSetChanged();
                        }
                        currentMode = EditingTool.NONE;
                        return;
                    case STICKER:
                        // With stickers placed and the grid hidden, back clears all stickers and
                        // closes the tool. With stickers placed and the grid open, back only hides
                        // the grid, so the mode stays STICKER. With no stickers, back closes the
                        // tool and locks the layer.
                        if (photoEditorView.getStickers().size() > 0) {
                            if (addStickerButton.getVisibility() == View.VISIBLE) {
                                photoEditorView.getStickers().clear();
                                addStickerButton.setVisibility(View.GONE);
                                photoEditorView.setHandlingSticker(null);
                                slideUp(stickerListWrap);
                                slideDown(stickerLayout);
                                slideUp(toolsList);
                                currentMode = EditingTool.NONE;
                            } else {
                                slideDown(stickerListWrap);
                                addStickerButton.setVisibility(View.VISIBLE);
                            }
                        } else {
                            slideUp(stickerListWrap);
                            slideDown(stickerLayout);
                            addStickerButton.setVisibility(View.GONE);
                            photoEditorView.setHandlingSticker(null);
                            slideUp(toolsList);
                            photoEditorView.setLocked(true);
                            currentMode = EditingTool.NONE;
                        }
                        showSaveControlDone();
                        return;
                    case OVERLAY:
                        photoEditor.setFilter("");
                        compareOverlayView.setVisibility(View.GONE);
                        overlayBitmaps.clear();
                        slideUp(toolsList);
                        slideDown(overlayLayout);
                        showSaveControlDone();
                        overlayList.getAdapter().notifyDataSetChanged();
                        currentMode = EditingTool.NONE;
                        return;
                    // The base screen and every dialog-based tool ask before discarding. A dialog
                    // tool keeps its mode until its result callback resets it, so back in that
                    // state also leads here.
                    case NONE:
                    case MOSAIC:
                    case CROP:
                    case BEAUTY:
                    case SPLASH:
                    case BLUR:
                    case INSTA:
                    case COLOR:
                    case BODY_WARPER:
                        showDiscardDialog();
                        return;
                    default:
                        super.onBackPressed();
                        return;
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        // Each close button reuses onBackPressed, so closing a panel behaves exactly like pressing
        // back in that mode.
        if (id == R.id.imgCloseAdjust || id == R.id.imgCloseBrush || id == R.id.imgCloseFilter || id == R.id.imgCloseOverlay || id == R.id.imgCloseSticker || id == R.id.imgCloseText) {
            showSaveControlDone();
            onBackPressed();
        } else if (id == R.id.imgSaveAdjust) {
            // Adjust, filter and overlay saves capture the rendered image in ApplyEffectTask. The
            // panel closes and the mode resets right away, while the task keeps the window blocked
            // until the capture arrives.
            new ApplyEffectTask().execute();
            compareAdjustView.setVisibility(View.GONE);
            slideDown(adjustLayout);
            slideUp(toolsList);
            showSaveControlDone();
            currentMode = EditingTool.NONE;
        } else if (id == R.id.imgSaveBrush) {
            setLoading(true);
            // onClick already runs on the UI thread, so runOnUiThread executes saveBrushEdit at
            // once, before the save bar is shown.
            runOnUiThread(() -> saveBrushEdit());
            showSaveControlDone();
            currentMode = EditingTool.NONE;
        } else if (id == R.id.imgSaveFilter) {
            new ApplyEffectTask().execute();
            compareFilterView.setVisibility(View.GONE);
            slideDown(filterLayout);
            slideUp(toolsList);
            showSaveControlDone();
            currentMode = EditingTool.NONE;
        } else if (id == R.id.imgSaveOverlay) {
            new ApplyEffectTask().execute();
            slideDown(overlayLayout);
            slideUp(toolsList);
            compareOverlayView.setVisibility(View.GONE);
            showSaveControlDone();
            currentMode = EditingTool.NONE;
        } else if (id == R.id.imgSaveSticker) {
            photoEditorView.setHandlingSticker(null);
            photoEditorView.setLocked(true);
            stickerAlphaSeek.setVisibility(View.GONE);
            addStickerButton.setVisibility(View.GONE);
            // A flattened image is requested only when stickers exist. An empty layer just closes
            // the panel.
            if (!photoEditorView.getStickers().isEmpty()) {
                new StickerSaveTask().execute();
            }
            slideUp(stickerListWrap);
            slideDown(stickerLayout);
            slideUp(toolsList);
            showSaveControlDone();
            currentMode = EditingTool.NONE;
        } else if (id == R.id.imgSaveText) {
            photoEditorView.setHandlingSticker(null);
            photoEditorView.setLocked(true);
            addTextButton.setVisibility(View.GONE);
            if (!photoEditorView.getStickers().isEmpty()) {
                new StickerSaveTask().execute();
            }
            slideDown(textLayout);
            slideUp(toolsList);
            showSaveControlDone();
            currentMode = EditingTool.NONE;
        } else if (id == R.id.redo) {
            photoEditor.redo();
        } else if (id == R.id.undo) {
            photoEditor.undo();
        }
    }

    @SuppressLint("InlinedApi")
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Order matters here. Views must exist before the adapters and EditorController are wired,
        // CGENativeLibrary gets its asset loader before any filter runs, and the photo load and
        // asset fetch start last.
        setFullScreen();
        setContentView(R.layout.adm_pe_activity_edit_image);
        initViews();
        CGENativeLibrary.setLoadImageCallback(loadImageCallback, null);
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
            // Below Android O, the soft keyboard does not resize or pan the layout. Its height
            // instead comes from the keyboard observer through applyKeyboardHeightDelta.
            getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_NOTHING);
        }
        toolsList.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        toolsList.setAdapter(this.toolListAdapter);
        filterList.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        filterList.setHasFixedSize(true);
        overlayList.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        overlayList.setHasFixedSize(true);
        adjustList.setLayoutManager(new GridLayoutManager(this, 4));
        adjustList.setHasFixedSize(true);
        adjustAdapter = new AdjustAdapter(getApplicationContext(), this);
        adjustList.setAdapter(adjustAdapter);
        colorBrushListView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        colorBrushListView.setHasFixedSize(true);
        colorBrushListView.setAdapter(new ColorAdapter(getApplicationContext(), this));
        magicBrushListView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        magicBrushListView.setHasFixedSize(true);
        magicBrushListView.setAdapter(new MagicBrushAdapter(getApplicationContext(), this));
        EditorController.Builder builder = new EditorController.Builder(this, photoEditorView);
        builder.setSaveEnabled(true);
        // The controller renders into photoEditorView and reports view and bitmap events back to
        // this activity through setCallback.
        photoEditor = builder.build();
        photoEditor.setCallback(this);
        setBrushControlsVisible(false);
        // The panels start transparent so they stay unseen until hidePanels has moved them below
        // their positions after layout.
        brushLayout.setAlpha(0);
        adjustLayout.setAlpha(0);
        filterLayout.setAlpha(0);
        stickerLayout.setAlpha(0);
        textLayout.setAlpha(0);
        overlayLayout.setAlpha(0);
        findViewById(R.id.activitylayout).post(() -> hidePanels());
        new Handler(Looper.getMainLooper()).postDelayed(() -> resetPanelAlpha(), 1000);
        // The panel height is reset on every creation, so deltas from the keyboard observer
        // accumulate from 0.
        PreferenceStore.setPanelHeight(getApplicationContext(), 0);
        keyboardObserver = new KeyboardHeightObserver(this);
        keyboardObserver.setListener(value -> applyKeyboardHeightDelta(value));
        if (PreferenceStore.isBannerHidden(getApplicationContext())) {
            ConstraintLayout.LayoutParams lp = (ConstraintLayout.LayoutParams) photoViewWrap.getLayoutParams();
            // With no banner, only a 5 dp top margin is kept above the photo.
            lp.topMargin = DisplayUtils.dpToPx(getApplicationContext(), 5);
        }
        Bundle extra = getIntent().getExtras();
        // The photo URI travels as the parcelable extra SELECTED_PHOTOS. With no extras, no photo
        // is loaded here.
        if (extra != null) {
            new LoadPhotoTask().execute(new Uri[]{extra.getParcelable("SELECTED_PHOTOS")});
        }
        new Handler(Looper.getMainLooper()).post(() -> initScrollIndicator());
        initModule();
        loadAssets();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Clears the loader registered in onCreate so the library keeps no reference to this
        // activity's callback.
        CGENativeLibrary.setLoadImageCallback(null, null);
    }

    @Override
    public void onPause() {
        super.onPause();
        // The observer is stopped here and restarted in onResume, so it runs only while the activity
        // is in the foreground.
        keyboardObserver.stop();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    @Override
    public void onResume() {
        super.onResume();
        keyboardObserver.start();
    }

    public void slideDown(View layout) {
        // Animates from 0 to the view's own height, so the view ends exactly one height below its
        // laid-out spot. slideUp starts from that offset, so calling it on an already visible view
        // makes it jump down and rise again.
        ObjectAnimator.ofFloat(layout, "translationY", 0.0f, layout.getHeight()).start();
    }

    public void slideUp(View layout) {
        ObjectAnimator.ofFloat(layout, "translationY", layout.getHeight(), 0.0f).start();
    }

    @Override
    public void onStartViewChange(@NotNull ViewType viewType) {
        Log.d("PhotoEditorActivity", "onStartViewChangeListener() called with: viewType = [" + viewType + "]");
    }

    /**
     * Each call creates a new fragment. Cancel leaves the text tool only when no sticker exists
     * yet, and Done adds the entered text as a new sticker.
     */
    public void showAddTextDialog() {
        addTextFragment = AddTextFragment.newInstance(this);
        addTextFragment.setListener(addTextListener = new AddTextFragment.AddTextListener() {
            @Override
            public void onCancel() {
                if (photoEditorView.getStickers().isEmpty()) {
                    onBackPressed();
                }
            }

            @Override
            public void onDone(AddTextItem item) {
                photoEditorView.addSticker(new TextSticker(getApplicationContext(), item));
            }
        });
    }

    /**
     * Blur mode reuses the colour list and resets it to position 0, selects brush type 2, and sets
     * size progress 20, which gives brush size 30 through the size listener.
     */
    public void showBlurBrush() {
        brushSizeSeek.setVisibility(View.VISIBLE);
        colorBrushListView.setVisibility(View.VISIBLE);
        ColorAdapter adapter = (ColorAdapter) colorBrushListView.getAdapter();
        if (adapter != null) {
            adapter.setSelectedPosition(0);
        }
        colorBrushListView.scrollToPosition(0);
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
        eraseSizeSeek.setVisibility(View.GONE);
        magicBrushListView.setVisibility(View.GONE);
        eraseButton.setImageResource(R.drawable.adm_pe_erase);
        magicBrushText.setBackgroundResource(0);
        magicBrushText.setTextColor(ContextCompat.getColor(this, R.color.adm_pe_unselected_color));
        drawText.setBackgroundResource(0);
        drawText.setTextColor(ContextCompat.getColor(this, R.color.adm_pe_unselected_color));
        blurText.setBackground(ContextCompat.getDrawable(this, R.drawable.adm_pe_border_bottom));
        blurText.setTextColor(ContextCompat.getColor(this, R.color.adm_pe_white));
        photoEditor.setBrushType(2);
        photoEditor.setBrushEnabled(true);
        brushSizeSeek.setProgress(20);
    }

    @Override
    public void onColorSelected(String colorCode) {
        // Color.parseColor accepts strings such as #RRGGBB and throws IllegalArgumentException for
        // unknown formats.
        photoEditor.setBrushColor(Color.parseColor(colorCode));
    }

    /**
     * Plain drawing always starts on the first colour, brush type 1 and size progress 20.
     */
    public void showDrawBrush() {
        brushSizeSeek.setVisibility(View.VISIBLE);
        colorBrushListView.setVisibility(View.VISIBLE);
        colorBrushListView.scrollToPosition(0);
        ColorAdapter colorAdapter = (ColorAdapter) colorBrushListView.getAdapter();
        if (colorAdapter != null) {
            colorAdapter.setSelectedPosition(0);
        }
        if (colorAdapter != null) {
            colorAdapter.notifyDataSetChanged();
        }
        eraseSizeSeek.setVisibility(View.GONE);
        magicBrushListView.setVisibility(View.GONE);
        eraseButton.setImageResource(R.drawable.adm_pe_erase);
        magicBrushText.setBackgroundResource(0);
        magicBrushText.setTextColor(ContextCompat.getColor(this, R.color.adm_pe_unselected_color));
        drawText.setBackground(ContextCompat.getDrawable(this, R.drawable.adm_pe_border_bottom));
        drawText.setTextColor(ContextCompat.getColor(this, R.color.adm_pe_white));
        blurText.setBackgroundResource(0);
        blurText.setTextColor(ContextCompat.getColor(this, R.color.adm_pe_unselected_color));
        photoEditor.setBrushType(1);
        photoEditor.setBrushEnabled(true);
        brushSizeSeek.setProgress(20);
    }

    /**
     * Writes the current bitmap to shared media, named after the current time in milliseconds, on
     * a background thread. An IOException is logged and produces null, which leads to the error
     * toast. Success opens the share screen with request code 10001.
     */
    class SaveImageTask extends AsyncTask<Void, String, Uri> {
        @Override
        public Uri doInBackground(Void... voids) {
            try {
                return ImageFileUtil.saveBitmap(PhotoEditorActivity.this, photoEditorView.getCurrentBitmap(), Long.toString(System.currentTimeMillis()), ImageFileUtil.createMediaValues(PhotoEditorActivity.this, "image/*"));
            } catch (IOException e) {
                Log.e("PhotoEditorActivity", "", e);
            }
            return null;
        }

        @Override
        public void onPreExecute() {
            setLoading(true);
        }

        @Override
        public void onPostExecute(Uri uri) {
            setLoading(false);
            if (uri == null) {
                Toast.makeText(getApplicationContext(), R.string.adm_pe_something_went_wrong, Toast.LENGTH_LONG).show();
            } else {
                Intent intent = new Intent(PhotoEditorActivity.this, SaveAndShareActivity.class);
                intent.putExtra("uri_key", uri);
                startActivityForResult(intent, 10001);
            }
        }
    }

    /**
     * Same 1280 downscale and EXIF rotation as the picker result path, but run off the main thread
     * for the URI passed from the intent. Any exception gives null and an error toast.
     */
    class LoadPhotoTask extends AsyncTask<Uri, Bitmap, Bitmap> {
        @Override
        public Bitmap doInBackground(Uri... uris) {
            try {
                Uri uri = uris[0];
                Bitmap bitmap = MediaStore.Images.Media.getBitmap(getContentResolver(), uri);
                float width = bitmap.getWidth();
                float height = bitmap.getHeight();
                float scale = Math.max(width / 1280f, height / 1280f);
                if (scale > 1.0f) {
                    bitmap = Bitmap.createScaledBitmap(bitmap, (int) (width / scale), (int) (height / scale), false);
                }
                InputStream exifInput = getContentResolver().openInputStream(uri);
                ExifInterface exif = new ExifInterface(exifInput);
                exifInput.close();
                int orientation = exif.getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_NORMAL);
                Bitmap rotated = DisplayUtils.rotateBitmap(bitmap, orientation);
                // Returns rotated in both cases, which is the same object when no rotation was
                // needed. The original is freed only when a new bitmap replaced it.
                if (rotated != bitmap) {
                    bitmap.recycle();
                }
                return rotated;
            } catch (Exception e) {
                e.printStackTrace();
            }
            return null;
        }

        @Override
        public void onPreExecute() {
            setLoading(true);
        }

        @Override
        public void onPostExecute(Bitmap bitmap) {
            if (bitmap == null) {
                ToastUtils.showError(PhotoEditorActivity.this, getString(R.string.adm_pe_error_cannot_open_image));
            }
            photoEditorView.setImageSource(bitmap);
            refreshPreviewDelayed();
        }
    }

    class StickerSaveTask extends AsyncTask<Void, Void, Bitmap> {
        @Override
        public void onPreExecute() {
            // The GL surface is made transparent and touches are blocked until onPostExecute
            // restores both.
            photoEditorView.getGLSurfaceView().setAlpha(0.0f);
            setLoading(true);
        }

        @Override
        public Bitmap doInBackground(Void... voids) {
            // A one-element array lets the callback lambda store the result. The inner loop polls
            // every 100 ms until the bitmap arrives, and an exception from requestBitmap makes the
            // outer loop issue a new request.
            final Bitmap[] bmp = {null};
            while (bmp[0] == null) {
                try {
                    photoEditor.requestBitmap(bitmap -> bmp[0] = bitmap);
                    while (bmp[0] == null) {
                        try {
                            Thread.sleep(100);
                        } catch (InterruptedException e) {
                            e.printStackTrace();
                        }
                    }
                } catch (Exception e) {
                }
            }
            return bmp[0];
        }

        @Override
        public void onPostExecute(Bitmap bitmap) {
            // Clearing the sticker list after the returned bitmap becomes the source leaves only
            // that bitmap on screen.
            photoEditorView.setImageSource(bitmap);
            photoEditorView.getStickers().clear();
            photoEditorView.getGLSurfaceView().setAlpha(1.0f);
            setLoading(false);
            refreshPreviewDelayed();
        }
    }

    class ApplyEffectTask extends AsyncTask<Void, Void, Bitmap> {
        @Override
        public void onPreExecute() {
            setLoading(true);
        }

        /**
         * Uses the same polling pattern as StickerSaveTask, but with a single capture request and
         * no retry.
         */
        @Override
        public Bitmap doInBackground(Void... voids) {
            final Bitmap[] bmp = {null};
            photoEditorView.captureBitmap(bitmap -> bmp[0] = bitmap);
            while (bmp[0] == null) {
                try {
                    Thread.sleep(100);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            }
            return bmp[0];
        }

        @Override
        public void onPostExecute(Bitmap bitmap) {
            photoEditorView.setImageSource(bitmap);
            // The captured bitmap becomes the source and the effect name is cleared, so the new
            // source is shown without the effect chosen in the tool.
            photoEditorView.setFilterEffect("");
            setLoading(false);
        }
    }

    /**
     * The flag picks the helper bitmap: a splash overlay or a blur at 3.0. Index 0 always holds
     * the current bitmap and index 1 the derived one.
     */
    class SplashBlurTask extends AsyncTask<Void, List<Bitmap>, List<Bitmap>> {
        boolean splash;

        public SplashBlurTask(boolean splash) {
            this.splash = splash;
        }

        @Override
        public List<Bitmap> doInBackground(Void... voids) {
            Bitmap bmp = photoEditorView.getCurrentBitmap();
            List<Bitmap> data = new ArrayList<>();
            data.add(bmp);
            if (splash) {
                data.add(FilterEffects.createSplashOverlay(bmp));
            } else {
                data.add(FilterEffects.blur(bmp, 3.0f));
            }
            return data;
        }

        @Override
        public void onPreExecute() {
            setLoading(true);
        }

        @Override
        public void onPostExecute(List<Bitmap> result) {
            if (splash) {
                // Splash passes the derived bitmap in the fourth position with null in the third,
                // and blur does the reverse. The final flag matches the chosen mode.
                SplashEditor.show(PhotoEditorActivity.this, result.get(0), null, result.get(1), PhotoEditorActivity.this, true);
            } else {
                SplashEditor.show(PhotoEditorActivity.this, result.get(0), result.get(1), null, PhotoEditorActivity.this, false);
            }
            setLoading(false);
        }
    }

    class OverlayTask extends AsyncTask<Void, Void, Void> {
        @Override
        public void onPreExecute() {
            setLoading(true);
        }

        @Override
        public Void doInBackground(Void... params) {
            overlayBitmaps.clear();
            // extractThumbnail scales and centre-crops to 100x100, so the preview images stay
            // small whatever the photo size.
            Bitmap bitmap = ThumbnailUtils.extractThumbnail(photoEditorView.getCurrentBitmap(), 100, 100);
            overlayBitmaps.addAll(FilterEffects.createOverlayThumbnails(bitmap));
            return null;
        }

        @Override
        public void onPostExecute(Void data) {
            overlayList.setAdapter(new FilterAdapter(overlayBitmaps, PhotoEditorActivity.this, getApplicationContext(), Arrays.asList(FilterEffects.overlayPresets)));
            slideDown(toolsList);
            slideUp(overlayLayout);
            compareOverlayView.setVisibility(View.VISIBLE);
            // currentMode is already OVERLAY when this runs, so the overlay slider listener
            // applies intensity 1.0.
            overlayIntensitySeek.setProgress(100);
            setLoading(false);
        }
    }

    class MosaicTask extends AsyncTask<Void, List<Bitmap>, List<Bitmap>> {
        @Override
        public void onPreExecute() {
            setLoading(true);
        }

        @Override
        public List<Bitmap> doInBackground(Void... params) {
            List<Bitmap> bmps = new ArrayList<>();
            // Passes a copy of the current bitmap and a blur at 8.0 to the mosaic tool, so the
            // tool never draws on the displayed bitmap itself.
            bmps.add(FilterEffects.copy(photoEditorView.getCurrentBitmap()));
            bmps.add(FilterEffects.blur(photoEditorView.getCurrentBitmap(), 8.0f));
            return bmps;
        }

        @Override
        public void onPostExecute(List<Bitmap> data) {
            setLoading(false);
            MosaicTool.open(PhotoEditorActivity.this, data.get(0), data.get(1), PhotoEditorActivity.this);
        }
    }

    class InstaFilterTask extends AsyncTask<Void, Bitmap, Bitmap> {
        @Override
        public void onPreExecute() {
            setLoading(true);
        }

        @Override
        public Bitmap doInBackground(Void... params) {
            // Blurs the current bitmap at 5.0. The dialog receives both the current bitmap and
            // this blurred version.
            return FilterEffects.blur(photoEditorView.getCurrentBitmap(), 5.0f);
        }

        @Override
        public void onPostExecute(Bitmap blurBitmap) {
            setLoading(false);
            InstaDialog.show(PhotoEditorActivity.this, PhotoEditorActivity.this, photoEditorView.getCurrentBitmap(), blurBitmap);
        }
    }

    class FilterLoadTask extends AsyncTask<Void, Void, Void> {
        @Override
        public void onPreExecute() {
            setLoading(true);
        }

        /**
         * Rebuilds the filter thumbnails from a 100x100 centre crop of the current image, so
         * previews reflect earlier edits.
         */
        @Override
        public Void doInBackground(Void... params) {
            filterBitmaps.clear();
            Bitmap bitmap = ThumbnailUtils.extractThumbnail(photoEditorView.getCurrentBitmap(), 100, 100);
            filterBitmaps.addAll(FilterEffects.createFilterThumbnails(bitmap));
            Log.d("PhotoEditorActivity", "LoadFilterBitmap " + filterBitmaps.size());
            return null;
        }

        @Override
        public void onPostExecute(Void data) {
            filterList.setAdapter(new FilterAdapter(filterBitmaps, PhotoEditorActivity.this, getApplicationContext(), Arrays.asList(FilterEffects.filterPresets)));
            slideDown(toolsList);
            slideUp(filterLayout);
            compareFilterView.setVisibility(View.VISIBLE);
            // Setting progress 100 makes the filter slider listener apply full intensity, unless
            // the bar was already at 100.
            filterIntensitySeek.setProgress(100);
            setLoading(false);
        }
    }
}
