/*
 * Lists students in a popup, each row showing a name, an avatar and a badge. The badge marks the
 * student whose STUDENT_ID equals the stored defaultBabyID preference. Tapping a row reports its
 * position to the IndexListener given through setListener. Each bind records the row's badge view
 * in badgeViews by position. The context used for image loading is taken from the parent in
 * onCreateViewHolder, which always runs before a holder is bound.
 */
package com.syderio.mybaby.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.SPUtils;
import com.syderio.mybaby.R;
import com.syderio.mybaby.model.bean.StudentInfo;
import com.syderio.mybaby.contract.IndexListener;
import com.syderio.mybaby.util.GlideUtils;

import java.util.List;
import java.util.Map;

public class MainFrgHeadpicPopupListAdapyer extends RecyclerView.Adapter<MainFrgHeadpicPopupListAdapyer.Holder> {

    private Context context;
    List<StudentInfo> students;
    IndexListener listener;
    /**
     * Holds the latest badge view for each bound position; rebinding a position replaces its
     * entry.
     */
    Map<Integer, Object> badgeViews;


    @Override
    public void onBindViewHolder(Holder holder, int position) {
        holder.nameView.setText(students.get(position).STUDENTNAME);

        // The tag remembers which path reference was last loaded into this avatar. A recycled
        // holder skips the reload when the tag is that same reference.
        if (holder.avatarView.getTag() != students.get(position).IMGPATH) {
            GlideUtils.getInstance().loadImageWithOptions(context, GlideUtils.buildImageUrl(students.get(position).IMGPATH, 0), 1, 0, holder.avatarView, R.drawable.bus_map_activity_old_res);
            holder.avatarView.setTag(students.get(position).IMGPATH);
        }

        // The stored preference string is the receiver of equals and is compared with each
        // student's STUDENT_ID.
        if (SPUtils.getInstance().getString("defaultBabyID").equals(students.get(position).STUDENT_ID)){
            holder.defaultBadgeView.setVisibility(View.VISIBLE);
        }else {
            holder.defaultBadgeView.setVisibility(View.GONE);
        }

        // Reports the bind-time position, which no longer matches the row if rows move without a
        // rebind.
        holder.container.setOnClickListener(view -> listener.onIndexChanged(position));

        badgeViews.put(position, holder.defaultBadgeView);

    }

    @Override
    public Holder onCreateViewHolder(ViewGroup parent, int viewType) {

        this.context = parent.getContext();
        View itemView = LayoutInflater.from(this.context).inflate(R.layout.layout_main_frg_headpic_popup_list_adapyer, parent, false);
        return new Holder(itemView);
    }

    @Override
    public int getItemCount() {
        return this.students.size();
    }


    /**
     * Must be called before any row is tapped, because the click handler calls the listener
     * directly.
     */
    public void setListener(IndexListener listener) {
        this.listener = listener;
    }

    public class Holder extends RecyclerView.ViewHolder {
        ImageView avatarView;
        TextView nameView;
        RelativeLayout container;
        public ImageView defaultBadgeView;

        Holder(View itemView) {
            super(itemView);
            avatarView = itemView.findViewById(R.id.iv_head);
            defaultBadgeView = itemView.findViewById(R.id.iv_check);
            nameView = itemView.findViewById(R.id.tv_name);
            container = itemView.findViewById(R.id.rl_item);
        }
    }
}
