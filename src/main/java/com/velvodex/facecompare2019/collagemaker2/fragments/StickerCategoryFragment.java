/*
 * Shows one sticker category as a four-column grid. newInstance saves the category's enum name in
 * the arguments and keeps the click listener in a field. onCreate turns the name back into the
 * enum, and onViewCreated looks up that category's string list in
 * StickerCategories.getCategories() and passes it, with the listener, to StickerAdapter. The
 * listener lives only in the field, so a fragment the system recreates through the no-argument
 * constructor has a null listener, while its category survives through the arguments.
 */
package com.velvodex.facecompare2019.collagemaker2.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.velvodex.facecompare2019.collagemaker2.R;
import com.velvodex.facecompare2019.collagemaker2.features.sticker.adapter.StickerAdapter;
import com.velvodex.facecompare2019.collagemaker2.utils.StickerCategories;

import java.util.List;
import java.util.Map;

public class StickerCategoryFragment extends Fragment {

    private StickerAdapter.OnStickerClickListener listener;

    private StickerCategories.StickerCategory category;

    /**
     * The constructor the framework uses when it recreates the fragment. It leaves the listener
     * null.
     */
    public StickerCategoryFragment() {
    }

    public StickerCategoryFragment(StickerAdapter.OnStickerClickListener listener) {
        this.listener = listener;
    }

    public static StickerCategoryFragment newInstance(StickerCategories.StickerCategory stickerCategory, StickerAdapter.OnStickerClickListener listener) {
        StickerCategoryFragment categoryFragment = new StickerCategoryFragment(listener);
        Bundle bundle = new Bundle();
        // The enum's name is stored so that valueOf can restore the same constant in onCreate.
        bundle.putString("sticker_category", stickerCategory.name());
        categoryFragment.setArguments(bundle);
        return categoryFragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        if (getArguments() != null) {
            // valueOf throws IllegalArgumentException for a name with no matching constant.
            // Without arguments, category stays null.
            category = StickerCategories.StickerCategory.valueOf(getArguments().getString("sticker_category"));
        }
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.adm_cm2_sticker_items, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        RecyclerView rv = view.findViewById(R.id.rv);
        rv.setHasFixedSize(true);
        rv.setLayoutManager(new GridLayoutManager(getContext(), 4));
        Map<StickerCategories.StickerCategory, List<String>> categories = StickerCategories.getCategories();
        // If there is no category map, no adapter is set and the grid stays empty. A category
        // missing from the map passes a null list to the adapter.
        if (categories != null)
            rv.setAdapter(new StickerAdapter(getContext(), categories.get(category), listener));
    }

}
