/*
 * Lets the user rework a locally saved school album whose photo uploads did not all complete, and
 * then resubmit it. initData takes the first SchoolActivityModel from the local database, loads
 * its FileUploadModel rows into uploadModels and shows them in a grid adapter. It then fetches the
 * allowed visibility levels and, only if that succeeds, the album topics, preselecting the saved
 * level and topic. Photos can be added or swapped through the picker, compressed on a worker
 * thread and written back to both uploadModels and the database, or a single row can be
 * re-uploaded with its progress saved. On submit, syncSelectedMedia rebuilds selectedMedia from
 * uploadModels, the server returns one upload credential per photo, and each photo is handed to
 * UploadToAliService.
 */
package com.syderio.mybaby.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.blankj.utilcode.util.KeyboardUtils;
import com.blankj.utilcode.util.SPUtils;
import com.blankj.utilcode.util.StringUtils;
import com.syderio.mailbox.R;
import com.syderio.mybaby.api.ApiManager;
import com.syderio.mybaby.app.AppConstants;
import com.syderio.mybaby.app.base.BaseApp;
import com.syderio.mybaby.download.UploadRequests;
import com.syderio.mybaby.download.UploadToAliService;
import com.syderio.mybaby.download.greendao.DBManager;
import com.syderio.mybaby.download.greendao.FileUploadModel;
import com.syderio.mybaby.download.greendao.SchoolActivityModel;
import com.syderio.mybaby.model.bean.AlbumTopicBean;
import com.syderio.mybaby.model.bean.CustomKeyValue;
import com.syderio.mybaby.model.response.CreateUploadImageResponse;
import com.syderio.mybaby.model.response.CustomResponse2;
import com.syderio.mybaby.model.response.GetAlbumLevelResponse;
import com.syderio.mybaby.model.response.getTemplateTopicResponse;
import com.syderio.mybaby.ui.adapter.SelectGridImageAdapter5;
import com.syderio.mybaby.ui.base.BaseActivity;
import com.syderio.mybaby.ui.base.BasePresenter;
import com.syderio.mybaby.util.LevelUtils;
import com.syderio.mybaby.util.PictureUtil;
import com.syderio.mybaby.util.ErrorMessages;
import com.syderio.mybaby.util.CommonUtils;
import com.syderio.mybaby.util.ThreadUtils;
import com.syderio.mybaby.util.ResourceUtils;
import com.syderio.mybaby.util.VodUploadUtil;
import com.syderio.mybaby.widget.DialogChoosePrivateMode;
import com.syderio.mybaby.widget.FullyGridLayoutManager;
import com.syderio.mybaby.widget.GridSpacingItemNotBothDecoration;
import com.syderio.mybaby.widget.SingleChoiceDialog;
import com.syderio.mybaby.widget.dialog.LoadingDialog;
import com.syderio.mybaby.widget.statusbar.StatusBarUtils;
import com.syderio.picselector_util.PictureSelectorHelper;
import com.syderio.picselector_util.PictureSelectorUtils;
import com.luck.picture.lib.basic.PictureSelector;
import com.luck.picture.lib.config.SelectMimeType;
import com.luck.picture.lib.entity.LocalMedia;
import com.netease.image.library.callback.CompressCallback;
import com.netease.image.library.model.ImageItem;
import com.tencent.bugly.crashreport.CrashReport;

