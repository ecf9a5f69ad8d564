/*
 * Lists students for selection, binding school, class, name, birthday, gender icon and avatar into
 * each row. The school name comes from SPUtils' default store under "schoolName" rather than from
 * the student, so every row shows the same value.
 */
package com.syderio.mybaby.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.SPUtils;
import com.syderio.mailbox.R;
import com.syderio.mybaby.model.bean.StudentInfo;
import com.syderio.mybaby.util.GlideUtils;
import com.makeramen.roundedimageview.RoundedImageView;

import java.util.List;

/**
 * Adapter for picking a student; students must be set before binding, as no
 * constructor sets them. The context is taken from the parent view.
 */
public class StudentSelectRecycleAdapter extends RecyclerView.Adapter<StudentSelectRecycleAdapter.StudentSelectHolder> {

    private Context context;
    List<StudentInfo> students;

    @Override
    public void onBindViewHolder(@NonNull StudentSelectHolder holder, int position) {

        // Read from preferences on every bind rather than cached.
        holder.schoolText.setText(SPUtils.getInstance().getString("schoolName"));
        // Class name, student name and birthday are shown as stored; a null shows as empty text.
        holder.classNameText.setText(students.get(position).CLASSNAME);
        holder.nameText.setText(students.get(position).STUDENTNAME);
        holder.birthdayText.setText(students.get(position).BIRTHDAY);
        // Sex 1 selects the male icon; 0, 2 or any other value selects the female icon.
        if(students.get(position).Sex==1){
            holder.genderIcon.setImageResource(R.drawable.ic_male);
        }else{
            holder.genderIcon.setImageResource(R.drawable.ic_female);
        }
        GlideUtils.getInstance().loadImageWithOptions(context, GlideUtils.buildImageUrl(students.get(position).IMGPATH,0),2,0,holder.avatar,R.drawable.ic_stub);
        holder.rowLayout.setOnClickListener(view -> {

        });
    }



    @NonNull
    @Override
    public StudentSelectHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Overwritten each time a row is created, so binds use the context of the most recent
        // parent.
        context = parent.getContext();
        View layout = LayoutInflater.from(context).inflate(R.layout.student_list_item,parent,false);
        return new StudentSelectHolder(layout);
    }

    @Override
    public int getItemCount() {
        return students.size();
    }


    class StudentSelectHolder extends RecyclerView.ViewHolder {
        TextView schoolText;
        TextView classNameText;
        TextView nameText;
        TextView birthdayText;
        AppCompatImageView genderIcon;
        ImageView extraIcon;
        RoundedImageView avatar;
        RelativeLayout rowLayout;
        StudentSelectHolder(@NonNull View itemView) {
            super(itemView);
            schoolText = (TextView)itemView.findViewById(R.id.school_name);
            classNameText = (TextView)itemView.findViewById(R.id.class_name);
            nameText = (TextView)itemView.findViewById(R.id.tv_student_name);
            birthdayText = (TextView)itemView.findViewById(R.id.birthday);
            genderIcon = (AppCompatImageView)itemView.findViewById(R.id.gender) ;
            extraIcon = (ImageView)itemView.findViewById(R.id.arrow_right);
            avatar = (RoundedImageView) itemView.findViewById(R.id.iv_head_student);
            rowLayout = (RelativeLayout) itemView.findViewById(R.id.detail);
        }
    }
}
