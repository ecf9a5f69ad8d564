/*
 * Drives the message center screen through a chain of requests. The page data request stores the
 * unread comment and like totals in pageData, and its success starts the per-type unread count
 * request. That request's success then starts the cover page request. Each response arrives on the
 * main thread and is written into the view's text views and badges. The cover response also
 * downloads the cover image and saves its path and redirect details in SPUtils preferences. All
 * requests share the single disposable field, so each new call replaces the request that a loading
 * dialog's cancel would unsubscribe.
 */
package com.syderio.mybaby.ui.presenter;

import android.view.View;

import com.blankj.utilcode.util.SPUtils;
import com.blankj.utilcode.util.StringUtils;
import com.syderio.mailbox.MailboxManager;
import com.syderio.mybaby.R;
import com.syderio.mybaby.api.ApiManager;
import com.syderio.mybaby.app.AppConstants;
import com.syderio.mybaby.contract.StatTextViews;
import com.syderio.mybaby.model.bean.MessageEvent;
import com.syderio.mybaby.model.bean.MessageItemBean;
import com.syderio.mybaby.model.response.CustomResponse3;
import com.syderio.mybaby.model.response.GetAppCoverPageResponse;
import com.syderio.mybaby.model.response.GetParentAppMessagePageDataResponse;
import com.syderio.mybaby.model.response.MessageCountResponse;
import com.syderio.mybaby.ui.base.BaseActivity;
import com.syderio.mybaby.ui.base.BasePresenter;
import com.syderio.mybaby.util.CommonUtils;
import com.syderio.mybaby.util.ErrorMessages;
import com.syderio.mybaby.util.GlideUtils;
import com.syderio.mybaby.util.ResourceUtils;
import com.syderio.mybaby.util.StorageUtils;
import com.syderio.mybaby.util.TimeFormatUtils;
import com.syderio.mybaby.util.ActivityUtils2;
import com.syderio.mybaby.widget.dialog.LoadingDialog;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.db.DownloadManager;
import com.lzy.okgo.model.Progress;
import com.lzy.okgo.request.GetRequest;
import com.lzy.okserver.OkDownload;
import com.lzy.okserver.download.DownloadListener;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

import java.io.File;
import java.lang.reflect.Type;
import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;

public class MessageCenterPresenter extends BasePresenter<StatTextViews> {

    /**
     * Holds the last successful page data. It stays null until loadPageData succeeds, and while it
     * is null showMessageCounts leaves the like and comment badges hidden and the read-all
     * handlers leave their text alone.
     */
    private GetParentAppMessagePageDataResponse.GetParentAppMessagePageData pageData;

    public MessageCenterPresenter(BaseActivity activity){
        super(activity);
    }

