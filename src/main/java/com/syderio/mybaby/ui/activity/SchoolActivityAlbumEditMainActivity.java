/*
 * Edits an existing school activity album. The album comes in the launching intent and fills the
 * title and description fields, then a visibility-level lookup runs, followed by a topic lookup,
 * and these fill two pickers. Images added through the picker are compressed off the UI thread,
 * appended to selectedMedia and shown in the drag view. On submit, with no images, an update
 * request is sent and the edited album is posted over EventBus. With images, the code requests one
 * upload credential per image, records the album and its files in the local database, and starts
 * an upload service for each image. The shared subscription field holds the latest submit or token
 * request, so loading-dialog cancels and onDestroy can unsubscribe it.
 */
package com.syderio.mybaby.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.recyclerview.widget.GridLayoutManager;

import butterknife.BindView;

import com.blankj.utilcode.util.KeyboardUtils;
import com.blankj.utilcode.util.SPUtils;
import com.blankj.utilcode.util.StringUtils;
import com.blankj.utilcode.util.TimeUtils;
import com.syderio.mybaby.R;
import com.syderio.mybaby.api.ApiManager;
import com.syderio.mybaby.app.AppConstants;
import com.syderio.mybaby.app.base.BaseApp;
import com.syderio.mybaby.download.UploadRequests;
import com.syderio.mybaby.download.UploadToAliService;
import com.syderio.mybaby.download.greendao.DBManager;
import com.syderio.mybaby.download.greendao.FileUploadModel;
import com.syderio.mybaby.download.greendao.SchoolActivityModel;
import com.syderio.mybaby.model.bean.AlbumBean;
import com.syderio.mybaby.model.bean.AlbumTopicBean;
import com.syderio.mybaby.model.bean.CustomKeyValue;
import com.syderio.mybaby.model.bean.MessageEvent;
import com.syderio.mybaby.model.request.UpdateAlyAlbumRequest;
import com.syderio.mybaby.model.response.CreateUploadImageResponse;
import com.syderio.mybaby.model.response.CustomResponse;
import com.syderio.mybaby.model.response.CustomResponse2;
import com.syderio.mybaby.model.response.GetAlbumLevelResponse;
import com.syderio.mybaby.model.response.getTemplateTopicResponse;
import com.syderio.mybaby.ui.base.BaseActivity;
import com.syderio.mybaby.ui.base.BasePresenter;
import com.syderio.mybaby.util.LevelUtils;
import com.syderio.mybaby.util.PictureUtil;
import com.syderio.mybaby.util.ErrorMessages;
import com.syderio.mybaby.util.CommonUtils;
import com.syderio.mybaby.util.ThreadUtils;
import com.syderio.mybaby.util.ResourceUtils;
import com.syderio.mybaby.widget.DialogChoosePrivateMode;
import com.syderio.mybaby.widget.DragLinearView;
import com.syderio.mybaby.widget.FullyGridLayoutManager;
import com.syderio.mybaby.widget.SingleChoiceDialog;
import com.syderio.mybaby.widget.dialog.LoadingDialog;
import com.syderio.mybaby.widget.statusbar.StatusBarUtils;
import com.syderio.picselector_util.PictureSelectorUtils;
import com.syderio.picselector_util.PictureSelectorHelper;
import com.luck.picture.lib.basic.PictureSelector;
import com.luck.picture.lib.config.SelectMimeType;
import com.luck.picture.lib.entity.LocalMedia;
import com.tencent.bugly.crashreport.CrashReport;

import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.LinkedList;

import org.greenrobot.eventbus.EventBus;

public class SchoolActivityAlbumEditMainActivity extends BaseActivity {
    /**
     * Raw result of the last image pick, replaced on every successful pick and read by
     * uploadRunnable as the list to compress.
     */
    private java.util.ArrayList<LocalMedia> pickedMedia = new ArrayList<LocalMedia>();
    /**
     * Chosen visibility level, where -1 means none is chosen yet and onSubmitClick refuses to
     * submit. It is set from the album's own level when that level matches a fetched option, or
     * from the level dialog.
     */
    private int level = -1;
    /**
     * Latest request started by requestUploadTokens, requestSchoolAlbumCreate or updateAlbum. Each
     * call overwrites it, so a cancel or onDestroy reaches only the newest one; the level and
     * topic lookups are not stored here.
     */
    private Subscription subscription;
    @BindView(R.id.tv_cancel_upload)
    TextView tv_cancel_upload;

