/*
 * Shows up to three health photos from a student record in a horizontally paged dialog, with a
 * caption and a position counter that follow the visible page. The constructor builds two parallel
 * lists, image paths and their captions, keeping only the photo fields that are not empty.
 * onCreate binds the paths to the adapter and adds one-page snapping. It also adds a scroll
 * listener that updates the caption and counter when scrolling stops. Tapping a page opens a
 * full-screen preview of every photo, starting at the tapped one.
 */
package com.syderio.mybaby.widget;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.PagerSnapHelper;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.module.LoadMoreModule;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.syderio.mybaby.model.bean.StedentHealthBean;
import com.syderio.mybaby.ui.base.BaseActivity;
import com.syderio.mybaby.util.GlideUtils;
import com.syderio.picselector_util.PictureSelectorUtils;
import com.luck.picture.lib.R;
import com.luck.picture.lib.entity.LocalMedia;

import java.util.ArrayList;
import java.util.List;

public class DialogShowStudentHealthPhoto extends Dialog {
    private RecyclerView recyclerView;
    private TextView titleView;
    private String title;
    private LinearLayoutManager layoutManager;
    private int pendingPosition = -1;
    private List<String> imagePaths;
    private List<String> labels;
    private DialogImageAdapter adapter;
    private int currentPosition = 0;
    private int pageOffset = 0;
    private BaseActivity activity;

    public DialogShowStudentHealthPhoto(BaseActivity activity, StedentHealthBean data) {
        super(activity, R.style.dialog_choose_private_mode_res);
        this.activity = activity;
        imagePaths = new ArrayList<>();
        labels = new ArrayList<>();
        // Each caption is appended together with its path, so labels.get(n) always names
        // imagePaths.get(n). With only the hand and trauma photos set, both lists hold two entries
        // and the counter starts at (1/2).
        if(null != data) {
            if (!TextUtils.isEmpty(data.HandImg)) {
                imagePaths.add(data.HandImg);
                labels.add("手部照片");
            }
            if (!TextUtils.isEmpty(data.MouthImg)) {
                imagePaths.add(data.MouthImg);
                labels.add("口腔照片");
            }
            if (!TextUtils.isEmpty(data.TraumaImg)) {
                imagePaths.add(data.TraumaImg);
                labels.add("外伤照片");
            }
            // pageOffset turns the zero-based start position into the displayed count. The counter
            // reads (1/n) when there are photos and (0/0) when there are none.
            if(imagePaths.size() > 0){
                pageOffset = 1;
            }
        }
    }

    private void onItemClick(BaseQuickAdapter baseAdapter, View v, int i) {
        try {
            // Builds image URLs with a null second argument for all photos, not just the tapped
            // one, so the preview can page through them starting at index i.
            ArrayList<LocalMedia> item = new ArrayList<>();
            for (String s : imagePaths) {
                LocalMedia m = new LocalMedia();
                m.setPath(GlideUtils.buildImageUrl(s, null));
                item.add(m);
            }
            PictureSelectorUtils.openPreview(activity, i, item, false);
        } catch (Exception e) {
        }
    }


    /*取消*/
    private void onCloseClick(View v) {
        cancel();
    }

    @Override
    @SuppressLint("SetTextI18n")
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_dialog_show_student_health_photo);
        recyclerView = findViewById(R.id.rv_list);
        titleView = findViewById(R.id.tv_title);
        // title is applied only when it is not empty; otherwise the layout's own title text stays.
        if (!TextUtils.isEmpty(title)) {
            titleView.setText(title);
            titleView.setTextColor(activity.getResources().getColor(R.color.dialog_show_student_health_photo_color));
        }
        layoutManager = new LinearLayoutManager(activity, LinearLayoutManager.HORIZONTAL, false);
        recyclerView.setLayoutManager(layoutManager);
        if (imagePaths == null) {
            imagePaths = new ArrayList<>();
        }
        adapter = new DialogImageAdapter(R.layout.layout_dialog_show_student_health_photo_2, imagePaths);
        recyclerView.setAdapter(adapter);

        PagerSnapHelper pagerSnapHelper = new PagerSnapHelper();
        // Snapping leaves one page in view after each fling, so the first visible position is the
        // page being shown.
        pagerSnapHelper.attachToRecyclerView(recyclerView);

        adapter.setOnItemClickListener((baseAdapter, v, i) -> onItemClick(baseAdapter, v, i));

        TextView tvName = findViewById(R.id.tv_name);
        TextView tvIndex = findViewById(R.id.tv_count);
        tvName.setText(labels.size() == 0 ? "暂无照片" : labels.get(0));
        tvIndex.setText("(" + (currentPosition + pageOffset) + "/" + labels.size() + ")");
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    try {
                        // The counter is 1-based, so position 2 shows (3/3). If no item is visible
                        // the position is -1, and the exception from get is swallowed.
                        int position = layoutManager.findFirstVisibleItemPosition();
                        tvName.setText(labels.size() == 0 ? "暂无照片" : labels.get(position));
                        tvIndex.setText("(" + (position + 1) + "/" + labels.size() + ")");
                    } catch (Exception e) {
                    }
                }
            }
        });

        View closeBtn = findViewById(R.id.iv_close);
        closeBtn.setOnClickListener(v -> onCloseClick(v));
        setCanceledOnTouchOutside(true);//点空白取消

        // currentPosition is still 0 here, so this scrolls to the first photo only when there is
        // at least one.
        if (currentPosition < imagePaths.size()) {
            recyclerView.smoothScrollToPosition(currentPosition);
        }
    }

    public class DialogImageAdapter extends BaseQuickAdapter<String, BaseViewHolder> implements LoadMoreModule {


        public DialogImageAdapter(int layoutResId, List<String> data) {
            super(layoutResId, data);
        }

        @Override
        protected void convert(BaseViewHolder helper, String item) {
            // Loads the URL built with 600 as its second argument into the row's image view, with
            // a placeholder drawable. The remaining arguments are passed to GlideUtils as given.
            GlideUtils.getInstance().loadImageWithDiskCache(getContext(),
                    GlideUtils.buildImageUrl(item, 600),
                    0, 0,
                    R.drawable.medicine_feed_apply_res,
                    false, -5,
                    (ImageView) helper.getView(com.syderio.mailbox.R.id.image));
        }
    }
}
