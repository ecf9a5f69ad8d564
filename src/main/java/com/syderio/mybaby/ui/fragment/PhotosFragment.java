/*
 * Runs a tabbed school album screen: search text and a picked date reload the current tab's album
 * fragment, a floating menu opens an image or video picker, and a strip tracks background uploads.
 * Most state changes arrive as EventBus messages: integer codes build or switch the tab pager and
 * start upload polling, and upload-progress events move the progress bar and show a result popup.
 * Picked images are compressed on a worker thread before the album-add screen opens, while picked
 * videos go to the video-add screen directly. Upload polling re-posts refreshRunnable on the main
 * handler once a second and is cancelled when the strip is closed or the view is destroyed. The
 * pagerReady flag is set by one message, cleared in onLowMemory and onDestroyView, and checked
 * before the pager is rebuilt or a tab code is re-sent.
 */
package com.syderio.mybaby.ui.fragment;

import android.animation.ObjectAnimator;
import android.animation.PropertyValuesHolder;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;

import com.google.gson.Gson;

import com.alibaba.sdk.android.vod.upload.model.UploadFileInfo;
import com.blankj.utilcode.util.KeyboardUtils;
import com.blankj.utilcode.util.SPUtils;
import com.blankj.utilcode.util.StringUtils;
import com.blankj.utilcode.util.TimeUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.syderio.mailbox.R;
import com.syderio.mybaby.app.AppConstants;
import com.syderio.mybaby.app.base.BaseApp;
import com.syderio.mybaby.download.UploadRequests;
import com.syderio.mybaby.model.bean.MessageEvent;
import com.syderio.mybaby.model.bean.MessageEventPhotosMyClass;
import com.syderio.mybaby.model.bean.MessageEventUploadProgress;
import com.syderio.mybaby.model.data.PhotoItem;
import com.syderio.mybaby.ui.activity.DownloadAndUploadMainActivity;
import com.syderio.mybaby.ui.activity.SchoolActivityAlbumAddMainActivity;
import com.syderio.mybaby.ui.activity.SchoolVideoAddMainActivity;
import com.syderio.mybaby.ui.adapter.CampusTabAdapter;
import com.syderio.mybaby.ui.base.BaseActivity;
import com.syderio.mybaby.ui.base.BaseFragment;
import com.syderio.mybaby.ui.presenter.EmptyPresenter;
import com.syderio.mybaby.util.GlideUtils;
import com.syderio.mybaby.util.PictureUtil;
import com.syderio.mybaby.util.KeyboardUtils2;
import com.syderio.mybaby.util.CommonUtils;
import com.syderio.mybaby.util.ThreadUtils;
import com.syderio.mybaby.util.ResourceUtils;
import com.syderio.mybaby.widget.DragFloatActionButton;
import com.syderio.mybaby.widget.SubActionButton;
import com.syderio.mybaby.widget.MaskPopupWindow;
import com.syderio.mybaby.widget.curtain.GuideBuilder;
import com.syderio.mybaby.widget.curtain.GuideHolder;
import com.syderio.mybaby.widget.FloatingActionMenu;
import com.syderio.mybaby.widget.dialog.LoadingDialog;
import com.syderio.mybaby.widget.viewpager.indicator.ScrollIndicatorView;
import com.syderio.mybaby.widget.viewpager.indicator.IndicatorViewPager;
import com.syderio.mybaby.widget.viewpager.indicator.transition.TextStyleBuilder;
import com.syderio.mybaby.widget.viewpager.indicator.slidebar.BottomSlideBar;
import com.syderio.mybaby.widget.viewpager.indicator.slidebar.ScrollBar;
import com.syderio.picselector_util.PictureSelectorHelper;
import com.luck.picture.lib.basic.PictureSelector;
import com.luck.picture.lib.config.SelectMimeType;
import com.luck.picture.lib.entity.LocalMedia;
import com.lzy.okgo.convert.StringConvert;
import com.lzy.okgo.db.UploadManager;
import com.lzy.okgo.model.Progress;
import com.lzy.okgo.request.base.Request;
import com.lzy.okserver.OkUpload;
import com.lzy.okserver.upload.UploadTask;
import com.netease.image.library.callback.CompressCallback;
import com.netease.image.library.model.ImageItem;