    @BindView(R.id.tv_submit_upload)
    TextView tv_submit_upload;

    @BindView(R.id.dragview)
    DragLinearView dragLinearView;

    @BindView(R.id.tv_count)
    TextView tv_count;

    @BindView(R.id.edt_describe)
    EditText edt_describe;

    @BindView(R.id.tv_topic_name)
    TextView tv_topic_name;

    @BindView(R.id.ll_topic)
    LinearLayout ll_topic_album;
    /**
     * Stays null until the album's TopicId matches a fetched topic or the user picks one, and is
     * sent as it is with the update or upload.
     */
    private String topicId;
    /**
     * Built in setupTopicSelector once topics arrive; showTopicDialog checks it for null before
     * use.
     */
    private SingleChoiceDialog<CustomKeyValue> topicDialog;
    /**
     * Launcher whose result is delivered to onPickResult; openImagePicker passes it to the picker
     * helper.
     */
    private ActivityResultLauncher<Intent> pickerLauncher;
    /**
     * Compressed images waiting for upload, in the order they were added. The drag-view listeners
     * locate entries here by media path, and onConfirmUpload rebuilds this list from the drag view
     * before uploading.
     */
    private ArrayList<LocalMedia> selectedMedia = new ArrayList<>();
    /**
     * Album being edited, read from the "data" extra; onEditSuccess writes the saved values back
     * into it before posting it.
     */
    private AlbumBean albumBean;
    /**
     * Both values come from the "tabIndex" and "pos" extras (0 when absent) and are only handed
     * back in the success MessageEvent.
     */
    private int tabIndex;
    private int position;
    @BindView(R.id.ll_mode)
    LinearLayout ll_mode;

    @BindView(R.id.edt_title_name)
    EditText edt_title_name;

    @BindView(R.id.tv_mode_name)
    TextView tv_mode_name;

    @Override
    protected int getLayoutId() {
        return R.layout.schoolactivity_album_edit_layout;
    }

    @Override
    public void initData() {

        // When the intent or its extras are missing, neither the album fields nor the lookups run,
        // so the level and topic rows get no click listeners. When "data" is absent, an empty
        // AlbumBean stands in after a toast, again without lookups.
        Intent intent = getIntent();
        if (intent != null) {

            Bundle bundle = intent.getExtras();
            position = intent.getIntExtra("pos", 0);
            tabIndex = intent.getIntExtra("tabIndex", 0);

            if (bundle != null) {
                albumBean = (AlbumBean) bundle.getSerializable("data");
                if (albumBean == null) {
                    showToast("信息有误");
                    albumBean = new AlbumBean();
                } else {
                    showAlbumInfo();
                }
            }
        }


    }

    /**
     * Null title or remark are shown as empty text; loadAlbumLevels then starts the
     * level-then-topic lookup chain.
     */
    private void showAlbumInfo() {
        edt_describe.setText(albumBean.Remark == null ? "" : albumBean.Remark);
        edt_title_name.setText(albumBean.Title == null ? "" : albumBean.Title);
        loadAlbumLevels();
    }

