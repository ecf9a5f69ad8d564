/*
 * Shows a list of student files as a grid of square thumbnails, four to a row. Entries with Type
 * -11 are drawn as a text mark that opens the personal page instead. The constructor copies each
 * file into a parallel PhotoItem list, so tapping a thumbnail can hand the whole list and the
 * tapped position to the photo viewer. Thumbnails load through GlideUtils, and each image view's
 * tag records which path it already holds.
 */
package com.syderio.mybaby.ui.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.StringUtils;
import com.syderio.mybaby.R;
import com.syderio.mybaby.model.bean.StudentFileBean;
import com.syderio.mybaby.model.data.PhotoItem;
import com.syderio.mybaby.ui.activity.BabyPersonalMainActivity;
import com.syderio.mybaby.ui.activity.ShowPhotoStudentActivity;
import com.syderio.mybaby.util.GlideUtils;
import com.syderio.mybaby.widget.display.util.ScreenUtils2;

import java.util.ArrayList;
import java.util.List;

class PhotoGridAdapter extends RecyclerView.Adapter<PhotoGridAdapter.PhotoViewHolder> {
    private List<StudentFileBean> students;
    /**
     * Filled once in the constructor, one entry per student file in the same order, so a grid
     * position is also an index here. Later changes to students are not reflected.
     */
    private ArrayList<PhotoItem> photoItems = new ArrayList<>();
    private int itemWidth;
    private Context context;
    private String dateText;
    private int totalCount;
    private int mainPosition;

    public PhotoGridAdapter(Context context, List<StudentFileBean> students, String dateText, int totalCount, int mainPosition) {
        this.context = context;
        this.students = students;
        // Screen width minus 70dp, split four ways with integer division. A 1080px screen at 3x
        // density gives (1080 - 210) / 4 = 217px per side.
        itemWidth = (ScreenUtils2.getScreenWidth() - ScreenUtils2.dpToPx(70)) / 4;
        for (int i = 0; i < students.size(); i++) {
            PhotoItem photoItem = new PhotoItem();
            photoItem.setIMGPATH(students.get(i).ImgPath);
            photoItem.setTHUMBNAILPATH(students.get(i).ThumbnailPath);
            photoItem.setPHOTO_ID(students.get(i).FileId);
            photoItem.setLabel(students.get(i).Label);
            photoItem.setTYPE(students.get(i).Type);
            photoItems.add(photoItem);
        }
        this.dateText = dateText;
        this.totalCount = totalCount;
        this.mainPosition = mainPosition;
    }

    /**
     * Maps known label codes to display text. Null or an unknown code gives an empty string, which
     * makes onBindViewHolder hide the label.
     */
    private String translateLabel(String label) {
        if (label == null) return "";
        switch (label) {
            case "LIFE_EXPERIENCE":
                return "生活体验";
            case "SCIENCE_DISCOVERY":
                return "科学发现";
            case "READING_EXPRESSION":
                return "阅读表达";
            case "OTHER":
                return "其他";
            case "SPORTS_HEALTH":
                return "运动健康";
            case "ART_EXPLORATION":
                return "艺术探索";
        }
        return "";
    }

    @Override
    public PhotoViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        View convertView = LayoutInflater.from(context).inflate(R.layout.item_grid_photo_layout, parent, false);

        return new PhotoViewHolder(convertView);
    }

    @Override
    public void onBindViewHolder(PhotoViewHolder holder, int position) {

        // These entries show only the mark text. The photo, overlay and label are hidden, and a
        // tap goes to the personal page.
        if (students.get(position).Type == -11) {
            holder.photoImage.setVisibility(View.GONE);
            holder.markText.setVisibility(View.VISIBLE);
            holder.overlayLayout.setVisibility(View.GONE);
            holder.labelText.setVisibility(View.GONE);

            holder.markText.setOnClickListener(view -> openPersonalPage(view));
        } else {
            holder.photoImage.setVisibility(View.VISIBLE);
            holder.markText.setVisibility(View.GONE);

            StudentFileBean student = students.get(position);
            // The tag is compared by reference, so the image reloads unless the very same path
            // String was bound last. This skips repeat loads when the same item is rebound.
            if (holder.photoImage.getTag() != student.ThumbnailPath) {
                // Paths containing an http or https scheme load as given. Other non-empty paths go
                // through GlideUtils.buildImageUrl, and an empty path loads nothing but is still
                // recorded in the tag.
                if (!StringUtils.isEmpty(student.ThumbnailPath) && (student.ThumbnailPath.contains("http://") || student.ThumbnailPath.contains("https://"))) {
                    GlideUtils.getInstance().loadImageWithOptions(context, student.ThumbnailPath, 2, 8, holder.photoImage, R.drawable.shape_placeholder_head_img);
                } else {
                    if (!StringUtils.isEmpty(student.ThumbnailPath)) {
                        GlideUtils.getInstance().loadImageWithOptions(context, GlideUtils.buildImageUrl(student.ThumbnailPath, 0), 2, 8, holder.photoImage, R.drawable.shape_placeholder_head_img);
                    }
                }
                holder.photoImage.setTag(student.ThumbnailPath);
            }
            // The fixed square size is reapplied on every bind, matching the four-column width.
            RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(itemWidth, itemWidth);
            holder.photoImage.setLayoutParams(layoutParams);
            // The label shows only when it is non-empty and translates to text.
            if (student.Label != null && !StringUtils.isEmpty(student.Label)) {
                String labelName = translateLabel(student.Label);
                if (!StringUtils.isEmpty(labelName)) {
                    holder.labelText.setText(labelName);
                    holder.labelText.setVisibility(View.VISIBLE);
                } else {
                    holder.labelText.setVisibility(View.GONE);
                }
            } else {
                holder.labelText.setVisibility(View.GONE);
            }
            // Only Type 4 files show the overlay layer.
            if (student.Type == 4) {
                holder.overlayLayout.setVisibility(View.VISIBLE);
            } else {
                holder.overlayLayout.setVisibility(View.GONE);
            }

            // The viewer receives the bound position, which also indexes photoItems because both
            // lists share the same order.
            holder.photoImage.setOnClickListener(view -> openPhotoViewer(position, view));

        }
    }

    /**
     * Passes the date text, total and main position given to the constructor on to
     * BabyPersonalMainActivity.
     */
    private void openPersonalPage(View view) {
        Intent intent = new Intent(context, BabyPersonalMainActivity.class);
        intent.putExtra("date", dateText);
        intent.putExtra("total", totalCount);
        intent.putExtra("mainPosition", mainPosition);
        context.startActivity(intent);
    }


    private void openPhotoViewer(int position, View view) {

        Intent intent = new Intent(context, ShowPhotoStudentActivity.class);
        intent.putExtra("urlList", photoItems);
        intent.putExtra("pos", position);
        intent.putExtra("mainPosition", mainPosition);
        context.startActivity(intent);
    }

    @Override
    public int getItemCount() {
        return students.size();
    }

    class PhotoViewHolder extends RecyclerView.ViewHolder {
        ImageView photoImage;
        TextView markText;
        RelativeLayout overlayLayout;
        TextView labelText;

        public PhotoViewHolder(View itemView) {
            super(itemView);
            photoImage = (ImageView) itemView.findViewById(R.id.imageview);
            markText = (TextView) itemView.findViewById(R.id.mark);
            overlayLayout = (RelativeLayout) itemView.findViewById(R.id.overlay);
            labelText = (TextView) itemView.findViewById(R.id.label_text);
        }
    }
}
