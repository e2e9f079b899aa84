/*
 * Shows a full-screen dialog where the user crops a bitmap and gets the result through
 * CropCallback. showDialog puts the bitmap and callback on a new fragment before showing it.
 * onCreateView wires the aspect-ratio strip and the rotate, save and close buttons, and
 * onViewCreated loads the bitmap into the crop view. Saving runs SaveCropTask, which blocks
 * touches and shows a spinner, crops off the main thread, then hands the bitmap to the callback
 * and dismisses. The instance is retained across configuration changes, so both fields survive.
 */
package com.velvodex.facecompare2019.photoeditor.features.crop;

import android.app.Dialog;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.isseiaoki.simplecropview.CropImageView;
import com.velvodex.facecompare2019.photoeditor.R;
import com.velvodex.facecompare2019.photoeditor.features.crop.adapter.AspectRatioAdapter;
import com.jaltatec.cropiwa.AspectRatio;

public class CropDialog extends DialogFragment implements AspectRatioAdapter.OnRatioSelectedListener {

    public CropImageView cropView;
    private Bitmap sourceBitmap;
    private RelativeLayout loadingView;
    public CropCallback callback;

    /**
     * Both setters must run before show(), because onViewCreated reads sourceBitmap and the save
     * task calls callback. The tag lets the fragment manager look the dialog up.
     */
    public static CropDialog showDialog(AppCompatActivity activity, CropCallback callback, Bitmap sourceBitmap) {
        CropDialog dialog = new CropDialog();
        dialog.setSourceBitmap(sourceBitmap);
        dialog.setCallback(callback);
        dialog.show(activity.getSupportFragmentManager(), "CropDialogFragment");
        return dialog;
    }

    /**
     * Sets or clears FLAG_NOT_TOUCHABLE on the host activity's window together with the spinner.
     * Both branches need the activity attached and loadingView already inflated.
     */
    public void setLoading(boolean isLoading) {
        if (isLoading) {
            getActivity().getWindow().setFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE, WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
            loadingView.setVisibility(View.VISIBLE);
        } else {
            getActivity().getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
            loadingView.setVisibility(View.GONE);
        }

    }

    @Override
    public void onRatioSelected(AspectRatio aspectRatio) {
        // a 10:10 ratio marks the free-form entry
        if (aspectRatio.getWidth() == 10 && aspectRatio.getHeight() == 10) {
            cropView.setCropMode(CropImageView.CropMode.FREE);
        } else {
            // Any other entry locks the frame to width:height; for example, 16 and 9 give a 16:9
            // frame.
            cropView.setCustomRatio(aspectRatio.getWidth(), aspectRatio.getHeight());
        }
    }

    public void setSourceBitmap(Bitmap sourceBitmap) {
        this.sourceBitmap = sourceBitmap;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Sets the enter and exit animation style on the dialog's window, which exists by this
        // point.
        getDialog().getWindow().getAttributes().windowAnimations = R.style.PhotoEditorDialogAnimation;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Keeps this object across configuration changes, so sourceBitmap and callback stay set
        // even though they are never written to a Bundle.
        setRetainInstance(true);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // requestFeature must be called before content is attached, which is why it runs here and
        // not in onStart.
        getDialog().getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        getDialog().getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        View view = inflater.inflate(R.layout.adm_pe_crop_layout, container, false);

        AspectRatioAdapter adapter = new AspectRatioAdapter();
        adapter.setListener(this);
        RecyclerView aspectRatioList = view.findViewById(R.id.fixed_ratio_list);
        aspectRatioList.setLayoutManager(new LinearLayoutManager(getContext(), RecyclerView.HORIZONTAL, false));
        aspectRatioList.setAdapter(adapter);

        cropView = view.findViewById(R.id.crop_view);

        // Starts in free mode, matching the adapter's first entry (10:10), which shows as selected
        // by default.
        cropView.setCropMode(CropImageView.CropMode.FREE);
        view.findViewById(R.id.rotate).setOnClickListener(v -> cropView.rotateImage(CropImageView.RotateDegrees.ROTATE_90D));
        // A new task is made per tap because an AsyncTask instance can be executed only once.
        view.findViewById(R.id.imgSave).setOnClickListener(v -> new SaveCropTask().execute());

        loadingView = view.findViewById(R.id.loadingView);
        loadingView.setVisibility(View.GONE);

        // Closing dismisses without calling the callback.
        view.findViewById(R.id.imgClose).setOnClickListener(v -> dismiss());

        return view;
    }

    @Override
    public void onStart() {
        super.onStart();

        Dialog dialog = getDialog();

        if (dialog != null) {
            // DialogFragment windows do not fill the screen by default, so this stretches the
            // window to match the parent and gives it a black backdrop.
            dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.BLACK));
        }
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Loads the bitmap once the view hierarchy exists; sourceBitmap must already be set by
        // then.
        cropView = view.findViewById(R.id.crop_view);
        cropView.setImageBitmap(sourceBitmap);
    }

    public void setCallback(CropCallback callback) {
        this.callback = callback;
    }

    class SaveCropTask extends AsyncTask<Void, Bitmap, Bitmap> {

        @Override
        protected void onPreExecute() {
            setLoading(true);
        }

        @Override
        protected Bitmap doInBackground(Void... voids) {
            // Runs on a background thread and reads the current crop frame and rotation from
            // cropView.
            return cropView.getCroppedBitmap();
        }

        @Override
        protected void onPostExecute(Bitmap bitmap) {

            // Touches are unblocked before the callback runs. callback must be non-null, and
            // dismiss() needs the fragment still attached.
            setLoading(false);

            callback.onCropped(bitmap);

            dismiss();
        }
    }

    public interface CropCallback {
        void onCropped(Bitmap bitmap);
    }
}
