/*
 * Runs the custom album screen. The user picks a template, fills its PhotoCount slots with photos,
 * then confirms. Photos come from a date-range load in the presenter, the device gallery
 * (compressed on a background task) or an online picker. Template and online results return
 * through activity-result contracts. photoList backs the grid and the count label, while
 * localPhotos and onlinePhotos split it by origin. EventBus messages can replace all three lists,
 * and a smaller template trims them. Most actions read albumMode.PhotoCount, so they stop with a
 * toast until a template is chosen.
 */
package com.syderio.mybaby.ui.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContract;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import butterknife.BindView;

import com.blankj.utilcode.util.SPUtils;
import com.blankj.utilcode.util.ScreenUtils;
import com.blankj.utilcode.util.StringUtils;
import com.syderio.datescrollerlibrary.DateScrollerDialog;
import com.syderio.datescrollerlibrary.listener.OnDateSelectedListener;
import com.syderio.mailbox.R;
import com.syderio.mybaby.app.AppConstants;
import com.syderio.mybaby.contract.GridMenuViews;
import com.syderio.mybaby.download.UploadRequests;
import com.syderio.mybaby.model.bean.AlbumMadePersonalPhoto;
import com.syderio.mybaby.model.bean.AlbumModeBean;
import com.syderio.mybaby.model.bean.MessageEventAlbumAi;
import com.syderio.mybaby.ui.adapter.AlbumPhotoGridAdapter;
import com.syderio.mybaby.ui.base.BaseActivity;
import com.syderio.mybaby.ui.presenter.AlbumAiPresenter;
import com.syderio.mybaby.util.GlideUtils;
import com.syderio.mybaby.util.PictureUtil;
import com.syderio.mybaby.util.ThreadUtils;
import com.syderio.mybaby.util.ResourceUtils;
import com.syderio.mybaby.widget.dialog.LoadingDialog;
import com.syderio.mybaby.widget.lanner.Lanner;
import com.syderio.mybaby.widget.lanner.BannerItem;
import com.syderio.picselector_util.PictureSelectorHelper;
import com.syderio.picselector_util.PictureSelectorUtils;
import com.luck.picture.lib.basic.PictureSelector;
import com.luck.picture.lib.config.SelectMimeType;
import com.luck.picture.lib.entity.LocalMedia;
import me.leefeng.promptlibrary.PromptButton;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Gives the grid and the count label to the contract through the GridMenuViews getters near the
 * end of the class.
 */
public class AlbumAiMainActivity extends BaseActivity<GridMenuViews, AlbumAiPresenter> implements GridMenuViews {


    /**
     * Banner of template page sketches; initView sets its size and applyMode fills it.
     */
    @BindView(R.id.iv_content)
    Lanner lanner;


    @BindView(R.id.rl_more)
    RelativeLayout rl_more;


    @BindView(R.id.rl_content)
    RelativeLayout rl_content;//模版层


    @BindView(R.id.tv_mode_name)
    TextView tv_mode_name;

    @BindView(R.id.ll_select_picture_01)
    LinearLayout ll_select_picture_01;

    @BindView(R.id.ll_select_picture_02)
    LinearLayout ll_select_picture_02;


    @BindView(R.id.tv_count)
    TextView tv_count;

    @BindView(R.id.recycle_view)
    GridView recycleView;


    /**
     * Registered in initView. onCustomPick hands it to the gallery helper, so a finished pick
     * arrives in onPickerResult.
     */
    private ActivityResultLauncher<Intent> pickerLauncher;


    /**
     * Null until a template is chosen. refreshPhotoGrid, applyMode, the contracts and the click
     * guards all read its PhotoCount.
     */
    private AlbumModeBean albumMode;//模版


    /**
     * Built alongside the banner items in applyMode, one entry per template page in the same
     * order, so a banner position indexes this list directly.
     */
    public ArrayList<LocalMedia> lannerMedia;//轮播data

