/*
 * Bottom sheet that offers camera or gallery as the image source, reports the choice to a listener
 * and then closes. The listener comes from the constructor, or from the host activity when absent,
 * so the host must then implement ImageSourceListener or the cast fails. Cancelling the sheet
 * finishes the host activity. Touching outside the sheet is disabled, so only the buttons or a
 * back action close it.
 */
package com.velvodex.facecompare2019.image_cropper.dialog;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.google.android.material.bottomsheet.BottomSheetDialogFragment;
import com.velvodex.facecompare2019.image_cropper.R;

public class ImageSourceDialog extends BottomSheetDialogFragment {
    private ImageSourceListener listener;

    public ImageSourceDialog(ImageSourceListener listener) {
        this.listener = listener;
    }

    /**
     * The no-argument constructor lets the framework recreate the fragment; onCreate then supplies
     * the listener.
     */
    public ImageSourceDialog() {
    }


    public interface ImageSourceListener {
        void onGallerySelected();

        void onCameraSelected();
    }
    /**
     * A button choice closes the sheet through dismiss, which does not go through onCancel, so the
     * host activity stays open.
     */
    private void onCameraButtonClick(View v) {
        listener.onCameraSelected();
        dismiss();
    }

    private void onGalleryButtonClick(View v) {
        listener.onGallerySelected();
        dismiss();
    }

    @Override
    public void onCancel(DialogInterface dialog) {
        super.onCancel(dialog);
        // Cancelling without choosing a source also closes the host screen.
        getActivity().finish();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Rebuilt by the system without a listener (e.g. after a rotation), the sheet reports to
        // its host activity, which is the listener that showed it.
        if (listener == null) listener = (ImageSourceListener) getActivity();
        setStyle(STYLE_NORMAL, R.style.adm_cropper_CustomBottomSheetDialogTheme);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.adm_cropper_image_source_select_dialog, container);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        view.findViewById(R.id.cameraButton).setOnClickListener(v -> onCameraButtonClick(v));

        view.findViewById(R.id.galleryButton).setOnClickListener(v -> onGalleryButtonClick(v));
        Dialog dialog = getDialog();
        // Blocks closing by tapping outside, so a stray touch does not cancel the sheet and finish
        // the host.
        dialog.setCanceledOnTouchOutside(false);
    }
}
