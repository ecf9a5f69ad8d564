/*
 * Lists feedback records, each showing the question, the first reply when one exists, and up to
 * three attachment thumbnails taken from a comma-separated Files string. The thumbnails are sized
 * from the screen width on every bind. The first thumbnail may be a video that opens a full-screen
 * player, while the others open the image preview over all attachments. Tapping the card opens a
 * detail screen with the question, files and replies, but only when the record has at least one
 * reply.
 */
package com.syderio.mybaby.ui.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.StringUtils;
import com.syderio.mybaby.model.bean.ReplyRecord;
import com.syderio.mybaby.ui.activity.ReplyRecordDetailMainActivity;
import com.syderio.mybaby.ui.activity.VideoViewFullScreenActivity;
import com.syderio.mybaby.util.GlideUtils;
import com.syderio.mybaby.util.MediaTypeUtils;
import com.syderio.mybaby.widget.FpShadowLayout;
import com.syderio.mybaby.widget.display.util.ScreenUtils2;
import com.syderio.picselector_util.PictureSelectorUtils;
import com.luck.picture.lib.entity.LocalMedia;
import com.makeramen.roundedimageview.RoundedImageView;
import com.alvelia.app.avlibrary.R;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class ReplyRecordAdapter  extends RecyclerView.Adapter<ReplyRecordAdapter.ReplyRecordViewHolder> {

    private Context context;
    /**
     * Backing rows; the position passed to onBindViewHolder indexes this list directly.
     */
    List<ReplyRecord> records;

    public ReplyRecordAdapter(Context context,List<ReplyRecord> records){
        this.context = context;
        this.records = records;
    }

    @Override
    public int getItemCount() {
        return records.size();
    }

    @SuppressLint("WrongConstant")
    @Override
    public void onBindViewHolder(ReplyRecordViewHolder holder, int position) {

        // A null question shows "-" instead of the prefixed text.
        holder.feedbackText.setText(records.get(position).FeedBackContent != null?"问题： "+records.get(position).FeedBackContent : "-");
        // Visibility is reset to VISIBLE first because a recycled holder may have been hidden by
        // an earlier row that had no replies.
        holder.replyText.setVisibility(View.VISIBLE);
        // Only the first reply's text is shown; a first reply with null content shows "-".
        if(records.get(position).Replies != null && records.get(position).Replies.size() > 0)
            holder.replyText.setText(records.get(position).Replies.get(0).ReplyContent != null ? "解答： "+records.get(position).Replies.get(0).ReplyContent:"-");
        else holder.replyText.setVisibility(View.GONE);


        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) holder.image1.getLayoutParams();
        // Three equal squares across the screen, less 50dp of margins. Example: a 1080px screen at
        // 3x density gives 50dp = 150px, so (1080 - 150) / 3 = 310px for each thumbnail height.
        int thumbSize = ((ScreenUtils2.getScreenWidth() - ScreenUtils2.dpToPx(50))/3);
        params.height =  thumbSize;
        holder.image1.setLayoutParams(params);

        LinearLayout.LayoutParams params1 = (LinearLayout.LayoutParams) holder.image2.getLayoutParams();
        params1.height = thumbSize;
        holder.image2.setLayoutParams(params1);

        LinearLayout.LayoutParams params3 = (LinearLayout.LayoutParams) holder.image3.getLayoutParams();
        params3.height = thumbSize;
        holder.image3.setLayoutParams(params3);


        // A null or empty Files string hides the whole attachments row.
        if(!StringUtils.isEmpty(records.get(position).Files)){
            holder.filesLayout.setVisibility(View.VISIBLE);
            String[] files = records.get(position).Files.split(",");
            // list holds every attachment, not only the three shown, so the preview receives all
            // of them, and index n in it matches files[n].
            ArrayList<LocalMedia> list = new ArrayList<>();
            for(String f:files){
                LocalMedia m = new LocalMedia();
                m.setPath(GlideUtils.buildImageUrl(f,0));
                list.add(m);
            }
            if(files.length > 0){
                GlideUtils.getInstance().loadImageWithOptions(context
                        ,GlideUtils.buildImageUrl(files[0],0)
                        ,2,8,holder.image1,R.drawable.room_default);
                LocalMedia m  = list.get(0);
                // Only the first attachment is tested for video; image2 and image3 always open the
                // image preview.
                if(!StringUtils.isEmpty(m.getPath()) && MediaTypeUtils.isVideo(m.getPath())){
                    // This marks the shared list entry, so the preview also sees this item as a
                    // video.
                    m.setMimeType("video");
                    holder.playIcon.setVisibility(View.VISIBLE);
                    holder.image1.setOnClickListener(v -> {
                        Intent intent = new Intent(context, VideoViewFullScreenActivity.class);
                        intent.putExtra("local",false);
                        intent.putExtra("url",m.getPath());
                        context.startActivity(intent);
                    });
                }else
                    holder.image1.setOnClickListener(v -> {
                        PictureSelectorUtils.openPreview(context,0,list,false);
                    });

            }
            if(files.length > 1){
                holder.image2.setVisibility(View.VISIBLE);
                GlideUtils.getInstance().loadImageWithOptions(context
                        ,GlideUtils.buildImageUrl(files[1],0)
                        ,2,8,holder.image2,R.drawable.room_default);
                holder.image2.setOnClickListener(v -> {
                    PictureSelectorUtils.openPreview(context,1,list,false);
                });
            } else holder.image2.setVisibility(View.INVISIBLE);
            if(files.length > 2){
                holder.image3.setVisibility(View.VISIBLE);
                GlideUtils.getInstance().loadImageWithOptions(context
                        ,GlideUtils.buildImageUrl(files[2],0)
                        ,2,8,holder.image3,R.drawable.room_default);
                holder.image3.setOnClickListener(v -> {
                    PictureSelectorUtils.openPreview(context,2,list,false);
                });
            }else holder.image3.setVisibility(View.INVISIBLE);
        }else
            holder.filesLayout.setVisibility(View.GONE);



        holder.shadowLayout.setOnClickListener(v -> {
            // Records without replies do nothing on tap, so the detail screen is opened only with
            // a non-empty Replies extra.
            if(records.get(position).Replies == null || records.get(position).Replies.size() == 0)
                return;
            Intent intent = new Intent(context, ReplyRecordDetailMainActivity.class);
            Bundle bundle = new Bundle();

            // A null question or file string is passed as an empty string, so these two keys are
            // always present in the bundle.
            bundle.putString("FeedBackContent",records.get(position).FeedBackContent != null?records.get(position).FeedBackContent:"");
            bundle.putString("Files",records.get(position).Files != null ? records.get(position).Files: "");
            if(records.get(position).Replies != null && records.get(position).Replies.size() > 0)
                bundle.putSerializable("Replies", (Serializable) records.get(position).Replies);
            intent.putExtras(bundle);
            context.startActivity(intent);

        });

    }

    @Override
    public ReplyRecordViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        View view = LayoutInflater.from(context).inflate(R.layout.item_reply_record, parent, false);
        return new ReplyRecordViewHolder(view);

    }

    class ReplyRecordViewHolder extends RecyclerView.ViewHolder{

        TextView feedbackText;
        TextView replyText;
        RoundedImageView image1;
        RoundedImageView image2;
        RoundedImageView image3;
        LinearLayout filesLayout;
        FpShadowLayout shadowLayout;

        RelativeLayout playContainer;
        ImageView playIcon;

        ReplyRecordViewHolder(View itemView) {
            super(itemView);
            feedbackText = itemView.findViewById(R.id.tv_feedback);
            replyText = itemView.findViewById(R.id.tv_reply);
            image1 = itemView.findViewById(R.id.iv1);
            image2 = itemView.findViewById(R.id.iv2);
            image3 = itemView.findViewById(R.id.iv3);
            shadowLayout = itemView.findViewById(R.id.fp_shadow);
            filesLayout = itemView.findViewById(R.id.layout_files);
            playContainer = itemView.findViewById(R.id.play_container);
            playIcon = itemView.findViewById(R.id.iv_play);
        }
    }

}
