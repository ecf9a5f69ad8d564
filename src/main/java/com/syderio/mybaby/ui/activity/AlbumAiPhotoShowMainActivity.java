/*
 * Shows the photos chosen so far in a four-column grid and lets the user add more, either from the
 * online album screen or from the local gallery, or delete them, up to totalCount. The intent
 * extras seed selectedPhotos, localMediaList, onlinePhotos and totalCount, and mediaList holds
 * what the grid shows. After each change, selectedPhotos is rebuilt from mediaList, a
 * MessageEventAlbumAi with code 30024 is posted on EventBus, and the toolbar count is updated.
 * Local picks arrive through pictureLauncher and are compressed by processTask on a worker thread.
 * Online picks arrive through onlineLauncher and OnlinePhotoContract.
 */
package com.syderio.mybaby.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContract;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.syderio.mybaby.R;
import com.syderio.mybaby.app.AppConstants;
import com.syderio.mybaby.app.base.BaseApp;
import com.syderio.mybaby.download.UploadRequests;
import com.syderio.mybaby.model.bean.AlbumMadePersonalPhoto;
import com.syderio.mybaby.model.bean.MessageEventAlbumAi;
import com.syderio.mybaby.ui.adapter.SelectGridImageAdapter;
import com.syderio.mybaby.ui.base.BaseActivity;
import com.syderio.mybaby.ui.base.BasePresenter;
import com.syderio.mybaby.util.KeyboardUtils2;
import com.syderio.mybaby.util.PictureUtil;
import com.syderio.mybaby.util.ThreadUtils;
import com.syderio.mybaby.widget.FullyGridLayoutManager;
import com.syderio.mybaby.widget.GridSpacingItemNotBothDecoration;
import com.syderio.mybaby.widget.dialog.LoadingDialog;
import com.syderio.picselector_util.PictureSelectorHelper;
import com.syderio.picselector_util.PictureSelectorUtils;
import com.luck.picture.lib.basic.PictureSelector;
import com.luck.picture.lib.config.SelectMimeType;
import com.luck.picture.lib.entity.LocalMedia;

import java.io.File;
import java.util.ArrayList;

import me.leefeng.promptlibrary.PromptButton;
import me.leefeng.promptlibrary.PromptButtonListener;

import org.greenrobot.eventbus.EventBus;

public class AlbumAiPhotoShowMainActivity extends BaseActivity {
    @BindView(R.id.rv_people_details)
    RecyclerView recyclerView;
    private SelectGridImageAdapter adapter;
    /**
     * Photos that came from the local gallery; the list is sent in events as the local list and is
     * trimmed when a photo whose file exists on disk is deleted.
     */
    private ArrayList<LocalMedia> localMediaList = new ArrayList<>();
    /**
     * The latest gallery result, handed from onPictureResult to processTask.
     */
    private ArrayList<LocalMedia> pickedMedia = new ArrayList<>();
    /**
     * A path-only copy of mediaList, rebuilt after each change; its size is the first number in
     * the toolbar title.
     */
    private ArrayList<AlbumMadePersonalPhoto> selectedPhotos = new ArrayList<>();
    /**
     * The entries the grid shows; the adapter is given this list. The slots left are totalCount
     * minus its size.
     */
    private ArrayList<LocalMedia> mediaList = new ArrayList<>();
    private int totalCount;
    /**
     * Photos that came from the online album screen, sent in events as the online list.
     */
    private ArrayList<AlbumMadePersonalPhoto> onlinePhotos = new ArrayList<>();
    private ActivityResultLauncher<Intent> pictureLauncher;

    /**
     * Results of the gallery activity started through this launcher are delivered to
     * onPictureResult.
     */
    private ActivityResultLauncher<Intent> createPictureLauncher() {
        return registerForActivityResult(
                new ActivityResultContracts.StartActivityForResult(),
                this::onPictureResult);
    }

