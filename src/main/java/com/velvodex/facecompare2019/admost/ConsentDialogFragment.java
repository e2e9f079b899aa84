/*
 * Shows the personalized-ads consent dialog as a non-cancelable fragment whose layout holds a
 * linkified message, a checkbox and a confirm button. onViewCreated wires up the views and the
 * click listener, and onStart stretches the window to full width over a transparent background. A
 * click on the confirm button saves the checkbox state through AdMostConsent and then dismisses
 * the dialog.
 */
package com.velvodex.facecompare2019.admost;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.method.LinkMovementMethod;
import android.text.util.Linkify;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;

public class ConsentDialogFragment extends DialogFragment implements View.OnClickListener {

    public static ConsentDialogFragment newInstance() {
        final ConsentDialogFragment fragment = new ConsentDialogFragment();
        // Because the dialog is not cancelable, a back press cannot close it. Together with the
        // outside-touch setting in onViewCreated, this means the user can close it only through
        // the confirm button.
        fragment.setCancelable(false);
        return fragment;
    }

    private static void saveConsent(Activity activity, Boolean agree) {
        AdMostConsent.setConsent(activity, agree);
    }

    private TextView messageView;
    private TextView confirmButton;
    private CheckBox consentCheckBox;

    @Override
    public void onClick(View view) {
        if (view.getId() == confirmButton.getId()) {
            // The checkbox state is saved as true or false, never null, so after any confirmation
            // getConsent reports an answer and the dialog no longer appears unless forced.
            saveConsent(getActivity(), consentCheckBox.isChecked());
            try {
                ConsentDialogFragment.this.dismiss();
            } catch (Exception e) {
                // ignore
            }
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.custom_gdpr_dialog, container, false);
    }

    @Override
    public void onStart() {
        super.onStart();
        // getDialog returns null when the fragment is not shown as a dialog, so the window is only
        // styled when a dialog exists.
        Dialog dialog = getDialog();
        if (dialog != null) {
            Window window = dialog.getWindow();
            window.setBackgroundDrawable(new ColorDrawable(0));  // transparent background
            window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Prevent dialog close on click outside
        getDialog().setCanceledOnTouchOutside(false);

        messageView = view.findViewById(R.id.txt_dialog);
        confirmButton = view.findViewById(R.id.btn_yes);
        consentCheckBox = view.findViewById(R.id.consent);

        // Linkify turns links found in the message text into spans, and LinkMovementMethod makes
        // those spans respond to taps.
        Linkify.addLinks(messageView, Linkify.ALL);
        messageView.setMovementMethod(LinkMovementMethod.getInstance());

        confirmButton.setOnClickListener(this);
    }

}
