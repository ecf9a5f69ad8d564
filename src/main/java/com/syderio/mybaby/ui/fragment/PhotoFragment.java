/*
 * Shows one image from a URL passed in the arguments, with PhotoView's zoom gestures. onCreate
 * reads the "url" string. loadData centres the image and consumes long presses. It then rebuilds
 * the URL with GlideUtils.buildImageUrl and passes it to Glide with a placeholder drawable. No
 * presenter is used.
 */
package com.syderio.mybaby.ui.fragment;

import android.os.Bundle;
import android.widget.ImageView;

import butterknife.BindView;

import com.syderio.mailbox.R;
import com.syderio.mybaby.ui.base.BaseFragment;
import com.syderio.mybaby.ui.base.BasePresenter;
import com.syderio.mybaby.util.GlideUtils;
import com.github.chrisbanes.photoview.PhotoView;

public class PhotoFragment extends BaseFragment {

    private String imageUrl;

    @BindView(R.id.photo_view)
    PhotoView mPhotoView;

    @Override
    protected BasePresenter createPresenter() {
        return null;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_photo;
    }

    @Override
    public void loadData() {
        // CENTER shows the image at its own size, without scaling it to fit the view.
        mPhotoView.setScaleType(ImageView.ScaleType.CENTER);
        mPhotoView.setOnLongClickListener(v -> {
            return true;
        });
        // 设置点击事件的监听器
        mPhotoView.setOnPhotoTapListener((view, x, y) -> {
        });

        GlideUtils.getInstance().loadImageWithOptions(getContext(), GlideUtils.buildImageUrl(imageUrl, 0), 0, 0, mPhotoView, R.drawable.medicine_feed_apply_res);

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        imageUrl = getArguments().getString("url");
    }

}