    /**
     * Stores the chosen range and asks the presenter for default photos, but only while the
     * template still has free slots.
     */
    private final OnDateSelectedListener dateListener = new OnDateSelectedListener() {

        @Override
        public void onDateSelected(DateScrollerDialog dialog, long startTimestamp, long endTimestamp) {
            startTime = startTimestamp;
            endTime = endTimestamp;
            String start = formatDate(startTime);
            String end = formatDate(endTime);
            // Example: a template of 10 with 4 photos gives 6 free slots, so the load runs; with
            // 10 of 10 it is skipped.
            if ((albumMode.PhotoCount - photoList.size()) > 0) {
                presenter.loadDefaultPhotos(true, albumMode.PhotoCount, photoList, onlinePhotos, start, end);
            }
        }
    };
    /**
     * 开始时间
     */
    private long startTime = System.currentTimeMillis();
    /**
     * Both default to the creation time and seed the dialog's selection only when showDatePicker
     * first builds it.
     */
    private long endTime = System.currentTimeMillis();
    /**
     * 日期格式
     **/
    private SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd", Locale.ENGLISH);

    /**
     * 弹窗
     **/
    private DateScrollerDialog dateDialog;


    /**
     * Compressed gallery picks. When this is non-empty, confirming uploads these before the album
     * is created.
     */
    private ArrayList<LocalMedia> localPhotos = new ArrayList<>();//本地照片

    /**
     * Raw result of the latest gallery pick, replaced on each OK result and read by loadTask.
     */
    private ArrayList<LocalMedia> selectedMedia = new ArrayList<>();


    /**
     * Photos chosen in the online picker; their paths lead the path list built for the 30025
     * event.
     */
    private ArrayList<AlbumMadePersonalPhoto> onlinePhotos = new ArrayList<>();//在线照片

    /**
     * Backs the grid and the count; its size against PhotoCount gates adding and confirming.
     */
    private ArrayList<AlbumMadePersonalPhoto> photoList = new ArrayList<>();//集合


    private AlbumPhotoGridAdapter photoAdapter;


    /**
     * Compresses the latest gallery pick, then appends the results to localPhotos and to
     * photoList; either callback closes the loading popup.
     */
    private final Runnable loadTask = new Runnable() {
        @Override
        public void run() {
            PictureUtil.compressSelected(selectedMedia
                    , AppConstants.imageCompressKb, false, new com.netease.image.library.callback.CompressCallback() {
                        @Override
                        public void onSuccess(ArrayList<com.netease.image.library.model.ImageItem> imageItems) {
                            hideLoading();
                            ArrayList<LocalMedia> localList = PictureUtil.toLocalMedia(imageItems);
                            localPhotos.addAll(localList);

                            // Each compressed file is wrapped as an AlbumMadePersonalPhoto, so
                            // photoList holds one type for both origins; an empty result leaves
                            // the grid as it is.
                            if (localList.size() > 0) {
                                for (LocalMedia local : localList) {
                                    AlbumMadePersonalPhoto photoItem = new AlbumMadePersonalPhoto();
                                    photoItem.ImgPath = UploadRequests.getMediaPath(local);
                                    photoList.add(photoItem);
                                }
                                refreshPhotoGrid();
                            }

                        }

                        @Override
                        public void onFailure(ArrayList<com.netease.image.library.model.ImageItem> files, String errorMsg) {
                            hideLoading();
                        }
                    });

        }
    };


    /**
     * Opens template selection; a returned template goes through applyMode.
     */
    private final ActivityResultLauncher<AlbumModeBean> modeLauncher =
            registerForActivityResult(new ModeSelectContract(),
                    new ActivityResultCallback<AlbumModeBean>() {
                        @Override
                        public void onActivityResult(AlbumModeBean modelBean) {
                            // Null only when no template was ever set and the picker returned no
                            // data.
                            if (modelBean == null) {
                                return;
                            }

                            applyMode(modelBean);

                        }
                    });

