/*
 * Drives a survey-task comment screen: it loads a student task, then the detail of its first mark,
 * then that mark's comment thread, and lets the user post a comment with text alone, images, or a
 * single transcoded video. Loading is a chain in which each response handler starts the next
 * request. The mark detail fills an inflated header view, and the comment list response installs
 * that header on a new adapter. Image and video comments get upload targets from the API and then
 * hand the files and a JSON TaskComment to a background service. A Handler receives progress and
 * results from the video transcoder running on a worker thread.
 */
package com.syderio.mybaby.ui.presenter;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;

import com.blankj.utilcode.util.SPUtils;
import com.blankj.utilcode.util.StringUtils;
import com.blankj.utilcode.util.TimeUtils;
import com.syderio.mailbox.R;
import com.syderio.mybaby.api.ApiManager;
import com.syderio.mybaby.download.UploadRequests;
import com.syderio.mybaby.download.UploadToAliServiceAddSurveyTaskComment;
import com.syderio.mybaby.model.bean.GetSurveyTaskResponse;
import com.syderio.mybaby.model.bean.SurveyTaskState;
import com.syderio.mybaby.model.bean.TaskComment;
import com.syderio.mybaby.model.bean.UploadDataBean;
import com.syderio.mybaby.model.response.CreateUploadFileResponse;
import com.syderio.mybaby.model.response.CreateUploadImageResponse;
import com.syderio.mybaby.model.response.CustomResponse2;
import com.syderio.mybaby.model.response.GetMarkDetailResponse;
import com.syderio.mybaby.model.response.GetSurveyCommentsResponse;
import com.syderio.mybaby.contract.EditableFrameViews;
import com.syderio.mybaby.ui.activity.SurveyTaskCompleteDetail2MainActivity;
import com.syderio.mybaby.ui.activity.VideoViewFullScreenActivity;
import com.syderio.mybaby.ui.adapter.SelectGridImageAdapter2;
import com.syderio.mybaby.ui.adapter.SurveyCommentRecycleViewAdapter;
import com.syderio.mybaby.ui.base.BaseActivity;
import com.syderio.mybaby.ui.base.BasePresenter;
import com.syderio.mybaby.util.GlideUtils;
import com.syderio.mybaby.util.MediaTypeUtils;
import com.syderio.mybaby.util.VideoCompressor;
import com.syderio.mybaby.util.ErrorMessages;
import com.syderio.mybaby.util.TimeFormatUtils;
import com.syderio.mybaby.util.ResourceUtils;
import com.syderio.mybaby.util.StorageUtils;
import com.syderio.mybaby.widget.FullyGridLayoutManager;
import com.syderio.mybaby.widget.dialog.LoadingDialog;
import com.syderio.picselector_util.PictureSelectorUtils;
import com.luck.picture.lib.entity.LocalMedia;
import com.makeramen.roundedimageview.RoundedImageView;

import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * Presenter bound to an EditableFrameViews view. The comment adapter, the header views and
 * taskStateId only exist after the load chain reaches the mark detail.
 */
