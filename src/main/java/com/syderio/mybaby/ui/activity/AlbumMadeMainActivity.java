/*
 * Runs a paged album editor: a view pager shows one page at a time. The previous, next, save and
 * preview buttons first ask the presenter to store the photo on the current page before they act.
 * The presenter answers through a PageChangeListener with a save result code and with per-file
 * upload progress, which is written into tv_loading. The saving flag is set by the save button and
 * by EventBus message 30020, and while it is set, back and key presses need confirming in a
 * dialog. A preview screen that returns RESULT_OK closes this screen, and onDestroy drops the
 * EventBus registration made in initData.
 */
package com.syderio.mybaby.ui.activity;

import android.content.Intent;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;

import butterknife.BindView;

import com.syderio.mailbox.R;
import com.syderio.mybaby.model.bean.MessageEvent;
import com.syderio.mybaby.contract.PageChangeListener;
import com.syderio.mybaby.contract.SwipePagerViews;
import com.syderio.mybaby.ui.base.BaseActivity;
import com.syderio.mybaby.ui.presenter.AlbumMadePagePresenter;
import com.syderio.mybaby.widget.statusbar.StatusBarUtils;
import com.syderio.mybaby.widget.viewpager.viewpager.SViewPager;
import com.lxj.xpopup.widget.LoadingView;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class AlbumMadeMainActivity extends BaseActivity<SwipePagerViews, AlbumMadePagePresenter> implements SwipePagerViews {
    /**
     * Each navigation handler keeps the pager's current item equal to currentPage.
     */
    @BindView(R.id.viewPager)
    SViewPager viewPager;
    @BindView(R.id.tv_album_name)
    TextView tv_album_name;
    @BindView(R.id.ll_back)
    LinearLayout ll_back;
    @BindView(R.id.tv_page)
    TextView tv_page;
    @BindView(R.id.tv_preview)
    TextView tv_preview;
    @BindView(R.id.tv_save)
    TextView tv_save;
    @BindView(R.id.iv_last)
    ImageView iv_last;
    @BindView(R.id.iv_next)
    ImageView iv_next;
    @BindView(R.id.loading)
    LoadingView loading;
    @BindView(R.id.tv_loading)
    TextView tv_loading;
    @BindView(R.id.ll_bottom)
    LinearLayout ll_bottom;
    /**
     * Zero-based index of the page being edited. Only the previous and next handlers change it,
     * one step at a time, after checking it against 0 and getPageCount() - 1.
     */
    private int currentPage = 0;
    /**
     * True while the upload views are shown. The save button sets it, and so does message 30020
     * with a non-zero status. A -1 save result, the no-photo save path and message 30020 with
     * status 0 clear it.
     */
    private boolean saving = false;
    /**
     * Read from the intent in initData. It goes both to the preview screen and to loadPages, while
     * timeTask goes only to loadPages.
     */
    private String albumId;
    private String timeTask;
    /**
     * Registered in initData and launched only by onPreviewClicked; its result goes to
     * onFinishResult.
     */
    private ActivityResultLauncher<Intent> previewLauncher;

    private void onPreviewCancelled(View view) {
        dismissDialog();
    }

    private void onBackClicked(View v) {
        // Sends the header back button through the overridden onBackPressed, so it gets the same
        // pending-photo and saving checks as the system back key.
        onBackPressed();
    }

    /**
     * Runs the base back handling for the back key, or passes other keys on to the base handler,
     * so the key has its default effect only after the user confirms.
     */
    private void onKeyExitConfirmed(int i, KeyEvent keyEvent, View view) {
        // The dialog is dismissed before the screen is left, so it does not stay attached to a
        // finishing activity.
        dismissDialog();
        if (i == KeyEvent.KEYCODE_BACK) {
            // Calls super rather than this.onBackPressed, because the override would show the exit
            // dialog again while a photo is still pending.
            super.onBackPressed();
        } else {
            // Other keys go straight to the base handler; calling this class's onKeyDown would
            // reopen the dialog, because saving is still true.
            super.onKeyDown(i, keyEvent);
        }
    }

    /**
     * Page indicator text
     */
    @Override
    public TextView getTextView() {
        // The navigation handlers write presenter.getPageIndex(currentPage) into this same view
        // after every page change.
        return tv_page;
    }

    /**
     * Preview button: saves the current page if needed, then opens the preview
     */
    private void onPreviewClicked(View v) {
        // With a photo on the page, the photo is stored first and the preview decision waits for
        // the callback. Without one, the decision is made at once.
        if (presenter.hasPhotoAt(currentPage)) {
            presenter.setPhotoAt(currentPage, new PageChangeListener() {

                /**
                 * Called with the save result
                 */
                @Override
                public void onSaveResult(int result) {
                    // The preview opens whenever every page has an image, whatever the result
                    // code. Otherwise the dialog appears only for -1, so any other code leaves the
                    // screen as it is.
                    if (presenter.allPagesHaveImages()) {
                        Intent intent2 = new Intent(AlbumMadeMainActivity.this, AlbumMadePreviewMainActivity.class);
                        intent2.putExtra("albumId", albumId);
                        previewLauncher.launch(intent2);
                    } else {
                        if (result == -1) //保存失败
                        {
                            showOneButtonDialog("相册尚未完成编辑，无法预览，请先完成相册编辑。", "确定", true, view -> onDialogCancel(view));
                        }
                    }

                }
                /**
                 * Upload progress
                 * @param remainingCount files still waiting for upload
                 * @param appendProgress progress of the current file
                 */
                @Override
                public void onUploadProgress(int remainingCount, int appendProgress) {
                    // For example, 3 files left with the current file at 40% puts both numbers
                    // into the loading text.
                    tv_loading.setText("还剩下" + remainingCount + "个文件待上传,当前文件进度：" + appendProgress + "%");
                }
            });
        } else {
            // No photo needs storing, so the all-pages check runs straight away.
            if (presenter.allPagesHaveImages()) {
                Intent intent = new Intent(this, AlbumMadePreviewMainActivity.class);
                intent.putExtra("albumId", albumId);
                previewLauncher.launch(intent);
            } else {
                showOneButtonDialog("相册尚未完成编辑，无法预览，请先完成相册编辑。", "确定", true, view -> onPreviewCancelled(view));
            }
        }
    }

    /**
     * Cancel click
     */
    private void onDialogCancel(View view) {
        // Closes the dialog that onPreviewClicked shows after a failed save.
        dismissDialog();
    }

    /**
     * Previous button
     */
    private void onPrevPageClicked(View view) {
        // Index 0 is the lower bound; the toast keeps currentPage from going to -1.
        if (currentPage == 0) {
            Toast.makeText(this, "已是第一张", Toast.LENGTH_SHORT).show();
            return;
        } else {
            if (presenter.hasPhotoAt(currentPage)) {
                // The move waits for the save. Only result 0 goes back a page, so after a failure
                // the user stays on the page that was not stored.
                presenter.setPhotoAt(currentPage, new PageChangeListener() {
                    @Override
                    public void onSaveResult(int result)
                    {
                        if (result == 0) {
                            // Decrement, smooth scroll, then refresh the indicator. These three
                            // steps must stay together so the pager and the indicator both match
                            // currentPage.
                            currentPage--;
                            viewPager.setCurrentItem(currentPage, true);
                            tv_page.setText(presenter.getPageIndex(currentPage));
                        } else {
                            if (result == -1) //保存失败
                            {
                                showToast("照片保存失败，请重试");
                            }
                        }
                    }

                    /**
                     * Upload progress
                     * @param remainingCount files still waiting for upload
                     * @param appendProgress progress of the current file
                     */
                    @Override
                    public void onUploadProgress(int remainingCount, int appendProgress) {
                        tv_loading.setText("还剩下" + remainingCount + "个文件待上传/n当前文件进度：" + appendProgress + "%");
                    }
                });
            } else {
                // Nothing to store on this page, so the move happens at once.
                currentPage--;
                viewPager.setCurrentItem(currentPage, true);
                tv_page.setText(presenter.getPageIndex(currentPage));
            }

        }
    }

    /**
     * Next page
     */
    private void onNextPageClicked(View view) {
        // The last index is getPageCount() - 1; with 10 pages, index 9 shows the toast. With 0
        // pages the bound is -1, so this check does not stop the move.
        if (currentPage == presenter.getPageCount() - 1) {
            Toast.makeText(this, "已是最后一张", Toast.LENGTH_SHORT).show();
            return;
        } else {
            if (presenter.hasPhotoAt(currentPage)) {
                presenter.setPhotoAt(currentPage, new PageChangeListener() {
                    @Override
                    public void onSaveResult(int result)
                    {
                        // Only result 0 moves forward a page; -1 shows a toast and the index stays
                        // the same.
                        if (result == 0) {
                            currentPage++;
                            viewPager.setCurrentItem(currentPage, true);
                            tv_page.setText(presenter.getPageIndex(currentPage));
                        } else {
                            if (result == -1) //保存失败
                            {
                                showToast("照片保存失败，请重试");
                            }
                        }
                    }

                    /**
                     * 上传进度
                     * @param remainingCount 待上传的文件数
                     * @param appendProgress 当前文件进度
                     */
                    @Override
                    public void onUploadProgress(int remainingCount, int appendProgress) {
                        tv_loading.setText("还剩下" + remainingCount + "个文件待上传/n当前文件进度：" + appendProgress + "%");
                    }
                });
            } else {
                // Nothing to store on this page, so the move happens at once.
                currentPage++;
                viewPager.setCurrentItem(currentPage, true);
                tv_page.setText(presenter.getPageIndex(currentPage));
            }
        }
    }

    /**
     * Save click
     */
    private void onSaveClicked(View view) {
        // Only this branch shows the loading views and sets saving. In this file they are hidden
        // again only on a -1 result here or by message 30020 with status 0.
        if (presenter.hasPhotoAt(currentPage)) {
            loading.setVisibility(View.VISIBLE);
            ll_bottom.setVisibility(View.GONE);
            tv_loading.setVisibility(View.VISIBLE);
            saving = true;
            presenter.setPhotoAt(currentPage, new PageChangeListener() {
                @Override
                public void onSaveResult(int result)
                {
                    // On failure the bottom bar comes back, the progress views are hidden and
                    // saving is cleared, so back no longer asks for confirmation.
                    if (result == -1) {
                        loading.setVisibility(View.GONE);
                        ll_bottom.setVisibility(View.VISIBLE);
                        tv_loading.setVisibility(View.GONE);
                        saving = false;
                        showToast("照片保存失败，请重试");
                    }
                }

                @Override
                public void onUploadProgress(int remainingCount, int appendProgress) {
                    tv_loading.setText("还剩下" + remainingCount + "个文件待上传,当前文件进度：" + appendProgress + "%");
                }
            });
        } else {
            // The page has no photo waiting to upload, so the views are reset and the success
            // toast is shown straight away.
            loading.setVisibility(View.GONE);
            ll_bottom.setVisibility(View.VISIBLE);
            tv_loading.setVisibility(View.GONE);
            saving = false;
            showToast("保存成功");
        }
    }

    /**
     * Shows or hides the upload progress when event 30020 arrives
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(MessageEvent event) {
        // Only message 30020 is handled. Status 0 hides the progress views and clears saving; any
        // other status shows them and sets saving.
        if (event.getMessage() == 30020) {
            if (event.getConfirmStatus() == 0) {
                loading.setVisibility(View.GONE);
                ll_bottom.setVisibility(View.VISIBLE);
                tv_loading.setVisibility(View.GONE);
                saving = false;
            } else {
                loading.setVisibility(View.VISIBLE);
                ll_bottom.setVisibility(View.GONE);
                tv_loading.setVisibility(View.VISIBLE);
                saving = true;
            }
        }
    }

    /**
     * Launcher for the preview screen
     */
    private ActivityResultLauncher<Intent> registerFinishLauncher() {
        // androidx requires registerForActivityResult to run before the activity reaches STARTED,
        // which is why it is called from initData.
        return registerForActivityResult(new ActivityResultContracts.StartActivityForResult(), result -> onFinishResult(result));
    }

    /**
     * Closes this screen when the preview returns OK
     */
    private void onFinishResult(ActivityResult result) {
        int resultCode = result.getResultCode();
        // Any other code, including a cancel, keeps this screen open for more editing.
        if (resultCode == RESULT_OK) {
            finish();
        }
    }

    @Override
    protected AlbumMadePagePresenter createPresenter() {
        // The presenter gets this activity as its SwipePagerViews.
        return new AlbumMadePagePresenter(this);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_album_made_main;
    }

    @Override
    public SViewPager getSViewPager() {
        return viewPager;
    }

    /**
     * Previous page button
     */
    @Override
    public ImageView getImageView1() {
        return iv_last;
    }

    /**
     * Next page button
     */
    @Override
    public ImageView getImageView2() {
        return iv_next;
    }

    @Override
    public void onBackPressed() {
        // The screen closes directly only when no save is running and the current page has no
        // photo. A photo on the page brings up the warning dialog even when nothing is uploading.
        if (!saving && !presenter.hasPhotoAt(currentPage)) //If the picture is being saved, we cannot exit the interface easily
        {
            super.onBackPressed();
            return;
        }
        // Confirm leaves through onExitConfirmed, and cancel only closes the dialog.
        showTwoButtonDialog("照片保存中，退出将会丢失数据，确认退出吗？", "确认", "取消", view -> onExitConfirmed(view), view -> onExitCancelled(view));
    }

    /**
     * Confirm quit
     */
    private void onExitConfirmed(View view) {
        dismissDialog();
        // Calls super so the check in the override is skipped and the dialog does not open again.
        super.onBackPressed();
    }

    /**
     * Cancel exit
     */
    private void onExitCancelled(View view) {
        dismissDialog();
    }

    @Override
    public void requestAlbumData() {
        // Uses the albumId and timeTask that initData reads from the intent; either is null when
        // its extra is absent.
        presenter.loadPages(true, albumId, timeTask);
    }

    @Override
    public void bindListeners() {
        // ll_back is wired separately, in initData.
        tv_preview.setOnClickListener(view -> onPreviewClicked(view));
        iv_last.setOnClickListener(view -> onPrevPageClicked(view));
        iv_next.setOnClickListener(view -> onNextPageClicked(view));
        tv_save.setOnClickListener(view -> onSaveClicked(view));
    }

    @Override
    public void initData() {
        StatusBarUtils.applyStatusBar(this, null);
        albumId = getIntent().getStringExtra("albumId"); //Album ID
        timeTask = getIntent().getStringExtra("timeTask");
        ll_back.setOnClickListener(view -> onBackClicked(view));
        previewLauncher = registerFinishLauncher();
        // EventBus throws when the same subscriber is registered twice, so the registration is
        // checked first.
        if (!EventBus.getDefault().isRegistered(this)) //Event bus registration
        {
            EventBus.getDefault().register(this);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Matches the registration in initData, so this activity gets no events after it is
        // destroyed.
        if (EventBus.getDefault().isRegistered(this)) //Event bus unregistration
            EventBus.getDefault().unregister(this);
    }

    @Override
    public boolean onKeyDown(int i, KeyEvent keyEvent) {
        // While saving, every key press, not only back, opens the exit dialog. Returning false
        // reports the key as not handled.
        if (saving) //Control confirmation box shows
        {
            showTwoButtonDialog("照片保存中，退出将会丢失数据，确认退出吗？", "确认", "取消", view -> onKeyExitConfirmed(i, keyEvent, view), view -> onKeyExitCancelled(view));
            return false;
        } else {
            return super.onKeyDown(i, keyEvent);
        }
    }

    /**
     * Cancel exit
     */
    private void onKeyExitCancelled(View view) {
        dismissDialog(); //Hide dialog box
    }

}