    private final ActivityResultLauncher<ArrayList<AlbumMadePersonalPhoto>> onlinePhotoLauncher =
            registerForActivityResult(new OnlinePhotoContract(),
                    new ActivityResultCallback<ArrayList<AlbumMadePersonalPhoto>>() {
                        @Override
                        public void onActivityResult(ArrayList<AlbumMadePersonalPhoto> photoBeans) {
                            // Appended to both lists, so online photos are counted in photoList
                            // too; an empty list from parseResult changes nothing but still
                            // redraws.
                            onlinePhotos.addAll(photoBeans);
                            photoList.addAll(photoBeans);
                            refreshPhotoGrid();

                        }
                    });

    private ActivityResultLauncher<Intent> createPickerLauncher() {
        return registerForActivityResult(new ActivityResultContracts.StartActivityForResult(),
                result -> onPickerResult(result));
    }

    /**
     * Builds a new adapter over photoList on every call instead of notifying the old one, so any
     * list swap (event, trim) shows up.
     */
    private void refreshPhotoGrid() {
        photoAdapter = new AlbumPhotoGridAdapter(AlbumAiMainActivity.this, photoList);
        photoAdapter.setOnPhotoClickListener(position -> previewPhotoAt(position));
        recycleView.setAdapter(photoAdapter);
        // Example: 4 photos and a template of 10 show 4/10; needs albumMode to be set.
        tv_count.setText("已选照片 (" + photoList.size() + "/" + albumMode.PhotoCount + ")");


    }

    private void onLoadPopupCancel(LoadingDialog dialog) {
        // Drops loadTask only if it has not started; a running compression still calls back.
        ThreadUtils.cancel(loadTask);
    }

    /**
     * Only a RESULT_OK return starts processing; a cancelled picker leaves the selection
     * unchanged. Cancelling the loading popup drops loadTask if it has not started.
     */
    private void onPickerResult(ActivityResult result) {
        if (result.getResultCode() == Activity.RESULT_OK) {
            // Replaces the previous selection, so loadTask compresses only this pick.
            selectedMedia = PictureSelector.obtainSelectorList(result.getData());
            showLoading("图片处理中，请稍等", dialog -> onLoadPopupCancel(dialog));

            // Compression runs off the main thread while the popup blocks further input.
            ThreadUtils.execute(loadTask);
        }
    }

    /**
     * Maps each grid photo to a LocalMedia whose paths are all its ImgPath, so the grid position
     * opens the same photo in preview.
     */
    private void previewPhotoAt(int position) {

        ArrayList<LocalMedia> picturesList = new ArrayList<>();
        for (AlbumMadePersonalPhoto item : photoList) {
            LocalMedia newItem = new LocalMedia();
            newItem.setRealPath(item.ImgPath);
            newItem.setPath(item.ImgPath);
            newItem.setOriginalPath(item.ImgPath);
            picturesList.add(newItem);
        }
        PictureSelectorUtils.openPreview(AlbumAiMainActivity.this, position, picturesList, false);

    }

    //=========上面是 photo 的==========

    private void onSelectModeClick(View v) {

        // The argument is not read; ModeSelectContract attaches the current albumMode itself.
        modeLauncher.launch(albumMode);


    }

    private void onLocalPickClick(View v) {
        if (albumMode == null) {
            showToast("请先选择模板");
            return;
        }
        // Needs a template, because the date listener reads its PhotoCount.
        showDatePicker();
    }

    private void onOnlinePickChoice(PromptButton popupItem) {
        if (albumMode == null) {
            showToast("请先选择模板");
        } else {
            // Full when the selection reaches PhotoCount, for example 10 of 10, so the picker is
            // never opened with zero free slots.
            if (albumMode.PhotoCount <= photoList.size()) {
                showToast("已选图片已满");
                return;
            }

            // OnlinePhotoContract ignores this list and sends the free slot count instead.
            onlinePhotoLauncher.launch(onlinePhotos);


        }
    }

    private void onLocalPickChoice(PromptButton popupItem) {
        if (albumMode == null) {
            showToast("请先选择模板");
        } else {
            if (albumMode.PhotoCount <= photoList.size()) {
                showToast("已选图片已满");
                return;
            }
            onCustomPick();
        }
    }