    /**
     * Cancel callback of the loading dialog shown by loadCoverPage(true). It unsubscribes
     * whichever request last assigned the shared disposable, which is the cover request unless
     * another load started after it.
     */
    private void onCancelCover(LoadingDialog loadingDialog) {
        // 取消获取封面
        disposable.unsubscribe();
    }
    /**
     * Only a 200 code stores the data and moves on to the per-type counts. Any other code goes to
     * handleErrorCode with the server message, or the generic error string when msg is null, and
     * the chain stops there.
     */
    private void handlePageDataResponse(GetParentAppMessagePageDataResponse response) {
        int code = response.code;

        if (code == 200) {
            pageData=response.data;
            loadMessageCounts();
        }
        else{
            handleErrorCode(code, ErrorMessages.formatErrorMessage(response.code,
                    null == response.msg ? ResourceUtils.getString(R.string.error) : response.msg));
        }
    }
    /**
     * Result of marking all comments read: on success the comment badge is hidden. Its text is
     * refilled from the cached pageData, not from this response, so it keeps the old total until
     * the page data is loaded again.
     */
    private void handleCommentCountResponse(CustomResponse3 response) {
        int code = response.code;
        activity.hideLoading();
        if (code == 200) {
            if(getView()==null){
                return ;
            }
            getView().getTextView2().setVisibility(View.GONE);
            if(pageData!=null) getView().getTextView2().setText(" "+pageData.NewCommentCount+" ");
        } else {
            handleErrorCode(code, ErrorMessages.formatErrorMessage(response.code,
                    null == response.msg ? ResourceUtils.getString(R.string.error) : response.msg));
        }
    }
    /**
     * Same as the comment handler but for likes: on success it hides the like badge and keeps its
     * text at the cached NewLikeCount.
     */
    private void handleLikeCountResponse(CustomResponse3 response) {
        int code = response.code;
        activity.hideLoading();
        if (code == 200) {
            if(getView()==null){
                return ;
            }
            getView().getTextView11().setVisibility(View.GONE);
          if(pageData!=null) getView().getTextView11().setText(" "+pageData.NewLikeCount+" ");
        } else {
            handleErrorCode(code, ErrorMessages.formatErrorMessage(response.code,
                    null == response.msg ? ResourceUtils.getString(R.string.error) : response.msg));
        }
    }
    /**
     * Stops the pull-to-refresh spinner whatever the code. If the view is gone it returns before
     * that, so the cover request is not started. A null data list is shown as an empty one, which
     * leaves all four type badges hidden.
     */
    private void handleMessageCountResponse(MessageCountResponse response) {
        int code = response.code;
        if(getView()==null){
            return ;
        }
        getView().getSwipeRefreshLayout().setRefreshing(false);
        if (code == 200) {
            ArrayList<MessageCountResponse.MsgTypeCount> datas=response.data;
            showMessageCounts(datas==null?new ArrayList<>():datas);
            // The cover page is fetched only after the counts succeed, and without a loading
            // dialog.
            loadCoverPage(false);
        } else {
            handleErrorCode(code, ErrorMessages.formatErrorMessage(response.code,
                    null == response.msg ? ResourceUtils.getString(R.string.error) : response.msg));
        }
    }
    /**
     * Network failure of the count request: stops the spinner and passes the error to the base
     * handler, so the cover request is skipped.
     */
    private void handleCountError(Throwable throwable){
        if(getView()==null){
            return ;
        }
        getView().getSwipeRefreshLayout().setRefreshing(false);
        handleError(throwable);
    }
    /**
     * Fills the four message-type rows from the count list. Every type badge is first reset to
     * hidden with text 0, so a type missing from the list, or with a Type other than 1 to 4, shows
     * no badge. Each badge follows the same rule: above 99 shows 99+, 11 to 99 shows the number,
     * and 1 to 10 shows it padded with one space on each side. For example 150 gives 99+, 42 gives
     * 42 and 7 gives " 7 ".
     */
    private void showMessageCounts(ArrayList<MessageCountResponse.MsgTypeCount> counts){
        if(getView()==null){
            return ;
        }
        getView().getTextView9().setVisibility(View.GONE);
        getView().getTextView9().setText("0");
        getView().getTextView8().setVisibility(View.GONE);
        getView().getTextView8().setText("0");
        getView().getTextView10().setVisibility(View.GONE);
        getView().getTextView10().setText("0");
        getView().getTextView5().setVisibility(View.GONE);
        getView().getTextView5().setText("0");
        for(MessageCountResponse.MsgTypeCount count : counts){
            int ct=count.NoReadCount;
            switch (count.Type){
                case 1:
                        // For types 1 and 2 the Title may hold a JSON array of MessageItemBean,
                        // and the row then shows the first item whose Text is not empty. If the
                        // array is empty or every Text is empty, the row keeps whatever text it
                        // had before. A Title that fails to parse, or is not JSON, is shown as it
                        // is.
                        if(!StringUtils.isEmpty(count.Title)&& CommonUtils.isValidJson(count.Title)){
                            try {
                                // 定义一个ArrayList<MessageItemBean>类型引用
                                Type type = new TypeToken<ArrayList<MessageItemBean>>(){}.getType();
                                ArrayList<MessageItemBean> messageItemBeans =  new Gson().fromJson(count.Title, type);
                                if(messageItemBeans!=null&&messageItemBeans.size()>0){
                                    for(MessageItemBean item:messageItemBeans){
                                        if(!StringUtils.isEmpty(item.Text)){
                                            getView().getTextView1().setText(item.Text);
                                            break;
                                        }
                                    }
                                }
                            } catch (Exception e) {
                                getView().getTextView1().setText(count.Title);
                            }
                        }
                        else{
                            getView().getTextView1().setText(count.Title);
                        }

                    // LastMsgTime is turned into a recent-time string for the row's time label.
                    getView().getTextView14().setText(TimeFormatUtils.formatRecentTime(count.LastMsgTime));
                    if(ct>99){
                        getView().getTextView9().setVisibility(View.VISIBLE);
                        getView().getTextView9().setText("99+");
                    }
                    else if(ct>10&&ct<=99){
                        getView().getTextView9().setVisibility(View.VISIBLE);
                        getView().getTextView9().setText(String.valueOf(count.NoReadCount));
                    }
                    else if(ct>0&&ct<=10){
                        getView().getTextView9().setVisibility(View.VISIBLE);
                        getView().getTextView9().setText(" "+count.NoReadCount+" ");
                    }
                    else{
                        // Zero or negative counts hide the badge but still set its padded text.
                        getView().getTextView9().setVisibility(View.GONE);
                        getView().getTextView9().setText(" "+count.NoReadCount+" ");
                    }
                    break;
                case 2:
                    if(!StringUtils.isEmpty(count.Title)&& CommonUtils.isValidJson(count.Title)){
                        try {
                            // 定义一个ArrayList<MessageItemBean>类型引用
                            Type type = new TypeToken<ArrayList<MessageItemBean>>(){}.getType();
                            ArrayList<MessageItemBean> messageItemBeans =  new Gson().fromJson(count.Title, type);
                            if(messageItemBeans!=null&&messageItemBeans.size()>0){
                                for(MessageItemBean item:messageItemBeans){
                                    if(!StringUtils.isEmpty(item.Text)){
                                        getView().getTextView4().setText(item.Text);
                                        break;
                                    }
                                }
                            }
                        } catch (Exception e) {
                            getView().getTextView4().setText(count.Title);
                        }
                    }
                    else{
                        getView().getTextView4().setText(count.Title);
                    }

                    getView().getTextView3().setText(TimeFormatUtils.formatRecentTime(count.LastMsgTime));
                    if(ct>99){
                        getView().getTextView8().setVisibility(View.VISIBLE);
                        getView().getTextView8().setText("99+");
                    }
                    else if(ct>10&&ct<=99){
                        getView().getTextView8().setVisibility(View.VISIBLE);
                        getView().getTextView8().setText(String.valueOf(count.NoReadCount));
                    }
                    else if(ct>0&&ct<=10){
                        getView().getTextView8().setVisibility(View.VISIBLE);
                        getView().getTextView8().setText(" "+count.NoReadCount+" ");
                    }
                    else{
                        getView().getTextView8().setVisibility(View.GONE);
                        getView().getTextView8().setText(" "+count.NoReadCount+" ");
                    }
                    break;
                // Types 3 and 4 always show Title as plain text, with no JSON parsing.
                case 3:
                    getView().getTextView12().setText(count.Title);
                    getView().getTextView6().setText(TimeFormatUtils.formatRecentTime(count.LastMsgTime));
                    if(ct>99){
                        getView().getTextView10().setVisibility(View.VISIBLE);
                        getView().getTextView10().setText("99+");
                    }
                    else if(ct>10&&ct<=99){
                        getView().getTextView10().setVisibility(View.VISIBLE);
                        getView().getTextView10().setText(String.valueOf(count.NoReadCount));
                    }
                    else if(ct>0&&ct<=10){
                        getView().getTextView10().setVisibility(View.VISIBLE);
                        getView().getTextView10().setText(" "+count.NoReadCount+" ");
                    }
                    else{
                        getView().getTextView10().setVisibility(View.GONE);
                        getView().getTextView10().setText(" "+count.NoReadCount+" ");
                    }
                    break;
                case 4:
                 getView().getTextView13().setText(count.Title);
                 getView().getTextView7().setText(TimeFormatUtils.formatRecentTime(count.LastMsgTime));
                    if(ct>99){
                        getView().getTextView5().setVisibility(View.VISIBLE);
                        getView().getTextView5().setText("99+");
                    }
                    else if(ct>10&&ct<=99){
                        getView().getTextView5().setVisibility(View.VISIBLE);
                        getView().getTextView5().setText(String.valueOf(count.NoReadCount));
                    }
                    else if(ct>0&&ct<=10){
                        getView().getTextView5().setVisibility(View.VISIBLE);
                        getView().getTextView5().setText(" "+count.NoReadCount+" ");
                    }
                    else{
                        getView().getTextView5().setVisibility(View.GONE);
                        getView().getTextView5().setText(" "+count.NoReadCount+" ");
                    }
                    break;
            }

        }
        // The like and comment badges are reset here and redrawn from pageData with the same 99+
        // rule. They can only become visible when page data was loaded before the counts arrived.
        getView().getTextView11().setVisibility(View.GONE);
        getView().getTextView11().setText("0");
        getView().getTextView2().setVisibility(View.GONE);
        getView().getTextView2().setText("0");
        if(pageData!=null){
            int comments=pageData.NewCommentCount;
            int likes=pageData.NewLikeCount;

            // The mailbox unread badge is refreshed only when page data is present.
            MailboxManager.getInstance().refreshUnreadBadge();

            if(pageData.NewLikeCount>99){
                getView().getTextView11().setVisibility(View.VISIBLE);
                getView().getTextView11().setText("99+");
            }
            else if(pageData.NewLikeCount>10&&pageData.NewLikeCount<=99){
                getView().getTextView11().setVisibility(View.VISIBLE);
                getView().getTextView11().setText(String.valueOf(pageData.NewLikeCount));
            }
            else if(pageData.NewLikeCount>0&&pageData.NewLikeCount<=10){
                getView().getTextView11().setVisibility(View.VISIBLE);
                getView().getTextView11().setText(" "+pageData.NewLikeCount+" ");
            }
            else{
                getView().getTextView11().setVisibility(View.GONE);
                getView().getTextView11().setText(" "+pageData.NewLikeCount+" ");
            }

            if(pageData.NewCommentCount>99){
                getView().getTextView2().setVisibility(View.VISIBLE);
                getView().getTextView2().setText("99+");
            }
            else if(pageData.NewCommentCount>10&&pageData.NewCommentCount<=99){
                getView().getTextView2().setVisibility(View.VISIBLE);
                getView().getTextView2().setText(String.valueOf(pageData.NewCommentCount));
            }
            else if(pageData.NewCommentCount>0&&pageData.NewCommentCount<=10){
                getView().getTextView2().setVisibility(View.VISIBLE);
                getView().getTextView2().setText(" "+pageData.NewCommentCount+" ");
            }
            else{
                getView().getTextView2().setVisibility(View.GONE);
                getView().getTextView2().setText(" "+pageData.NewCommentCount+" ");
            }
        }
    }
    /**
     * On success the cover image is cached first, then the redirect URL, title and creation time
     * are stored under AppConstants keys. Event 20024 is posted only after the preferences are
     * written, so a receiver reading them sees the new values. ActivityUtils2.update runs last.
     */
    private void handleCoverResponse(GetAppCoverPageResponse response) {
        int code = response.code;
        activity.hideLoading();

        if (code == 200) {
            cacheCoverImage(response.data.ImgUri);

            SPUtils.getInstance().put(AppConstants.redirectUrlKey, response.data.RedirectUrl);
            SPUtils.getInstance().put(AppConstants.redirectTitleKey, response.data.Title);
            SPUtils.getInstance().put(AppConstants.redirectDateKey, response.data.CreateTime);

            EventBus.getDefault().post(new MessageEvent(20024));
            ActivityUtils2.update(activity,true,true);
        } else {
            handleErrorCode(code, ErrorMessages.formatErrorMessage(response.code,
                    null == response.msg ? ResourceUtils.getString(R.string.error) : response.msg));
        }
    }

