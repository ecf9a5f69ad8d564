/*
 * Lists records with a date, a time, the person's name and a photo, taking the date and time from
 * each record's CREATETIME string. Tapping a photo builds preview media from every record in the
 * list and opens the preview at the tapped row, so the preview pages through all the records'
 * photos. The context and list from the constructor are used for inflating, image loading and
 * previews.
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

import com.blankj.utilcode.util.StringUtils;
import com.blankj.utilcode.util.TimeUtils;
import com.syderio.mailbox.R;
import com.syderio.mybaby.model.data.FeederRecord;
import com.syderio.mybaby.util.GlideUtils;
import com.syderio.picselector_util.PictureSelectorUtils;
import com.luck.picture.lib.entity.LocalMedia;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

public class FeederRecordRecycleAdapyer extends RecyclerView.Adapter<FeederRecordRecycleAdapyer.FeederRecordViewHolder> {

    private Context context;
    List<FeederRecord> records;

    public FeederRecordRecycleAdapyer(Context context, List<FeederRecord> records) {
        this.context = context;
        this.records = records;
    }

    @SuppressLint("WrongConstant")
    @Override
    public void onBindViewHolder(FeederRecordViewHolder holder, int position) {

        Calendar ca = Calendar.getInstance();//获得一个日历的实例
        // The string is parsed by the utility's single-argument overload, and the parsed moment
        // fills the calendar that all three labels read.
        ca.setTime(TimeUtils.string2Date(records.get(position).CREATETIME));

        // Calendar.MONTH counts from 0, so 1 is added first. Month and day are padded to two
        // digits, so March 5 shows as 03/ and 05.
        holder.monthView.setText((ca.get(Calendar.MONTH) + 1 < 10) ? "0" + (ca.get(Calendar.MONTH) + 1) + "/" : (ca.get(Calendar.MONTH) + 1) + "/");
        holder.dayView.setText(ca.get(Calendar.DATE) < 10 ? "0" + ca.get(Calendar.DATE) :  ca.get(Calendar.DATE) + "");
        // Only the minutes are padded, so 9:05 shows as 9:05 and the hour is never given a leading
        // zero.
        holder.timeView.setText(ca.get(Calendar.HOUR_OF_DAY) + ":" + (ca.get(Calendar.MINUTE) < 10 ? "0" + ca.get(Calendar.MINUTE) : ca.get(Calendar.MINUTE)));
        holder.imageView.setOnClickListener(v -> {
            // The list is rebuilt on each tap, so the preview reflects the records as they are
            // now. Passing the row position as the start index works because one medium is added
            // per record, in list order.
            selectedMedia = new ArrayList<>();
            for (FeederRecord record : records) {
                LocalMedia photo = new LocalMedia();
                photo.setPath(GlideUtils.buildImageUrl(record.IMAGEPATH,0));
                selectedMedia.add(photo);
            }
            PictureSelectorUtils.openPreview(context, position, selectedMedia, false);
        });

        holder.nameView.setText(!StringUtils.isEmpty(records.get(position).PERSONNAME) ? records.get(position).PERSONNAME : "");
        GlideUtils.getInstance().loadImageWithOptions(context,
                GlideUtils.buildImageUrl(records.get(position).IMAGEPATH, 100),
                2,
                10,
                holder.imageView,
                R.drawable.bus_map_activity_old_res);

    }

    /**
     * Holds the media of the latest preview and is replaced on every photo tap.
     */
    ArrayList<LocalMedia> selectedMedia = new ArrayList<>();

    @Override
    public FeederRecordViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.layout_feeder_record_recycle_adapyer, parent, false);
        return new FeederRecordViewHolder(view);
    }

    @Override
    public int getItemCount() {
        return records.size();
    }

    class FeederRecordViewHolder extends RecyclerView.ViewHolder{
        TextView monthView, dayView, timeView, nameView;
        ImageView imageView;

        FeederRecordViewHolder(View view) {
            super(view);
            monthView = view.findViewById(R.id.tv_1);
            dayView = view.findViewById(R.id.tv_2);
            timeView = view.findViewById(R.id.tv_3);
            nameView = view.findViewById(R.id.tv_name);
            imageView = view.findViewById(R.id.iv_headportrait);
        }
    }
}