public class SurveyCommentPresenter extends BasePresenter<EditableFrameViews> {
   /**
    * Attachments of the shown mark, rebuilt from its comma-separated AnswerFilePath and used both
    * by the grid adapter and for preview by position.
    */
   private ArrayList<LocalMedia> selectedMedia = new ArrayList<>();
   private SelectGridImageAdapter2 imageAdapter;
   private RecyclerView recyclerView;
   private LinearLayout emptyLayout;
   private View headerView;
   private RoundedImageView avatarImage;
   private TextView titleText, contentText, dateText;
   /**
    * Set from the mark detail and reused as the key for loading comments and for every new
    * comment, so submitting before the detail arrives sends a null id.
    */
   private String taskStateId;
   private SurveyCommentRecycleViewAdapter commentAdapter;
   /**
    * Output file of the transcoder, chosen in cutVideoAndUpload; a handler message can replace it
    * with the path carried in msg.obj.
    */
   private String videoPath;
   /**
    * Comment text kept across the asynchronous transcoding so the handler can upload it once the
    * video is ready.
    */
   private String commentText;
   /**
    * 是否取消了压缩
    */
   private boolean uploadCancelled = false;
   /**
    * Messages come from VideoCompressor, which is given this handler; the no-argument Handler
    * binds to the looper of the thread that constructs the presenter.
    */
   @SuppressLint("HandlerLeak")
   private Handler handler = new Handler() {

      private void uploadVideo(ArrayList data) {
         uploadVideoComment(commentText, data);
      }

      @Override
      public void handleMessage(@NonNull Message msg) {
         // Message codes other than the ones listed below are ignored.
         switch (msg.what) {
            // transcoding progress
            case 1002:
               activity.updateLoadingText(msg.arg1 + "%");
               break;
            // arg2 is appended to the failure toast as a raw number.
            case 2223:
               activity.hideLoading();
               activity.showToast("视频编辑失败：" + msg.arg2);
               break;
            case 2224:
               activity.hideLoading();
               activity.showToast("暂不支持的视频格式，开发中，请耐心等待");
               break;
            // No break here on purpose: this case records the path from msg.obj and then falls
            // through into the upload branch below it.
            case 2225:
               videoPath = (String) msg.obj;
            // Without a preceding 2225, this branch uploads whatever videoPath was set to in
            // cutVideoAndUpload.
            case 1112:
               // upload the file at videoPath unless the transcoding was cancelled
               if (activity.isDestroyed() || activity.isFinishing() || uploadCancelled) {
                  return;
               }
               // The uploader reads media through LocalMedia, so the transcoded file is wrapped
               // with the same path in all three path fields, whichever one
               // UploadRequests.getMediaPath picks.
               ArrayList<LocalMedia> data = new ArrayList<>();
               LocalMedia mediaData = new LocalMedia();
               mediaData.setPath(videoPath);
               mediaData.setRealPath(videoPath);
               mediaData.setOriginalPath(videoPath);
               data.add(mediaData);
               // Posts to the UI thread because the upload starts an Rx chain and shows a loading
               // dialog.
               activity.runOnUiThread(() -> uploadVideo(data));
               break;
         }
      }
   };

   public SurveyCommentPresenter(BaseActivity activity) {
      super(activity);
   }

   /**
    * Builds a LocalMedia for a remote attachment, with every path field set to the image URL built
    * from the given value. An empty value yields a LocalMedia with no paths, which onPreviewClick
    * then ignores.
    */
   private LocalMedia createLocalMedia(String avatar) {
      LocalMedia localMedia = new LocalMedia();
      if (!StringUtils.isEmpty(avatar)) {
         localMedia.setPath(GlideUtils.buildImageUrl(avatar, 0));
         localMedia.setPath(GlideUtils.buildImageUrl(avatar, 0));
         localMedia.setRealPath(GlideUtils.buildImageUrl(avatar, 0));
         localMedia.setOriginalPath(GlideUtils.buildImageUrl(avatar, 0));
         localMedia.setCompressPath(GlideUtils.buildImageUrl(avatar, 0));
         localMedia.setCutPath(GlideUtils.buildImageUrl(avatar, 0));

      }
      return localMedia;
   }

   @SuppressLint("InflateParams")
   private void initHeaderView() {

      // Inflated with no parent; it is later attached as the comment adapter's header in
      // handleCommentsResponse, so every field filled here shows above the comment list.
      headerView = LayoutInflater.from(activity).inflate(R.layout.layout_survey_comment_presenter, null);
      recyclerView = headerView.findViewById(R.id.recyclerView);
      emptyLayout = headerView.findViewById(R.id.layout_empty);
      avatarImage = headerView.findViewById(R.id.ri_avatar);
      titleText = headerView.findViewById(R.id.tv_title);
      contentText = headerView.findViewById(R.id.tv_content);
      dateText = headerView.findViewById(R.id.tv_datetime);


      // Three-column vertical grid for the attachment thumbnails inside the header.
      final FullyGridLayoutManager manager = new FullyGridLayoutManager(activity, 3,
            GridLayoutManager.VERTICAL, false);
      recyclerView.setLayoutManager(manager);
   }

