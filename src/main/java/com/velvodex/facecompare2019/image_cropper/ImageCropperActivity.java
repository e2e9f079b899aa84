/*
 * Lets the user load a photo, cut a region from it by freehand, rectangle, oval or automatic
 * segmentation, and arrange the cut-outs and text stickers on an optional background before saving
 * a PNG. Each source is copied into one cache file, working.png, which Glide decodes for every
 * crop under a per-load timestamp signature. The crop screen turns a finished path into a sticker
 * and switches to the preview screen; the preview screen saves, cancels or goes back to cropping.
 * Saving may show an interstitial first, then opens a preview activity or returns the file path as
 * the activity result.
 */
package com.velvodex.facecompare2019.image_cropper;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Path;
import android.graphics.RectF;
import android.graphics.Typeface;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.text.Layout;
import android.util.Log;
import android.view.View;
import android.view.animation.AnticipateOvershootInterpolator;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.ConstraintSet;
import androidx.core.content.ContextCompat;
import androidx.core.content.res.ResourcesCompat;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.transition.ChangeBounds;
import androidx.transition.TransitionManager;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.Key;
import com.bumptech.glide.request.target.CustomTarget;
import com.bumptech.glide.request.transition.Transition;
import com.bumptech.glide.signature.ObjectKey;
import com.davemorrissey.labs.subscaleview.ImageSource;
import com.getkeepsafe.taptargetview.TapTarget;
import com.getkeepsafe.taptargetview.TapTargetView;
import com.esafirm.imagepicker.features.ImagePicker;
import com.esafirm.imagepicker.features.ReturnMode;
import com.esafirm.imagepicker.features.cameraonly.ImagePickerCameraOnly;
import com.esafirm.imagepicker.model.Image;
import com.velvodex.facecompare2019.core.AdManager;
import com.velvodex.facecompare2019.core.AdRequest;
import com.velvodex.facecompare2019.core.SecondaryActionProvider;
import com.velvodex.facecompare2019.image_cropper.dialog.AddTextDialog;
import com.velvodex.facecompare2019.image_cropper.dialog.ImageSourceDialog;
import com.velvodex.facecompare2019.image_cropper.model.BackgroundImage;
import com.velvodex.facecompare2019.image_cropper.picker.ImageListAdapter;
import com.velvodex.facecompare2019.image_cropper.picker.ImageSourceType;
import com.velvodex.facecompare2019.image_cropper.preferences.CropperPreferences;
import com.velvodex.facecompare2019.utils.ImageFileUtil;
import com.xiaopo.flying.sticker.BitmapStickerIcon;
import com.xiaopo.flying.sticker.DeleteIconEvent;
import com.xiaopo.flying.sticker.DrawableSticker;
import com.xiaopo.flying.sticker.FlipHorizontallyEvent;
import com.xiaopo.flying.sticker.Sticker;
import com.xiaopo.flying.sticker.StickerView;
import com.xiaopo.flying.sticker.TextSticker;
import com.xiaopo.flying.sticker.ZoomIconEvent;

import top.defaults.checkerboarddrawable.CheckerboardDrawable;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Acts as its own listener for the editor's finished paths, the source dialog, the background list
 * and the background loader, so every callback lands on this one instance's shared state.
 */
