/*
 * Shows SurveyTaskState entries as unfinished-task rows with the name and a countdown line built
 * from RemainDays. Two views open the task: the detail link builds its Intent inline, and the
 * whole row goes through openTaskDetail. Both put the same "taskId", "State" and "RemainDays"
 * extras and start SurveyTaskDetailMainActivity, so a change to those extras has to be made in
 * both places.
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

public class SurveyTaskUnFinishedRecycleViewAdapter extends RecyclerView.Adapter<SurveyTaskUnFinishedRecycleViewAdapter.UnFinishedViewHolder> {

    private Context context;

    List<SurveyTaskState> tasks;

    public SurveyTaskUnFinishedRecycleViewAdapter(Context context, List<SurveyTaskState> tasks) {
        this.context = context;
        this.tasks = tasks;
    }

    @Override
    public void onBindViewHolder(UnFinishedViewHolder holder, int position) {

        holder.titleView.setText(tasks.get(position).Name);
        // The countdown line is the text "剩余", then the number, then "天截止"; for example,
        // RemainDays 3 gives "剩余3天截止", meaning three days remain until the deadline.
        holder.remainDaysView.setText("剩余" + tasks.get(position).RemainDays + "天截止");
        // The detail text view gets its own listener; a tap on that view is handled here and does
        // not go through the row listener.
        holder.detailView.setOnClickListener((v) -> {
            Intent intent = new Intent(context, SurveyTaskDetailMainActivity.class);
            Bundle bundle = new Bundle();
            bundle.putString("taskId", tasks.get(position).SurveyTaskId);
            bundle.putInt("State", tasks.get(position).State);
            bundle.putInt("RemainDays", tasks.get(position).RemainDays);
            intent.putExtras(bundle);

            context.startActivity(intent);
        });
        // A tap elsewhere on the row reaches containerView and goes through openTaskDetail, which
        // reads the entry at position when it runs.
        holder.containerView.setOnClickListener((v)->{
            openTaskDetail(position, v);
        });

    }

    /**
     * Builds the same Bundle as the detail-link lambda above and starts the activity from the
     * adapter's stored context.
     */
    private void openTaskDetail(int position, View v) {
        Intent intent = new Intent(context, SurveyTaskDetailMainActivity.class);
        Bundle bundle = new Bundle();
        bundle.putString("taskId", tasks.get(position).SurveyTaskId);
        bundle.putInt("State", tasks.get(position).State);
        bundle.putInt("RemainDays", tasks.get(position).RemainDays);
        intent.putExtras(bundle);

        context.startActivity(intent);
    }

    @Override
    public UnFinishedViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The view is inflated without being attached, and RecyclerView places it in the parent.
        View view = LayoutInflater.from(context).inflate(com.syderio.mailbox.R.layout.item_layout_unfinished_task, parent, false);
        return new UnFinishedViewHolder(view);
    }

    @Override
    public int getItemCount() {
        return tasks.size();
    }

    class UnFinishedViewHolder extends RecyclerView.ViewHolder {

        TextView titleView;
        TextView remainDaysView;
        TextView detailView;
        RelativeLayout containerView;


        UnFinishedViewHolder(View view) {
            super(view);

            titleView = view.findViewById(R.id.tv_title);
            remainDaysView = view.findViewById(com.syderio.mailbox.R.id.tv_remain_days);
            detailView = view.findViewById(com.syderio.mailbox.R.id.tv_task_detail);
            containerView = view.findViewById(com.syderio.mailbox.R.id.rl_item);
        }
    }
}