    @Override
    public void initListener() {
        // Cancel dismisses any open dialog and finishes without saving anything locally or
        // remotely.
        tv_cancel_upload.setOnClickListener(v -> exitWithoutSaving(v));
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
                // Shows the current length over a fixed 1000, e.g. 25 typed characters give
                // "25/1000"; a null Editable shows "0/1000".
                if (s != null) {
                    tv_count.setText(s.length() + "/1000");
                } else {
                    tv_count.setText("0/1000");
                }


            }
        });
    }

    private void exitWithoutSaving(View v) {
        dismissDialog();
        finish();
    }

    @Override
    protected BasePresenter createPresenter() {
        return null;
    }

    @Override
    public void initView() {
        StatusBarUtils.setColor(this, ResourceUtils.getColor(R.color.normal_grey), 0);
        new FullyGridLayoutManager(this, 4, GridLayoutManager.VERTICAL, false);
        pickerLauncher = registerPickerLauncher();
        initDragView();

    }

    /**
     * Allows up to 100 rows in the drag view; the add button opens the image picker.
     */
    private void initDragView() {
        dragLinearView.setMaxRows(100);
        dragLinearView.setOnAddClickListener(() -> {
            openImagePicker();
        });

        dragLinearView.setOnItemViewListener(new DragLinearView.OnItemViewListener() {


            @Override
            public void onItemClick(View view, Object data) {
                // Finds the selectedMedia index whose media path equals the clicked item's data;
                // the last match wins, and 0 is used when nothing matches, so the preview opens at
                // that index.
                int selected = 0;
                for (int i = 0; i < selectedMedia.size(); i++) {

                    if (data != null) {
                        if (data.equals(UploadRequests.getMediaPath(selectedMedia.get(i)))) {
                            selected = i;
                        }
                    }

                }
                PictureSelectorUtils.openPreview(SchoolActivityAlbumEditMainActivity.this, selected, selectedMedia, false);
            }

            @Override
            public void onBindImage(ImageView view, Object data) {

            }


        });
        dragLinearView.setOnItemViewDelListener(new DragLinearView.OnItemViewDelListener() {
            @Override
            public void onItemDelete(View view, Object data) {
                // Uses the same path matching as onItemClick, with the same fallback to index 0,
                // and removes that entry so selectedMedia follows the drag view.
                int selected = 0;
                for (int i = 0; i < selectedMedia.size(); i++) {

                    if (data != null) {
                        if (data.equals(UploadRequests.getMediaPath(selectedMedia.get(i)))) {
                            selected = i;
                        }
                    }

                }
                selectedMedia.remove(selected);
            }
        });
    }

    /**
     * Stores an edit record for the upload flow. The local album id is the current time in
     * milliseconds as text, and albumIdOnline links it to the server album. One file row per
     * selected image shares that local id and uses status 3 and type 1.
     */
    private void saveAlbumLocally() {
        SchoolActivityModel schoolActivityModel = new SchoolActivityModel();
        schoolActivityModel.setAlbumId(String.valueOf(TimeUtils.getNowMills()));
        schoolActivityModel.setLevel(level);
        schoolActivityModel.setTopicId(topicId);
        schoolActivityModel.setRemark(edt_describe.getText().toString());
        schoolActivityModel.setTitle(edt_title_name.getText().toString());
        schoolActivityModel.setType(1);
        schoolActivityModel.setEdit(true);
        schoolActivityModel.setAlbumIdOnline(albumBean.AlbumId);
        DBManager.getInstance().insertSchoolActivity(schoolActivityModel);
        for (int i = 0; i < selectedMedia.size(); i++) {
            FileUploadModel fileUploadModel = new FileUploadModel();
            fileUploadModel.setAlbumId(schoolActivityModel.getAlbumId());
            fileUploadModel.setLocalPath(UploadRequests.getMediaPath(selectedMedia.get(i)));
            fileUploadModel.setStatus(3);
            fileUploadModel.setType(1);
            DBManager.getInstance().insertFileUpload(fileUploadModel);
        }


    }

    /**
     * Level choices shown by the visibility dialog; handleAlbumLevelResponse appends to it without
     * clearing.
     */
    private final ArrayList<CustomKeyValue> levelOptions = new ArrayList<>();

    /**
     * Hides the keyboard before showing the dialog. A chosen item's Key is parsed as an int into
     * level, so a non-numeric key throws NumberFormatException.
     */
    private void showPrivateModeDialog(View v) {
        KeyboardUtils.hideSoftInput(this);
        DialogChoosePrivateMode popselectGender = new DialogChoosePrivateMode(this, levelOptions) {
            @Override
            public void onItemChosen(CustomKeyValue selectedItem) {
                tv_mode_name.setText(selectedItem.Value);
                level = Integer.parseInt(selectedItem.Key);

            }
        };
        popselectGender.show();
    }

    /**
     * Runs on an IO thread and delivers on the main thread; network errors go to onRequestError.
     */
    private void loadAlbumLevels() {
        ApiManager.getInstance().getAlbumLevel().subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(response -> handleAlbumLevelResponse(response), this::onRequestError);

    }


    /**
     * On code 200 the Level text is split on commas and blank pieces are skipped, e.g. "1,,3"
     * yields options "1" and "3", each with a name and icon from LevelUtils. The album's current
     * level is preselected when it is among them. The dialog row becomes clickable only when Level
     * is non-empty.
     */
    private void handleAlbumLevelResponse(GetAlbumLevelResponse response) {
        hideLoading();
        if (response.code == 200) {

            if (!StringUtils.isEmpty(response.data.Level)) {
                String[] levelTemp = response.data.Level.split(",");

                if (levelTemp.length > 0) {
                    for (String s : levelTemp) {
                        if (!StringUtils.isEmpty(s)) {
                            CustomKeyValue customKeyValue = new CustomKeyValue();
                            customKeyValue.Key = s;
                            customKeyValue.Value = LevelUtils.getLevelName(s);
                            customKeyValue.path = String.valueOf(LevelUtils.getLevelIcon(s));
                            levelOptions.add(customKeyValue);

                        }


                    }
                }
                if (levelOptions != null && levelOptions.size() > 0) {
                    for (CustomKeyValue customKeyValue : levelOptions) {
                        // Compares each option as an int with the album's level; on a match, level
                        // takes the album's value and the row shows that option's name.
                        if (Integer.parseInt(customKeyValue.Key) == albumBean.Level) {
                            level = albumBean.Level;
                            tv_mode_name.setText(customKeyValue.Value);

                        }
                    }

                }

                ll_mode.setOnClickListener(v -> showPrivateModeDialog(v));

            }

        } else {
            int errorCode = response.code;
            String errorMsg = response.msg;

            // Non-200 codes go through handleError, which may request a fresh token or force a
            // re-login instead of showing a toast.
            this.handleError(response.code, ErrorMessages.formatErrorMessage(errorCode, errorMsg == null ? ResourceUtils.getString(R.string.unknown_error_response) : errorMsg));
        }

        // The topic lookup follows every level response, whether or not it succeeded.
        loadClassInfo();
    }


    /**
     * Limits the pick to 150 images minus those already selected, e.g. 20 selected leaves room for
     * 130; the result comes back through pickerLauncher.
     */
    public void openImagePicker() {
        CommonUtils.resetDownloadSettings();
        PictureSelectorHelper.getInstance().openGallery2(SelectMimeType.ofImage(), 2, true, false, false,
                150 - selectedMedia.size(), 0, new ArrayList<>(), 1001, 3, pickerLauncher, null);
    }

    private ActivityResultLauncher<Intent> registerPickerLauncher() {
        return registerForActivityResult(new ActivityResultContracts.StartActivityForResult(), result -> onPickResult(result));
    }

    /**
     * Acts only on RESULT_OK with at least one picked item. Cancelling the loading dialog asks
     * ThreadUtils to cancel the compression runnable.
     */
    private void onPickResult(androidx.activity.result.ActivityResult result) {
        if (result.getResultCode() == RESULT_OK) {
            pickedMedia = PictureSelector.obtainSelectorList(result.getData());
            if (pickedMedia.size() > 0) {

                showLoading("图片处理中，请稍等", dialog -> {
                    cancelImageProcessing(dialog);
                });

                ThreadUtils.execute(uploadRunnable);//在子线程中压缩图片

            }


        }
    }

    /**
     * Cancels the queued or running compression task through ThreadUtils.
     */
    private void cancelImageProcessing(LoadingDialog loadingDialog) {
        ThreadUtils.cancel(uploadRunnable);

    }

    /**
     * Topics are fetched for the class id stored under "defaultClassID" in SPUtils.
     */
    private void loadClassInfo() {
        ApiManager.getInstance().getTemplateTopic(SPUtils.getInstance().getString("defaultClassID")).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(response -> handleTopicResponse(response), this::onRequestError);

    }

    /**
     * This lookup treats code 0 as success, unlike the 200 the other responses use; only on
     * success does the topic row become clickable.
     */
    private void handleTopicResponse(getTemplateTopicResponse response) {
        hideLoading();
        if (response.code == 0) {

            setupTopicSelector(response.data);
            ll_topic_album.setOnClickListener(view -> showTopicDialog(view));
        } else {
            int errorCode = response.code;
            String errorMsg = response.msg;

            this.handleError(response.code, ErrorMessages.formatErrorMessage(errorCode, errorMsg == null ? ResourceUtils.getString(R.string.unknown_error_response) : errorMsg));
        }
    }

    /**
     * Shows the topic dialog only if it has been built and is not already showing.
     */
    private void showTopicDialog(View v) {
        KeyboardUtils.hideSoftInput(this);
        if (topicDialog != null && !topicDialog.isShowing()) {
            topicDialog.show();
        }
    }

    /**
     * Turns each topic into a key/name pair in its original order. When a topic's value equals the
     * album's TopicId, that label is shown and topicId is preset. A later dialog choice overwrites
     * both.
     */
    public void setupTopicSelector(ArrayList<AlbumTopicBean> topics) {
        ArrayList<CustomKeyValue> topicList = new ArrayList<>();

        for (AlbumTopicBean topic : topics) {
            CustomKeyValue topicItem = new CustomKeyValue();

            topicItem.Key = topic.value;
            topicItem.Name = topic.label;

            topicList.add(topicItem);
            if (topic.value != null && topic.value.equals(albumBean.TopicId)) {
                tv_topic_name.setText(topic.label);
                topicId = albumBean.TopicId;

            }
        }

        this.topicDialog = new SingleChoiceDialog<CustomKeyValue>(this, topicList, "请选择相册主题") {

            @Override
            public void onItemSelected(int position, CustomKeyValue item) {
                topicId = item.Key;
                tv_topic_name.setText(item.Name);

            }
        };

    }

    /**
     * Compresses pickedMedia to AppConstants.imageCompressKb. On success it appends the results to
     * selectedMedia, then adds them to the drag view and hides the loading dialog on the UI
     * thread. On failure it only hides the dialog and shows a toast, so nothing from that pick is
     * kept.
     */
    private final Runnable uploadRunnable = new Runnable() {
        @Override
        public void run() {
            PictureUtil.compressSelected(pickedMedia, AppConstants.imageCompressKb, false, new com.netease.image.library.callback.CompressCallback() {
                @Override
                public void onSuccess(ArrayList<com.netease.image.library.model.ImageItem> mCompressImages) {
                    // Converts the compressed images back to LocalMedia so their paths match what
                    // the drag view items carry.
                    java.util.ArrayList<LocalMedia> tempList = PictureUtil.toLocalMedia(mCompressImages);

                    selectedMedia.addAll(tempList);


                    ThreadUtils.runOnUiThread(() -> addToDragView(tempList));

                }

                @Override
                public void onFailure(ArrayList<com.netease.image.library.model.ImageItem> failedImages, String reason) {
                    ThreadUtils.runOnUiThread(() -> {
                        hideLoading();
                        showToast("图片处理失败");
                    });
                }

                // Each item uses the media path for both of its values; the item listeners compare
                // their data against getMediaPath results, so both sides use the same path.
                private void addToDragView(java.util.ArrayList<LocalMedia> files) {
                    LinkedList<DragLinearView.Item> newData = new LinkedList<>();

                    for (int i = 0; i < files.size(); i++) {
                        newData.add(new DragLinearView.Item(UploadRequests.getMediaPath(files.get(i)), UploadRequests.getMediaPath(files.get(i))));
                    }

                    dragLinearView.addItems(newData);
                    hideLoading();

                }
            });
        }
    };

    /**
     * Title is checked before level. With images, a confirm dialog shows the count (e.g.
     * "确定上传5张照片？" for five); with none, only the album fields are updated.
     */
    private void onSubmitClick(View v) {

        if (StringUtils.isEmpty(edt_title_name.getText().toString())) {
            showToast("请填写标题");
            return;
        }
        if (level == -1) {
            showToast("请选择谁可以看");
            return;
        }

        if (selectedMedia.size() > 0) {
            showTwoButtonDialog("确定上传" + selectedMedia.size() + "张照片？", "确定", "取消", view -> onConfirmUpload(view), view -> onCancelConfirm(view));

        } else {
            updateAlbum();
        }


    }


    /**
     * Rebuilds selectedMedia from the drag view's item tags, so the drag view's current order and
     * contents decide what is uploaded. Each tag becomes the path, real path and original path,
     * and one upload credential is then requested per image.
     */
    private void onConfirmUpload(View view) {
        dismissDialog();
        if (dragLinearView.getItemViewList() != null && dragLinearView.getItemViewList().size() > 0) {
            selectedMedia = new ArrayList<>();
            for (View v :
                    dragLinearView.getItemViewList()) {
                LocalMedia localMedia = new LocalMedia();
                localMedia.setPath(String.valueOf(v.getTag()));
                localMedia.setRealPath(String.valueOf(v.getTag()));
                localMedia.setOriginalPath(String.valueOf(v.getTag()));
                selectedMedia.add(localMedia);
            }

        }
        requestUploadTokens(selectedMedia.size());
    }


    /**
     * Declining only closes the dialog and leaves the selection untouched.
     */
    private void onCancelConfirm(View view) {
        dismissDialog();


    }

    /**
     * Unsubscribes the stored credential request when its loading dialog is cancelled.
     */
    private void onCancelCreating(LoadingDialog loadingDialog) {

        subscription.unsubscribe();

    }

    /**
     * Stores the request before showing the loading dialog, whose cancel callback unsubscribes
     * that same subscription.
     */
    public synchronized void requestUploadTokens(int count) {

        subscription = ApiManager.getInstance().createUploadImages(count).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(response -> handleCreateUploadResponse(response), this::onRequestError);

        showLoading(ResourceUtils.getString(R.string.on_submission), dialog -> {

            onCancelCreating(dialog);
        });

    }


    /**
     * On 200, the album is first saved locally, then credential i is paired with selectedMedia i
     * and one service start is made per credential. Codes 10010/10011 and 10020 clear the session
     * and open login, and other codes show a formatted toast. Null or empty data starts nothing
     * and shows no dialog.
     */
    private void handleCreateUploadResponse(CreateUploadImageResponse response) {
        hideLoading();
        if (response.code == 200) {


            saveAlbumLocally();

            if (response.data != null && response.data.size() > 1) {
                for (int i = 0; i < response.data.size(); i++) {
                    Bundle bundle = new Bundle();
                    bundle.putString("uploadAuth", response.data.get(i).UploadAuth);
                    bundle.putString("uploadAddress", response.data.get(i).UploadAddress);
                    bundle.putString("filePath", UploadRequests.getMediaPath(selectedMedia.get(i)));
                    bundle.putString("AId", response.data.get(i).AId);
                    bundle.putString("Title", edt_title_name.getText().toString());
                    bundle.putString("Remark", edt_describe.getText().toString());
                    bundle.putString("fileType", "1");
                    bundle.putBoolean("IsEdit", true);
                    bundle.putString("albumId", albumBean.AlbumId);
                    // Tags mark each image's place in the batch, e.g. three credentials give
                    // START, MID, END and two give START, END.
                    if (i == 0) {
                        bundle.putString("CREATE_TAG", "START");
                    } else if (i == response.data.size() - 1) {
                        bundle.putString("CREATE_TAG", "END");
                    } else {
                        bundle.putString("CREATE_TAG", "MID");
                    }

                    bundle.putInt("Level", level);
                    bundle.putString("TopicId", topicId);

                    bundle.putInt("Type", 1);

                    Intent intent = new Intent(SchoolActivityAlbumEditMainActivity.this, UploadToAliService.class);

                    intent.putExtras(bundle);

                    startService(intent);

                }

                // Confirming this dialog finishes with RESULT_OK, while the single-image branch
                // below finishes without setting a result.
                showOneButtonDialog("开始上传，请稍后查看上传结果", "确定", false, view -> onUploadSuccessConfirm(view));
            } else if (response.data != null && response.data.size() == 1) {
                Bundle bundle = new Bundle();
                bundle.putString("uploadAuth", response.data.get(0).UploadAuth);
                bundle.putString("uploadAddress", response.data.get(0).UploadAddress);
                bundle.putString("filePath", UploadRequests.getMediaPath(selectedMedia.get(0)));
                bundle.putString("AId", response.data.get(0).AId);
                bundle.putString("Title", edt_title_name.getText().toString());
                bundle.putString("Remark", edt_describe.getText().toString());
                bundle.putString("fileType", "1");
                // A lone image is tagged END only, with no START.
                bundle.putString("CREATE_TAG", "END");
                bundle.putInt("Level", level);
                bundle.putString("TopicId", topicId);
                bundle.putBoolean("IsEdit", true);
                bundle.putString("albumId", albumBean.AlbumId);
                bundle.putInt("Type", 1);
                Intent intent = new Intent(SchoolActivityAlbumEditMainActivity.this, UploadToAliService.class);
                intent.putExtras(bundle);
                startService(intent);
                showOneButtonDialog("开始上传，请稍后查看上传结果", "确定", false, view -> onUploadNotifyConfirm(view));
            }
        } else if (response.code == 10011 || response.code == 10010) {
            showOneButtonDialog(ResourceUtils.getString(R.string.no_permission), "确定", true, view -> onReloginFromUpload(view));
        } else if (response.code == 10020) {
            showOneButtonDialog(ResourceUtils.getString(R.string.token_expired), "确定", true, view -> onReloginFromDialog(view));
        } else {
            showToast(ErrorMessages.formatErrorMessage(response.code, response.msg == null ? ResourceUtils.getString(R.string.unknown_error_response) : response.msg));
        }


    }

    private void onUploadSuccessConfirm(View view) {
        dismissDialog();
        setResult(RESULT_OK);
        finish();
    }

    private void onUploadNotifyConfirm(View view) {
        dismissDialog();
        finish();
    }

    /**
     * Clears the stored session and opens login before closing this screen; the other re-login
     * handlers below do the same.
     */
    private void onReloginFromUpload(View view) {
        hideLoading();
        BaseApp.clearUserSession();
        openActivity(LoginActivityNew.class);
        finish();

    }

    private void onReloginFromDialog(View view) {
        hideLoading();
        BaseApp.clearUserSession();
        openActivity(LoginActivityNew.class);
        finish();
    }

    /**
     * Requests a fresh token for the school id stored under "schoolId"; the loading dialog's
     * cancel unsubscribes it.
     */
    public void requestSchoolAlbumCreate() {

        subscription = ApiManager.getInstance().getNewToken(SPUtils.getInstance().getString("schoolId")).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(response -> handleTokenResponse(response), this::onRequestError);

        showLoading(ResourceUtils.getString(R.string.on_submission), dialog -> {

            onCancelUploading(dialog);
        });

    }

    private void onCancelUploading(LoadingDialog loadingDialog) {

        subscription.unsubscribe();

    }

    /**
     * Shared error route for the lookups and the token request. Codes 10010/10011 request a fresh
     * token, 10012 and 10020 force a re-login through a dialog, and any other code just shows msg.
     */
    public void handleError(int code, String msg) {
        hideLoading();

        if (code == 10011 || code == 10010) {

            requestSchoolAlbumCreate();

        } else if (code == 10012) {

            showOneButtonDialog(ResourceUtils.getString(R.string.app_internal_error), "确定", true, view -> onReloginFromError(view));
        } else if (code == 10020) {

            showOneButtonDialog(ResourceUtils.getString(R.string.token_expired), "确定", true, view -> onReloginFromAuth(view));
        } else {

            showToast(msg);
        }
    }

    /**
     * On 200 the new token is saved under AppConstants.cookieHeaderKey and the user is asked to
     * retry. The failed request is not repeated here.
     */
    private void handleTokenResponse(CustomResponse2 response) {
        hideLoading();
        if (response.code == 200) {
            String token = response.data;
            SPUtils.getInstance().put(AppConstants.cookieHeaderKey, token);

            showToast("登陆状态已过期，重新登陆中，请重试~");
        } else {
            int errorCode = response.code;
            String errorMsg = response.msg;
            this.handleError(response.code, ErrorMessages.formatErrorMessage(errorCode, errorMsg == null ? ResourceUtils.getString(R.string.unknown_error_response) : errorMsg));
        }
    }

    private void onReloginFromError(View view) {

        hideLoading();
        BaseApp.clearUserSession();
        openActivity(LoginActivityNew.class);
        finish();

    }

    private void onReloginFromAuth(View view) {
        hideLoading();
        BaseApp.clearUserSession();
        openActivity(LoginActivityNew.class);
        finish();
    }


    /**
     * Reports the throwable to the crash reporter, closes any loading dialog and shows a generic
     * error toast.
     */
    public void onRequestError(Throwable throwable) {//网络请求错误处理

        CrashReport.postCatchedException(throwable);

        hideLoading();

        this.showToast(ResourceUtils.getString(R.string.unknown_error_response));
    }


    /**
     * Sends the current form values with type 1, plus the class and student ids stored under
     * "defaultClassID" and "defaultBabyID". The loading dialog's cancel unsubscribes the request.
     */
    public void updateAlbum() {
        UpdateAlyAlbumRequest updateAlyAlbumRequest = new UpdateAlyAlbumRequest();
        updateAlyAlbumRequest.setAlbumId(albumBean.AlbumId);
        updateAlyAlbumRequest.setType(1);
        updateAlyAlbumRequest.setTitle(edt_title_name.getText().toString());
        updateAlyAlbumRequest.setRemark(edt_describe.getText().toString());
        updateAlyAlbumRequest.setClassId(SPUtils.getInstance().getString("defaultClassID"));
        updateAlyAlbumRequest.setStudentId(SPUtils.getInstance().getString("defaultBabyID"));
        updateAlyAlbumRequest.setLevel(level);
        updateAlyAlbumRequest.setTopicId(topicId);
        subscription = ApiManager.getInstance().updateAlyAlbum(updateAlyAlbumRequest).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(response -> handleEditResponse(response), this::onRequestError);

        showLoading(ResourceUtils.getString(R.string.on_submission), dialog -> {

            onCancelSubmitting(dialog);
        });
    }

    private void onCancelSubmitting(LoadingDialog loadingDialog) {

        subscription.unsubscribe();

    }

    /**
     * A 200 reply is a success only when data is true; false shows "修改失败". The auth codes lead to
     * re-login as in the upload response.
     */
    private void handleEditResponse(CustomResponse response) {
        hideLoading();
        if (response.code == 200) {
            if (response.data) {
                showOneButtonDialog("修改成功", "确定", true, view -> onEditSuccess(view));
            } else {
                showToast("修改失败");
            }

        } else if (response.code == 10011 || response.code == 10010) {
            showOneButtonDialog(ResourceUtils.getString(R.string.no_permission), "确定", true, view -> onReloginFromEdit(view));
        } else if (response.code == 10020) {

            showOneButtonDialog(ResourceUtils.getString(R.string.token_expired), "确定", true, view -> onReloginFromCheck(view));
        } else {
            showToast(ErrorMessages.formatErrorMessage(response.code, response.msg == null ? ResourceUtils.getString(R.string.unknown_error_response) : response.msg));
        }

    }

    /**
     * Writes the saved values, including the shown topic name, back into albumBean. It then posts
     * it as MessageEvent 20054, carrying the list position and, in the count slot, the tab index,
     * so the screen that opened this one can update its entry.
     */
    private void onEditSuccess(View view) {

        albumBean.Title = edt_title_name.getText().toString();
        albumBean.Type = 1;
        albumBean.Remark = edt_describe.getText().toString();
        albumBean.Level = level;
        albumBean.TopicId = topicId;
        albumBean.TopicName = tv_topic_name.getText().toString();
        MessageEvent messageEvent = new MessageEvent(20054, albumBean);
        messageEvent.setMessagePosition(position);
        messageEvent.setMessageCount(tabIndex);
        EventBus.getDefault().post(messageEvent);
        finish();


    }

    private void onReloginFromEdit(View view) {
        hideLoading();
        BaseApp.clearUserSession();
        openActivity(LoginActivityNew.class);
        finish();
    }

    private void onReloginFromCheck(View view) {
        hideLoading();
        BaseApp.clearUserSession();
        openActivity(LoginActivityNew.class);
        finish();
    }

    /**
     * Unsubscribes only the request still held in subscription; the level and topic lookups are
     * not tracked.
     */
    @Override
    public void onDestroy() {
        if (this.subscription != null && !this.subscription.isUnsubscribed()) {
            this.subscription.unsubscribe();
        }

        super.onDestroy();
    }
}
