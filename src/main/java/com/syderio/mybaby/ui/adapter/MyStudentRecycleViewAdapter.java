/*
 * Lists the user's students and lets a tap choose the default one. Each bind compares the stored
 * "defaultBabyID" in SPUtils with the row's STUDENT_ID to mark and tint the selected row. A tap
 * writes that student's ids, names, class, bus, model and school into SPUtils, posts a
 * MessageEvent with code 20008 on the default EventBus, and rebinds the whole list so the mark
 * moves. Birthdays are shown in yyyy-MM-dd form, and a flag on each student shows or hides the
 * date_status view.
 */
package com.syderio.mybaby.ui.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.SPUtils;
import com.blankj.utilcode.util.StringUtils;
import com.blankj.utilcode.util.TimeUtils;
import com.syderio.mybaby.R;
import com.syderio.mybaby.model.bean.MessageEvent;
import com.syderio.mybaby.model.bean.StudentInfo;
import com.syderio.mybaby.util.GlideUtils;
import com.luck.picture.lib.entity.LocalMedia;
import com.makeramen.roundedimageview.RoundedImageView;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class MyStudentRecycleViewAdapter extends RecyclerView.Adapter<MyStudentRecycleViewAdapter.MyStudentViewHolder> {
    private Context context;

    List<StudentInfo> studentList;
    ArrayList<LocalMedia> mediaList;
    /**
     * Output pattern for birthdays. For example, a BIRTHDAY that TimeUtils.string2Date parses as
     * 2018-03-07 10:00:00 is shown as 2018-03-07.
     */
    SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");

    public MyStudentRecycleViewAdapter(Context context, List<StudentInfo> studentList) {
        this.context = context;
        this.studentList = studentList;
        mediaList = new ArrayList<>();
        for (StudentInfo studentInfo : studentList) {
            LocalMedia localMedia = new LocalMedia();
            localMedia.setPath(GlideUtils.buildImageUrl(studentInfo.IMGPATH, 0));
            mediaList.add(localMedia);
        }
    }

    @Override
    public void onBindViewHolder(MyStudentViewHolder holder, int position) {
        holder.schoolNameView.setText(studentList.get(position).SchoolName);
        holder.classNameView.setText(studentList.get(position).CLASSNAME);
        // An empty BIRTHDAY shows "-" through the else branch. A string that fails to parse or
        // format lands in the catch and also shows "-", so a bad date never breaks the bind.
        try {
            if (!StringUtils.isEmpty(studentList.get(position).BIRTHDAY)) {
                holder.birthdayView.setText(dateFormat.format(TimeUtils.string2Date(studentList.get(position).BIRTHDAY)));
            } else {
                holder.birthdayView.setText("-");
            }
        } catch (Exception e) {
            holder.birthdayView.setText("-");
        }
        holder.nameView.setText(studentList.get(position).STUDENTNAME);
        // The tag records which IMGPATH string was last loaded into this avatar. The != compares
        // references, so rebinding the same string object skips a new Glide load, and any other
        // value reloads and updates the tag.
        if (holder.avatarView.getTag() != studentList.get(position).IMGPATH) {
            GlideUtils.getInstance().loadImageWithOptions(context,
                    GlideUtils.buildImageUrl(studentList.get(position).IMGPATH, 0), 1, 0, holder.avatarView, R.drawable.chat_group_user_list_res);
            holder.avatarView.setTag(studentList.get(position).IMGPATH);
        }
        // Sex 0 picks the first icon. Every other value, not only 1, picks the second.
        if (studentList.get(position).Sex == 0) {
            holder.genderIcon.setImageResource(R.drawable.my_student_recycle_view_ic);
        } else {
            holder.genderIcon.setImageResource(R.drawable.my_student_recycle_view_ic_2);
        }
        // The null check comes first because equals is called on the stored value. A matching ID
        // shows the mark and the tinted background; every other row gets a white background and a
        // hidden mark. Because both branches set both views, a reused holder never keeps a
        // previous row's selection.
        if (SPUtils.getInstance().getString("defaultBabyID") != null &&
                SPUtils.getInstance().getString("defaultBabyID").equals(studentList.get(position).STUDENT_ID)) {
            holder.defaultBabyMark.setVisibility(View.VISIBLE);
            holder.itemLayout.setBackgroundColor(Color.parseColor("#FFF5F5"));
        } else {
            holder.defaultBabyMark.setVisibility(View.GONE);
            holder.itemLayout.setBackgroundColor(Color.parseColor("#FFFFFF"));
        }
        // Each field is stored with null replaced by "", so later reads of these keys get a
        // string. The event is posted only after every key is written, so listeners that read
        // SPUtils see the full new selection. notifyDataSetChanged then rebinds all rows so the
        // previous default loses its mark.
        holder.itemLayout.setOnClickListener(v -> {
            SPUtils.getInstance().put("defaultBabyID", studentList.get(position).STUDENT_ID != null ? studentList.get(position).STUDENT_ID : "");
            SPUtils.getInstance().put("defaultBabyHeadImageHead", studentList.get(position).IMGPATH != null ? studentList.get(position).IMGPATH : "");
            SPUtils.getInstance().put("defaultBusID", studentList.get(position).BusId != null ? studentList.get(position).BusId : "");
            SPUtils.getInstance().put("defaultBabyName", studentList.get(position).STUDENTNAME != null ? studentList.get(position).STUDENTNAME : "");
            SPUtils.getInstance().put("defaultBabyRelation", studentList.get(position).Relation != null ? studentList.get(position).Relation : "");
            SPUtils.getInstance().put("defaultClassID", studentList.get(position).CLASS_ID != null ? studentList.get(position).CLASS_ID : "");
            SPUtils.getInstance().put("defaultClassNAME", studentList.get(position).CLASSNAME != null ? studentList.get(position).CLASSNAME : "");
            SPUtils.getInstance().put("modelId", studentList.get(position).MODEL_ID != null ? studentList.get(position).MODEL_ID : "");
            SPUtils.getInstance().put("schoolName", studentList.get(position).SchoolName != null ? studentList.get(position).SchoolName : "");
            EventBus.getDefault().post(new MessageEvent(20008));
            notifyDataSetChanged();
        });
        // Set in both branches so a reused holder does not keep the previous student's flag state.
        if (studentList.get(position).IsLicenseInvalid) {
            holder.licenseInvalidView.setVisibility(View.VISIBLE);
        } else {
            holder.licenseInvalidView.setVisibility(View.GONE);
        }
    }

    @Override
    public MyStudentViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_my_student_recycle_view, parent, false);
        return new MyStudentViewHolder(view);
    }

    @Override
    public int getItemCount() {
        return studentList.size();
    }

    /**
     * Looks up the row's child views once per inflated layout for reuse across binds.
     */
    class MyStudentViewHolder extends RecyclerView.ViewHolder {
        RelativeLayout itemLayout;
        TextView schoolNameView;
        TextView classNameView;
        TextView nameView;
        TextView birthdayView;
        RoundedImageView avatarView;
        AppCompatImageView genderIcon;
        ImageView defaultBabyMark;
        TextView licenseInvalidView;

        MyStudentViewHolder(View itemView) {
            super(itemView);
            itemLayout = itemView.findViewById(R.id.rl_content);
            schoolNameView = itemView.findViewById(R.id.tv_school_name);
            classNameView = itemView.findViewById(R.id.tv_class_name);
            nameView = itemView.findViewById(R.id.tv_student_name);
            birthdayView = itemView.findViewById(R.id.tv_birthday);
            avatarView = itemView.findViewById(R.id.iv_head_student);
            genderIcon = itemView.findViewById(R.id.iv_sex);
            defaultBabyMark = itemView.findViewById(R.id.iv_select);
            licenseInvalidView = itemView.findViewById(R.id.date_status);
        }
    }
}
