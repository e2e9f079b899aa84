/*
 * Takes the photo and a blurred copy, pixelates the copy and gives both to a MaskBrushView, where
 * painted strokes show the blocks. The level bar sets the brush size. Save passes the view's
 * result to the listener set in open.
 */
package com.velvodex.facecompare2019.photoeditor.features.mosaic;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;

import com.velvodex.facecompare2019.photoeditor.R;
import com.velvodex.facecompare2019.photoeditor.base.ToolDialog;
import com.velvodex.facecompare2019.photoeditor.features.splash.MaskBrushView;

/** Painting covers the photo with large blocks of its blurred copy. */
public class MosaicTool extends ToolDialog {
    public interface MosaicListener {
        void onBitmapUpdate(Bitmap bitmap);
    }

    private Bitmap blurred;
    private MosaicListener listener;
    private MaskBrushView view;

    public static MosaicTool open(AppCompatActivity activity, Bitmap photo, Bitmap blurred, MosaicListener listener) {
        MosaicTool tool = new MosaicTool();
        // Set before showOn because createContent reads blurred.
        tool.blurred = blurred;
        tool.listener = listener;
        tool.showOn(activity, photo);
        return tool;
    }

    /** Blocks of about 1/40 of the photo's longer side. */
    static Bitmap pixelate(Bitmap bitmap) {
        // At least 2 px; e.g. a 1200 by 800 photo gives 1200 / 40 = 30 px blocks.
        int block = Math.max(2, Math.max(bitmap.getWidth(), bitmap.getHeight()) / 40);
        // Shrinks with filtering to about one pixel per block, never below 1 by 1; e.g. 1200 by
        // 800 becomes 40 by 26.
        Bitmap small = Bitmap.createScaledBitmap(bitmap, Math.max(1, bitmap.getWidth() / block), Math.max(1, bitmap.getHeight() / block), true);
        // Scaled back up without filtering, so each small pixel becomes a hard-edged block of the
        // input's full size.
        return Bitmap.createScaledBitmap(small, bitmap.getWidth(), bitmap.getHeight(), false);
    }

    @Override
    protected View createContent(Context context) {
        return view = new MaskBrushView(context, bitmap, pixelate(blurred), true);
    }

    @Override
    protected int hint() {
        return R.string.adm_pe_draw_to_mosaic;
    }

    @Override
    protected void onLevel(int level) {
        // Level 0..100 gives a brush size of 10..60.
        view.setBrushSize(10 + level / 2f);
    }

    @Override
    protected void save() {
        listener.onBitmapUpdate(view.getResult());
    }
}
