/*
 * Shows a full-screen dialog that places a photo inside a frame and lets the user change the
 * frame's shape, its background and the border around the photo, then exports the framed image.
 * Three tabs swap the visible control row: the ratio list resizes the frame through
 * computeImageSize, the background list fills or blurs the area behind the photo, and the slider
 * and colour list set margin and border. Saving draws the frame into a bitmap, filters it on a
 * background thread and hands the output to resultListener before dismissing. The photo and blur
 * bitmaps must be set before onCreateView runs.
 */
package com.velvodex.facecompare2019.photoeditor.features.insta;

import android.app.Dialog;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Point;
import android.graphics.drawable.ColorDrawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.ConstraintSet;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.velvodex.facecompare2019.photoeditor.R;
import com.velvodex.facecompare2019.photoeditor.features.brush.ColorAdapter;
import com.velvodex.facecompare2019.photoeditor.features.brush.OnColorSelectedListener;
import com.velvodex.facecompare2019.photoeditor.features.crop.adapter.AspectRatioAdapter;
import com.velvodex.facecompare2019.photoeditor.filters.FilterEffects;
import com.velvodex.facecompare2019.photoeditor.util.DisplayUtils;
import com.jaltatec.cropiwa.AspectRatio;

/**
 * The dialog itself is the listener for all three pickers (ratios, backgrounds and border
 * colours), so their callbacks arrive on the methods below.
 */
public class InstaDialog extends DialogFragment implements AspectRatioAdapter.OnRatioSelectedListener, BackgroundAdapter.BackgroundSelectListener, OnColorSelectedListener {
    public RecyclerView ratioList;

    private Bitmap photo;
    private Bitmap blurBitmap;
    public ImageView instagramPhoto;
    public FrameLayout wrapInstagram;

    private RelativeLayout loadingView;
    private ConstraintLayout ratioLayout;

    public RecyclerView backgroundList;
    public TextView backgroundTab;
    public TextView ratioTab;
    public TextView borderTab;
    public LinearLayout instagramPadding;
    private ImageView blurView;

    /**
     * Both bitmaps must be set before the view is created, because onCreateView reads them. The
     * blur bitmap is recycled when the dialog is destroyed, so the caller must not reuse it
     * afterwards.
     */
    public static InstaDialog show(AppCompatActivity activity, ExportResultListener resultListener, Bitmap photo, Bitmap blurBitmap) {
        InstaDialog instaDialog = new InstaDialog();
        instaDialog.setPhoto(photo);
        instaDialog.setBlurBitmap(blurBitmap);
        instaDialog.setResultListener(resultListener);
        instaDialog.show(activity.getSupportFragmentManager(), "InstaDialog");
        return instaDialog;
    }


