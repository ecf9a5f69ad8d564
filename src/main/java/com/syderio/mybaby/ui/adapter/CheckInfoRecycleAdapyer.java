/*
 * Displays student records: each row shows the name, class and headmaster, one info text shared by
 * all rows, and an avatar loaded through GlideUtils.
 */
package com.syderio.mybaby.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.syderio.mybaby.R;
import com.syderio.mybaby.model.bean.StudentInfo;
import com.syderio.mybaby.util.GlideUtils;

import java.util.List;

/**
 * One student per row. Binding reads context, students and defaultText directly, so students must
 * be set before the list is shown; context is taken from the parent when rows are created.
 */
public class CheckInfoRecycleAdapyer extends RecyclerView.Adapter<CheckInfoRecycleAdapyer.StudentViewHolder> {
    /**
     * Package-visible and set from outside. getItemCount dereferences it, so it must be non-null
     * before the RecyclerView asks for a count.
     */
    List<StudentInfo> students;
    private Context context;
    private String defaultText;

    @Override
    public void onBindViewHolder(CheckInfoRecycleAdapyer.StudentViewHolder holder, int parentPosition) {

        // A null name, class or headmaster shows "-" rather than an empty cell.
        holder.nameView.setText(students.get(parentPosition).STUDENTNAME!=null? students.get(parentPosition).STUDENTNAME:"-");
        holder.classView.setText(students.get(parentPosition).CLASSNAME!=null? students.get(parentPosition).CLASSNAME:"-");
        holder.headmasterView.setText(students.get(parentPosition).HEADMASTER!=null?students.get(parentPosition).HEADMASTER:"-");
        // defaultText is the same for every row and falls back to "-" when null.
        holder.infoView.setText(defaultText!=null?defaultText:"-");

        //加载头像
        GlideUtils.getInstance().loadImageWithOptions(context,
                GlideUtils.buildImageUrl(students.get(parentPosition).IMGPATH,0),
                2,
                10,
                holder.avatarView,
                R.drawable.appointment_add_main_res);

    }

    @Override
    public CheckInfoRecycleAdapyer.StudentViewHolder onCreateViewHolder(ViewGroup parent, int parentViewType) {
        // The context is cached from the first parent and reused for inflation and image loading
        // in later binds.
        if (context == null) context = parent.getContext();
        View view = LayoutInflater.from(context)
                .inflate(R.layout.layout_check_info_recycle_adapyer, parent, false);
        return new CheckInfoRecycleAdapyer.StudentViewHolder(view);
    }

    @Override
    public int getItemCount() {
        return students.size();
    }

    /**
     * 适配器中的元素，用于实例化进行UI绘制的一些空间
     */
    class StudentViewHolder extends RecyclerView.ViewHolder {

        /**
         * Views are looked up once per holder, so binding does no findViewById calls.
         */
        TextView nameView,classView,infoView,headmasterView;
        ImageView avatarView;

        StudentViewHolder(View itemView){
            super(itemView);

            nameView = itemView.findViewById(R.id.tv_name_value);
            classView = itemView.findViewById(R.id.tv_class_value);
            infoView = itemView.findViewById(R.id.tv_parent_value);
            headmasterView = itemView.findViewById(R.id.tv_teacher_value);
            avatarView = itemView.findViewById(R.id.iv_head);
        }
    }
}
