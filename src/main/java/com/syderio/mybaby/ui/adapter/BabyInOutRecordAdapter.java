/*
 * Lists in/out records as timeline rows whose icon, line color, background and label are all
 * chosen by Direction. Each row also shows a camera name, a person name, a formatted catch time
 * and a thumbnail. Tapping the thumbnail rebuilds mediaList from the whole records list at that
 * moment and opens the preview at the tapped position. The adapter holds the caller's list by
 * reference, so it sees any later changes to that list.
 */
package com.syderio.mybaby.ui.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.StringUtils;
import com.blankj.utilcode.util.TimeUtils;
import com.syderio.mailbox.R;
import com.syderio.mybaby.model.data.BabyInOutRecord;
import com.syderio.mybaby.util.GlideUtils;
import com.syderio.picselector_util.PictureSelectorUtils;
import com.luck.picture.lib.entity.LocalMedia;
import com.makeramen.roundedimageview.RoundedImageView;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class BabyInOutRecordAdapter extends RecyclerView.Adapter<BabyInOutRecordAdapter.BabyInOutViewHolder> {
    /**
     * Filled only when a thumbnail is tapped, and then replaced on every tap.
     */
    ArrayList<LocalMedia> mediaList = new ArrayList<>();
    List<BabyInOutRecord> records;
    private Context context;
    /**
     * Reformats parsed catch times as year/month/day with a 24-hour, zero-padded hour and minute;
     * hour 9 and minute 5 become "09:05".
     */
    SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy/MM/dd HH:mm");

    public BabyInOutRecordAdapter(Context context, List<BabyInOutRecord> records) {
        this.context = context;
        this.records = records;
    }

    @Override
    public void onBindViewHolder(BabyInOutViewHolder holder, int position) {
        // Directions 2 and 3 share the icon, colors and background and differ only in their label,
        // as do 4 and 5. A value outside 0 to 5 sets none of these views.
        switch (records.get(position).Direction) {
            case 0://进园
                // The icon image is set from a color resource, not a drawable.
                holder.iconView.setImageResource(R.color.baby_in_out_record_ic_2);
                holder.lineView.setBackgroundColor(Color.parseColor("#6ED9D7"));
                holder.rootLayout.setBackgroundResource(R.drawable.baby_in_out_record_bg);
                holder.directionView.setText("进园");
                holder.directionView.setTextColor(Color.parseColor("#6ED9D7"));
                break;
            case 1://出园
                holder.iconView.setImageResource(R.color.baby_in_out_record_ic_3);
                holder.lineView.setBackgroundColor(Color.parseColor("#FF6F61"));
                holder.rootLayout.setBackgroundResource(R.drawable.baby_in_out_record_bg_2);
                holder.directionView.setText("离园");
                holder.directionView.setTextColor(Color.parseColor("#FF6F61"));
                break;
            case 2://上车
                holder.iconView.setImageResource(R.color.baby_in_out_record_ic);
                holder.lineView.setBackgroundColor(Color.parseColor("#61AEFF"));
                holder.rootLayout.setBackgroundResource(R.drawable.baby_in_out_record_bg_3);
                holder.directionView.setText("上车");
                holder.directionView.setTextColor(Color.parseColor("#61AEFF"));
                break;
            case 3://下车
                holder.iconView.setImageResource(R.color.baby_in_out_record_ic);
                holder.lineView.setBackgroundColor(Color.parseColor("#61AEFF"));
                holder.rootLayout.setBackgroundResource(R.drawable.baby_in_out_record_bg_3);
                holder.directionView.setText("下车");
                holder.directionView.setTextColor(Color.parseColor("#61AEFF"));
                break;
            case 4://签到
                holder.iconView.setImageResource(R.color.baby_in_out_record_ic_4);
                holder.lineView.setBackgroundColor(Color.parseColor("#B37D76"));
                holder.rootLayout.setBackgroundResource(R.drawable.baby_in_out_record_bg_4);
                holder.directionView.setText("签到");
                holder.directionView.setTextColor(Color.parseColor("#B37D76"));
                break;
            case 5://体检
                holder.iconView.setImageResource(R.color.baby_in_out_record_ic_4);
                holder.lineView.setBackgroundColor(Color.parseColor("#B37D76"));
                holder.rootLayout.setBackgroundResource(R.drawable.baby_in_out_record_bg_4);
                holder.directionView.setText("体检");
                holder.directionView.setTextColor(Color.parseColor("#B37D76"));
                break;
        }

        holder.cameraNameView.setText(records.get(position).CameraName);
        holder.personNameView.setText(records.get(position).PersonName);
        // An empty CatchTime shows blank; a non-empty one that does not parse is shown as received.
        String catchTime = records.get(position).CatchTime;
        // A null CatchTime counts as empty and shows blank. A string in TimeUtils' default pattern
        // is re-rendered through dateFormat, while one that does not parse to a Date is shown as
        // received.
        Date catchDate = StringUtils.isEmpty(catchTime) ? null : TimeUtils.string2Date(catchTime);
        holder.timeView.setText(catchDate == null ? (catchTime == null ? "" : catchTime) : dateFormat.format(catchDate));
        // Both the thumbnail and the preview entries use size 0 URLs.
        GlideUtils.getInstance().loadImageWithOptions(context, GlideUtils.buildImageUrl(records.get(position).ImagePath, 0), 1, 0, holder.avatarView, R.drawable.appointment_add_main_res);

        holder.avatarView.setOnClickListener(v -> {
            // Building the list at tap time means it covers every record as the list stands then,
            // in row order, so position indexes the tapped row's image.
            mediaList = new ArrayList<>();
            for (BabyInOutRecord data : records) {
                LocalMedia localMedia = new LocalMedia();
                localMedia.setPath(GlideUtils.buildImageUrl(data.ImagePath, 0));
                mediaList.add(localMedia);
            }
            // position is the value captured when this row was last bound.
            PictureSelectorUtils.openPreview(context, position, mediaList,false);
        });

    }

    @Override
    public BabyInOutViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_baby_in_out_record, parent, false);
        return new BabyInOutViewHolder(view);
    }

    @Override
    public int getItemCount() {
        // records must be non-null, because its size is read directly.
        return records.size();
    }

    class BabyInOutViewHolder extends RecyclerView.ViewHolder {
        TextView cameraNameView;
        RoundedImageView avatarView;
        TextView personNameView;
        TextView timeView;
        TextView directionView;
        View lineView;
        RoundedImageView iconView;
        RelativeLayout rootLayout;

        /**
         * Every id must exist in item_baby_in_out_record, or binding fails when it uses the view.
         */
        BabyInOutViewHolder(View itemView) {
            super(itemView);

            cameraNameView = itemView.findViewById(R.id.tv_device_name);

            avatarView = itemView.findViewById(R.id.image_head_right);
            cameraNameView = itemView.findViewById(R.id.tv_device_name);

            personNameView = itemView.findViewById(R.id.tv_name_right);

            timeView = itemView.findViewById(R.id.tv_time);
            directionView = itemView.findViewById(R.id.tv_status);
            lineView = itemView.findViewById(R.id.line);
            iconView = itemView.findViewById(R.id.round_image);
            rootLayout = itemView.findViewById(R.id.rl_right);

        }
    }


}
