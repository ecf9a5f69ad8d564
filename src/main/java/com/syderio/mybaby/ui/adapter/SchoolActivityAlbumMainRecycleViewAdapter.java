/*
 * Lists school albums and videos as cards and routes taps on a card to playback, album detail,
 * liking, editing or deleting. onBindViewHolder fills each card from its AlbumBean: it labels the
 * type, caps the like count and loads the cover. It shows the more menu only when the stored
 * userId matches the album's CreatorId. Type 0 entries are handled as videos in every branch: they
 * show the play overlay, like with flag 0, open the video player and edit in the video screen,
 * while other types use the album screens. One popup view, inflated in the constructor, is shared
 * by all rows, and its edit and delete listeners are rebound to the row that opens the menu. Likes
 * and deletes go to the presenter; edits start an activity for a result through the hosting
 * BaseActivity.
 */
package com.syderio.mybaby.ui.adapter;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.SPUtils;
import com.blankj.utilcode.util.StringUtils;
import com.syderio.mybaby.app.base.BaseApp;
import com.syderio.mybaby.model.bean.AlbumBean;
import com.syderio.mybaby.ui.activity.SchoolActivityAlbumDetailActivity;
import com.syderio.mybaby.ui.activity.SchoolActivityAlbumEditMainActivity;
import com.syderio.mybaby.ui.activity.SchoolVideoAddMainActivity;
import com.syderio.mybaby.ui.activity.VideoPlayMain2Activity;
import com.syderio.mybaby.ui.base.BaseActivity;
import com.syderio.mybaby.ui.presenter.SchoolAlbumMainPresenter;
import com.syderio.mybaby.util.GlideUtils;
import com.syderio.mybaby.util.ResourceUtils;
import com.example.zhouwei.library.CustomPopWindow;
import com.makeramen.roundedimageview.RoundedImageView;
import com.alvelia.app.avlibrary.R;

import java.util.List;

/**
 * 校园活动主页面 - 适配器逻辑
 */

public class SchoolActivityAlbumMainRecycleViewAdapter extends RecyclerView.Adapter<SchoolActivityAlbumMainRecycleViewAdapter.AlbumViewHolder> {

    private Context context;
    private List<AlbumBean> albums;
    SchoolAlbumMainPresenter presenter;
    /**
     * Null until the menu first opens; a new window is built on each opening and dismissed by the
     * edit and delete handlers.
     */
    CustomPopWindow popWindow = null;
    /**
     * Inflated once with no parent and reused by every popup, so its listeners always act on the
     * row that opened it last.
     */
    View popupView;
    /**
     * Passed unchanged to the edit screens together with the row position.
     */
    private int tabIndex; // 当前TAB位置

    public SchoolActivityAlbumMainRecycleViewAdapter(Context context, List<AlbumBean> albums, SchoolAlbumMainPresenter presenter, int tabIndex) {
        this.context = context;
        this.albums = albums;
        this.presenter = presenter;
        this.tabIndex = tabIndex;
        popupView = LayoutInflater.from(context).inflate(R.layout.pop_layout_album, null);
    }

