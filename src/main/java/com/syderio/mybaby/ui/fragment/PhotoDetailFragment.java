/*
 * Shows one picture from a list of LocalMedia and lets the user fetch its full version.
 * newInstance stores the list and index in the arguments, and onCreate reads them back. loadData
 * first tries a file already downloaded for the item's path. If there is none, it shows the
 * compressed image through Glide, plus a label that starts the download when tapped. The
 * OkDownload listener updates that label with progress, and on finish decodes the file into the
 * shared bitmap and displays it. The listener is removed in onDestroyView, and the bitmap is
 * recycled in onDestroy.
 */
package com.syderio.mybaby.ui.fragment;

import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.blankj.utilcode.util.StringUtils;
import com.syderio.mailbox.R;
import com.syderio.mybaby.app.base.BaseApp;
import com.syderio.mybaby.ui.base.BaseFragment;
import com.syderio.mybaby.ui.base.BasePresenter;
import com.syderio.mybaby.util.BitmapUtils;
import com.syderio.mybaby.util.GlideUtils;
import com.syderio.mybaby.util.ResourceUtils;
import com.syderio.mybaby.util.StorageUtils;
import com.github.chrisbanes.photoview.PhotoView;
import com.luck.picture.lib.entity.LocalMedia;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.db.DownloadManager;
import com.lzy.okgo.model.Progress;
import com.lzy.okgo.request.GetRequest;
import com.lzy.okserver.OkDownload;
import com.lzy.okserver.download.DownloadListener;

import java.io.File;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

public class PhotoDetailFragment extends BaseFragment {

    /**
     * Read from the arguments in onCreate. Every later get(position) depends on position being a
     * valid index into this list.
     */
    private ArrayList<LocalMedia> mediaList;
    private int position;

    @BindView(R.id.photo_view)
    PhotoView mPhotoView;
    @BindView(R.id.tv_origin)
    TextView tv_origin;

    //下载进度数据
    Progress downloadProgress;
    // Fills this view's label and picture; dropped with the view, while the download goes on.
    private DownloadListener originListener;

    /**
     * Decoded at most once per fragment, from either the cached or the downloaded file. Later
     * calls reuse it, and onDestroy recycles it.
     */
    private Bitmap bitmap;

    private List<Uri> uriList = new ArrayList<>();

    private void onOriginClick(View v) {
        downloadOrigin();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_photo_detail;
    }

    /**
     * The list is stored as a Serializable under "url" and the index under "pos". onCreate reads
     * the same keys back.
     */
    public static PhotoDetailFragment newInstance(ArrayList<LocalMedia> urlList, int pos) {
        final PhotoDetailFragment f = new PhotoDetailFragment();
        final Bundle args = new Bundle();
        args.putSerializable("url", urlList);
        args.putInt("pos", pos);
        f.setArguments(args);
        return f;
    }

    @Override
    protected BasePresenter createPresenter() {
        return null;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mediaList = (ArrayList<LocalMedia>) getArguments().getSerializable("url");
        position = getArguments().getInt("pos");
    }

    @Override
    public void loadData() {
        // Looks up a saved download record keyed by the item's path. A null result means no record
        // exists, which showCachedImage treats as nothing cached.
        downloadProgress = DownloadManager.getInstance().get(mediaList.get(position).getPath());
        // 启用图片缩放功能
        mPhotoView.setMaximumScale(5);
        // Returning true consumes long presses, so no other handler reacts to them.
        mPhotoView.setOnLongClickListener(v -> {
            return true;
        });
        // 设置点击事件的监听器
        mPhotoView.setOnPhotoTapListener((view, x, y) -> {
        });

        // Label example: getSize() of 2500 gives 2500 / 1000.0 = 2.5, which is formatted with one
        // decimal as "查看原图 2.5m". A size of 103 or less shows only "查看原图".
        if (!showCachedImage()) {
            GlideUtils.getInstance().loadImageWithOptions(BaseApp.getContext(), mediaList.get(position).getCompressPath(), 0, 0, mPhotoView, R.drawable.medicine_feed_apply_res);
            tv_origin.setVisibility(View.VISIBLE);
            tv_origin.setOnClickListener(this::onOriginClick);
            if (mediaList.get(position).getSize() > 103) {
                double size = mediaList.get(position).getSize();
                double sized = size / 1000.0;
                DecimalFormat df = new DecimalFormat("0.0");
                String originSize = df.format(sized);
                tv_origin.setText("查看原图 " + originSize + "m");
            } else {
                tv_origin.setText("查看原图");
            }
        } else {
            tv_origin.setVisibility(View.GONE);
        }

    }