    /**
     * Failure of the cover request: stops the refresh spinner and hands the error to the base
     * handler, leaving the stored cover preferences as they were.
     */
    private void handleCoverError(Throwable error) {
        if(getView()==null){
            return ;
        }
        getView().getSwipeRefreshLayout().setRefreshing(false);
        handleError(error);
    }

    /**
     * Subscribes before showing the dialog, so disposable already refers to this request if the
     * user cancels. With cancel false no dialog is shown, which is how the count handler calls it.
     */
    public void loadCoverPage(boolean cancel) {
        disposable = ApiManager.getInstance().getAppCoverPage(1, 2)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(response -> handleCoverResponse(response),
                        error -> handleCoverError(error));

        if (cancel) {
            activity.showLoading(ResourceUtils.getString(R.string.loading_msg), dialog -> onCancelCover(dialog));
        }
    }
    /**
     * Entry point of the chain. Its errors go straight to the base handler without stopping the
     * refresh spinner.
     */
    public void loadPageData() {
        disposable = ApiManager.getInstance().getParentAppMessagePageData()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(response -> handlePageDataResponse(response),
                        error -> handleError(error));
    }
    /**
     * Type 0 marks all comments read and type 1 all likes. Any other value sends nothing and
     * leaves disposable unchanged.
     */
    public void loadCounts(int type) {
        if(type==0){
            disposable = ApiManager.getInstance().readAllMyComments()
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(response -> handleCommentCountResponse(response),
                            error -> handleError(error));
        }
        else if(type==1){
            disposable = ApiManager.getInstance().readAllMyLikeLogs()
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(response -> handleLikeCountResponse(response),
                            error -> handleError(error));
        }
    }