    @Override
    public AlbumViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View rootView = LayoutInflater.from(context).inflate(R.layout.item_school_activity_album_main_item, parent, false);
        AlbumViewHolder viewHolder = new AlbumViewHolder(rootView);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(AlbumViewHolder holder, int position) {

        AlbumBean item = albums.get(position);

        String typeDesc;
        // Types 0 to 4 have fixed labels. Any other value leaves the label holding whatever text
        // the view already had, which on a recycled holder is the previous row's label.
        switch (item.Type) {
            case 0:
                typeDesc = "校园视频 ";
                break;
            case 1:
                typeDesc = "家长视角 ";
                break;
            case 2:
                typeDesc = "活动 ";
                break;
            case 3:
                typeDesc = "作品集 ";
                break;
            case 4:
                typeDesc = "荣誉墙 ";
                break;
            default:
                typeDesc = null;
        }

        // 未知类型不改动类型文字
        if (typeDesc != null) {
            holder.typeLabel.setText(typeDesc);
        }


        // Counts of 1000 or more display as 999+. For example, 999 shows as 999 and 1000 shows as
        // 999+.
        holder.pointCount.setText(item.LikeCount < 1000 ? String.valueOf(item.LikeCount) : "999+");

        holder.titleText.setText(item.Title);

        // The tag holds the CoverPath last loaded into this view. The != test compares references,
        // so the reload is skipped only when the tag is the very same String object, as when the
        // same item is bound again.
        if (holder.coverImage.getTag() != item.CoverPath) {
            String coverImageUrl = GlideUtils.buildImageUrl(item.CoverPath, 0);
            GlideUtils.getInstance().loadImageWithOptions(BaseApp.getContext(), coverImageUrl, 0,0, holder.coverImage, R.drawable.picture_packup);
            holder.coverImage.setTag(item.CoverPath);
        }

        // A null or empty class name shows only CreateUser; otherwise the text reads CreateUser
        // (ClassName).
        if (StringUtils.isEmpty(albums.get(position).ClassName)) {
            // 没有班级时只显示本名
            holder.creatorText.setText(albums.get(position).CreateUser);
        } else {
            holder.creatorText.setText(albums.get(position).CreateUser + " (" + albums.get(position).ClassName + ")");
        }


        // Only the album's creator gets the more button and the owner tag. For others, INVISIBLE
        // hides the button but keeps its space in the layout, while GONE removes the owner tag
        // entirely.
        if (SPUtils.getInstance().getString("userId").equals(albums.get(position).CreatorId)) {
            holder.moreContainer.setVisibility(View.VISIBLE);
            holder.moreContainer.setOnClickListener(view->onMoreClick(holder, position, view));
            holder.ownerText.setVisibility(View.VISIBLE);
        } else {
            holder.moreContainer.setVisibility(View.INVISIBLE);
            holder.ownerText.setVisibility(View.GONE);
        }

        holder.contentLayout.setOnClickListener(view->onItemClick(item, position, view));

        if (item.Type == 0) {
            holder.videoLayout.setVisibility(View.VISIBLE);
        } else {
            holder.videoLayout.setVisibility(View.GONE);
        }

        // 点过赞
        if (item.Pointed) {
            // A liked card loses its like listener, so it cannot be liked again from this list
            // until it is rebound with Pointed false.
            holder.pointIcon.setImageResource(R.drawable.ic_svg_point_bg_red);
            holder.likeLayout.setOnClickListener(null);
        } else {
            holder.pointIcon.setImageResource(R.drawable.ic_point_bg);
            holder.likeLayout.setOnClickListener(view->onLikeClick(position, view));
        }
    }

    private void onLikeClick(int position, View view) {
        // Passes flag 0 for videos and 1 for every other type, along with the bean and its list
        // position.
        presenter.likeAlbum(albums.get(position).Type != 0 ? 1 : 0, albums.get(position), position);
    }

    /**
     * Videos open the player with the default class id read from SPUtils and the AlbumId as video
     * id. Albums open the detail screen with toReplyLocation false.
     */
    private void onItemClick(AlbumBean item, int position, View view) {
        if (item.Type == 0) { // 校园视频，跳转到播放页面
            Intent videoIntent = new Intent(context, VideoPlayMain2Activity.class);
            videoIntent.putExtra("classId", SPUtils.getInstance().getString("defaultClassID"));
            videoIntent.putExtra("videoId", item.AlbumId);
            videoIntent.putExtra("videoUrl", item.VideoPath);
            context.startActivity(videoIntent);
        } else { // 其他类型进入影集详情页面
            Intent albumIntent = new Intent(context, SchoolActivityAlbumDetailActivity.class);
            albumIntent.putExtra("albumId", albums.get(position).AlbumId);
            albumIntent.putExtra("toReplyLocation", false);
            context.startActivity(albumIntent);
        }
    }


    private void onMoreClick(AlbumViewHolder holder, int position, View view) {

        showPopupMenu(holder.moreIcon, position);
    }

    /**
     * 显示弹出菜单
     *
     * @param view 菜单锚点
     */
    private void showPopupMenu(View view, int position) {
        // Works as a toggle: tapping again while the menu is showing only closes it.
        if (popWindow != null && popWindow.getPopupWindow() != null && popWindow.getPopupWindow().isShowing()) {
            popWindow.dissmiss(); // 隐藏popupMenu
        } else {
            LinearLayout llEdit = popupView.findViewById(R.id.ll_edit);
            LinearLayout llDelete = popupView.findViewById(R.id.ll_delete);

            // Rebinding here makes the shared popup view act on this row's position.
            llEdit.setOnClickListener(v->onEditClick(position, v));
            llDelete.setOnClickListener(v->onDeleteClick(position, v));

            popWindow = new CustomPopWindow.PopupWindowBuilder(context)
                    .setView(popupView)
                    .setFocusable(true)
                    .setOutsideTouchable(true)//外部点击消失
                    .create();
            // Opens below the more icon, shifted 45dp to the left.
            popWindow.showAsDropDown(view, -ResourceUtils.dp2px(45), 0);
        }
    }

