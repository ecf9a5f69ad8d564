package com.syderio.mybaby.ui.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.TimeUtils;
import com.syderio.mybaby.R;
import com.syderio.mybaby.app.AppConfig;
import com.syderio.mybaby.model.bean.CommentBean;
import com.syderio.mybaby.ui.presenter.UnReadPresenter;
import com.syderio.mybaby.util.TimeFormatUtils;
import com.syderio.mybaby.util.ImageLoader;
import com.makeramen.roundedimageview.RoundedImageView;

import java.util.List;

public class AllUnReadCommentRecycleAdapter extends RecyclerView.Adapter<AllUnReadCommentRecycleAdapter.CommentViewHolder>  {

    private Context context;
    List<CommentBean> comments;
    UnReadPresenter presenter;

    public AllUnReadCommentRecycleAdapter(Context contexts, List<CommentBean> comments, UnReadPresenter presenter) {
        this.context = contexts;
        this.comments = comments;
        this.presenter = presenter;
    }

    @Override
    public CommentViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        return new CommentViewHolder(LayoutInflater.from(context).inflate(R.layout.item_all_un_read_comment_recycleview, viewGroup, false));
    }

    @Override
    public void onBindViewHolder(final CommentViewHolder commentViewHolder, final int i) {
        //评论昵称
        commentViewHolder.nameView.setText(comments.get(i).UserName != null ? comments.get(i).UserName : "");
        //评论内容
        commentViewHolder.contentView.setText(comments.get(i).Content != null ? comments.get(i).Content : "");
        String pubTime = comments.get(i).CreateTime != null ? comments.get(i).CreateTime : TimeUtils.getNowString();
        pubTime = TimeFormatUtils.formatRecentTime(pubTime);

        commentViewHolder.timeView.setText(pubTime);
        //头像
        if (commentViewHolder.avatarView.getTag() != comments.get(i).HeadImgUrl) {
            ImageLoader.getInstance().loadImageWithOptions(context, AppConfig.BASE_URL + comments.get(i).HeadImgUrl, 1, 0, commentViewHolder.avatarView, R.drawable.ic_svg_default_headicon);
            commentViewHolder.avatarView.setTag(comments.get(i).HeadImgUrl);
        }

        if(comments.get(i).TargetType == 2){
            commentViewHolder.iconView.setBackgroundResource(R.drawable.un_read_icon_01);
        }else{
            commentViewHolder.iconView.setBackgroundResource(R.drawable.un_read_icon_02);
        }

        if(comments.get(i).Deleted){
            commentViewHolder.contentView.setTextColor(Color.parseColor("#99888888"));
        }else{
            commentViewHolder.contentView.setTextColor(Color.parseColor("#ff333333"));
        }

        commentViewHolder.itemLayout.setOnClickListener(view -> onItemActionClick(i,view));
    }

    private void onItemActionClick(int position, View view) {
        if(comments.get(position).TargetType == 1){
            presenter.openTargetTypeOne(comments.get(position).ID);
        }else if(comments.get(position).TargetType == 2){
            presenter.openTargetTypeTwo(comments.get(position).ID);
        }
    }

    @Override
    public int getItemCount() {
        return comments.size();
    }

    class CommentViewHolder extends RecyclerView.ViewHolder {

        TextView nameView;
        TextView contentView;
        TextView timeView;
        ImageView iconView;
        RoundedImageView avatarView;
        RelativeLayout itemLayout;

        CommentViewHolder(View viewItem) {
            super(viewItem);
            nameView = (TextView) viewItem.findViewById(R.id.tv_name);
            timeView = (TextView) viewItem.findViewById(R.id.tv_time);
            contentView = (TextView) viewItem.findViewById(R.id.tv_content);
            avatarView = (RoundedImageView) viewItem.findViewById(R.id.iv_head);
            iconView = (ImageView) viewItem.findViewById(R.id.iv_icon);
            itemLayout = viewItem.findViewById(R.id.ll_all_item);
        }
    }
}
