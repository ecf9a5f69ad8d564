/*
 * Form for applying to have medicine given. The user enters symptoms, medicine name and
 * instructions, attaches up to four compressed photos and draws a signature. The presenter then
 * submits the photo list and signature path and reads the text fields through the ThreeFieldForm
 * accessors. Photos pass from the picker launcher into pickedMedias, are compressed on a worker
 * thread by compressTask, and are appended to selectedMedias for the grid adapter while a loading
 * dialog covers the work. The signature is saved as a JPEG on a background thread and its path is
 * kept in signPath. Submission results arrive as EventBus events on the main thread, so the
 * activity registers in initData and unregisters in onDestroy.
 */
package com.syderio.mybaby.ui.activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.blankj.utilcode.util.FileUtils;
import com.blankj.utilcode.util.StringUtils;
import com.syderio.mailbox.R;
import com.syderio.mybaby.app.AppConstants;
import com.syderio.mybaby.contract.ThreeFieldForm;
import com.syderio.mybaby.model.bean.MessageEventUploadProgress;
import com.syderio.mybaby.ui.adapter.SelectGridImageAdapter;
import com.syderio.mybaby.ui.base.BaseActivity;
import com.syderio.mybaby.ui.presenter.AddMedicinePresenter;
import com.syderio.mybaby.util.CommonUtils;
import com.syderio.mybaby.util.GlideUtils;
import com.syderio.mybaby.util.PictureUtil;
import com.syderio.mybaby.util.ResourceUtils;
import com.syderio.mybaby.util.StorageUtils;
import com.syderio.mybaby.util.ThreadUtils;
import com.syderio.mybaby.widget.FullyGridLayoutManager;
import com.syderio.mybaby.widget.GridSpacingItemNotBothDecoration;
import com.syderio.mybaby.widget.SignatureDialog;
import com.syderio.mybaby.widget.dialog.LoadingDialog;
import com.syderio.picselector_util.PictureSelectorHelper;
import com.syderio.picselector_util.PictureSelectorUtils;
import com.luck.picture.lib.basic.PictureSelector;
import com.luck.picture.lib.config.SelectMimeType;
import com.luck.picture.lib.entity.LocalMedia;
import com.tencent.bugly.crashreport.CrashReport;