    private void showPickChoiceDialog(View v) {
        // Only the title depends on the stored schoolType; the first callback opens the online
        // picker, the second the gallery.
        String title = SPUtils.getInstance().getInt("schoolType") == 3 ? "宝贝相册" : "宝宝相册";
        PictureUtil.getInstance().showTwoOptionDialog(promptDialog
                , title
                , "本地照片"
                , popupItem -> onOnlinePickChoice(popupItem)
                , popupItem -> onLocalPickChoice(popupItem));


    }

    private void openPhotoShow(View v) {
        // Checks for an empty selection before building the intent, because the next screen gets
        // the lists as they stand.
        if (photoList == null || photoList.size() == 0) {
            showToast("请先选择图片");
            return;
        }

        Intent intent = new Intent(AlbumAiMainActivity.this
                , AlbumAiPhotoShowMainActivity.class);

        Bundle bundle = new Bundle();
        bundle.putSerializable("data", photoList);
        bundle.putSerializable("local", localPhotos);
        bundle.putSerializable("online", onlinePhotos);
        // The next screen gets the slot total along with the combined, local and online lists.
        bundle.putInt("totalCount", albumMode.PhotoCount);
        intent.putExtras(bundle);
        startActivity(intent);
    }

    /**
     * Same mapping as previewPhotoAt; initView attaches it to the placeholder grid's clicks.
     */
    private void previewPhotoList(int position) {
        ArrayList<LocalMedia> picturesList = new ArrayList<>();
        for (AlbumMadePersonalPhoto item : photoList) {
            LocalMedia newItem = new LocalMedia();
            newItem.setRealPath(item.ImgPath);
            newItem.setPath(item.ImgPath);
            newItem.setOriginalPath(item.ImgPath);
            picturesList.add(newItem);
        }
        PictureSelectorUtils.openPreview(AlbumAiMainActivity.this, position, picturesList, false);
    }


    /**
     * 确定点击
     */
    private void onConfirmClick(View v) {

        if (albumMode == null) {
            showToast("请先选择模板");
            return;
        }

        // Confirming needs at least PhotoCount photos; below that a toast explains and nothing is
        // sent.
        if (albumMode.PhotoCount <= photoList.size()) {
            // With no gallery photos every path is already usable, so the album is created
            // directly from photoList's paths.
            if (localPhotos == null || localPhotos.size() == 0) {
                ArrayList<String> pathList = new ArrayList<>();

                for (AlbumMadePersonalPhoto item : photoList) {
                    pathList.add(item.ImgPath);
                }
                presenter.createAlbum(albumMode.ID,
                        pathList);


            } else {
                // Gallery photos are uploaded first; the 30025 event handler then creates the
                // album from the online paths plus the paths the event carries.
                presenter.uploadPhotos(localPhotos, albumMode.ID);
            }


        } else {
            showToast("当前已选照片不足完成相册，请选择足够照片后再确认");
            return;
        }


    }

    private void onExitConfirm(View v) {
        // Closes the dialog before finish so it is not left attached to a finishing activity.
        dismissTwoButtonDialog();
        finish();
    }

    private void onExitCancel(View v) {
        dismissTwoButtonDialog();
    }

    private void onKeyExitConfirm(View v) {
        dismissTwoButtonDialog();
        finish();
    }

    private void onKeyExitCancel(View v) {
        dismissTwoButtonDialog();
    }


    @Override
    protected AlbumAiPresenter createPresenter() {
        return new AlbumAiPresenter(AlbumAiMainActivity.this);
    }

    /**
     * 格式化日期
     */
    public String formatDate(long time) {
        Date date = new Date(time);
        return dateFormat.format(date);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_album_ai_main;
    }

    @Override
    public void bindListeners() {
        // The template area opens template selection, the first picture row opens the date range,
        // the second the source choice, and the more area the full photo screen.
        rl_content.setOnClickListener(this::onSelectModeClick);
        ll_select_picture_01.setOnClickListener(this::onLocalPickClick);
        ll_select_picture_02.setOnClickListener(this::showPickChoiceDialog);
        rl_more.setOnClickListener(this::openPhotoShow);

    }