    /**
     * Only RESULT_OK is handled, so a cancelled pick changes nothing. Otherwise a loading dialog
     * is shown and compression runs off the main thread.
     */
    private void onPictureResult(ActivityResult result) {
        if (result.getResultCode() == RESULT_OK) {
            pickedMedia = PictureSelector.obtainSelectorList(result.getData());
            // The callback given to the dialog cancels the pending processTask through
            // showProcessing.
            showLoading("图片处理中，请稍等", dialog -> showProcessing(dialog));
            ThreadUtils.execute(processTask);
        }
    }

    // Converts the picked media off the main thread, then refreshes the grid and publishes the new selection.
    private final Runnable processTask = new Runnable() {
        @Override
        public void run() {
            PictureUtil.compressSelected(pickedMedia, AppConstants.imageCompressKb, false, new com.netease.image.library.callback.CompressCallback() {
                @Override
                public void onSuccess(ArrayList<com.netease.image.library.model.ImageItem> dataList) {
                    // The compressed items are added both to the local list and to the grid list.
                    localMediaList.addAll(PictureUtil.toLocalMedia(dataList));
                    mediaList.addAll(PictureUtil.toLocalMedia(dataList));
                    // Rebuilt from the whole grid, so earlier photos are kept: with 3 in the grid
                    // and 2 picked, it holds 5 entries.
                    selectedPhotos = new ArrayList<>();
                    for (LocalMedia mediaBean : mediaList) {
                        AlbumMadePersonalPhoto personalPhoto = new AlbumMadePersonalPhoto();
                        personalPhoto.ImgPath = UploadRequests.getMediaPath(mediaBean);
                        selectedPhotos.add(personalPhoto);
                    }

                     // The adapter, the RecyclerView and the dialog are touched only on the UI
                     // thread, because this callback may run on the worker thread.
                     ThreadUtils.runOnUiThread(() -> {
                        if (adapter != null) {
                            adapter.setData(mediaList != null ? mediaList : new ArrayList<>());
                            adapter.setMaxSelectNum(totalCount);
                            recyclerView.setAdapter(adapter);
                        }

                        hideLoading();
                    });

                    // The event carries the full selection together with the updated local list.
                    MessageEventAlbumAi eventAlbumAi = new MessageEventAlbumAi(30024, selectedPhotos);
                    eventAlbumAi.setLocalMediaArrayList(localMediaList);
                    EventBus.getDefault().post(eventAlbumAi);
                    ThreadUtils.runOnUiThread(() -> updateSelectedCount(selectedPhotos));
                }

                // On failure nothing is added, and the loading dialog shown earlier is hidden.
                @Override
                public void onFailure(ArrayList<com.netease.image.library.model.ImageItem> dataList, String exception) {
                    ThreadUtils.runOnUiThread(() -> hideLoading());
                }
            });
        }
    };

    /**
     * The dialog argument is not used; the method only cancels processTask in ThreadUtils.
     */
    private void showProcessing(LoadingDialog loading) {
        ThreadUtils.cancel(processTask);
    }

    /**
     * Tapping the adapter's add tile opens the photo source choice.
     */
    private final SelectGridImageAdapter.OnAddPicClickListener addClickListener = this::openPhotoPicker;

    @Override
    protected BasePresenter createPresenter(){
        // This screen has no presenter.
        return null;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_album_ai_show;
    }

