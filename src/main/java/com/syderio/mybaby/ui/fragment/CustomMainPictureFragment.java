/*
 * A dialog anchored to the bottom of the screen that shows one image loaded from imageUrl, with a
 * close button and a click action on the image. The caller supplies both click actions. onStart
 * sizes the window to full width and to the screen height less 120 pixels. Each dismissal posts
 * MessageEvent 30022 on EventBus so other screens can react.
 */
package com.syderio.mybaby.ui.fragment;

import android.content.DialogInterface;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;

import com.blankj.utilcode.util.ScreenUtils;
import com.syderio.mailbox.R;
import com.syderio.mybaby.model.bean.MessageEvent;
import com.syderio.mybaby.util.GlideUtils;

import java.util.Objects;

import org.greenrobot.eventbus.EventBus;

public class CustomMainPictureFragment extends DialogFragment {
    private String imageUrl;
    private View.OnClickListener onImageClickListener;
    private View.OnClickListener onCloseClickListener;

    /**
     * Used when the framework recreates the dialog (rotation, process restore); such a copy has
     * no image or listeners, so onCreate closes it.
     */
    public CustomMainPictureFragment() {
        super();
    }

    /**
     * State comes only through this constructor.
     */
    public CustomMainPictureFragment(String imageUrl, View.OnClickListener onImageClickListener, View.OnClickListener onCloseClickListener){
        super();
        this.imageUrl = imageUrl;
        this.onImageClickListener = onImageClickListener;
        this.onCloseClickListener = onCloseClickListener;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The test is on savedInstanceState, not on imageUrl, so a first-time instance built with
        // a null URL is still shown.
        if (savedInstanceState != null) {
            dismiss();
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        setStyle(DialogFragment.STYLE_NO_FRAME, android.R.style.Theme_Holo_Light);
        // requireNonNull throws if the fragment has no dialog, for example when it is added as an
        // ordinary fragment.
        Objects.requireNonNull(getDialog()).requestWindowFeature(Window.FEATURE_NO_TITLE);

        return inflater.inflate(R.layout.fragment_custom_main_picture, container, false);
    }

    @Override
    public void onDismiss(@NonNull DialogInterface dialog) {
        // The event is posted before the framework tidies up, on every path that dismisses the
        // dialog.
        EventBus.getDefault().post(new MessageEvent(30022));
        super.onDismiss(dialog);
    }

    @Override
    public void onStart() {
        super.onStart();
        Window window = Objects.requireNonNull(getDialog()).getWindow();
        window.setBackgroundDrawable(new ColorDrawable(getResources().getColor(R.color.chat_group_list_for_baby_fra_child_bg)));
        DisplayMetrics dm = new DisplayMetrics();
        Objects.requireNonNull(getActivity()).getWindowManager().getDefaultDisplay().getMetrics(dm);
        WindowManager.LayoutParams params = window.getAttributes();
        params.gravity = Gravity.BOTTOM;
        // 使用ViewGroup.LayoutParams，以便Dialog 宽度充满整个屏幕
        params.width = ViewGroup.LayoutParams.MATCH_PARENT;
        // The height is in pixels: a 1920-pixel screen gives 1800. With BOTTOM gravity, that
        // leaves a 120-pixel strip uncovered at the top.
        params.height = ScreenUtils.getScreenHeight() - 120;
        params.windowAnimations = R.style.picker_view_slide_anim;
        window.setAttributes(params);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view,savedInstanceState);
        ImageView imagePicture = view.findViewById(R.id.image_coupon);
        // buildImageUrl is given the URL and 300. The last argument is the image shown by
        // GlideUtils while loading or on failure.
        GlideUtils.getInstance().loadImageWithOptions(getContext(), GlideUtils.buildImageUrl(imageUrl, 300), 0,0,imagePicture, R.drawable.medicine_feed_apply_res);
        view.findViewById(R.id.image_close).setOnClickListener(onCloseClickListener);
        imagePicture.setOnClickListener(onImageClickListener);
    }
}