import java.io.File;
import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class MedicineFeedApplyActivity extends BaseActivity<ThreeFieldForm, AddMedicinePresenter> implements ThreeFieldForm {

    @BindView(R.id.btnSubmit)
    Button btnSubmit;
    @BindView(R.id.editTextInstructions)
    EditText editTextInstructions;
    @BindView(R.id.editTextMedicineName)
    EditText editTextMedicineName;
    @BindView(R.id.editTextSymptoms)
    EditText editTextSymptoms;
    //签字
    @BindView(R.id.tv_mark)
    TextView tv_mark;
    @BindView(R.id.iv_mark)
    ImageView iv_mark;
    @BindView(R.id.rl_mark)
    RelativeLayout rl_mark;
    @BindView(R.id.iv_close)
    ImageView iv_close;


    /**
     * Built once in initSignDialog; the builder holds the drawn strokes and is cleared on every
     * dismiss.
     */
    private SignatureDialog signDialog;
    private SignatureDialog.Builder signDialogBuilder;
    //签名的路径
    private String signPath;

    /**
     * Does nothing before initSignDialog has run or while the dialog is already open.
     */
    private void showSignDialog(View view) {
        if (signDialog != null && !signDialog.isShowing()) {
            signDialog.show();
        }
    }

    /**
     * Previews the saved signature by wrapping its path in a one-item list opened at index 0.
     */
    private void previewSign(View view) {
        ArrayList<LocalMedia> selectList = new ArrayList<>();
        LocalMedia media = new LocalMedia();
        media.setPath(signPath);
        media.setRealPath(signPath);
        selectList.add(media);
        PictureSelectorUtils.openPreview(this, 0, selectList, false);
    }

    /**
     * Deletes the saved file, forgets its path and swaps back to the sign prompt; the views are
     * reset even when there was no signature.
     */
    private void clearSign(View view) {
        if (!StringUtils.isEmpty(signPath)) {
            FileUtils.delete(signPath);
            signPath = null;
        }
        rl_mark.setVisibility(View.GONE);
        tv_mark.setVisibility(View.VISIBLE);
    }

    @Override
    protected AddMedicinePresenter createPresenter() {
        return new AddMedicinePresenter(this);
    }

    @BindView(R.id.recycler)
    RecyclerView recyclerView;

    private SelectGridImageAdapter imageAdapter;
    private ActivityResultLauncher<Intent> imagePickerLauncher;
    /**
     * Compressed images shown in the grid and passed to the presenter; each successful compression
     * batch is added to it.
     */
    private ArrayList<LocalMedia> selectedMedias = new ArrayList<>();

    /**
     * Raw picker result for the batch in progress, replaced on each pick and read by compressTask.
     */
    private ArrayList<LocalMedia> pickedMedias = new ArrayList<>();
    /**
     * Held in a single field so the loading dialog's callback can pass this same Runnable to
     * ThreadUtils.cancel.
     */
    private final Runnable compressTask = new Runnable() {
        @Override
        public void run() {
            PictureUtil.compressSelected(pickedMedias, AppConstants.PICTURE_COMPRESS_SIZE, false, new com.netease.image.library.callback.CompressCallback() {
                @Override
                public void onSuccess(ArrayList<com.netease.image.library.model.ImageItem> imageItems) {
                    ArrayList<LocalMedia> compressItems = PictureUtil.toLocalMedia(imageItems);
                    // Appends instead of replacing, so picking 2 photos after 2 earlier ones
                    // leaves 4 in the grid.
                    selectedMedias.addAll(compressItems);
                    // The compression callback is not assumed to run on the main thread, so
                    // adapter and dialog updates are posted to it.
                    ThreadUtils.runOnUiThread(() -> refreshImages());
                }

                @Override
                public void onFailure(ArrayList<com.netease.image.library.model.ImageItem> imageItems, String errMsg) {
                    // On failure the picked batch is not added; only the loading dialog is closed.
                    ThreadUtils.runOnUiThread(() -> hideLoading());
                }

                private void refreshImages() {
                    if (imageAdapter != null) {
                        imageAdapter.setData(selectedMedias);
                        // The cap becomes 4 after the first compressed batch, down from the 999
                        // set in initData.
                        imageAdapter.setMaxSelectNum(4);
                        recyclerView.setAdapter(imageAdapter);

                    }
                    // Closing the loading dialog here is the only close on success; onFailure
                    // closes it on failure.
                    hideLoading();
                }
            });
        }
    };

    /**
     * Must run before showSignDialog, onSignConfirm or the other sign callbacks, since they all
     * use signDialog and signDialogBuilder.
     */
    public void initSignDialog() {
        signDialogBuilder = new SignatureDialog.Builder(this);
        signDialog = signDialogBuilder.create(this::onSignConfirm, this::onSignCancel,this::onSignClear);
        signDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                // Clearing the builder on dismiss means a reopened dialog starts blank, however it
                // was closed.
                signDialogBuilder.clear();
            }
        });
    }

    @Override
    public void initListeners() {
        btnSubmit.setOnClickListener(this::submitApply);
        tv_mark.setOnClickListener(this::showSignDialog);
        iv_mark.setOnClickListener(this::previewSign);
        iv_close.setOnClickListener(this::clearSign);
    }

    private void onSignCancel(View view) {
        signDialog.dismiss();
    }

    private void onSignClear(View view) {
        signDialogBuilder.clear();
    }


    /**
     * The text fields are not passed here; the presenter reads them through the accessor methods.
     */
    private void submitApply(View view) {
        presenter.submit(selectedMedias, signPath);
    }

    private void showSignImage() {
        rl_mark.setVisibility(View.VISIBLE);
        tv_mark.setVisibility(View.GONE);
        //加载签名
        GlideUtils.getInstance().loadImageWithOptions(MedicineFeedApplyActivity.this, new File(signPath), 2, 5, iv_mark, R.drawable.medicine_feed_apply_res);
    }

    //创建新的签名
    private void createSignFile() {
        // The current time in milliseconds becomes part of the name, so each saved signature gets
        // its own file in the image directory.
        signPath = StorageUtils.getImageDir() + System.currentTimeMillis() + "_my_sign_medicine.jpg";
        // Runs on the worker thread started by onSignConfirm, which keeps the file write off the
        // UI thread.
        StorageUtils.saveBitmap(signDialogBuilder.getSignBitmap(), signPath);

        // The dialog and image view are touched only after the file is written, and only on the UI
        // thread.
        runOnUiThread(() -> {
            signDialog.dismiss();
            showSignImage();
        });
    }

    /**
     * Any earlier signature file is deleted first, whether or not the new drawing is accepted.
     */
    private void onSignConfirm(View view) {
        if (!StringUtils.isEmpty(signPath)) {
            File oringinFile = new File(signPath);
            if (oringinFile.exists()) {
                oringinFile.delete();
            }
        }
        // A null bitmap from the builder is treated as an empty signature.
        if (signDialogBuilder.getSignBitmap() == null) {
            signDialog.dismiss();
            showToast("签名不能为空");
        } else {
            //添加新签名
            new Thread(this::createSignFile).start();
        }

    }

    private void goToRecord(View view) {
        openActivity(MedicineFeedRecordActivity.class);
    }

    @Override
    public void initData() {
        setToolbarTitle(ResourceUtils.getString(R.string.main_09));
        setRightIcon(R.drawable.appointment_add_main_res_2);
        setToolbarRightAction(true, this::goToRecord);

        // Three-column vertical grid for the selected images.
        FullyGridLayoutManager manager = new FullyGridLayoutManager(this, 3, RecyclerView.VERTICAL, false);
        recyclerView.setLayoutManager(manager);
        recyclerView.addItemDecoration(new GridSpacingItemNotBothDecoration(3, 0, true, false));
        imageAdapter = new SelectGridImageAdapter(this, onAddPicClickListener);
        imageAdapter.setData(selectedMedias == null ? new ArrayList<>() : selectedMedias);
        imageAdapter.setMaxSelectNum(999);
        recyclerView.setAdapter(imageAdapter);
        imageAdapter.setOnItemClickListener(this::onPictureClick);

        initSignDialog();
        // EventBus throws when the same subscriber registers twice, hence the check.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        // registerForActivityResult must be called before the activity is started, so this
        // launcher has to be created during setup, before openPicker can run.
        imagePickerLauncher = createImagePickerLauncher();
    }

    @Override
    public EditText getInstructionsInput() {
        return editTextInstructions;
    }

    private final SelectGridImageAdapter.OnAddPicClickListener onAddPicClickListener = this::openPicker;

    /**
     * Allows at most 4 minus the photos already held; for example, 1 held gives a limit of 3.
     */
    public void openPicker() {
        CommonUtils.resetDownloadSettings();
        // 进入相册
        PictureSelectorHelper.getInstance()
                .openGallery2(SelectMimeType.ofImage(),
                        2,
                        true,
                        false,
                        false,
                        4 - selectedMedias.size(),
                        0,
                        new ArrayList<>(),
                        1001,
                        3,
                        imagePickerLauncher,
                        null);
    }

    private ActivityResultLauncher<Intent> createImagePickerLauncher() {
        return registerForActivityResult(new ActivityResultContracts.StartActivityForResult(),
                this::onPickResult);
    }

    /**
     * A cancelled pick leaves both lists untouched.
     */
    private void onPickResult(ActivityResult result) {
        if (result.getResultCode() == RESULT_OK) {
            pickedMedias = PictureSelector.obtainSelectorList(result.getData());
            // The loading dialog's callback passes compressTask to ThreadUtils.cancel.
            showLoading("图片处理中，请稍等", this::onCompressDone);
            ThreadUtils.execute(compressTask);
        }
    }

    private void onCompressDone(LoadingDialog loadingDialog) {
        ThreadUtils.cancel(compressTask);
    }

    @Override
    protected void onDestroy() {
        // Unregistering before super.onDestroy keeps upload events from reaching a destroyed
        // activity.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
        super.onDestroy();
    }


    private void onPictureClick(int position, View v) {

        PictureSelectorUtils.openPreview(this, position, selectedMedias, false);
    }

    @Override
    public EditText getSymptomInput() {
        return editTextSymptoms;
    }

    @Override
    public EditText getDrugNameInput() {
        return editTextMedicineName;
    }

    /**
     * 提交申请后Event事件
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(MessageEventUploadProgress messageEventUploadProgress) {
        // Only 30011 and 30012 are handled, as success and failure; any other message type is
        // ignored.
        switch (messageEventUploadProgress.getMessageType()) {
            //申请成功
            case 30011:
                // The loading dialog stays up behind the success dialog until its button is
                // pressed.
                showOneButtonDialog("提交成功", "查看", false, this::onSubmitSuccess);
                break;
            //申请失败
            case 30012:
                hideLoading();
                showToast("提交失败，请重试");
                break;
        }
    }

    /**
     * Opens the record list and finishes, so pressing back does not return to the submitted form.
     */
    private void onSubmitSuccess(View view) {
        hideLoading();
        dismissOneButtonDialog();
        openActivity(MedicineFeedRecordActivity.class);
        finish();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_medicine_feed_apply;
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Tags crash reports raised while this screen is in front with a fixed Bugly scene id.
        CrashReport.setUserSceneTag(this, 160629);

    }
}
