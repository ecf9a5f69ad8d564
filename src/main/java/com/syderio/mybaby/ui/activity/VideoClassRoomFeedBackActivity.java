package com.syderio.mybaby.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.syderio.mailbox.R;
import com.syderio.mybaby.app.AppConstants;
import com.syderio.mybaby.model.bean.MessageEventUploadProgress;
import com.syderio.mybaby.contract.EditTextTitleViews;
import com.syderio.mybaby.ui.adapter.SelectGridImageAdapter;
import com.syderio.mybaby.ui.base.BaseActivity;
import com.syderio.mybaby.ui.presenter.FeedbackPresenter2;
import com.syderio.mybaby.util.CommonUtils;
import com.syderio.mybaby.util.PictureUtil;
import com.syderio.mybaby.util.ResourceUtils;
import com.syderio.mybaby.util.ThreadUtils;
import com.syderio.mybaby.widget.FullyGridLayoutManager;
import com.syderio.mybaby.widget.GridSpacingItemNotBothDecoration;
import com.syderio.mybaby.widget.dialog.LoadingDialog;
import com.syderio.picselector_util.PictureSelectorHelper;
import com.syderio.picselector_util.PictureSelectorUtils;
import com.luck.picture.lib.basic.PictureSelector;
import com.luck.picture.lib.config.SelectMimeType;
import com.luck.picture.lib.entity.LocalMedia;

import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Feedback form for one camera. cameraId and cameraName come from the intent, at most one image
 * can be attached, and submit results arrive as EventBus events.
 */
public class VideoClassRoomFeedBackActivity extends BaseActivity<EditTextTitleViews, FeedbackPresenter2> implements EditTextTitleViews {
    @BindView(R.id.edt_name)
    EditText edt_name;
    @BindView(R.id.tv_type)
    TextView tv_type;
    @BindView(R.id.edt_instructions)
    EditText edt_instructions;
    @BindView(R.id.btnSubmit)
    Button btnSubmit;
    @BindView(R.id.recycler)
    RecyclerView recyclerView;

    private ActivityResultLauncher<Intent> pickerLauncher;
    /**
     * Starts empty and is replaced wholesale by the picker result and again by the compressed
     * list. The adapter shows a new list only after applyResult hands it over.
     */
    private ArrayList<LocalMedia> selectedMedia = new ArrayList<>();
    private SelectGridImageAdapter imageAdapter;
    private String cameraId;
    private String cameraName;

    @Override
    public TextView getTextView() {
        return tv_type;
    }

    @Override
    public EditText getEditText() {
        return edt_instructions;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_video_class_room_feed_back;
    }

    @Override
    protected FeedbackPresenter2 createPresenter() {
        return new FeedbackPresenter2(this);
    }

    @Override
    public void initListeners() {
        btnSubmit.setOnClickListener(view -> onSubmitClick(view));
    }

    private void onSubmitClick(View view) {
        presenter.submitFeedback(cameraId, cameraName, selectedMedia);
    }

    @Override
    public void initViews() {
        cameraId = getIntent().getStringExtra("cameraId");
        cameraName = getIntent().getStringExtra("cameraName");
        edt_name.setText(cameraName);

        setToolbarTitle(ResourceUtils.getString(R.string.play_feedback));

        setToolbarSubTitle("反馈记录");
        setToolbarSubTitleClickListener(view -> openRecordList(view));

        // Three columns. The maximum of one image is set here and set again after compression in
        // applyResult.
        FullyGridLayoutManager manager = new FullyGridLayoutManager(this, 3, GridLayoutManager.VERTICAL, false);
        recyclerView.setLayoutManager(manager);
        recyclerView.addItemDecoration(new GridSpacingItemNotBothDecoration(2, 10, true, false));
        imageAdapter = new SelectGridImageAdapter(this, this.itemAddListener);
        imageAdapter.setData(selectedMedia == null ? new ArrayList<>() : selectedMedia);
        imageAdapter.setMaxSelectNum(1);
        recyclerView.setAdapter(imageAdapter);

        imageAdapter.setOnItemClickListener((position, v) -> onItemPreview(position, v));

        // Registration is guarded because EventBus throws when the same subscriber registers
        // twice.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }

        presenter.loadContentTypes();

        // registerForActivityResult must run before the activity reaches STARTED, so this belongs
        // in setup and cannot move into a click handler.
        pickerLauncher = registerPicker();
    }