import java.io.File;
import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * initViews has to run before any click, picker result or menu event, because it registers with
 * EventBus, builds floatingMenu and creates both picker launchers; the Activity Result API only
 * accepts registrations made before the fragment is started.
 */
public class PhotosFragment extends BaseFragment {

    @BindView(R.id.edt_search)
    EditText edt_search;
    @BindView(R.id.viewPager)
    ViewPager viewPager;
    @BindView(R.id.indicator_view)
    ScrollIndicatorView indicatorView;
    @BindView(R.id.floating_action_button)
    DragFloatActionButton floatingActionButton;
    @BindView(R.id.tv_search)
    TextView tv_search;

    @BindView(R.id.close_upload)
    AppCompatImageView close_upload;
    @BindView(R.id.re_download)
    AppCompatImageView reDownload;
    /**
     * Null until setupIndicator runs; search, the date picker and message 30006 all read its
     * current item, so they depend on the pager having been built first.
     */
    private IndicatorViewPager indicatorPresenter;
    private CampusTabAdapter pagerAdapter;
    /**
     * Set to true only by message 20026 and reset to false by onLowMemory and onDestroyView; while
     * it is true and an adapter with pages exists, message 20002 skips the rebuild.
     */
    private boolean pagerReady = false;
    private FloatingActionMenu floatingMenu;
    private MaskPopupWindow popupWindow;
    @BindView(R.id.iv_date)
    ImageView iv_date;
    @BindView(R.id.view_line)
    View view_line;
    @BindView(R.id.tv_select_class)
    TextView tv_select_class;
    /**
     * Persists across tab changes, and the page-change listener re-applies its styling to the
     * class button on every switch.
     */
    private boolean classSelected = false;
    @BindView(R.id.iv_close)
    ImageView iv_close;
    @BindView(R.id.rl_seek)
    RelativeLayout rl_seek;
    @BindView(R.id.iv_upload)
    ImageView iv_upload;
    @BindView(com.alvelia.app.avlibrary.R.id.seekBar)
    SeekBar seekBar;
    @BindView(R.id.rl_photo)
    RelativeLayout rl_photo;
    @BindView(R.id.tv_progress)
    TextView tv_progress;
    /**
     * US symbols force '.' as the decimal separator so Float.parseFloat can read the formatted
     * text back; for example 1234 of 5000 bytes gives 0.2468, formatted as "0.25", shown as 25%.
     */
    private DecimalFormat df = new DecimalFormat("0.00", DecimalFormatSymbols.getInstance(Locale.US));
    /**
     * Null until a date is picked, then kept and sent as the date filter on every later search or
     * date reload.
     */
    private String selectedDate;
    AlbumPhotoFragment albumFragment;
    /**
     * Overwritten by each poll and each restart with the list restored from the upload manager.
     */
    private List<UploadTask<?>> uploadTasks;
    private Gson jsonParser = new Gson();

    /**
     * Takes the album fragment at the current tab index from PhotoFragmentHolder, so that list
     * must be in tab order with an entry for each tab. The search text, the tab index and
     * selectedDate go into one reload.
     */
    private void onSearchClick(View v) {
        albumFragment = PhotoFragmentHolder.getInstance()
                .getAlbumPhotoFragments().get(indicatorPresenter.getCurrentItem());
        albumFragment.requestPhotos(edt_search.getText().toString(), indicatorPresenter.getCurrentItem(), selectedDate);
        KeyboardUtils2.hideSoftInput(getActivity());

    }

    /**
     * The new TextView is only a throwaway target for the picker; the chosen date is used inside
     * the callback. Dates from 2020-01-01 up to now can be picked.
     */
    private void showDatePicker(View v) {
        TextView textView = new TextView(getActivity());
        ((BaseActivity)getActivity()).showTimePicker(textView, (date, v1) -> {
                    // A pick of 5 March 2021 becomes "2021-03-05", which then goes through the
                    // same reload path as a text search.
                    selectedDate = TimeUtils.date2String(date, new SimpleDateFormat("yyyy-MM-dd"));
                    albumFragment = PhotoFragmentHolder.getInstance()
                            .getAlbumPhotoFragments().get(indicatorPresenter.getCurrentItem());
                    albumFragment.requestPhotos(edt_search.getText().toString(), indicatorPresenter.getCurrentItem(), selectedDate);
                    KeyboardUtils2.hideSoftInput(getActivity());
                },
                CommonUtils.parseDateToCalendar("2020-01-01"),
                Calendar.getInstance(),
                new SimpleDateFormat("yyyy-MM-dd"),
                new boolean[]{true, true, true, false, false, false});
    }