    @Override
    public void initData() {
        if (getIntent() != null) {
            Bundle extras = getIntent().getExtras();
            if (extras != null) {
                selectedPhotos = (ArrayList<AlbumMadePersonalPhoto>) extras.getSerializable("data");
                localMediaList = (ArrayList<LocalMedia>) extras.getSerializable("local");
                onlinePhotos = (ArrayList<AlbumMadePersonalPhoto>) extras.getSerializable("online");
                totalCount = extras.getInt("totalCount");
                // Each saved path is used as the real path, the path and the original path, so the
                // grid shows what was already chosen. For example, 3 photos with a totalCount of 9
                // give the title "(3/9)".
                if (selectedPhotos != null) {
                    setToolbarTitle("已选照片" + " (" + selectedPhotos.size() + "/" + totalCount + ")");
                    for (AlbumMadePersonalPhoto personalPhoto : selectedPhotos) {
                        LocalMedia mediaBean = new LocalMedia();
                        mediaBean.setRealPath(personalPhoto.ImgPath);
                        mediaBean.setPath(personalPhoto.ImgPath);
                        mediaBean.setOriginalPath(personalPhoto.ImgPath);
                        mediaList.add(mediaBean);
                    }
                }
            }
        }

        // Four columns, laid out vertically.
        FullyGridLayoutManager manager = new FullyGridLayoutManager(this, 4, GridLayoutManager.VERTICAL, false);
        recyclerView.setLayoutManager(manager);
        recyclerView.addItemDecoration(new GridSpacingItemNotBothDecoration(4, 0, true, false));
        adapter = new SelectGridImageAdapter(this, addClickListener);
        ArrayList<LocalMedia> safe = (mediaList == null) ? new ArrayList<>() : mediaList;
        adapter.setData(safe);
        adapter.setMaxSelectNum(totalCount);
        recyclerView.setAdapter(adapter);
        // Opens a preview of mediaList at the tapped position.
        adapter.setOnItemClickListener(this::onItemClick);
        adapter.setShowDeleteButton(true);
        adapter.setOnItemDeleteListener(new SelectGridImageAdapter.OnItemDeleteListener() {
            @Override
            public void onItemDelete(LocalMedia media) {
                selectedPhotos = new ArrayList<>();
                for (LocalMedia mediaBean : mediaList) {
                    AlbumMadePersonalPhoto personalPhoto = new AlbumMadePersonalPhoto();
                    if (!UploadRequests.getMediaPath(media).equals(UploadRequests.getMediaPath(mediaBean))) {
                        personalPhoto.ImgPath = UploadRequests.getMediaPath(mediaBean);
                        selectedPhotos.add(personalPhoto);
                    }
                }

                MessageEventAlbumAi eventAlbumAi = new MessageEventAlbumAi(30024, selectedPhotos);
                File tempFile = new File(UploadRequests.getMediaPath(media));
                boolean exists = tempFile.exists();
                if (exists) {
                    for (LocalMedia mediaBean : localMediaList) {
                        if (UploadRequests.getMediaPath(mediaBean).equals(UploadRequests.getMediaPath(media))) {
                            // The loop breaks right after remove, because going on with the
                            // for-each after changing the list would throw
                            // ConcurrentModificationException. Only the first match is removed.
                            localMediaList.remove(mediaBean);
                            break;
                        }
                    }

                    eventAlbumAi.setLocalMediaArrayList(localMediaList);
                } else {
                    for (AlbumMadePersonalPhoto bean : onlinePhotos) {
                        if (bean.ImgPath.equals(UploadRequests.getMediaPath(media))) {
                            onlinePhotos.remove(bean);
                            break;
                        }
                    }
                    eventAlbumAi.setPhotoArrayListOnline(onlinePhotos);
                }

                EventBus.getDefault().post(eventAlbumAi);
                updateSelectedCount(selectedPhotos);
            }
        });
        // The gallery launcher is registered here, so openGallery2 must not run before initData
        // has run.
        pictureLauncher = createPictureLauncher();
    }

    private void onItemClick(int position, View v) {
        PictureSelectorUtils.openPreview(this, position, mediaList, false);
    }

    /**
     * The first option starts the online album screen through onlineLauncher, and the second opens
     * the local gallery.
     */
    private void showPhotoSourceDialog() {
        PictureUtil.getInstance().showTwoOptionDialog(
                promptDialog,
                "线上图片",
                "本地图片",
                new PromptButtonListener() {
                    @Override
                    public void onClick(PromptButton item) {
                        // onlinePhotos is the launcher input, but createIntent sends only the
                        // number of slots left.
                        onlineLauncher.launch(onlinePhotos);
                    }
                },
                new PromptButtonListener() {
                    @Override
                    public void onClick(PromptButton item) {
                        onLocalPhotoPicked();
                    }
                });
    }

