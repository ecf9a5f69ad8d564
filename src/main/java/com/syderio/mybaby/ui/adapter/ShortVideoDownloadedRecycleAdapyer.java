/*
 * Shows downloaded videos in a RecyclerView, each row with name, status, size, thumbnail, a delete
 * action and a checkbox for multi-select. Selection lives in checkedStates, a map from list
 * position to checked flag. The constructor seeds it, checkbox listeners and setAllChecked write
 * it, and getSelectedVideos reads it back. Checkboxes show, and row taps toggle them, only while
 * editMode is true. setEditMode does not refresh rows, so visibility changes appear on the next
 * bind. Delete taps pass the row's bound position to the presenter.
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
import com.syderio.mybaby.ui.presenter.DownloadedVideoPresenter;
import com.syderio.mybaby.util.GlideUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public class ShortVideoDownloadedRecycleAdapyer extends RecyclerView.Adapter<ShortVideoDownloadedRecycleAdapyer.DownloadedVideoHolder> {

    private Context context;
    List<VideoDownloadModel> videoModels;

    /**
     * Keyed by position in videoModels. Every position from 0 to size-1 needs an entry, because
     * onBindViewHolder unboxes the looked-up value directly.
     */
    HashMap<Integer, Boolean> checkedStates;
    boolean editMode = false;

    DownloadedVideoPresenter presenter;
    /**
     * Seeds one false entry per model, so a list of 3 gives {0:false, 1:false, 2:false}. Models
     * added to the list later have no entry until setAllChecked runs.
     */
    public ShortVideoDownloadedRecycleAdapyer(Context context, List<VideoDownloadModel> videoModels, DownloadedVideoPresenter presenter) {
        this.context = context;
        this.videoModels = videoModels;
        checkedStates = new HashMap<>();
        for(int i=0;i<videoModels.size();i++){
            checkedStates.put(i,false);
        }
        this.presenter = presenter;
    }

    /**
     * Only the index and flag are stored; the button argument is ignored.
     */
    private void setItemChecked(int index, CompoundButton compoundButton, boolean isChecked){
        checkedStates.put(index,isChecked);
    }

    /**
     * index is the position captured when the row was bound, handed unchanged to the presenter's
     * deleteItem.
     */
    private void onItemAction(int index, View view){
        presenter.deleteItem(index);
    }

    private void onRowClick(int index, DownloadedVideoHolder holder, View v){
        toggleCheckBox(index,holder.checkBox);
    }

    /**
     * Outside edit mode a tap does nothing. Inside it, the flip fires the bound listener, which
     * stores the new value in checkedStates.
     */
    private void toggleCheckBox(int index, CheckBox checkBox){
        if(editMode){
            checkBox.setChecked(!checkBox.isChecked());
        }
    }

    /**
     * Collects models whose entry is true, in the HashMap's entry iteration order rather than
     * sorted by position; {0:true, 1:false, 2:true} returns models 0 and 2. A key at or beyond the
     * current list size makes videoModels.get throw.
     */
    public List<VideoDownloadModel> getSelectedVideos(){
        List<VideoDownloadModel> selectedResults = new ArrayList<>();
        Iterator<Map.Entry<Integer,Boolean>> it = checkedStates.entrySet().iterator();
        while(it.hasNext()){
            Map.Entry<Integer,Boolean> entry = it.next();
            if(entry.getValue()){
                selectedResults.add(videoModels.get(entry.getKey()));
            }

        }
        return selectedResults;
    }
    public void setEditMode(boolean isEdit){
        this.editMode = isEdit;
    }
    @Override
    public int getItemCount() {
        return videoModels.size();
    }

    @Override
    public void onBindViewHolder(@NonNull DownloadedVideoHolder holder, int position) {
        // Visibility follows editMode at bind time, so rows change only once they are rebound.
        if(editMode){
            holder.checkBox.setVisibility(View.VISIBLE);
        }else{
            holder.checkBox.setVisibility(View.GONE);
        }
        // The old listener is detached before the box is set, so a recycled view cannot write
        // this state under the previous row's position.
        holder.checkBox.setOnCheckedChangeListener(null);
        holder.checkBox.setChecked(checkedStates.get(position));
        holder.checkBox.setOnCheckedChangeListener((compoundButton, isChecked) -> {
            setItemChecked(position,compoundButton,isChecked);
        });
        // A null name, status or size shows as "-".
        holder.nameText.setText(videoModels.get(position).getName()!=null?videoModels.get(position).getName():"-");
        holder.statusText.setText(videoModels.get(position).getStatus()!=null?videoModels.get(position).getStatus():"-");
        holder.sizeText.setText(videoModels.get(position).getSize()!=null?videoModels.get(position).getSize():"-");
        // The comparison is by reference. The image is loaded and the tag set only when the tag is
        // not the same object as this model's thumbimage, so rebinding a row to the same model
        // skips a repeat Glide request.
        if(holder.thumbnail.getTag() != videoModels.get(position).getThumbimage()) {
            GlideUtils.getInstance().loadImageWithOptions(context, GlideUtils.buildImageUrl(videoModels.get(position).getThumbimage(), 0), 0, 0, holder.thumbnail, R.drawable.appointment_add_main_res);
            holder.thumbnail.setTag(videoModels.get(position).getThumbimage());
        }
        holder.actionText.setOnClickListener(view -> onItemAction(position,view));
        holder.rowLayout.setOnClickListener(view -> onRowClick(position,holder,view));
    }

    @NonNull
    @Override
    public DownloadedVideoHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View layout = LayoutInflater.from(context).inflate(R.layout.downloading_video_list_item,parent,false);
        return new DownloadedVideoHolder(layout);
    }

    class DownloadedVideoHolder extends RecyclerView.ViewHolder{
        AppCompatImageView thumbnail;
        TextView nameText;
        TextView statusText;
        TextView sizeText;
        TextView actionText;
        CheckBox checkBox;
        RelativeLayout rowLayout;
        DownloadedVideoHolder(@NonNull View itemView) {
            super(itemView);
            thumbnail = (AppCompatImageView)itemView.findViewById(R.id.image) ;
            nameText = (TextView)itemView.findViewById(R.id.name);
            statusText = (TextView)itemView.findViewById(R.id.status);
            sizeText = (TextView)itemView.findViewById(R.id.size);
            actionText = (TextView)itemView.findViewById(R.id.delete);
            checkBox = (CheckBox)itemView.findViewById(R.id.checkbox);
            // The row container id comes from a library's R class rather than the app's R.
            rowLayout = (RelativeLayout)itemView.findViewById(com.alvelia.app.avlibrary.R.id.rl);
        }

    }

    /**
     * Overwrites the flag for every current position and then rebinds all rows so checkboxes show
     * it. This also adds entries for positions appended after construction.
     */
    public void setAllChecked(boolean status){
        for(int i=0;i<videoModels.size();i++){
            checkedStates.put(i,status);
        }
        this.notifyDataSetChanged();
    }
}
