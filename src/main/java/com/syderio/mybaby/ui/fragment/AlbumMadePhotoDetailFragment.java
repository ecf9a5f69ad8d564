/*
 * Builds one editable album page inside a fragment: the page layout, read from the arguments in
 * onCreate, is scaled to the screen width and turned into positioned photo slots and text labels
 * over a background image. Tapping an empty slot opens the photo picker activity through an
 * activity-result launcher; tapping a filled photo shows a bottom popup whose confirm button
 * either crops the photo or picks a replacement, depending on the selected tool. Picker and crop
 * results are applied at currentPhotoIndex, which indexes page.PagePhotos and photoViews in
 * parallel. Edits set contentChanged and per-item changedValue, which savePage uses to choose
 * between uploading local videos, uploading local images or submitting the page directly.
 */
package com.syderio.mybaby.ui.fragment;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.annotation.Nullable;

import butterknife.BindView;

import com.blankj.utilcode.util.SPUtils;
import com.blankj.utilcode.util.ScreenUtils;
import com.blankj.utilcode.util.StringUtils;
import com.blankj.utilcode.util.TimeUtils;
import com.syderio.mailbox.R;
import com.syderio.mybaby.model.bean.AlbumMadePage;
import com.syderio.mybaby.model.bean.AlbumPagePhoto;
import com.syderio.mybaby.contract.LayoutPair;
import com.syderio.mybaby.contract.PageChangeListener;
import com.syderio.mybaby.ui.activity.AlbumModeAddPhotoDetailMainActivity;
import com.syderio.mybaby.ui.base.BaseActivity;
import com.syderio.mybaby.ui.base.BaseFragment;
import com.syderio.mybaby.ui.presenter.AlbumPhotoEditPresenter;
import com.syderio.mybaby.util.FilePathUtils;
import com.syderio.mybaby.util.GlideUtils;
import com.syderio.mybaby.util.StorageUtils;
import com.syderio.mybaby.widget.MaskPopupWindow;
import com.yalantis.ucrop.UCrop;

import java.io.File;
import java.util.ArrayList;

public class AlbumMadePhotoDetailFragment extends BaseFragment<LayoutPair, AlbumPhotoEditPresenter> implements LayoutPair {
    /**
     * Deserialized from the arguments; its PagePhotos entries are changed in place by edits and
     * later handed to the presenter by savePage.
     */
    private AlbumMadePage page;
    private String albumId;
    private ArrayList<TextView> textViews;
    /**
     * Holds one view per PagePhotos entry, including unattached placeholders for text items, so
     * the same index selects both the item and its view.
     */
    private ArrayList<ImageView> photoViews;
    /**
     * Slot last tapped; set in onPhotoClicked and read by the result callbacks and the menu
     * confirm, so a result is always applied to the most recently tapped slot.
     */
    private int currentPhotoIndex;
    private MaskPopupWindow editMenu;
    private String timeTask;
    /**
     * 0 selects cropping and 1 selects picking a replacement; it stays 0 until the second tool
     * button is tapped.
     */
    private int toolMode;
    @BindView(R.id.rl_content)
    RelativeLayout rl_content;
    @BindView(R.id.ll_content)
    LinearLayout ll_content;
    //活动发起，得到返回结果
    private ActivityResultLauncher<Intent> activityLauncher;
    private boolean contentChanged = false;