    private void openRecordList(View v) {
        openActivity(VideoClassRoomFeedBackRecordMainActivity.class);
    }

    private ActivityResultLauncher<Intent> registerPicker() {
        return registerForActivityResult(
                new ActivityResultContracts.StartActivityForResult(),
                result -> onPickResult(result)
        );
    }

    /**
     * Field initializers run during construction, so this is set before initViews passes it to the
     * adapter, even though it is declared further down.
     */
    private final SelectGridImageAdapter.OnAddPicClickListener itemAddListener = this::openImagePicker;

    private void onPickResult(ActivityResult result) {
        // Handle image selection result
        if (result.getResultCode() == Activity.RESULT_OK) {
            // From here until compression finishes, selectedMedia holds the raw picker list while
            // the adapter still shows the previous one.
            selectedMedia = PictureSelector.obtainSelectorList(result.getData());
            showLoading("图片处理中，请稍等", dialog -> processPickedMedia(dialog));
            ThreadUtils.execute(loadImagesTask);
        }
    }

    private void processPickedMedia(LoadingDialog dialog) {
        // Drop the pending image task
        ThreadUtils.cancel(loadImagesTask);
    }

    /**
     * Runs through ThreadUtils.execute off the main thread. The compressed list replaces
     * selectedMedia in the callback, and all view work is posted back to the main thread.
     */
    private final Runnable loadImagesTask = new Runnable() {
        @Override
        public void run() {
            PictureUtil.compressSelected(selectedMedia, AppConstants.imageCompressKb, false, new com.netease.image.library.callback.CompressCallback() {
                @Override
                public void onSuccess(ArrayList<com.netease.image.library.model.ImageItem> list) {
                    selectedMedia = PictureUtil.toLocalMedia(list);
                    ThreadUtils.runOnUiThread(() -> applyResult());
                }

                @Override
                public void onFailure(ArrayList<com.netease.image.library.model.ImageItem> images, String message) {
                    ThreadUtils.runOnUiThread(() -> {
                        applyResult();
                        showToast("图片处理失败，请重试");
                    });
                }

                private void applyResult() {
                    // Calling setAdapter again makes the grid rebind to the new list. hideLoading
                    // runs whether or not the adapter exists.
                    if (imageAdapter != null) {
                        imageAdapter.setData(selectedMedia);
                        imageAdapter.setMaxSelectNum(1);
                        recyclerView.setAdapter(imageAdapter);
                    }
                    hideLoading();
                }
            });
        }
    };

    public void openImagePicker() {
        CommonUtils.resetDownloadSettings();
        PictureSelectorHelper.getInstance().openGallery2(
                SelectMimeType.ofImage(),
                1,
                true,
                false,
                false,
                1,
                0,
                selectedMedia,
                1001,
                3,
                pickerLauncher,
                null
        );

    }

    private void onItemPreview(int position, View view) {
        // Preview the tapped image
        PictureSelectorUtils.openPreview(this, position, selectedMedia, false);
    }

    @Override
    protected void onDestroy() {
        // Unregistering is guarded to match the guarded register in initViews, and it happens
        // before super.onDestroy.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }

        super.onDestroy();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(MessageEventUploadProgress event) {
        // 30013 opens the success dialog and 30014 shows the failure toast; any other type is
        // ignored. On success the loading indicator stays up until one of the dialog buttons hides
        // it.
        switch (event.getMessageType()) {
            case 30013:
                showTwoButtonDialog("提交成功", "查看", "返回", this::onViewRecords, this::onBackToList);
                break;
            case 30014:
                hideLoading();
                showToast("提交失败，请重试");
        }

    }

    private void onViewRecords(View view) {
        hideLoading();
        dismissDialog();
        openActivity(VideoClassRoomFeedBackRecordMainActivity.class);
        // This form finishes after the record list opens, so going back from the records does not
        // return to the submitted form.
        finish();
    }

    private void onBackToList(View view) {
        hideLoading();
        dismissDialog();
        finish();
    }
}
