/*
 * Shows one feedback item: its subject, up to three attached images or videos, and its replies.
 * Data arrives one of two ways. A JSON extra carrying an id starts a network fetch whose response
 * fills the fields. Otherwise intent extras carry the subject, file list and replies directly.
 * Both paths end in showDetail, which sizes the thumbnails, loads images, sets up previews and
 * fills the reply list. The loading dialog is tied to the request, so cancelling the dialog
 * unsubscribes the request.
 */
package com.syderio.mybaby.ui.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;

import butterknife.BindView;

import com.blankj.utilcode.util.StringUtils;
import com.syderio.mybaby.api.ApiManager;
import com.syderio.mybaby.model.bean.ReplyRecord;
import com.syderio.mybaby.model.response.GetFeedBackDetailResponse;
import com.syderio.mybaby.ui.adapter.ReplyRecordDetailAdapter;
import com.syderio.mybaby.ui.base.BaseActivity;
import com.syderio.mybaby.ui.presenter.NullActivityPresenter;
import com.syderio.mybaby.util.GlideUtils;
import com.syderio.mybaby.util.MediaTypeUtils;
import com.syderio.mybaby.util.ResourceUtils;
import com.syderio.mybaby.widget.RefreshRecyclerView;
import com.syderio.mybaby.widget.common.util.ScreenUtils2;
import com.syderio.picselector_util.PictureSelectorUtils;
import com.luck.picture.lib.entity.LocalMedia;
import com.makeramen.roundedimageview.RoundedImageView;
import com.tencent.bugly.crashreport.CrashReport;
import com.alvelia.app.avlibrary.R;

import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 回复详情主界面
 */

public class ReplyRecordDetailMainActivity extends BaseActivity {

    @BindView(R.id.problem1)
    TextView problem1;
    @BindView(R.id.ll_02)
    LinearLayout ll_02;
    @BindView(R.id.round_iv_01)
    RoundedImageView round_iv_01;
    @BindView(R.id.round_iv_02)
    RoundedImageView round_iv_02;
    @BindView(R.id.round_iv_03)
    RoundedImageView round_iv_03;
    @BindView(R.id.iv_play)
    ImageView iv_play;
    @BindView(R.id.recyclerView)
    RefreshRecyclerView recyclerView;

    private String feedBackContent;//主题
    /**
     * Comma-separated file entries; each is passed through GlideUtils.buildImageUrl before loading
     * or preview.
     */
    private String files;//图片
    /**
     * Filled either from the "Replies" serializable extra or from the fetched record.
     */
    public List<ReplyRecord.Reply> replies;//回复记录
    private ReplyRecordDetailAdapter adapter;

    @Override
    protected void onResume() {
        super.onResume();
        CrashReport.setUserSceneTag(this, 160624);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_reply_record_detail_main;
    }

    @Override
    protected NullActivityPresenter createPresenter() {
        // No presenter; this screen loads its data directly through ApiManager.
        return null;
    }

    @Override
    public void initView() {
        // A non-empty mExtraJson takes priority over any intent extras that are also present.
        if (!StringUtils.isEmpty(mExtraJson)) {//如果是跳转类型Activity的，走这里
            try {
                JSONObject obj = new JSONObject(mExtraJson);

                String id = obj.getString("id");
                // JSON without an "id" key throws JSONException. The catch swallows it, so no
                // request is made and the screen stays empty.
                loadDetail(id);

            } catch (JSONException e) {
                // malformed parameters are ignored
            }

        }else if (getIntent() != null) {
            if (getIntent().getExtras() != null) {//普通Intent方式激活的Activity走这里
                Bundle bundle = getIntent().getExtras();
                feedBackContent = bundle.getString("FeedBackContent");
                files = bundle.getString("Files");
                // Unchecked cast: the extra must have been stored as a serializable list of
                // ReplyRecord.Reply.
                replies = (List<ReplyRecord.Reply>) bundle.getSerializable("Replies");

                showDetail();
            }
        }

    }

