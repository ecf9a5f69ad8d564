/*
 * Lists school bus boarding and alighting records, each with its time, terminal, optional person
 * name, photo and state. Tapping a photo opens a full-image preview of every record's photo,
 * starting at that row. Tapping the row itself posts a SchoolBusTrjectoryEvent on the default
 * EventBus. The event's state comes from buildTrajectoryEvent, which searches the whole list for a
 * matching alighting record.
 */
package com.syderio.mybaby.ui.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.TimeUtils;
import com.alvelia.app.avlibrary.R;
import com.syderio.mybaby.model.bean.BusRecordForBusTrackBean;
import com.syderio.mybaby.model.bean.SchoolBusTrjectoryEvent;
import com.syderio.picselector_util.PictureSelectorUtils;
import com.luck.picture.lib.entity.LocalMedia;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class SchoolBusImageRecordRecycleAdapyer extends RecyclerView.Adapter<SchoolBusImageRecordRecycleAdapyer.RecordViewHolder> {
    private Context context;
    private List<BusRecordForBusTrackBean> records;
    /**
     * Rebuilt from every record on each photo tap and handed to the preview, so it matches the
     * list as it stands at the time of the tap.
     */
    ArrayList<LocalMedia> mediaList = new ArrayList<>();

    public SchoolBusImageRecordRecycleAdapyer(Context context, List<BusRecordForBusTrackBean> records) {
        this.context = context;
        this.records = records;
    }

    class RecordViewHolder extends RecyclerView.ViewHolder {
        TextView monthText;
        TextView dayText;
        TextView timeText;
        ImageView photo;
        TextView personText;
        TextView stateText;
        TextView terminaText;

        RecordViewHolder(View itemView) {
            super(itemView);

            terminaText = itemView.findViewById(R.id.tv_bus_terminal_name);
            monthText = itemView.findViewById(R.id.tv_bus_month);
            dayText = itemView.findViewById(R.id.tv_bus_day);
            timeText = itemView.findViewById(R.id.tv_bus_time);
            personText = itemView.findViewById(R.id.tv_bus_state);
            stateText = itemView.findViewById(R.id.tv_bus_type);
            photo = itemView.findViewById(R.id.img_bus);

        }
    }

    @SuppressLint({"WrongConstant", "SetTextI18n"})
    @Override
    public void onBindViewHolder(RecordViewHolder holder, final int position) {

        // RecordTime is parsed with TimeUtils' default pattern, and the result is split into
        // fields through Calendar.
        Date date = TimeUtils.string2Date(records.get(position).RecordTime);
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(date);

        // Calendar.MONTH counts from 0, hence the +1, so month index 2 becomes "03/". Day 7 gives
        // "07", but the hour is not padded, so 8 hours and 5 minutes reads "8:05".
        holder.monthText.setText((calendar.get(Calendar.MONTH)+1)<10?"0"+String.valueOf((calendar.get(Calendar.MONTH)+1))+"/":String.valueOf((calendar.get(Calendar.MONTH)+1))+"/");
        holder.dayText.setText(calendar.get(Calendar.DAY_OF_MONTH)<10?("0"+calendar.get(Calendar.DAY_OF_MONTH)):""+calendar.get(Calendar.DAY_OF_MONTH));
        holder.timeText.setText(calendar.get(Calendar.HOUR_OF_DAY)+":"+(calendar.get(Calendar.MINUTE)>=10?calendar.get(Calendar.MINUTE):("0"+calendar.get(Calendar.MINUTE))));
        holder.terminaText.setVisibility(View.VISIBLE);
        // The terminal name is wrapped in parentheses; a null name prints as "(null)" through
        // string concatenation.
        holder.terminaText.setText("("+records.get(position).TerminaName+")");

        String personName = records.get(position).PersonName;
        // A null or empty name hides the view so it takes no space in the row. Otherwise the name
        // is shown, and the view is made visible again in case it was hidden in a recycled row.
        if (personName == null || personName.isEmpty() || personName.length() == 0) {
            holder.personText.setText("");
            holder.personText.setVisibility(View.GONE);
        } else {
            holder.personText.setText(personName);
            holder.personText.setVisibility(View.VISIBLE);
        }

        //图片大图加载
        holder.photo.setOnClickListener(v-> {
            mediaList = new ArrayList<>();
            for (BusRecordForBusTrackBean item : records) {
                //这里展示原图
                LocalMedia media = new LocalMedia();
                media.setPath(com.syderio.mybaby.util.GlideUtils.buildImageUrl(item.Img,0));
                media.setRealPath(com.syderio.mybaby.util.GlideUtils.buildImageUrl(item.Img,0));
                mediaList.add(media);
            }

            // Records map one to one onto mediaList, so the row position is also the index of this
            // row's photo in the preview.
            int mpos=position;
            PictureSelectorUtils.openPreview(context,mpos, mediaList,false);
        });

        // position is the index captured at bind time and is passed on unchanged.
        holder.itemView.setOnClickListener(v->onRecordClick(position, v));

        //图片加载
        com.syderio.mybaby.util.GlideUtils.getInstance().loadImageWithDiskCache(context,
                com.syderio.mybaby.util.GlideUtils.buildImageUrl(records.get(position).Img,0), 1, 4,
                R.drawable.bus_map_activity_old_res,true,-5, holder.photo);

        // State 0 labels the row as boarding ("上车"); every other value labels it as alighting
        // ("下车"), each with its own colour resource.
        if (records.get(position).State == 0) {
            holder.stateText.setText("上车");
            holder.stateText.setTextColor(context.getResources().getColor(R.color.col_minority_brandgreen1));
        } else {
            holder.stateText.setText("下车");
            holder.stateText.setTextColor(context.getResources().getColor(R.color.color_bus_record_blue));
        }

    }

    // 设置事件卡的点击事件
    private void onRecordClick(int position, View itemView) {

        SchoolBusTrjectoryEvent event = buildTrajectoryEvent(position);
        EventBus.getDefault().post(event);
    }

    /**
     * Returns the tapped record's Type and TerminalId with a state. The state becomes 1 when the
     * record is a boarding one (state 0) and any record in the list has the same Type and state 1;
     * the two records are then treated as halves of one trip. With records {Type 3, State 0} and
     * {Type 3, State 1}, tapping the first yields state 1. A lone {Type 5, State 0} stays 0.
     */
    private SchoolBusTrjectoryEvent buildTrajectoryEvent(int position) {
        int busReocrdState = records.get(position).State;
        int type = records.get(position).Type;

        //如果预警记录的状态是0 说明只有上车时间

        if (busReocrdState == 0) {
            for (BusRecordForBusTrackBean record : records) {
                // 如果存在同类型的下车记录 说明两条记录为一条记录的两个状态
                if (record.Type == type && record.State == 1) {
                    busReocrdState = 1;
                    break;
                }
            }
        }

        return new SchoolBusTrjectoryEvent(records.get(position).Type,
                records.get(position).TerminalId, busReocrdState);
    }

    @Override
    public int getItemCount() {
        return records.size();
    }

    @Override
    public RecordViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.layout_item_school_bus_image_record,
                parent, false);
        return new RecordViewHolder(view);
    }
}
