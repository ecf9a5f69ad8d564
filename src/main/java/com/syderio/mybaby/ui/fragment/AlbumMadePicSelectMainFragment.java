/*
 * Shows a bottom-anchored photo picker dialog and passes the user's choice to a WebJsBridge. Its
 * pager holds an optional replace page, then a baby album page, then a local album page. When
 * replaceMode adds the replace page first, the other two move up by one index, so every page
 * lookup by position branches on replaceMode. While the fragment is registered with EventBus, from
 * onCreateView until onDestroy, events keep the shared selected count and the page lists up to
 * date. Confirm either sends album photos straight back as one string, or compresses the local
 * picks on a background thread and uploads them on the main thread.
 */
package com.syderio.mybaby.ui.fragment;

import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;
import androidx.viewpager.widget.ViewPager;

import com.blankj.utilcode.util.SPUtils;
import com.blankj.utilcode.util.ScreenUtils;
import com.blankj.utilcode.util.StringUtils;
import com.syderio.mailbox.R;
import com.syderio.mybaby.app.AppConstants;
import com.syderio.mybaby.app.base.BaseApp;
import com.syderio.mybaby.model.bean.AlbumMadePersonalPhoto;
import com.syderio.mybaby.model.bean.MessageEvent;
import com.syderio.mybaby.util.PictureUtil;
import com.syderio.mybaby.util.WebJsBridge;
import com.syderio.mybaby.widget.InputDialog;
import com.luck.picture.lib.entity.LocalMedia;
import com.luck.picture.lib.config.SelectorProviders;
import com.netease.image.library.callback.CompressCallback;
import com.netease.image.library.model.ImageItem;
import com.ogaclejapan.smarttablayout.SmartTabLayout;
import com.ogaclejapan.smarttablayout.utils.v4.FragmentPagerItem;
import com.ogaclejapan.smarttablayout.utils.v4.FragmentPagerItemAdapter;
import com.ogaclejapan.smarttablayout.utils.v4.FragmentPagerItems;
import com.xiasuhuei321.loadingdialog.view.LoadingDialog;

