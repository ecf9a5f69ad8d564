/*
 * Shows entry and exit records as rows with a month, day and time split from CatchTime, a
 * direction label, and an optional camera name and photo. Direction sets the label's text, its
 * color and the row background. Each bind attaches an InOutRecordClickListener built from this
 * adapter, the position and the holder to the photo. handlePhotoClick forwards to onRecordClick,
 * which swaps imageUris and imageViews for fresh collections holding that record's photo.
 */
package com.syderio.mybaby.ui.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Color;
import android.net.Uri;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.StringUtils;
import com.blankj.utilcode.util.TimeUtils;
import com.syderio.mailbox.R;
import com.syderio.mybaby.model.data.BabyInOutRecord;
import com.syderio.mybaby.util.GlideUtils;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

/**
 * Adapter for entry and exit records; records has no setter shown and must be set before binding;
 * context is taken from the parent when rows are created.
 */
public class StudentInOutRecordRecycleAdapter extends RecyclerView.Adapter<StudentInOutRecordRecycleAdapter.InOutRecordHolder> {

    private Context context;
    List<BabyInOutRecord> records;

    /**
     * Key 0 maps to the tapped photo view, paired with index 0 of imageUris.
     */
    SparseArray<ImageView> imageViews;
    List<Uri> imageUris;

    /**
     * The click builds a one-photo list with the tapped view at index 0.
     */
    private void onRecordClick(int index, InOutRecordHolder holder, View view){
        // New instances on each click, so an earlier selection is replaced rather than appended
        // to.
        imageUris = new ArrayList<>();
        imageViews = new SparseArray<>();
        imageUris.add(Uri.parse(GlideUtils.buildImageUrl(records.get(index).ImagePath,0)));
        imageViews.append(0,holder.photoImage);
    }
    @Override
    @SuppressLint("WrongConstant")
    public void onBindViewHolder(@NonNull InOutRecordHolder holder, int position) {
        // getInstance uses the device's default time zone and locale for the fields read below.
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(TimeUtils.string2Date(records.get(position).CatchTime));
        // MONTH is zero-based, hence the +1: March gives 2+1=3, padded to "03/", while November
        // gives "11/".
        holder.monthText.setText((calendar.get(Calendar.MONTH)+1)<10?"0"+(calendar.get(Calendar.MONTH)+1)+"/"+"":(calendar.get(Calendar.MONTH)+1)+"/");
        // The day is padded to two digits: 7 gives "07", 21 stays "21".
        holder.dayText.setText(calendar.get(Calendar.DAY_OF_MONTH)<10?"0"+calendar.get(Calendar.DAY_OF_MONTH)+"":calendar.get(Calendar.DAY_OF_MONTH)+"");
        // Only minutes are padded, so 9:05 shows as "9:05" and 14:30 as "14:30".
        holder.timeText.setText(calendar.get(Calendar.HOUR_OF_DAY)+":"+(calendar.get(Calendar.MINUTE)>=10?(calendar.get(Calendar.MINUTE)):(("0"+calendar.get(Calendar.MINUTE)))));
        // A new listener is attached on every bind, replacing the one from the row this view
        // showed before.
        holder.photoImage.setOnClickListener(new InOutRecordClickListener(this,position,holder));
        // Directions 2 and 3 share color and background and differ only in label. Values outside 0
        // to 4 leave the label, color and background from the view's previous bind.
        switch (records.get(position).Direction){
            case 0:
                holder.directionText.setText("进园");
                holder.directionText.setTextColor(Color.parseColor("#6ED9D7"));
                holder.rowLayout.setBackgroundResource(R.drawable.rounded_rectangle_enter);
                break;
            case 1:
                holder.directionText.setText("离园");
                holder.directionText.setTextColor(Color.parseColor("#FF6F61"));
                holder.rowLayout.setBackgroundResource(R.drawable.rounded_rectangle_left);
                break;
            case 2:
                holder.directionText.setText("上车");
                holder.directionText.setTextColor(Color.parseColor("#61AEFF"));
                holder.rowLayout.setBackgroundResource(R.drawable.rounded_rectangle_on_the_bus);
                break;
            case 3:
                holder.directionText.setText("下车");
                holder.directionText.setTextColor(Color.parseColor("#61AEFF"));
                holder.rowLayout.setBackgroundResource(R.drawable.rounded_rectangle_on_the_bus);
                break;
            case 4:
                holder.directionText.setText("签到");
                holder.directionText.setTextColor(Color.parseColor("#B37D76"));
                holder.rowLayout.setBackgroundResource(R.drawable.rounded_rectangle_sign);
                break;
        }
        // Made visible on every bind. An empty or null CameraName gives empty text; otherwise the
        // name is wrapped in parentheses.
        holder.cameraText.setVisibility(View.VISIBLE);
        holder.cameraText.setText(StringUtils.isEmpty(records.get(position).CameraName)?"":"("+records.get(position).CameraName+")");
        GlideUtils.getInstance().loadImageWithOptions(context, GlideUtils.buildImageUrl(records.get(position).ImagePath,0),2,10,holder.photoImage,R.drawable.ic_stub);
    }

    @NonNull
    @Override
    public InOutRecordHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // The context comes from the first parent and is reused for all later rows.
        if (context == null) context = parent.getContext();
        View layout = LayoutInflater.from(context).inflate(R.layout.in_record_item_layout,parent,false);
        return new InOutRecordHolder(layout);
    }

    @Override
    public int getItemCount() {
        return records.size();
    }

    public void handlePhotoClick(int index, InOutRecordHolder holder, View view){
        onRecordClick(index,holder,view);
    }


    class InOutRecordHolder extends RecyclerView.ViewHolder{
        TextView monthText;
        TextView dayText;
        TextView timeText;
        TextView directionText;
        TextView cameraText;
        ImageView photoImage;
        RelativeLayout rowLayout;
        InOutRecordHolder(@NonNull View itemView) {
            super(itemView);
            monthText = (TextView)itemView.findViewById(R.id.month) ;
            dayText = (TextView)itemView.findViewById(R.id.day);
            timeText = (TextView)itemView.findViewById(R.id.time);
            directionText = (TextView)itemView.findViewById(R.id.name);
            cameraText = (TextView)itemView.findViewById(R.id.camera_name);
            photoImage = (ImageView) itemView.findViewById(R.id.photo);
            rowLayout = (RelativeLayout) itemView.findViewById(R.id.detail);
        }
    }
}
