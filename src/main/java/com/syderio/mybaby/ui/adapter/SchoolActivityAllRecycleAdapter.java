/*
 * Binds each AlbumBean of a school feed to one card row, with author, dates, counters, a type
 * label and a nine-cell image grid, and wires the row's buttons to detail, video, share, like,
 * edit and delete actions. Image cells load through the shared imageAdapter. Selection, like and
 * delete requests go back to the host through the AlbumActionListener, and edit and retry pages
 * are started for a result from the hosting activity. The context is cast to BaseActivity or
 * SchoolActivityNewMainActivity in several places, so the adapter only works inside such an
 * activity. A row flagged failItem gets an overlay whose views are kept in fields so that
 * syncFailItemHeight can size it later.
 */
package com.syderio.mybaby.ui.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.cardview.widget.CardView;

import com.blankj.utilcode.util.CollectionUtils;
import com.blankj.utilcode.util.ColorUtils;
import com.blankj.utilcode.util.SPUtils;
import com.blankj.utilcode.util.StringUtils;
import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.syderio.mybaby.app.AppConstants;
import com.syderio.mybaby.app.base.BaseApp;
import com.syderio.mybaby.contract.AlbumActionListener;
import com.syderio.mybaby.download.greendao.DBManager;
import com.syderio.mybaby.model.bean.AlbumBean;
import com.syderio.mybaby.ui.activity.SchoolActivityAlbumAddFailItemMainActivity;
import com.syderio.mybaby.ui.activity.SchoolActivityAlbumDetailActivity;
import com.syderio.mybaby.ui.activity.SchoolActivityAlbumEditMainActivity;
import com.syderio.mybaby.ui.activity.SchoolActivityNewMainActivity;
import com.syderio.mybaby.ui.activity.SchoolVideoAddMainActivity;
import com.syderio.mybaby.ui.activity.SchoolVideoAlbumAddFailItemMainActivity;
import com.syderio.mybaby.ui.activity.VideoPlayMain2Activity;
import com.syderio.mybaby.ui.base.BaseActivity;
import com.syderio.mybaby.util.CommonUtils;
import com.syderio.mybaby.util.GlideUtils;
import com.syderio.mybaby.util.ResourceUtils;
import com.syderio.mybaby.util.TimeFormatUtils;
import com.syderio.mybaby.util.WeChatSharePopup;
import com.syderio.mybaby.widget.ExpandTextView;
import com.jaeger.ninegridimageview.NineGridImageView;
import com.jaeger.ninegridimageview.NineGridImageViewAdapter;
import com.luck.picture.lib.R;
import com.squareup.picasso.Picasso;
import com.tencent.mm.opensdk.openapi.IWXAPI;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class SchoolActivityAllRecycleAdapter extends BaseQuickAdapter<AlbumBean, BaseViewHolder> {
    /**
     * Tab index given by the host; it is only passed on as the tabIndex extra to the edit page.
     */
    private int tabIndex;
    /**
     * WeChat API handle, used only to build the share popup.
     */
    private IWXAPI wxApi;
    /**
     * Overlay of the most recently bound failed row; it stays null until convert binds a row with
     * failItem set, and syncFailItemHeight does nothing while it is null.
     */
    private LinearLayout failItemLayout;
    /**
     * Card of the same failed row as failItemLayout; its measured height is copied onto the
     * overlay.
     */
    private CardView itemCard;
    /**
     * Receives selection, like, delete and share callbacks; the like and delete paths check it for
     * null, but the grid click path calls it directly.
     */
    private AlbumActionListener actionListener;

    /*jaeger 九宫格第三方库*/
    NineGridImageViewAdapter<String> imageAdapter = new NineGridImageViewAdapter<String>() {
        @Override
        protected void onDisplayImage(Context context, ImageView imageView, String url, boolean isGif) {
            // GIF cells are decoded by Glide as a still bitmap capped at 300 by 300, so animation
            // is not played in the grid.
            if (isGif) {
                Glide.with(context).asBitmap().override(300, 300).load(url).into(imageView);
                return;
            }
            // An empty URL still goes through buildImageUrl at size 500, and Picasso shows the
            // placeholder while loading.
            if (StringUtils.isEmpty(url)) {
                Picasso.with(context).load(GlideUtils.buildImageUrl(url, 500))
                        .placeholder(R.drawable.medicine_feed_apply_res)
                        .into(imageView);
            } else {
                // A non-empty value is first tried as a local file path, so images still waiting
                // to upload show from disk; otherwise it is treated as a server path and resized
                // through buildImageUrl at size 500.
                File file = new File(url);
                if (file.exists()) {
                    Picasso.with(context).load(file)
                            .placeholder(R.drawable.medicine_feed_apply_res)
                            .into(imageView);
                } else {
                    Picasso.with(context).load(GlideUtils.buildImageUrl(url, 500))
                            .placeholder(R.drawable.medicine_feed_apply_res)
                            .into(imageView);
                }
            }
        }
    };


    /**
     * index is stored as tabIndex. The list is handed to BaseQuickAdapter together with the row
     * layout.
     */
    public SchoolActivityAllRecycleAdapter(List<AlbumBean> data, IWXAPI wxApi, AlbumActionListener listener, int index ) {
        super(R.layout.item_school_activity_all_recycle, data);
        this.wxApi = wxApi;
        this.tabIndex = index;
        actionListener = listener;
    }

    @Override
    @SuppressLint("NotifyDataSetChanged")
    protected void convert(BaseViewHolder holder, AlbumBean albumBean) {
        // Avatar URL is built with size 0 and loaded through GlideUtils, with a default drawable
        // behind it.
        String headImagUrl = GlideUtils.buildImageUrl(albumBean.CreateUserImg, 0);
        GlideUtils.getInstance().loadImageWithOptions(getContext(),
                headImagUrl,
                1,
                0,
                holder.getView(R.id.iv_head),
                R.drawable.appointment_add_main_res);
        // Name shows as "user(class)" when ClassName is present, else just the user.
        if (!StringUtils.isEmpty(albumBean.ClassName)) {
            holder.setText(R.id.tv_name, albumBean.CreateUser + "(" + albumBean.ClassName + ")");
        } else {
            holder.setText(R.id.tv_name, albumBean.CreateUser);
        }

        // Topic label is hidden with setGone when there is no TopicName, so it takes no space.
        if (!StringUtils.isEmpty(albumBean.TopicName)) {
            holder.setVisible(R.id.tv_topic, true);
            holder.setText(R.id.tv_topic, albumBean.TopicName);
        } else {
            holder.setGone(R.id.tv_topic, true);
        }


        // Date line: the created part appears only if CreateTime is non-empty, and the edited part
        // is added after " · " only when UpdateTime is non-empty and differs from CreateTime.
        // Example: equal times give just the created part.
        StringBuilder sb = new StringBuilder();
        if (!StringUtils.isEmpty(albumBean.CreateTime)) {
            sb.append("创建于");
            sb.append(albumBean.CreateTime != null ? TimeFormatUtils.formatRecentTime(albumBean.CreateTime) : "");
        }

        if (!StringUtils.isEmpty(albumBean.UpdateTime) && !albumBean.UpdateTime.equals(albumBean.CreateTime)) {
            sb.append(" · ");
            sb.append("编辑于");
            sb.append(albumBean.UpdateTime != null ? TimeFormatUtils.formatRecentTime(albumBean.UpdateTime) : "");
        }

        holder.setText(R.id.tv_date, sb.toString());

        holder.setText(R.id.tv_title, albumBean.Title);

        ExpandTextView flContent = (ExpandTextView) holder.getView(R.id.tv_content_more);
        flContent.setText(albumBean.Remark);


        // Like names text and the rl_rip row are set together: an empty LikeUserNames clears the
        // text and removes the row.
        holder.setText(R.id.tv_rip_name, StringUtils.isEmpty(albumBean.LikeUserNames) ? "" : albumBean.LikeUserNames + "觉得很赞");
        if (StringUtils.isEmpty(albumBean.LikeUserNames)) {
            holder.setGone(R.id.rl_rip, true);
        } else {
            holder.setVisible(R.id.rl_rip, true);
        }

        // Share count is always blank; comment and like counts are blank at zero and capped for
        // display, e.g. 1000 shows "999+" and 42 shows "42".
        holder.setText(R.id.tv_count_share, "");
        if (albumBean.CommentCount > 0) {
            holder.setText(R.id.tv_count_reply, albumBean.CommentCount > 999 ? "999+" : String.valueOf(albumBean.CommentCount));
        } else {
            holder.setText(R.id.tv_count_reply, "");
        }
        if (albumBean.LikeCount > 0) {
            holder.setText(R.id.tv_count_rip, albumBean.LikeCount > 999 ? "999+" : String.valueOf(albumBean.LikeCount));
        } else {
            holder.setText(R.id.tv_count_rip, "");
        }

        // Maps Type 0–7 to a category label; any other Type leaves tv_type as it is.
        switch (albumBean.Type) {
            case 0:
                holder.setText(R.id.tv_type, "校园视频");
                break;
            case 1:
                holder.setText(R.id.tv_type, "家长视角");
                break;
            case 2:
                holder.setText(R.id.tv_type, "活动");
                break;
            case 3:
                holder.setText(R.id.tv_type, "作品集");
                break;
            case 4:
                holder.setText(R.id.tv_type, "荣誉墙");
                break;
            case 5:
                holder.setText(R.id.tv_type, "我的发布");
                break;
            case 6:
                holder.setText(R.id.tv_type, "考勤机展示");
                break;
            case 7:
                holder.setText(R.id.tv_type, "环创");
                break;
        }
        // Compares the logged-in userId stored in SPUtils with CreatorId to mark the user's own
        // posts.
        if (SPUtils.getInstance().getString("userId").equals(albumBean.CreatorId)) {
            holder.setVisible(R.id.tv_mine, true);
        } else {
            holder.setGone(R.id.tv_mine, true);
        }
        // Pointed means the current user has already liked the post; it switches the like icon
        // background and count color, and the like button below checks the same flag.
        if (albumBean.Pointed) {
            holder.setBackgroundResource(R.id.iv_rip, R.drawable.school_activity_all_recycle_bg_2);
            holder.setTextColor(R.id.tv_count_rip, ColorUtils.getColor(R.color.album_made_picture_selector_recycle_view_res));

        } else {
            holder.setBackgroundResource(R.id.iv_rip, R.drawable.school_activity_all_recycle_bg);
            holder.setTextColor(R.id.tv_count_rip, ColorUtils.getColor(R.color.school_activity_all_recycle_color));

        }

        //九宫格
        NineGridImageView schoolDynamicListNineGrid = (NineGridImageView) holder.getView(R.id.recycleView);
        // Type 0 (video) shows only CoverPath as one cell; other types split ShowImgs on commas,
        // e.g. "a,b,c" gives three cells. If both fields are empty the list stays empty.
        List<String> imagePath = new ArrayList<>();
        if (!StringUtils.isEmpty(albumBean.ShowImgs) || !StringUtils.isEmpty(albumBean.CoverPath)) {
            String[] array = new String[0];
            if(albumBean.Type == 0){
                array = new String[1];
                array[0] = albumBean.CoverPath;
            }else{
                if(!StringUtils.isEmpty(albumBean.ShowImgs)){
                    array = albumBean.ShowImgs.split(",");
                }
            }
            imagePath.addAll(CollectionUtils.newArrayList(array));
        }
        // setImagesData gets ImgCount and a video flag (Type 0) besides the paths, plus failItem.
        schoolDynamicListNineGrid.setAdapter(imageAdapter);
        schoolDynamicListNineGrid.setImagesData(imagePath, 0, albumBean.ImgCount,albumBean.Type == 0, albumBean.failItem);
        schoolDynamicListNineGrid.setItemImageClickListener(new com.jaeger.ninegridimageview.ItemImageClickListener<String>() {
            @Override
            public void onItemImageClick(Context context, ImageView imageView, int index, List<String> list) {
                // Index 8 is the ninth cell. When ImgCount is over nine and the post is not a
                // video, tapping it opens the detail page instead of selecting the image.
                if(index == 8) {
                    if (albumBean.ImgCount > 9 && albumBean.Type != 0) {
                        Intent intent = new Intent(getContext(), SchoolActivityAlbumDetailActivity.class);
                        intent.putExtra("albumId", albumBean.AlbumId);
                        intent.putExtra("toReplyLocation", false);
                        intent.putExtra("fromAdmin", false);
                        intent.putExtra("position", index);
                        getContext().startActivity(intent);
                        return;
                    }
                }

                // On a video post the first cell plays the video; every other tap goes to the
                // listener with the cell index.
                if(index == 0 && albumBean.Type == 0){
                    //播放视频
                    Intent intent = new Intent(getContext(), VideoPlayMain2Activity.class);
                    intent.putExtra("videoId", albumBean.AlbumId);
                    getContext().startActivity(intent);
                    return;
                }
                actionListener.onAlbumSelected(albumBean, index);
            }
        });

        // Tapping the card body opens the video player for Type 0 and the album detail page for
        // all other types, without jumping to replies.
        holder.getView(R.id.card_view).setOnClickListener(v -> {
            if (albumBean.Type == 0) {
                //播放视频
                Intent intent = new Intent(getContext(), VideoPlayMain2Activity.class);
                intent.putExtra("videoId", albumBean.AlbumId);
                getContext().startActivity(intent);
            } else {
                Intent intent = new Intent(getContext(), SchoolActivityAlbumDetailActivity.class);
                intent.putExtra("albumId", albumBean.AlbumId);
                intent.putExtra("toReplyLocation", false);
                intent.putExtra("fromAdmin", false);
                getContext().startActivity(intent);
            }
        });

        //分享
        holder.getView(R.id.ll_share).setOnClickListener(v -> {
            // isFastClick drops repeated taps so that double taps do not open two share popups.
            if (CommonUtils.isFastClick()) {
                return;
            }
            // The share thumbnail is decoded off the main thread from the first ShowImgs entry, or
            // from CoverPath when ShowImgs is empty. The popup is then shown back on the main
            // thread. If both are empty, nothing happens.
            if (!StringUtils.isEmpty(albumBean.ShowImgs)) {
                String[] array = albumBean.ShowImgs.split(",");
                new Thread(() -> {
                    Bitmap bitmap = ResourceUtils.decodeBitmap(GlideUtils.buildImageUrl(array[0], 0));
                    BaseApp.runOnMainThread(() -> {
                        if (albumBean.Type == 0) {
                            shareVideo(albumBean, bitmap);
                        } else {
                            shareAlbum(albumBean, bitmap);
                        }
                    });
                }).start();
            } else {
                if (!StringUtils.isEmpty(albumBean.CoverPath)) {
                    new Thread(() -> {
                        Bitmap bitmap = ResourceUtils.decodeBitmap(GlideUtils.buildImageUrl(albumBean.CoverPath, 0));
                        // A post with only a cover is shared as a video, whatever its Type.
                        BaseApp.runOnMainThread(() -> shareVideo(albumBean, bitmap));
                    }).start();
                }
            }

        });

        //评论
        holder.getView(R.id.ll_reply).setOnClickListener(v -> {
            // Same targets as the card tap, but toReplyLocation is true so the page opens at the
            // comments.
            if (albumBean.Type == 0) {
                Intent intent = new Intent(getContext(), VideoPlayMain2Activity.class);
                intent.putExtra("videoId", albumBean.AlbumId);
                intent.putExtra("toReplyLocation", true);
                getContext().startActivity(intent);
            } else {
                Intent intent = new Intent(getContext(), SchoolActivityAlbumDetailActivity.class);
                intent.putExtra("albumId", albumBean.AlbumId);
                intent.putExtra("toReplyLocation", true);
                intent.putExtra("fromAdmin", false);
                getContext().startActivity(intent);
            }

        });
        //点赞
        holder.getView(R.id.ll_rip).setOnClickListener(v -> {
            // A like is only requested when Pointed is false. The host gets the AlbumId and the
            // current adapter position through onNameChanged; an already liked post only shows a
            // toast.
            if (!albumBean.Pointed) {
                if (actionListener != null) {
                    actionListener.onNameChanged(albumBean.AlbumId, getItemPosition(albumBean));
                }
            } else {
                com.xuexiang.xutil.tip.ToastUtils.toast("您已点过赞了");
            }

        });

        // The edit menu button is shown only to the creator, using the same userId check as
        // tv_mine.
        if (SPUtils.getInstance().getString("userId").equals(albumBean.CreatorId)) {
            holder.setVisible(R.id.rl_edit, true);
        } else {
            holder.setVisible(R.id.rl_edit, false);
        }

        holder.getView(R.id.rl_edit).setOnClickListener(v -> {
            // Popup entries are matched by their title strings below, so the labels here and in
            // the handler must stay identical.
            List<com.xuexiang.xui.adapter.simple.AdapterItem> customPopupItems = new ArrayList<>();
            com.xuexiang.xui.adapter.simple.AdapterItem customPopupItem = new com.xuexiang.xui.adapter.simple.AdapterItem("编辑", R.drawable.school_activity_all_recycle_res_2);
            customPopupItems.add(customPopupItem);
            customPopupItem = new com.xuexiang.xui.adapter.simple.AdapterItem("删除", R.drawable.school_activity_all_recycle_res);
            customPopupItems.add(customPopupItem);
            com.xuexiang.xui.widget.popupwindow.popup.XUISimplePopup<com.xuexiang.xui.adapter.simple.AdapterItem> popupList =
                    new com.xuexiang.xui.widget.popupwindow.popup.XUISimplePopup<>(getContext(), customPopupItems);
            popupList.create((adapter, item, pos) -> {
                if (item.getTitle().equals("编辑")) {
                    Bundle bundle = new Bundle();
                    Intent intent;
                    // Video edits go to the video add page with their fields as separate bundle
                    // entries. Other types go to the album edit page. Both also get the whole bean
                    // as "data", plus its position and tabIndex, and are started for result with
                    // request code 1101 on the host.
                    if (albumBean.Type == 0) {
                        intent = new Intent(getContext(), SchoolVideoAddMainActivity.class);
                        bundle.putString("albumId", albumBean.AlbumId);
                        bundle.putString("TopicId", albumBean.TopicId);
                        bundle.putString("title", albumBean.Title);
                        bundle.putInt("chooseMode", albumBean.Level);
                        bundle.putString("CoverPath", albumBean.CoverPath);
                        bundle.putInt("likeCount", albumBean.LikeCount);
                    } else {
                        intent = new Intent(getContext(), SchoolActivityAlbumEditMainActivity.class);
                    }
                    bundle.putSerializable("data", albumBean);
                    intent.putExtras(bundle);
                    intent.putExtra("pos", getItemPosition(albumBean));
                    intent.putExtra("tabIndex", tabIndex);
                    ((BaseActivity) getContext()).startActivityForResult(intent, 1101);

                }
                if (item.getTitle().equals("删除")) {
                    if (actionListener != null) {
                        // Deletion is not done here: the host receives the row position and Type
                        // through onRangeChanged.
                        actionListener.onRangeChanged(getItemPosition(albumBean), albumBean.Type);
                    }
                }
            });
            popupList.showDown(holder.getView(R.id.rl_edit));

        });


        // For a failed upload, the error icon, fail banner and delete link are hidden once
        // BaseApp.initialized is true and shown otherwise. The overlay replaces the bottom action
        // bar in both cases.
        if (albumBean.failItem) {
            if (BaseApp.initialized) {
                holder.getView(R.id.iv_fail).setVisibility(View.GONE);
                holder.getView(R.id.ll_fail).setVisibility(View.GONE);
                holder.getView(R.id.tv_delete).setVisibility(View.GONE);
            } else {
                holder.getView(R.id.iv_fail).setVisibility(View.VISIBLE);
                holder.getView(R.id.ll_fail).setVisibility(View.VISIBLE);
                holder.getView(R.id.tv_delete).setVisibility(View.VISIBLE);
            }
            // Only the last failed row bound is remembered, so syncFailItemHeight always sizes
            // that one.
            failItemLayout = (LinearLayout) holder.getView(R.id.ll_fail_item);
            itemCard = (CardView) holder.getView(R.id.card_view);

            holder.getView(R.id.ll_fail_item).setVisibility(View.VISIBLE);
            holder.getView(R.id.rl_bottom).setVisibility(View.GONE);
            // The empty listener makes the overlay clickable, so taps on it are consumed there.
            holder.getView(R.id.ll_fail_item).setOnClickListener(v -> {});
            holder.getView(R.id.tv_delete).setOnClickListener(v -> {
                showDeleteDialog(albumBean, v);
            });
            // Retry text names videos for Type 0 and photos otherwise; tapping it opens the
            // matching retry page.
            if (albumBean.Type == 0) {
                holder.setText(R.id.tv_handle, "视频上传失败，立即处理");
            } else {
                holder.setText(R.id.tv_handle, "照片上传失败，立即处理");
            }
            holder.getView(R.id.tv_handle).setOnClickListener(v -> {
                openFailItemPage(albumBean, v);
            });
        } else {
            // Normal rows must reset both views, because recycled holders may still show a failed
            // row's overlay.
            holder.getView(R.id.ll_fail_item).setVisibility(View.GONE);
            holder.getView(R.id.rl_bottom).setVisibility(View.VISIBLE);
        }
    }

    /**
     * Builds the album share page URL from the web base URL, album id, stored userId and schoolId,
     * with type=1 and clientType=4. Any exception while building or showing the popup, such as a
     * context that is not a BaseActivity, is printed and the share is dropped.
     */
    private void shareAlbum(AlbumBean albumBean, Bitmap bitmap) {
        try {
            new WeChatSharePopup((BaseActivity) getContext(), wxApi, getRecyclerView(), ((BaseActivity) getContext()).mIbToolbarMore,
                    albumBean.Title,
                    albumBean.Remark,
                    R.drawable.medicine_feed_apply_res, bitmap,
                    AppConstants.webBaseUrl + "mobileWeb/album.html?type=1&id=" + albumBean.AlbumId + "&userid=" + SPUtils.getInstance().getString("userId")
                            + "&clientType=4&schoolId=" + SPUtils.getInstance().getString("schoolId") + "&Share=",actionListener)
                    .show();
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * Same as shareAlbum but for the video page, with type=0 and a URL ending in "&Share=#/".
     */
    private void shareVideo(AlbumBean albumBean, Bitmap bitmap) {
        try {
            new WeChatSharePopup((BaseActivity) getContext(), wxApi, getRecyclerView(), ((BaseActivity) getContext()).mIbToolbarMore,
                    albumBean.Title,
                    albumBean.Remark,
                    R.drawable.medicine_feed_apply_res, bitmap,
                    AppConstants.webBaseUrl + "mobileWeb/video.html?type=0&id=" + albumBean.AlbumId + "&userid=" + SPUtils.getInstance().getString("userId")
                            + "&clientType=4&schoolId=" + SPUtils.getInstance().getString("schoolId") + "&Share=#/",actionListener)
                    .show();
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * Confirm leads to onDeleteConfirmed; cancel only closes the dialog.
     */
    private void showDeleteDialog(AlbumBean albumBean, View v) {
        ((BaseActivity) getContext()).showTwoButtonDialog("将删除该动态内容，是否确定？",
                "确定",
                "取消",
                v1 -> {
                    //删除数据
                    onDeleteConfirmed(albumBean, v1);

                },
                v1 -> {
                    dismissDialog(v1);
                });
    }

    /**
     * Picks the retry page by Type and starts it with request code 1000. The context must be a
     * SchoolActivityNewMainActivity, or the cast throws.
     */
    private void openFailItemPage(AlbumBean albumBean, View v) {
        Intent intent = null;
        if (albumBean.Type == 0) {
            intent = new Intent(getContext(), SchoolVideoAlbumAddFailItemMainActivity.class);
        } else {
            intent = new Intent(getContext(), SchoolActivityAlbumAddFailItemMainActivity.class);
        }
        ((SchoolActivityNewMainActivity) getContext()).startActivityForResult(intent, 1000);
    }

    /**
     * Confirming clears every stored school activity record and every file upload record in the
     * local database, not only this post. It then closes the dialog and removes the bean from the
     * adapter list.
     */
    private void onDeleteConfirmed(AlbumBean albumBean, View v1) {
        //删除数据
        DBManager.getInstance().deleteAllSchoolActivity();
        DBManager.getInstance().deleteAllFileUploadModel();
        ((BaseActivity) getContext()).dismissDialog();
        remove(albumBean);
    }

    private void dismissDialog(View v1) {
        ((BaseActivity) getContext()).dismissDialog();
    }

    /**
     * Copies the card's measured height onto the failed-row overlay so it covers the card. Call it
     * after layout has measured the card; before that the measured height is zero, which would
     * collapse the overlay.
     */
    public void syncFailItemHeight() {
        if (failItemLayout != null) {
            RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) failItemLayout.getLayoutParams();
            lp.height = itemCard.getMeasuredHeight();
            failItemLayout.setLayoutParams(lp);
        }
    }
}
