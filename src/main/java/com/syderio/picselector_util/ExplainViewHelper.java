/*
 * Shows and hides an explanation banner while a runtime permission is being requested, and shows a
 * reminder dialog when a camera or audio permission is denied. addExplainView builds a styled
 * TextView whose first line is a larger heading and inserts it into a parent view group under a
 * fixed tag. removeExplainView finds the banner again by that tag and removes it. The nested
 * listener classes connect the gallery picker's and the camera module's permission callbacks to
 * these two methods, so a banner added when a request starts is taken away on dismiss.
 */
package com.syderio.picselector_util;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;

import com.luck.picture.lib.dialog.RemindDialog;
import com.luck.picture.lib.interfaces.OnPermissionDescriptionListener;
import com.luck.picture.lib.permissions.PermissionConfig;
import com.luck.picture.lib.utils.DensityUtil;
import com.luck.picture.lib.widget.MediumBoldTextView;

/**
 * 功能描述：展示权限说明视图
 */
public class ExplainViewHelper {

    /**
     * 移除权限说明视图
     */
    public static void removeExplainView(ViewGroup parenView) {
        // The tag string must match the one set in addExplainView, since the view is found only by
        // that tag.
        parenView.removeView(parenView.findViewWithTag("TAG_EXPLAIN_VIEW"));

    }

