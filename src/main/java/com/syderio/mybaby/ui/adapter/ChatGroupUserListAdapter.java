/*
 * Shows group members as rows of a name and a head image, building the image URL from each
 * member's FacePath and using a fixed placeholder.
 */
package com.syderio.mybaby.ui.adapter;

import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.module.LoadMoreModule;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.syderio.mybaby.R;
import com.syderio.mybaby.model.bean.MemberListBean;
import com.syderio.mybaby.util.GlideUtils;

public class ChatGroupUserListAdapter extends BaseQuickAdapter<MemberListBean, BaseViewHolder> implements LoadMoreModule {

    @Override
    protected void convert(BaseViewHolder baseViewHolder, MemberListBean item) {
        baseViewHolder.setText(R.id.tv_name,item.Name);
        GlideUtils.getInstance().loadHeadImage(getContext(), GlideUtils.buildImageUrl(item.FacePath,0), 1, 0,48, R.drawable.chat_group_user_list_res, (ImageView) baseViewHolder.getView(R.id.iv_head));
    }

    /**
     * Passes layout id 0 and no data; the public constructor is the one that supplies the member
     * row layout.
     */
    protected ChatGroupUserListAdapter() {
        super(0, null);
    }

    public ChatGroupUserListAdapter(java.util.List<MemberListBean> data) {
        super(com.syderio.mybaby.R.layout.item_chat_group_user, data);
    }
}
