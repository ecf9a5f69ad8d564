/*
 * Shows a list of comment or like notifications, each with the sender's avatar, name, text,
 * relative time and a thumbnail of the target item. type sets the mode of the whole list: it picks
 * between the comment text and a fixed "liked my work" line, and it decides whether the opened
 * screen should jump to the reply. Tapping a row opens either the album detail screen or the video
 * player for the target, passing the target id and the notification's ID as commentId.
 */
package com.syderio.mybaby.ui.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.SPUtils;
import com.blankj.utilcode.util.StringUtils;
import com.syderio.mailbox.R;
import com.syderio.mybaby.model.bean.ReplyPointBean;
import com.syderio.mybaby.ui.activity.SchoolActivityAlbumDetailActivity;
import com.syderio.mybaby.ui.activity.VideoPlayMain2Activity;
import com.syderio.mybaby.util.GlideUtils;
import com.syderio.mybaby.util.TimeFormatUtils;
import com.makeramen.roundedimageview.RoundedImageView;

import java.util.List;

public class ReplyPointRecycleviewRecycleAdapter extends RecyclerView.Adapter<ReplyPointRecycleviewRecycleAdapter.ReplyPointViewHolder> {
    private Context context;
    private List<ReplyPointBean> replies;
    private int type;//0表示评论 1表示点赞


    public ReplyPointRecycleviewRecycleAdapter(Context context, List<ReplyPointBean> replies,int type){
        this.context = context;
        this.replies = replies;
        this.type = type;
    }




    @SuppressLint("WrongConstant")
    @Override
    public void onBindViewHolder(ReplyPointViewHolder holder, int position) {
        // The tag stores the URL last loaded into the view, and the image is only reloaded when
        // the tag is not the same object as the current value, which avoids a reload when the same
        // row is bound again.
        if(holder.headImage.getTag() != replies.get(position).HeadImgUrl){
            GlideUtils.getInstance().loadImageWithOptions(context
                    , GlideUtils.buildImageUrl(replies.get(position).HeadImgUrl,200)
                    , 1, 0, holder.headImage, R.drawable.head_photo);
            holder.headImage.setTag(replies.get(position).HeadImgUrl);
        }
        // The same tag check applies to the target thumbnail, which uses room_default as its
        // placeholder.
        if(holder.targetImage.getTag() != replies.get(position).TargetImgPath){
            GlideUtils.getInstance().loadImageWithOptions(context
                    , GlideUtils.buildImageUrl(replies.get(position).TargetImgPath,200)
                    , 2, 5,holder.targetImage,R.drawable.room_default);
            holder.targetImage.setTag(replies.get(position).TargetImgPath);
        }

        holder.userNameText.setText(replies.get(position).UserName);
        holder.contentText.setText(type == 0 ? replies.get(position).Content:"赞了我的作品");
        // A null or empty CreateTime shows blank; otherwise formatRecentTime turns it into
        // recent-time text.
        String fTime = StringUtils.isEmpty(replies.get(position).CreateTime) ? "":TimeFormatUtils.formatRecentTime(replies.get(position).CreateTime) ;
        holder.timeText.setText(fTime);
        // position is captured at bind time, and the lambda reads the row from replies only when
        // it is tapped.
        holder.container.setOnClickListener(v -> {
            Intent intent;
            // TargetType 1 opens the album screen with albumId; any other value is treated as a
            // video.
            if(replies.get(position).TargetType == 1) {
                intent = new Intent(context, SchoolActivityAlbumDetailActivity.class);
                intent.putExtra("albumId",replies.get(position).TargetId);
            }else{
                intent = new Intent(context, VideoPlayMain2Activity.class);
                // The class id comes from the saved "defaultClassID" preference, not from the row.
                intent.putExtra("classId", SPUtils.getInstance().getString("defaultClassID"));
                intent.putExtra("videoId",replies.get(position).TargetId);
                intent.putExtra("videoUrl",replies.get(position).TargetImgPath);
            }
            intent.putExtra("commentId",replies.get(position).ID);
            // True only in comment mode (type 0).
            intent.putExtra("toReplyLocation",type == 0 ? true:false);

            context.startActivity(intent);

        });

    }

    @Override
    public ReplyPointViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        View view = LayoutInflater.from(context).inflate(R.layout.item_point_replay, parent, false);
        return new ReplyPointViewHolder(view);
    }

    @Override
    public int getItemCount() {
        return replies.size();
    }

    class ReplyPointViewHolder extends RecyclerView.ViewHolder{

        TextView userNameText;
        RoundedImageView headImage;
        TextView contentText;
        TextView timeText;
        RoundedImageView targetImage;
        RelativeLayout container;
        ReplyPointViewHolder(View itemView) {
            super(itemView);
            contentText = itemView.findViewById(R.id.tv_content);
            timeText = itemView.findViewById(R.id.tv_time);
            headImage = itemView.findViewById(R.id.iv_head_img);
            headImage = itemView.findViewById(R.id.iv_head_img);
            userNameText = itemView.findViewById(R.id.tv_user_name);
            targetImage = itemView.findViewById(R.id.iv_target_img);
            container = itemView.findViewById(R.id.container);
        }
    }
}