   /**
    * Start of the load chain. The request is stored in the shared subscription field, and the
    * loading dialog's cancel callback unsubscribes it.
    */
   public void loadSurveyTask(String studentTaskId, String mystudentid) {
      subscription = ApiManager.getInstance().getStudentTask(studentTaskId,
            mystudentid)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(this::handleTaskResponse,
                  this::onError);

      activity.showLoading(ResourceUtils.getString(R.string.please_wait),
            this::cancelTaskRequest);

   }

   /**
    * A 200 response with no marks shows the view's empty layout instead of the frame and stops the
    * chain. Otherwise the activity is cast to SurveyTaskCompleteDetail2MainActivity, so this
    * presenter only works with that host.
    */
   private void handleTaskResponse(GetSurveyTaskResponse response) {
      final int code = response.code;
      activity.hideLoading();

      if (code == 200) {

         ArrayList<SurveyTaskState.MarkDay> data = response.data.Marks;
         if (data == null || data.size() == 0) {
            getView().getFrameLayout().setVisibility(View.GONE);
            getView().getLinearLayout().setVisibility(View.VISIBLE);
            return;
         }

         ((SurveyTaskCompleteDetail2MainActivity) activity).showAnswers(response.data.Marks,
               response.data.StudentName);

         // Only the first mark's detail is loaded, and the locally stored default baby name
         // becomes the prefix of the header title.
         loadMarkDetail(response.data.Marks.get(0).MarkId, SPUtils.getInstance().getString("defaultBabyName"));
      } else {
         handleErrorCode(code, ErrorMessages.formatErrorMessage(code,
               response.msg == null ? ResourceUtils.getString(R.string.request_error) : response.msg));
      }
   }

   /**
    * Unsubscribes whatever request the shared field holds when the dialog is cancelled, which is
    * the latest one assigned.
    */
   private void cancelTaskRequest(LoadingDialog dialog) {
      subscription.unsubscribe();
   }

   /**
    * The commentName is carried through the lambda because the response holds only the commenter's
    * own name.
    */
   public void loadMarkDetail(String closureId, String commentName) {
      subscription = ApiManager.getInstance().getMarkDetail(closureId)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(msg -> handleMarkDetailResponse(commentName, msg),
                  this::onError);

      activity.showLoading(ResourceUtils.getString(R.string.please_wait),
            this::cancelDetailRequest);

   }


   private void cancelDetailRequest(LoadingDialog dialog) {
      subscription.unsubscribe();
   }

   /**
    * On success it builds the header, fills it, records taskStateId and starts loadComments. A
    * null data body ends the chain silently after hiding the loading dialog.
    */
   private void handleMarkDetailResponse(String commentName,
                                         GetMarkDetailResponse response) {
      final int code = response.code;
      activity.hideLoading();
      if (code == 200) {

         if (response.data == null) {
            return;
         }

         // Called on every successful detail response, so each reload replaces headerView and its
         // child fields with a fresh inflation.
         initHeaderView();

         if (response.data.AnswerFilePath != null) {
            String avatarString = response.data.AnswerFilePath;
            // Each comma-separated entry becomes one attachment; for example "a.jpg,b.mp4" gives
            // two LocalMedia items in that order.
            String[] array = avatarString.split(",");
            selectedMedia = new ArrayList<>();
            for (String s : array) {
               LocalMedia localMedia = createLocalMedia(s);
               selectedMedia.add(localMedia);
            }
            showSelectedMedia();
         }

         // Title is the commentName, the character 的, and the commenter's UserName.
         titleText.setText(commentName + "的" + response.data.UserName);

         GlideUtils.getInstance().loadImageWithOptions(activity, GlideUtils.buildImageUrl(response.data.UserImg, 0), 1, 0, avatarImage, R.drawable.chat_group_user_list_res);

         contentText.setText(response.data.Comment);

         // A missing MarkDate falls back to the current time, so the header then shows "now" in
         // formatRecentTime's relative style.
         String dateString = response.data.MarkDate == null ? TimeUtils.getNowString() :
               response.data.MarkDate;
         String formatTime = TimeFormatUtils.formatRecentTime(dateString);

         dateText.setText(formatTime);

         // Must be set before loadComments and before any comment is submitted, since both read
         // this field.
         taskStateId = response.data.TaskStateId;
         loadComments(taskStateId);

      } else {
         handleErrorCode(code, ErrorMessages.formatErrorMessage(code,
               response.msg == null ? ResourceUtils.getString(R.string.request_error) : response.msg));
      }
   }