    public void onLocalPhotoPicked() {
        // Images up to the slots left, returned through pictureLauncher.
        PictureSelectorHelper.getInstance().openGallery2(SelectMimeType.ofImage(), 2, true, false, false,
                totalCount - mediaList.size(), 0, new ArrayList<>(), 1001, 3, pictureLauncher, null);
    }

    private void openPhotoPicker() {
        KeyboardUtils2.hideKeyboard(this);
        // The keyboard is hidden first, and the dialog is posted on the main handler 100 ms later.
        BaseApp.getMainHandler().postDelayed(this::showPhotoSourceDialog, 100);
    }

    /**
     * Registered as a field initializer, so it is in place before the activity starts, as
     * registerForActivityResult requires. A cancelled return gives an empty list: nothing is
     * added, but the selection is still rebuilt, the event is posted and the title refreshed.
     * Returned photos are added to both onlinePhotos and mediaList.
     */
    private final ActivityResultLauncher<ArrayList<AlbumMadePersonalPhoto>> onlineLauncher =
            registerForActivityResult(
                    new OnlinePhotoContract(),
                    new ActivityResultCallback<ArrayList<AlbumMadePersonalPhoto>>() {
                        @Override
                        public void onActivityResult(ArrayList<AlbumMadePersonalPhoto> photos) {
                            onlinePhotos.addAll(photos);
                            for (AlbumMadePersonalPhoto pt : photos) {
                                LocalMedia media = new LocalMedia();
                                media.setPath(pt.ImgPath);
                                media.setOriginalPath(pt.ImgPath);
                                media.setRealPath(pt.ImgPath);
                                mediaList.add(media);
                            }

                            selectedPhotos = new ArrayList<>();
                            for (LocalMedia mediaBean : mediaList) {
                                AlbumMadePersonalPhoto personalPhoto = new AlbumMadePersonalPhoto();
                                personalPhoto.ImgPath = UploadRequests.getMediaPath(mediaBean);
                                selectedPhotos.add(personalPhoto);
                            }

                            ThreadUtils.runOnUiThread(() -> {
                                if (adapter != null) {
                                    adapter.setData(mediaList != null ? mediaList : new ArrayList<>());
                                    adapter.setMaxSelectNum(totalCount);
                                    recyclerView.setAdapter(adapter);
                                }

                                hideLoading();
                            });

                            MessageEventAlbumAi eventAlbumAi = new MessageEventAlbumAi(30024, selectedPhotos);
                            // This event carries the online list, not the local one.
                            eventAlbumAi.setPhotoArrayListOnline(onlinePhotos);
                            EventBus.getDefault().post(eventAlbumAi);
                            updateSelectedCount(selectedPhotos);
                        }
                    });

    class OnlinePhotoContract extends ActivityResultContract<ArrayList<AlbumMadePersonalPhoto>, ArrayList<AlbumMadePersonalPhoto>> {
        @NonNull
        @Override
        public Intent createIntent(@NonNull Context context, ArrayList<AlbumMadePersonalPhoto> data) {
            Intent intent = new Intent(AlbumAiPhotoShowMainActivity.this, AlbumAiOnlineMainActivity.class);
            Bundle bundle = new Bundle();
            // For example, a totalCount of 9 with 3 photos already in the grid lets the online
            // screen pick 6.
            int maxCount = totalCount - mediaList.size();
            bundle.putInt("maxCount", maxCount);
            intent.putExtras(bundle);
            return intent;
        }

        @Override
        public ArrayList<AlbumMadePersonalPhoto> parseResult(int resultCode, @Nullable Intent intent) {
            // A null intent, as when the online screen is cancelled, gives an empty list instead
            // of null.
            if (intent != null) {
                return (ArrayList<AlbumMadePersonalPhoto>) intent.getExtras().getSerializable("data");
            }

            return new ArrayList<>();
        }
    }

    /**
     * The title shows the list size over totalCount, for example "(5/9)".
     */
    private void updateSelectedCount(ArrayList<AlbumMadePersonalPhoto> list) {
        setToolbarTitle("已选照片" + " (" + list.size() + "/" + totalCount + ")");
    }
}
