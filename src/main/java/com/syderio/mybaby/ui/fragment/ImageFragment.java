/*
 * Shows one image identified by a string passed in through the fragment arguments. onCreateView
 * loads a URL built with size 300 into the ImageView through GlideUtils. A tap opens a one-item
 * preview of the URL built with size 0. Instances should come from newInstance so the id is stored
 * in the argument bundle.
 */
package com.syderio.mybaby.ui.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.fragment.app.Fragment;

import com.syderio.mailbox.R;
import com.syderio.mybaby.util.GlideUtils;
import com.syderio.picselector_util.PictureSelectorUtils;
import com.luck.picture.lib.entity.LocalMedia;

import java.util.ArrayList;

public class ImageFragment extends Fragment {
    /**
     * Read from the arguments in onCreate; it stays null when the fragment was created without
     * arguments.
     */
    private String imageResId;

    /**
     * The id goes into the argument bundle, which the framework restores when it recreates the
     * fragment, so it survives configuration changes.
     */
    public static ImageFragment newInstance(String imageResId) {
        ImageFragment fragment = new ImageFragment();
        Bundle args = new Bundle();
        args.putString("image_res_id", imageResId);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            imageResId = getArguments().getString("image_res_id");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_image, container, false);
        ImageView imageView = (ImageView) view.findViewById(R.id.iv_slider_item);
        // The thumbnail request uses size 300, while the preview on tap uses size 0 for the same
        // id.
        GlideUtils.getInstance().loadImageWithOptions(getContext(), GlideUtils.buildImageUrl(imageResId, 300), 0, 0, imageView, R.drawable.medicine_feed_apply_res);
        imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The preview list holds only this one image, so index 0 passed to openPreview
                // selects it.
                ArrayList<LocalMedia> localMediaList = new ArrayList<>();
                LocalMedia media = new LocalMedia();
                media.setPath(GlideUtils.buildImageUrl(imageResId, 0));
                localMediaList.add(media);
                PictureSelectorUtils.openPreview(getContext(), 0, localMediaList, false);
            }
        });
        return view;
    }
}