   /**
    * 提交上传的点评
    */
   public void submitComment(String commentText, ArrayList<LocalMedia> selectMediaList) {

      // Empty text is rejected even when media is attached.
      if (StringUtils.isEmpty(commentText)) {
         activity.showToast("点评内容不能为空");
         return;
      }
      if (selectMediaList != null && selectMediaList.size() > 0) {

         // Only the first item's type decides the route, so a list whose first item is a video
         // goes through transcoding, and the rest of that list is never passed on.
         if (MediaTypeUtils.isVideo(UploadRequests.getMediaPath(selectMediaList.get(0)))) {
            cutVideoAndUpload(selectMediaList, commentText);
         } else {
            uploadImageComment(commentText, selectMediaList);
         }

      } else {
         submitTextComment(commentText);
      }
   }

   /**
    * 上传视频点评
    */
   public void cutVideoAndUpload(ArrayList<LocalMedia> selectMediaList, String commentText) {

      // The source path is checked here, before any worker thread or output path is created.
      String path = UploadRequests.getMediaPath(selectMediaList.get(0));
      if (StringUtils.isEmpty(path)) {
         activity.showToast("视频路径错误，请重新选择");
         return;
      }
      this.commentText = commentText;
      // Output name is the video directory plus the current milliseconds plus a fixed suffix, for
      // example a directory followed by "12345_cut_video.mp4".
      videoPath = StorageUtils.getVideoDir() + TimeUtils.getNowMills() + "_cut_video.mp4";
      // Transcoding runs off the UI thread and reports only through the handler, which starts the
      // upload when it receives a completion code.
      Thread cutThread = new Thread(() -> runVideoCut(selectMediaList));
      cutThread.start();

      // Cancelling the dialog stops the transcoder and interrupts this specific thread.
      activity.showLoading("视频处理中，请稍等",
            dialog -> cancelVideoCut(cutThread, dialog));
   }

   /**
    * 执行视频压缩
    */
   private void runVideoCut(ArrayList<LocalMedia> selectMediaList) {
      // Reset on each run, so a cancel from an earlier video does not block this one's upload.
      uploadCancelled = false;
      VideoCompressor.transcodeVideo(UploadRequests.getMediaPath(selectMediaList.get(0)),
            videoPath, handler);
   }

   /**
    * Sets the flag first so that a completion message arriving after cancellation is dropped by
    * the handler.
    */
   private void cancelVideoCut(Thread cutThread, LoadingDialog dialog) {
      uploadCancelled = true;
      VideoCompressor.cancelCrop();
      cutThread.interrupt();
   }

   public void uploadImageComment(String commentText, List<LocalMedia> selectListActivity) {
      // Asks the API for one upload target, whatever the number of selected images; the local
      // subscription is only cancellable from its own dialog.
      Subscription uploadSubscription = ApiManager.getInstance().createUploadImages(1)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(msg -> handleImageUploadResponse(commentText, selectListActivity, msg),
                  this::onError);

      activity.showLoading(ResourceUtils.getString(R.string.please_wait),
            dialog -> uploadSubscription.unsubscribe());

   }