    /**
     * onCreate reads back these same keys, so they must stay in step.
     */
    public static AlbumMadePhotoDetailFragment newInstance(AlbumMadePage page, String albumId, String timeTask) {
        AlbumMadePhotoDetailFragment fragment = new AlbumMadePhotoDetailFragment();
        Bundle args = new Bundle();
        args.putSerializable("photo", page);
        args.putString("albumId", albumId);
        args.putString("timeTask", timeTask);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void initViews() {
        final LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) rl_content.getLayoutParams();
        int contentWidth = ScreenUtils.getScreenWidth();
        // Page height keeps the page aspect ratio with integer division, e.g. screen width 1080
        // and a 600x800 page give 1080*800/600 = 1440.
        int contentHeight = contentWidth * page.Height / page.Width;
        params.width = contentWidth;
        params.height = contentHeight;
        rl_content.setLayoutParams(params);
        if (page.PagePhotos != null && page.PagePhotos.size() > 0) {
            photoViews = new ArrayList<>();
            textViews = new ArrayList<>();
            for (int index = 0; index < page.PagePhotos.size(); index++) {
                AlbumPagePhoto item = page.PagePhotos.get(index);
                // Item geometry is stored as fractions of the page, e.g. Width 0.5 and Left 0.25
                // on a 1080 px page give a 540 px slot at a 270 px left margin.
                float photoWidth = contentWidth * item.Width;
                float photoHeight = contentHeight * item.Height;
                float topdp = contentHeight * item.Top;
                float leftdp = contentWidth * item.Left;
                RelativeLayout.LayoutParams photoParams = new RelativeLayout.LayoutParams((int) photoWidth, (int) photoHeight);
                photoParams.setMargins((int) leftdp, (int) topdp, 0, 0);
                // Type 3 is a text item: the label wraps its content at the slot's top-left
                // corner, so item.Width and item.Height do not size it.
                if (item.Type == 3) {
                    RelativeLayout.LayoutParams tvParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                    tvParams.setMargins((int) leftdp, (int) topdp, 0, 0);
                    TextView tv = new TextView(getActivity());
                    if (item.FontColor != null) {
                        tv.setTextColor(Color.parseColor(item.FontColor));
                    }
                    // A FontSize of 0 keeps the default size; other values are applied in pixels,
                    // not sp.
                    if (item.FontSize != 0) {
                        tv.setTextSize(TypedValue.COMPLEX_UNIT_PX, item.FontSize);
                    }
                    // TextType chooses the initial text from stored preferences or timeTask;
                    // unlisted types start blank, and a non-empty Content set below overrides any
                    // of these.
                    switch (item.TextType) {
                        case 1:
                            tv.setText("请点击输入");
                            break;
                        case 2:
                            tv.setText(SPUtils.getInstance().getString("schoolName"));
                            break;
                        case 3:
                            tv.setText(SPUtils.getInstance().getString("defaultClassNAME"));
                            break;
                        case 4:
                            tv.setText(SPUtils.getInstance().getString("defaultBabyName"));
                            break;
                        case 5:
                            tv.setText(timeTask);
                            break;
                    }
                    // Unlisted FontType values keep the default typeface.
                    switch (item.FontType) {
                        case 2:
                            tv.setTypeface(Typeface.createFromAsset(getActivity().getAssets(), "fonts/SiYuanHeiTiBold.otf"));
                            break;
                        case 3:
                            tv.setTypeface(Typeface.createFromAsset(getActivity().getAssets(), "fonts/YSHaoShenTi.ttf"));
                            break;
                        case 5:
                            tv.setTypeface(Typeface.createFromAsset(getActivity().getAssets(), "fonts/SiYuanHeiTi.ttf"));
                            break;
                    }

                    if (item.IsFontBold) {
                        tv.getPaint().setFakeBoldText(true);
                    }
                    tv.setLayoutParams(tvParams);
                    // Every label gets a listener, but onTextClicked only acts on editable
                    // TextType 1 items.
                    tv.setOnClickListener((View v) -> onTextClicked(item, v));
                    if (!StringUtils.isEmpty(item.Content)) {
                        tv.setText(item.Content);
                    }
                    textViews.add(tv);
                    // This placeholder is never added to the layout; it exists only to keep
                    // photoViews aligned with PagePhotos.
                    ImageView photo = new ImageView(getActivity());
                    photoViews.add(photo);
                } else {
                    ImageView photo = new ImageView(getActivity());
                    photo.setLayoutParams(photoParams);
                    photo.setScaleType(ImageView.ScaleType.CENTER_CROP);
                    if (!StringUtils.isEmpty(item.Content)) {
                        // A filled video slot shows a fixed video icon; any other filled slot
                        // loads a 200-size thumbnail through Glide, passing the gray video frame
                        // resource to the loader.
                        if (item.Type == 2) {
                            photo.setImageResource(R.mipmap.img_default_android_video);
                        } else {
                            GlideUtils.getInstance().loadImageWithOptions(getActivity(), GlideUtils.buildImageUrl(item.Content, 200), 0, 0, photo, R.drawable.img_photo_add_frame_gray_video);
                        }
                    } else {
                        // Empty slots show a gray add frame, with a video variant for Type 2.
                        if (item.Type == 2) {
                            photo.setImageDrawable(this.getResources().getDrawable(R.drawable.img_photo_add_frame_gray_video));
                        } else {
                            photo.setImageDrawable(this.getResources().getDrawable(R.drawable.img_photo_add_frame_gray));
                        }
                    }
                    photo.setRotation(item.Angle);
                    // Copied into an effectively final local so the lambda captures this
                    // iteration's index.
                    int photoIndex = index;
                    photo.setOnClickListener((View v) -> onPhotoClicked(item, photoIndex, photoWidth, photoHeight, photo, v));
                    rl_content.addView(photo);
                    photoViews.add(photo);
                }
            }
        }
        // The background is added after the photos so it draws above them, and the labels are
        // added after it so they stay on top.
        ImageView image = new ImageView(getActivity());
        image.setScaleType(ImageView.ScaleType.FIT_XY);
        image.setLayoutParams(params);
        rl_content.addView(image);
        if (textViews != null && textViews.size() > 0) {
            for (TextView tv : textViews) {
                rl_content.addView(tv);
            }
        }
        showEditMenu();
        // The launcher must exist before any slot is tapped, since onPhotoClicked and
        // onEditConfirm both launch it.
        activityLauncher = createResultLauncher();
        // Loaded last with a loading placeholder; size hint 0 requests the image without the
        // thumbnail size.
        GlideUtils.getInstance().loadImageWithOptions(getActivity(), GlideUtils.buildImageUrl(page.BackgroundImg, 0), 0, 0, image, R.mipmap.img_loading_pic);
    }

