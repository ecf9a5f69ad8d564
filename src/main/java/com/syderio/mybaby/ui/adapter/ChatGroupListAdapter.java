/*
 * Binds each chat group row with its name, last message, time, type label and head image, plus an
 * unread badge that a per-group mute preference turns into a dot.
 */
package com.syderio.mybaby.ui.adapter;

import android.widget.ImageView;

import butterknife.R;

import com.blankj.utilcode.util.SPUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.module.LoadMoreModule;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.syderio.mybaby.model.bean.ChatGroupListBean;
import com.syderio.mybaby.util.GlideUtils;

import java.util.List;

public class ChatGroupListAdapter extends BaseQuickAdapter<ChatGroupListBean, BaseViewHolder> implements LoadMoreModule {


    public ChatGroupListAdapter(List<ChatGroupListBean> data) {
        super(R.layout.item_chat_group_list, data);
    }

    @Override
    protected void convert(BaseViewHolder baseViewHolder, ChatGroupListBean item) {
        // Muted only when there are unread messages and the stored flag "mute_group_"+groupId is
        // true, so with zero unread the row shows neither badge nor dot, whatever the flag says.
        boolean isMute = item.getUnReadCount() > 0 && SPUtils.getInstance().getBoolean("mute_group_" + item.getGroupId(), false);
        // The count caps at "99+": 150 unread shows "99+" and 7 shows "7". A muted row hides the
        // badge and shows the dot instead, and the type label appears only when isShowType is
        // true.
        baseViewHolder.setText(R.id.name, item.getGroupName())
                .setText(R.id.msg, item.getLastMsg())
                .setText(R.id.time,item.getLastTime())
                .setText(R.id.count, item.getUnReadCount() > 99 ?"99+":item.getUnReadCount() + "")
                .setText(R.id.type, item.getGroupTypeName())
                .setGone(R.id.count, !(item.getUnReadCount() > 0 && !isMute))
                .setGone(R.id.iv_mute_dot, !isMute)
                .setGone(R.id.type, !item.isShowType());
        GlideUtils.getInstance().loadHeadImage(getContext(), item.getGroupUrl(), 1, 0,47,GlideUtils.getPlaceholderResId(item.getGroupType()), (ImageView) baseViewHolder.getView(R.id.head));
        item.getGroupType();
    }
}
