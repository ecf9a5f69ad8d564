/*
 * Lists students with name, avatar and a submission status, and routes taps on each row's action
 * area by State. State 2 opens ExamineManageMainActivity for a result, passing the student's id
 * and name. Every other state opens SurveySubmitResultActivity. Both paths cast the constructor's
 * context to BabyExamineListMainActivity, so the adapter must be built with that activity or a tap
 * throws.
 */
package com.syderio.mybaby.ui.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.syderio.mailbox.R;
import com.syderio.mybaby.model.bean.StudentSurveyBean;
import com.syderio.mybaby.ui.activity.BabyExamineListMainActivity;
import com.syderio.mybaby.ui.activity.ExamineManageMainActivity;
import com.syderio.mybaby.ui.activity.SurveySubmitResultActivity;
import com.syderio.mybaby.util.GlideUtils;
import com.makeramen.roundedimageview.RoundedImageView;

import java.util.List;

public class StudentItemRecycleViewAdapter extends RecyclerView.Adapter<StudentItemRecycleViewAdapter.StudentItemHolder> {

    private Context context;
    List<StudentSurveyBean> students;

    public StudentItemRecycleViewAdapter(Context context, List<StudentSurveyBean> students){
        this.context = context;
        this.students = students;
    }

    @Override
    public void onBindViewHolder(@NonNull StudentItemHolder holder, int position) {

        // Only State 2 gets the first label, the dark text and the exmain_examine background;
        // every other value, unknown ones included, takes the second branch.
        if(students.get(position).State==2){
            holder.statusText.setText("未提交");
            holder.statusText.setTextColor(Color.parseColor("#333333"));
            holder.actionLayout.setBackgroundResource(R.drawable.exmain_examine);
        }else {
            holder.statusText.setText("今日已提交");
            holder.statusText.setTextColor(Color.parseColor("#FF6F61"));
            holder.actionLayout.setBackgroundResource(R.drawable.exmain_examined);
        }
        // A null name shows as empty text.
        holder.nameText.setText( students.get(position).StudentName !=null? students.get(position).StudentName:"" );
        GlideUtils.getInstance().loadImageWithOptions(context,GlideUtils.buildImageUrl(students.get(position).ImgPath,0),1,0,holder.avatar,R.drawable.ic_default_header);
        // State is read again at tap time from whatever the list holds at this position then, so
        // the destination follows current data rather than what was bound.
        holder.actionLayout.setOnClickListener(view -> {
            if(students.get(position).State==2){
                // Launched with request code 1000, which identifies this launch when the result
                // comes back to the activity.
                Intent intent = new Intent(context, ExamineManageMainActivity.class);
                intent.putExtra("studentId", students.get(position).StudentId);
                intent.putExtra("studentName", students.get(position).StudentName);
                ((BabyExamineListMainActivity) context).startActivityForResult(intent, 1000);
            }else{
                ((BabyExamineListMainActivity) context).openActivity(SurveySubmitResultActivity.class);
            }
        });
    }



    @NonNull
    @Override
    public StudentItemHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Inflates with the constructor's context rather than the parent's.
        View layout = LayoutInflater.from(context).inflate(R.layout.student_item_layout,parent,false);
        return new StudentItemHolder(layout);
    }

    @Override
    public int getItemCount() {
        return students.size();
    }


    class StudentItemHolder extends RecyclerView.ViewHolder {
        TextView statusText;
        TextView nameText;
        RoundedImageView avatar;
        LinearLayout actionLayout;

        StudentItemHolder(@NonNull View itemView) {
            super(itemView);
            avatar = (RoundedImageView) itemView.findViewById(R.id.image) ;
            nameText = (TextView)itemView.findViewById(R.id.name);
            statusText = (TextView)itemView.findViewById(R.id.state);
            actionLayout = (LinearLayout) itemView.findViewById(R.id.action);
        }
    }
}