    /**
     * Cancelling the pending poll as well as hiding the strip keeps the next refreshRunnable from
     * making it visible again.
     */
    private void onCloseUploadClick(View v) {
        rl_seek.setVisibility(View.GONE);
        BaseApp.getMainHandler().removeCallbacks(refreshRunnable);

    }

    private void onUploadRecordClick(View v) {
        openActivity(DownloadAndUploadMainActivity.class);

    }

    /**
     * Flips the flag and the button's colour and background together, then posts the new state
     * with the indicator's current tab so the listeners know which tab it applies to.
     */
    private void onSelectClassClick(View v) {
        if (!classSelected) {
            classSelected = true;
            tv_select_class.setTextColor(getResources().getColor(R.color.color_3CD2E8));
            tv_select_class.setBackgroundResource(R.drawable.photos_select_cross_selected);
        } else {
            classSelected = false;
            tv_select_class.setTextColor(getResources().getColor(R.color.color_333333));
            tv_select_class.setBackgroundResource(R.drawable.photos_select_cross);
        }
        EventBus.getDefault().post(new MessageEventPhotosMyClass(classSelected, indicatorView.getCurrentItem()));

    }

    private void onClearSearchClick(View v) {
        edt_search.setText("");
        KeyboardUtils.hideSoftInput(getActivity());
    }

