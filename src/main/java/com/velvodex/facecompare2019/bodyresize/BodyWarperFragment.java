/*
 * Lets the user take or pick a photo, loads it into a BodyWarper view for editing, and saves the
 * edited result. The camera and photo buttons ask BodyWarperHelper to start a pick, and the chosen
 * Uri comes back through onActivityResult. There Glide decodes it into a Bitmap that is handed to
 * the view, and a tip dialog may follow one second later. The save menu item first requests write
 * permission, then writes the view's bitmap as a PNG and navigates to the completion screen with
 * the saved Uri. The loading overlay is shown before a load or save and hidden again whether that
 * step succeeds or fails.
 */
package com.velvodex.facecompare2019.bodyresize;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;
import androidx.navigation.fragment.NavHostFragment;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.request.target.CustomViewTarget;
import com.bumptech.glide.request.transition.Transition;
import com.velvodex.facecompare2019.R;
import com.velvodex.facecompare2019.photoeditor.features.bodywarper.BodyWarper;
import com.velvodex.facecompare2019.photoeditor.preferences.AppPreferences;
import com.velvodex.facecompare2019.utils.ImageFileUtil;
import com.velvodex.facecompare2019.utils.PermissionUtils;

import java.io.IOException;

public class BodyWarperFragment extends Fragment {
    private ViewGroup optionsLayout;
    private RelativeLayout loadingLayout;
    private BodyWarper bodyWarper;
    /**
     * Kept from onCreateView as the parent for inflating the tip layout; it may be null.
     */
    private ViewGroup rootContainer;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The fragment instance survives configuration changes instead of being recreated, though
        // onCreateView still runs again and rebinds the view fields.
        this.setRetainInstance(true);
        // Without this call, onCreateOptionsMenu is never invoked and the save item does not
        // appear.
        this.setHasOptionsMenu(true);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        this.rootContainer = container;
        // The fragment manager attaches the returned view itself, so attachToRoot must be false.
        View view = inflater.inflate(R.layout.fragment_bodywarper, container, false);
        this.bodyWarper = view.findViewById(R.id.bodywarper_view);
        this.loadingLayout = view.findViewById(R.id.fragment_loading);
        this.optionsLayout = view.findViewById(R.id.options_view);
        ImageView ivSetting = view.findViewById(R.id.img_settings);
        // Pressing and holding toggles the warper's preview state until release
        ivSetting.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public final boolean onTouch(View view, MotionEvent event) {
                switch(event.getActionMasked()) {
                    // Returning true keeps this view receiving the rest of the gesture, including
                    // the release.
                    case MotionEvent.ACTION_DOWN:
                        BodyWarperFragment.this.bodyWarper.setShowOriginal(true);
                        return true;
                    // ACTION_UP ends the press, and ACTION_CANCEL is a press that the system takes
                    // away, so the preview flag is cleared here.
                    case MotionEvent.ACTION_UP:
                    case MotionEvent.ACTION_CANCEL:
                        BodyWarperFragment.this.bodyWarper.setShowOriginal(false);
                        return false;
                    default:
                        // Consuming move events keeps the gesture routed here until ACTION_UP or
                        // ACTION_CANCEL arrives.
                        return true;
                }
            }
        });
        view.findViewById(R.id.layout_camera).setOnClickListener((view1) -> this.onCameraClick(view1));
        view.findViewById(R.id.layout_photo).setOnClickListener((view1) -> this.onGalleryClick(view1));
        BodyWarperHelper.setup(this);
        // The overlay starts hidden until a load or save begins.
        this.hideProgress();
        return view;
    }

    private void onCameraClick(View view) {
        // The flag pair (true, false) here versus (false, true) in onGalleryClick is the only
        // difference between the two buttons.
        BodyWarperHelper.pickImage(this, true, false);
    }

    private void onGalleryClick(View view) {
        BodyWarperHelper.pickImage(this, false, true);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A null Uri means there is no image to load, so the screen is left unchanged.
        Uri result = BodyWarperHelper.PickResult.getUri(requestCode, resultCode, data);
        if (result != null) {
            this.showLoading();
            // asBitmap makes onResourceReady receive a Bitmap, which setBitmap needs, and
            // with(this) ties the request to this fragment's lifecycle.
            RequestBuilder<Bitmap> requestBuilder = Glide.with(this).asBitmap();
            requestBuilder.load(result);
            // Binding the target to the BodyWarper view lets Glide size the decode to that view
            // and tie the request to it.
            requestBuilder.into(new CustomViewTarget<BodyWarper, Bitmap>(this.bodyWarper) {
                @Override
                protected void onResourceCleared(@Nullable Drawable placeholder) {
                }

                @Override
                public void onLoadFailed(@Nullable Drawable errorDrawable) {
                    BodyWarperFragment.this.hideProgress();
                }

                @Override
                public void onResourceReady(Bitmap resource, @Nullable Transition<? super Bitmap> transition) {
                    BodyWarperFragment.this.bodyWarper.setBitmap(resource);
                    BodyWarperFragment.this.hideProgress();
                    // The tip is scheduled only after a successful load, never after a failed one.
                    BodyWarperFragment.this.scheduleTip();
                }
            });
        }
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        inflater.inflate(R.menu.menu_bodywarper, menu);
        super.onCreateOptionsMenu(menu, inflater);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.item_save) {
            this.requestStoragePermission();
            // Returning true marks the save item as handled so no other handler receives it.
            return true;
        } else {
            return super.onOptionsItemSelected(item);
        }
    }

    private void requestStoragePermission() {
        // onPermissionGranted is passed as the follow-up that starts the save after the request.
        PermissionUtils.requestPermissionsThen(this.getContext(), new String[]{"android.permission.WRITE_EXTERNAL_STORAGE"}, this::onPermissionGranted);
    }

    private void onPermissionGranted() {
        this.saveImage();
    }

    private void saveImage() {
        this.showLoading();

        try {
            Bitmap bitmap = this.bodyWarper.getBitmap();
            // A null bitmap means no photo has been loaded yet, so an error toast replaces the
            // save.
            if (bitmap == null) {
                Toast.makeText(this.getContext(), R.string.error_undefined, Toast.LENGTH_SHORT).show();
                this.hideProgress();
                return;
            }

            // The file name is the current time in milliseconds plus .png, stored under
            // Pictures/<app name>, and the returned Uri identifies the saved image.
            Uri uri = ImageFileUtil.saveBitmap(this.getContext(), bitmap, System.currentTimeMillis() + ".png", Environment.DIRECTORY_PICTURES + "/" + this.getString(R.string.lbl_app_name));
            this.hideProgress();
            Bundle bundle = new Bundle();
            bundle.putParcelable("item", uri);
            // The completion destination reads the saved Uri under the key "item".
            NavHostFragment.findNavController(this).navigate(R.id.action_bodyWarperFragment_to_completeFragment, bundle);
        } catch (IOException e) {
            // An IOException from saveBitmap lands here; the overlay is hidden and the user is
            // told the file could not be written.
            e.printStackTrace();
            this.hideProgress();
            Toast.makeText(this.getContext(), R.string.err_saving_dest, Toast.LENGTH_SHORT).show();
        }
    }

    private void showTipIfNeeded() {
        // The preference is read when the dialog is due, so ticking "don't show" earlier
        // suppresses every later tip.
        if (AppPreferences.isBodyWarperTipEnabled(this.getContext())) {
            this.showTipDialog();
        }

    }

    private void showTipDialog() {
        final View view = LayoutInflater.from(this.getContext()).inflate(R.layout.tip_body_warper, this.rootContainer, false);
        AlertDialog.Builder builder = new AlertDialog.Builder(this.getContext());
        // Back and outside taps cannot close the dialog, so it closes only through the OK button,
        // where the checkbox is read.
        builder.setCancelable(false);
        builder.setView(view);
        final AlertDialog dialog = builder.create();
        view.findViewById(R.id.tv_ok).setOnClickListener(view1 -> this.dismissTip(view, dialog, view1));
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.BLACK));
        dialog.show();
    }

    private void dismissTip(View view, AlertDialog dialog, View v) {
        // view is the inflated tip layout, not the clicked button v, so the checkbox is looked up
        // in the dialog's content.
        if (((CheckBox) view.findViewById(R.id.dont_show)).isChecked()) {
            AppPreferences.setBodyWarperTipEnabled(this.getContext(), false);
        }

        dialog.dismiss();
    }

    /**
     * Hides the overlay, then posts showTipIfNeeded to run 1000 ms later on the current thread's
     * looper.
     */
    private void scheduleTip() {
        this.hideProgress();
        (new Handler()).postDelayed(this::showTipIfNeeded, 1000L);
    }

    public void hideProgress() {
        // GONE removes the overlay from layout entirely, so it no longer blocks touches on the
        // editor.
        this.loadingLayout.setVisibility(View.GONE);
    }

    public void showLoading() {
        this.loadingLayout.setVisibility(View.VISIBLE);
    }
}
