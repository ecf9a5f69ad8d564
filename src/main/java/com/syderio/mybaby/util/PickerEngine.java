/*
 * Supplies the PictureSelector library's engines for this app. Only the image loader is provided,
 * fetched from ImageEngineProvider, while every other factory method returns null. The result
 * listener it hands out has empty onResult and onCancel bodies, so selections delivered to it are
 * ignored.
 */
package com.syderio.mybaby.util;

import com.syderio.picselector_util.ImageEngineProvider;
import com.luck.picture.lib.basic.IBridgeLoaderFactory;
import com.luck.picture.lib.engine.CompressEngine;
import com.luck.picture.lib.engine.CompressFileEngine;
import com.luck.picture.lib.engine.ExtendLoaderEngine;
import com.luck.picture.lib.engine.ImageEngine;
import com.luck.picture.lib.engine.PictureSelectorEngine;
import com.luck.picture.lib.engine.SandboxFileEngine;
import com.luck.picture.lib.engine.UriToFileTransformEngine;
import com.luck.picture.lib.engine.VideoPlayerEngine;
import com.luck.picture.lib.entity.LocalMedia;
import com.luck.picture.lib.interfaces.OnInjectLayoutResourceListener;
import com.luck.picture.lib.interfaces.OnResultCallbackListener;

import java.util.ArrayList;

public class PickerEngine implements PictureSelectorEngine {
    private static final String TAG = PickerEngine.class.getSimpleName();


    @Override
    public ImageEngine createImageLoaderEngine() {
        // Delegates to ImageEngineProvider, so image loading inside the picker uses whatever
        // engine that provider returns.
        return ImageEngineProvider.getImageEngine();
    }

    @Override
    public CompressEngine createCompressEngine() {
        // This class supplies no compression engine, and the other null-returning factories below
        // supply nothing either.
        return null;
    }

    @Override
    public CompressFileEngine createCompressFileEngine() {
        return null;
    }

    @Override
    public VideoPlayerEngine createVideoPlayerEngine() {
        return null;
    }

    @Override
    public IBridgeLoaderFactory onCreateLoader() {
        return null;
    }

    @Override
    public SandboxFileEngine createSandboxFileEngine() {
        return null;
    }

    @Override
    public ExtendLoaderEngine createLoaderDataEngine() {
        return null;
    }

    @Override
    public UriToFileTransformEngine createUriToFileTransformEngine() {
        return null;
    }

    @Override
    public OnResultCallbackListener<LocalMedia> getResultCallbackListener() {
        // A new listener is created on each call. Results that reach it have no effect, so a
        // caller that wants the selection needs its own listener.
        return new OnResultCallbackListener<LocalMedia>() {
            @Override
            public void onResult(ArrayList<LocalMedia> result) {

            }

            @Override
            public void onCancel() {
            }
        };
    }

    @Override
    public OnInjectLayoutResourceListener createLayoutResourceListener() {
        return null;
    }

}
