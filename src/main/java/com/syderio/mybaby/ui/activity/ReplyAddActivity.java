/*
 * Runs the feedback form: up to 400 characters of text plus either up to three compressed images
 * or one video, which are sent together by presenter.submitFeedback. Picking media goes through a
 * prompt dialog, PictureSelectorHelper and two activity-result launchers. Image results are
 * compressed on a background thread by processMediaRunnable, appended to selectedImages, and shown
 * on the UI thread. Video results replace the list outright. selectedImages is the state shared by
 * the picker, the grid adapter, preview and submit.
 */
package com.syderio.mybaby.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.syderio.mailbox.R;
import com.syderio.mybaby.app.AppConstants;
import com.syderio.mybaby.contract.SingleInputView;
import com.syderio.mybaby.ui.adapter.SelectGridImageAdapter;
import com.syderio.mybaby.ui.base.BaseActivity;
import com.syderio.mybaby.ui.presenter.FeedbackPresenter;
import com.syderio.mybaby.util.PictureUtil;
import com.syderio.mybaby.util.ThreadUtils;
import com.syderio.mybaby.util.ResourceUtils;
import com.syderio.mybaby.widget.FullyGridLayoutManager;
import com.syderio.mybaby.widget.GridSpacingItemNotBothDecoration;
import com.syderio.mybaby.widget.dialog.LoadingDialog;
import com.syderio.picselector_util.PictureSelectorUtils;
import com.syderio.picselector_util.PictureSelectorHelper;
import com.luck.picture.lib.basic.PictureSelector;
import com.luck.picture.lib.config.SelectMimeType;
import com.luck.picture.lib.entity.LocalMedia;
import com.tencent.bugly.crashreport.CrashReport;

import java.util.ArrayList;

import me.leefeng.promptlibrary.PromptButton;
import me.leefeng.promptlibrary.PromptButtonListener;

/**
 * @describe 反馈界面
 */

public class ReplyAddActivity extends BaseActivity<SingleInputView, FeedbackPresenter> implements SingleInputView {

    @BindView(R.id.editText)
    EditText editText;
    @BindView(R.id.btnSubmit)
    Button btnSubmit;
    @BindView(R.id.recycler)
    RecyclerView recyclerView;
    @BindView(R.id.recycler2)
    RecyclerView recyclerView2;
    @BindView(R.id.tv_num)
    TextView tv_num;
    @BindView(R.id.tv_03)
    TextView tv_03;

    /**
     * The media the grid shows and the submit sends; images are appended to it, and a video pick
     * replaces it.
     */
    private ArrayList<LocalMedia> selectedImages = new ArrayList<>();
    /**
     * Raw picker output waiting for compression; it is read on the background thread by
     * processMediaRunnable.
     */
    private ArrayList<LocalMedia> pendingMedia = new ArrayList<>();
    private SelectGridImageAdapter imageAdapter;

    /**
     * The counter and the trimming logic below both read this limit.
     */
    int maxTextLength = 400;

    /**
     * Held in a field so the same instance can be passed to ThreadUtils.cancel when the loading
     * dialog's callback fires.
     */
    private final Runnable processMediaRunnable = new Runnable() {
        @Override
        public void run() {

            // Compresses each pending item toward AppConstants.imageCompressKb; the callback
            // arrives off the UI thread, so widget work is posted back to it.
            PictureUtil.compressSelected(pendingMedia, AppConstants.imageCompressKb, false, new com.netease.image.library.callback.CompressCallback() {
                @Override
                public void onSuccess(ArrayList<com.netease.image.library.model.ImageItem> images) {
                    // 最后要在主线程更新UI
                    selectedImages.addAll(PictureUtil.toLocalMedia(images));
                    // The list is appended on the callback thread, and only the adapter refresh is
                    // moved to the UI thread.
                    ThreadUtils.runOnUiThread(() -> refreshImageAdapter());
                }

                private void refreshImageAdapter() {

                    if (imageAdapter != null) {
                        imageAdapter.setData(selectedImages);
                        // After images are added, the grid limit drops from its initial 999 to 3.
                        imageAdapter.setMaxSelectNum(3);
                        recyclerView.setAdapter(imageAdapter);
                    }
                    hideLoading();
                }

                @Override
                public void onFailure(ArrayList<com.netease.image.library.model.ImageItem> images, String message) {
                    // On failure selectedImages is left unchanged, so images picked earlier stay
                    // in the grid.
                    ThreadUtils.runOnUiThread(() -> {
                        hideLoading();
                        showToast("图片处理失败，请重试");
                    });
                }
            });

        }
    };

    private ActivityResultLauncher<Intent> imagePickerLauncher;

    private ActivityResultLauncher<Intent> videoPickerLauncher;


    /**
     * Called through the callback given to showLoading; it stops processMediaRunnable through
     * ThreadUtils, and the dialog argument is not used.
     */
    private void onMediaProcessed(LoadingDialog dialog) {
        ThreadUtils.cancel(processMediaRunnable);
    }

    private void onImagePicked(ActivityResult result) {
        if (result.getResultCode() == Activity.RESULT_OK) {
            Intent data = result.getData();
            // Replaces any earlier pending list; loading is shown before the background work
            // starts so the dialog can reach the cancel callback.
            pendingMedia = PictureSelector.obtainSelectorList(data);

            showLoading("图片处理中，请稍等", dialog -> {
                onMediaProcessed(dialog);
            });

            ThreadUtils.execute(processMediaRunnable);
        }

    }

