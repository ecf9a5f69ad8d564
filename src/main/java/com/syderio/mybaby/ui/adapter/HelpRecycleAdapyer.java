/*
 * Lists help topics by title. Tapping a row opens HelpDetailMainActivity with the topic's title,
 * content and file path passed as intent extras. The row layout comes from the app's resources,
 * the title view ID from the picture library's R class, and the row container ID from the
 * avlibrary R class.
 */
package com.syderio.mybaby.ui.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.syderio.mybaby.model.bean.Help;
import com.syderio.mybaby.ui.activity.HelpDetailMainActivity;
import com.luck.picture.lib.R;

import java.util.List;

public class HelpRecycleAdapyer extends RecyclerView.Adapter<HelpRecycleAdapyer.HelpViewHolder> {

    private Context context;
    List<Help> helps;

    class HelpViewHolder extends RecyclerView.ViewHolder {
        TextView titleText;
        RelativeLayout itemLayout;

        HelpViewHolder(View view) {
            super(view);
            titleText = (TextView) view.findViewById(R.id.tv_title);
            itemLayout = (RelativeLayout) view.findViewById(com.alvelia.app.avlibrary.R.id.rl);
        }
    }

    public HelpRecycleAdapyer(Context context, List<Help> helps) {
        this.context = context;
        this.helps = helps;
    }

    @Override
    public void onBindViewHolder(HelpViewHolder holder, int position) {
        // A null title is shown as "-".
        holder.titleText.setText(helps.get(position).TITLE != null ? helps.get(position).TITLE : "-");
        // The lambda captures the bound position and reads the topic again when the row is tapped.
        holder.itemLayout.setOnClickListener(view -> {
            Intent intent = new Intent(context, HelpDetailMainActivity.class);
            // A null title or content is sent as an empty string. FilePath is passed as it is and
            // may be null.
            intent.putExtra("title", helps.get(position).TITLE != null ? helps.get(position).TITLE : "");
            intent.putExtra("content", helps.get(position).CONTENT != null ? helps.get(position).CONTENT : "");
            intent.putExtra("path", helps.get(position).FilePath);
            // Starts the activity from the adapter's context without adding
            // FLAG_ACTIVITY_NEW_TASK, so that context needs to be an Activity.
            context.startActivity(intent);
        });
    }

    @Override
    public HelpViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(com.syderio.mailbox.R.layout.item_help, parent,
                false);
        HelpViewHolder viewHolder = new HelpViewHolder(view);
        return viewHolder;
    }

    @Override
    public int getItemCount() {
        return helps.size();
    }
}
