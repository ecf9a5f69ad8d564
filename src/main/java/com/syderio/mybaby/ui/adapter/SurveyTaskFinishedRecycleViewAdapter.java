/*
 * Shows SurveyTaskState entries as finished-task rows with the task name and its creation time,
 * formatted as a recent time. Tapping rl_item starts SurveyTaskDetailMainActivity with the same
 * three extras the other task adapters send: "taskId", "State" and "RemainDays". The list is held
 * by reference, and getItemCount reads its current size on every call.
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
import com.syderio.mybaby.util.TimeFormatUtils;
import com.luck.picture.lib.R;

import java.util.List;

public class SurveyTaskFinishedRecycleViewAdapter extends RecyclerView.Adapter<SurveyTaskFinishedRecycleViewAdapter.FinishedViewHolder> {

    private Context context;

    List<SurveyTaskState> tasks;

    public SurveyTaskFinishedRecycleViewAdapter(Context context, List<SurveyTaskState> tasks) {
        this.context = context;
        this.tasks = tasks;
    }

    @Override
    public void onBindViewHolder(FinishedViewHolder holder, int position) {

        holder.titleView.setText(tasks.get(position).Name);
        // CreateTime goes through TimeFormatUtils.formatRecentTime, the same formatter the comment
        // adapter uses, so both screens show times in one style.
        holder.timeView.setText(TimeFormatUtils.formatRecentTime(tasks.get(position).CreateTime));
        holder.itemLayout.setOnClickListener((v)->{
            Intent intent = new Intent(context, SurveyTaskDetailMainActivity.class);
            Bundle bundle = new Bundle();
            // The extras are read from tasks.get(position) when the row is tapped, so the list
            // must still hold that index at that moment.
            bundle.putString("taskId", tasks.get(position).SurveyTaskId);
            bundle.putInt("State", tasks.get(position).State);
            bundle.putInt("RemainDays", tasks.get(position).RemainDays);
            intent.putExtras(bundle);

            context.startActivity(intent);
        });
    }

    @Override
    public FinishedViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        // The view is inflated without being attached; RecyclerView adds it to the parent.
        View view = LayoutInflater.from(context).inflate(com.syderio.mailbox.R.layout.item_layout_finished_task, parent, false);

        return new FinishedViewHolder(view);
    }

    @Override
    public int getItemCount() {
        return tasks.size();
    }

    class FinishedViewHolder extends RecyclerView.ViewHolder{

        TextView titleView;
        TextView timeView;
        RelativeLayout itemLayout;


        FinishedViewHolder(View view){
            super(view);

            titleView = view.findViewById(R.id.tv_title);
            // tv_create_time and rl_item come from the app's R class, while tv_title comes from
            // the picture library's R.
            timeView = view.findViewById(com.syderio.mailbox.R.id.tv_create_time);
            itemLayout = view.findViewById(com.syderio.mailbox.R.id.rl_item);

        }
    }
}
