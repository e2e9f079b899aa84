/*
 * Shows one image: the layout is handed to the Fragment constructor, and once the view exists the
 * parcelable uri from the arguments goes into its image view; requireArguments throws if the
 * fragment was created without arguments.
 */
package com.velvodex.facecompare2019.bodyresize;

import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import androidx.fragment.app.Fragment;

import com.velvodex.facecompare2019.R;

/**
 * Shows the body resizer's saved image, whose uri comes in the "item" argument.
 */
public class BodyWarperResultFragment extends Fragment {
    public BodyWarperResultFragment() {
        super(R.layout.fragment_bodywarper_result);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        Uri item = requireArguments().getParcelable("item");
        ((ImageView) view.findViewById(R.id.image_view)).setImageURI(item);
    }
}
