/*
 * A full-screen dialog that edits one AddTextItem. The text field, a row of font samples built
 * from FontManager's font files, a colour list and a background checkbox all write straight into
 * item. Done trims the text, measures its box in pixels with a TextPaint of matching size and
 * font, stores width and height on item and passes it to the listener. Cancel, back and an empty
 * text all end in onCancel. The host sets the listener after creating the panel, and can call
 * setKeyboardHeight to lift the panel above the keyboard, since the window does not resize.
 */
package com.velvodex.facecompare2019.photoeditor.features.addtext;

import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.TextPaint;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.velvodex.facecompare2019.photoeditor.R;
import com.velvodex.facecompare2019.photoeditor.features.brush.ColorAdapter;
import com.velvodex.facecompare2019.photoeditor.util.AssetStorage;
import com.velvodex.facecompare2019.photoeditor.util.DisplayUtils;
import com.velvodex.facecompare2019.photoeditor.util.FontManager;

import java.io.File;

/** The text panel: the text, its font, its colour and an optional background. */
public class AddTextFragment extends DialogFragment {
    public interface AddTextListener {
        void onCancel();

        void onDone(AddTextItem item);
    }

    /**
     * New panels start from AddTextItem's defaults; edit panels copy only four fields over them.
     */
    private AddTextItem item = new AddTextItem();
    private AddTextListener listener;
    private EditText editText;
    private View keyboardSpace;

    public static AddTextFragment newInstance(AppCompatActivity activity) {
        AddTextFragment fragment = new AddTextFragment();
        // show commits its transaction later, so the caller can still set the listener before
        // onCreateView runs.
        fragment.show(activity.getSupportFragmentManager(), "AddTextFragment");
        return fragment;
    }

    /** Opens the panel on a copy of the given text's settings. */
    public static AddTextFragment newEditInstance(AppCompatActivity activity, AddTextItem item) {
        AddTextFragment fragment = new AddTextFragment();
        // Only text, font, colour and background are copied; size, padding and the box come from
        // defaults and are measured afresh on done, and the given item stays unchanged.
        fragment.item.text = item.text;
        fragment.item.fontName = item.fontName;
        fragment.item.textColor = item.textColor;
        fragment.item.hasBackground = item.hasBackground;
        fragment.show(activity.getSupportFragmentManager(), "AddTextFragment");
        return fragment;
    }

    public void setListener(AddTextListener listener) {
        this.listener = listener;
    }

    /** Keeps the panel above the soft keyboard, which covers this many pixels. */
    public void setKeyboardHeight(int keyboardHeight) {
        // Ignored until onCreateView has found the spacer view.
        if (keyboardSpace == null) return;
        keyboardSpace.getLayoutParams().height = keyboardHeight;
        keyboardSpace.requestLayout();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // ADJUST_NOTHING keeps the window from resizing with the keyboard, which is why the
        // spacer's height is set by hand.
        getDialog().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE | WindowManager.LayoutParams.SOFT_INPUT_ADJUST_NOTHING);
        View view = inflater.inflate(R.layout.adm_pe_add_text_layout, container, false);
        editText = view.findViewById(R.id.addTextEditText);
        keyboardSpace = view.findViewById(R.id.keyboardSpace);
        editText.setText(item.text);
        editText.setTextColor(item.textColor);
        FontManager.applyFont(getContext(), editText, item.fontName);
        LinearLayout fonts = view.findViewById(R.id.fontList);
        // Each sample shows its text in its own font; a tap copies that typeface to the edit field
        // and records the file name for measuring later.
        for (String font : FontManager.getFontFileNames()) {
            TextView sample = (TextView) inflater.inflate(R.layout.adm_pe_font_item, fonts, false);
            FontManager.applyFont(getContext(), sample, font);
            sample.setOnClickListener(v -> {
                item.fontName = font;
                editText.setTypeface(sample.getTypeface());
            });
            fonts.addView(sample);
        }
        RecyclerView colors = view.findViewById(R.id.rvTextColors);
        colors.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false));
        colors.setAdapter(new ColorAdapter(getContext(), color -> {
            // ColorAdapter hands over a colour string; parseColor turns it into the ARGB int that
            // is stored.
            item.textColor = Color.parseColor(color);
            editText.setTextColor(item.textColor);
        }));
        CheckBox background = view.findViewById(R.id.textBackground);
        background.setChecked(item.hasBackground);
        // Only records the choice; the edit field shows no background while editing.
        background.setOnCheckedChangeListener((b, checked) -> item.hasBackground = checked);
        view.findViewById(R.id.addTextCancel).setOnClickListener(v -> {
            dismiss();
            // Dismissed first, then the listener is told.
            if (listener != null) listener.onCancel();
        });
        view.findViewById(R.id.addTextDone).setOnClickListener(v -> onDone());
        editText.requestFocus();
        return view;
    }

    @Override
    public void onStart() {
        super.onStart();
        getDialog().getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(Color.argb(170, 0, 0, 0)));
    }

    @Override
    public void onCancel(DialogInterface dialog) {
        super.onCancel(dialog);
        if (listener != null) listener.onCancel();
    }

    /** An empty text counts as cancelled; otherwise the text's box is measured for its sticker. */
    private void onDone() {
        item.text = editText.getText().toString().trim();
        // Dismissed even when no listener is set, in which case the text goes nowhere.
        dismiss();
        if (listener == null) return;
        if (item.text.isEmpty()) {
            listener.onCancel();
            return;
        }
        TextPaint paint = new TextPaint(TextPaint.ANTI_ALIAS_FLAG);
        // textSize is in sp, and scaledDensity turns it into pixels, e.g. 30 sp at 2.0 gives 60
        // px.
        paint.setTextSize(item.textSize * getResources().getDisplayMetrics().scaledDensity);
        // The font file is looked up in the fonts folder under the assets path; if it is absent,
        // the paint keeps its default typeface.
        File font = new File(AssetStorage.getAssetsPath(getContext()) + "fonts" + File.separator + item.fontName);
        if (font.exists()) paint.setTypeface(Typeface.createFromFile(font));
        // The box width is that of the widest line, and its height is the line count times the
        // font spacing.
        String[] lines = item.text.split("\n");
        float widest = 0;
        for (String line : lines) widest = Math.max(widest, paint.measureText(line));
        int padding = DisplayUtils.dpToPx(getContext(), item.paddingLeft);
        // Padding goes on both sides, plus 2 px; e.g. a widest line of 120.3 px and 12 dp at
        // density 2 give 121 + 48 + 2 = 171.
        item.width = (int) Math.ceil(widest) + 2 * padding + 2;
        // E.g. 3 lines at 70.3 px spacing give ceil(210.9) = 211, plus 48 = 259.
        item.height = (int) Math.ceil(lines.length * paint.getFontSpacing()) + 2 * padding;
        listener.onDone(item);
    }
}
