/*
 * Renders attendance records as one group. Each row shows either a single status label or a split
 * layout with a colored label plus a detail text. Label text and color come from three lookups
 * keyed by Status and Direction; for Status 0 the label is taken from the direction instead.
 * mediaList follows the record order and is rebuilt by both the constructor and setRecords, so
 * tapping a row previews its image by childPosition. Callers set fallbackTime for rows whose
 * CatchTime cannot be read, and leaveName for the detail shown on Status 4 rows.
 */
package com.syderio.mybaby.ui.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.TimeUtils;
import com.syderio.mybaby.R;
import com.syderio.mybaby.model.response.GetAttenDailyAsyncResponse;
import com.syderio.mybaby.util.GlideUtils;
import com.syderio.mybaby.widget.group.GroupRecyclerAdapter;
import com.syderio.picselector_util.PictureSelectorUtils;
import com.luck.picture.lib.entity.LocalMedia;
import com.makeramen.roundedimageview.RoundedImageView;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.LinkedHashMap;
import java.util.List;

public class BabyAttendanceRecordAdapter extends GroupRecyclerAdapter<String, GetAttenDailyAsyncResponse.RecordData> {
    private Context context;
    ArrayList<LocalMedia> mediaList = new ArrayList<>();
    /**
     * Shown in place of the time whenever reading CatchTime throws.
     */
    public String fallbackTime;
    /**
     * Detail text for Status 4 rows; a null or empty value shows a single space.
     */
    public String leaveName;

    /**
     * mediaList is built from the given rows in the same order, so a row's childPosition indexes
     * its own image.
     */
    public BabyAttendanceRecordAdapter(Context context, List<GetAttenDailyAsyncResponse.RecordData> groups) {
        super(context);

        this.context = context;

        //塞入数据
        LinkedHashMap<String, List<GetAttenDailyAsyncResponse.RecordData>> map = new LinkedHashMap<>();
        map.put("", groups);
        setGroupedData(map, new ArrayList<>());

        // A null list is still stored as the group's data but adds no preview entries.
        if (groups != null) {
            for (GetAttenDailyAsyncResponse.RecordData data : groups) {
                LocalMedia localMedia = new LocalMedia();
                localMedia.setPath(GlideUtils.buildImageUrl(data.ImagePath, 0));
                mediaList.add(localMedia);
            }
        }
    }



    /**
     * Replaces both the grouped rows and mediaList so that preview indexes match the new rows;
     * records must be non-null, because the loop iterates it directly.
     */
    public void setRecords(ArrayList<GetAttenDailyAsyncResponse.RecordData> records) {
        LinkedHashMap<String, List<GetAttenDailyAsyncResponse.RecordData>> map = new LinkedHashMap<>();
        map.put("", records);
        setGroupedData(map, new ArrayList<>());

        // A new list is built from scratch so that entry i is the image of the new row i.
        this.mediaList= new ArrayList<>();
        for (GetAttenDailyAsyncResponse.RecordData data : records) {
            LocalMedia localMedia = new LocalMedia();
            localMedia.setPath(GlideUtils.buildImageUrl(data.ImagePath, 0));
            mediaList.add(localMedia);
        }
    }