    /**
     * Blocks touches on the host activity's window while the loading view is shown, and restores
     * them when it is hidden; it uses loadingView, so it only works after onCreateView has run.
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
        // The display's full width is the horizontal limit for the frame, while the height limit
        // comes from ratioLayout inside computeImageSize.
        Display display = getActivity().getWindowManager().getDefaultDisplay();
        Point outPoint = new Point();
        display.getSize(outPoint);

        int size[] = computeImageSize(aspectRatio, outPoint);
        // New layout params drop the frame's earlier constraints, so all four sides are connected
        // again below; tying each side to the parent with zero margin keeps the frame centred in
        // ratioLayout.
        wrapInstagram.setLayoutParams(new ConstraintLayout.LayoutParams(size[0], size[1]));
        ConstraintSet constraintSet = new ConstraintSet();
        constraintSet.clone(ratioLayout);
        constraintSet.connect(wrapInstagram.getId(), ConstraintSet.TOP, ratioLayout.getId(), ConstraintSet.TOP, 0);
        constraintSet.connect(wrapInstagram.getId(), ConstraintSet.LEFT, ratioLayout.getId(), ConstraintSet.LEFT, 0);
        constraintSet.connect(wrapInstagram.getId(), ConstraintSet.BOTTOM, ratioLayout.getId(), ConstraintSet.BOTTOM, 0);
        constraintSet.connect(wrapInstagram.getId(), ConstraintSet.RIGHT, ratioLayout.getId(), ConstraintSet.RIGHT, 0);
        constraintSet.applyTo(ratioLayout);

    }

    @Override
    public void onSelect(BackgroundAdapter.ColorItem colorItem) {
        // Colour and resource items replace the wrapper background and hide the blur view.
        // "Blur" only shows the blur view and keeps the previous wrapper background.
        if (colorItem.isColor) {
            wrapInstagram.setBackgroundColor(colorItem.value);
            blurView.setVisibility(View.GONE);
        } else if (colorItem.label.equals("Blur")) {
            blurView.setVisibility(View.VISIBLE);
        } else {
            wrapInstagram.setBackgroundResource(colorItem.value);
            blurView.setVisibility(View.GONE);
        }
        wrapInstagram.invalidate();
    }


    // Fits the frame for the given ratio into the available height and screen width.
    private int[] computeImageSize(AspectRatio aspectRatio, Point point) {
        int result[] = new int[2];
        // ratioLayout must already be laid out, because before that getHeight() is 0 and both
        // branches then yield a 0×0 frame; the (int) casts below truncate, so a side can come out
        // a pixel short.
        int height = ratioLayout.getHeight();
        // Worked example for the first branch: getRatio() = 2, height 1000, screen width 1080. That gives
        // newWidth 2000, which is too wide, so the result is 1080×540.
        if (aspectRatio.getHeight() > aspectRatio.getWidth()) {
            int newWidth = (int) (height * aspectRatio.getRatio());
            if (newWidth < point.x) {
                result[0] = newWidth;
                result[1] = height;
            } else {
                result[0] = point.x;
                result[1] = (int) (point.x / aspectRatio.getRatio());
            }
        } else {
            // Worked example for this branch: getRatio() = 0.5, height 1500, screen width 1080. That
            // gives newHeight 2160, which is too tall, so the result is 750×1500.
            int newHeight = (int) (point.x / aspectRatio.getRatio());
            if (newHeight > height) {
                result[0] = (int) (height * aspectRatio.getRatio());
                result[1] = height;
            } else {
                result[0] = point.x;
                result[1] = newHeight;
            }
        }
        return result;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Setting this on the window attributes after the dialog exists gives this dialog its
        // enter and exit animation style.
        getDialog().getWindow().getAttributes().windowAnimations = R.style.PhotoEditorDialogAnimation;
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        // Keeping the fragment instance across configuration changes preserves photo and
        // blurBitmap, which live only in fields and are never written to the bundle.
        setRetainInstance(true);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // requestFeature has to run before any content is added to the window, so it comes first
        // here; the fullscreen flag hides the status bar.
        getDialog().getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        getDialog().getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);

        View view = inflater.inflate(R.layout.adm_pe_insta_layout, container, false);
        AspectRatioAdapter aspectRatioAdapter = new AspectRatioAdapter(true);
        aspectRatioAdapter.setListener(this);

        loadingView = view.findViewById(R.id.loadingView);
        // The loading view stays hidden until the export task calls setLoading(true).
        loadingView.setVisibility(View.GONE);


        ratioList = view.findViewById(R.id.fixed_ratio_list);
        ratioList.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false));
        ratioList.setAdapter(aspectRatioAdapter);

        backgroundList = view.findViewById(R.id.rv_background);
        backgroundList.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false));
        backgroundList.setAdapter(new BackgroundAdapter(getContext(), this));
        // With the background list and padding controls hidden here, the ratio list is the only
        // control row left showing at start.
        backgroundList.setVisibility(View.GONE);


        ratioTab = view.findViewById(R.id.ratio);
        // Each tab listener shows its own row, hides the other two, gives its own label white text
        // and the bottom border, and clears the other labels; the listeners read backgroundTab,
        // borderTab and instagramPadding, which are assigned later in this method but before any
        // click can arrive.
        ratioTab.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ratioList.setVisibility(View.VISIBLE);
                backgroundList.setVisibility(View.GONE);
                instagramPadding.setVisibility(View.GONE);
                ratioTab.setTextColor(ContextCompat.getColor(getContext(), R.color.adm_pe_white));
                ratioTab.setBackground(ContextCompat.getDrawable(getContext(), R.drawable.adm_pe_border_bottom));
                backgroundTab.setTextColor(ContextCompat.getColor(getContext(), R.color.adm_pe_unselected_color));
                borderTab.setTextColor(ContextCompat.getColor(getContext(), R.color.adm_pe_unselected_color));
                backgroundTab.setBackgroundResource(0);
                borderTab.setBackgroundResource(0);
            }
        });

        backgroundTab = view.findViewById(R.id.background);
        backgroundTab.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ratioList.setVisibility(View.GONE);
                backgroundList.setVisibility(View.VISIBLE);
                instagramPadding.setVisibility(View.GONE);

                backgroundTab.setTextColor(ContextCompat.getColor(getContext(), R.color.adm_pe_white));
                backgroundTab.setBackground(ContextCompat.getDrawable(getContext(), R.drawable.adm_pe_border_bottom));
                ratioTab.setTextColor(ContextCompat.getColor(getContext(), R.color.adm_pe_unselected_color));
                borderTab.setTextColor(ContextCompat.getColor(getContext(), R.color.adm_pe_unselected_color));
                ratioTab.setBackgroundResource(0);
                borderTab.setBackgroundResource(0);
            }
        });

        instagramPadding = view.findViewById(R.id.instagramPadding);
        instagramPadding.setVisibility(View.GONE);

        borderTab = view.findViewById(R.id.border);
        borderTab.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                instagramPadding.setVisibility(View.VISIBLE);
                ratioList.setVisibility(View.GONE);
                backgroundList.setVisibility(View.GONE);

                borderTab.setTextColor(ContextCompat.getColor(getContext(), R.color.adm_pe_white));
                borderTab.setBackground(ContextCompat.getDrawable(getContext(), R.drawable.adm_pe_border_bottom));
                backgroundTab.setTextColor(ContextCompat.getColor(getContext(), R.color.adm_pe_unselected_color));
                ratioTab.setTextColor(ContextCompat.getColor(getContext(), R.color.adm_pe_unselected_color));
                backgroundTab.setBackgroundResource(0);
                ratioTab.setBackgroundResource(0);
            }
        });

        RecyclerView colorList = view.findViewById(R.id.rv_colors);
        colorList.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false));
        colorList.setHasFixedSize(true);
        // Colour picks come back through onColorSelected, which colours the border around the
        // photo.
        colorList.setAdapter(new ColorAdapter(getContext(), this, true));

        SeekBar seekBar = view.findViewById(R.id.paddingInsta);
        seekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onProgressChanged(SeekBar seekBar, int progress,
                                          boolean fromUser) {
                // The slider value is taken as dp, converted to pixels and applied as the same
                // margin on all four sides, which shrinks the photo inside the frame and lets the
                // frame background show around it; the cast expects instagramPhoto's parent to be
                // a FrameLayout.
                int margin = DisplayUtils.dpToPx(getContext(), progress);
                FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) instagramPhoto.getLayoutParams();
                layoutParams.setMargins(margin, margin, margin, margin);
                instagramPhoto.setLayoutParams(layoutParams);
            }
        });

        instagramPhoto = view.findViewById(R.id.instagramPhoto);
        instagramPhoto.setImageBitmap(photo);
        instagramPhoto.setAdjustViewBounds(true);
        // Screen size is read once here to give the frame its first size.
        Display display = getActivity().getWindowManager().getDefaultDisplay();
        Point outPoint = new Point();
        display.getSize(outPoint);

        ratioLayout = view.findViewById(R.id.ratioLayout);

        blurView = view.findViewById(R.id.blurView);
        blurView.setImageBitmap(blurBitmap);

        wrapInstagram = view.findViewById(R.id.wrapInstagram);
        // The frame starts as a square as wide as the screen, for example 1080×1080 on a
        // 1080-pixel-wide display, until a ratio is picked; the constraints below centre it the
        // same way onRatioSelected does.
        wrapInstagram.setLayoutParams(new ConstraintLayout.LayoutParams(outPoint.x, outPoint.x));
        ConstraintSet constraintSet = new ConstraintSet();
        constraintSet.clone(ratioLayout);
        constraintSet.connect(wrapInstagram.getId(), ConstraintSet.TOP, ratioLayout.getId(), ConstraintSet.TOP, 0);
        constraintSet.connect(wrapInstagram.getId(), ConstraintSet.LEFT, ratioLayout.getId(), ConstraintSet.LEFT, 0);
        constraintSet.connect(wrapInstagram.getId(), ConstraintSet.BOTTOM, ratioLayout.getId(), ConstraintSet.BOTTOM, 0);
        constraintSet.connect(wrapInstagram.getId(), ConstraintSet.RIGHT, ratioLayout.getId(), ConstraintSet.RIGHT, 0);
        constraintSet.applyTo(ratioLayout);

        view.findViewById(R.id.imgClose).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
            }
        });
        view.findViewById(R.id.imgSave).setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                // The frame is drawn to a bitmap on the UI thread before the task starts, so the
                // export matches what is on screen at the moment of the tap.
                new ExportTask().execute(captureView(wrapInstagram));
            }
        });
        return view;
    }


    @Override
    public void onDestroy() {
        super.onDestroy();

        // Only the blur bitmap is recycled; the photo reference is just released.
        if (blurBitmap != null) {
            blurBitmap.recycle();
            blurBitmap = null;
        }

        photo = null;
    }

    @Override
    public void onStart() {
        super.onStart();
        Dialog dialog = getDialog();
        if (dialog != null) {
            // Stretches the dialog window to fill the screen and paints it black; the null check
            // covers a fragment shown without a dialog.
            dialog.getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT);
            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.BLACK));
        }
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    public Bitmap captureView(View view) {
        // The view must already be laid out, because Bitmap.createBitmap rejects a zero width or
        // height; the bitmap matches the view's pixel size, and draw() renders the view and all
        // its children, including the blur and photo views, into it.
        Bitmap bitmap = Bitmap.createBitmap(view.getWidth(),
                view.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        view.draw(canvas);
        return bitmap;
    }

    public void setPhoto(Bitmap photo) {
        this.photo = photo;
    }

    public void setBlurBitmap(Bitmap blurBitmap) {
        this.blurBitmap = blurBitmap;
    }

    public ExportResultListener resultListener;

    public interface ExportResultListener {
        void onResult(Bitmap bitmap);
    }

    public void setResultListener(ExportResultListener listener) {
        this.resultListener = listener;
    }

    /**
     * Runs the filter off the UI thread between the two setLoading calls; onPreExecute and
     * onPostExecute run on the UI thread, so they may touch views and dismiss the dialog.
     */
    class ExportTask extends AsyncTask<Bitmap, Bitmap, Bitmap> {
        @Override
        protected void onPreExecute() {
            setLoading(true);
        }


        @Override
        protected Bitmap doInBackground(Bitmap... params) {
            Bitmap bitmap = FilterEffects.applyFilter(params[0]);
            // The captured bitmap is recycled as soon as the filter returns, so only the filtered
            // bitmap reaches the listener.
            params[0].recycle();
            params[0] = null;
            return bitmap;
        }

        @Override
        protected void onPostExecute(Bitmap bitmap) {
            setLoading(false);
            // resultListener must already be set, which show() does, and the dialog is dismissed
            // only after the result has been handed over.
            resultListener.onResult(bitmap);
            dismiss();
        }
    }

    @Override
    public void onColorSelected(String color) {
        // The photo view's background shows only through its padding, so the chosen colour becomes
        // a 3dp border around the picture, inside the margin set by the slider.
        instagramPhoto.setBackgroundColor(Color.parseColor(color));
        // Only the exact string "#00000000" sets the padding to zero; any other colour keeps the
        // 3dp border.
        if (!color.equals("#00000000")) {
            int padding = DisplayUtils.dpToPx(getContext(), 3);
            instagramPhoto.setPadding(padding, padding, padding, padding);
        } else { // remove border
            instagramPhoto.setPadding(0, 0, 0, 0);
        }
    }


}