public class ImageCropperActivity extends AppCompatActivity implements DrawFinishedListener,
        ImageSourceDialog.ImageSourceListener, ImageListAdapter.ImageClickListener, BackgroundImagesUtil.Callback {

    /**
     * Uses request code 1001, so the result, carrying the saved file path under
     * "intent_extra_result_file_path", is delivered to the fragment's onActivityResult.
     */
    public static void startForResult(Fragment fragment) {
        fragment.startActivityForResult(new Intent(fragment.getActivity(), ImageCropperActivity.class), 1001);
    }

    /**
     * Converts dp to px
     *
     * @param dp density independent pixel's value
     * @return screen pixel's value
     */
    public static int dpToPx(int dp) {
        // Scales by the system display density and truncates toward zero: 16 dp at density 2.75
        // gives 44.0, so 44 px; at density 1.5 it gives 24.
        return (int) (dp * Resources.getSystem().getDisplayMetrics().density);
    }

    private enum CropTool {
        AUTO_CROP, FREEHAND, RECTANGLE, OVAL
    }

    /**
     * The two halves of one layout; changeScreen shows one and hides the other, and
     * onActivityResult and onBackPressed branch on which is current.
     */
    private enum ScreenType {
        CROP, PREVIEW
    }

    private FreehandView cropEditor;
    private StickerView stickerView;
    private ImageView stickerViewBgImage;
    private LinearLayout progressIndicator;
    private ImageView bgPickerClose;
    private ConstraintLayout previewScreen;
    private ConstraintLayout cropScreen;
    private ImageView selectedImage;
    private TextView selectedText;
    private LinearLayout selectedLayout;

    /**
     * True while the background picker is slid in; the back key closes it before doing anything
     * else.
     */
    private boolean backgroundPickerVisible;
    private ConstraintLayout backgroundPickerLayout;
    /**
     * Reused for every slide of the background picker; each animation first clones the preview
     * screen's current constraints into it.
     */
    private ConstraintSet constraintSet = new ConstraintSet();

    /**
     * Null when no ad manager was configured; then saving never shows an interstitial and the save
     * counter is not incremented.
     */
    @Nullable
    private AdRequest interstitialAd;
    private int adFrequency;

    /**
     * Shared by image and text stickers, so both kinds advance the same cycle of positions.
     */
    private int[] stickerPositions = new int[]{1, 2, 4, 8, 16};
    private int positionIndex = 0;

    /**
     * Which screen is visible; a picked image replaces the crop source only while this is CROP,
     * and becomes the background otherwise.
     */
    private ScreenType currentScreen;
    /**
     * The most recent image sticker, the one Cancel removes; text stickers never become current
     * here.
     */
    private Sticker currentSticker;
    @Nullable
    private Key cacheSignature;
    /**
     * Set by openCamera and cleared by openGallery; read after a successful copy to decide whether
     * the picked original is deleted.
     */
    private boolean deleteSourceAfterLoad;
    /**
     * True once a source has been copied and its rotation reset; decides whether the source dialog
     * appears at start-up.
     */
    private boolean imageLoaded = false;
    /**
     * Set when the user asks for another image from the preview, so back on the emptied crop
     * screen returns to the preview instead of leaving; cleared whenever the preview is shown.
     */
    private boolean anotherImageRequested;

    private LinearLayout topBar;
    /**
     * Copied from the builder; chooses between opening the preview activity and returning the
     * result at once.
     */
    private boolean showPreview;

    /**
     * Returns the current position, then advances cyclically: 1, 2, 4, 8, 16, 1, ... Each new
     * sticker gets the next value.
     */
    private int nextStickerPosition() {
        int position = stickerPositions[positionIndex];
        positionIndex = (positionIndex + 1) % stickerPositions.length;
        return position;
    }

    private void showAnotherImageTooltip() {
        // Reaching the preview ends any pending another-image request, so a later back press on an
        // empty crop screen may leave the activity again.
        anotherImageRequested = false;
        // The tooltip appears only while the preference is unset, and the preference is set as
        // soon as it is shown, so it is seen at most once while that stays set.
        if (!CropperPreferences.getAddAnotherTutorialStatus(this)) {
            TapTarget tooltip = TapTarget.forView(
                    findViewById(R.id.anotherImageButton),
                    getString(R.string.adm_cropper_another_image_tooltip));
            tooltip.outerCircleColor(R.color.adm_cropper_theme_color);
            tooltip.outerCircleAlpha(0.9f);
            tooltip.targetCircleColor(android.R.color.white);
            tooltip.titleTextSize(16);
            tooltip.titleTextColor(android.R.color.white);
            tooltip.textTypeface(ResourcesCompat.getFont(this, R.font.roboto));
            tooltip.dimColor(android.R.color.black);
            tooltip.drawShadow(true);
            tooltip.cancelable(false);
            tooltip.tintTarget(false);
            tooltip.transparentTarget(false);
            tooltip.targetRadius(60);
            TapTargetView.showFor(this, tooltip, null);
            CropperPreferences.setAddAnotherTutorialStatus(this, true);
        }
    }


    private void hideProgress() {
        progressIndicator.setVisibility(View.GONE);
    }

    private void showProgress() {
        progressIndicator.setVisibility(View.VISIBLE);
    }

    private File workingFile() {
        // One fixed file in the cache directory: every camera, gallery or URI copy overwrites it,
        // and every crop decodes it.
        return new File(getCacheDir().getPath() + "/working.png");
    }

    private void openCamera() {
        // A camera capture is only needed long enough to copy it, so copyPathToFile deletes it
        // after a successful copy.
        deleteSourceAfterLoad = true;

        ImagePickerCameraOnly builder = ImagePicker.cameraOnly();
        builder.imageDirectory("Sticker Maker");
        builder.start(this);
    }

    private void openGallery() {
        // Clearing the flag keeps copyPathToFile from deleting the picked gallery file.
        deleteSourceAfterLoad = false;

        ImagePicker picker = ImagePicker.create(this);
        picker.returnMode(ReturnMode.ALL);
        picker.folderMode(true);
        picker.toolbarArrowColor(ContextCompat.getColor(this, android.R.color.white));
        picker.toolbarFolderTitle(getString(R.string.adm_cropper_image_picker_folder));
        picker.toolbarImageTitle(getString(R.string.adm_cropper_image_picker_tap_to_select));
        // Single selection with the camera tile hidden; onActivityResult reads only the first
        // returned image.
        picker.single();
        picker.showCamera(false);
        picker.theme(R.style.adm_cropper_ImagePickerTheme);
        picker.start();
    }

    private void openPreview(final File file) {
        // Without a preview the saved path goes straight back to the caller and the activity
        // finishes.
        if (showPreview) {
            ImagePreviewActivity.start(this, file);
        } else {
            returnResultPath(file.getAbsolutePath());
        }
    }

    private void returnResultPath(String resultPath) {
        Intent returnIntent = new Intent();
        // The caller reads the saved PNG's absolute path from this extra.
        returnIntent.putExtra("intent_extra_result_file_path", resultPath);
        setResult(RESULT_OK, returnIntent);
        finish();
    }

    private void addStickerFromBitmap(Bitmap bitmap) {
        // Each cut-out is wrapped as a drawable sticker and placed at the next cycled position,
        // then the preview screen is shown so the user can arrange it.
        currentSticker = new DrawableSticker(new BitmapDrawable(getResources(), bitmap));
        stickerView.addSticker(currentSticker, nextStickerPosition());
        changeScreen(ScreenType.PREVIEW);
    }

    private void restartCrop() {
        // Releases the editor's image and marks nothing loaded, so the crop screen starts empty
        // until a new source is picked.
        cropEditor.recycle();
        imageLoaded = false;
        changeScreen(ScreenType.CROP);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (ImagePicker.shouldHandle(requestCode, resultCode, data)) {
            // Only the first picked image is used; a null image leaves both screens unchanged.
            Image image = ImagePicker.getFirstImageOrNull(data);
            if (image != null) {
                // In the crop screen a picked image replaces the crop source. Elsewhere it becomes
                // the sticker background, loaded through its MediaStore URI, or from the file when
                // MediaStore has none.
                if (currentScreen == ScreenType.CROP) {
                    // A picked image that cannot be copied leaves the current source as it was.
                    if (copyPathToFile(image.getPath())) {
                        loadCropSource();
                        // A newly picked image starts unrotated and counts as loaded, the same
                        // reset that start-up input gets from resetEditorOrientation.
                        cropEditor.setOrientation(0);
                        imageLoaded = true;
                    }
                } else {
                    Uri backgroundUri = findMediaUriForPath(image.getPath());
                    Glide.with(this)
                            .load(backgroundUri != null ? backgroundUri : Uri.fromFile(new File(image.getPath())))
                            .into(stickerViewBgImage);
                }
            }
        }

        /* Preview */
        if (resultCode == RESULT_OK && requestCode == 1002 && data != null) {
            // An OK result for request 1002 carries the path under
            // "intent_extra_preview_image_path"; it is passed on as this activity's result and the
            // activity finishes.
            returnResultPath(data.getStringExtra("intent_extra_preview_image_path"));
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onBackPressed() {
        // On the preview screen each back press undoes one layer: close the picker, else remove
        // the selected sticker, else clear the background, else return to an empty crop screen.
        if (currentScreen == ScreenType.PREVIEW) {
            if (backgroundPickerVisible) {
                animateBackgroundPicker(false);
            } else if (!stickerView.removeCurrentSticker()) {
                if (stickerViewBgImage.getDrawable() != null) {
                    Glide.with(this).clear(stickerViewBgImage);
                } else {
                    restartCrop();
                }
            }
        } else {
            // On the crop screen the activity is left only when the preview holds no sticker and
            // no background and no further image was requested; otherwise back returns to the
            // preview.
            if (stickerView.getStickerCount() <= 0 && stickerViewBgImage.getDrawable() == null
                    && !anotherImageRequested) {
                super.onBackPressed();
            } else {
                changeScreen(ScreenType.PREVIEW);
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.adm_cropper_activity_image_cropper);
        Intent intent = getIntent();
        // Either extra may be absent; when both are present the URI is copied second and
        // overwrites working.png.
        String path = intent.getStringExtra("intent_extra_input_image_path");
        Uri uri = intent.getParcelableExtra("intent_extra_input_image_uri");
        // Views must be bound first because loading resets the editor's orientation and
        // showImageSourceDialog toggles the top bar.
        initCropViews();
        if (path != null) {
            loadPathImage(path);
        }
        if (uri != null) {
            loadUriImage(uri);
        }
        /* If no image source is given */
        showImageSourceDialog();

        /* preview */
        initPreviewViews();
        // The screen fields are set only here, so changeScreen must not run before this point.
        cropScreen = findViewById(R.id.cropScreen);
        previewScreen = findViewById(R.id.previewScreen);
        currentScreen = ScreenType.CROP;

        // May finish the activity when the module was never initialised; the background list is
        // still requested afterwards.
        loadAdConfig();
        // Passes this activity as the callback, so the list arrives through
        // onBackgroundImagesLoaded.
        BackgroundImagesUtil.load(this, this);
    }

    /* image cropper */
    private void showImageSourceDialog() {
        // With no copied input the user must choose camera or gallery and the top bar stays hidden
        // until they do; with input the copied file is decoded into the editor.
        if (!imageLoaded) {
            new ImageSourceDialog(this).show(getSupportFragmentManager(), "imageSourceSelectDialog");
            topBar.setVisibility(View.GONE);
        } else {
            loadCropSource();
            topBar.setVisibility(View.VISIBLE);
        }
    }

    /* image cropper */
    private void loadPathImage(String path) {
        // Copying a path and resetting orientation also marks the image as loaded; a path that
        // cannot be copied leaves it unloaded, so the source dialog asks for an image.
        if (copyPathToFile(path)) resetEditorOrientation();
    }

    /* image cropper */
    private void loadUriImage(Uri uri) {
        // A URI that cannot be opened or copied leaves the image unloaded, so the source dialog is
        // shown.
        if (copyUriToFile(uri)) resetEditorOrientation();
    }

    /* image cropper */
    private void resetEditorOrientation() {
        // Every fresh source starts at 0 degrees and counts as loaded.
        cropEditor.setOrientation(0);
        imageLoaded = true;
    }

    /* image cropper */
    private boolean copyUriToFile(Uri uri) {
        // The source is opened first, so one that cannot be opened leaves working.png as it was.
        try (InputStream inputStream = getContentResolver().openAssetFileDescriptor(uri, "r")
                     .createInputStream();
             FileOutputStream fileOutputStream = new FileOutputStream(workingFile())) {

            copyStream(fileOutputStream, inputStream);
        } catch (IOException e) {
            Log.e("EditorActivity", "", e);
            return false;
        }
        return true;
    }

    /* image cropper */
    private void copyStream(FileOutputStream fileOutputStream, InputStream inputStream)
            throws IOException {
        // Copies in 1024-byte chunks until read returns -1 at end of stream; both streams are
        // closed by the caller's try-with-resources.
        byte[] data = new byte[1024];
        int len;
        while ((len = inputStream.read(data)) > 0) {
            fileOutputStream.write(data, 0, len);
        }
    }

    /* image cropper */
    private Uri findMediaUriForPath(String path) {
        // Looks the file up by its DATA column in the external images table; the path is used as
        // the LIKE pattern with no wildcards added.
        Uri uri = MediaStore.Images.Media.getContentUri("external");

        String[] projection = {MediaStore.Images.Media._ID};
        Cursor cursor = getContentResolver()
                .query(uri, projection, MediaStore.Images.Media.DATA + " LIKE ?",
                        new String[]{path}, null);
        // Only the first match is used; its ID appended to the table URI gives an item URI, such
        // as .../images/media/42 for ID 42.
        if (cursor != null && cursor.moveToFirst()) {
            int columnIndex = cursor.getColumnIndex(projection[0]);
            long fileId = cursor.getLong(columnIndex);
            cursor.close();
            return Uri.parse(uri.toString() + "/" + fileId);
        }
        // A cursor with no rows is closed here; a null cursor is treated as no match.
        if (cursor != null) {
            cursor.close();
        }
        return null;
    }

    /* image cropper */
    private boolean copyPathToFile(String path) {
        // A MediaStore item URI is preferred for opening; without one the path is opened as a file
        // URI.
        Uri mediaUri = findMediaUriForPath(path);
        // The source is opened first, so one that cannot be opened leaves working.png as it was.
        try (
                InputStream inputStream = mediaUri == null ?
                        getContentResolver().openInputStream(Uri.fromFile(new File(path)))
                        :
                        getContentResolver().openAssetFileDescriptor(mediaUri, "r")
                                .createInputStream();
                FileOutputStream fileOutputStream = new FileOutputStream(workingFile())
        ) {

            copyStream(fileOutputStream, inputStream);
        } catch (IOException e) {
            Log.e("EditorActivity", "", e);
            return false;
        }

        // Only camera captures set this flag, so gallery originals are never deleted; a capture
        // that could not be copied is kept.
        if (deleteSourceAfterLoad) {
            new File(path).delete();
        }
        return true;
    }

    /* image cropper */
    @SuppressLint("StaticFieldLeak")
    private void loadCropSource() {
        // A fresh timestamp key makes Glide decode the rewritten working.png instead of a cached
        // bitmap stored under the previous key.
        cacheSignature = new ObjectKey(System.currentTimeMillis());
        Glide.with(this)
                .asBitmap()
                .load(workingFile())
                .signature(cacheSignature)
                .into(new CustomTarget<Bitmap>() {
                    @Override
                    public void onResourceReady(@NonNull Bitmap resource,
                                                @Nullable Transition<? super Bitmap> transition) {
                        // The decoded bitmap becomes the editor's image; nothing is done when the
                        // load is cleared.
                        cropEditor.setImage(ImageSource.bitmap(resource));
                    }

                    @Override
                    public void onLoadCleared(@Nullable Drawable placeholder) {

                    }
                });
    }


    /* image cropper */
    private void initCropViews() {
        // A checkerboard behind the crop screen shows the transparent areas of the image.
        findViewById(R.id.cropScreen).setBackground(CheckerboardDrawable.create());

        cropEditor = findViewById(R.id.editor);
        // Every finished selection, drawn or shaped, comes back through onDrawFinished.
        cropEditor.setOnDrawFinishedListener(this);

        final View cameraButton = findViewById(R.id.floatingCameraButton);
        cameraButton.setOnClickListener(view -> onCameraClicked(view));

        final View galleryButton = findViewById(R.id.floatingGalleryButton);
        galleryButton.setOnClickListener(view -> onGalleryClicked(view));

        final ImageView autoCropImage = findViewById(R.id.autoCropImage);
        final TextView autoCropText = findViewById(R.id.autoCropText);
        final LinearLayout autoCropLayout = findViewById(R.id.autoCropLayout);
        // Each tool's icon, label and row are captured so selectTool can highlight them and later
        // restore them.
        autoCropLayout.setOnClickListener(view -> onAutoCropClicked(autoCropLayout, autoCropImage, autoCropText, view));

        // Freehand views are kept in fields, unlike the other tools, because selectFreehandTool
        // needs them again whenever the crop screen is shown.
        freehandImage = findViewById(R.id.freehandImage);
        freehandText = findViewById(R.id.freehandText);
        freehandLayout = findViewById(R.id.freehandLayout);
        freehandLayout.setOnClickListener(view -> onFreehandClicked(view));

        final ImageView rectangleImage = findViewById(R.id.rectangleImage);
        final TextView rectangleText = findViewById(R.id.rectangleText);
        final LinearLayout rectangleLayout = findViewById(R.id.rectangleLayout);
        rectangleLayout.setOnClickListener(view -> onRectangleClicked(rectangleLayout, rectangleImage, rectangleText, view));

        final ImageView ovalImage = findViewById(R.id.ovalImage);
        final TextView ovalText = findViewById(R.id.ovalText);
        final LinearLayout ovalLayout = findViewById(R.id.ovalLayout);
        ovalLayout.setOnClickListener(view -> onOvalClicked(ovalLayout, ovalImage, ovalText, view));

        final LinearLayout rotateLayout = findViewById(R.id.rotateLayout);
        rotateLayout.setOnClickListener(view -> onRotateClicked(view));

        // Must follow the freehand field assignments above; it makes freehand the initial tool.
        selectFreehandTool();

        progressIndicator = findViewById(R.id.progressIndicator);
        progressIndicator.setVisibility(View.GONE);

        topBar = findViewById(R.id.topBar);
    }

    /* image cropper */
    private void onCameraClicked(View view) {
        openCamera();
    }

    /* image cropper */
    private void onGalleryClicked(View view) {
        openGallery();
    }

    /* image cropper */
    private void onAutoCropClicked(final LinearLayout autoCropLayout, final ImageView autoCropImage, final TextView autoCropText, View view) {
        // The tool is highlighted even without an image; segmentation runs only when the editor is
        // ready and working.png exists.
        selectTool(autoCropLayout, autoCropImage, autoCropText, CropTool.AUTO_CROP);
        if (hasCropSource()) {
            runSegmentation();
        }
    }

    /* image cropper */
    private void selectFreehandTool() {
        // Also called by changeScreen for CROP, so returning to cropping always resets the tool to
        // freehand.
        cropEditor.setSelectorType(SelectorType.Freehand);
        selectTool(freehandLayout, freehandImage, freehandText, CropTool.FREEHAND);
    }

    /* image cropper */
    private void onFreehandClicked(View view) {
        cropEditor.setSelectorType(SelectorType.Freehand);
        selectTool(freehandLayout, freehandImage, freehandText, CropTool.FREEHAND);
    }

    /* image cropper */
    private void onRectangleClicked(final LinearLayout rectangleLayout, final ImageView rectangleImage, final TextView rectangleText, View view) {
        cropEditor.setSelectorType(SelectorType.Square);
        selectTool(rectangleLayout, rectangleImage, rectangleText, CropTool.RECTANGLE);
    }

    /* image cropper */
    private void onOvalClicked(final LinearLayout ovalLayout, final ImageView ovalImage, final TextView ovalText, View view) {
        cropEditor.setSelectorType(SelectorType.Circle);
        selectTool(ovalLayout, ovalImage, ovalText, CropTool.OVAL);
    }

    /* image cropper */
    private void onRotateClicked(View view) {
        if (hasCropSource()) {
            // Steps by 90 degrees and wraps: from 270, 270 + 90 = 360, and 360 % 360 = 0.
            cropEditor.setOrientation((cropEditor.getOrientation() + 90) % 360);
        }
    }

    /* image cropper */
    private ImageView freehandImage;
    private TextView freehandText;
    private LinearLayout freehandLayout;

    /* image cropper */
    @Override
    public final void onDrawFinished(final Path path) {
        // Selections made before an image is copied and decoded are ignored.
        if (!hasCropSource()) {
            return;
        }
        // Re-decodes working.png under the same signature as the editor's load, so Glide can serve
        // the same cached bitmap rather than reading the file again.
        Glide.with(this)
                .asBitmap()
                .load(workingFile())
                .signature(cacheSignature)
                .into(new CustomTarget<Bitmap>() {
                    @Override
                    public void onResourceReady(@NonNull Bitmap resource,
                                                @Nullable Transition<? super Bitmap> transition) {
                        int orientation = cropEditor.getOrientation();
                        // The cut is taken from the image rotated to the editor's current angle;
                        // at 0 the decoded bitmap is used as is.
                        final Bitmap rotatedBitmap = orientation > 0 ?
                                BitmapUtils.rotate(resource, orientation) : resource;
                        final Bitmap bitmap;
                        try {
                            // Crops to the path's bounds clamped to the bitmap: bounds (-10, 20,
                            // 300, 250) on a 200x240 bitmap give x 0, y 20, w 200, h 220.
                            if (!path.isEmpty()) {
                                RectF bounds = new RectF(0, 0, 0, 0);
                                path.computeBounds(bounds, true);
                                int x = Math.max((int) bounds.left, 0);
                                int y = Math.max((int) bounds.top, 0);
                                int w = Math.min((int) bounds.right, rotatedBitmap.getWidth()) - x;
                                int h = Math.min((int) bounds.bottom, rotatedBitmap.getHeight()) - y;
                                // A selection lying wholly outside the image gives a zero or
                                // negative width or height, which makes createBitmap throw and
                                // leads to the boundary toast below.
                                bitmap = Bitmap.createBitmap(rotatedBitmap, x, y, w, h);
                                Matrix matrix = new Matrix();
                                // Shifts the path by the crop's origin so it lines up with the
                                // cropped bitmap; in the example it moves up 20 pixels.
                                matrix.postTranslate(-x, -y);
                                path.transform(matrix);
                            } else {
                                // An empty path keeps the whole rotated image.
                                bitmap = rotatedBitmap;
                            }
                            if (bitmap != null) {
                                // The clipped result becomes an image sticker and the preview
                                // screen opens.
                                addStickerFromBitmap(BitmapUtils.clipToPath(bitmap, path, 512));
                            }
                        } catch (IllegalArgumentException e) {
                            Toast.makeText(ImageCropperActivity.this, R.string.adm_cropper_make_selection_within_image_boundary, Toast.LENGTH_LONG).show();
                        }
                    }

                    @Override
                    public void onLoadCleared(@Nullable Drawable placeholder) {

                    }
                });
    }

    /* image cropper */
    private void selectTool(final LinearLayout toolLayout, final ImageView toolImage, final TextView toolText, CropTool cropTool) {
        // Undoes the previous tool's highlight first; on the very first call nothing is selected
        // yet.
        if (selectedLayout != null && selectedImage != null && selectedText != null) {
            selectedImage.clearColorFilter();
            selectedText.setTextColor(getResources().getColor(android.R.color.white));
            selectedLayout.setBackgroundColor(Color.TRANSPARENT);
        }
        toolImage.setColorFilter(ContextCompat.getColor(this, R.color.adm_cropper_theme_color));
        toolText.setTextColor(ContextCompat.getColor(this, R.color.adm_cropper_theme_color));
        toolLayout.setBackgroundColor(ContextCompat.getColor(this, android.R.color.white));
        // Remembered so the next selection can reset these three views.
        selectedImage = toolImage;
        selectedText = toolText;
        selectedLayout = toolLayout;
    }

    /* image cropper */
    public final boolean hasCropSource() {
        // Both are needed: the editor must hold a decoded image and the copied source must still
        // exist on disk.
        return cropEditor.isReady() && workingFile().exists();
    }

    /* image cropper */
    private void runSegmentation() {
        // The spinner stays until the segmentation task succeeds or fails; a failure is only
        // logged.
        showProgress();

        Glide.with(this)
                .asBitmap()
                .load(workingFile())
                .signature(cacheSignature)
                .into(new CustomTarget<Bitmap>() {
                    @Override
                    public void onResourceReady(@NonNull Bitmap resource,
                                                @Nullable Transition<? super Bitmap> transition) {
                        int orientation = cropEditor.getOrientation();
                        // Segmentation runs on the image at the editor's current angle, the same
                        // rotated image that onDrawFinished cuts the returned path from.
                        Bitmap rotatedBitmap = orientation > 0 ?
                                BitmapUtils.rotate(resource, orientation) : resource;

                        SegmentationProcessor segmentationProcessor = new SegmentationProcessor(ImageCropperActivity.this);
                        // Initialisation must finish before processing, so the two tasks are
                        // chained; the resulting path goes through onDrawFinished exactly as a
                        // hand-drawn one.
                        segmentationProcessor.initialize()
                                .continueWithTask(task -> segmentationProcessor.process(rotatedBitmap))
                                .addOnSuccessListener(result -> {
                                    onDrawFinished(result.getPath());
                                    hideProgress();
                                })
                                .addOnFailureListener(e -> {
                                    hideProgress();
                                    Log.e("EditorActivity", "", e);
                                });
                    }

                    @Override
                    public void onLoadCleared(@Nullable Drawable placeholder) {

                    }
                });
    }

    /* sticker maker */
    private void initPreviewViews() {
        findViewById(R.id.previewScreen).setBackground(CheckerboardDrawable.create());

        stickerView = findViewById(R.id.stickerView);
        stickerViewBgImage = findViewById(R.id.stickerViewBgImage);

        BitmapStickerIcon deleteIcon = new BitmapStickerIcon(ContextCompat.getDrawable(this, R.drawable.adm_cropper_ic_close_black_result)
                , 0);
        deleteIcon.setIconEvent(new DeleteIconEvent());

        BitmapStickerIcon scaleIcon = new BitmapStickerIcon(ContextCompat.getDrawable(this, R.drawable.adm_cropper_ic_change_size_black_result)
                , 3);
        scaleIcon.setIconEvent(new ZoomIconEvent());

        BitmapStickerIcon flipIcon = new BitmapStickerIcon(ContextCompat.getDrawable(this, R.drawable.adm_cropper_ic_mirror_black_result)
                , 1);
        flipIcon.setIconEvent(new FlipHorizontallyEvent());

        // Each sticker shows these three handle icons: delete, resize and mirror.
        stickerView.setIcons(Arrays.asList(deleteIcon, scaleIcon, flipIcon));

        Button addTextButton = findViewById(R.id.addTextButton);
        addTextButton.setOnClickListener(view -> onAddTextClicked(view));

        final View saveButton = findViewById(R.id.saveButton);
        saveButton.setOnClickListener(view -> onSaveClicked(view));

        final View cancelButton = findViewById(R.id.cancelButton);
        cancelButton.setOnClickListener(view -> onCancelClicked(view));

        backgroundPickerLayout = findViewById(R.id.backgroundPickerLayout);

        final Button changeBgButton = findViewById(R.id.changeBgButton);
        changeBgButton.setOnClickListener(view -> onChangeBgClicked(view));

        final Button anotherImageButton = findViewById(R.id.anotherImageButton);
        anotherImageButton.setOnClickListener(view -> onAnotherImageClicked(view));

        bgPickerClose = findViewById(R.id.bgPickerClose);
        bgPickerClose.setOnClickListener(view -> onBgPickerCloseClicked(view));
    }

    /* sticker maker */
    private void onSaveClicked(View view) {
        // Nothing to save means no sticker and no background image; the user gets an OK-only
        // dialog instead of an empty file.
        if (stickerView.getStickerCount() <= 0 && stickerViewBgImage.getDrawable() == null) {
            androidx.appcompat.app.AlertDialog.Builder builder = new androidx.appcompat.app.AlertDialog.Builder(this);
            builder.setMessage(R.string.adm_cropper_nothing_to_save);
            builder.setPositiveButton(R.string.adm_cropper_dialog_ok, null);
            builder.show();
        } else {
            // The sticker view is flattened and prepared before writing; the bitmap is recycled
            // right after writing since only the file is needed afterwards.
            Bitmap bitmap = BitmapUtils.prepareForSave(stickerView.createBitmap());
            final File resultFile = saveBitmapToFile(this, bitmap);
            bitmap.recycle();

            if (resultFile == null) {
                Toast.makeText(this, R.string.adm_cropper_error_saving_image_to_file,
                        Toast.LENGTH_LONG).show();
            } else {
                Log.v("EditorActivity", "saved Image File: " + resultFile.getAbsolutePath());
                Runnable actionAfterAd = () -> openPreview(resultFile);
                // The counter is incremented only when an interstitial exists, because && stops at
                // the null check; with frequency 3 the ad shows on counts 3, 6 and 9.
                if (interstitialAd != null &&
                        CropperPreferences.incrementInterstitialCounter(this) % adFrequency == 0) {
                    // Hands the follow-up action to the ad request rather than running it here.
                    interstitialAd.show(actionAfterAd);
                } else {
                    actionAfterAd.run();
                }
            }
        }
    }

    @Nullable
    private static File saveBitmapToFile(Context context, Bitmap bitmap) {
        // A millisecond timestamp in the name gives each save its own file.
        File file = ImageFileUtil.createFile(context, "image_cropper_" + System.currentTimeMillis() + ".png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            // PNG is lossless, so the quality argument 90 has no effect on the output.
            bitmap.compress(Bitmap.CompressFormat.PNG, 90, out);
            return file;
        } catch (IOException e) {
            Log.e("EditorActivity", "", e);
        }
        // Null tells the caller the write failed.
        return null;
    }

    /* sticker maker */
    private void onCancelClicked(View view) {
        // Only the last image sticker is removed; text stickers and earlier cut-outs stay for when
        // the preview is shown again.
        if (currentSticker != null) {
            stickerView.remove(currentSticker);
        }
        changeScreen(ScreenType.CROP);
    }

    /* sticker maker */
    private void onAddTextClicked(View view) {
        AddTextDialog dialog = AddTextDialog.createDefault(this);
        // The sticker is created only when the dialog reports its text, color and typeface through
        // this listener.
        dialog.setListener((text, color, typeface) -> addTextSticker(text, color, typeface));
    }

    /* sticker maker */
    private void addTextSticker(String text, int color, Typeface typeface) {
        final TextSticker sticker = new TextSticker(this);
        sticker.setText(text);
        sticker.setTextColor(color);
        sticker.setTypeface(typeface);
        sticker.setTextAlign(Layout.Alignment.ALIGN_CENTER);
        sticker.resizeText();

        stickerView.addSticker(sticker, nextStickerPosition());
    }

    /* sticker maker */
    private void onChangeBgClicked(View view) {
        animateBackgroundPicker(true);
    }

    /* sticker maker */
    private void onAnotherImageClicked(View view) {
        // Flag first so a back press on the emptied crop screen returns to the existing stickers
        // instead of leaving.
        anotherImageRequested = true;
        restartCrop();
    }

    /* sticker maker */
    private void onBgPickerCloseClicked(View view) {
        animateBackgroundPicker(false);
    }

    /* sticker maker */
    private void animateBackgroundPicker(boolean show) {
        backgroundPickerVisible = show;
        // Starts from the current layout so only the picker and close button anchors change.
        constraintSet.clone(previewScreen);
        if (show) {
            // Shown: the picker is pinned to both parent edges and the close button sits 16 dp
            // from the parent's end edge.
            constraintSet.clear(backgroundPickerLayout.getId(), ConstraintSet.START);
            constraintSet.connect(backgroundPickerLayout.getId(), ConstraintSet.START, ConstraintSet.PARENT_ID, ConstraintSet.START);
            constraintSet.connect(backgroundPickerLayout.getId(), ConstraintSet.END, ConstraintSet.PARENT_ID, ConstraintSet.END);

            constraintSet.clear(bgPickerClose.getId(), ConstraintSet.START);
            constraintSet.connect(bgPickerClose.getId(), ConstraintSet.END, ConstraintSet.PARENT_ID, ConstraintSet.END, dpToPx(16));
        } else {
            // Hidden: both views start at the parent's end edge with no end anchor, which places
            // them just off-screen.
            constraintSet.connect(backgroundPickerLayout.getId(), ConstraintSet.START, ConstraintSet.PARENT_ID, ConstraintSet.END);
            constraintSet.clear(backgroundPickerLayout.getId(), ConstraintSet.END);

            constraintSet.connect(bgPickerClose.getId(), ConstraintSet.START, ConstraintSet.PARENT_ID, ConstraintSet.END);
            constraintSet.clear(bgPickerClose.getId(), ConstraintSet.END);
        }

        ChangeBounds changeBounds = new ChangeBounds();
        changeBounds.setDuration(350);
        changeBounds.setInterpolator(new AnticipateOvershootInterpolator(1.0f));

        // The transition must begin before the new constraints are applied, so the 350 ms bounds
        // change is animated rather than jumped.
        TransitionManager.beginDelayedTransition(previewScreen, changeBounds);

        constraintSet.applyTo(previewScreen);
    }

    /* sticker maker */
    private void changeScreen(ScreenType screenType) {
        currentScreen = screenType;
        switch (screenType) {
            case CROP:
                cropScreen.setVisibility(View.VISIBLE);
                previewScreen.setVisibility(View.GONE);

                // Re-entering cropping always resets the tool to freehand.
                selectFreehandTool();
                break;
            case PREVIEW:
                previewScreen.setVisibility(View.VISIBLE);
                cropScreen.setVisibility(View.GONE);

                // Entering the preview may show the one-time tooltip and clears the another-image
                // flag.
                showAnotherImageTooltip();
                break;
        }
    }

    @Override
    public void onCameraSelected() {
        // Called from the source dialog; the top bar it hid is shown again once a source is
        // chosen.
        openCamera();
        topBar.setVisibility(View.VISIBLE);
    }

    @Override
    public void onGallerySelected() {
        openGallery();
        topBar.setVisibility(View.VISIBLE);
    }

    /* sticker maker */
    @Override
    public void onImageClick(ImageListAdapter.ImageItem item) {
        // Static items load their URL as background, CLEAR removes the background, and the gallery
        // item opens the picker whose result onActivityResult loads as background while the
        // preview is current.
        switch (item.getSource()) {
            case STATIC_IMAGE:
                Glide.with(this)
                        .load(item.getUrl())
                        .into(stickerViewBgImage);
                break;
            case CLEAR:
                stickerViewBgImage.setImageDrawable(null);
                break;
            case GALLERY_OPENER:
                openGallery();
                break;
        }
    }

    private void loadAdConfig() {
        // Reads the module's singleton; without it the activity finishes and the ad and preview
        // settings keep their defaults.
        ImageCropperBuilder builder = ImageCropperBuilder.getInstance();
        if (builder == null) {
            Log.e("ADM", "init image-cropper module in Application class");
            finish();
            return;
        }
        SecondaryActionProvider banner = builder.bannerProvider;
        // One banner provider serves both slots: an extra unit at the top and a banner at the
        // bottom.
        if (banner != null) {
            banner.loadExtra(this, findViewById(R.id.topBanner));
            builder.bannerProvider.loadBanner(this, findViewById(R.id.bottomBanner));
        }
        final AdManager interstitialManager = builder.adManager;
        if (interstitialManager != null) {
            interstitialAd = interstitialManager.createRequest(this).build();
        }
        showPreview = builder.showPreview;
        adFrequency = builder.adFrequency;
    }

    /* sticker maker */
    @Override
    public void onBackgroundImagesLoaded(List<BackgroundImage> imagePaths) {
        // The list always opens with the gallery opener and the clear item, then one static item
        // per loaded URL; an empty list leaves only those two.
        final List<ImageListAdapter.ImageItem> images = new ArrayList<>();
        images.add(new ImageListAdapter.ImageItem(R.drawable.adm_cropper_ic_add_background_white_result,
                "", ImageSourceType.GALLERY_OPENER));
        images.add(new ImageListAdapter.ImageItem(R.drawable.adm_cropper_ic_unselect_white_result,
                "", ImageSourceType.CLEAR));
        for (final BackgroundImage backgroundImage : imagePaths) {
            images.add(new ImageListAdapter.ImageItem(0, backgroundImage.getUrl(),
                    ImageSourceType.STATIC_IMAGE));
        }
        final ImageListAdapter imageListAdapter =
                new ImageListAdapter(this,
                        R.layout.adm_cropper_row_bg_image_list, images, this);
        final RecyclerView bgPickerRecyclerView = findViewById(R.id.bgPickerRecyclerView);

        // Each call installs a fresh adapter, replacing any earlier list.
        bgPickerRecyclerView.setAdapter(imageListAdapter);
    }
}
