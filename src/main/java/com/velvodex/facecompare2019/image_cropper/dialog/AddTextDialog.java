/*
 * Full-screen dialog fragment where the user types a caption and picks its color and typeface,
 * then gets them back through a listener. A static factory stores the starting text and color in
 * the fragment arguments and shows the dialog. onViewCreated reads the arguments back, sets up a
 * horizontal color list and a font list that restyle the edit field, and opens the keyboard. The
 * colorCode field is shared state: the arguments seed it, each color pick overwrites it, and the
 * done button reports it. Only setListener assigns the listener; until it is set, done just closes
 * the dialog.
 */
package com.velvodex.facecompare2019.image_cropper.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.velvodex.facecompare2019.image_cropper.R;
import com.velvodex.facecompare2019.image_cropper.picker.ColorPickerAdapter;
import com.velvodex.facecompare2019.image_cropper.picker.FontPickerAdapter;

public class AddTextDialog extends DialogFragment {
    /**
     * Also the fragment tag used when show adds the dialog to the fragment manager.
     */
    public static final String TAG = AddTextDialog.class.getSimpleName();
    private static final String EXTRA_INPUT_TEXT = "extra_input_text";
    private static final String EXTRA_COLOR_CODE = "extra_color_code";
    private InputMethodManager inputMethodManager;
    /**
     * The text color as an ARGB int. The done button reports this field rather than reading the
     * color back from the edit text.
     */
    private int colorCode;
    private EditText editText;
    private TextView doneTextView;
    private AddTextListener listener;

    public interface AddTextListener {
        void onTextAdded(String inputText, int colorCode, Typeface typeface);
    }

    /**
     * Fragment arguments survive recreation by the fragment manager, unlike constructor
     * parameters. The returned instance is where callers attach a listener; this still works after
     * show is queued, because the listener is only read on a click.
     */
    public static AddTextDialog show(AppCompatActivity appCompatActivity, String previousText, int colorCode) {
        Bundle args = new Bundle();
        args.putString(EXTRA_INPUT_TEXT, previousText);
        args.putInt(EXTRA_COLOR_CODE, colorCode);
        AddTextDialog fragment = new AddTextDialog();
        fragment.setArguments(args);
        fragment.show(appCompatActivity.getSupportFragmentManager(), TAG);
        return fragment;
    }

    private void applyTypeface(Typeface typeface) {
        editText.setTypeface(typeface);
    }

    /**
     * The close button hides the keyboard and dismisses without reporting anything, even if text
     * was typed.
     */
    private void onCloseClick(View view) {
        inputMethodManager.hideSoftInputFromWindow(view.getWindowToken(), 0);
        dismiss();
    }

    /**
     * Opens with an empty field and white text.
     */
    public static AddTextDialog createDefault(AppCompatActivity appCompatActivity) {
        return show(appCompatActivity, "", ContextCompat.getColor(appCompatActivity, android.R.color.white));
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.adm_cropper_add_text_dialog, container, false);
    }

    @Override
    public void onStart() {
        super.onStart();

        // getDialog is null when the fragment is shown as an embedded view rather than as a
        // dialog, so the window is only adjusted when a dialog exists.
        Dialog dialog = getDialog();
        if (null != dialog) {
            int width = ViewGroup.LayoutParams.MATCH_PARENT;
            int height = ViewGroup.LayoutParams.MATCH_PARENT;
            //noinspection ConstantConditions
            Window window = dialog.getWindow();
            // Stretches the dialog window to fill the screen in both directions instead of
            // wrapping its content.
            WindowManager.LayoutParams attributes = window.getAttributes();
            attributes.width = width;
            attributes.height = height;
            attributes.gravity = Gravity.CENTER;
            window.setAttributes(attributes);
            // Makes the window shrink above the soft keyboard instead of being covered by it.
            window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
            //noinspection ConstantConditions
            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        editText = view.findViewById(R.id.add_text_edit_text);
        //noinspection ConstantConditions
        inputMethodManager = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
        doneTextView = view.findViewById(R.id.add_text_done_tv);


        RecyclerView rvColors = view.findViewById(R.id.add_text_color_picker_recycler_view);
        // Lays out the color swatches as a single horizontal row.
        rvColors.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.HORIZONTAL, false));
        rvColors.setHasFixedSize(true);
        //noinspection ConstantConditions
        ColorPickerAdapter colorAdapter = new ColorPickerAdapter(getActivity());
        colorAdapter.setColorSelectListener(new ColorPickerAdapter.ColorSelectListener() {
            @Override
            public void onColorSelected(int color) {
                //noinspection all
                colorCode = color;
                // Storing the pick and previewing it together means the reported color is always
                // the one the user sees.
                editText.setTextColor(color);
            }
        });
        rvColors.setAdapter(colorAdapter);


        RecyclerView rvFonts = view.findViewById(R.id.fontPickerRecycler);
        //noinspection ConstantConditions
        FontPickerAdapter fontAdapter = new FontPickerAdapter(getActivity());
        // The chosen typeface is kept only on the edit field; the done handler reads it back from
        // there, so no separate font field is needed.
        fontAdapter.setFontSelectListener(typeface -> applyTypeface(typeface));
        rvFonts.setAdapter(fontAdapter);

        //noinspection ConstantConditions
        editText.setText(getArguments().getString(EXTRA_INPUT_TEXT));
        //noinspection ConstantConditions
        int colorCodeExtra = getArguments().getInt(EXTRA_COLOR_CODE);
        // getInt returns 0 if the key is absent, but show always writes it.
        colorCode = colorCodeExtra;
        editText.setTextColor(colorCodeExtra);
        // Opens the keyboard straight away so the user can start typing.
        inputMethodManager.toggleSoftInput(InputMethodManager.SHOW_FORCED, 0);
        doneTextView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Close the keyboard first
                inputMethodManager.hideSoftInputFromWindow(view.getWindowToken(), 0);
                dismiss();
                // The text is read after dismiss. Empty input, or a listener that is still null,
                // closes the dialog without a result.
                String inputText = editText.getText().toString();
                if (!TextUtils.isEmpty(inputText) && listener != null) {
                    listener.onTextAdded(inputText, colorCode, editText.getTypeface());
                }
            }
        });
        ImageView closeAddText = view.findViewById(R.id.closeAddText);
        closeAddText.setOnClickListener(view1 -> onCloseClick(view1));

        // Moves focus to the field so keystrokes land there.
        editText.requestFocus();
    }

    /**
     * Holds a single listener; a later call replaces the earlier one.
     */
    public void setListener(AddTextListener addTextListener) {
        listener = addTextListener;
    }
}