    /**
     * 点击视频
     */
    private void onVideoConfirm(ImageView image, AlbumPagePhoto item, View view) {
        ((BaseActivity) getActivity()).dismissDialog();
        openVideoEditor(getActivity(), image, item);
    }

    /**
     * 点击视频取消
     */
    private void onVideoCancel(View view) {
        ((BaseActivity) getActivity()).dismissDialog();
    }

    /**
     * 点击图片
     */
    private void onPhotoClicked(AlbumPagePhoto item, int index, float photoWidth, float photoHeight, ImageView photo, View toe) {
        // Non-editable slots ignore taps; the index is stored before branching so later results
        // know which slot to update.
        if (!item.CanEdit) {
            return;
        }
        this.currentPhotoIndex = index;
        if (item.Type == 1) {
            //先获取图片
            if (!StringUtils.isEmpty(item.Content)) {
                // A filled photo toggles the popup menu instead of opening the picker.
                if (editMenu != null && editMenu.isShowing()) {
                    editMenu.dismiss();
                } else {
                    if (editMenu != null) {
                        editMenu.showAtLocation(rl_content, Gravity.BOTTOM, 0, 0);
                    }
                }
            } else {
                // An empty photo slot opens the picker with the slot's pixel size and rotation.
                Intent intent = new Intent(getActivity(), AlbumModeAddPhotoDetailMainActivity.class);
                intent.putExtra("albumId", albumId);
                intent.putExtra("studentId", SPUtils.getInstance().getString("defaultBabyID"));
                intent.putExtra("width", (int) photoWidth);
                intent.putExtra("height", (int) photoHeight);
                // Negative angles are shifted into 0..360, e.g. -90 becomes 270, then truncated to
                // an int.
                float angle = item.Angle < 0 ? 360 + item.Angle : item.Angle;
                intent.putExtra("angel", (int) angle);
                activityLauncher.launch(intent);
            }
        } else if (item.Type == 2) {
            ((BaseActivity) getActivity()).showTwoButtonDialog("温馨提示：仅限上传大小不超过200m的视频", "确定", "取消", (view) -> onVideoConfirm(photo, item, view), (view) -> onVideoCancel(view));
        }
    }

    @Override
    public LinearLayout getLinearLayout() {
        return ll_content;
    }

    @Override
    public RelativeLayout getRelativeLayout() {
        return rl_content;
    }

    @Override
    protected AlbumPhotoEditPresenter createPresenter() {
        return new AlbumPhotoEditPresenter((BaseActivity) getActivity(), this);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_album_made_page_detail;
    }

    public void showEditMenu() {
        if (editMenu == null) {
            View view = LayoutInflater.from(getActivity()).inflate(R.layout.view_mode_album_data, null);
            bindEditMenuButtons(view);
            editMenu = new MaskPopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            editMenu.setFocusable(true);
            editMenu.setBackgroundDrawable(new BitmapDrawable());
            editMenu.setAnimationStyle(R.style.pop_menu);
            editMenu.setMaskAnimationStyle(-1);
            editMenu.setMaskColor(Color.parseColor("#a0000000"));
            editMenu.clearAnchors();
            editMenu.setTopAnchor(ll_content);
        }
    }

