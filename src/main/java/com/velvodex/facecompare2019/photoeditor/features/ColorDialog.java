/*
 * On each level change, hue-shifts the whole bitmap with the CGE native filter and shows the
 * latest result in an ImageView. On save, that result goes to the activity, but only if it
 * implements InstaDialog's result listener.
 */
package com.velvodex.facecompare2019.photoeditor.features;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.View;
import android.widget.ImageView;

import androidx.appcompat.app.AppCompatActivity;

import com.velvodex.facecompare2019.photoeditor.R;
import com.velvodex.facecompare2019.photoeditor.base.ToolDialog;
import com.velvodex.facecompare2019.photoeditor.features.insta.InstaDialog;

import org.wysaid.nativePort.CGENativeLibrary;

/** Turns the photo's colours round the colour wheel; save hands the result to the activity. */
public class ColorDialog extends ToolDialog {
    private ImageView view;
    private Bitmap result;

    public static void show(AppCompatActivity activity, Bitmap bitmap) {
        new ColorDialog().showOn(activity, bitmap);
    }

    @Override
    protected View createContent(Context context) {
        return view = new ImageView(context);
    }

    @Override
    protected int hint() {
        return R.string.adm_pe_tool_color;
    }

    @Override
    protected void onLevel(int level) {
        // Level 0..100 maps linearly to -180..180: 0 gives -180, 50 gives 0, 100 gives 180. The
        // full bitmap is filtered again on every change.
        result = CGENativeLibrary.filterImage_MultipleEffects(bitmap, "@adjust hue " + (level * 3.6f - 180), 1f);
        view.setImageBitmap(result);
    }

    @Override
    protected void save() {
        // Any other host activity gets nothing, and the dialog still closes after save.
        if (getActivity() instanceof InstaDialog.ExportResultListener) ((InstaDialog.ExportResultListener) getActivity()).onResult(result);
    }
}