    /**
     * 添加权限说明视图
     *
     * @param isActivityPage 是否是使用独立页面展示
     * @param parenView      添加父视图
     * @param permissions    权限
     */
    public static void addExplainView(boolean isActivityPage, ViewGroup parenView, String[] permissions) {
        // Both sizes are converted from dp to pixels. setPadding below uses margin for left and
        // right and padding for top and bottom, so the text gets a 10dp horizontal and 15dp
        // vertical inset.
        int margin = DensityUtil.dip2px(parenView.getContext(), 10);
        int padding = DensityUtil.dip2px(parenView.getContext(), 15);
        TextView textView = new MediumBoldTextView(parenView.getContext());
        textView.setTag("TAG_EXPLAIN_VIEW");
        textView.setTextSize(14);
        textView.setTextColor(Color.parseColor("#333333"));
        textView.setPadding(margin, padding, margin, padding);
        String permissionText;
        String contentText;
        // Only the first permission in the array picks the text, so the array must have at least
        // one element. Camera is matched against the first entry of the library's camera group,
        // RECORD_AUDIO picks one of two headings depending on isActivityPage, and any other
        // permission falls through to the storage text.
        if (TextUtils.equals(permissions[0], PermissionConfig.CAMERA[0])) {
            permissionText = "\u76f8\u673a\u6743\u9650\u4f7f\u7528\u8bf4\u660e";
            contentText = permissionText + "\n" + "\u4f7f\u7528\u7cfb\u7edf\u62cd\u7167\u3001\u5f55\u50cf\u529f\u80fd\uff0c\u7528\u4e8e\u8f6f\u4ef6\u4e2d\u6821\u56ed\u98ce\u91c7\u3001\u804a\u804a\u3001\u76f8\u518c\u5b9a\u5236\u3001\u4eb2\u5b50\u4efb\u52a1\u3001\u6211\u7684\u5bb6\u4eba\u7b49\u529f\u80fd";
        } else if (TextUtils.equals(permissions[0], "android.permission.RECORD_AUDIO")) {
            if (isActivityPage) {
                permissionText = "\u9ea6\u514b\u98ce\u6743\u9650\u4f7f\u7528\u8bf4\u660e";
                contentText = permissionText + "\n" + "\u4f7f\u7528\u7cfb\u7edf\u5f55\u5236\u97f3\u9891\u529f\u80fd\uff0c\u7528\u4e8e\u8f6f\u4ef6\u4e2d\u804a\u804a\u53d1\u9001\u8bed\u97f3\u529f\u80fd";
            }else{
                permissionText = "\u5f55\u97f3\u6743\u9650\u4f7f\u7528\u8bf4\u660e";
                contentText = permissionText + "\n" + "\u4f7f\u7528\u7cfb\u7edf\u5f55\u5236\u97f3\u9891\u529f\u80fd\uff0c\u7528\u4e8e\u8f6f\u4ef6\u4e2d\u804a\u804a\u53d1\u9001\u8bed\u97f3\u529f\u80fd";
            }
        } else {
            permissionText = "\u5b58\u50a8\u6743\u9650\u4f7f\u7528\u8bf4\u660e";
            contentText = permissionText + "\n" + "\u8bfb\u53d6\u7cfb\u7edf\u5b58\u50a8\u4e2d\u7684\u7167\u7247\u3001\u89c6\u9891\uff0c\u7528\u4e8e\u6821\u56ed\u98ce\u91c7\u3001\u804a\u804a\u3001\u76f8\u518c\u5b9a\u5236\u3001\u4eb2\u5b50\u4efb\u52a1\u3001\u6211\u7684\u5bb6\u4eba\u7b49\u529f\u80fd\n\u7533\u8bf7\u5b58\u50a8\u6743\u9650\uff0c\u7528\u4e8e\u5728\u9009\u62e9\u7167\u7247\u89c6\u9891\u540e\u5bf9\u6240\u9009\u7684\u7167\u7247\u89c6\u9891\u8fdb\u884c\u5904\u7406";
        }

        // The heading is always the start of contentText, so its length marks where the heading
        // ends. If the heading has N characters, both spans cover characters 0 to N; the line
        // break and body keep the 14sp text size set above.
        int permissionHighlightTextLength = permissionText.length();
        SpannableStringBuilder spannableString = new SpannableStringBuilder(contentText);
        // AbsoluteSizeSpan takes a pixel size here, so the 16dp value is converted first to match
        // the screen density.
        spannableString.setSpan(new AbsoluteSizeSpan(DensityUtil.dip2px(parenView.getContext(), 16)), 0, 0 + permissionHighlightTextLength, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        spannableString.setSpan(new ForegroundColorSpan(0xFF333333), 0, 0 + permissionHighlightTextLength, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        textView.setText(spannableString);
        textView.setBackground(ContextCompat.getDrawable(parenView.getContext(), R.drawable.ps_demo_permission_desc_bg));
        // The layout params must match the parent's layout type. A standalone page expects a
        // RelativeLayout and pushes the banner down by the status bar height, while a fragment
        // page expects a ConstraintLayout that contains a view with id title_bar, which the banner
        // is placed directly under.
        if (isActivityPage){
            RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            layoutParams.topMargin = DensityUtil.getStatusBarHeight(parenView.getContext());
            layoutParams.leftMargin = margin;
            layoutParams.rightMargin = margin;
            parenView.addView(textView, layoutParams);
        }else{
            ConstraintLayout.LayoutParams layoutParams = new ConstraintLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            layoutParams.topToBottom = R.id.title_bar;
            layoutParams.leftToLeft = ConstraintLayout.LayoutParams.PARENT_ID;
            layoutParams.leftMargin = margin;
            layoutParams.rightMargin = margin;
            parenView.addView(textView, layoutParams);
        }

    }

    /**
     * 权限说明
     */
    public static class PermissionExplainListener implements OnPermissionDescriptionListener {

        /**
         * The banner is added to the fragment's root view, and only when that root is a ViewGroup;
         * otherwise nothing is shown.
         */
        @Override
        public void onPermissionDescription(Fragment fragment, String[] permissionArray) {
            View view = fragment.requireView();
            if (view instanceof ViewGroup) {
                addExplainView(false, (ViewGroup) view, permissionArray);
            }
        }

        /**
         * Unlike onPermissionDescription, the root view is cast without a check, so it must be a
         * ViewGroup here.
         */
        @Override
        public void onDismiss(Fragment fragment) {
            removeExplainView((ViewGroup) fragment.requireView());
        }
    }

    /**
     * 相机权限说明
     */
    public static class ExplainViewCallback implements com.luck.lib.camerax.listener.OnSimpleXPermissionDescriptionListener {

        /**
         * The camera module reports one permission at a time, so it is wrapped in a one-element
         * array and shown with the standalone-page layout.
         */
        @Override
        public void onPermissionDescription(Context context, ViewGroup parenView, String permission) {
            addExplainView(true, parenView, new String[]{
                    permission
            });
        }

        @Override
        public void onDismiss(ViewGroup parenView) {
            removeExplainView(parenView);
        }
    }

    /**
     * 展示被拒权限 相机权限
     **/
    public static class PermissionRemindListener implements com.luck.lib.camerax.listener.OnSimpleXPermissionDeniedListener {

        @Override
        public void onDenied(Context context, String permission, int requestCode) {

            String tips;
            // RECORD_AUDIO gets its own message; every other permission, camera included, gets the
            // camera message.
            if (TextUtils.equals(permission, "android.permission.RECORD_AUDIO")) {
                tips = "\u7f3a\u5c11\u9ea6\u514b\u98ce\u6743\u9650\n\u53ef\u80fd\u4f1a\u5bfc\u81f4\u5f55\u89c6\u9891\u65e0\u6cd5\u91c7\u96c6\u58f0\u97f3";
            } else {
                tips = "\u7f3a\u5c11\u76f8\u673a\u6743\u9650\n\u53ef\u80fd\u4f1a\u5bfc\u81f4\u4e0d\u80fd\u4f7f\u7528\u6444\u50cf\u5934\u529f\u80fd";
            }

            RemindDialog dialog = RemindDialog.buildDialog(context, tips);
            dialog.setButtonText("\u53bb\u8bbe\u7f6e");
            dialog.setButtonTextColor(0xFF7D7DFF);
            dialog.setContentTextColor(0xFF333333);
            dialog.setOnDialogClickListener(new RemindDialog.OnDialogClickListener() {
                @Override
                public void onClick(View view) {
                    // The context must be an Activity because of this cast. The settings screen is
                    // opened with the same requestCode that came with the denial, and the dialog
                    // is closed afterwards.
                    com.luck.lib.camerax.permissions.SimpleXPermissionUtil.goIntentSetting((Activity) context, requestCode);
                    dialog.dismiss();
                }
            });
            dialog.show();

        }
    }

}