    public void downloadOrigin() {

        // Starts a download unless the saved record says it already finished. With a finished
        // record the tap does nothing.
        if (downloadProgress == null || downloadProgress.status != Progress.FINISH) {
            GetRequest<File> request = OkGo.<File>get(mediaList.get(position).getPath());
            tv_origin.setText("开始下载");
            // The task is keyed by the same path that onDestroyView passes to getTask. save stores
            // the task record so that DownloadManager finds it in loadData next time.
            OkDownload
                    .request(mediaList.get(position).getPath(), request)//
                    .save()//
                    .register(originListener = new DownloadListener(this) {
                        @Override
                        public void onStart(Progress progress) {
                            tv_origin.setText("0%");
                        }

                        @Override
                        public void onProgress(Progress progress) {
                            DecimalFormat df = new DecimalFormat("0");
                            // Example: a fraction of 0.456 gives 45.6, which the "0" pattern
                            // rounds to "46", so the label reads "46%".
                            String percent = df.format(progress.fraction * 100);
                            tv_origin.setText(Integer.parseInt(percent) + "%");
                        }

                        @Override
                        public void onError(Progress progress) {
                            tv_origin.setText("下载失败");
                        }

                        @Override
                        public void onFinish(File file, Progress progress) {
                            tv_origin.setVisibility(View.GONE);
                            // Reuses a bitmap already decoded, for instance by showCachedImage,
                            // instead of decoding the file again. Both decode bounds use the
                            // screen width.
                            if (bitmap == null) {
                                bitmap = BitmapUtils.decodeSampledBitmap(file, ResourceUtils.getScreenWidth(), ResourceUtils.getScreenWidth());
                            }


                            mPhotoView.setImageBitmap(bitmap);
                        }

                        @Override
                        public void onRemove(Progress progress) {
                        }
                    })//
                    .folder(StorageUtils.getDownloadDir())//指定保存的文件夹
                    .start();
        }
    }

    public boolean showCachedImage() {
        // Returns true only when a record exists, its file path is not empty, and that file is
        // still on disk. A deleted file falls back to the compressed image and the download label.
        if (downloadProgress != null && !StringUtils.isEmpty(downloadProgress.filePath)) {
            File cacheFile = new File(downloadProgress.filePath);
            if (cacheFile.exists()) {
                if (bitmap == null) {
                    bitmap = BitmapUtils.decodeSampledBitmap(cacheFile, ResourceUtils.getScreenWidth(), ResourceUtils.getScreenWidth());
                }


                mPhotoView.setImageBitmap(bitmap);
                return true;
            }
        }
        return false;
    }

    @Override
    public void onDestroyView() {
        // Unregisters only when this fragment started a download. The task itself keeps running
        // after the view is gone.
        if (originListener != null) {
            OkDownload.getInstance().getTask(mediaList.get(position).getPath()).unRegister(originListener);
        }
        super.onDestroyView();
    }

    @Override
    public void onDestroy() {
        // Setting the field to null after recycle keeps the recycled bitmap from being drawn
        // again.
        if (bitmap != null) {
            bitmap.recycle();
            bitmap = null;
        }
        super.onDestroy();
    }
}