   private void handleImageUploadResponse(String commentText,
                                          List<LocalMedia> selectListActivity,
                                          CreateUploadImageResponse msg) {
      final int code = msg.code;
      if (code == 200) {
         // A 200 response with no upload targets is treated as a failure.
         if (msg.data == null || msg.data.size() == 0) {
            activity.hideLoading();
            activity.showToast("图片上传失败，请重试");
            return;
         }
         TaskComment taskComment = new TaskComment();
         taskComment.Content = commentText;
         taskComment.UserId = SPUtils.getInstance().getString("userId");
         taskComment.UserName = SPUtils.getInstance().getString("trueName"); //用户名
         taskComment.CreateTime = TimeUtils.getNowString();
         taskComment.HeadImg = SPUtils.getInstance().getString("userHeadImageUrl");
         taskComment.TaskStateId = taskStateId;

         // The TaskComment is sent to the service as JSON along with the media list and upload
         // targets, so the service performs the actual file transfer and comment creation.
         Gson builder = new Gson();
         String json = builder.toJson(taskComment);


         Intent mCarIntent = new Intent(activity, UploadToAliServiceAddSurveyTaskComment.class);
         Bundle bundle = new Bundle();
         bundle.putSerializable("selectListActivity", (Serializable) selectListActivity);
         bundle.putSerializable("data", msg.data);
         bundle.putString("jsonData", json);
         mCarIntent.putExtras(bundle);

         activity.startService(mCarIntent);

         // The loading dialog stays open until the user confirms this dialog; its handler then
         // hides both and clears the input.
         activity.showOneButtonDialog("开始上传，请稍后", "确定", false, this::onUploadDialogDismissImage);
      } else {

         handleErrorCode(code, ErrorMessages.formatErrorMessage(code, msg.msg == null ? ResourceUtils.getString(R.string.request_error) : msg.msg));
      }
   }

   /**
    * The view may be detached by the time the user confirms, so the dialogs are closed before the
    * null check.
    */
   private void onUploadDialogDismissImage(View v) {
      activity.hideLoading();
      activity.dismissOneButtonDialog();

      if (getView() == null) {
         return;
      }
      getView().getEditText().setText("");
      getView().getImageView2().setVisibility(View.GONE);
      getView().getImageView1().setVisibility(View.GONE);
   }

   public void uploadVideoComment(String commentText, List<LocalMedia> selectListActivity) {
      // The upload target is requested by the transcoded file's name only, taken from the first
      // item's path.
      Subscription uploadSubscription = ApiManager.getInstance().createUploadVideoFile("",
            StorageUtils.getFileName(
                  UploadRequests.getMediaPath(selectListActivity.get(0))), "")
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(msg -> handleVideoUploadResponse(commentText, selectListActivity, msg),
                  this::onError);

      activity.showLoading(ResourceUtils.getString(R.string.please_wait),
            dialog -> uploadSubscription.unsubscribe());

   }