    private void onVideoPicked(ActivityResult result) {
        if (result.getResultCode() == Activity.RESULT_OK) {
            Intent data = result.getData();
            // A video pick replaces the whole list, so images chosen earlier are dropped, and the
            // grid then allows a single item.
            selectedImages = PictureSelector.obtainSelectorList(data);


            if (imageAdapter != null) {
                imageAdapter.setData(selectedImages);
                imageAdapter.setMaxSelectNum(1);
                recyclerView.setAdapter(imageAdapter);
            }
        }
    }


    private void onSubmitClick(View v) {
        presenter.submitFeedback(selectedImages);
    }

    private void onImagePreview(int i, View v) {
        // The preview opens on the tapped index within selectedImages.
        PictureSelectorUtils.openPreview(this, i, selectedImages, false);
    }

    private void showAddMediaChoice() {
        // 选择
        PromptButtonListener picListener = new PromptButtonListener() {
            @Override
            public void onClick(PromptButton item) {
                openMediaSelector(0);
            }
        };
        PromptButtonListener videoListener = new PromptButtonListener() {
            @Override
            public void onClick(PromptButton item) {
                openMediaSelector(1);
            }
        };
        // The image listener passes type 0 and the video listener type 1, which is how
        // openMediaSelector chooses its branch.
        PictureUtil.getInstance().showMediaChooser(promptDialog, picListener, videoListener);
    }

    private SelectGridImageAdapter.OnAddPicClickListener addMediaListener = () -> {
        showAddMediaChoice();
    };


    /**
     * registerForActivityResult must run while the activity is being created; both launchers are
     * created in initViews.
     */
    private ActivityResultLauncher<Intent> createVideoPickerLauncher() {
        return registerForActivityResult(
                new ActivityResultContracts.StartActivityForResult(), result -> {
                    onVideoPicked(result);
                }
        );
    }


    @Override
    public EditText getEditText() {
        return editText;
    }

    @Override
    protected FeedbackPresenter createPresenter() {
        return new FeedbackPresenter(this);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_reply_add;
    }

    @Override
    public void initViews() {

        setToolbarTitle(ResourceUtils.getString(R.string.add_reply));
        setToolbarSubTitle("提交");

        setToolbarSubTitleClickListener(v -> {
            onSubmitClick(v);
        });


        FullyGridLayoutManager manager = new FullyGridLayoutManager(this,
                3, 1, false);
        recyclerView.setLayoutManager(manager);


        recyclerView.addItemDecoration(new GridSpacingItemNotBothDecoration(3,
                0, true, false));

        imageAdapter = new SelectGridImageAdapter(this, addMediaListener);
        // selectedImages is initialized when the field is declared, so the null branch only
        // matters if something sets it to null before this line.
        imageAdapter.setData(selectedImages == null ? new ArrayList<>() : selectedImages);
        // Before any pick, the limit is 999, and the image and video handlers lower it to 3 or 1.
        imageAdapter.setMaxSelectNum(999);
        recyclerView.setAdapter(imageAdapter);
        imageAdapter.setOnItemClickListener((i, v) -> {
            onImagePreview(i, v);
        });

        editText.addTextChangedListener(new TextWatcher() {
            private CharSequence previousText;

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                previousText = s; // 保存修改之前的内容
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                previousText = s;
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Adding and then subtracting 400 leaves s.length(), so 37 typed characters show
                // "37/400"; the result only matches while maxTextLength stays 400.
                int total = maxTextLength + s.length();
                tv_num.setText(total - 400 + "/400");
                // When the text grows past maxTextLength, the character just before the cursor is
                // removed; for 401 characters with the cursor at 401, delete(400, 401) brings it
                // back to 400.
                int selectionStart = editText.getSelectionStart();
                int selectionEnd = editText.getSelectionEnd();
                // 检查是否已达到最大输入值
                if (previousText.length() > maxTextLength) {
                    s.delete(selectionStart - 1, selectionEnd);
                    editText.setText(s);
                    editText.setSelection(selectionStart - 1);
                }
            }
        });
        imagePickerLauncher = createImagePickerLauncher();
        videoPickerLauncher = createVideoPickerLauncher();
    }

    public void openMediaSelector(int type) {
        // 图片
        if (type == 0) { // 上传图片
            // The image picker allows only the slots still free: with one image already chosen, 3
            // - 1 = 2 more can be picked.
            PictureSelectorHelper.getInstance().openGallery2(SelectMimeType.ofImage(),
                    2, true, false, false,
                    3 - selectedImages.size(), 0, new ArrayList<>(),
                    1001, 3, imagePickerLauncher, null);
        } else { // 上传视频

            // The video branch allows one item and passes the current selection in as the picker's
            // starting list.
            PictureSelectorHelper.getInstance().openGallery2(SelectMimeType.ofVideo(),
                    2, true, false, false,
                    1, 1, selectedImages,
                    1002, 3, videoPickerLauncher, null);
        }
    }

    private ActivityResultLauncher<Intent> createImagePickerLauncher() {
        return registerForActivityResult(
                new ActivityResultContracts.StartActivityForResult(), result -> {
                    onImagePicked(result);
                }
        );
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Tags crash reports sent while this screen is in front; it runs on every resume.
        CrashReport.setUserSceneTag(this, 160629);
    }

}
