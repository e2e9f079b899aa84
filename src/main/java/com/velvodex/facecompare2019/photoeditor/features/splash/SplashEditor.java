/*
 * Opens a tool dialog over the photo that shows the black-and-white or blurred copy everywhere and
 * lets the finger wipe it away through a MaskBrushView in wipe mode. show sets the cover, the mode
 * and the listener before showOn, because createContent reads cover. The slider level sets the
 * brush size, and save hands the composited full-size result to the listener.
 */
package com.velvodex.facecompare2019.photoeditor.features.splash;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;

import com.velvodex.facecompare2019.photoeditor.R;
import com.velvodex.facecompare2019.photoeditor.base.ToolDialog;

/**
 * Splash: the photo shows black and white, and painting brings its colour back. Blur: the photo
 * shows blurred, and painting brings back the sharp photo.
 */
public class SplashEditor extends ToolDialog {
    public interface SplashListener {
        void onBitmapSet(Bitmap bitmap);
    }

    private Bitmap cover;
    private boolean splash;
    private SplashListener listener;
    private MaskBrushView view;

    public static SplashEditor show(AppCompatActivity activity, Bitmap photo, Bitmap blur, Bitmap splashOverlay, SplashListener listener, boolean isSplash) {
        SplashEditor editor = new SplashEditor();
        editor.cover = isSplash ? splashOverlay : blur;
        editor.splash = isSplash;
        editor.listener = listener;
        editor.showOn(activity, photo);
        return editor;
    }

    @Override
    protected View createContent(Context context) {
        // Wipe mode (false): the cover shows at first, and painting clears it to reveal the photo
        // underneath.
        return view = new MaskBrushView(context, bitmap, cover, false);
    }

    @Override
    protected int hint() {
        return splash ? R.string.adm_pe_draw_to_splash : R.string.adm_pe_draw_to_unblur;
    }

    @Override
    protected void onLevel(int level) {
        // The level maps to a brush size in dp; level 40 gives 10 + 20 = 30 dp.
        view.setBrushSize(10 + level / 2f);
    }

    @Override
    protected void save() {
        // getResult composites at the photo's own size, whatever size the view has.
        listener.onBitmapSet(view.getResult());
    }
}
