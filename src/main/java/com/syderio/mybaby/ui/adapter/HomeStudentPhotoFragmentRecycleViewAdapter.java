/*
 * Shows student photos grouped by upload date. Each row has a date header and a nested four-column
 * grid, and tapping the header collapses or expands the grid. The row height is set through the
 * divider view's layout params: one or two grid rows plus a 35dp header. toggleContent repeats the
 * same sizing rule when it expands a row. itemWidth is computed once, so all height calculations
 * use the same cell width.
 */
package com.syderio.mybaby.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.TimeUtils;
import com.syderio.mailbox.R;
import com.syderio.mybaby.model.bean.StudentFileBean;
import com.syderio.mybaby.model.bean.StudentFileDateBean;
import com.syderio.mybaby.util.ResourceUtils;
import com.syderio.mybaby.widget.common.util.ScreenUtils2;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;

public class HomeStudentPhotoFragmentRecycleViewAdapter extends RecyclerView.Adapter<HomeStudentPhotoFragmentRecycleViewAdapter.StudentPhotoViewHolder> {

    private Context context;

    private List<StudentFileDateBean> dateBeans;

    /**
     * Width of one grid cell: screen width minus 70dp, divided by 4. For example, a 1080px screen
     * at density 3 gives (1080 - 210) / 4 = 217px.
     */
    private int itemWidth;

    /**
     * Turns each group's parsed upload time into the header's year-month-day text.
     */
    SimpleDateFormat format = new SimpleDateFormat("yyyy年MM月dd日");

    class StudentPhotoViewHolder extends RecyclerView.ViewHolder {

        LinearLayout headerLayout;
        TextView dateText;
        AppCompatImageView arrowIcon;
        RecyclerView photoList;
        RelativeLayout contentLayout;
        View divider;

        public StudentPhotoViewHolder(View itemView) {
            super(itemView);
            headerLayout = itemView.findViewById(R.id.layout_photo_header);
            arrowIcon = itemView.findViewById(R.id.iv_arrow);
            dateText = itemView.findViewById(R.id.tv_date);
            photoList = itemView.findViewById(R.id.rv_data);
            contentLayout = itemView.findViewById(R.id.rl_container);
            divider = itemView.findViewById(R.id.v_divider);
        }
    }


    public HomeStudentPhotoFragmentRecycleViewAdapter(Context context, List<StudentFileDateBean> dateBeans) {
        this.context = context;
        this.dateBeans = dateBeans;
        itemWidth = (ScreenUtils2.getScreenWidth() - ScreenUtils2.dp2px(70)) / 4;
    }

    @Override
    public void onBindViewHolder(StudentPhotoViewHolder holder, int position) {
        StudentFileDateBean bean = dateBeans.get(position);
        //显示日期
        holder.dateText.setText(format.format(TimeUtils.string2Date(bean.UpDate)));
        //显示照片
        int height = 0;
        if (bean.StudentFiles != null) {
            // Each bind creates a new layout manager and a new PhotoGridAdapter for the nested
            // list.
            holder.photoList.setLayoutManager(new GridLayoutManager(context, 4));
            ArrayList<StudentFileBean> fileBeen = new ArrayList<>();
            // Copies at most the first 7 files.
            for (int i = 0; i < bean.StudentFiles.size(); i++) {
                if (i < 7) {
                    fileBeen.add(bean.StudentFiles.get(i));
                } else {
                    break;
                }
            }
            // When 7 files were copied, the source had 7 or more, and a bean with Type -11 is
            // added as the eighth cell. For example, 12 files give 7 photos plus this bean, which
            // fill two rows of 4. 3 files give 3 cells and no extra bean. PhotoGridAdapter also
            // receives the date, Total and the row position.
            if (fileBeen.size() == 7) {
                StudentFileBean fileBean = new StudentFileBean();
                fileBean.Type = -11;
                fileBeen.add(fileBean);
            }
            PhotoGridAdapter adapter = new PhotoGridAdapter(context, fileBeen, bean.UpDate, bean.Total,position);
            holder.photoList.setAdapter(adapter);
        }
        //展开或收起内容
        holder.headerLayout.setOnClickListener(v -> {
            toggleContent(holder, bean, v);
        });
        //设置展开内容的高度
        RelativeLayout.LayoutParams contentLayoutParams = null;
        // A null StudentFiles list is sized as one row, like an empty one. Up to
        // 4 photos fill one row, more fill two; 35dp is the header height.
        if (bean.StudentFiles == null || bean.StudentFiles.size() <= 4) {
            height = itemWidth + ResourceUtils.dp2px(35);
        } else {
            // For example, 5 files at density 3 with itemWidth 217 give 2 × 217 + 105 = 539px.
            height = itemWidth * 2 + ResourceUtils.dp2px(35);
        }
        // The cast requires the divider's parent to be a RelativeLayout.
        contentLayoutParams = (RelativeLayout.LayoutParams) holder.divider.getLayoutParams();
        contentLayoutParams.height = height;
        // Setting the params again makes the changed height take effect.
        holder.divider.setLayoutParams(contentLayoutParams);
    }

    /**
     * Chooses collapse or expand from the grid's current visibility. A collapsed row is sized to
     * the 35dp header only.
     */
    private void toggleContent(StudentPhotoViewHolder holder, StudentFileDateBean bean, View v) {
        if (holder.photoList.getVisibility() == View.VISIBLE) {
            holder.photoList.setVisibility(View.GONE);
            holder.arrowIcon.setImageResource(R.drawable.icon_arrow_down);
            RelativeLayout.LayoutParams contentLayoutParams = (RelativeLayout.LayoutParams) holder.divider.getLayoutParams();
            contentLayoutParams.height = ResourceUtils.dp2px(35);
            holder.divider.setLayoutParams(contentLayoutParams);
        } else {
            holder.photoList.setVisibility(View.VISIBLE);
            holder.arrowIcon.setImageResource(R.drawable.icon_arrow_up);
            //设置展开内容的高度
            RelativeLayout.LayoutParams contentLayoutParams = null;
            // Uses the same one-row or two-row rule as onBindViewHolder. Keep both places in step,
            // or a row expanded by a tap will differ in size from a freshly bound one.
            if (bean.StudentFiles == null || bean.StudentFiles.size() <= 4) {
                contentLayoutParams = (RelativeLayout.LayoutParams) holder.divider.getLayoutParams();
                contentLayoutParams.height = itemWidth + ResourceUtils.dp2px(35);
            } else {
                contentLayoutParams = (RelativeLayout.LayoutParams) holder.divider.getLayoutParams();
                contentLayoutParams.height = itemWidth * 2 + ResourceUtils.dp2px(35);
            }
            holder.divider.setLayoutParams(contentLayoutParams);
        }
    }

    /**
     * Every row uses the same item_student_photo_date layout, and viewType is ignored.
     */
    @Override
    public StudentPhotoViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_student_photo_date, parent,
                false);
        StudentPhotoViewHolder viewHolder = new StudentPhotoViewHolder(view);
        return viewHolder;
    }

    @Override
    public int getItemCount() {
        return dateBeans.size();
    }


}