    @SuppressLint("SimpleDateFormat")
    @Override
    public void initViews(View view) {
        // The check avoids a second register call, which EventBus rejects with an exception, if
        // initViews runs again for this instance.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        // Must come before anything that can close the menu, since onPause and message 20014 call
        // floatingMenu.close without a null check.
        initFloatingMenu();

        tv_search.setOnClickListener(v -> onSearchClick(v));

        iv_date.setOnClickListener(v -> showDatePicker(v));

        close_upload.setOnClickListener(v -> onCloseUploadClick(v));

        rl_seek.setOnClickListener(v -> onUploadRecordClick(v));

        tv_select_class.setOnClickListener(v -> onSelectClassClick(v));

        edt_search.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // The clear icon shows only while there is text; clearing through iv_close or
                // message 20015 sets the text to "" and so hides the icon again.
                if (!StringUtils.isEmpty(edt_search.getText().toString()))
                    iv_close.setVisibility(View.VISIBLE);
                else iv_close.setVisibility(View.GONE);
            }
        });

        iv_close.setOnClickListener(v -> onClearSearchClick(v));
        // Both launchers are kept in fields that openPictureSelector reads when it hands a
        // launcher to the picker.
        imagePickerLauncher = registerImagePicker();
        videoPickerLauncher = registerVideoPicker();
    }

    private ActivityResultLauncher<Intent> registerImagePicker() {
        return registerForActivityResult(new ActivityResultContracts.StartActivityForResult(), result -> onImagePicked(result));
    }

    private ActivityResultLauncher<Intent> registerVideoPicker() {
        return registerForActivityResult(new ActivityResultContracts.StartActivityForResult(), result -> onVideoPicked(result));
    }

    // type 为 0 时选择图片，否则选择视频
    public void openPictureSelector(Activity activity, int type) {
        // Download settings are reset first. The two branches differ in mime type, numeric
        // arguments and launcher, so the result lands in onImagePicked or onVideoPicked.
        CommonUtils.resetDownloadSettings();
        if (type == 0) {
            PictureSelectorHelper.getInstance().openGallery2(SelectMimeType.ofImage(), 2, true, false, false, 50, 0,
                    new ArrayList<>(), 1002, 3, imagePickerLauncher, null);
        } else {
            PictureSelectorHelper.getInstance().openGallery2(SelectMimeType.ofVideo(), 2, true, false, false, 1, 1,
                    new ArrayList<>(), 1003, 3, videoPickerLauncher, null);
        }
    }

    /**
     * One SubActionButton.Builder yields both sub-buttons, image and video, and the video button
     * is added to the menu first.
     */
    public void initFloatingMenu() {

        SubActionButton.Builder itemBuilder = new SubActionButton.Builder(getActivity());
        ImageView iconMessage = new ImageView(getActivity());
        iconMessage.setScaleType(ImageView.ScaleType.FIT_XY);
        ImageView iconBackground = new ImageView(getActivity());
        iconBackground.setScaleType(ImageView.ScaleType.FIT_XY);
        iconMessage.setImageResource(R.drawable.photos_add_image);
        FrameLayout butMessage = itemBuilder.setContentView(iconMessage).build();
        butMessage.setOnClickListener(v -> onImageClick(v));
        iconBackground.setImageResource(R.drawable.photos_add_video);
        floatingActionButton.setImageResource(R.drawable.fab_add_bg);
        FrameLayout butBackground = itemBuilder.setContentView(iconBackground).build();
        butBackground.setOnClickListener(v -> onVideoClick(v));
        floatingMenu = new FloatingActionMenu.Builder(getActivity())
                .addSubActionView(butBackground)
                .addSubActionView(butMessage)
                .attachTo(floatingActionButton)
                .build();
        floatingMenu.setStateChangeListener(new FloatingActionMenu.MenuStateListener() {
            @Override
            public void onMenuOpened(FloatingActionMenu menu) {
                // Each transition snaps the button to one angle and animates it to the other:
                // opening goes from 45 to 0 degrees and closing from 0 to 45.
                floatingActionButton.setRotation(45);
                PropertyValuesHolder pvhR = PropertyValuesHolder.ofFloat(View.ROTATION, 0);
                ObjectAnimator.ofPropertyValuesHolder(floatingActionButton, pvhR).start();
            }

            @Override
            public void onMenuClosed(FloatingActionMenu menu) {
                floatingActionButton.setRotation(0);
                PropertyValuesHolder pvhR = PropertyValuesHolder.ofFloat(View.ROTATION, 45);
                ObjectAnimator.ofPropertyValuesHolder(floatingActionButton, pvhR).start();
            }
        });
    }

    private void onImageClick(View view) {
        openPictureSelector(getActivity(), 0);
    }

    private void onVideoClick(View view) {
        openPictureSelector(getActivity(), 1);
    }

    /**
     * A new popup is inflated on each call and replaces the field; the delayed dismissal 2000 ms
     * later acts on whatever window popupWindow holds at that time.
     */
    public void showPopup(boolean uploadSuccess) {

        View customView = LayoutInflater.from(getActivity()).inflate(
                R.layout.popup_top, null, false);

        popupWindow = new MaskPopupWindow(
                customView,
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);


        popupWindow.setFocusable(true);

        popupWindow.setBackgroundDrawable(new BitmapDrawable());

        popupWindow.setAnimationStyle(R.style.SlidAnimation2);

        popupWindow.setMaskAnimationStyle(-1);

        popupWindow.setMaskColor(Color.parseColor("#000000"));

        // The flag only chooses the text and icon, failure or posted to "my posts"; both outcomes
        // are shown at the top of rl_photo.
        if (!uploadSuccess) showUploadFailedStatus(customView);
        else showUploadedToPostStatus(customView);
        popupWindow.showAtLocation(rl_photo, Gravity.TOP, 0, 0);
        BaseApp.getMainHandler().postDelayed(() -> hideUploadPopup(), 2000);
    }

    private void hideUploadPopup() {
        dismissPopup();
    }

    private void showUploadFailedStatus(View customView) {
        TextView textView = customView.findViewById(R.id.tv_description);
        textView.setText("上传失败");
        ImageView imageView = customView.findViewById(R.id.iv_status);
        imageView.setBackgroundResource(R.drawable.warning_96);

    }

    @Override
    protected EmptyPresenter createPresenter() {
        return new EmptyPresenter((BaseActivity) getActivity());
    }

    private void showUploadedToPostStatus(View customView) {
        TextView textView = customView.findViewById(R.id.tv_description);
        textView.setText("已上传至《我的发布》");
        ImageView imageView = customView.findViewById(R.id.iv_status);
        imageView.setBackgroundResource(R.drawable.ok_96);

    }



    @Override
    protected int getLayoutId() {
        return R.layout.fragment_photos;
    }

    private void setupIndicator() {

        // Colours, text sizes and the bottom slide bar are set on the indicator before the adapter
        // is attached.
        indicatorView.setOnTransitionListener(new TextStyleBuilder()
                .setColor(0xFF000000, 0xFF333333)
                .setSize(18.199999F, 14));
        indicatorView.setScrollBar(new BottomSlideBar(getActivity(), R.drawable.photos_nav_icon
                , ResourceUtils.dp2px(40), ResourceUtils.dp2px(6), ScrollBar.Gravity.BOTTOM));
        // ViewPager keeps this many pages alive on each side of the current one, so with tab
        // indices up to 6 handled below, every such page stays created while switching.
        viewPager.setOffscreenPageLimit(7);
        indicatorPresenter = new IndicatorViewPager(indicatorView, viewPager);
        // The child fragment manager ties the tab fragments to this fragment's lifecycle. Each
        // call makes a new presenter and adapter, which replace the old ones.
        pagerAdapter = new CampusTabAdapter(getChildFragmentManager(),(BaseActivity)getActivity());
        indicatorPresenter.setAdapter(pagerAdapter);
        indicatorPresenter.setOnIndicatorPageChangeListener(new IndicatorViewPager.OnIndicatorPageChangeListener() {
            @Override
            public void onIndicatorPageChange(int preItem, int currentItem) {
                // The class button's look is restored from classSelected and made clickable again
                // before the per-tab code, so that tab 6 can override it.
                if(classSelected) {
                    tv_select_class.setTextColor(getResources().getColor(R.color.color_3CD2E8));
                    tv_select_class.setBackgroundResource(R.drawable.photos_select_cross_selected);
                }
                else
                {
                    tv_select_class.setTextColor(getResources().getColor(R.color.color_333333));
                    tv_select_class.setBackgroundResource(R.drawable.photos_select_cross);
                }
                tv_select_class.setClickable(true);
                // Each tab index from 0 to 6 posts its own message code; an index above 6 posts
                // nothing.
                if(currentItem==0)
                EventBus.getDefault().post(new MessageEvent(20048));
                else if(currentItem==1)
                    EventBus.getDefault().post(new MessageEvent(20040));
                else if(currentItem==2)
                    EventBus.getDefault().post(new MessageEvent(20041));
                else if(currentItem==3)
                    EventBus.getDefault().post(new MessageEvent(20042));
                else if(currentItem==4)
                    EventBus.getDefault().post(new MessageEvent(20043));
                else if(currentItem==5)
                    EventBus.getDefault().post(new MessageEvent(20044));
                else if(currentItem==6) {
                    // On tab 6 the class button is also greyed out and made unclickable, undoing
                    // the restore above.
                    EventBus.getDefault().post(new MessageEvent(20045));
                    tv_select_class.setTextColor(getResources().getColor(R.color.color_CCCCCC));
                    tv_select_class.setBackgroundResource(R.drawable.photos_select_cross_can_not_select);
                    tv_select_class.setClickable(false);
                }
            }
        });

    }

    /**
     * Handles integer-coded messages on the main thread, since most branches touch views.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(MessageEvent event) {

        if (event.getMessage() == 20002) {
            // A rebuild is skipped only when pagerReady is set, the presenter has an adapter and
            // that adapter has pages. On the first arrival pagerReady is false, so the pager is
            // always built; with pagerReady true but no presenter yet, the null pagerAdapter also
            // leads to a build.
            if (pagerReady && (indicatorPresenter == null || indicatorPresenter.getAdapter() != null)) {
                if (pagerAdapter != null && pagerAdapter.getCount() != 0) return;
            }
            setupIndicator();
            // Both the indicator and the presenter are moved to tab 0 so the tab strip and the
            // pager agree.
            indicatorView.setCurrentItem(0, true);
            indicatorPresenter.setCurrentItem(0, true);
        } else if (event.getMessage() == 20026) {
            pagerReady = true;
        } else if (event.getMessage() == 20011) {
            showGuide();
        }
        else if (event.getMessage() == 20012) {
            // Removing before posting keeps only one polling chain alive; without it each message
            // would start another one-second loop.
            BaseApp.getMainHandler().removeCallbacks(refreshRunnable);
            BaseApp.getMainHandler().post(refreshRunnable);
        }
        else if (event.getMessage() == 20014) {
            floatingMenu.close(true);
        }
        else if (event.getMessage() == 20015) {
            edt_search.setText("");
        }
        else if (event.getMessage() == 20016) {
            indicatorView.setCurrentItem(1, true);
            indicatorPresenter.setCurrentItem(1, true);
        }
        else if (event.getMessage() == 30006) {
            // Re-sends the current tab's code, as the page-change listener does, but only once
            // pagerReady says the presenter exists.
            if (pagerReady) {
                int currentItem=indicatorPresenter.getCurrentItem();
                if(currentItem==0)
                    EventBus.getDefault().post(new MessageEvent(20048));
                else if(currentItem==1)
                    EventBus.getDefault().post(new MessageEvent(20040));
                else if(currentItem==2)
                    EventBus.getDefault().post(new MessageEvent(20041));
                else if(currentItem==3)
                    EventBus.getDefault().post(new MessageEvent(20042));
                else if(currentItem==4)
                    EventBus.getDefault().post(new MessageEvent(20043));
                else if(currentItem==5)
                    EventBus.getDefault().post(new MessageEvent(20044));
                else if(currentItem==6)
                    EventBus.getDefault().post(new MessageEvent(20045));

            }
        }
    }

    /**
     * Handles upload progress events on the main thread: code 20050 shows the strip and thumbnail,
     * 20051 updates the percentage, and 20052 and 20053 close the strip with a success or failure
     * popup.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(MessageEventUploadProgress event) {
        UploadFileInfo uploadFileInfo = event.getUploadFileInfo();
        if (event.getMessageType() == 20051) {
            long uploadedSize = event.getUploadedSize();
            long totalSize = event.getTotalSize();
            if (uploadFileInfo != null) {
                // The ratio is rounded to two decimals before scaling, so the bar moves in whole
                // percent; 0.2468 becomes 0.25 and then 25.
                float fraction = Float.parseFloat(df.format((float) uploadedSize / totalSize));
                int percent = (int) (fraction * 100);
                seekBar.setProgress(percent);
                tv_progress.setTextColor(Color.parseColor("#999999"));
                tv_progress.setText("进度值 " + percent + "%");
            }
        } else if (event.getMessageType() == 20050) {
            rl_seek.setVisibility(View.VISIBLE);
            view_line.setVisibility(View.VISIBLE);
            // The thumbnail is reloaded only when the file path differs from the one stored in the
            // view tag, so repeated start events for the same file don't reload the image.
            if (!uploadFileInfo.getFilePath().equals(iv_upload.getTag())) {
                GlideUtils.getInstance().loadImageWithOptions(getActivity()
                        , new File(uploadFileInfo.getFilePath())
                        , 2
                        , 6
                        , iv_upload
                        , R.drawable.main_fragment_default_image_ic);
                iv_upload.setTag(uploadFileInfo.getFilePath());
            }
        } else if (event.getMessageType() == 20052) {
            // Success and failure both hide the strip and reset the bar to 0 before the popup,
            // leaving it clean for the next upload.
            rl_seek.setVisibility(View.GONE);
            view_line.setVisibility(View.GONE);
            seekBar.setProgress(0);
            showPopup(true);
        } else if (event.getMessageType() == 20053) {
            rl_seek.setVisibility(View.GONE);
            view_line.setVisibility(View.GONE);
            seekBar.setProgress(0);
            showPopup(false);
        }
    }

    @Override
    public void onLowMemory() {
        // Clearing the flag makes the next 20002 message rebuild the pager instead of keeping the
        // current one.
        pagerReady = false;
        super.onLowMemory();
    }

    @Override
    public void onSaveInstanceState(@NonNull Bundle outState) {
        // 不调用 super，不保存状态
    }

    @Override
    public void onPause() {
        // The menu is closed before pausing so it is not still open when the screen comes back.
        floatingMenu.close(true);
        super.onPause();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Unregistering here matches the registration in initViews, and the check keeps unregister
        // from running for an instance that never registered.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }

    public void dismissPopup() {
        if (popupWindow != null && popupWindow.isShowing()) {
            popupWindow.dismiss();
        }
    }

    @Override
    public void onDestroyView() {
        pagerReady = false;
        // Polling is stopped here because refreshRunnable updates views that no longer exist after
        // this point.
        BaseApp.getMainHandler().removeCallbacks(refreshRunnable);
        super.onDestroyView();
    }


    /**
     * A single shared instance, so removeCallbacks can find and drop any pending run by identity.
     */
    public Runnable refreshRunnable = new Runnable() {

        public void run() {
            refreshUploadState();
        }
    };
    private void refreshUploadState() {
        updateUploadProgress();
    }
    /**
     * Restores the unfinished uploads and takes the last one in the list that has no exception and
     * is neither paused nor failed, since the loop overwrites curTask. An empty list is read as
     * all uploads done: the strip closes and the success popup shows.
     */
    public void updateUploadProgress() {
        List<UploadTask<?>> uploadings = OkUpload.restore(UploadManager.getInstance().getUploading());
        uploadTasks=uploadings;
        if (uploadings.size() > 0) {
            UploadTask curTask = null;
            for (UploadTask task : uploadings) {
                if (task.progress.exception == null && task.progress.status != Progress.PAUSE && task.progress.status != Progress.ERROR) {
                    curTask = task;  //获取当前正在上传的任务
                }
            }
            // Progress shows only for a fraction strictly between 0 and 1; for example 0.437 shows
            // 43%, while 0 or a finished task leaves the strip as it is.
            if (curTask != null && curTask.progress.fraction > 0 && curTask.progress.fraction < 1) {
                rl_seek.setVisibility(View.VISIBLE);
                view_line.setVisibility(View.VISIBLE);
                seekBar.setProgress((int) (curTask.progress.fraction * 100));
                tv_progress.setTextColor(Color.parseColor("#999999"));
                tv_progress.setText("进度值 " + (int) (curTask.progress.fraction * 100) + "%");
                // extra1 holds a PhotoItem as JSON; its path is the local file shown as the
                // thumbnail, cached in the view tag as in the progress event.
                String allDownloadedTasks = (String) curTask.progress.extra1;
                PhotoItem photoItem = jsonParser.fromJson(allDownloadedTasks, PhotoItem.class);
                if (!photoItem.getPath().equals(iv_upload.getTag())) {
                    GlideUtils.getInstance().loadImageWithOptions(getActivity()
                            , new File(photoItem.getPath())
                            , 2
                            , 6
                            , iv_upload
                            ,R.drawable.main_fragment_default_image_ic);
                    iv_upload.setTag(photoItem.getPath());
                }
            }
            // While any task qualifies, polling reschedules itself every 1000 ms; when none does,
            // it stops and shows an error text with a retry button.
            if (curTask != null)
                BaseApp.getMainHandler().postDelayed(refreshRunnable, 1000);
            else {

                reDownload.setVisibility(View.VISIBLE);
                tv_progress.setText("上传出错，请检查网络后重试");
                tv_progress.setTextColor(Color.parseColor("#FF6F61"));
                reDownload.setOnClickListener(v -> restartUploads(v));


            }

        } else {
            rl_seek.setVisibility(View.GONE);
            view_line.setVisibility(View.GONE);
            seekBar.setProgress(0);
            showPopup(true);
        }
    }

    /**
     * Restores the pending tasks, clears each one's exception, rebuilds a missing request through
     * UploadRequests, and sets a StringConvert converter on every request. restart is called only
     * on the final task, after all tasks are prepared, and polling then resumes after one second.
     */
    private void restartUploads(View view) {
        reDownload.setVisibility(View.GONE);
        tv_progress.setTextColor(Color.parseColor("#999999"));
        tv_progress.setText("开始上传");
        List<UploadTask<?>> uploadTasksTmp = OkUpload.restore(UploadManager.getInstance().getUploading());
        uploadTasks=uploadTasksTmp;
        if (uploadTasks != null && uploadTasks.size() > 0) {
            for (int i = 0; i < uploadTasks.size(); i++) {
                uploadTasks.get(i).progress.exception = null;
                Request request = uploadTasks.get(i).progress.request;
                if (request == null) {
                    request = UploadRequests.buildUploadRequest(uploadTasks.get(i));
                    uploadTasks.get(i).progress.request = request;
                }
                request.converter(new StringConvert());
                if (i == uploadTasks.size() - 1) {
                    uploadTasks.get(i).restart();
                    BaseApp.getMainHandler().postDelayed(refreshRunnable, 1000);
                }
            }
        }
    }

    private void showGuide() {
        // 引导图只显示一次
        if (!SPUtils.getInstance().getBoolean("hasShowedGuideForV02PhotoFragment")) {
            GuideBuilder builder = new GuideBuilder(this)
                    .setAnchorView(floatingActionButton)
                    .setGuideLayout(R.layout.layout_guide_photo_fragment)
                    .setListener(new GuideBuilder.GuideListener() {
                        @Override
                        public void onShow(GuideHolder holder) {
                            // The got-it button in the guide's top view dismisses it, which then
                            // runs onDismiss.
                            holder.findViewByIdInTopView(R.id.bt_got_it).setOnClickListener(v -> holder.dismissGuide());
                        }

                        @Override
                        public void onDismiss(GuideHolder holder) {
                            SPUtils.getInstance().put("hasShowedGuideForV02PhotoFragment", true);
                        }
                    });
            builder.show();
        }
    }

    /**
     * A cancelled result is ignored, and an empty selection returns before any loading dialog
     * opens. Otherwise the dialog's cancel callback can stop the compression that starts on a
     * worker thread.
     */
    private void onImagePicked(ActivityResult result){
        int resultCode = result.getResultCode();
        if (resultCode == Activity.RESULT_OK) {
            Intent data = result.getData();
            selectedMedia = PictureSelector.obtainSelectorList(data);
            if (selectedMedia.size() == 0) return;
            ((BaseActivity)getActivity()).showLoading("图片处理中，请稍等", (d) -> cancelImageProcessing(d));
            ThreadUtils.execute(addAlbumRunnable);
        }
    }

    private void cancelImageProcessing(LoadingDialog d) {
        // Cancelling by the same runnable instance that was passed to ThreadUtils.execute.
        ThreadUtils.cancel(addAlbumRunnable);
    }

    /**
     * Videos skip compression and go to the add-video screen under the "datas" key, the same key
     * the image path uses.
     */
    private void onVideoPicked(ActivityResult result){
        int resultCode = result.getResultCode();
        if (resultCode == Activity.RESULT_OK) {
            Intent data = result.getData();
            selectedMedia = PictureSelector.obtainSelectorList(data);
            if (selectedMedia.size() == 0) return;

            Intent intent=new Intent(getActivity(),SchoolVideoAddMainActivity.class);
            Bundle bundle = new Bundle();
            bundle.putParcelableArrayList("datas", selectedMedia);
            intent.putExtras(bundle);
            openActivity(intent);
        }
    }
    private ActivityResultLauncher<Intent> videoPickerLauncher;
    private ActivityResultLauncher<Intent> imagePickerLauncher;
    /**
     * Shared by both picker callbacks and the compression runnable; it is replaced with the
     * compressed list on success.
     */
    private ArrayList<LocalMedia> selectedMedia = new ArrayList<>();
    /**
     * Compresses the selected images to AppConstants.imageCompressKb; the callbacks switch to the
     * UI thread before touching the dialog or starting an activity.
     */
    private final Runnable addAlbumRunnable = new Runnable() {
        @Override
        public void run() {
            PictureUtil.compressSelected(selectedMedia, AppConstants.imageCompressKb, false, new CompressCallback() {
                @Override
                public void onSuccess(ArrayList<ImageItem> result) {
                    // The compressed results are turned back into LocalMedia, so the album-add
                    // screen gets the compressed files rather than the originals.
                    selectedMedia=PictureUtil.toLocalMedia(result);
                    ThreadUtils.runOnUiThread(()->openAlbumAdd());
                }

                @Override
                public void onFailure(ArrayList<ImageItem> failedFiles, String errorMsg) {
                    // On failure the loading dialog is hidden and a short toast is shown;
                    // selectedMedia still holds the original picks.
                    ThreadUtils.runOnUiThread(() -> {
                        ((BaseActivity) getActivity()).hideLoading();
                        ToastUtils.showShort("图片处理失败");
                    });
                }
                // Sends the compressed list under "datas" and hides the loading dialog after the
                // activity has been started.
                private void openAlbumAdd() {
                    //跳转到相册添加界面
                    Intent intent = new Intent(getActivity(), SchoolActivityAlbumAddMainActivity.class);
                    Bundle bundle = new Bundle();
                    bundle.putParcelableArrayList("datas", selectedMedia);
                    intent.putExtras(bundle);
                    openActivity(intent);
                    ((BaseActivity) getActivity()).hideLoading();
                }
            });
        }
    };
}
