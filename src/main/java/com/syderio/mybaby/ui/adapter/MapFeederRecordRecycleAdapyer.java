/*
 * Shows pickup and bus-card records as rows. Each row splits the record's capture time into month,
 * day and time text, shows a name, and loads the record's photo. Tapping the photo opens a
 * full-screen preview of that one image. Type 10 records get a fixed label, red text and a
 * different fallback image from person records.
 */
package com.syderio.mybaby.ui.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.StringUtils;
import com.blankj.utilcode.util.TimeUtils;
import com.syderio.mailbox.R;
import com.syderio.mybaby.model.bean.PageBusRecordBean;
import com.syderio.mybaby.util.GlideUtils;
import com.syderio.picselector_util.PictureSelectorUtils;
import com.luck.picture.lib.entity.LocalMedia;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

public class MapFeederRecordRecycleAdapyer extends RecyclerView.Adapter<MapFeederRecordRecycleAdapyer.FeederRecordViewHolder> {

    private Context context;
    /**
     * Held by reference to the caller's list; each bind and getItemCount read it directly.
     */
    List<PageBusRecordBean> records;

    public MapFeederRecordRecycleAdapyer(Context context, List<PageBusRecordBean> records) {
        this.context = context;
        this.records = records;
    }

    @NonNull
    @Override
    public FeederRecordViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_feeder_record_view, parent, false);
        return new FeederRecordViewHolder(view);
    }

    @SuppressLint("WrongConstant")
    @Override
    public void onBindViewHolder(@NonNull FeederRecordViewHolder holder, int position) {
        // CatchTime is parsed with TimeUtils' default pattern, and the fields below are read in
        // the device's default time zone.
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(TimeUtils.string2Date(records.get(position).CatchTime));
        // Calendar.MONTH counts from 0, hence the +1; single-digit months are zero-padded, so
        // March gives "03/" and November gives "11/".
        holder.monthText.setText((calendar.get(Calendar.MONTH) + 1) < 10 ? "0"+(calendar.get(Calendar.MONTH) + 1) +"/" : (calendar.get(Calendar.MONTH) + 1)+"/");

        // Days below 10 are zero-padded, so the 7th shows "07" and the 21st shows "21".
        holder.dayText.setText((calendar.get(Calendar.DAY_OF_MONTH) < 10) ?  ("0"+calendar.get(Calendar.DAY_OF_MONTH) + "") : ((calendar.get(Calendar.DAY_OF_MONTH))+ ""));
        // The hour is not padded but the minute is, so 9:05 shows "9:05" and 14:30 shows "14:30".
        holder.timeText.setText(calendar.get(Calendar.HOUR_OF_DAY) + ":" + (calendar.get(Calendar.MINUTE) < 10 ? "0" +calendar.get(Calendar.MINUTE) : calendar.get(Calendar.MINUTE)));

        // The one-item preview list is built on tap from this position's ImagePath and opened at
        // index 0.
        holder.photoView.setOnClickListener(view -> {
            ArrayList<LocalMedia> previewPicUrls = new ArrayList<>();
            LocalMedia localMedia = new LocalMedia();
            localMedia.setPath(GlideUtils.buildImageUrl(records.get(position).ImagePath, 0));
            previewPicUrls.add(localMedia);
            PictureSelectorUtils.openPreview(context, 0, previewPicUrls, false);
        });

        //10 上车记录，不是宝宝，应显示“上车”
        if(records.get(position).Type == 10 ){
            holder.nameText.setText("上车");
            //不是宝宝时用红色显示
            holder.nameText.setTextColor(Color.parseColor("#FF6F61"));
            // On a failed or missing image the boarding row falls back to the generic avatar.
            GlideUtils.getInstance().loadImageWithOptions(context, GlideUtils.buildImageUrl(records.get(position).ImagePath, 0),
                    2, 10, holder.photoView, R.mipmap.ic_me_avatar);
        }else{
            // A null or empty PersonName is shown as empty text rather than left from a recycled
            // row.
            holder.nameText.setText(StringUtils.isEmpty(records.get(position).PersonName) ? "" : records.get(position).PersonName);
            // Person rows fall back to the student photo placeholder instead of the avatar used
            // for boarding rows.
            GlideUtils.getInstance().loadImageWithOptions(context, GlideUtils.buildImageUrl(records.get(position).ImagePath, 0),
                    2, 10, holder.photoView, R.mipmap.img_default_photo_student);
        }


    }

    @Override
    public int getItemCount() {
        return records.size();
    }

    /**
     * Caches the row's views so binding only sets values on them.
     */
    class FeederRecordViewHolder extends RecyclerView.ViewHolder {

        ImageView photoView;
        TextView nameText, monthText, timeText, dayText;

        FeederRecordViewHolder(View itemView) {
            super(itemView);
            monthText = (TextView) itemView.findViewById(R.id.tv_month);
            dayText = (TextView) itemView.findViewById(R.id.tv_day);
            timeText = (TextView) itemView.findViewById(R.id.tv_time);
            nameText = (TextView) itemView.findViewById(R.id.tv_name);
            photoView = (ImageView) itemView.findViewById(R.id.ic_avatar);
        }
    }

}
