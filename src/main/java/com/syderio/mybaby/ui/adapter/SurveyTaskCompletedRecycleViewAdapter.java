/*
 * Shows SurveyTaskState entries as completed-task rows that display only the task name. Tapping a
 * row's rl_item opens SurveyTaskDetailMainActivity with a Bundle holding the task's id, state and
 * remaining days under "taskId", "State" and "RemainDays". The list is kept by reference, so a
 * caller that changes it must notify the adapter before the rows update.
 */
package com.syderio.mybaby.ui.adapter;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.syderio.mybaby.model.bean.SurveyTaskState;
import com.syderio.mybaby.ui.activity.SurveyTaskDetailMainActivity;
import com.luck.picture.lib.R;

import java.util.List;

public class SurveyTaskCompletedRecycleViewAdapter extends RecyclerView.Adapter<SurveyTaskCompletedRecycleViewAdapter.CompletedViewHolder> {

    private Context context;

    List<SurveyTaskState> tasks;

    public SurveyTaskCompletedRecycleViewAdapter(Context context, List<SurveyTaskState> tasks) {
        this.context = context;
        this.tasks = tasks;
    }

    @Override
    public void onBindViewHolder(CompletedViewHolder holder, int position) {

        // The click lambda calls tasks.get(position) when tapped, not at bind time, so it reads
        // whichever entry sits at that index at that moment.
        holder.titleView.setText(tasks.get(position).Name);
        holder.itemLayout.setOnClickListener((v)->{
            Intent intent = new Intent(context, SurveyTaskDetailMainActivity.class);
            Bundle bundle = new Bundle();
            bundle.putString("taskId", tasks.get(position).SurveyTaskId);
            bundle.putInt("State", tasks.get(position).State);
            bundle.putInt("RemainDays", tasks.get(position).RemainDays);
            intent.putExtras(bundle);

            context.startActivity(intent);
        });
    }

    @Override
    public CompletedViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        // Passing parent with false gives the row the parent's layout params without attaching it;
        // RecyclerView attaches the view itself.
        View view = LayoutInflater.from(context).inflate(com.syderio.mailbox.R.layout.item_layout_completed_task, parent, false);

        return new CompletedViewHolder(view);
    }

    @Override
    public int getItemCount() {
        return tasks.size();
    }

    class CompletedViewHolder extends RecyclerView.ViewHolder{

        TextView titleView;
        RelativeLayout itemLayout;


        CompletedViewHolder(View view){
            super(view);

            // tv_title resolves through the picture library's R class, while rl_item comes from
            // the app's R.
            titleView = view.findViewById(R.id.tv_title);
            itemLayout = view.findViewById(com.syderio.mailbox.R.id.rl_item);

        }
    }
}
