/*
 * Shows each reply of a feedback record: its text and a four-column grid of attachments parsed
 * from a comma-separated ReplyFiles string. Each attachment becomes a LocalMedia entry, marked as
 * video where the file name tests as one. The grid's click handler opens a full-screen player for
 * videos and the image preview for everything else. A reply with null text is hidden entirely,
 * attachments included.
 */
package com.syderio.mybaby.ui.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.syderio.mailbox.R;
import com.syderio.mybaby.model.bean.ReplyRecord;
import com.syderio.mybaby.ui.activity.VideoViewFullScreenActivity;
import com.syderio.mybaby.util.GlideUtils;
import com.syderio.mybaby.util.MediaTypeUtils;
import com.syderio.mybaby.widget.FullyGridLayoutManager;
import com.syderio.mybaby.widget.GridSpacingItemNotBothDecoration;
import com.syderio.picselector_util.PictureSelectorUtils;
import com.luck.picture.lib.entity.LocalMedia;

import java.util.ArrayList;
import java.util.List;

public class ReplyRecordDetailAdapter  extends RecyclerView.Adapter<ReplyRecordDetailAdapter.ReplyRecordDetailViewHolder> {
    private Context context;
    /**
     * Backing rows, indexed directly by the bound position.
     */
    List<ReplyRecord.Reply> replies;

    public ReplyRecordDetailAdapter(Context context,List<ReplyRecord.Reply> replies){
        this.context = context;
        this.replies = replies;
    }

    @Override
    public int getItemCount() {
        return replies.size();
    }

    @SuppressLint("WrongConstant")
    @Override
    public void onBindViewHolder(ReplyRecordDetailViewHolder holder, int position) {
        // All three views are made visible first because a recycled holder may still carry GONE
        // from a previous row.
        holder.replyLayout.setVisibility(View.VISIBLE);
        holder.replyText.setVisibility(View.VISIBLE);
        holder.filesView.setVisibility(View.VISIBLE);
        // A null ReplyContent hides the whole reply block, so any files on such a reply are not
        // shown.
        if(replies.get(position).ReplyContent != null){
        if(replies.get(position).ReplyContent != null)
            holder.replyText.setText(replies.get(position).ReplyContent != null ? "解答: "+replies.get(position).ReplyContent:"-");
        else holder.replyText.setVisibility(View.GONE);
        if(replies.get(position).ReplyFiles != null){
            // A non-null but empty string splits into one empty entry, so the grid then gets a
            // single item.
            String[] files = replies.get(position).ReplyFiles.split(",");
            if(files.length > 0){
                ArrayList<LocalMedia> list = new ArrayList<>();
                for(String f:files){
                    LocalMedia m = new LocalMedia();
                    m.setPath(GlideUtils.buildImageUrl(f,0));
                    // The same built URL serves as both the display path and the real path.
                    m.setRealPath(GlideUtils.buildImageUrl(f, 0));
                    // Each file is tested on its own, so only video files are marked video.
                    if(MediaTypeUtils.isVideo(f)) {
                        m.setMimeType("video");
                    }
                    list.add(m);
                }
                // A new grid adapter is built on every bind, holding only this reply's files.
                SelectGridImageAdapter2 mAdapter = new SelectGridImageAdapter2(context);
                mAdapter.setMedias(list);
                mAdapter.setMaxSelectNum(list.size());//设置最大图片数量
                // A vertical grid with four columns.
                holder.filesView.setLayoutManager(new FullyGridLayoutManager(context,
                        4, GridLayoutManager.VERTICAL, false));
                holder.filesView.addItemDecoration(new GridSpacingItemNotBothDecoration(4, 0, true, false));
                holder.filesView.setAdapter(mAdapter);

                mAdapter.setOnItemClickListener((position1,v) -> {
                    // Video entries, marked in the loop above, open the full-screen player with
                    // the remote URL; everything else opens the preview at the tapped index over
                    // this reply's list.
                    if(list.get(position1).getMimeType() != null && list.get(position1).getMimeType().equals("video")){
                        Intent intent = new Intent(context, VideoViewFullScreenActivity.class);
                        intent.putExtra("local",false);
                        intent.putExtra("url",list.get(position1).getPath());
                        context.startActivity(intent);
                    }else
                        PictureSelectorUtils.openPreview(context,position1,list,false);

                });
            }else
                holder.filesView.setVisibility(View.GONE);


        }else
            holder.filesView.setVisibility(View.GONE);
        }else
            holder.replyLayout.setVisibility(View.GONE);

    }

    @Override
    public ReplyRecordDetailViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_reply_record_detail, parent, false);
        return new ReplyRecordDetailViewHolder(view);
    }

    class ReplyRecordDetailViewHolder extends RecyclerView.ViewHolder{

        TextView replyText;
        RecyclerView filesView;

        LinearLayout replyLayout;

        ReplyRecordDetailViewHolder(View itemView) {
            super(itemView);
            replyLayout = itemView.findViewById(R.id.layout_reply);
            replyText = itemView.findViewById(R.id.tv_reply);
            filesView = itemView.findViewById(R.id.rv);
        }
    }
}