import java.util.ArrayList;
import java.util.Objects;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class AlbumMadePicSelectMainFragment extends DialogFragment {
    /**
     * Fraction of screen height that onStart gives the window; exactly 1.0 is handled apart as
     * full height minus 120 px.
     */
    private final double heightRatio;

    /**
     * When true, a replace page sits at index 0, so the baby album is at 1 and the local album at
     * 2; otherwise they are at 0 and 1.
     */
    private final boolean replaceMode;



    // 弹窗

    public InputDialog messageDialog;

    /**
     * Source of every messageDialog built by showMessageDialog, so it has to be assigned before
     * that method runs.
     */
    public InputDialog.Builder dialogBuilder;

    // 相册展示
    private SmartTabLayout tabLayout;
    private ViewPager viewPager;
    private FragmentPagerItemAdapter pagerAdapter;
    private FragmentPagerItems pagerItems;

    // 底部两个控制按钮
    private TextView cancelView;
    private TextView confirmView;
    // 分类标签
    private View babyTab;
    private View localTab;
    private View thirdTab;

    /**
     * These three values go to the replace and baby album pages in one Bundle, under keys of the
     * same names.
     */
    private String originPath;
    private String originPid;
    private String albumId;

    /**
     * Receives the result: finishCategoryUpload for album-only picks, or uploadPhotos after local
     * media has been compressed.
     */
    private WebJsBridge uploadCallback;

    /**
     * Filled from the baby album page on confirm; uploadTask reads it later from another thread.
     */
    private ArrayList<AlbumMadePersonalPhoto> personalPhotos;
    /**
     * Snapshot of the selector library's selected result, taken on confirm and compressed by
     * uploadTask.
     */
    private ArrayList<LocalMedia> selectedMedia;
    /**
     * Static, so the count outlives any one dialog instance; event 30031 changes it and the
     * confirm label shows it.
     */
    public static int selectedCount = 0;

    /**
     * Static limit written by the constructor, so the most recently built instance sets it for all
     * instances.
     */
    public static int maxCount;

    private LoadingDialog loadingDialog;

    /**
     * Keeps the arguments for onViewCreated (page bundle), onStart (height) and confirm
     * (callback).
     */
    public AlbumMadePicSelectMainFragment(double heightRatio, boolean replaceMode, String originPath, String originPid, int maxCount, String albumId, WebJsBridge uploadCallback) {
        this.heightRatio = heightRatio;
        this.replaceMode = replaceMode;
        this.originPath = originPath;
        this.originPid = originPid;
        this.albumId = albumId;
        this.maxCount = maxCount;
        this.uploadCallback = uploadCallback;
    }
    /**
     * Does nothing when no message dialog exists or none is showing.
     */
    public void dismissMessageDialog() {
        if (messageDialog != null && messageDialog.isShowing()) {
            messageDialog.dismiss();
        }
    }
    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        setStyle(DialogFragment.STYLE_NO_FRAME, android.R.style.Theme_Holo_Light);
        // getDialog() is non-null only when the fragment is shown as a dialog; otherwise
        // requireNonNull throws here.
        Objects.requireNonNull(getDialog()).requestWindowFeature(Window.FEATURE_NO_TITLE);
        // EventBus throws if the same subscriber registers twice, so the check keeps a recreated
        // view from failing.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        View view = inflater.inflate(R.layout.fragment_album_picture_select_main, container, false);

        return view;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }

    @Override
    public void onDismiss(@NonNull DialogInterface dialog) {
        // Closes any upload progress dialog first, so it does not outlive the picker.
        if(loadingDialog!=null){
            loadingDialog.close();
        }
        // Lets the local album page finish when the dialog closes; its index is 2 with a replace
        // page and 1 without. The count and instanceof checks make a dismissal before the pages
        // exist do nothing.
        if (replaceMode) {
            if (pagerAdapter != null && pagerAdapter.getCount() > 2 && pagerAdapter.getPage(2) instanceof AlbumLocalPictureSelectorFragment) {
                AlbumLocalPictureSelectorFragment fragment = (AlbumLocalPictureSelectorFragment) pagerAdapter.getPage(2);
                fragment.onKeyBackFragmentFinish();
            }
        } else {
            if (pagerAdapter != null && pagerAdapter.getCount() > 1 && pagerAdapter.getPage(1) instanceof AlbumLocalPictureSelectorFragment) {
                AlbumLocalPictureSelectorFragment fragment = (AlbumLocalPictureSelectorFragment) pagerAdapter.getPage(1);
                fragment.onKeyBackFragmentFinish();
            }
        }
        super.onDismiss(dialog);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(MessageEvent event) {

        // Event 30031 carries a signed delta in messageCount. The limit is checked against the
        // current count before the delta is added. Example: maxCount 9, count 8, delta +1 gives 9
        // and the label "确定(9/9)"; a further +1 finds 9 not below 9 and shows the limit dialog
        // instead. A zero or negative delta is always applied.
        if (event.getMessage() == 30031) {
            // 更新已选照片数量
            if (event.getMessageCount() > 0) {
                if (selectedCount < maxCount) {
                    selectedCount += event.getMessageCount();
                    confirmView.setText("确定(" + selectedCount + "/" + maxCount + ")");
                } else {
                    showMessageDialog("最多只能选择" + maxCount + "张照片", "确定", false, new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            dismissMessageDialog();
                        }
                    });
                }
            } else {
                selectedCount += event.getMessageCount();
                confirmView.setText("确定(" + selectedCount + "/" + maxCount + ")");

            }
        }else if(event.getMessage() == 30039){
            // 刷新对应页面的列表
            if(replaceMode){
                // Event 30039 with messageCount 1 refreshes the baby album page; any other value
                // refreshes the local album page.
                if(event.getMessageCount() == 1){
                    ((AlbumBabyPictureSelectorFragment)(pagerAdapter.getPage(1))).updateAdapter();
                }else{
                    ((AlbumLocalPictureSelectorFragment) (pagerAdapter.getPage(2))).updateAdapter();

                }
            }else{
                if(event.getMessageCount() == 1){
                    ((AlbumBabyPictureSelectorFragment)(pagerAdapter.getPage(0))).updateAdapter();
                }else{
                    ((AlbumLocalPictureSelectorFragment) (pagerAdapter.getPage(1))).updateAdapter();
                }
            }
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        // Window size and placement are set here rather than at creation, because the dialog
        // window exists by onStart.
        Window window = Objects.requireNonNull(getDialog()).getWindow();
        window.setBackgroundDrawable(new ColorDrawable(getResources().getColor(R.color.color_blacka66)));
        DisplayMetrics metrics = new DisplayMetrics();
        Objects.requireNonNull(getActivity()).getWindowManager().getDefaultDisplay().getMetrics(metrics);
        WindowManager.LayoutParams params = window.getAttributes();
        // Anchored to the bottom at full width; only the height depends on heightRatio.
        params.gravity = Gravity.BOTTOM;
        params.width = WindowManager.LayoutParams.MATCH_PARENT;
        double height = heightRatio;
        // Example: a screen 2000 px high with ratio 0.8 gives 1600 px; ratio 1.0 gives 1880 px.
        int defaultHeight = ScreenUtils.getScreenHeight();
        if (height == 1.0) {
            defaultHeight = defaultHeight - 120;
        } else {
            defaultHeight = (int) (defaultHeight * heightRatio);
        }

        params.height = defaultHeight;
        // The window slides in and out with the picker_view_slide_anim style.
        params.windowAnimations = R.style.picker_view_slide_anim;
        window.setAttributes(params);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        tabLayout = view.findViewById(R.id.select_category_tabs);
        viewPager = view.findViewById(R.id.select_category_view_pager);
        cancelView = view.findViewById(R.id.cancel_category_select);
        TextView confirmView = view.findViewById(R.id.confirm_category_select);
        this.confirmView = confirmView;
        // The count label appears only for multi-select; with maxCount 1 the layout's own text
        // stays.
        if(maxCount > 1){
            confirmView.setText("确定(" + selectedCount + "/" + maxCount + ")");
        }

        confirmView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // On the replace page, confirm only closes the dialog.
                if (replaceMode && viewPager.getCurrentItem() == 0) {
                    dismiss();
                    return;
                }
                AlbumBabyPictureSelectorFragment fragment;
                if(replaceMode){
                    fragment = (AlbumBabyPictureSelectorFragment) pagerAdapter.getPage(1);
                }else{
                    fragment = (AlbumBabyPictureSelectorFragment) pagerAdapter.getPage(0);
                }
                personalPhotos = fragment.getSelectedPhotos();
                selectedMedia = SelectorProviders.getInstance().getSelectorConfig().getSelectedResult();
                // If neither the album page nor the selector has anything selected, confirm does
                // nothing and the dialog stays open.
                if ((personalPhotos == null || personalPhotos.size() == 0) && SelectorProviders.getInstance().getSelectorConfig().getSelectCount() == 0) {

                } else {
                    // Any local media sends the whole result down the compression path, with the
                    // album picks passed along to uploadPhotos.
                    if(selectedMedia.size() > 0){
                        loadingDialog = new LoadingDialog(getActivity());
                        loadingDialog.setLoadingText(getContext().getResources().getString(R.string.commit)).setSuccessText("上传成功").setInterceptBack(false).setOnFinishListener(() -> {
                        }).show();
                        // Compression runs off the main thread; the loading dialog stays up until
                        // onDismiss closes it.
                        new Thread(uploadTask).start();
                    }else if(personalPhotos != null && personalPhotos.size() > 0){
                        // Joins one "1^ImgPath^FileId" entry per photo, with commas only between
                        // entries. Example: two photos give "1^a.jpg^f1,1^b.jpg^f2".
                        StringBuilder imgString=new StringBuilder();
                        for(AlbumMadePersonalPhoto im:personalPhotos){
                            if(!StringUtils.isEmpty(imgString.toString())){
                                imgString.append(",");
                                imgString.append("1");
                                imgString.append("^");
                                imgString.append(im.ImgPath);
                                imgString.append("^");
                                imgString.append(im.FileId);
                            }else{
                                imgString.append("1");
                                imgString.append("^");
                                imgString.append(im.ImgPath);
                                imgString.append("^");
                                imgString.append(im.FileId);
                            }
                        }
                        uploadCallback.finishCategoryUpload(imgString.toString(),0);
                        dismiss();
                    }
                }
            }
        });
        cancelView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        // The replace and baby album pages get the bundle; the local album page gets no arguments.
        pagerItems = new FragmentPagerItems(getActivity());
        Bundle bundle = new Bundle();
        bundle.putString("originPath", originPath);
        bundle.putString("originPid", originPid);
        bundle.putString("albumId", albumId);
        if (replaceMode) {
            pagerItems.add(FragmentPagerItem.of("替换照片", AlbumReplacePictureSelectorFragment.class, bundle));
        }
        // A schoolType of 3 selects the title "宝贝相册"; any other value selects "宝宝相册".
        int schoolType = SPUtils.getInstance().getInt("schoolType");
        pagerItems.add(FragmentPagerItem.of(schoolType == 3 ? "宝贝相册" : "宝宝相册", AlbumBabyPictureSelectorFragment.class, bundle));
        pagerItems.add(FragmentPagerItem.of("本地相册", AlbumLocalPictureSelectorFragment.class));
        pagerAdapter = new FragmentPagerItemAdapter(getChildFragmentManager(), pagerItems);
        // A limit of 3 keeps every page here alive, so the index lookups in the event and confirm
        // handlers find fragments that already exist.
        viewPager.setOffscreenPageLimit(3);
        viewPager.setAdapter(pagerAdapter);
        tabLayout.setViewPager(viewPager);
        // Without replaceMode, localTab holds the baby album tab, thirdTab holds the local album
        // tab, and babyTab stays null; the coloring code follows that mapping.
        if (replaceMode) {
            babyTab = tabLayout.getTabAt(0);
            localTab = tabLayout.getTabAt(1);
            thirdTab = tabLayout.getTabAt(2);
        } else {
            localTab = tabLayout.getTabAt(0);
            thirdTab = tabLayout.getTabAt(1);
        }
        // Marks the first tab as selected: background color_whitef7 and title #FFB023, with the
        // other tabs at color_whitef6 and #FFFFFF.
        if (replaceMode) {
            babyTab.setBackgroundColor(getResources().getColor(R.color.color_whitef7));
            localTab.setBackgroundColor(getResources().getColor(R.color.color_whitef6));
            thirdTab.setBackgroundColor(getResources().getColor(R.color.color_whitef6));
            ((TextView) babyTab.findViewById(R.id.title)).setTextColor(Color.parseColor("#FFB023"));
            ((TextView) localTab.findViewById(R.id.title)).setTextColor(Color.parseColor("#FFFFFF"));
            ((TextView) thirdTab.findViewById(R.id.title)).setTextColor(Color.parseColor("#FFFFFF"));
        } else {
            localTab.setBackgroundColor(getResources().getColor(R.color.color_whitef7));
            thirdTab.setBackgroundColor(getResources().getColor(R.color.color_whitef6));
            ((TextView) localTab.findViewById(R.id.title)).setTextColor(Color.parseColor("#FFB023"));
            ((TextView) thirdTab.findViewById(R.id.title)).setTextColor(Color.parseColor("#FFFFFF"));
        }
        tabLayout.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Recolors the tabs for the selected position with the same color pairs as the
                // initial setup; case 2 acts only with replaceMode, since only then are there
                // three pages.
                switch (position) {
                    case 0: {
                        if (replaceMode) {
                            babyTab.setBackgroundColor(getResources().getColor(R.color.color_whitef7));
                            localTab.setBackgroundColor(getResources().getColor(R.color.color_whitef6));
                            thirdTab.setBackgroundColor(getResources().getColor(R.color.color_whitef6));
                            ((TextView) babyTab.findViewById(R.id.title)).setTextColor(Color.parseColor("#FFB023"));
                            ((TextView) localTab.findViewById(R.id.title)).setTextColor(Color.parseColor("#FFFFFF"));
                            ((TextView) thirdTab.findViewById(R.id.title)).setTextColor(Color.parseColor("#FFFFFF"));
                            break;
                        } else {
                            localTab.setBackgroundColor(getResources().getColor(R.color.color_whitef7));
                            thirdTab.setBackgroundColor(getResources().getColor(R.color.color_whitef6));
                            ((TextView) localTab.findViewById(R.id.title)).setTextColor(Color.parseColor("#FFB023"));
                            ((TextView) thirdTab.findViewById(R.id.title)).setTextColor(Color.parseColor("#FFFFFF"));
                        }
                        break;
                    }
                    case 1: {
                        if (replaceMode) {
                            babyTab.setBackgroundColor(getResources().getColor(R.color.color_whitef6));
                            localTab.setBackgroundColor(getResources().getColor(R.color.color_whitef7));
                            thirdTab.setBackgroundColor(getResources().getColor(R.color.color_whitef6));
                            ((TextView) babyTab.findViewById(R.id.title)).setTextColor(Color.parseColor("#FFFFFF"));
                            ((TextView) localTab.findViewById(R.id.title)).setTextColor(Color.parseColor("#FFB023"));
                            ((TextView) thirdTab.findViewById(R.id.title)).setTextColor(Color.parseColor("#FFFFFF"));
                            break;
                        } else {
                            thirdTab.setBackgroundColor(getResources().getColor(R.color.color_whitef7));
                            localTab.setBackgroundColor(getResources().getColor(R.color.color_whitef6));
                            ((TextView) thirdTab.findViewById(R.id.title)).setTextColor(Color.parseColor("#FFB023"));
                            ((TextView) localTab.findViewById(R.id.title)).setTextColor(Color.parseColor("#FFFFFF"));
                        }
                        break;
                    }
                    case 2: {
                        // 本地相册
                        if (replaceMode) {
                            babyTab.setBackgroundColor(getResources().getColor(R.color.color_whitef6));
                            localTab.setBackgroundColor(getResources().getColor(R.color.color_whitef6));
                            thirdTab.setBackgroundColor(getResources().getColor(R.color.color_whitef7));
                            ((TextView) babyTab.findViewById(R.id.title)).setTextColor(Color.parseColor("#FFFFFF"));
                            ((TextView) localTab.findViewById(R.id.title)).setTextColor(Color.parseColor("#FFFFFF"));
                            ((TextView) thirdTab.findViewById(R.id.title)).setTextColor(Color.parseColor("#FFB023"));
                            break;
                        }
                    }
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });
    }

    /**
     * Builds a fresh non-cancelable-by-default InputDialog from dialogBuilder on each call and
     * overwrites messageDialog with it.
     */
    public void showMessageDialog(String message, String confirmButtonString, boolean canCancel, View.OnClickListener confirmNoticeListener) {
        messageDialog = dialogBuilder
                .setCancelable(canCancel)
                .setMessage(message)
                .setPositiveButton(confirmButtonString, confirmNoticeListener)
                .build(false);
        messageDialog.show();

    }

    /**
     * Compresses selectedMedia to AppConstants.imageCompressKb and converts the results back to
     * LocalMedia. On success it posts the upload to the main thread; on failure nothing is called
     * back.
     */
    private final Runnable uploadTask = new Runnable() {


        @Override
        public void run() {
            PictureUtil.compressSelected(selectedMedia, AppConstants.imageCompressKb, false, new CompressCallback() {
                @Override
                public void onSuccess(ArrayList<ImageItem> imageItems) {
                    ArrayList<LocalMedia> result = PictureUtil.toLocalMedia(imageItems);
                    // The compression callback may arrive on a worker thread, so uploadPhotos is
                    // run through BaseApp.runOnMainThread.
                    BaseApp.runOnMainThread(()->uploadList(result));
                }

                private void uploadList(ArrayList<LocalMedia> result) {
                    uploadCallback.uploadPhotos(result,personalPhotos);

                }

                @Override
                public void onFailure(ArrayList<ImageItem> imageItems, String ecode) {

                }
            });
        }
    };
}
