/*
 * Shows a notice's images as thumbnails, taken either from server URL strings or from LocalMedia
 * items, chosen by useLocalFiles. In URL mode each thumbnail path goes through buildImageUrl with
 * 200, and a parallel LocalMedia list built in the constructor feeds the preview. In local mode
 * the supplied LocalMedia list serves for both loading and preview. Tapping a thumbnail opens
 * PictureSelectorUtils' preview at that index.
 */
package com.syderio.mybaby.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.StringUtils;
import com.syderio.mybaby.R;
import com.syderio.mybaby.app.base.BaseApp;
import com.syderio.mybaby.download.UploadRequests;
import com.syderio.mybaby.util.GlideUtils;
import com.syderio.picselector_util.PictureSelectorUtils;
import com.luck.picture.lib.entity.LocalMedia;

import java.io.File;
import java.util.ArrayList;

public class NoticeDetailImageAdapter extends RecyclerView.Adapter<NoticeDetailImageAdapter.NoticeDetailImageViewHolder> {
    private Context context;
    /**
     * Its length is the item count in both modes. When useLocalFiles is true it must be non-null,
     * and localMediaList must have at least that many entries.
     */
    private String[] imageUrls;
    private ArrayList<LocalMedia> urlMediaList;
    private ArrayList<LocalMedia> localMediaList;
    private boolean useLocalFiles;

    public NoticeDetailImageAdapter(Context context, String[] imageUrls, ArrayList<LocalMedia> localMediaList, boolean useLocalFiles) {
        this.context = context;
        this.imageUrls = imageUrls;
        this.localMediaList = localMediaList;
        this.useLocalFiles = useLocalFiles;
        // urlMediaList stays null when imageUrls is null. Each URL is wrapped unchanged, so the
        // preview gets the raw strings while thumbnails use the buildImageUrl form.
        if (imageUrls != null) {
            urlMediaList = new ArrayList<>();
            for (String imageUrl : imageUrls) {
                LocalMedia localMedia = new LocalMedia();
                localMedia.setPath(imageUrl);
                urlMediaList.add(localMedia);
            }
        }
    }

    @Override
    public void onBindViewHolder(NoticeDetailImageViewHolder holder, int position) {
        if (!useLocalFiles) {
            GlideUtils.getInstance().loadImageWithOptions(BaseApp.getContext(),
                    GlideUtils.buildImageUrl(imageUrls[position], 200), 2, 4, holder.imageView, R.drawable.medicine_feed_apply_res);
        } else {
            LocalMedia media = localMediaList.get(position);
            // Paths under /UploadFiles/ are loaded by URL, others from the local file
            if (!StringUtils.isEmpty(UploadRequests.getMediaPath(media)) && UploadRequests.getMediaPath(media).contains("/UploadFiles/")) {
                GlideUtils.getInstance().loadImageWithOptions(BaseApp.getContext(),
                        UploadRequests.getMediaPath(media), 2, 4, holder.imageView, R.drawable.medicine_feed_apply_res);
            } else {
                // Any path without "/UploadFiles/" is loaded as a file on the device, through a
                // File built from the path that UploadRequests.getMediaPath returns.
                GlideUtils.getInstance().loadImageWithOptions(BaseApp.getContext(),
                        new File(UploadRequests.getMediaPath(media)), 2, 4, holder.imageView, R.drawable.medicine_feed_apply_res);
            }
        }
        // The mode is checked again at tap time. Both preview lists keep the same order as the
        // thumbnails, so position opens the image that was tapped.
        holder.imageView.setOnClickListener(v -> {
            if (!useLocalFiles) {
                PictureSelectorUtils.openPreview(context, position, urlMediaList, false);
            } else {
                PictureSelectorUtils.openPreview(context, position, localMediaList, false);
            }
        });
    }

    @Override
    public NoticeDetailImageViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_notice_detail_image, parent, false);
        return new NoticeDetailImageViewHolder(view);
    }

    @Override
    public int getItemCount() {
        return imageUrls.length;
    }

    class NoticeDetailImageViewHolder extends RecyclerView.ViewHolder {
        ImageView imageView;

        public NoticeDetailImageViewHolder(View itemView) {
            super(itemView);
            imageView = itemView.findViewById(R.id.imageView);
        }
    }
}