    @Override
    public void initView() {


        setToolbarTitle("定制相册");


        //样式
        RelativeLayout.LayoutParams lpr = (RelativeLayout.LayoutParams) lanner.getLayoutParams();
        //设置宽度
        lpr.width = ScreenUtils.getScreenWidth() - ResourceUtils.dp2px(60);
        //设置高度
        lpr.height = (ScreenUtils.getScreenWidth() - ResourceUtils.dp2px(60)) * 9 / 16;
        // Example: a 1080 px screen with 60 dp equal to 180 px gives a width of 900 and a height
        // of 900 * 9 / 16 = 506 after integer division.
        lanner.setLayoutParams(lpr);


        // Ten grid entries that all share one empty item, so the grid has cells before a template
        // or any photo exists.
        List<AlbumMadePersonalPhoto> items = new ArrayList<>();
        AlbumMadePersonalPhoto newItem = new AlbumMadePersonalPhoto();
        items.add(newItem);
        items.add(newItem);
        items.add(newItem);
        items.add(newItem);
        items.add(newItem);
        items.add(newItem);
        items.add(newItem);
        items.add(newItem);
        items.add(newItem);
        items.add(newItem);


        photoAdapter = new AlbumPhotoGridAdapter(AlbumAiMainActivity.this, items);
        photoAdapter.setOnPhotoClickListener(position -> previewPhotoList(position));
        recycleView.setAdapter(photoAdapter);


        // Registered here, so the launcher exists before any gallery pick is started.
        pickerLauncher = createPickerLauncher();


        //注册
        if (!EventBus.getDefault().isRegistered(this)) {
            // The isRegistered check keeps a repeated initView from registering twice, which
            // EventBus rejects.
            EventBus.getDefault().register(this);
        }

        setToolbarSubTitle("确定");
        setToolbarSubTitleClickListener(this::onConfirmClick);
        // Toolbar subtitle acts as the confirm button; templates are requested once the screen is
        // wired.
        presenter.loadTemplates();
    }

    @Override
    public GridView getGridView() {
        return recycleView;
    }

    @Override
    public TextView getTextView() {
        return tv_count;
    }

    @Override
    public void onBackPressed() {
        // Back first closes an open loading popup and does nothing else, so the work keeps running
        // behind it.
        if (loadingDialog != null) {
            if (loadingDialog.isShowing()) {
                loadingDialog.dismiss();
                return;
            }
        }
        // Leaving with photos selected needs confirmation because the selection is not saved.
        if (photoList != null && photoList.size() > 0) {
            showTwoButtonDialog("返回将清空已编辑数据，是否继续退出", "是", "否", this::onExitConfirm, this::onExitCancel);
        } else {
            super.onBackPressed();
        }
    }


    @Override
    protected void onDestroy() {
        //取消注册

        if (EventBus.getDefault().isRegistered(this)) {
            // Unregisters before super.onDestroy so no event is delivered to a destroyed activity.
            EventBus.getDefault().unregister(this);
        }

        super.onDestroy();
    }