    public void loadDetail(String id) {
        // The request runs on the io scheduler, and results arrive on the main thread because both
        // handlers touch views. The subscription is made before the dialog so the cancel listener
        // can capture it.
        Subscription m_sub = ApiManager.getInstance()
                .getFeedBackDetail(id)
                .subscribeOn(rx.schedulers.Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(this::handleDetailResponse, this::onLoadError);

        // cancelling the loading dialog cancels the request
        showLoading(ResourceUtils.getString(R.string.please_wait), dialog -> m_sub.unsubscribe());
    }

    /**
     * Closes the loading dialog and shows the error message.
     */
    public void onLoadError(Throwable e) {
        // Only a generic request-error string is shown; the Throwable itself is not displayed.
        hideLoading();
        showToast(ResourceUtils.getString(R.string.request_error));
    }

    private void handleDetailResponse(GetFeedBackDetailResponse response) {
        int code = response.code;

        // The dialog closes for any code, but only 200 fills the fields and redraws. Other codes
        // leave the screen blank without a message.
        hideLoading();
        if (code == 200) {
            ReplyRecord record = response.data;
            feedBackContent = record.FeedBackContent;//主题
            files = record.Files;//图片
            replies = record.Replies;//回复记录
            showDetail();
        }

    }

    public void showDetail() {

        // A null subject gives an empty title and an empty question line rather than the text
        // "null".
        setToolbarTitle(feedBackContent == null ? "" : feedBackContent);
        problem1.setText((feedBackContent != null ? "\u95ee\u9898\uff1a " + feedBackContent : ""));

        // Looks the three thumbnails up again from the activity's layout before resizing them.
        round_iv_01 = findViewById(R.id.round_iv_01);
        round_iv_02 = findViewById(R.id.round_iv_02);
        round_iv_03 = findViewById(R.id.round_iv_03);

        // The first thumbnail sits in a RelativeLayout and the other two in LinearLayouts. A
        // different parent type would make these casts throw ClassCastException.
        RelativeLayout.LayoutParams iv_params = (RelativeLayout.LayoutParams) round_iv_01.getLayoutParams();
        // Height is the screen width minus 50dp, divided by three. For a 1080px screen where
        // dp2px(50) returns 150, height is (1080 - 150) / 3 = 310px.
        iv_params.height = (ScreenUtils2.getScreenWidth() - ScreenUtils2.dp2px(50)) / 3;
        round_iv_01.setLayoutParams(iv_params);

        LinearLayout.LayoutParams iv_params2 = (LinearLayout.LayoutParams) round_iv_02.getLayoutParams();
        iv_params2.height = (ScreenUtils2.getScreenWidth() - ScreenUtils2.dp2px(50)) / 3;
        round_iv_02.setLayoutParams(iv_params2);

        LinearLayout.LayoutParams iv_params3 = (LinearLayout.LayoutParams) round_iv_03.getLayoutParams();
        iv_params3.height = (ScreenUtils2.getScreenWidth() - ScreenUtils2.dp2px(50)) / 3;
        round_iv_03.setLayoutParams(iv_params3);

        if (!StringUtils.isEmpty(files)) {

            // "a.jpg,b.mp4" gives two entries, so the third thumbnail is hidden. A string of only
            // commas gives an empty array: no thumbnail gets an image, and the second and third
            // are hidden.
            String[] imgs = files.split(",");

            ArrayList<LocalMedia> mImgList = new ArrayList<>();

            // The preview list holds every entry, not just the first three, so the previewer can
            // page through all of them.
            for (String img : imgs) {
                LocalMedia localMedia = new LocalMedia();
                String buildImagePath = GlideUtils.buildImageUrl(img, 0);
                localMedia.setPath(buildImagePath);
                mImgList.add(localMedia);
            }


            if (imgs.length > 0) {
                String buildImagePath = GlideUtils.buildImageUrl(imgs[0], 0);
                GlideUtils.getInstance().loadImageWithOptions(ReplyRecordDetailMainActivity.this, buildImagePath, 2, 8, round_iv_01, R.drawable.medicine_feed_apply_res);
                LocalMedia localMedia = mImgList.get(0);
                // Only the first entry is checked. When it is a video, its media gets a "video"
                // MIME type for the previewer and the play icon appears.
                if (!StringUtils.isEmpty(localMedia.getPath())) {
                    boolean is_video = MediaTypeUtils.isVideo(localMedia.getPath());
                    if (is_video) {
                        localMedia.setMimeType("video");
                        iv_play.setVisibility(View.VISIBLE);
                    }
                }
                // Opens the previewer on the full list at index 0; the second and third thumbnails
                // use indexes 1 and 2.
                round_iv_01.setOnClickListener(v -> previewFirstImage(mImgList,v));
            }


            if (imgs.length > 1) {
                String buildImagePath = GlideUtils.buildImageUrl(imgs[1], 0);
                GlideUtils.getInstance().loadImageWithOptions(ReplyRecordDetailMainActivity.this, buildImagePath, 2, 8, round_iv_02, R.drawable.medicine_feed_apply_res);

                round_iv_02.setOnClickListener(v -> previewSecondImage(mImgList,v));

            } else {
                // INVISIBLE rather than GONE keeps this slot's space, so the other thumbnails keep
                // their positions.
                round_iv_02.setVisibility(View.INVISIBLE);
            }

            if (imgs.length > 2) {
                String buildImagePath = GlideUtils.buildImageUrl(imgs[2], 0);
                GlideUtils.getInstance().loadImageWithOptions(ReplyRecordDetailMainActivity.this, buildImagePath, 2, 8, round_iv_03, R.drawable.medicine_feed_apply_res);

                round_iv_03.setOnClickListener(v -> previewThirdImage(mImgList,v));


            } else {
                round_iv_03.setVisibility(View.INVISIBLE);
            }

        } else {
            // With no files at all, the whole image row is removed from layout.
            ll_02.setVisibility(View.GONE);
        }

        // The adapter is created only when there are replies; otherwise the list is removed from
        // layout.
        if (replies != null && replies.size() > 0) {
            recyclerView.setLayoutManager(new LinearLayoutManager(this));
            adapter = new ReplyRecordDetailAdapter(this, replies);
            recyclerView.setAdapter(adapter);
        } else {
            recyclerView.setVisibility(View.GONE);
        }

    }

    private void previewFirstImage(ArrayList<LocalMedia> mImgList,View v){
        PictureSelectorUtils.openPreview(ReplyRecordDetailMainActivity.this, 0,
                mImgList, false);
    }

    private void previewSecondImage(ArrayList<LocalMedia> mImgList,View v){
        PictureSelectorUtils.openPreview(ReplyRecordDetailMainActivity.this, 1,
                mImgList, false);
    }

    private void previewThirdImage(ArrayList<LocalMedia> mImgList,View v){
        PictureSelectorUtils.openPreview(ReplyRecordDetailMainActivity.this, 2,
                mImgList, false);
    }

    @Override
    public void showLoading() {

    }
}
