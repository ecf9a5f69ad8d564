/*
 * Lists the open time ranges for each day of a week in a dialog, or shows an empty-state view when
 * no days are given. onCreate decides which of the two is visible, binds the days to the inner
 * adapter and limits the list height. convert renders each day as a weekday label and a block of
 * time ranges, one range per line.
 */
package com.syderio.mybaby.widget;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.module.LoadMoreModule;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.syderio.mybaby.R;
import com.syderio.mybaby.model.bean.TimeIntervalsBean;
import com.syderio.mybaby.model.response.GetCurentWeekTimeResponse;
import com.syderio.mybaby.util.ResourceUtils;

import java.util.List;

public class DialogShowVideoOpenTiem extends Dialog {
    private RecyclerView recyclerView;
    private List<GetCurentWeekTimeResponse.CurentWeekTimeData> weekOpenTimes;
    private DialogWeekOpenTimeAdapter adapter;
    private View emptyView;
    private Activity activity;
    /**
     * Indexed by the Week field, from 0 for Sunday through 6 for Saturday.
     */
    private String[] weekDayNames = new String[]{"周日", "周一", "周二", "周三", "周四", "周五", "周六"};

    public DialogShowVideoOpenTiem(Activity activity, List<GetCurentWeekTimeResponse.CurentWeekTimeData> dates) {
        super(activity, R.style.dialog_choose_private_mode_res);
        this.activity = activity;
        weekOpenTimes = dates;
    }

    /*取消*/
    private void onCloseClick(View v) {
        cancel();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_dialog_show_video_open_tiem);

        recyclerView = findViewById(R.id.rv_data);
        recyclerView.setLayoutManager(new LinearLayoutManager(activity));
        emptyView = findViewById(R.id.ll_nodata);
        // Both null and empty lists show the empty view, and then no adapter is set.
        if (weekOpenTimes == null || weekOpenTimes.size() == 0 ) {
            recyclerView.setVisibility(View.GONE);
            emptyView.setVisibility(View.VISIBLE);
        } else {
            recyclerView.setVisibility(View.VISIBLE);
            emptyView.setVisibility(View.GONE);
            adapter = new DialogWeekOpenTimeAdapter(R.layout.layout_dialog_show_video_open_tiem_2, weekOpenTimes);
            recyclerView.setAdapter(adapter);
        }
        View closeBtn = findViewById(R.id.tv_cancel);
        closeBtn.setOnClickListener(v -> onCloseClick(v));
        setCanceledOnTouchOutside(true);//点空白取消

        // The height is set even when the list is hidden, because this code runs after either
        // branch.
        ViewGroup.LayoutParams params = recyclerView.getLayoutParams();
        params.height =  RecyclerView.LayoutParams.WRAP_CONTENT;
        // Counts non-null intervals across all days. Three days with three ranges each give 9,
        // which caps the list at 173 dp; fewer ranges let it wrap its content.
        int itemCount = 0;
        if (weekOpenTimes != null) {
            for (GetCurentWeekTimeResponse.CurentWeekTimeData temp : weekOpenTimes) {
                if(null != temp && null != temp.TimeIntervals){
                    for (TimeIntervalsBean t : temp.TimeIntervals) {
                        if(null != t){
                            itemCount ++;
                        }
                    }
                }
            }
           if(itemCount >= 9){
               params.height =  ResourceUtils.dp2px(173);
           }
        }
        recyclerView.setLayoutParams(params);
    }

    public class DialogWeekOpenTimeAdapter extends BaseQuickAdapter<GetCurentWeekTimeResponse.CurentWeekTimeData, BaseViewHolder> implements LoadMoreModule {
        public DialogWeekOpenTimeAdapter(int layoutResId, List<GetCurentWeekTimeResponse.CurentWeekTimeData> data) {
            super(layoutResId, data);
        }

        @Override
        protected void convert(BaseViewHolder helper, GetCurentWeekTimeResponse.CurentWeekTimeData item) {
            StringBuffer weekLabel = buildWeekLabel(item);
            StringBuffer openTime = formatTimeIntervals(item);
            helper.setText(R.id.tv_name, weekLabel)
                    .setText(R.id.tv_times, openTime);
        }

        private StringBuffer buildWeekLabel(GetCurentWeekTimeResponse.CurentWeekTimeData item) {
            if (item == null) {
                // A null day gets the unknown label without the trailing colon.
                return new StringBuffer("未知");
            }
            StringBuffer ret = new StringBuffer();
            // Values outside 0 to 6 fall back to the unknown label instead of indexing past the
            // array.
            if (item.Week >= 0 && item.Week <= 6) {
                ret.append(weekDayNames[item.Week]);
            } else {
                ret.append("未知");
            }
            return ret.append("：");
        }

        /**
         * 格式化时间 07:00:00 -> 07:00
         */
        private StringBuffer formatTimeIntervals(GetCurentWeekTimeResponse.CurentWeekTimeData item) {
            String sep = "-";
            String lineBreaks = "\n";
            // A day with no ranges shows the placeholder text padded with spaces.
            if (item == null || item.TimeIntervals == null || item.TimeIntervals.size() == 0) {
                return new StringBuffer("暂无" + "              ");
            } else {
                StringBuffer ret = new StringBuffer();
                // Every entry must be non-null and each time must have at least five characters.
                // Ranges 07:00:00 to 09:00:00 and 14:00:00 to 16:00:00 become 07:00-09:00 and
                // 14:00-16:00 on two lines.
                for (TimeIntervalsBean t : item.TimeIntervals) {
                    ret.append(t.StarTime.substring(0, 5));
                    ret.append(sep);
                    ret.append(t.EndTime.substring(0, 5));
                    ret.append(lineBreaks);
                }
                // Removes the newline after the last range. The list is non-empty in this branch,
                // so there is always one to remove.
                ret.deleteCharAt(ret.length() - 1);
                return ret;
            }
        }
    }
}
