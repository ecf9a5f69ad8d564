package com.syderio.mybaby.ui.adapter;

import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.module.LoadMoreModule;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.syderio.mybaby.model.bean.MemberListBean;
import com.syderio.mybaby.util.GlideUtils;

/**
 * Member row that shows the name, with the avatar URL built from FacePath. The adapter is created
 * with layout id 0 and null data.
 */
public class ChatGroupUserListAdapter extends BaseQuickAdapter<MemberListBean, BaseViewHolder> implements LoadMoreModule {

    @Override
    protected void convert(BaseViewHolder baseViewHolder, MemberListBean item) {
        baseViewHolder.setText(2131363952,item.Name);
        GlideUtils.getInstance().loadHeadImage(getContext(), GlideUtils.buildImageUrl(item.FacePath,0), 1, 0,48, 2131230940, (ImageView) baseViewHolder.getView(2131362598));
    }

    protected ChatGroupUserListAdapter() {
        super(0, null);
    }

    public ChatGroupUserListAdapter(java.util.List<MemberListBean> data) {
        super(com.syderio.mybaby.R.layout.item_chat_group_user, data);
    }
}
