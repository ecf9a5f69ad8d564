/*
 * Lets a user build a photo album: photos come from the launching intent or the gallery picker,
 * are compressed on a worker thread and shown in a draggable grid, and on submit are read back
 * from the grid in its displayed order. Startup chains two requests: the visibility levels load
 * first, and their handler then loads the class's topics; each one wires up its picker row only on
 * success. Submitting asks the server for one upload slot per photo, saves the album and its files
 * in the local database, and starts one UploadToAliService per slot, tagged START, MID or END.
 * Session error codes either refresh the token or clear the session and return to login.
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

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.blankj.utilcode.util.KeyboardUtils;
import com.blankj.utilcode.util.SPUtils;
import com.blankj.utilcode.util.StringUtils;
import com.blankj.utilcode.util.TimeUtils;
import com.syderio.mybaby.R;
import com.syderio.mybaby.api.ApiManager;
import com.syderio.mybaby.app.AppConstants;
import com.syderio.mybaby.app.base.BaseApp;
import com.syderio.mybaby.download.UploadToAliService;
import com.syderio.mybaby.download.UploadRequests;
import com.syderio.mybaby.download.greendao.DBManager;
import com.syderio.mybaby.download.greendao.FileUploadModel;
import com.syderio.mybaby.download.greendao.SchoolActivityModel;
import com.syderio.mybaby.model.bean.AlbumTopicBean;
import com.syderio.mybaby.model.bean.CustomKeyValue;
import com.syderio.mybaby.model.response.CreateUploadImageResponse;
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

import java.util.ArrayList;
import java.util.LinkedList;

public class SchoolActivityAlbumAddMainActivity extends BaseActivity {

    @BindView(R.id.dragLinearView)
    DragLinearView dragLinearView;
    @BindView(R.id.tv_tag_name)
    TextView tv_tag_name;
    @BindView(R.id.tv_cancel_upload)
    TextView tv_cancel_upload;
    @BindView(R.id.tv_submit_upload)
    TextView tv_submit_upload;
    @BindView(R.id.edt_describe)
    EditText edt_describe;
    @BindView(R.id.edt_title_name)
    EditText edt_title_name;
    @BindView(R.id.ll_mode)
    LinearLayout ll_mode;
    @BindView(R.id.ll_topic_album)
    LinearLayout ll_topic_album;
    @BindView(R.id.tv_mode_name)
    TextView tv_mode_name;
    @BindView(R.id.tv_topic_name)
    TextView tv_topic_name;
    @BindView(R.id.tv_count)
    TextView tv_count;
    /**
     * Holds only the latest token-refresh or create-upload request, so the loading dialog's cancel
     * callback and onDestroy can unsubscribe it; the level and topic requests are not stored here.
     */
    Subscription subscription;//接口请求的对象
    /**
     * The working photo list behind the grid: entries are matched to grid items by media path, it
     * is rebuilt from the grid's order before upload, and upload slot i is paired with its i-th
     * entry.
     */
    private ArrayList<LocalMedia> selectedMedia=new ArrayList();//选定的图
    /**
     * The latest picker result before compression; each picker return replaces it, and
     * loadImagesTask reads it.
     */
    private ArrayList<LocalMedia> pickedMedia=new ArrayList();//选定的图
    private SingleChoiceDialog<CustomKeyValue> topicDialog;
    /**
     * A single shared instance, so that ThreadUtils.cancel can target the same task that
     * ThreadUtils.execute started. It compresses pickedMedia; on failure it only hides the loading
     * dialog and shows a toast, and on success it appends the compressed photos and adds them to
     * the grid.
     */
    private final Runnable loadImagesTask = new Runnable() {
        @Override
        public void run() {
            PictureUtil.compressSelected(pickedMedia, AppConstants.COMPRESS_LIMIT, false, new com.netease.image.library.callback.CompressCallback() {
                @Override
                public void onFailure(ArrayList<com.netease.image.library.model.ImageItem> filteredPhotos, String dir) {
                    ThreadUtils.runOnUiThread(() -> {
                        hideLoading();
                        showToast("图片处理失败，请重试");
                    });
                }
                @Override
                public void onSuccess(ArrayList<com.netease.image.library.model.ImageItem> selectedPaths) {
                    ArrayList<LocalMedia> select = PictureUtil.toLocalMedia(selectedPaths);
                    // selectedMedia is extended on the callback's thread, before the grid is
                    // updated on the UI thread.
                    selectedMedia.addAll(select);
                    ThreadUtils.runOnUiThread(() -> {
                        LinkedList<DragLinearView.ItemData> gridData = new LinkedList<>();
                        for (int i = 0; i < select.size(); i++) {
                            // The media path fills both fields of ItemData; the click and delete
                            // handlers later compare an item's object with this path to find its
                            // index in selectedMedia.
                            gridData.add(new DragLinearView.ItemData(UploadRequests.getMediaPath(select.get(i)), UploadRequests.getMediaPath(select.get(i))));
                        }
                        dragLinearView.addItems(gridData, false);
                        hideLoading();
                    });
                }
            });
        }
    };
    private String topicId;//主题id
    private ActivityResultLauncher<Intent> photoPickerLauncher;//图片选择启动器
    /**
     * Registers the picker result contract. AndroidX requires this before the activity is started,
     * which is why initViews calls it rather than openImagePicker.
     */
    private ActivityResultLauncher<Intent> createPhotoPickerLauncher(){
        return registerForActivityResult(
                new ActivityResultContracts.StartActivityForResult(),
                this::onPhotoPickerResult
        );
    }

    @Override
    protected BasePresenter getPresenter() {
        // No presenter is used; every request goes straight through ApiManager.
        return null;
    }

    @Override
    public void initData() {
        Intent intent=getIntent();
        if(intent!=null){
            Bundle bundle=intent.getExtras();
            if(bundle!=null){
                // The "datas" list may be absent, so a null result falls back to an empty list;
                // later size() calls rely on this. Without an intent or extras, the field keeps
                // its initial empty list.
                selectedMedia=bundle.getParcelableArrayList("datas");
                if(selectedMedia==null){
                    selectedMedia=new ArrayList<>();
                }
            }
        }

        initDragLinearView();

        //获取相册可见级别
        loadAlbumLevels();
    }

    private void initDragLinearView() {
        dragLinearView.setMaxRows(38);
        //设置添加按钮监听器
        dragLinearView.setOnAddClickListener(() -> {
            // Opens the gallery when the grid's add button is tapped.
            openImagePicker();
        });
        dragLinearView.setOnItemViewListener(new DragLinearView.OnItemViewListener() {
            @Override
            public void onItemClick(View view, Object file) {
                // Finds the last selectedMedia entry whose path equals the tapped item's object
                // and opens the preview at that position. It starts at 0, so the first photo is
                // shown when nothing matches.
                int index=0;
                for(int i=0;i<selectedMedia.size();i++){
                    if(file!=null&&file.equals(UploadRequests.getMediaPath(selectedMedia.get(i)))){
                        index=i;
                    }
                }
                PictureSelectorUtils.openPreview(SchoolActivityAlbumAddMainActivity.this,index,selectedMedia,false);
            }

            @Override
            public void onLoadImage(ImageView imageView, Object file) {
            }
        });
        dragLinearView.setOnItemViewDelListener(new DragLinearView.OnItemViewDelListener() {
            @Override
            public void onItemDelete(View view, Object file) {
                // Keeps selectedMedia in step with the grid by removing the entry whose path
                // matches the deleted item (the last match if there are several).
                int index=0;
                for(int i=0;i<selectedMedia.size();i++){
                    if(file!=null&&file.equals(UploadRequests.getMediaPath(selectedMedia.get(i)))){
                        index=i;
                    }
                }
                selectedMedia.remove(index);
            }
        });

        // Posting defers filling the grid with the intent-supplied photos until the view's message
        // queue runs, after initData has returned.
        dragLinearView.post(new Runnable() {
            @Override
            public void run() {
                if(selectedMedia!=null&&selectedMedia.size()>0){
                    LinkedList<DragLinearView.ItemData> gridData = new LinkedList<>();
                    for (int i = 0; i < selectedMedia.size(); i++) {
                        gridData.add(new DragLinearView.ItemData(UploadRequests.getMediaPath(selectedMedia.get(i)), UploadRequests.getMediaPath(selectedMedia.get(i))));
                    }
                    dragLinearView.addItems(gridData, false);
                }
            }
        });
    }

    public void openImagePicker() {
        CommonUtils.resetDownloadSettings();
        // The picker's count argument is 150 minus the photos already held; for example, with 40
        // selected the picker allows 110 more. The result arrives in onPhotoPickerResult through
        // photoPickerLauncher, which initViews must have created first.
        PictureSelectorHelper.getInstance()
                .openGallery2(SelectMimeType.ofImage(), 
                          2, true, false, 
                          false, 150-selectedMedia.size(), 0, 
                          new ArrayList(), 
                          1001, 3, photoPickerLauncher, null);
    }

    @Override
    public void initListeners() {
        //取消上传
        tv_cancel_upload.setOnClickListener(v -> onCancelUploadClick(v));
        // Submit validates the form before anything is uploaded; see onSubmitClick.
        tv_submit_upload.setOnClickListener(v -> onSubmitClick(v));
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
                    // Shows the description length against 1000; for example, 25 characters
                    // display as "25/1000".
                    tv_count.setText(s.length() + "/1000");
                } else {
                    tv_count.setText("0/1000");
                }
            }
        });
    }

    private void collectMediaAndUpload() {
        // The grid's item views, read in on-screen order, become the new selectedMedia. Each
        // view's tag is used as path, real path and original path, so the upload order follows any
        // drag reordering.
        dismissDialog();
        if (dragLinearView.getItemViewList() != null && dragLinearView.getItemViewList().size() > 0) {
            selectedMedia = new ArrayList<>();
            for (View view : dragLinearView.getItemViewList()) {
                LocalMedia localMedia = new LocalMedia();
                localMedia.setPath(String.valueOf(view.getTag()));
                localMedia.setRealPath(String.valueOf(view.getTag()));
                localMedia.setOriginalPath(String.valueOf(view.getTag()));
                selectedMedia.add(localMedia);
            }
        }
        // Requests one upload slot per photo; with no photos, no request is sent.
        if (selectedMedia != null && selectedMedia.size() > 0) {
            requestCreateUpload(selectedMedia.size());
        }
    }

    private void saveAlbumLocally() {
        //build SchoolActivityModel
        SchoolActivityModel activity = new SchoolActivityModel();
        // The current time in milliseconds becomes the album id, which the activity row and every
        // file row share.
        activity.setAlbumId(String.valueOf(TimeUtils.getNowMills()));
        // level, topicId, title and remark are copied as they stand when the upload slots come
        // back.
        activity.setLevel(level);
        activity.setTopicId(topicId);
        activity.setRemark(edt_describe.getText().toString());
        activity.setTitle(edt_title_name.getText().toString());
        activity.setType(1);//类型1为照片
        //insert into
        DBManager.getInstance().insertSchoolActivity(activity);
        //build FileUploadModel
        FileUploadModel fileUpload;
        // One FileUploadModel row per photo, linked to the album by the shared id and stored with
        // status 3.
        for(int i=0;i<selectedMedia.size();i++){
            fileUpload = new FileUploadModel();
            fileUpload.setAlbumId(activity.getAlbumId());//相册id
            fileUpload.setLocalPath(UploadRequests.getMediaPath(selectedMedia.get(i)));//上传的照片
            fileUpload.setStatus(3);
            fileUpload.setType(1);//类型1为照片
            //insert into
            DBManager.getInstance().insertFileUpload(fileUpload);
        }
    }
    /**
     * -1 means no visibility has been chosen; onSubmitClick refuses to submit while it is -1. It
     * is set either by the first level option loaded or by the mode dialog.
     */
    private int level=-1;
    /**
     * Filled from the server's comma-separated level list; items are only ever appended.
     */
    private final ArrayList<CustomKeyValue> levelOptions = new ArrayList<>();
    private void showModeDialog(View v) {
        // Hides the keyboard so the dialog is not covered.
        KeyboardUtils.hideSoftInput(SchoolActivityAlbumAddMainActivity.this);
        DialogChoosePrivateMode dialog = new DialogChoosePrivateMode(SchoolActivityAlbumAddMainActivity.this, levelOptions) {
            @Override
            public void onItemChosen(CustomKeyValue item) {
                tv_mode_name.setText(item.Value);
                // The chosen Key is parsed with Integer.parseInt, which throws
                // NumberFormatException if it is not an integer.
                level = Integer.parseInt(item.Key);
            }
        };
        dialog.show();

    }
    private void loadAlbumLevels() {
        // Runs the request on the io scheduler and delivers both the result and any error on the
        // main thread.
        ApiManager.getInstance().getAlbumLevel()
                .subscribeOn(rx.schedulers.Schedulers.io())
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(this::handleAlbumLevelResponse
                        , this::handleRequestError);
    }
    /**
     * On 200 the Level string is split on commas and empty parts are skipped; for example, "1,,3"
     * gives the parts "1", "", "3", which become two options. Other codes go to handleErrorCode.
     * The topic request follows in both cases, but not when the request itself fails, because that
     * path goes to handleRequestError.
     */
    private void handleAlbumLevelResponse(GetAlbumLevelResponse response) {
        int code = response.code;

        hideLoading();
        if (code == 200) {
            // 解析level列表
            if (!StringUtils.isEmpty(response.data.Level)) {
                String[] levels=response.data.Level.split(",");
                if(levels.length>0){
                    for(String e:levels){
                        if(!StringUtils.isEmpty(e)){
                            CustomKeyValue item = new CustomKeyValue();
                            item.Key = e;
                            item.Value = LevelUtils.getLevelName(e);
                            item.path = String.valueOf(LevelUtils.getLevelIcon(e));
                            levelOptions.add(item);
                            // 默认选中第一个选项
                            if (tv_mode_name.getText().toString().equals("请选择")) {
                                tv_mode_name.setText(LevelUtils.getLevelName(e));
                                level = Integer.parseInt(e);
                            }
                        }
                    }
                }
                //展开选择可见范围框
                ll_mode.setOnClickListener(v ->{
                    // The visibility row becomes tappable only after the levels have loaded.
                    showModeDialog(v);
                });
            }
        } else {
            handleErrorCode(code,ErrorMessages.formatErrorMessage(response.code, response.msg == null ? ResourceUtils.getString(R.string.request_error) : response.msg));
        }
        // Topics are requested only after the level response, which makes the two requests
        // sequential.
        loadTemplateTopics();
    }
    public void loadSchoolId() {
        // Requests a new token for the stored "schoolId". The subscription is assigned before
        // showLoading so the dialog's cancel callback can unsubscribe it.
        subscription = ApiManager.getInstance().getNewToken(SPUtils.getInstance().getString("schoolId"))
                .subscribeOn(rx.schedulers.Schedulers.io())
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(this::handleRefreshResponse
                        , this::handleRequestError);
        showLoading(ResourceUtils.getString(R.string.please_wait), dialog -> {
            subscription.unsubscribe();
        });
    }
    /**
     * On 200 the returned value is saved under cookieHeaderKey and the user is asked to retry; the
     * failed action is not repeated automatically.
     */
    private void handleRefreshResponse(CustomResponse2 response) {
        int code = response.code;

        hideLoading();
        if (code == 200) {
            SPUtils.getInstance().put(AppConstants.cookieHeaderKey, response.data);
            showToast("登陆状态已过期，重新登陆中，请重试~");
        } else {
            handleErrorCode(code,ErrorMessages.formatErrorMessage(response.code, response.msg == null ? ResourceUtils.getString(R.string.request_error) : response.msg));
        }
    }
    /**
     * Codes 10010 and 10011 start a token refresh; 10012 and 10020 show a one-button dialog whose
     * button clears the session and opens login; any other code shows errorMsg as a toast.
     */
    public void handleErrorCode(int code,String errorMsg) {

        hideLoading();
        switch (code) {
            case 10011:
            case 10010:
                loadSchoolId();
                break;
            case 10012:
                showOneButtonDialog(ResourceUtils.getString(R.string.account_enable), "确定", true, v -> logoutOnSessionExpired(v));
                break;
            case 10020:
                showOneButtonDialog(ResourceUtils.getString(R.string.login_out_other), "确定", true, v -> logoutOnAccountBanned(v));
                break;
            default:
                showToast(errorMsg);
                break;
        }
    }
    private void logoutOnSessionExpired(View v) {
        hideLoading();
        BaseApp.clearUserSession();
        openActivity(LoginActivityNew.class);
        finish();
    }

    private void logoutOnAccountBanned(View v) {
        hideLoading();
        BaseApp.clearUserSession();
        openActivity(LoginActivityNew.class);
        finish();
    }

    /**
     * Asks the server for num upload slots; the result goes to handleCreateUploadResponse. The
     * loading dialog's cancel callback unsubscribes the request.
     */
    public synchronized void requestCreateUpload(int num) {
        subscription = ApiManager.getInstance().createUploadImages(num)
                .subscribeOn(rx.schedulers.Schedulers.io())
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(this::handleCreateUploadResponse
                        , this::handleRequestError);
        showLoading(ResourceUtils.getString(R.string.please_wait), dialog -> {
            subscription.unsubscribe();
        });
    }

    /**
     * On 200 the album is first saved locally, then one UploadToAliService is started per returned
     * slot, pairing slot i with selectedMedia.get(i). With a null or empty slot list the album is
     * still saved locally, but no service is started and no dialog is shown.
     */
    private void handleCreateUploadResponse(CreateUploadImageResponse response) {
        int code = response.code;
        hideLoading();
        if (code == 200) {
            saveAlbumLocally();
            if (response.data != null && response.data.size() > 1) {
                //多个文件的上传
                for (int i = 0; i < response.data.size(); i++) {
                    Bundle bundle = new Bundle();
                    bundle.putString("uploadAuth", response.data.get(i).UploadAuth);
                    bundle.putString("uploadAddress", response.data.get(i).UploadAddress);
                    bundle.putString("filePath", UploadRequests.getMediaPath(selectedMedia.get(i)));
                    bundle.putString("AId", response.data.get(i).AId);
                    bundle.putString("Title", edt_title_name.getText().toString());
                    bundle.putString("Remark", edt_describe.getText().toString());
                    bundle.putString("fileType", "1");
                    // Tags mark the order of the batch: 3 slots give START, MID, END and 2 give
                    // START, END. A single slot is handled below and is tagged END only.
                    if(i==0)
                        bundle.putString("CREATE_TAG", "START");
                    else if(i==response.data.size()-1)
                        bundle.putString("CREATE_TAG", "END");
                    else
                        bundle.putString("CREATE_TAG", "MID");
                    bundle.putInt("Level", level);
                    bundle.putString("TopicId",topicId);
                    bundle.putInt("Type", 1);//类型1为照片
                    Intent intent = new Intent(SchoolActivityAlbumAddMainActivity.this, UploadToAliService.class);
                    intent.putExtras(bundle);
                    startService(intent);
                }
                showOneButtonDialog("开始上传，请稍后查看上传结果", "确定", false, v -> {
                    // This multi-slot branch finishes with RESULT_OK, while the single-slot branch
                    // finishes without setting a result.
                    finishWithOkResult(v);
                });
            } else if (response.data != null && response.data.size() == 1) {
                //仅一个文件的上传
                Bundle bundle = new Bundle();
                bundle.putString("uploadAuth", response.data.get(0).UploadAuth);
                bundle.putString("uploadAddress", response.data.get(0).UploadAddress);
                bundle.putString("filePath", UploadRequests.getMediaPath(selectedMedia.get(0)));
                bundle.putString("AId", response.data.get(0).AId);
                bundle.putString("Title", edt_title_name.getText().toString());
                bundle.putString("Remark", edt_describe.getText().toString());
                bundle.putString("fileType", "1");
                bundle.putString("CREATE_TAG", "END");//仅一个就是结尾了
                bundle.putInt("Level", level);
                bundle.putString("TopicId",topicId);
                bundle.putInt("Type", 1);//类型1为照片
                Intent intent = new Intent(SchoolActivityAlbumAddMainActivity.this, UploadToAliService.class);
                intent.putExtras(bundle);
                startService(intent);
                showOneButtonDialog("开始上传，请稍后查看上传结果", "确定", false, v -> {
                    finishAfterUploadStart(v);
                });
            }
        } else if (code == 10011 || code == 10010) {
            // Unlike handleErrorCode, these codes lead to logout here instead of a token refresh.
            showOneButtonDialog(ResourceUtils.getString(R.string.login_out_time), "确定", true, v -> logoutOnTokenExpired(v));
        } else if (code == 10020) {
            showOneButtonDialog(ResourceUtils.getString(R.string.login_out_other), "确定", true, v -> logoutOnAccountError(v));
        } else {
            showToast(ErrorMessages.formatErrorMessage(response.code, response.msg == null ? ResourceUtils.getString(R.string.request_error) : response.msg));
        }
    }
    private void logoutOnTokenExpired(View v) {
        hideLoading();
        BaseApp.clearUserSession();
        openActivity(LoginActivityNew.class);
        finish();
    }

    private void logoutOnAccountError(View v) {
        hideLoading();
        BaseApp.clearUserSession();
        openActivity(LoginActivityNew.class);
        finish();
    }




    /**
     * Shared error handler for all four requests: it reports the throwable to CrashReport, hides
     * the loading dialog and shows a generic toast.
     */
    public void handleRequestError(Throwable error) {
        CrashReport.postCatchedException(error);

        hideLoading();
        showToast(ResourceUtils.getString(R.string.request_error));
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_school_activity_album_add_main;
    }

    @Override
    public void initViews() {
        StatusBarUtils.setColor(this, ResourceUtils.getColor(R.color.baby_examine_list_main_color), 0);
        new FullyGridLayoutManager(this, 4, RecyclerView.VERTICAL, false);
        // Created here so the launcher exists before the grid's add button can open the picker.
        photoPickerLauncher = createPhotoPickerLauncher();
    }

    private void finishActivity(View v){
        dismissDialog();
        finish();
    }
    private void dismissCancelDialog(View v){
        dismissDialog();
    }
    private void onCancelUploadClick(View v) {
        //取消上传
        if (selectedMedia.size() > 0){
            String content="放弃上传"+selectedMedia.size()+"张照片？";
            showTwoButtonDialog(content, "确定", "取消", v1 -> {
                finishActivity(v1);
            }, v1 -> {
                dismissCancelDialog(v1);
            });
        } else {
            finish();
        }
    }
    private void startUploadConfirmed(View v){
        collectMediaAndUpload();
    }
    private void dismissSubmitDialog(View v){
        dismissDialog();
    }
    /**
     * Checks run in order: title, then visibility level, then at least one photo. A topic is not
     * required, so topicId may still be null at upload.
     */
    private void onSubmitClick(View v){
        if(StringUtils.isEmpty(edt_title_name.getText().toString())){
            showToast("请填写标题");
            return;
        }
        if(level==-1){
            showToast("请选择谁可以看");
            return;
        }
        if(selectedMedia.size()>0){
            String content="确定上传"+selectedMedia.size()+"张照片？";
            showTwoButtonDialog(content, "确定", "取消", v1 -> {
                startUploadConfirmed(v1);
            }, v1 -> {
                dismissSubmitDialog(v1);
            });
        }else{
            showToast("请选择照片");
        }
    }

    @Override
    public void onDestroy() {
        // Only the subscription stored last is cancelled here.
        if (subscription != null && !subscription.isUnsubscribed()) {
            subscription.unsubscribe();
        }
        super.onDestroy();
    }

    private void finishWithOkResult(View v) {
        dismissDialog();
        setResult(RESULT_OK);
        finish();
    }
    private void finishAfterUploadStart(View v) {
        dismissDialog();
        finish();
    }

    //初始化主题列表
    public void setTopicList(ArrayList<AlbumTopicBean> data) {
        // 将List<AlbumTopicBean>转换为List<CustomKeyValue>
        ArrayList<CustomKeyValue> objectArray = new ArrayList<>();
        // Maps value to Key and label to Name. The dialog is rebuilt on each call, and choosing an
        // item sets topicId and the label.
        for (AlbumTopicBean item : data) {
            CustomKeyValue obj = new CustomKeyValue();
            obj.Key = item.value;
            obj.Name = item.label;
            objectArray.add(obj);
        }
        topicDialog = new SingleChoiceDialog<CustomKeyValue>(this, objectArray, "请选择相册主题") {
            @Override
            public void onItemSelected(int position, CustomKeyValue item) {
                topicId = item.Key;
                tv_topic_name.setText(item.Name);
            }
        };
    }
    private void showTopicDialog(View view) {
        KeyboardUtils.hideSoftInput(this);
        // Does nothing before the topics have loaded or while the dialog is already showing.
        if (topicDialog != null && !topicDialog.isShowing()) {
            topicDialog.show();
        }
    }
    private void handleTemplateTopicResponse(getTemplateTopicResponse response) {
        int code = response.code;
        hideLoading();
        // This endpoint signals success with 0, unlike the 200 checked by the other handlers.
        if (code == 0) {
            setTopicList(response.data);
            //展开选择主题框
            ll_topic_album.setOnClickListener(v ->showTopicDialog(v));
        } else {
            handleErrorCode(code,ErrorMessages.formatErrorMessage(response.code, response.msg == null ? ResourceUtils.getString(R.string.request_error) : response.msg));
        }
    }

    private void loadTemplateTopics() {
        // Uses the class id stored under "defaultClassID".
        ApiManager.getInstance().getTemplateTopic(SPUtils.getInstance().getString("defaultClassID"))
                .subscribeOn(rx.schedulers.Schedulers.io())
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(this::handleTemplateTopicResponse
                        , this::handleRequestError);
    }
    private void onPhotoPickerResult(ActivityResult result) {
        if (result.getResultCode() == RESULT_OK) {
            Intent data = result.getData();
            // Each picker return replaces pickedMedia; a cancelled picker changes nothing.
            pickedMedia=PictureSelector.obtainSelectorList(data);
            if (pickedMedia.size()>0) {
                // Cancelling this loading dialog cancels loadImagesTask through
                // loadImagesInBackground.
                showLoading("图片处理中，请稍等",dialog->{
                    loadImagesInBackground(dialog);
                });
                ThreadUtils.execute(loadImagesTask);
            }
        }
    }
    private void loadImagesInBackground(LoadingDialog dialog) {
        // Cancels loadImagesTask through ThreadUtils; it is called when the processing dialog is
        // cancelled.
        ThreadUtils.cancel(loadImagesTask);
    }
}
