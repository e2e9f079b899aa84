/*
 * Makes a softened copy of the photo (a blur, then a slight brightness lift through CGE) and gives
 * both images to a MaskBrushView, where painting reveals the copy. The level bar sets the brush
 * size. Save sends the view's result to the listener passed to show.
 */
package com.velvodex.facecompare2019.photoeditor.features.beauty;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;

import com.velvodex.facecompare2019.photoeditor.R;
import com.velvodex.facecompare2019.photoeditor.base.ToolDialog;
import com.velvodex.facecompare2019.photoeditor.features.splash.MaskBrushView;
import com.velvodex.facecompare2019.photoeditor.filters.FilterEffects;

import org.jetbrains.annotations.NotNull;
import org.wysaid.nativePort.CGENativeLibrary;

/** Skin smoothing: painting over the face softens and brightens the skin there. */
public class BeautyTool extends ToolDialog {
    public interface BeautyListener {
        void onBitmapApplied(@NotNull Bitmap bitmap);
    }

    private BeautyListener listener;
    private MaskBrushView view;

    public static BeautyTool show(AppCompatActivity activity, Bitmap photo, BeautyListener listener) {
        BeautyTool tool = new BeautyTool();
        // Set before showOn, so save can reach it once the dialog is up.
        tool.listener = listener;
        tool.showOn(activity, photo);
        return tool;
    }

    @Override
    protected View createContent(Context context) {
        // Built once, when the content is created; showOn stored bitmap beforehand.
        Bitmap smooth = CGENativeLibrary.filterImage_MultipleEffects(FilterEffects.blur(bitmap, 0.6f), "@adjust brightness 0.04", 1f);
        return view = new MaskBrushView(context, bitmap, smooth, true);
    }

    @Override
    protected int hint() {
        return R.string.adm_pe_draw_to_smooth;
    }

    @Override
    protected void onLevel(int level) {
        // Level 0..100 gives a brush size of 10..60; e.g. 40 gives 30.
        view.setBrushSize(10 + level / 2f);
    }

    @Override
    protected void save() {
        listener.onBitmapApplied(view.getResult());
    }
}
