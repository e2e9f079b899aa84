/*
 * A full-screen text editor dialog that builds one TextStyle while the user types and picks a
 * font, a shadow and a colour; each pick updates the style and the preview text field together.
 * Done passes the style to the listener given to show, unless the text is blank, and then closes.
 * render turns a finished style into a bitmap sized to the text, which the collage adds as a
 * sticker. The fonts listed are the files in the downloaded content's fonts folder.
 */
package com.velvodex.facecompare2019.collagemaker2.features.addtext;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.velvodex.facecompare2019.collagemaker2.R;
import com.velvodex.facecompare2019.collagemaker2.features.CarouselPicker;
import com.velvodex.facecompare2019.collagemaker2.features.addtext.adapter.FontAdapter;
import com.velvodex.facecompare2019.collagemaker2.features.addtext.adapter.ShadowAdapter;
import com.velvodex.facecompare2019.collagemaker2.utils.DownloadedContentCache;
import com.velvodex.facecompare2019.collagemaker2.utils.FontUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Text entry over the collage: the text, its font (the downloaded fonts), colour and shadow. Done
 * hands the style on; back in the text field or the close button leaves without text.
 */
public class EditTextExitDialogFragment extends DialogFragment {
    public interface TextListener {
        void onTextDone(TextStyle style);
    }

    private TextListener listener;
    /**
     * One style per dialog, changed in place by every pick and handed to the listener as is.
     */
    private final TextStyle style = TextStyle.createDefault();

    public static EditTextExitDialogFragment show(AppCompatActivity activity, TextListener listener) {
        EditTextExitDialogFragment dialog = new EditTextExitDialogFragment();
        dialog.listener = listener;
        dialog.show(activity.getSupportFragmentManager(), "EditTextExitDialogFragment");
        return dialog;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(STYLE_NO_TITLE, android.R.style.Theme_Black_NoTitleBar_Fullscreen);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.adm_cm2_add_text_dialog, container, false);
        CustomEditText edit = view.findViewById(R.id.add_text_edit_text);
        edit.setDialogFragment(this);
        edit.setTextColor(style.getTextColor());

        List<String> fonts = fontNames(requireContext());
        FontAdapter fontAdapter = new FontAdapter(requireContext(), fonts);
        // If the style's font isn't among the files, indexOf gives -1 and the first font is marked
        // as selected.
        fontAdapter.setSelectedIndex(Math.max(0, fonts.indexOf(style.getFontName())));
        FontUtils.applyFont(requireContext(), edit, style.getFontName());
        fontAdapter.setOnFontClickListener((v, position) -> {
            style.setFontName(fonts.get(position));
            FontUtils.applyFont(requireContext(), edit, fonts.get(position));
        });
        list(view, R.id.fonts, fontAdapter);

        List<TextStyle.Shadow> shadows = TextStyle.createShadowPresets();
        ShadowAdapter shadowAdapter = new ShadowAdapter(requireContext(), shadows);
        shadowAdapter.setOnShadowClickListener((v, position) -> {
            TextStyle.Shadow shadow = shadows.get(position);
            style.setShadow(shadow);
            edit.setShadowLayer(shadow.getRadius(), shadow.getDx(), shadow.getDy(), shadow.getColor());
        });
        list(view, R.id.shadows, shadowAdapter);

        String[] colors = getResources().getStringArray(R.array.adm_cm2_colors);
        List<CarouselPicker.PickerItem> items = new ArrayList<>();
        for (String color : colors) items.add(new CarouselPicker.ColorItem(color));
        CarouselPicker colorPicker = view.findViewById(R.id.colorCarousel);
        colorPicker.setAdapter(new CarouselPicker.CarouselAdapter(requireContext(), items, 0));
        // The picker takes its height from its pages, which exist only after a first layout.
        colorPicker.post(colorPicker::requestLayout);
        colorPicker.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                style.setTextColor(Color.parseColor(colors[position]));
                edit.setTextColor(style.getTextColor());
            }
        });

        view.findViewById(R.id.imgCloseText).setOnClickListener(v -> dismiss());
        view.findViewById(R.id.imgSaveText).setOnClickListener(v -> {
            style.setText(edit.getText().toString());
            // Whitespace-only text closes the dialog without calling the listener.
            if (!style.getText().trim().isEmpty() && listener != null) listener.onTextDone(style);
            dismiss();
        });
        return view;
    }

    private void list(View view, int id, RecyclerView.Adapter<?> adapter) {
        RecyclerView list = view.findViewById(id);
        list.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false));
        list.setAdapter(adapter);
    }

    /** Back in the text field: the dialog closes without text. */
    public void onBackPressed() {
        dismiss();
    }

    /** The downloaded fonts' file names, in name order. */
    static List<String> fontNames(Context context) {
        String[] names = new File(DownloadedContentCache.getAssetsPath(context), "fonts").list();
        // A missing fonts folder makes list() return null, which gives an empty font list.
        List<String> fonts = names == null ? new ArrayList<>() : new ArrayList<>(Arrays.asList(names));
        // A null comparator sorts the names in their natural string order.
        fonts.sort(null);
        return fonts;
    }

    /** The text drawn in its style (size in sp, font, colour, shadow), as tall as its line. */
    public static Bitmap render(Context context, TextStyle style) {
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        // The style's size is in sp, converted to pixels with the screen's metrics.
        paint.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, style.getTextSize(), context.getResources().getDisplayMetrics()));
        Typeface typeface = FontUtils.getTypeface(context, style.getFontName());
        if (typeface != null) paint.setTypeface(typeface);
        paint.setColor(style.getTextColor());
        TextStyle.Shadow shadow = style.getShadow();
        if (shadow != null && shadow.getRadius() > 0) paint.setShadowLayer(shadow.getRadius(), shadow.getDx(), shadow.getDy(), shadow.getColor());
        int pad = style.getPadding();
        Paint.FontMetrics m = paint.getFontMetrics();
        // The width is the measured text plus padding on both sides, and the height is one line,
        // descent minus ascent, plus padding above and below.
        Bitmap bitmap = Bitmap.createBitmap((int) Math.ceil(paint.measureText(style.getText())) + 2 * pad,
                (int) Math.ceil(m.descent - m.ascent) + 2 * pad, Bitmap.Config.ARGB_8888);
        // The ascent is negative, so the baseline sits below the top padding: with ascent -30,
        // descent 8 and padding 10 the bitmap is 58 px tall and the baseline at 40.
        new Canvas(bitmap).drawText(style.getText(), pad, pad - m.ascent, paint);
        return bitmap;
    }
}
