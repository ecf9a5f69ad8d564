/*
 * Hands audio recording to the system recorder app through the RECORD_SOUND_ACTION intent; the
 * result returns to the fragment under the selector's request code.
 */
package com.syderio.picselector_util;

import android.content.Intent;
import android.provider.MediaStore;

import androidx.fragment.app.Fragment;

import com.luck.picture.lib.interfaces.OnRecordAudioInterceptListener;
import com.luck.picture.lib.utils.ToastUtils;

/**
 * 功能描述：拦截录音，调起系统录音
 */
public class RecordAudioInterceptListener implements OnRecordAudioInterceptListener {

    @Override
    public void onRecordAudio(Fragment fragment, int requestCode) {
        Intent intent = new Intent(MediaStore.Audio.Media.RECORD_SOUND_ACTION);
        // Without a matching app, startActivityForResult would throw ActivityNotFoundException, so
        // a toast is shown instead.
        if (intent.resolveActivity(fragment.requireContext().getPackageManager()) != null) {
            fragment.startActivityForResult(intent, requestCode);
        } else {
            ToastUtils.showToast(fragment.getContext(), "\u7cfb\u7edf\u6ca1\u6709\u5f55\u97f3\u5e94\u7528");
        }
    }
}
