/*
 * Shows feeder records as one group under an empty-string key. Each row has a zero-padded month
 * and day, a 24-hour time, a person name and a thumbnail. The constructor builds mediaList from
 * the same records in the same order, and tapping a thumbnail opens the preview at that row's
 * childPosition. Rows and previews both come only from the list passed to the constructor.
 */
package com.syderio.mybaby.ui.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.StringUtils;
import com.blankj.utilcode.util.TimeUtils;
import com.syderio.mybaby.R;
import com.syderio.mybaby.model.data.FeederRecord;
import com.syderio.mybaby.util.GlideUtils;
import com.syderio.mybaby.widget.group.GroupRecyclerAdapter;
import com.syderio.picselector_util.PictureSelectorUtils;
import com.luck.picture.lib.entity.LocalMedia;
import com.makeramen.roundedimageview.RoundedImageView;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.LinkedHashMap;
import java.util.List;

public class BabyAttendanceFeedRecordAdapter extends GroupRecyclerAdapter<String, FeederRecord> {
    private Context context;
    /**
     * Full-size image URLs (size argument 0), one per record in the same order as the rows.
     */
    ArrayList<LocalMedia> mediaList;


    public BabyAttendanceFeedRecordAdapter(Context context, List<FeederRecord> groups) {
        super(context);
        this.context = context;

        //塞入数据
        LinkedHashMap<String, List<FeederRecord>> map = new LinkedHashMap<>();
        // One empty key with an empty title list puts every record into a single group.
        map.put("", groups);
        setGroupedData(map, new ArrayList<>());

        mediaList = new ArrayList<>();
        // groups must be non-null here, because the loop iterates it directly.
        for (FeederRecord data : groups) {
            LocalMedia localMedia = new LocalMedia();
            localMedia.setPath(GlideUtils.buildImageUrl(data.IMAGEPATH, 0));
            mediaList.add(localMedia);
        }

    }


    @SuppressLint("WrongConstant")
    @Override
    protected void onBindViewHolder(RecyclerView.ViewHolder holder, FeederRecord child, int childPosition) {
        BabyAttendanceFeedViewHolder myHolder = (BabyAttendanceFeedViewHolder) holder;

        Calendar calendar = Calendar.getInstance();
        // Every displayed date field below is read from this one calendar, filled from CREATETIME
        // as parsed by TimeUtils.
        calendar.setTime(TimeUtils.string2Date(child.CREATETIME));

        // Calendar.MONTH is zero-based, so 1 is added. For example, MONTH 2 becomes 3 and is shown
        // as "03/", while MONTH 10 becomes "11/".
        String month = calendar.get(Calendar.MONTH) + 1 < 10 ? "0" + (calendar.get(Calendar.MONTH) + 1) : (calendar.get(Calendar.MONTH) + 1) + "";
        myHolder.monthView.setText(month + "/");

        myHolder.dayView.setText(calendar.get(Calendar.DATE) < 10 ? "0" + calendar.get(Calendar.DATE) + "" : calendar.get(Calendar.DATE) + "");


        // The hour is not padded but the minute is: hour 9 and minute 5 show as "9:05", and hour
        // 14 with minute 30 shows as "14:30".
        String hour = calendar.get(Calendar.HOUR_OF_DAY) + "";
        String minute = calendar.get(Calendar.MINUTE) < 10 ? "0" + calendar.get(Calendar.MINUTE) : calendar.get(Calendar.MINUTE) + "";
        myHolder.timeView.setText(hour + ":" + minute);

        //预览图片
        myHolder.avatarView.setOnClickListener(view -> PictureSelectorUtils.openPreview(context, childPosition, mediaList, false));

        //名字
        myHolder.nameView.setText(!StringUtils.isEmpty(child.PERSONNAME) ? child.PERSONNAME : "");

        // The thumbnail requests size 100, while the preview list holds the size 0 URLs built in
        // the constructor.
        GlideUtils.getInstance().loadImageWithOptions(context, GlideUtils.buildImageUrl(child.IMAGEPATH, 100),
                2, 10, myHolder.avatarView, R.drawable.bus_map_activity_old_res);
    }

    @Override
    protected RecyclerView.ViewHolder onCreateDefaultViewHolder(ViewGroup parent, int viewType) {
        return new BabyAttendanceFeedViewHolder(
                inflater.inflate(R.layout.item_baby_attendance_feed_record, parent, false));
    }

    private static class BabyAttendanceFeedViewHolder extends RecyclerView.ViewHolder {
        private TextView monthView;
        private TextView dayView;
        private TextView timeView;
        private TextView nameView;
        private RoundedImageView avatarView;

        /**
         * Every id must exist in item_baby_attendance_feed_record, or binding fails when it uses
         * the view.
         */
        private BabyAttendanceFeedViewHolder(View itemView) {
            super(itemView);
            monthView = (TextView) itemView.findViewById(R.id.tv_1);
            dayView = (TextView) itemView.findViewById(R.id.tv_2);
            timeView = (TextView) itemView.findViewById(R.id.tv_3);
            nameView = (TextView) itemView.findViewById(R.id.tv_name);
            avatarView = itemView.findViewById(R.id.roundedImageView);
        }
    }

}