import rx.Subscription;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class SchoolActivityAlbumAddFailItemMainActivity extends BaseActivity {

    @BindView(R.id.recycler)
    RecyclerView recyclerView;
    @BindView(R.id.tv_submit_upload)
    TextView tv_submit_upload;
    TextView tv_tag_name;
    @BindView(R.id.ll_mode)
    LinearLayout ll_mode;
    @BindView(R.id.tv_mode_name)
    TextView tv_mode_name;
    @BindView(R.id.tv_cancel_upload)
    TextView tv_cancel_upload;
    @BindView(R.id.edt_describe)
    EditText edt_describe;
    SelectGridImageAdapter5 adapter;
    @BindView(R.id.ll_topic_album)
    LinearLayout ll_topic_album;
    @BindView(R.id.tv_topic_name)
    TextView tv_topic_name;
    @BindView(R.id.tv_count)
    TextView tv_count;
    @BindView(R.id.edt_title_name)
    EditText edt_title_name;
    /**
     * Holds the most recent request from createUploadImages or refreshToken. Each new request
     * overwrites it, and the loading-dialog cancel handlers and onDestroy unsubscribe whatever it
     * holds at that moment.
     */
    Subscription subscription;

    // 处理添加图片返回的结果
    private ActivityResultLauncher<Intent> addPickLauncher;
    // 处理替换图片返回的结果
    private ActivityResultLauncher<Intent> replacePickLauncher;

    @Override
    protected BasePresenter createPresenter() {
        return null;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_school_photo_add;
    }

    /**
     * Rows of the current album as loaded from the database. This list is handed to the adapter,
     * both compress tasks change it in place, and syncSelectedMedia rebuilds selectedMedia from
     * it. It stays null when initData finds no saved album.
     */
    private List<FileUploadModel> uploadModels;
    /**
     * Picker-style view of uploadModels with one LocalMedia per row, used for preview and as the
     * per-index source of file paths at submit time.
     */
    private ArrayList<LocalMedia> selectedMedia = new ArrayList<>();
    /**
     * Result of the last picker run. handleAddResult or handleReplaceResult set it just before
     * starting the matching compress task, which reads it on a worker thread.
     */
    private ArrayList<LocalMedia> pickedMedia = new ArrayList<>();
    /**
     * Visibility choices built from the server's level list and fed to the private-mode dialog.
     * Entries are only ever appended here.
     */
    private final ArrayList<CustomKeyValue> modeItems = new ArrayList<>();


    /**
     * 初始化显示
     */
    @Override
    public void initView() {
        // Sets up a three-column grid with nested scrolling off, so the grid sizes to its content
        // inside the page. Both result launchers are registered here, during setup, because
        // registerForActivityResult may not be called once the activity has started.
        StatusBarUtils.setColor(this,
                ResourceUtils.getColor(R.color.white), 0);

        FullyGridLayoutManager manager = new FullyGridLayoutManager(SchoolActivityAlbumAddFailItemMainActivity.this,
                3, RecyclerView.VERTICAL, false);
        recyclerView.setNestedScrollingEnabled(false);
        recyclerView.setLayoutManager(manager);
        recyclerView.addItemDecoration(new GridSpacingItemNotBothDecoration(3,
                5, true, false));
        //添加图片结果
        addPickLauncher = registerAddPickLauncher();
        //覆盖图片结果
        replacePickLauncher = registerReplacePickLauncher();
    }

    /**
     * 生成接口token回调
     */
    private void handleSessionResponse(CustomResponse2 customResponse2) {

        // On 200 the returned data is stored as the new session header value and the user is asked
        // to retry; the action that failed is not replayed. Any other code goes through
        // showErrorMessage, using the generic request-error text when the server sends no message.
        int code = customResponse2.code;
        hideLoading();
        if (code == 200) {
            SPUtils.getInstance().put(AppConstants.cookieHeaderKey, customResponse2.data);
            showToast("登陆状态已过期，重新登陆中，请重试~");
            return;
        }
        int errorCode = customResponse2.code;
        String errorMsg = customResponse2.msg;
        if (errorMsg == null) {
            errorMsg = ResourceUtils.getString(R.string.common_request_error);
        }
        showErrorMessage(code, ErrorMessages.formatErrorMessage(errorCode, errorMsg));
    }

    /**
     * 打开相册选择要添加的图片
     */
    public void openAddPicker() {
        // The allowed count shrinks as the album grows: with 20 rows already in uploadModels, the
        // picker accepts up to 130 more images. Results arrive at handleAddResult through
        // addPickLauncher.
        CommonUtils.resetDownloadSettings();
        PictureSelectorHelper.getInstance().openGallery2(
                SelectMimeType.ofImage(),
                2, true,
                false, false,
                150 - uploadModels.size(), 0,
                new ArrayList<>(), 1001, 3, addPickLauncher, null);

    }

    /**
     * 打开相册选择用于覆盖的图片
     */
    public void openReplacePicker() {
        // Limited to one image, since the result replaces the single row whose id cancelListener
        // stored in selectedItemId.
        CommonUtils.resetDownloadSettings();
        PictureSelectorHelper.getInstance().openGallery2(
                SelectMimeType.ofImage(),
                2, true,
                false, false,
                1, 0,
                new ArrayList<>(), 1001, 3, replacePickLauncher, null);

    }

    /**
     * 回调监听
     */
    private ActivityResultLauncher<Intent> registerAddPickLauncher() {
        return registerForActivityResult(new ActivityResultContracts.StartActivityForResult(),
                this::handleAddResult);

    }

    /**
     * 添加图片回调监听
     */
    private void handleAddResult(ActivityResult result) {
        // A cancelled or empty pick does nothing. Otherwise a loading dialog is shown whose cancel
        // callback stops the task, and addCompressTask runs off the main thread, reading
        // pickedMedia.
        if (result.getResultCode() == Activity.RESULT_OK) {
            pickedMedia = PictureSelector.obtainSelectorList(result.getData());
            if (pickedMedia.size() > 0) {
                //当选择图片大于0时，
                showLoading("图片处理中，请稍等", (loadingDialog -> {
                    runAddCompressTask(loadingDialog);
                }));
                ThreadUtils.execute(addCompressTask);
            }
        }

    }

    /**
     * 加载框取消时取消添加任务
     */
    private void runAddCompressTask(LoadingDialog loadingDialog) {
        // Called from the loading dialog's cancel callback. It stops addCompressTask through
        // ThreadUtils and does not touch any data itself.
        ThreadUtils.cancel(addCompressTask);
    }

    /**
     * 添加图片的线程操作
     */
    private final Runnable addCompressTask = new Runnable() {
        @Override
        public void run() {

            // Compresses toward AppConstants.imageCompressKb. Each result becomes a new
            // FileUploadModel with status 3, tied to the album's local id, appended to
            // uploadModels and inserted into the database so it persists beyond this screen.
            PictureUtil.compressSelected(pickedMedia,
                    AppConstants.imageCompressKb, false, new CompressCallback() {
                        @Override
                        public void onSuccess(ArrayList<ImageItem> items) {
                            ArrayList<LocalMedia> list = PictureUtil.toLocalMedia(items);
                            if (list.size() > 0) {
                                for (LocalMedia media : list) {
                                    FileUploadModel uploadModel = new FileUploadModel();
                                    uploadModel.setLocalPath(UploadRequests.getMediaPath(media));
                                    uploadModel.setAlbumId(activityModel.getAlbumId());
                                    uploadModel.setStatus(3);
                                    uploadModels.add(uploadModel);
                                    DBManager.getInstance().insertFileUpload(uploadModel);
                                }
                            }
                            // selectedMedia is extended too, although syncSelectedMedia rebuilds
                            // it from uploadModels before preview and submit.
                            selectedMedia.addAll(list);
                            // Adapter work must run on the UI thread. The adapter is reattached,
                            // and a global-layout listener that removes itself on its first call
                            // lets refreshProgressHeights run once, after the grid has laid out
                            // the new cells.
                            ThreadUtils.runOnUiThread(() -> {
                                adapter.setModels(uploadModels);
                                adapter.setMaxSelectNum(50);
                                recyclerView.setAdapter(adapter);
                                recyclerView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                                    @Override
                                    public void onGlobalLayout() {
                                        recyclerView.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                                        adapter.refreshProgressHeights();
                                    }
                                });
                                hideLoading();
                            });
                        }

                        @Override
                        public void onFailure(ArrayList<ImageItem> items, String message) {
                            // On compression failure no rows have been added; the dialog is closed
                            // and the user is asked to try again.
                            ThreadUtils.runOnUiThread(() -> {
                                hideLoading();
                                showToast("图片处理失败，请重试");
                            });
                        }

                    });
        }
    };

    /**
     * 覆盖图片的线程操作
     */
    private final Runnable replaceCompressTask = new Runnable() {
        @Override
        public void run() {

            PictureUtil.compressSelected(pickedMedia,
                    AppConstants.imageCompressKb, false, new CompressCallback() {
                        @Override
                        public void onSuccess(ArrayList<ImageItem> items) {
                            ArrayList<LocalMedia> list = PictureUtil.toLocalMedia(items);
                            if (list.size() > 0) {
                                for (LocalMedia media : list) {
                                    // selectedItemId was set by cancelListener before the picker
                                    // opened. The stored row keeps its id and album but gets the
                                    // new local path and status 3, first in the database and then
                                    // in the matching in-memory row, so the grid shows the change
                                    // without reloading.
                                    FileUploadModel uploadModel = DBManager.getInstance().queryFileUploadById(selectedItemId);
                                    uploadModel.setLocalPath(UploadRequests.getMediaPath(media));
                                    uploadModel.setStatus(3);
                                    DBManager.getInstance().updateFileUpload(uploadModel);

                                    for (FileUploadModel model : uploadModels) {
                                        if (model.getId().equals(selectedItemId)) {
                                            model.setLocalPath(UploadRequests.getMediaPath(media));
                                            model.setStatus(3);
                                        }
                                    }
                                    for (int i = 0; i < selectedMedia.size(); i++) {
                                        if (UploadRequests.getMediaPath(selectedMedia.get(i)) != null && UploadRequests.getMediaPath(selectedMedia.get(i)).equals(UploadRequests.getMediaPath(media))) {
                                            selectedMedia.set(i, media);
                                        }
                                    }

                                }
                            }

                            // The number of rows is unchanged here, so a full refresh is enough,
                            // unlike the add path, which reattaches the adapter.
                            ThreadUtils.runOnUiThread(() -> {
                                adapter.notifyDataSetChanged();
                                hideLoading();
                            });
                        }

                        @Override
                        public void onFailure(ArrayList<ImageItem> items, String message) {
                            ThreadUtils.runOnUiThread(() -> {
                                hideLoading();
                                showToast("图片处理失败，请重试");
                            });
                        }

                    });
        }
    };

    /**
     * 覆盖回调监听
     */
    private ActivityResultLauncher<Intent> registerReplacePickLauncher() {
        return registerForActivityResult(new ActivityResultContracts.StartActivityForResult(),
                this::handleReplaceResult);

    }

    /**
     * 覆盖图片回调监听
     */
    private void handleReplaceResult(ActivityResult result) {
        // Same flow as handleAddResult but runs replaceCompressTask. Both tasks read the shared
        // pickedMedia, so this assignment must happen before execute.
        if (result.getResultCode() == Activity.RESULT_OK) {
            pickedMedia = PictureSelector.obtainSelectorList(result.getData());
            if (pickedMedia.size() > 0) {
                //当选择图片大于0时，
                showLoading("图片处理中，请稍等", (loadingDialog -> {
                    runReplaceCompressTask(loadingDialog);
                }));
                ThreadUtils.execute(replaceCompressTask);

            }
        }
    }

    /**
     * 加载框取消时取消覆盖任务
     */
    private void runReplaceCompressTask(LoadingDialog loadingDialog) {
        // Cancel hook of the replace loading dialog; it stops replaceCompressTask only.
        ThreadUtils.cancel(replaceCompressTask);
    }


    /**
     * 单击预览回调事件
     */
    private void openMediaPreview(int position, View v) {
        // Rebuilding first keeps preview positions aligned with the grid, because selectedMedia
        // then holds exactly one entry per uploadModels row, in the same order as the rows.
        syncSelectedMedia();

        PictureSelectorUtils.openPreview(this, position, selectedMedia, false);

    }

    /**
     * 覆盖按钮点击回调
     */
    private Long selectedItemId;
    /**
     * The adapter's per-row cancel button is used to start a replacement: it records the row id
     * for replaceCompressTask and opens the single-image picker.
     */
    private final SelectGridImageAdapter5.OnCancelListener cancelListener = new SelectGridImageAdapter5.OnCancelListener() {
        @Override
        public void onCancel(Long itemId) {
            selectedItemId = itemId;
            openReplacePicker();
        }
    };

    /**
     * 初始化监听事件
     */
    @Override
    public void initListener() {

        // Cancel and submit both call syncSelectedMedia before counting photos. The watcher keeps
        // tv_count in the form length/1000, so typing 12 characters shows 12/1000; the watcher
        // itself does not limit the text.
        tv_cancel_upload.setOnClickListener(this::onCancelUploadClick);
        tv_submit_upload.setOnClickListener(this::onSubmitClick);
        edt_describe.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                if (s != null) {
                    tv_count.setText(s.length() + "/1000");
                } else {
                    tv_count.setText("0/1000");
                }
            }
        });
    }


    /**
     * Pinned to Locale.US so the output always uses a dot as the decimal separator;
     * Float.parseFloat in onProgress would reject a comma separator used by other locales.
     */
    DecimalFormat decimalFormat = new DecimalFormat("0.00", DecimalFormatSymbols.getInstance(Locale.US));


    //保存本地，显示进度，上传到阿里
    private final SelectGridImageAdapter5.OnRetryListener retryListener = new SelectGridImageAdapter5.OnRetryListener() {


        @Override
        public void onRetry(Long id, int index) {

            // Retries one row: the row is found by id among the adapter's models and its local
            // file is uploaded again through VodUploadUtil. Each callback switches to the main
            // thread, updates status on that same model object, saves it to the database and
            // redraws the cell at index, so the grid and the database agree.
            for (FileUploadModel fileUploadModel : adapter.getModels()) {
                if (id.equals(fileUploadModel.getId())) {

                    VodUploadUtil.uploadImage(fileUploadModel.getLocalPath(), new VodUploadUtil.VodUploadListener() {
                        @Override
                        public void onFailed(int code) {
                            BaseApp.runOnMainThread(new Runnable() {
                                @Override
                                public void run() {

                                    // Status 2 marks the row as failed, the same status
                                    // syncSelectedMedia gives to uploads left at status 1.
                                    fileUploadModel.setStatus(2);
                                    DBManager.getInstance().updateFileUpload(fileUploadModel);
                                    adapter.notifyItemChanged(index);
                                }
                            });
                        }

                        // No action here; completion is recorded only in onFinished.
                        @Override
                        public void onSucceed(String fId) {


                        }

                        @Override
                        public void onProgress(long uploadedSize, long totalSize) {
                            BaseApp.runOnMainThread(new Runnable() {
                                @Override
                                public void run() {

                                    // The division is done on longs before the cast, so the
                                    // percentage is a whole number: 512 of 2048 bytes gives
                                    // 51200/2048 = 25, formatted as 25.00 and parsed back to 25.0.
                                    // Status 1 marks the row as uploading.
                                    float progress = Float.parseFloat(decimalFormat.format((float) ((uploadedSize * 100) / totalSize)));
                                    fileUploadModel.setStatus(1);
                                    fileUploadModel.setProgress(progress);
                                    DBManager.getInstance().updateFileUpload(fileUploadModel);
                                    adapter.notifyItemChanged(index);
                                }
                            });
                        }

                        @Override
                        public void onFinished(String fId) {
                            BaseApp.runOnMainThread(new Runnable() {
                                @Override
                                public void run() {

                                    // Status 0 with the returned file id marks the row as done.
                                    // syncSelectedMedia copies a row's url into the media's custom
                                    // data only for this status.
                                    fileUploadModel.setStatus(0);
                                    fileUploadModel.setFileId(fId);
                                    DBManager.getInstance().updateFileUpload(fileUploadModel);
                                    adapter.notifyItemChanged(index);
                                }
                            });
                        }
                    });


                }
            }
        }
    };

    /**
     * 向后台获取相册可见等级列表
     */
    private void loadAlbumLevel(int level) {

        // Fetched on the IO scheduler and handled on the main thread; level is the saved value to
        // preselect. A network error goes to onRequestError, and the topic request is then never
        // made, since only handleAlbumLevel starts it.
        ApiManager.getInstance().getAlbumLevel()
                .subscribeOn(rx.schedulers.Schedulers.io())
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(customResponse -> {
                    handleAlbumLevel(level, customResponse);

                }, this::onRequestError);

    }


    /**
     * The chosen visibility, where -1 means none has been chosen; onSubmitClick refuses to
     * continue while it is -1. It is set from the saved album only when the server offers that
     * level, or from the dialog.
     */
    private int level = -1;

    private void handleAlbumLevel(int level, GetAlbumLevelResponse customResponse) {
        // The comma list becomes one option per non-empty key, so "1,,3" gives two options, with
        // names and icons from LevelUtils. The saved level is preselected only when a key parses
        // to the same number. Keys are expected to be integers, since both this loop and the
        // dialog parse them.
        int code = customResponse.code;
        hideLoading();
        if (code == 200) {

            if (!StringUtils.isEmpty(customResponse.data.Level)) {
                String[] levels = customResponse.data.Level.split(",");
                if (levels.length > 0) {
                    for (String key : levels) {
                        if (!StringUtils.isEmpty(key)) {
                            CustomKeyValue customKeyValue = new CustomKeyValue();
                            customKeyValue.Key = key;
                            customKeyValue.Value = LevelUtils.getLevelName(key);
                            customKeyValue.path = String.valueOf(LevelUtils.getLevelIcon(key));
                            modeItems.add(customKeyValue);
                        }
                    }
                }
                if (modeItems != null && modeItems.size() > 0) {
                    for (CustomKeyValue item : modeItems) {
                        if (Integer.parseInt(item.Key) == level) {
                            this.level = level;
                            tv_mode_name.setText(item.Value);
                        }
                    }
                }

                // The level picker becomes clickable only when the server returned a non-empty
                // level list.
                ll_mode.setOnClickListener(this::showPrivateModeDialog);

            }

            // Topics are requested only after a 200 here, so a failed level request leaves the
            // topic row without a click handler.
            loadTemplateTopics();

            return;
        }
        int errorCode = customResponse.code;
        String errorMsg = customResponse.msg;
        if (errorMsg == null) {
            errorMsg = ResourceUtils.getString(R.string.common_request_error);
        }
        showErrorMessage(code, ErrorMessages.formatErrorMessage(errorCode, errorMsg));
    }

    private void showPrivateModeDialog(View v) {
        // Hides the keyboard so it does not cover the dialog. The choice updates both the label
        // and the level field used at submit.
        KeyboardUtils.hideSoftInput(this);
        DialogChoosePrivateMode dialogChoose = new DialogChoosePrivateMode(this, modeItems) {
            @Override
            public void onItemChosen(CustomKeyValue selectedItem) {
                tv_mode_name.setText(selectedItem.Value);
                level = Integer.parseInt(selectedItem.Key);
            }
        };
        dialogChoose.show();
    }


    private void loadTemplateTopics() {

        // Topics are looked up for the class id saved in preferences under defaultClassID.
        ApiManager.getInstance().getTemplateTopic(SPUtils.getInstance().getString("defaultClassID"))
                .subscribeOn(rx.schedulers.Schedulers.io())
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(response -> {
                    handleTemplateTopics(response);
                }, this::onRequestError);
    }

    private void handleTemplateTopics(getTemplateTopicResponse response) {
        int code = response.code;
        hideLoading();
        // This endpoint reports success as 0, unlike the 200 checked by the other handlers in this
        // activity.
        if (code == 0) {
            buildTopicDialog(response.data);
            ll_topic_album.setOnClickListener(this::showTopicDialog);
            return;
        }
        int errorCode = response.code;
        String errorMsg = response.msg;
        if (errorMsg == null) {
            errorMsg = ResourceUtils.getString(R.string.common_request_error);
        }
        showErrorMessage(code, ErrorMessages.formatErrorMessage(errorCode, errorMsg));

    }

    private SingleChoiceDialog<CustomKeyValue> topicDialog;
    private String topicId;

    public void buildTopicDialog(ArrayList<AlbumTopicBean> data) {
        // Each topic maps value to Key and label to Name. When a value matches the album's saved
        // topic id, its label is shown and topicId is kept, so a topic the user never touches is
        // still sent at submit; a choice made in the dialog overwrites topicId.
        ArrayList<CustomKeyValue> topics = new ArrayList<CustomKeyValue>();
        for (AlbumTopicBean bean : data) {
            CustomKeyValue keyValue = new CustomKeyValue();
            keyValue.Key = bean.value;
            keyValue.Name = bean.label;
            topics.add(keyValue);
            if (bean.value != null && bean.value.equals(activityModel.getTopicId())) {
                tv_topic_name.setText(bean.label);
                topicId = activityModel.getTopicId();
            }
        }
        topicDialog = new SingleChoiceDialog<CustomKeyValue>(this, topics, "请选择相册主题") {
            @Override
            public void onItemSelected(int selectedPosition, CustomKeyValue item) {
                topicId = item.Key;
                tv_topic_name.setText(item.Name);
            }
        };
    }

    private void showTopicDialog(View v) {

        // The isShowing check prevents a second show when the row is tapped repeatedly.
        KeyboardUtils.hideSoftInput(this);

        if (topicDialog != null) {
            if (!topicDialog.isShowing()) {
                topicDialog.show();
            }
        }
    }

    /**
     * 提交按钮点击回调事件
     */
    private void onSubmitClick(View view) {
        // Checks run in order: title, then visibility, then photo count, and only the first
        // failing check is reported. The count is taken after syncSelectedMedia, so with twelve
        // rows the prompt asks to upload 12 photos.
        if (StringUtils.isEmpty(edt_title_name.getText().toString())) {
            showToast("请填写标题");
            return;
        }
        if (level == -1) {
            showToast("请选择谁可以看");
            return;
        }

        syncSelectedMedia();
        if (selectedMedia.size() > 0) {
            showTwoButtonDialog("确定上传" + selectedMedia.size() + "张照片？",
                    "确定",
                    "取消", this::onConfirmSubmit, this::onSubmitCanceled);
        } else {
            showToast("请选择照片");
        }

    }


    private void onConfirmSubmit(View v) {
        submitUpload();
    }


    private void submitUpload() {
        // Closes the confirm dialog and requests one upload credential per photo in selectedMedia.
        dismissDialog();
        if (selectedMedia != null && selectedMedia.size() > 0) {
            createUploadImages(selectedMedia.size());
        }
    }

    /**
     * 取消上传
     */

    private void onSubmitCanceled(View view) {
        dismissDialog();
    }

    private void onCancelUploadClick(View view) {
        // Leaving asks for confirmation only when the album still has photos; with none, the
        // screen closes at once.
        syncSelectedMedia();
        if (selectedMedia.size() > 0) {
            showTwoButtonDialog("放弃上传" + selectedMedia.size() + "张照片？",
                    "确定",
                    "取消", this::onDiscardConfirm, this::onDiscardCancel);
        } else {
            finish();
        }
    }

    private void onDiscardConfirm(View view) {
        dismissDialog();
        finish();
    }

    /**
     * 取消上传
     */

    private void onDiscardCancel(View view) {
        dismissDialog();
    }

    /**
     * 请求创建上传图片ID
     */
    public synchronized void createUploadImages(int shouldCreateCount) {


        // Asks the server for shouldCreateCount upload slots. The subscription is kept so that
        // cancelling the loading dialog drops the response, in which case no upload service is
        // started.
        subscription = ApiManager.getInstance().createUploadImages(shouldCreateCount)
                .subscribeOn(rx.schedulers.Schedulers.io())
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(customUpload -> {
                    handleUploadImagesCreated(customUpload);
                }, this::onRequestError);
        showLoading(ResourceUtils.getString(R.string.common_request_wait), this::cancelUploadRequest);
    }

    private void cancelUploadRequest(LoadingDialog loadingDialog) {
        subscription.unsubscribe();
    }

    private void handleUploadImagesCreated(CreateUploadImageResponse customTag) {

        int code = customTag.code;
        hideLoading();
        // Credential i is paired with selectedMedia.get(i), so the order produced by
        // syncSelectedMedia decides which file each credential uploads. Each photo starts its own
        // UploadToAliService call, carrying title, remark, level, topic and album id.
        if (code == 200) {

            if (customTag.data != null && customTag.data.size() > 1) {
                for (int i = 0; i < customTag.data.size(); i++) {
                    Bundle bundle = new Bundle();
                    bundle.putString("uploadAuth", customTag.data.get(i).UploadAuth);
                    bundle.putString("uploadAddress", customTag.data.get(i).UploadAddress);
                    bundle.putString("filePath", UploadRequests.getMediaPath(selectedMedia.get(i)));
                    bundle.putString("AId", customTag.data.get(i).AId);
                    bundle.putString("Title", edt_title_name.getText().toString());
                    bundle.putString("Remark", edt_describe.getText().toString());
                    bundle.putBoolean("IsEdit", activityModel.isEdit());
                    bundle.putString("albumId", activityModel.getAlbumIdOnline());
                    bundle.putString("fileType", "1");
                    // CREATE_TAG marks where a photo sits in the batch: with four credentials the
                    // tags are START, MID, MID, END, and with two there is no MID.
                    if (i == 0) {
                        bundle.putString("CREATE_TAG", "START");
                    } else if (i == customTag.data.size() - 1) {
                        bundle.putString("CREATE_TAG", "END");
                    } else {
                        bundle.putString("CREATE_TAG", "MID");
                    }
                    bundle.putInt("Level", level);
                    bundle.putString("TopicId", topicId);
                    bundle.putInt("Type", 1);
                    // url is the media's custom data, which syncSelectedMedia fills from the row
                    // only when its status is 0, so all other rows send null.
                    bundle.putString("url", selectedMedia.get(i).getCustomData());
                    Intent intent = new Intent(SchoolActivityAlbumAddFailItemMainActivity.this, UploadToAliService.class);
                    intent.putExtras(bundle);
                    startService(intent);
                }
                // The multi-photo dialog ends with RESULT_OK for the caller; the single-photo
                // branch below finishes without setting a result.
                showOneButtonDialog("开始上传，请稍后查看上传结果",
                        "确定", false, this::onMultiUploadConfirm);
            } else if (customTag.data != null && customTag.data.size() == 1) {
                Bundle bundle = new Bundle();
                bundle.putString("uploadAuth", customTag.data.get(0).UploadAuth);
                bundle.putString("uploadAddress", customTag.data.get(0).UploadAddress);
                bundle.putString("filePath", UploadRequests.getMediaPath(selectedMedia.get(0)));
                bundle.putString("AId", customTag.data.get(0).AId);
                bundle.putString("Title", edt_title_name.getText().toString());
                bundle.putString("Remark", edt_describe.getText().toString());
                bundle.putString("fileType", "1");
                bundle.putString("CREATE_TAG", "END");
                bundle.putInt("Level", level);
                bundle.putString("TopicId", topicId);
                bundle.putInt("Type", 1);
                bundle.putBoolean("IsEdit", activityModel.isEdit());
                bundle.putString("albumId", activityModel.getAlbumIdOnline());
                bundle.putString("url", selectedMedia.get(0).getCustomData());
                Intent intent = new Intent(SchoolActivityAlbumAddFailItemMainActivity.this, UploadToAliService.class);
                intent.putExtras(bundle);
                startService(intent);
                showOneButtonDialog("开始上传，请稍后查看上传结果",
                        "确定", false, this::onSingleUploadConfirm);
            }

            return;
        }
        // Session and login codes are handled here with a dialog that leads to the login screen
        // rather than through showErrorMessage, so no token refresh is tried for this request.
        if (code == 10011 || code == 10010) {
            showOneButtonDialog(ResourceUtils.getString(R.string.common_session_error),
                    "确定",
                    true, this::onLoginExpiredConfirm);
            return;
        }
        if (code == 10020) {
            showOneButtonDialog(ResourceUtils.getString(R.string.common_login_required),
                    "确定",
                    true, this::onLoginRequiredConfirm);
            return;
        }
        int errorCode = customTag.code;
        String errorMsg = customTag.msg;
        if (errorMsg == null) {
            errorMsg = ResourceUtils.getString(R.string.common_request_error);

        }
        showToast(ErrorMessages.formatErrorMessage(errorCode, errorMsg));


    }

    /**
     * Clears the stored session, opens the login screen and closes this one; the other three
     * login-redirect confirm handlers in this activity do the same.
     */
    private void onLoginExpiredConfirm(View view) {
        hideLoading();
        BaseApp.clearUserSession();
        openActivity(LoginActivityNew.class);
        finish();
    }

    private void onLoginRequiredConfirm(View view) {
        hideLoading();
        BaseApp.clearUserSession();
        openActivity(LoginActivityNew.class);
        finish();
    }

    private void onSingleUploadConfirm(View v) {
        dismissDialog();
        finish();
    }

    private void onMultiUploadConfirm(View v) {
        dismissDialog();
        // Only the multi-photo path reports RESULT_OK before closing.
        setResult(Activity.RESULT_OK);
        finish();
    }

    /**
     * 初始化数据
     */
    @Override
    public void initData() {

        // Only the first saved SchoolActivityModel is used. When none exists, nothing below runs,
        // and the adapter, uploadModels and activityModel stay null.
        if (DBManager.getInstance().querySchoolActivityList() != null && DBManager.getInstance().querySchoolActivityList().size() > 0) {
            activityModel = DBManager.getInstance().querySchoolActivityList().get(0);

            topicId = activityModel.getTopicId();
            edt_title_name.setText(activityModel.getTitle());
            edt_describe.setText(activityModel.getRemark());
            uploadModels = DBManager.getInstance().queryFileUploadByAlbumId(activityModel.getAlbumId());

            // Run once here so that rows left at status 1 by an interrupted session are turned
            // into failed rows before the grid first draws them.
            syncSelectedMedia();

            // The adapter gets openAddPicker as its add callback, plus the retry and cancel
            // listeners defined above.
            adapter = new SelectGridImageAdapter5(this, this::openAddPicker, retryListener, cancelListener);
            adapter.setModels(uploadModels == null ? new ArrayList<>() : uploadModels);
            adapter.setMaxSelectNum(999);
            recyclerView.setAdapter(adapter);
            //设置图片点击事件
            adapter.setOnItemClickListener((position, v) -> {
                openMediaPreview(position, v);
            });

            // Same one-shot layout hook as after adding photos, so progress heights are measured
            // on laid-out cells.
            recyclerView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                @Override
                public void onGlobalLayout() {
                    recyclerView.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                    adapter.refreshProgressHeights();
                }
            });

            // Starts the level request, which on success chains into the topic request.
            int level = activityModel.getLevel();
            loadAlbumLevel(level);
        }

    }


    public void syncSelectedMedia() {
        // Builds a fresh list with one LocalMedia per row, with path and real path both set to the
        // row's local file, so indexes match uploadModels. With no rows, the previous
        // selectedMedia is left as it was.
        if (uploadModels != null && uploadModels.size() > 0) {
            selectedMedia = new ArrayList<>();
            for (FileUploadModel model : uploadModels) {
                LocalMedia localMedia = new LocalMedia();
                localMedia.setPath(model.getLocalPath());
                localMedia.setRealPath(model.getLocalPath());
                if (model.getStatus() == 0) {
                    localMedia.setCustomData(model.getUrl());
                } else {
                    // 上传中断的条目标记为失败
                    if (model.getStatus() == 1) {
                        model.setStatus(2);
                        DBManager.getInstance().updateFileUpload(model);
                    }
                }

                selectedMedia.add(localMedia);

            }


        }


    }

    private SchoolActivityModel activityModel;


    public void showErrorMessage(int errorCode, String errorMsg) {
        hideLoading();

        // 10011 and 10010 trigger a token refresh; 10012 and 10020 show a dialog whose confirm
        // leads to the login screen; any other code is shown as a toast with errorMsg.
        if (errorCode == 10011 || errorCode == 10010) {
            refreshToken();
        } else if (errorCode == 10012) {
            showOneButtonDialog(ResourceUtils.getString(R.string.common_account_error),
                    "确定",
                    true, this::onAccountErrorConfirm);
        } else if (errorCode == 10020) {
            showOneButtonDialog(ResourceUtils.getString(R.string.common_login_required),
                    "确定",
                    true, this::onAccessDeniedConfirm);
        } else {
            showToast(errorMsg);
        }


    }

    private void onAccessDeniedConfirm(View view) {
        hideLoading();
        BaseApp.clearUserSession();
        openActivity(LoginActivityNew.class);
        finish();
    }

    private void onAccountErrorConfirm(View view) {
        hideLoading();
        BaseApp.clearUserSession();
        openActivity(LoginActivityNew.class);
        finish();
    }


    /**
     * 向后台请求token
     */
    public void refreshToken() {

        // Requests a new token for the school id saved in preferences. It reuses the subscription
        // field, so the loading dialog's cancel and onDestroy act on this request.
        subscription = ApiManager.getInstance().getNewToken(SPUtils.getInstance().getString("schoolId"))
                .subscribeOn(rx.schedulers.Schedulers.io())
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(response -> {
                    handleSessionResponse(response);
                }, this::onRequestError);
        showLoading(ResourceUtils.getString(R.string.common_request_wait), this::cancelLoadingRequest);
    }

    private void cancelLoadingRequest(LoadingDialog loadingDialog) {
        subscription.unsubscribe();
    }

    public void onRequestError(Throwable throwable) {

        // Shared failure path for every request here: the throwable is reported to Bugly, any
        // loading dialog is closed, and a generic error toast is shown.
        CrashReport.postCatchedException(throwable);
        hideLoading();
        showToast(ResourceUtils.getString(R.string.common_request_error));
    }


    @Override
    public void onDestroy() {
        // Only the request held in subscription is unsubscribed here.
        if (subscription != null && !subscription.isUnsubscribed()) {
            subscription.unsubscribe();
        }
        super.onDestroy();

    }

    @Override
    protected void onResume() {
        super.onResume();
        // Tags crash reports from this screen with a Bugly scene id.
        CrashReport.setUserSceneTag(this, 160644);

    }
}
