/*
 * Catches the back key before the soft keyboard handles it, hides the keyboard, and passes the
 * press to the dialog fragment given through setDialogFragment. That fragment must be set before
 * any back press, because the handler calls it without a null check.
 */
package com.velvodex.facecompare2019.collagemaker2.features.addtext;

import android.content.Context;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.inputmethod.InputMethodManager;

import androidx.appcompat.widget.AppCompatEditText;

public class CustomEditText extends AppCompatEditText {

    private EditTextExitDialogFragment dialogFragment;

    public CustomEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean onKeyPreIme(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            InputMethodManager mgr = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
            mgr.hideSoftInputFromWindow(getWindowToken(), 0);
            dialogFragment.onBackPressed();
        }
        // Returning false leaves the key event unconsumed, so normal back handling still goes on
        // after this.
        return false;
    }

    public void setDialogFragment(EditTextExitDialogFragment dialogFragment) {
        this.dialogFragment = dialogFragment;
    }
}