   private void handleVideoUploadResponse(String commentText,
                                          List<LocalMedia> selectListActivity,
                                          CreateUploadFileResponse msg) {
      final int code = msg.code;
      if (code == 200) {
         // Unlike images, a single data object is returned, so it is wrapped in a one-element list
         // to match the "data" extra the service receives on the image path.
         if (msg.data == null) {
            activity.hideLoading();
            activity.showToast("视频上传失败，请重试");
            return;
         }

         TaskComment richeClok = new TaskComment();
         richeClok.Content = commentText;
         richeClok.UserId = SPUtils.getInstance().getString("userId");
         richeClok.UserName = SPUtils.getInstance().getString("trueName"); //用户名
         richeClok.CreateTime = TimeUtils.getNowString();
         richeClok.TaskStateId = taskStateId;
         richeClok.HeadImg = SPUtils.getInstance().getString("userHeadImageUrl");
         ArrayList<UploadDataBean> dataBeans = new ArrayList<>();
         dataBeans.add(msg.data);

         Gson builder = new Gson();
         String json = builder.toJson(richeClok);


         Intent mCarIntent = new Intent(activity, UploadToAliServiceAddSurveyTaskComment.class);
         Bundle bundle = new Bundle();
         bundle.putSerializable("selectListActivity", (Serializable) selectListActivity);
         bundle.putSerializable("data", dataBeans);
         bundle.putString("jsonData", json);
         mCarIntent.putExtras(bundle);

         activity.startService(mCarIntent);

         // Same dialog flow as for images; its handler clears the same view fields.
         activity.showOneButtonDialog("开始上传，请稍后", "确定", false, this::onUploadDialogDismissVideo);
      } else {

         handleErrorCode(code, ErrorMessages.formatErrorMessage(code, msg.msg == null ? ResourceUtils.getString(R.string.request_error) : msg.msg));
      }
   }

   private void onUploadDialogDismissVideo(View v) {
      activity.hideLoading();
      activity.dismissOneButtonDialog();

      if (getView() == null) {
         return;
      }
      getView().getEditText().setText("");
      getView().getImageView2().setVisibility(View.GONE);
      getView().getImageView1().setVisibility(View.GONE);
   }


   /**
    * Rebuilds the adapter each time, and the selection limit is the attachment count, so the grid
    * shows the items read-only.
    */
   public void showSelectedMedia() {

      imageAdapter = new SelectGridImageAdapter2(activity);
      imageAdapter.setMedias(selectedMedia == null ? new ArrayList<>() : selectedMedia);
      imageAdapter.setMaxSelectNum(selectedMedia.size());
      recyclerView.setAdapter(imageAdapter);
      imageAdapter.setOnItemClickListener(this::onPreviewClick);
   }

   private void onPreviewClick(int position, View view) {
      // Positions come from the same selectedMedia list the adapter was given.
      if (selectedMedia.size() > 0) {
         LocalMedia media = selectedMedia.get(position);
         if (StringUtils.isEmpty(UploadRequests.getMediaPath(media))) {
            return;
         }
         String mediaPath = UploadRequests.getMediaPath(media);
         if (MediaTypeUtils.isVideo(mediaPath)) {
            Intent intent = new Intent(activity, VideoViewFullScreenActivity.class);
            // Marks the video as local unless its path contains a fixed host substring, so
            // server-hosted attachments stream and device files play directly.
            intent.putExtra("local", !UploadRequests.getMediaPath(media).contains("media-host.example"));
            intent.putExtra("url", UploadRequests.getMediaPath(media));
            activity.startActivity(intent);
         } else {
            PictureSelectorUtils.openPreview(activity, position, selectedMedia, false);
         }
      }
   }

   public void submitTextComment(String commentText) {
      // Text-only comment with an empty third argument, which is where the media routes pass files
      // through the service instead.
      subscription = ApiManager.getInstance().addCommentSurvey(commentText, taskStateId, "")
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(msg -> handleCommentResponse(commentText, msg),
                  this::onError);

      activity.showLoading(ResourceUtils.getString(R.string.please_wait),
            this::cancelCommentRequest);

   }

   private void cancelCommentRequest(LoadingDialog dialog) {
      subscription.unsubscribe();
   }