    /**
     * Only an OK result with data is used; local results go to the presenter as a file path, while
     * remote ones are stored as an image URL marked changed and not local, so savePage does not
     * count them for upload.
     */
    private void onPickerResult(ActivityResult result) {
        if (result.getResultCode() == Activity.RESULT_OK) {
            if (result.getData() != null) {
                boolean local = result.getData().getBooleanExtra("local", false);
                String url = result.getData().getStringExtra("url");
                if (local) {
                    presenter.onPhotoSelected(url, page.PagePhotos.get(currentPhotoIndex), photoViews.get(currentPhotoIndex), page.Width, page.Height);
                } else {
                    contentChanged = true;
                    page.PagePhotos.get(currentPhotoIndex).changedValue = true;
                    page.PagePhotos.get(currentPhotoIndex).Content = GlideUtils.buildImageUrl(url, 0);
                    page.PagePhotos.get(currentPhotoIndex).isLocalPath = false;
                    presenter.loadPhotoIntoView(page, currentPhotoIndex, photoViews.get(currentPhotoIndex));
                }
            }
        }
    }

    private void bindEditMenuButtons(View view) {
        // Each tool handler receives the whole menu view so it can restyle both buttons.
        view.findViewById(R.id.btn_edit_confirm).setOnClickListener((View v) -> onEditConfirm(v));
        view.findViewById(R.id.btn_edit_one).setOnClickListener((View v) -> onFirstToolClick(view, v));
        view.findViewById(R.id.btn_edit_two).setOnClickListener((View v) -> onSecondToolClick(view, v));
    }

    private ActivityResultLauncher<Intent> createResultLauncher() {
        ActivityResultLauncher<Intent> launcher = registerForActivityResult(new ActivityResultContracts.StartActivityForResult(), (ActivityResult result) -> onPickerResult(result));
        return launcher;
    }

    private void onEditConfirm(View view) {
        editMenu.dismiss();
        // Recomputes the slot's pixel size the same way initViews does.
        int contentWidth = ScreenUtils.getScreenWidth();
        int contentHeight = contentWidth * page.Height / page.Width;
        float photoWidth = contentWidth * page.PagePhotos.get(currentPhotoIndex).Width;
        float photoHeight = contentHeight * page.PagePhotos.get(currentPhotoIndex).Height;
        if (toolMode == 0) {
            // Crop mode: a remote photo is cropped through the presenter with its angle; a local
            // file is cropped into a new PNG under the image directory.
            if (page.PagePhotos.get(currentPhotoIndex).Content != null && !page.PagePhotos.get(currentPhotoIndex).isLocalPath) {
                presenter.editPhotoCrop(page, currentPhotoIndex, page.PagePhotos.get(currentPhotoIndex).Angle, photoWidth, photoHeight);
            } else if (page.PagePhotos.get(currentPhotoIndex).Content != null) {
                // The name joins the page id, the current time in milliseconds and the slot index,
                // so repeated crops of one slot produce distinct files.
                String path = StorageUtils.getImageDir() + page.PageId + "_" + TimeUtils.getNowDate().getTime() + "_" + currentPhotoIndex + "_edit" + ".png";
                presenter.startCrop(page.PagePhotos.get(currentPhotoIndex).Content, path, photoWidth, photoHeight);
            }
        } else {
            // Replace mode reopens the picker for the current slot, passing the stored angle
            // unchanged.
            Intent intent = new Intent(getActivity(), AlbumModeAddPhotoDetailMainActivity.class);
            intent.putExtra("albumId", albumId);
            intent.putExtra("studentId", SPUtils.getInstance().getString("defaultBabyID"));
            intent.putExtra("width", (int) photoWidth);
            intent.putExtra("height", (int) photoHeight);
            intent.putExtra("angel", page.PagePhotos.get(currentPhotoIndex).Angle);
            activityLauncher.launch(intent);
        }
    }

    private void onFirstToolClick(View menu, View view) {
        // Highlights the first button, clears the other and selects crop mode.
        menu.findViewById(R.id.btn_edit_one).setBackgroundResource(R.drawable.shape_radius_color_green);
        menu.findViewById(R.id.btn_edit_two).setBackgroundResource(0);
        toolMode = 0;
    }

    private void onSecondToolClick(View menu, View view) {
        // Highlights the second button, clears the other and selects replace mode.
        menu.findViewById(R.id.btn_edit_two).setBackgroundResource(R.drawable.shape_radius_color_green);
        menu.findViewById(R.id.btn_edit_one).setBackgroundResource(0);
        toolMode = 1;
    }

