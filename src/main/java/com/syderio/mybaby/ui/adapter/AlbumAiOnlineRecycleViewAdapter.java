/*
 * Shows photos in a grid grouped by month, with a full-width month header before each run of
 * photos whose CreateTime falls in the same yyyy-MM. The user can tick up to maxSelectCount photos
 * and open a preview. setData and addPhotos flatten the input into photos by inserting header
 * entries, which copy CreateTime and have an empty ImgPath. getItemViewType then returns 0 for
 * headers and 1 for photos by comparing each entry's month with the entry before it, and the grid
 * span lookup reads that type. Selection is kept both in each photo's selected flag and in
 * selectedMap. setData must run before binding, selecting or addPhotos, because it creates
 * selectedMap and mediaList.
 */
package com.syderio.mybaby.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.StringUtils;
import com.blankj.utilcode.util.TimeUtils;
import com.syderio.mybaby.R;
import com.syderio.mybaby.download.UploadRequests;
import com.syderio.mybaby.model.bean.AlbumMadePersonalPhoto;
import com.syderio.mybaby.ui.base.BaseActivity;
import com.syderio.mybaby.util.GlideUtils;
import com.syderio.mybaby.widget.image.loader.ImageLoader;
import com.syderio.picselector_util.PictureSelectorUtils;
import com.luck.picture.lib.entity.LocalMedia;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class AlbumAiOnlineRecycleViewAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private Context context;
    /**
     * Flat display list in which month header entries are mixed in with the real photos, in the
     * order they are shown.
     */
    private List<AlbumMadePersonalPhoto> photos;
    /**
     * Maps ImgPath to selected state for input photos only. Binding reads it to restore check
     * marks, and getSelectedCount counts its true values.
     */
    private HashMap<String, Boolean> selectedMap;
    /**
     * Upper limit that toggleSelect enforces on the number of true entries in selectedMap.
     */
    private int maxSelectCount;
    /**
     * Preview list holding one LocalMedia per input photo with a non-empty ImgPath, in input
     * order. openPreview maps a tapped photo to its index in this list.
     */
    private ArrayList<LocalMedia> mediaList;

    public AlbumAiOnlineRecycleViewAdapter(Context context, int maxSelectCount) {
        // Starts empty; setData and addPhotos append to this list and never clear it.
        photos = new ArrayList<>();
        this.context = context;
        this.maxSelectCount = maxSelectCount;
    }

    @Override
    public int getItemCount() {
        return photos.size();
    }

    @Override
    public int getItemViewType(int position) {
        // The type comes only from month comparisons. For input [Jan a, Jan b, Feb c], photos
        // becomes [Jan header, a, b, Feb header, c] and the types are 0,1,1,0,1. An empty
        // CreateTime leaves dateStr null, which never equals a previous month, so that entry gets
        // type 0.
        String time = photos.get(position).CreateTime;
        String dateStr = null;
        if (!StringUtils.isEmpty(time)) {
            Date date = TimeUtils.string2Date(time);
            dateStr = TimeUtils.date2String(date, "yyyy-MM");
        }
        if (position == 0) {
            return 0;
        } else {
            String pretime = photos.get(position - 1).CreateTime;
            String predateStr = TimeUtils.date2String(TimeUtils.string2Date(pretime), "yyyy-MM");
            if (predateStr.equals(dateStr)) {
                return 1;
            } else {
                return 0;
            }
        }
    }

    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
        RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
        if (layoutManager instanceof GridLayoutManager) {
            GridLayoutManager gridLayoutManager = (GridLayoutManager) layoutManager;
            // Applies only when a GridLayoutManager is already set at attach time. Each header
            // fills the whole row; for example, with a span count of 4 a header takes 4 and a
            // photo takes 1.
            gridLayoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
                @Override
                public int getSpanSize(int position) {
                    // 类型为0占满一行，类型为1占一列
                    return getItemViewType(position) == 0 ? gridLayoutManager.getSpanCount() : 1;
                }
            });
        }
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // The holder class was chosen by onCreateViewHolder from the same view type, so headers
        // bind as DateViewHolder and photos as PhotoViewHolder.
        if (holder instanceof DateViewHolder) {
            String time = photos.get(position).CreateTime;
            String dateStr = null;
            if (!StringUtils.isEmpty(time)) {
                Date date = TimeUtils.string2Date(time);
                dateStr = TimeUtils.date2String(date, "yyyy-MM");
            }
            ((DateViewHolder) holder).dateText.setText(dateStr);
        } else if (holder instanceof PhotoViewHolder) {
            // 加载图片
            ImageLoader.load(context, GlideUtils.buildImageUrl(photos.get(position).ImgPath, 100), ((PhotoViewHolder) holder).imageView);
            // The check mark comes from selectedMap rather than the photo's flag, and a path with
            // no key shows as unticked.
            if (selectedMap.containsKey(photos.get(position).ImgPath)) {
                ((PhotoViewHolder) holder).checkBox.setSelected(selectedMap.get(photos.get(position).ImgPath));
            } else {
                ((PhotoViewHolder) holder).checkBox.setSelected(false);
            }

            ((PhotoViewHolder) holder).checkBox.setOnClickListener(v -> {
                // The lambda captures the position at bind time; toggleSelect uses it to find the
                // photo.
                toggleSelect(position, holder, v);
            });

            ((PhotoViewHolder) holder).imageView.setOnClickListener(v -> {
                openPreview(position, v);
            });
        }
    }

    /**
     * Flips the photo's flag, its selectedMap entry and the tick together, so getSelectedPhotos,
     * which reads flags, and getSelectedCount, which reads the map, stay in step. context must be
     * a BaseActivity for the limit toast.
     */
    private void toggleSelect(int position, RecyclerView.ViewHolder holder, View v) {
        if (photos.get(position).selected) {
            photos.get(position).selected = false;
            selectedMap.put(photos.get(position).ImgPath, false);
            ((PhotoViewHolder) holder).checkBox.setSelected(false);
        } else {
            // With maxSelectCount 9 and 9 photos already ticked, a tenth tap shows the toast and
            // changes nothing; un-ticking is never limited.
            if (getSelectedCount() >= maxSelectCount) {
                ((BaseActivity) context).showToast("最多只能选择" + maxSelectCount + "张图片");
                return;
            }
            photos.get(position).selected = true;
            selectedMap.put(photos.get(position).ImgPath, true);
            ((PhotoViewHolder) holder).checkBox.setSelected(true);
        }
    }

    private void openPreview(int position, View view) {
        // Finds the tapped photo by a linear search of mediaList on its path. If nothing matches,
        // the preview opens at index 0.
        int index = 0;
        for (int i = 0; i < mediaList.size(); i++) {
            if (UploadRequests.getMediaPath(mediaList.get(i)).equals(photos.get(position).ImgPath)) {
                index = i;
                break;
            }
        }

        PictureSelectorUtils.openPreview(context, index, mediaList, false);
    }

    /**
     * Collects photos whose selected flag is set, in display order.
     */
    public ArrayList<AlbumMadePersonalPhoto> getSelectedPhotos() {
        ArrayList<AlbumMadePersonalPhoto> res = new ArrayList<>();
        for (AlbumMadePersonalPhoto photo : photos) {
            if (photo.selected) {
                res.add(photo);
            }
        }
        return res;
    }

    /**
     * Counts true values in selectedMap; entries set back to false stay in the map but are not
     * counted.
     */
    public int getSelectedCount() {
        int count = 0;
        for (Map.Entry<String, Boolean> stringBooleanEntry : selectedMap.entrySet()) {
            if (stringBooleanEntry.getValue()) {
                count++;
            }
        }
        return count;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // 创建ViewHolder并绑定布局
        if (viewType == 0) {
            // View type 0 gets the month header layout; any other type gets the photo cell layout.
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.recycle_item_backup_date, parent, false);
            return new DateViewHolder(view);
        } else {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.recycle_item_backup_photo, parent, false);
            return new PhotoViewHolder(view);
        }
    }


    // 添加图片
    public void addPhotos(List<AlbumMadePersonalPhoto> personalPhotos) {
        // The last displayed entry decides whether the first new photo continues the current
        // month. photos must not be empty here, or this index is -1.
        AlbumMadePersonalPhoto tail = photos.get(photos.size() - 1);
        for (int i = 0; i < personalPhotos.size(); i++) {
            String time = personalPhotos.get(i).CreateTime;
            String dateStr = null;
            if (!StringUtils.isEmpty(time)) {
                Date date = TimeUtils.string2Date(time);
                dateStr = TimeUtils.date2String(date, "yyyy-MM");
            }
            if (i == 0) {
                String tailCreateTime = tail.CreateTime;
                String taildateStr = TimeUtils.date2String(TimeUtils.string2Date(tailCreateTime), "yyyy-MM");
                // A header is inserted only when the first new photo's month differs from the
                // tail's month. For example, with a tail in 2023-05 and a new first photo in
                // 2023-05, no header is added.
                if (!taildateStr.equals(dateStr)) {
                    AlbumMadePersonalPhoto morePersonalPhoto = new AlbumMadePersonalPhoto();
                    morePersonalPhoto.CreateTime = time;
                    morePersonalPhoto.ImgPath = "";
                    photos.add(morePersonalPhoto);
                }
            } else {
                String pretime = personalPhotos.get(i - 1).CreateTime;
                String predateStr = TimeUtils.date2String(TimeUtils.string2Date(pretime), "yyyy-MM");
                if (!predateStr.equals(dateStr)) {
                    AlbumMadePersonalPhoto morePersonalPhoto = new AlbumMadePersonalPhoto();
                    morePersonalPhoto.CreateTime = time;
                    morePersonalPhoto.ImgPath = "";
                    photos.add(morePersonalPhoto);
                }
            }

            photos.add(personalPhotos.get(i));
        }

        // Extends selectedMap and mediaList without resetting them, so the preview order keeps
        // following the append order.
        for (int j = 0; j < personalPhotos.size(); j++) {
            selectedMap.put(personalPhotos.get(j).ImgPath, personalPhotos.get(j).selected);
            if (StringUtils.isEmpty(personalPhotos.get(j).ImgPath)) {
                continue;
            }
            LocalMedia localMedia = new LocalMedia();
            localMedia.setRealPath(personalPhotos.get(j).ImgPath);
            localMedia.setPath(personalPhotos.get(j).ImgPath);
            localMedia.setOriginalPath(personalPhotos.get(j).ImgPath);
            mediaList.add(localMedia);
        }
        // Header entries shift positions, so the whole list is refreshed instead of notifying a
        // ranged insert.
        notifyDataSetChanged();
    }

    /**
     * Appends headers and photos to photos, which is not cleared here, then replaces selectedMap
     * and mediaList with ones built from list alone.
     */
    public void setData(List<AlbumMadePersonalPhoto> list) {
        for (int i = 0; i < list.size(); i++) {
            String time = list.get(i).CreateTime;
            String dateStr = null;
            if (!StringUtils.isEmpty(time)) {
                Date date = TimeUtils.string2Date(time);
                dateStr = TimeUtils.date2String(date, "yyyy-MM");
            }
            if (i == 0) {
                // The first input photo always gets a header, whatever the month of anything
                // already in photos.
                AlbumMadePersonalPhoto headPersonalPhoto = new AlbumMadePersonalPhoto();
                headPersonalPhoto.CreateTime = time;
                headPersonalPhoto.ImgPath = "";
                photos.add(headPersonalPhoto);
            } else {
                String pretime = list.get(i - 1).CreateTime;
                String predateStr = TimeUtils.date2String(TimeUtils.string2Date(pretime), "yyyy-MM");
                if (!predateStr.equals(dateStr)) {
                    AlbumMadePersonalPhoto headPersonalPhoto = new AlbumMadePersonalPhoto();
                    headPersonalPhoto.CreateTime = time;
                    headPersonalPhoto.ImgPath = "";
                    photos.add(headPersonalPhoto);
                }
            }
            photos.add(list.get(i));
        }
        // These maps are created here rather than in the constructor, so onBindViewHolder,
        // toggleSelect, openPreview and addPhotos all depend on setData having run.
        selectedMap = new HashMap<>();
        mediaList = new ArrayList<>();
        for (int j = 0; j < list.size(); j++) {
            selectedMap.put(list.get(j).ImgPath, list.get(j).selected);
            if (StringUtils.isEmpty(list.get(j).ImgPath)) {
                continue;
            }
            LocalMedia localMedia = new LocalMedia();
            localMedia.setRealPath(list.get(j).ImgPath);
            localMedia.setPath(list.get(j).ImgPath);
            localMedia.setOriginalPath(list.get(j).ImgPath);
            mediaList.add(localMedia);
        }
        notifyDataSetChanged();
    }

    class DateViewHolder extends RecyclerView.ViewHolder {
        TextView dateText;

        public DateViewHolder(@NonNull View itemView) {
            super(itemView);
            dateText = itemView.findViewById(R.id.tv_date);
        }
    }

    /**
     * checkBox is an ImageView whose selected state draws the tick.
     */
    class PhotoViewHolder extends RecyclerView.ViewHolder {
        ImageView imageView;
        ImageView checkBox;
        RelativeLayout container;

        public PhotoViewHolder(@NonNull View itemView) {
            super(itemView);
            imageView = itemView.findViewById(R.id.image_view);
            checkBox = itemView.findViewById(R.id.ck_box);
            container = itemView.findViewById(R.id.container);
        }
    }
}