    @SuppressLint("WrongConstant")
    @Override
    protected void onBindViewHolder(RecyclerView.ViewHolder holder, GetAttenDailyAsyncResponse.RecordData child, int childPosition) {
        BabyAttendanceViewHolder myHolder = (BabyAttendanceViewHolder) holder;

        // Status 0 rows show the direction text, for example the out_school string for Direction
        // 1. Any other status shows its own status text.
        myHolder.statusView.setText(child.Status == 0 ? getDirectionText(child.Direction) : getStatusText(child.Status));

        // Both label views get the same color, so whichever layout ends up visible matches the
        // status.
        myHolder.statusView.setTextColor(getStatusColor(child.Status));
        myHolder.statusColorView.setTextColor(getStatusColor(child.Status));

        //假如，Status=4，请假，要改变布局行为
        if (child.Status == 4) {
            // Both branches reset visibility because holders are recycled; the leave layout and
            // the plain status view are never shown together here.
            myHolder.leaveLayout.setVisibility(View.VISIBLE);
            myHolder.statusView.setVisibility(View.GONE);
            myHolder.statusColorView.setText(getStatusText(4));// 请假
            myHolder.detailView.setText(TextUtils.isEmpty(leaveName) ? " " : leaveName);
        } else {
            myHolder.leaveLayout.setVisibility(View.GONE);
            myHolder.statusView.setVisibility(View.VISIBLE);
        }


        // An image is loaded when there is a path or the status is non-zero. Only a Status 0 row
        // without a path gets the fixed icon, and, if it has a UserName, the split layout with the
        // direction and the name.
        if (!TextUtils.isEmpty(child.ImagePath) || child.Status != 0) {
            GlideUtils.getInstance().loadImageWithDiskCache(context, GlideUtils.buildImageUrl(child.ImagePath, 0), 2, 10, R.drawable.baby_attendance_record_res, true, -2, myHolder.imageView);
        } else {
            myHolder.imageView.setImageResource(R.drawable.baby_attendance_record_ic);
            // For example, Direction 2 with UserName "X" shows the Direction 2 text in the colored
            // label and "(X)" as the detail.
            if (!TextUtils.isEmpty(child.UserName)) {
                myHolder.leaveLayout.setVisibility(View.VISIBLE);
                myHolder.statusView.setVisibility(View.GONE);
                myHolder.statusColorView.setText(getDirectionText(child.Direction));
                String detailStr = "(" + child.UserName + ")";
                myHolder.detailView.setText(detailStr);
            }
        }

        // Any exception thrown while turning CatchTime into a time, including an unparseable
        // string, leaves the row showing fallbackTime.
        try {
            Calendar calendar = Calendar.getInstance();
            calendar.setTime(TimeUtils.string2Date(child.CatchTime));

            // The hour is unpadded and the minute is padded, so hour 8 and minute 7 show as
            // "8:07".
            String hour = calendar.get(Calendar.HOUR_OF_DAY) + "";
            String minute = calendar.get(Calendar.MINUTE) < 10 ? "0" + calendar.get(Calendar.MINUTE) : calendar.get(Calendar.MINUTE) + "";
            String time = hour + ":" + minute;
            myHolder.timeView.setText(time);

        } catch (Exception e) {
            myHolder.timeView.setText(fallbackTime);
        }


        //预览图片
        myHolder.rowLayout.setOnClickListener(view -> PictureSelectorUtils.openPreview(context, childPosition, mediaList, false));

    }


    @Override
    protected RecyclerView.ViewHolder onCreateDefaultViewHolder(ViewGroup parent, int viewType) {
        return new BabyAttendanceViewHolder(
                inflater.inflate(R.layout.item_baby_attendance_record, parent, false));
    }

    private static class BabyAttendanceViewHolder extends RecyclerView.ViewHolder {
        private RoundedImageView imageView;
        private TextView timeView;
        private TextView statusView;
        private TextView statusColorView;
        private TextView detailView;

        private RelativeLayout rowLayout;
        private LinearLayout leaveLayout;


        private BabyAttendanceViewHolder(View itemView) {
            super(itemView);
            timeView = (TextView) itemView.findViewById(R.id.tv_date);
            statusView = (TextView) itemView.findViewById(R.id.tv_value);
            statusColorView = (TextView) itemView.findViewById(R.id.tv_status1);
            detailView = (TextView) itemView.findViewById(R.id.tv_status2);
            leaveLayout = (LinearLayout) itemView.findViewById(R.id.ll_status);
            imageView = (RoundedImageView) itemView.findViewById(R.id.iv_head);
            rowLayout = (RelativeLayout) itemView.findViewById(R.id.rl_content);
        }
    }

    /**
     * Statuses 0, 1 and 2 share one color and 4 uses another; any other value, such as 3, keeps
     * the default color read first.
     */
    private int getStatusColor(int status) {
        int color = context.getResources().getColor(R.color.baby_attendance_record_color);
        switch (status) {
            case 0: // 正常
                color = context.getResources().getColor(R.color.baby_attendance_record_color_2);
                break;
            case 1: // 迟到
                color = context.getResources().getColor(R.color.baby_attendance_record_color_2);
                break;
            case 2: // 早退
                color = context.getResources().getColor(R.color.baby_attendance_record_color_2);
                break;
            case 4: // 请假
                color = context.getResources().getColor(R.color.baby_attendance_record_color_3);
                break;
        }
        return color;
    }

    /**
     * Any status outside 0 to 4 returns an empty string, which leaves the label blank.
     */
    private String getStatusText(int status) {

        String result = "";
        switch (status) {
            case 0: // 正常
                result = "\u6b63\u5e38";
                break;
            case 1: // 迟到
                result = "\u8fdf\u5230";

                break;
            case 2: // 早退
                result = "\u65e9\u9000";
                break;
            case 3: // 未签到
                result = "\u672a\u7b7e\u5230";
                break;
            case 4: // 请假
                result = "\u8bf7\u5047";
                break;
        }
        return result;
    }


    /**
     * Directions 0 and 1 come from string resources and 2 to 4 are inline literals; any other
     * direction yields an empty label.
     */
    private String getDirectionText(int direction) {
        String text = "";
        switch (direction) {
            case 0:
                text = context.getString(R.string.arrive_the_school2);
                break;
            case 1:
                text = context.getString(R.string.out_school);
                break;
            case 2:
                text = "\u4e0a\u8f66";
                break;
            case 3:
                text = "\u4e0b\u8f66";
                break;
            case 4:
                text = "\u7b7e\u5230";
                break;
        }
        return text;
    }

}