    /**
     * Makes sure the cover image is on disk and records its path under coverPath; an empty URL
     * stores an empty path and downloads nothing. The download record is looked up by the built
     * image URL, which is also the tag a new download uses, so a finished download of the same URL
     * is found again on later calls. The path is reused only when that record is finished and its
     * file still exists. Otherwise a new download starts, and the path is stored only when it
     * finishes.
     */
    public void cacheCoverImage(String url) {
        File oldFile = null;
        if (StringUtils.isEmpty(url)) {
            SPUtils.getInstance().put("coverPath", "");
            return;
        }
        Progress progress = DownloadManager.getInstance().get(GlideUtils.buildImageUrl(url, 0));

        boolean isCached = false;
        if (progress!=null && !StringUtils.isEmpty(progress.filePath)) {
            oldFile = new File(progress.filePath);
            if (oldFile.exists() && progress.status == Progress.FINISH) {
                isCached = true;
                SPUtils.getInstance().put("coverPath", oldFile.getAbsolutePath());
            }
        }
        // isCached can only be true when progress is non-null and finished, so this condition
        // amounts to not isCached.
        if(progress==null||progress.status!=Progress.FINISH||!isCached) {
            GetRequest<File> request = OkGo.get(GlideUtils.buildImageUrl(url, 0));
            // The raw URL is kept as JSON in extra1, and save() stores the record so
            // DownloadManager.get can find it on a later call. The file goes into
            // StorageUtils.getDownloadDir().
            OkDownload.request(GlideUtils.buildImageUrl(url, 0), request)
                    .extra1(new Gson().toJson(url))
                    .save()
                    .register(new DownloadListener(this) {
                        // Start, progress, error and removal are ignored, so a failed download
                        // leaves coverPath at its previous value until a later call succeeds.
                        @Override
                        public void onStart(Progress progress) {

                        }

                        @Override
                        public void onProgress(Progress progress) {

                        }

                        @Override
                        public void onError(Progress progress) {

                        }

                        @Override
                        public void onFinish(File file, Progress progress) {
                            // Only a file that exists updates coverPath.
                            if (file != null && file.exists()) {
                                SPUtils.getInstance().put("coverPath", file.getAbsolutePath());
                            }
                        }

                        @Override
                        public void onRemove(Progress progress) {

                        }
                    })
                    .folder(StorageUtils.getDownloadDir())
                    .start();
        }
    }
    /**
     * Its success feeds showMessageCounts and then the cover request. Its failure stops the
     * refresh spinner through handleCountError.
     */
    public void loadMessageCounts() {
        disposable = ApiManager.getInstance().getNrMsgCount(SPUtils.getInstance().getString("userId"), -1, SPUtils.getInstance().getString("userId"))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(response -> handleMessageCountResponse(response),
                        error -> handleCountError(error));

    }
}