   private void handleCommentResponse(String commentText, CustomResponse2 msg) {
      final int code = msg.code;
      activity.hideLoading();
      if (code == 200) {
         // A success code with empty data adds nothing and leaves the input text in place.
         if (StringUtils.isEmpty(msg.data))
            return;
         TaskComment comment = new TaskComment();
         comment.Content = commentText;
         comment.CreateTime = TimeUtils.getNowString();
         comment.UserName = SPUtils.getInstance().getString("trueName");
         comment.UserId = SPUtils.getInstance().getString("userId");
         comment.HeadImg = SPUtils.getInstance().getString("userHeadImageUrl");
         // Appends locally instead of reloading the whole list. If the comment list never loaded,
         // an empty adapter is created here first.
         if (commentAdapter == null) {
            commentAdapter = new SurveyCommentRecycleViewAdapter(new ArrayList<>());
            if (getView() != null) {
               getView().getRecyclerView().setAdapter(commentAdapter);
            }
         }
         // The comment is built from locally stored user fields rather than server data, so
         // CreateTime is the device's current time.
         commentAdapter.addData(comment);
         commentAdapter.notifyDataSetChanged();
         if (emptyLayout != null) {
            emptyLayout.setVisibility(View.GONE);
         }

         if (getView() == null) {
            return;
         }
         // Scrolls to the last data index; for example with three comments the target position is
         // 2.
         getView().getRecyclerView().scrollToPosition(commentAdapter.getData().size() - 1);
         getView().getEditText().setText("");

      } else {


         handleErrorCode(code, ErrorMessages.formatErrorMessage(code, msg.msg == null ? ResourceUtils.getString(R.string.request_error) : msg.msg));
      }
   }

   /**
    * Last step of the load chain; it shares the subscription field and cancel behaviour of the
    * earlier requests.
    */
   public void loadComments(String closureId) {
      subscription = ApiManager.getInstance().getSurveyComments(closureId)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(this::handleCommentsResponse,
                  this::onError);

      activity.showLoading(ResourceUtils.getString(R.string.please_wait),
            this::cancelCommentsRequest);

   }

   /**
    * 添加点评至列表
    */
   public void appendComment(TaskComment comment) {
      // Unlike handleCommentResponse, this returns before touching the adapter when the view is
      // gone.
      if (getView() == null)
         return;
      if (commentAdapter == null) {
         commentAdapter = new SurveyCommentRecycleViewAdapter(new ArrayList<>());
         getView().getRecyclerView().setAdapter(commentAdapter);
      }
      commentAdapter.addData(comment);
      commentAdapter.notifyDataSetChanged();
      if (emptyLayout != null) {
         emptyLayout.setVisibility(View.GONE);
      }
      getView().getEditText().setText("");
      getView().getRecyclerView().scrollToPosition(commentAdapter.getData().size() - 1);
   }

   /**
    * Same shared-field cancel as the other request dialogs.
    */
   private void cancelCommentsRequest(LoadingDialog dialog) {
      subscription.unsubscribe();
   }

   private void handleCommentsResponse(GetSurveyCommentsResponse msg) {
      final int code = msg.code;
      activity.hideLoading();
      if (getView() == null) {
         return;
      }
      if (code == 200) {

         // The empty layout sits inside the header, so it shows above an empty list instead of
         // replacing the list.
         if (msg.data.ListObj == null || msg.data.ListObj.size() == 0) {
            emptyLayout.setVisibility(View.VISIBLE);
         } else {
            emptyLayout.setVisibility(View.GONE);
         }
         // Switches the view from its empty layout to the comment frame, reversing what
         // handleTaskResponse does when there are no marks.
         getView().getFrameLayout().setVisibility(View.VISIBLE);
         getView().getLinearLayout().setVisibility(View.GONE);
         // Replaces any adapter created earlier by a local append, so comments appended before
         // this response only appear if the server returns them.
         commentAdapter = new SurveyCommentRecycleViewAdapter(msg.data.ListObj == null ?
               new ArrayList<>() : msg.data.ListObj);
         // Attaches the header built from the mark detail; if this response arrives without a
         // prior detail load, headerView is null.
         commentAdapter.setHeaderView(headerView);


         getView().getRecyclerView().setAdapter(commentAdapter);
      } else {

         handleErrorCode(code, ErrorMessages.formatErrorMessage(code, msg.msg == null ? ResourceUtils.getString(R.string.request_error) : msg.msg));
      }
   }
}
