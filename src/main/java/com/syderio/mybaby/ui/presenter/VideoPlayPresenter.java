/*
 * Drives a video play screen: loads an album video and its neighbouring videos, opens its
 * comments, and sends like, delete and share requests. loadVideo fetches the video, and
 * handleVideoDetail adds it to the activity and calls fetchAlbumList. On a first load,
 * handleAlbumFetch then calls fetchAlbumDetail, so neighbours are asked for with both argument
 * values 0 and 1. When the screen is opened from a comment card, fetchComments opens the list at
 * that comment's page. Most requests store into the shared subscription field, which the loading
 * dialogs' cancel callbacks unsubscribe. Results arrive on the main thread and are pushed into the
 * activity, cast to VideoPlayMain2Activity.
 */
package com.syderio.mybaby.ui.presenter;

import android.view.View;

import com.blankj.utilcode.util.SPUtils;
import com.syderio.mybaby.api.ApiManager;
import com.syderio.mybaby.model.bean.AlbumBean;
import com.syderio.mybaby.model.response.CustomResponse;
import com.syderio.mybaby.model.response.EnterCommentDetailResponse;
import com.syderio.mybaby.model.response.GetClassAlbumResponse;
import com.syderio.mybaby.contract.VideoControllerViews;
import com.syderio.mybaby.ui.activity.VideoPlayMain2Activity;
import com.syderio.mybaby.ui.base.BasePresenter;
import com.syderio.mybaby.util.ErrorMessages;
import com.syderio.mybaby.util.ResourceUtils;
import com.syderio.mybaby.widget.dialog.LoadingDialog;
import com.alvelia.app.avlibrary.R;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class VideoPlayPresenter extends BasePresenter<VideoControllerViews> {

    public VideoPlayPresenter(VideoPlayMain2Activity activity) {
        super(activity);
    }

    /**
     * needToast both shows the loading dialog and reaches handleVideoDetail as isFirst, so a
     * toasted load also triggers the chained second neighbour fetch.
     */
    public void loadVideo(boolean needToast, String albumId, boolean fromCommentCard, String commentID, String classId) {
        subscription = ApiManager.getInstance().getAlbumDetail(0, albumId).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(response -> {
                    handleVideoDetail(classId, needToast, fromCommentCard, commentID, albumId, response);
                }, this::onError);

        if (needToast) {
            // Cancelling the dialog unsubscribes the request held in subscription.
            activity.showLoading(ResourceUtils.getString(R.string.please_wait), dialog -> cancelVideoRequest(dialog));
        }
    }

    public void fetchComments(String commentID, String albumId) {
        // With no comment id, no request is sent: the comment list opens at page 0 with nothing to
        // focus, and the play view is recorded.
        if (commentID == null) {
            activity.hideLoading();
            getView().getViewStateHolder().openCommentList(400, albumId, null, true, 0, null);
            trackEvent("APP_校园_校园风采_播放视频");//播放视频
            return;
        }
        // Fetches the comment's detail so that its page index can be used to open the list on the
        // page holding that comment.
        subscription = ApiManager.getInstance().enterCommentDetail(commentID, 10).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(response -> {
                    handleCommentDetail(albumId, commentID, response);
                }, this::onError);
    }

    public void confirmDelete(String albumId) {
        // Confirming calls deleteItem with the album id; cancelling only dismisses the dialog.
        activity.showTwoButtonDialog("确定删除吗？", "确定", "取消", view -> deleteItem(albumId, view), view -> onDeleteCancelled(view));
    }

    public void givePoint(String albumId) {
        // The like is sent for the baby id stored in SPUtils under "defaultBabyID".
        subscription = ApiManager.getInstance().likeAlbum(0, albumId, SPUtils.getInstance().getString("defaultBabyID")).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(response -> {
                    handlePointResponse(response);
                }, this::onError);
        // subscription has just been set by subscribe, so the loading dialog appears whenever
        // subscribe returns a subscription.
        if (subscription != null) {
            activity.showLoading(ResourceUtils.getString(R.string.please_wait), dialog -> cancelPointRequest(dialog));
        }
    }

    public void fetchAlbumList(String createTime, String albumId, String classId, boolean needToast) {
        // The result is not stored in subscription, so a loading dialog cancel does not stop this
        // request.
        ApiManager.getInstance().getNextVideoDetailParent(0, createTime, albumId, classId, "", "").subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(response -> {
                    handleAlbumFetch(needToast, createTime, albumId, classId, response);
                }, this::onError);
    }

    public void fetchAlbumDetail(String createTime, String albumId, String classId) {
        // Same request with first argument 1; handleAlbumResponse adds the result at position -1
        // instead of 0.
        ApiManager.getInstance().getNextVideoDetailParent(1, createTime, albumId, classId, "", "").subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(response -> {
                    handleAlbumResponse(response);
                }, this::onError);
    }

    public synchronized void trackEvent(String layoutName) {
        // Records a view under layoutName, ignores the reply, and replaces the reference in
        // subscription.
        subscription = ApiManager.getInstance().addViewRecord(layoutName)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(response -> {
                }, this::onError);
    }

    public void checkStatus(String albumId) {
        // Only a failed reply has a visible effect; success just hides the loading dialog.
        subscription = ApiManager.getInstance().sharePhotoOrVideo(albumId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(response -> {
                    handleCheckResponse(response);
                }, this::onError);
        if (subscription != null) {
            activity.showLoading(ResourceUtils.getString(R.string.please_wait), dialog -> cancelCheckRequest(dialog));
        }

    }

    private void cancelVideoRequest(LoadingDialog dialog) {
        // Each cancel callback unsubscribes whatever request subscription holds at that moment,
        // which may be a later call's.
        if (subscription != null) {
            subscription.unsubscribe();
        }
    }

    private void cancelPointRequest(LoadingDialog dialog) {
        if (subscription != null) {
            subscription.unsubscribe();
        }
    }

    private void onDeleteCancelled(View view) {
        // Closes the confirm dialog and sends no request.
        activity.dismissDialog();
    }

    private void cancelDeleteRequest(LoadingDialog dialog) {
        if (subscription != null) {
            subscription.unsubscribe();
        }
    }

    private void cancelCheckRequest(LoadingDialog dialog) {
        if (subscription != null) {
            subscription.unsubscribe();
        }
    }

    private void deleteItem(String albumId, View view) {
        // Sends the delete with second argument 1; the loading dialog lets the user cancel it.
        subscription = ApiManager.getInstance().deleteAlbumFile(albumId, 1).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(response -> {
                    handleDeleteResponse(response);
                }, this::onError);

        if (subscription != null) {
            activity.showLoading(ResourceUtils.getString(R.string.please_wait), dialog -> cancelDeleteRequest(dialog));
        }
    }

    private void handleVideoDetail(String classId, boolean isFirst, boolean cardType, String commentId, String albumId, GetClassAlbumResponse response) {
        int code = response.code;
        // Codes 200 and -1 are both treated as success; any other code is reported with the server
        // message or a fallback.
        if (code == 200 || code == -1) {
            if (response.data != null) {
                activity.hideLoading();
                AlbumBean videoBean = response.data;
                String createTime = videoBean.CreateTime;
                String albumID = videoBean.AlbumId;
                // The neighbour fetch uses the CreateTime and AlbumId from the response, while
                // fetchComments below uses the albumId argument.
                fetchAlbumList(createTime, albumID, classId, isFirst);
                ((VideoPlayMain2Activity) activity).addVideo(response.data, 0);
            } else {
                activity.hideLoading();
                activity.showToast("没有当前视频数据");
            }
            // This runs whether or not data was returned: a comment card opens its comments,
            // otherwise the play view is recorded.
            if (cardType) {
                fetchComments(commentId, albumId);
            } else {
                activity.hideLoading();
                trackEvent("APP_校园_校园风采_播放视频");//播放视频
            }
        } else {
            String msg = response.msg;
            handleErrorCode(code, ErrorMessages.formatErrorMessage(code, msg != null ? msg : ResourceUtils.getString(R.string.request_error)));
        }
    }

    private void handleCommentDetail(String albumId, String commentID, EnterCommentDetailResponse response) {
        int code = response.code;
        // Hides the loading dialog before checking the code, so it closes on failure too.
        activity.hideLoading();
        if (code == 200) {
            if (getView() == null) return;
            trackEvent("APP_校园_校园风采_播放视频");//播放视频
            // Opens the list at the server's page index and focuses commentID.
            getView().getViewStateHolder().openCommentList(400, albumId, null, true, response.data.CommentPageData.PageIndex, commentID);
        } else {
            handleErrorCode(code, ErrorMessages.formatErrorMessage(response.code, response.msg != null ? response.msg : ResourceUtils.getString(R.string.request_error)));
        }
    }

    private void handleDeleteResponse(CustomResponse response) {
        int result_code = response.code;
        activity.hideLoading();
        if (result_code == 200) {
            // On success, closes the confirm dialog and lets the activity remove the video.
            activity.dismissDialog();
            ((VideoPlayMain2Activity) activity).onVideoDeleted();
        } else {
            handleErrorCode(result_code, ErrorMessages.formatErrorMessage(response.code, response.msg != null ? response.msg : ResourceUtils.getString(R.string.request_error)));
        }
    }

    private void handlePointResponse(CustomResponse response) {
        int result_code = response.code;
        activity.hideLoading();
        if (result_code == 200) {
            if (getView() == null) return;
            // A successful like switches the controller's like icon to the red drawable.
            getView().getStandardVideoController().setIvPointBg(R.drawable.ic_svg_point_bg_red);
        } else {
            handleErrorCode(result_code, ErrorMessages.formatErrorMessage(response.code, response.msg != null ? response.msg : ResourceUtils.getString(R.string.request_error)));
        }
    }

    private void handleAlbumFetch(boolean isFirst, String createTime, String albumId, String classId, GetClassAlbumResponse response) {
        int code = response.code;
        activity.hideLoading();
        if (code == 200 || code == -1) {
            if (getView() == null) return;
            AlbumBean videoBean = response.data;
            // Null data tells the activity there is nothing at this end (setLoadFirst false);
            // otherwise the video is added at position 0.
            if (videoBean == null) {
                ((VideoPlayMain2Activity) activity).setLoadFirst(false);
            } else {
                ((VideoPlayMain2Activity) activity).addVideo(videoBean, 0);
            }
            // On a first load this chains to fetchAlbumDetail with the same time and id and
            // returns early, leaving refreshAdapter to handleAlbumResponse.
            if (isFirst) {
                fetchAlbumDetail(createTime, albumId, classId);
                return;
            } else if (response.data != null) {
                ((VideoPlayMain2Activity) activity).refreshAdapter();
            }
        } else {
            handleErrorCode(code, ErrorMessages.formatErrorMessage(response.code, response.msg != null ? response.msg : ResourceUtils.getString(R.string.request_error)));
        }
    }

    private void handleAlbumResponse(GetClassAlbumResponse response) {
        int code = response.code;
        activity.hideLoading();
        if (code == 200 || code == -1) {
            if (getView() == null) return;
            AlbumBean videoBean = response.data;
            // Null data calls setLoadMore(false); otherwise the video is added at position -1, and
            // refreshAdapter runs on every successful code.
            if (videoBean == null) {
                ((VideoPlayMain2Activity) activity).setLoadMore(false);
            } else {
                ((VideoPlayMain2Activity) activity).addVideo(videoBean, -1);
            }
            ((VideoPlayMain2Activity) activity).refreshAdapter();
        } else {
            handleErrorCode(code, ErrorMessages.formatErrorMessage(response.code, response.msg != null ? response.msg : ResourceUtils.getString(R.string.request_error)));
        }
    }

    private void handleCheckResponse(CustomResponse response) {
        int result_code = response.code;
        activity.hideLoading();
        // Success needs no further action because the loading dialog is already hidden.
        if (result_code != 200) {
            handleErrorCode(result_code, ErrorMessages.formatErrorMessage(response.code, response.msg != null ? response.msg : ResourceUtils.getString(R.string.request_error)));
        }
    }


}
