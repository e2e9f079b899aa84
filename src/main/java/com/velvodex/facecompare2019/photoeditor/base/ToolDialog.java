/*
 * Subclasses supply the content view, the hint string id, a level handler and save. showOn stores
 * the bitmap and shows the dialog tagged with the subclass's simple name. onCreateView builds the
 * layout and calls createContent. It then calls onLevel once with the bar's starting progress, so
 * the content matches the bar before any drag.
 */
package com.velvodex.facecompare2019.photoeditor.base;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.FrameLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.DialogFragment;

import com.velvodex.facecompare2019.photoeditor.R;

/**
 * A full-screen tool over the editor: the tool's view, a hint, a level bar, and close and save.
 * Save hands the tool's result on; close drops it.
 */
public abstract class ToolDialog extends DialogFragment implements SeekBar.OnSeekBarChangeListener {
    /**
     * The photo given to showOn; it is set before show, so createContent can already use it.
     */
    protected Bitmap bitmap;

    protected abstract View createContent(Context context);

    protected abstract int hint();

    /** The level bar (0-100) moved. */
    protected abstract void onLevel(int level);

    protected abstract void save();

    public void showOn(AppCompatActivity activity, Bitmap bitmap) {
        this.bitmap = bitmap;
        show(activity.getSupportFragmentManager(), getClass().getSimpleName());
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Retained so that bitmap and the subclass fields, which are never put in a bundle,
        // survive a configuration change.
        setRetainInstance(true);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Requested before the content view is attached, since the window accepts features only
        // before that.
        getDialog().getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        View view = inflater.inflate(R.layout.adm_pe_tool_dialog, container, false);
        ((FrameLayout) view.findViewById(R.id.toolContent)).addView(createContent(getContext()));
        ((TextView) view.findViewById(R.id.toolHint)).setText(hint());
        SeekBar level = view.findViewById(R.id.toolLevel);
        level.setOnSeekBarChangeListener(this);
        // Subclasses that compute their result in onLevel have one before the bar is touched;
        // createContent has already built their view.
        onLevel(level.getProgress());
        view.findViewById(R.id.imgClose).setOnClickListener(v -> dismiss());
        view.findViewById(R.id.imgSave).setOnClickListener(v -> {
            save();
            dismiss();
        });
        return view;
    }

    @Override
    public void onStart() {
        super.onStart();
        // Set in onStart because the dialog's window layout is applied only once the dialog is
        // shown.
        getDialog().getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(Color.BLACK));
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        onLevel(progress);
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
    }
}
