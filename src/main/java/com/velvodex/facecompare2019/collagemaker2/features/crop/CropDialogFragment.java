/*
 * Shows a full-screen dialog for cropping a given bitmap, where the user can pick a fixed aspect
 * ratio or free crop, rotate in 90-degree steps, and save. newInstance stores the bitmap and
 * listener before showing, because onViewCreated later loads that bitmap into the crop view.
 * Saving runs SaveCropTask: onPreExecute blocks touches on the host activity's window and shows
 * the loading view, doInBackground crops off the main thread, and onPostExecute restores touch,
 * hands the result to CropListener and dismisses. RatioAdapter calls back into onRatioSelected
 * when a ratio icon is tapped.
 */
package com.velvodex.facecompare2019.collagemaker2.features.crop;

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

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.isseiaoki.simplecropview.CropImageView;
import com.velvodex.facecompare2019.collagemaker2.R;
import com.velvodex.facecompare2019.collagemaker2.features.crop.ratio.RatioAdapter;
import com.jaltatec.cropiwa.AspectRatio;

public class CropDialogFragment extends DialogFragment implements RatioAdapter.OnRatioSelectedListener {
    public CropImageView cropView;
    public CropListener listener;
    private Bitmap bitmap;
    private RelativeLayout loadingView;

    /**
     * Fields are set before show so they are ready when the views are created; show only commits a
     * fragment transaction, so the returned dialog has no views yet.
     */
    public static CropDialogFragment newInstance(AppCompatActivity activity, CropListener listener, Bitmap bitmap) {
        CropDialogFragment dialog = new CropDialogFragment();
        dialog.setBitmap(bitmap);
        dialog.setListener(listener);
        dialog.show(activity.getSupportFragmentManager(), "CropDialogFragment");
        return dialog;
    }

    /**
     * Sets FLAG_NOT_TOUCHABLE on the host activity's window so it ignores touches while the crop
     * runs; a later call with false is needed, or the activity stays untouchable. loadingView must
     * exist, so this only works after onCreateView.
     */
    public void setLoading(boolean loading) {
        if (loading) {
            getActivity().getWindow().setFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE,
                    WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
            loadingView.setVisibility(View.VISIBLE);
        } else {
            getActivity().getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
            loadingView.setVisibility(View.GONE);
        }
    }

    @Override
    public void onRatioSelected(AspectRatio ratio) {
        // 10:10 marks the free crop entry
        if (ratio.getWidth() == 10 && ratio.getHeight() == 10) {
            cropView.setCropMode(CropImageView.CropMode.FREE);
        } else {
            // Every other entry locks the crop frame to width:height, for example 4 by 3 for a 4:3
            // frame.
            cropView.setCustomRatio(ratio.getWidth(), ratio.getHeight());
        }
    }

    public void setBitmap(Bitmap bitmap) {
        this.bitmap = bitmap;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Done here because the dialog and its window exist by this point in the lifecycle.
        getDialog().getWindow().getAttributes().windowAnimations = R.style.CollageMaker2DialogAnimation;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The instance is kept across configuration changes, which preserves the bitmap and
        // listener fields, since they are never written to a Bundle.
        setRetainInstance(true);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // requestFeature has to run before the dialog's content is set, so it happens here, before
        // the layout is inflated and returned.
        getDialog().getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        getDialog().getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        View view = inflater.inflate(R.layout.adm_cm2_crop_layout, container, false);

        // The no-argument adapter puts the 10:10 free-crop entry at position 0, which matches the
        // FREE mode set on the crop view below.
        final RatioAdapter adapter = new RatioAdapter();
        adapter.setListener(this);
        RecyclerView ratioList = view.findViewById(R.id.fixed_ratio_list);
        ratioList.setLayoutManager(new LinearLayoutManager(this.getContext(), LinearLayoutManager.HORIZONTAL, false));
        ratioList.setAdapter(adapter);

        cropView = view.findViewById(R.id.crop_view);
        cropView.setCropMode(CropImageView.CropMode.FREE);

        view.findViewById(R.id.rotate).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                cropView.rotateImage(CropImageView.RotateDegrees.ROTATE_90D);
            }
        });
        view.findViewById(R.id.imgSave).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Runs the crop through SaveCropTask so the main thread is not held while the
                // bitmap is cut.
                new SaveCropTask().execute();
            }
        });
        loadingView = view.findViewById(R.id.loadingView);
        loadingView.setVisibility(View.GONE);

        view.findViewById(R.id.imgClose).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                CropDialogFragment.this.dismiss();
            }
        });
        return view;
    }

    @Override
    public void onStart() {
        super.onStart();
        // safety check
        Dialog dialog = getDialog();
        if (dialog != null) {
            // Applied in onStart, once the dialog's window exists, so the dialog fills the screen
            // over a black background.
            dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT);
            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.BLACK));
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        cropView = view.findViewById(R.id.crop_view);
        // The bitmap comes from setBitmap, which newInstance calls before the dialog is shown.
        cropView.setImageBitmap(bitmap);
    }

    public void setListener(CropListener listener) {
        this.listener = listener;
    }

    public interface CropListener {
        void onCropped(Bitmap bitmap);
    }

    class SaveCropTask extends AsyncTask<Void, Bitmap, Bitmap> {

        @Override
        public Bitmap doInBackground(Void... voids) {
            // Runs on a background thread; the returned bitmap becomes the argument of
            // onPostExecute.
            return cropView.getCroppedBitmap();
        }

        @Override
        public void onPostExecute(Bitmap bitmap) {
            setLoading(false);
            // Needs a listener to have been set, as newInstance does, before the save completes.
            listener.onCropped(bitmap);
            CropDialogFragment.this.dismiss();
        }

        @Override
        public void onPreExecute() {
            setLoading(true);
        }

    }
}