    // 返回键
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Handles the back key itself: with photos it shows the exit dialog and consumes the key;
        // with none the default handling runs.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (photoList != null && photoList.size() > 0) {
                showTwoButtonDialog("返回将清空已编辑数据，是否继续退出", "是", "否", this::onKeyExitConfirm, this::onKeyExitCancel);
            } else {
                return super.onKeyDown(keyCode, event);
            }
            return true;
        } else {
            return super.onKeyDown(keyCode, event);
        }
    }


    /**
     * Delivered on the main thread, so it can update views directly.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(MessageEventAlbumAi messageEvent) {

        // Replaces only the lists the event carries, then redraws the grid and count from the new
        // photoList.
        if (messageEvent.getMessageType() == 30024) {
            if (messageEvent.getArrayList() != null) {
                photoList = messageEvent.getArrayList();
            }
            if (messageEvent.getLocalMediaArrayList() != null) {
                localPhotos = messageEvent.getLocalMediaArrayList();
            }

            if (messageEvent.getPhotoArrayListOnline() != null) {
                onlinePhotos = messageEvent.getPhotoArrayListOnline();

            }
            refreshPhotoGrid();

        } else if (messageEvent.getMessageType() == 30026) {
            // Shows a toast and changes no state, so the user can confirm again.
            showToast("上传失败，请重试");
        } else if (messageEvent.getMessageType() == 30025) {
            ArrayList<String> pathList = new ArrayList<>();
            //在线照片存在，以后台为准
            if (onlinePhotos != null && onlinePhotos.size() > 0) {
                for (AlbumMadePersonalPhoto item : onlinePhotos) {
                    pathList.add(item.ImgPath);
                }
            }
            pathList.addAll(messageEvent.getArrayListPath());
            // Reads albumMode.ID, so it relies on a template set before the confirm that led here.
            presenter.createAlbum(albumMode.ID,
                    pathList);

        }
    }


    /**
     * 应用模板配置
     */
    public void applyMode(AlbumModeBean albumModel) {


        // Stores the template, rebuilds the banner from its pages, trims the selection if it
        // exceeds the new PhotoCount, then updates the count and name.
        this.albumMode = albumModel;
        List<BannerItem> items = new ArrayList<>();
        if (albumMode != null && albumMode.Pages != null) {
            BannerItem bannerBean;
            lannerMedia = new ArrayList<>();
            for (AlbumModeBean.AlbumTemplatePage item : albumMode.Pages) {

                bannerBean = new BannerItem();
                LocalMedia newItem = new LocalMedia();
                // The same built URL fills all three LocalMedia paths and the banner item, so
                // preview and banner show one image.
                newItem.setPath(GlideUtils.buildImageUrl(item.DesignSketchUri, 200));
                newItem.setOriginalPath(GlideUtils.buildImageUrl(item.DesignSketchUri, 200));
                newItem.setRealPath(GlideUtils.buildImageUrl(item.DesignSketchUri, 200));
                lannerMedia.add(newItem);
                bannerBean.setImageUrl(GlideUtils.buildImageUrl(item.DesignSketchUri, 200));
                items.add(bannerBean);
            }


            lanner.setLannerBeanList(items);
            // A banner click previews lannerMedia at the same position.
            lanner.setOnLannerItemClickListener((view, lannerBean, position) -> onLannerItemClick(view, lannerBean, position));

        }


        if (photoList != null && albumMode != null) {
            // Example: 12 photos and a new template of 9 keep the first 9; the local and online
            // lists are then rebuilt from those 9 alone.
            if (photoList.size() > albumMode.PhotoCount) {

                //已有的照片数量大于现有模板的数量
                ArrayList<AlbumMadePersonalPhoto> list = new ArrayList<>();
                for (int i = 0; i < photoList.size(); i++) {
                    if (i < albumMode.PhotoCount) {
                        list.add(photoList.get(i));
                    }
                }
                photoList = list;
                localPhotos = new ArrayList<>();
                onlinePhotos = new ArrayList<>();
                for (int i = 0; i < photoList.size(); i++) {
                    // A photo counts as local only if its path is non-empty and names an existing
                    // file; an empty or missing path goes to onlinePhotos.
                    if (!StringUtils.isEmpty(photoList.get(i).ImgPath)) {
                        File mFile = new File(photoList.get(i).ImgPath);
                        if (mFile.exists()) {
                            LocalMedia newItem = new LocalMedia();
                            newItem.setPath(photoList.get(i).ImgPath);
                            newItem.setOriginalPath(photoList.get(i).ImgPath);
                            newItem.setRealPath(photoList.get(i).ImgPath);
                            localPhotos.add(newItem);
                        } else {
                            onlinePhotos.add(photoList.get(i));
                        }
                    } else {
                        onlinePhotos.add(photoList.get(i));
                    }

                }
                // Only the trim path rebuilds the adapter; otherwise just the label below changes.
                refreshPhotoGrid();
            }
        }


        // Runs even without a trim, so the denominator follows the new template.
        tv_count.setText("已选照片 (" + photoList.size() + "/" + albumMode.PhotoCount + ")");
        tv_mode_name.setText(albumModel.Name);
    }

    /**
     * 日期选择
     */
    public void showDatePicker() {
        // Built once and reused, so later opens keep the dialog's own state rather than re-reading
        // startTime and endTime.
        if (dateDialog == null) {
            dateDialog = new DateScrollerDialog.Builder()
                    .setType(com.syderio.datescrollerlibrary.data.DateType.YEAR_MONTH_DAY)
                    .setTitle("请选择日期")
                    .setMinTime(System.currentTimeMillis() - 10 * 365 * 24 * 60 * 60 * 1000L)
                    .setMaxTime(System.currentTimeMillis() + 10 * 365 * 24 * 60 * 60 * 1000L)
                    .setSelectedTime(startTime, endTime)
                    .setOnDateSelectedListener(dateListener)
                    .build();
        }
        // Skips show while the fragment is already added, so a quick double tap does not add it
        // twice.
        if (!dateDialog.isAdded()) {
            dateDialog.show(getSupportFragmentManager(), "year_month_day");
        }

    }

    /**
     * Callers check first that a template is set and at least one slot is free; the pick limit is
     * PhotoCount minus photoList's size.
     */
    public void onCustomPick() {
        // Images up to the template's free slots, returned through pickerLauncher.
        PictureSelectorHelper.getInstance().openGallery2(SelectMimeType.ofImage(), 2, true, false, false,
                albumMode.PhotoCount - photoList.size(), 0, new ArrayList<>(), 1001, 3, pickerLauncher, null);
    }

    private void onLannerItemClick(View imageView, com.syderio.mybaby.widget.lanner.BannerItem lannerBean, int position) {

        // Position lines up because lannerMedia is filled in page order with the banner items.
        PictureSelectorUtils.openPreview(AlbumAiMainActivity.this, position, lannerMedia, false);
    }


    /**
     * Launches template selection with the current template under data; the input parameter is not
     * used.
     */
    class ModeSelectContract extends ActivityResultContract<AlbumModeBean, AlbumModeBean> {

        @NonNull
        @Override
        public Intent createIntent(@NonNull Context context, AlbumModeBean albumMode) {
            Intent intent = new Intent(AlbumAiMainActivity.this
                    , AlbumModeSelectMainActivity.class);
            if (AlbumAiMainActivity.this.albumMode != null) {
                Bundle bundle = new Bundle();
                bundle.putSerializable("data", AlbumAiMainActivity.this.albumMode);
                intent.putExtras(bundle);
            }
            return intent;
        }

        @Override
        public AlbumModeBean parseResult(int resultCode, @Nullable Intent intent) {
            // Any returned intent is read for data, whatever the result code.
            if (intent != null) {
                Bundle bundle = intent.getExtras();
                return (AlbumModeBean) bundle.getSerializable("data");
            }
            // With no intent the current template comes back, so the callback applies it again.
            return AlbumAiMainActivity.this.albumMode;
        }
    }

    /**
     * Launches the online picker with the number of free slots and returns the chosen photos.
     */
    class OnlinePhotoContract extends ActivityResultContract<ArrayList<AlbumMadePersonalPhoto>, ArrayList<AlbumMadePersonalPhoto>> {

        @NonNull
        @Override
        public Intent createIntent(@NonNull Context context, ArrayList<AlbumMadePersonalPhoto> items) {
            Intent intent = new Intent(AlbumAiMainActivity.this
                    , AlbumAiOnlineMainActivity.class);


            if (AlbumAiMainActivity.this.albumMode != null) {
                Bundle bundle = new Bundle();
                // Example: PhotoCount 10 with 3 photos gives maxCount 7; with no template,
                // maxCount is not sent.
                bundle.putInt("maxCount", (AlbumAiMainActivity.this.albumMode.PhotoCount - photoList.size()));
                intent.putExtras(bundle);
            }
            return intent;
        }

        @Override
        public ArrayList<AlbumMadePersonalPhoto> parseResult(int resultCode, @Nullable Intent intent) {

            if (intent != null) {
                Bundle bundle = intent.getExtras();
                return (ArrayList<AlbumMadePersonalPhoto>) bundle.getSerializable("data");
            }
            // An empty list lets the callback's addAll run without a null check.
            return new ArrayList<>();

        }
    }

}
