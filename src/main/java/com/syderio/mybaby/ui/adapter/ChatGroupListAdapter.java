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
        super(2131558812, data);
    }

    @Override
    protected void convert(BaseViewHolder baseViewHolder, ChatGroupListBean item) {
        // A group counts as muted only when it has unread messages and its flag
        // "mute_group_<groupId>" is set; the flag defaults to false.
        boolean isMute = item.getUnReadCount() > 0 && SPUtils.getInstance().getBoolean("mute_group_" + item.getGroupId(), false);
        baseViewHolder.setText(2131363062, item.getGroupName())
                .setText(2131363034, item.getLastMsg())
                .setText(R.id.time,item.getLastTime())
                .setText(2131362132, item.getUnReadCount() > 99 ?"99+":item.getUnReadCount() + "")
                .setText(2131364218, item.getGroupTypeName())
                .setGone(2131362132, !(item.getUnReadCount() > 0 && !isMute))
                .setGone(2131362636, !isMute)
                .setGone(2131364218, !item.isShowType());
        GlideUtils.getInstance().loadHeadImage(getContext(), item.getGroupUrl(), 1, 0,47,GlideUtils.getPlaceholderResId(item.getGroupType()), (ImageView) baseViewHolder.getView(2131362454));
        item.getGroupType();
    }
}
