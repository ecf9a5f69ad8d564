/*
 * Binds each praised-teacher entry to a list row: the name, the total like count, the post text, a
 * liked or unliked icon, and a portrait loaded through GlideUtils. Rows come from the list given
 * to the constructor, and LoadMoreModule lets the base adapter page more rows in at the end of the
 * list.
 */
package com.syderio.mybaby.ui.adapter;

import android.text.TextUtils;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.module.LoadMoreModule;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.syderio.mybaby.model.bean.GetPraisedTeacherListBean;
import com.syderio.mybaby.util.GlideUtils;
import com.alvelia.app.avlibrary.R;

import java.util.List;

public class VideoClassroomLikeFraAdapter  extends BaseQuickAdapter<GetPraisedTeacherListBean, BaseViewHolder> implements LoadMoreModule {
    public VideoClassroomLikeFraAdapter(List<GetPraisedTeacherListBean> clsLikeFraInfoList) {
        super(R.layout.include_item_fra_classroom_like, clsLikeFraInfoList);
    }

    @Override
    protected void convert(BaseViewHolder helper, GetPraisedTeacherListBean item) {
        // Appending an empty string turns the like count into text. The filled like icon shows
        // only when MyTodayLikeCount is above zero.
        helper.setText(R.id.tv_name, item.TeacherName)
                .setText(R.id.tv_like,item.TotalLikeCount+"")
                .setText(R.id.tv_content,item.TeacherPost)
                .setImageResource(R.id.img_like, item.MyTodayLikeCount>0?R.drawable.icon_video_classroom_like:R.drawable.icon_video_classroom_unlike);

        // A path that starts with http is loaded as it is. Any other path, an empty one included,
        // goes through GlideUtils.buildImageUrl first, and both branches use the same portrait
        // placeholder.
        if(!TextUtils.isEmpty(item.TeacherImgPath) && item.TeacherImgPath.indexOf("http") == 0){
            GlideUtils.getInstance().loadImageWithDiskCache(getContext(),item.TeacherImgPath,1,0, R.drawable.icon_root_mine_portrait,true,-5,(ImageView) helper.getView(R.id.img_head));
        }else {
            GlideUtils.getInstance().loadImageWithDiskCache(getContext(),GlideUtils.buildImageUrl(item.TeacherImgPath,0),1,0, R.drawable.icon_root_mine_portrait,true,-5,(ImageView) helper.getView(R.id.img_head));
        }
    }


}