    /**
     * 点击文字
     */
    private void onTextClicked(AlbumPagePhoto item, View view) {
        // Only TextType 1 labels accept input, and only while CanEdit is set.
        if (item.TextType != 1) {
            return;
        }
        if (!item.CanEdit) {
            return;
        }
        ((BaseActivity) getActivity()).showInputDialog("请输入", "请输入", "确定", "取消", "", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ((TextView) view).setText(((BaseActivity) getActivity()).inputDialog.getInputText());
                item.Content = ((BaseActivity) getActivity()).inputDialog.getInputText();
                item.changedValue = true;
                contentChanged = true;
            }
        }, (View v) -> onTextDialogCancel(v));
    }

    /**
     * 点击文字取消
     */
    private void onTextDialogCancel(View view) {
        ((BaseActivity) getActivity()).dismissDialog();
    }

    /**
     * A page is saved when it was edited or when isEmptyPage reports true.
     */
    public boolean needsSave() {
        return contentChanged || isEmptyPage();
    }

    public boolean isEmptyPage() {
        boolean result = false;
        boolean hasPhoto = false;
        // Looks for an editable, non-video slot whose content is still empty.
        if (page.PagePhotos != null && page.PagePhotos.size() > 0) {
            for (AlbumPagePhoto item : page.PagePhotos) {
                if (StringUtils.isEmpty(item.Content) && item.CanEdit && item.Type != 2) {
                    hasPhoto = true;
                    break;
                }
            }
        }
        // True only when the page has no PageImg and no such empty slot was found.
        if (StringUtils.isEmpty(page.PageImg) && !hasPhoto) {
            result = true;
        }
        return result;
    }

    public void savePage(PageChangeListener listener) {
        // Unedited pages are submitted only when isEmptyPage is true; edited pages with no photos
        // submit nothing.
        if(contentChanged) {
            if (page != null && page.PagePhotos != null && page.PagePhotos.size() > 0) {
                int videoLocalCount = 0;
                int imageLocalCount = 0;
                for (AlbumPagePhoto pagePhoto : page.PagePhotos) {
                    // Only changed local items count; a local video counts only as a video, not
                    // also as an image.
                    if (pagePhoto.changedValue && pagePhoto.isLocalPath && pagePhoto.isVideo) {
                        videoLocalCount++;
                    }else if(pagePhoto.changedValue && pagePhoto.isLocalPath){
                        imageLocalCount++;
                    }
                }
                // Videos are uploaded first with the image count passed along, e.g. one local
                // video and two local images call uploadVideos(1, page, listener, 2).
                if (videoLocalCount > 0) {
                    presenter.resetUploadState();
                    presenter.setSaving(true);
                    presenter.uploadVideos(videoLocalCount, page, listener,imageLocalCount);
                } else if (imageLocalCount > 0){
                    presenter.resetUploadState();
                    presenter.setSaving(true);
                    presenter.uploadImages(imageLocalCount, page, listener);
                }else{
                    // Without local files the page is submitted directly under PageId_PageIndex,
                    // e.g. "12_3", without resetting upload state.
                    presenter.setSaving(true);
                    presenter.submitPage(page, page.PageId + "_" + page.PageIndex, listener);
                }
            }
        }else{
            if(isEmptyPage()){
                presenter.setSaving(true);
                presenter.submitPage(page,page.PageId + "_" + page.PageIndex, listener);
            }
        }
    }

    public void setContentChanged(boolean contentChanged) {
        this.contentChanged = contentChanged;
    }

    public boolean getContentChanged() {
        return this.contentChanged;
    }

    public void openVideoEditor(Activity activity, ImageView imageView, AlbumPagePhoto item) {

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Handles the UCrop result: the output Uri is resolved to a file path, and only an
        // existing file is passed to the presenter for the current slot.
        if (resultCode == Activity.RESULT_OK && requestCode == UCrop.REQUEST_CROP) {
            final Uri resultUri = UCrop.getOutput(data);
            if (resultUri != null) {
                String filePath = FilePathUtils.getPath(getActivity(), resultUri);
                if (!StringUtils.isEmpty(filePath) && new File(filePath).exists()) {
                    presenter.onPhotoSelected(filePath, page.PagePhotos.get(currentPhotoIndex), photoViews.get(currentPhotoIndex), page.Width, page.Height);
                }
            }
        } else if (resultCode == UCrop.RESULT_ERROR) {
            UCrop.getError(data);
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Arguments come from newInstance; page must be set here because initViews dereferences
        // it.
        Bundle bundle = getArguments();
        page = (AlbumMadePage) bundle.getSerializable("photo");
        albumId = bundle.getString("albumId");
        timeTask = bundle.getString("timeTask");
    }
}