    /**
     * 点击了编辑
     * @param position
     * @param view
     */
    private void onEditClick(int position, View view) {

        Intent intent = null;
        Bundle bundle = new Bundle();

        // Video edits pass the fields the video screen receives in a Bundle, including Level as
        // chooseMode; album edits pass only the bean.
        if (albums.get(position).Type == 0) { // 编辑校园视频
            intent = new Intent(context, SchoolVideoAddMainActivity.class);
            bundle.putString("albumId", albums.get(position).AlbumId);
            bundle.putString("TopicId", albums.get(position).TopicId);
            bundle.putString("title", albums.get(position).Title);
            bundle.putInt("chooseMode", albums.get(position).Level);
            bundle.putInt("likeCount", albums.get(position).LikeCount);
            bundle.putInt("pos", position);
            bundle.putInt("tabIndex", tabIndex);
            bundle.putString("CoverPath", albums.get(position).CoverPath);
            bundle.putSerializable("data", albums.get(position));
        } else { // 编辑影集
            intent = new Intent(context, SchoolActivityAlbumEditMainActivity.class);
            bundle.putSerializable("data", albums.get(position));
        }

        intent.putExtras(bundle);
        // pos and tabIndex are also put directly on the Intent, so both edit screens get them. The
        // context must be a BaseActivity for the startActivityForResult call that follows, which
        // uses request code 1101.
        intent.putExtra("pos", position);
        intent.putExtra("tabIndex", tabIndex);
        ((BaseActivity)context).startActivityForResult(intent, 1101);
        popWindow.dissmiss();
    }

    /**
     * 点击了删除
     * @param position
     * @param view
     */
    private void onDeleteClick(int position, View view) {
        // Closes the menu first, then asks the presenter to show the delete dialog for this
        // position and type.
        popWindow.dissmiss();

        presenter.showDeleteDialog(position, albums.get(position).Type);
    }

    @Override
    public int getItemCount() {
        return this.albums.size();
    }

    /**
     * moreContainer is the ll_edit view inside the card layout, separate from the ll_edit inside
     * the popup layout.
     */
    class AlbumViewHolder extends RecyclerView.ViewHolder {
        RoundedImageView coverImage; // 封面
        TextView typeLabel; // 类型
        TextView pointCount; // 点赞数量
        TextView titleText; // 标题
        LinearLayout moreContainer;
        AppCompatImageView moreIcon;
        LinearLayout likeLayout; // 点赞
        AppCompatImageView pointIcon; // 点赞图标
        RelativeLayout contentLayout; // 整行点击
        RelativeLayout rowLayout;
        TextView creatorText; // 创建人名与班级
        TextView ownerText; // 是否本人创建
        RelativeLayout videoLayout; // 视频播放

        public AlbumViewHolder(View itemView) {
            super(itemView);

            coverImage = itemView.findViewById(R.id.image);
            moreIcon = itemView.findViewById(R.id.iv_more); // 更多按钮
            pointIcon = itemView.findViewById(R.id.iv_point); // 点赞图标
            pointCount = itemView.findViewById(R.id.tv_point_count); // 点赞数
            typeLabel = itemView.findViewById(R.id.tv_type);
            titleText = itemView.findViewById(R.id.tv_title);
            moreContainer = itemView.findViewById(R.id.ll_edit); // POPMENU
            likeLayout = itemView.findViewById(R.id.rl_pointed);
            contentLayout = itemView.findViewById(R.id.ll_arrow_container);
            rowLayout = itemView.findViewById(R.id.rl);
            creatorText = itemView.findViewById(R.id.tv_creator); // 创建人
            ownerText = itemView.findViewById(R.id.tv_owner);
            videoLayout = itemView.findViewById(R.id.iv_video); // 播放按钮
        }
    }
}
