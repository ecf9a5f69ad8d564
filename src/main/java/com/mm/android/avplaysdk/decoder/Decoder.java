/*
 * Wraps one native decoder handle: the constructor creates it, decode turns one frame's raw bytes
 * into a DecodedData, and destroy releases it.
 */
package com.mm.android.avplaysdk.decoder;

import com.mm.android.avplaysdk.param.AVFrameInfo;

public class Decoder {

    private long mNativeDecoder = 0;

    public Decoder() {
        mNativeDecoder = createDecoder();
    }

    public DecodedData decode(AVFrameInfo info) {
        // A zero handle means native creation failed, so decoding returns null.
        if (0 == mNativeDecoder) {
            return null;
        }
        DecodedData yuv = new DecodedData();
        if (decode(mNativeDecoder, info, info.lpPrimalData, yuv)) {
            return yuv;
        }
        return null;
    }

    public void destroy() {
        if (mNativeDecoder != 0) {
            destroyDecoder(mNativeDecoder);
        }
    }

    public native long createDecoder();

    public native void destroyDecoder(long nativeDecoder);

    public native boolean decode(long nativeDecoder, AVFrameInfo frameInfo, byte[] data, DecodedData yuv);
}
