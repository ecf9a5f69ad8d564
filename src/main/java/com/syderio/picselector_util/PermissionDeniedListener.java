/*
 * Runs when a permission the selector asked for is refused. It picks a tip text by the first
 * requested permission and shows it in a RemindDialog whose button opens the app's settings
 * screen. It reports false to the selector's callback once the dialog goes away.
 */
package com.syderio.picselector_util;

import androidx.fragment.app.Fragment;

import com.luck.picture.lib.dialog.RemindDialog;
import com.luck.picture.lib.interfaces.OnCallbackListener;
import com.luck.picture.lib.interfaces.OnPermissionDeniedListener;
import com.luck.picture.lib.permissions.PermissionConfig;
import com.luck.picture.lib.permissions.PermissionUtil;

/**
 * 功能描述：权限被拒时提示去设置
 */
public class PermissionDeniedListener implements OnPermissionDeniedListener {

    @Override
    public void onDenied(Fragment fragment, String[] permissionArray, int requestCode, OnCallbackListener<Boolean> call) {
        String tips;
        // Only the first entry is compared: camera first, then audio recording. Anything else, an
        // empty array included, falls through to the last tip.
        if (permissionArray.length > 0 && permissionArray[0].equals(PermissionConfig.CAMERA[0])) {
            tips = "\u7f3a\u5c11\u76f8\u673a\u6743\u9650\n\u53ef\u80fd\u4f1a\u5bfc\u81f4\u4e0d\u80fd\u4f7f\u7528\u6444\u50cf\u5934\u529f\u80fd";
        } else if (permissionArray.length > 0 && permissionArray[0].equals("android.permission.RECORD_AUDIO")) {
            tips = "\u7f3a\u5c11\u5f55\u97f3\u6743\u9650\n\u8bbf\u95ee\u60a8\u8bbe\u5907\u4e0a\u7684\u97f3\u9891\u3001\u5a92\u4f53\u5185\u5bb9\u548c\u6587\u4ef6";
        } else {
            tips = "\u7f3a\u5c11\u5b58\u50a8\u6743\u9650\n\u8bbf\u95ee\u60a8\u8bbe\u5907\u4e0a\u7684\u7167\u7247\u3001\u5a92\u4f53\u5185\u5bb9\u548c\u6587\u4ef6";
        }
        RemindDialog dialog = RemindDialog.buildDialog(fragment.getContext(), tips);
        dialog.setButtonText("\u53bb\u8bbe\u7f6e");
        dialog.setButtonTextColor(0xFF7D7DFF);
        dialog.setContentTextColor(0xFF333333);
        dialog.setOnDialogClickListener(view -> {
            PermissionUtil.goIntentSetting(fragment, requestCode);
            dialog.dismiss();
        });
        // Runs on any dismissal, whether from the button or otherwise, so the selector is told
        // false in both cases.
        dialog.setOnDismissListener(d -> call.onCall(false));
        dialog.show();
    }
}
