/*
 * Lists videos still downloading, with name, status, size, thumbnail and an edit-mode checkbox per
 * row. Selection is a position-to-flag map written through onCheckChanged, which the checkbox
 * listener calls. Row taps flip the checkbox while editMode is on.
 */
package com.syderio.mybaby.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.recyclerview.widget.RecyclerView;

import com.syderio.mailbox.R;
import com.syderio.mybaby.download.greendao.VideoDownloadModel;
import com.syderio.mybaby.util.GlideUtils;

import java.util.HashMap;
import java.util.List;

/**
 * Adapter for videos still downloading; it has no constructor setting videoModels or
 * checkedStates, so they must be filled before the first bind.
 */
public class ShortVideoDownloadingRecycleAdapyer extends RecyclerView.Adapter<ShortVideoDownloadingRecycleAdapyer.DownloadingVideoHolder> {

    private Context context;
    List<VideoDownloadModel> videoModels;

    /**
     * Nothing in this class changes editMode, so checkboxes stay hidden and row taps do nothing
     * until it is set from outside.
     */
    boolean editMode=false;
    /**
     * Needs a Boolean for each bound position; a missing key makes the unboxing in
     * onBindViewHolder throw.
     */
    HashMap<Integer,Boolean> checkedStates;

    /**
     * Only index and flag are kept; the button is ignored.
     */
    private void onCheckChanged(int index,CompoundButton compoundButton,boolean isChecked){
        checkedStates.put(index,isChecked);
    }

    private void onRowClick(int index,DownloadingVideoHolder holder, View view){
        toggleCheckBox(index,holder.checkBox);
    }

    /**
     * The flip triggers the bound listener, so checkedStates is updated through onCheckChanged
     * rather than here.
     */
    private void toggleCheckBox(int index, CheckBox checkBox){
        if(editMode){
            checkBox.setChecked(!checkBox.isChecked());
        }
    }


    @Override
    public void onBindViewHolder(@NonNull DownloadingVideoHolder holder, int position) {

        if(editMode){
            holder.checkBox.setVisibility(View.VISIBLE);
        }else{
            holder.checkBox.setVisibility(View.GONE);
        }
        // Clearing the listener before setChecked keeps the restored value from being recorded as
        // a change for the position this view last showed.
        holder.checkBox.setOnCheckedChangeListener(null);
        holder.checkBox.setChecked(checkedStates.get(position));
        holder.checkBox.setOnCheckedChangeListener((compoundButton, isChecked) -> {
            onCheckChanged(position,compoundButton,isChecked);
        });
        // A null name, status or size falls back to "-".
        holder.nameText.setText(videoModels.get(position).getName()!=null?videoModels.get(position).getName():"-");
        holder.statusText.setText(videoModels.get(position).getStatus()!=null?videoModels.get(position).getStatus():"-");
        holder.sizeText.setText(videoModels.get(position).getSize()!=null?videoModels.get(position).getSize():"-");
        // The thumbnail is requested on every bind, with no check against the image the view
        // already shows.
        GlideUtils.getInstance().loadImageWithOptions(context, GlideUtils.buildImageUrl(videoModels.get(position).getThumbimage(),0),0,0,holder.thumbnail,R.drawable.medicine_feed_apply_res);
        holder.rowLayout.setOnClickListener(view -> onRowClick(position,holder,view));
    }

    @NonNull
    @Override
    public DownloadingVideoHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // The context is taken from the first parent only when none is set, then reused for every
        // later row.
        if (context == null) context = parent.getContext();
        View layout = LayoutInflater.from(context).inflate(R.layout.downloading_video_list_item,parent,false);
        return new DownloadingVideoHolder(layout);
    }

    @Override
    public int getItemCount() {
        return videoModels.size();
    }


    class DownloadingVideoHolder extends RecyclerView.ViewHolder{
        AppCompatImageView thumbnail;
        TextView nameText;
        TextView statusText;
        TextView sizeText;
        TextView extraText;
        CheckBox checkBox;
        RelativeLayout rowLayout;
        DownloadingVideoHolder(@NonNull View itemView) {
            super(itemView);
            thumbnail = (AppCompatImageView)itemView.findViewById(R.id.image) ;
            nameText = (TextView)itemView.findViewById(R.id.name);
            statusText = (TextView)itemView.findViewById(R.id.status);
            sizeText = (TextView)itemView.findViewById(R.id.size);
            extraText = (TextView)itemView.findViewById(R.id.delete);
            checkBox = (CheckBox)itemView.findViewById(R.id.checkbox);
            rowLayout = (RelativeLayout)itemView.findViewById(com.alvelia.app.avlibrary.R.id.rl);
        }
    }
}
