/*
 * Draws decoded video frames onto a SurfaceView using a software Canvas. Each render() call runs
 * myDraw, which asks NativePlayer to decode one frame into an RGBA byte buffer. It then copies
 * that frame into a Bitmap sized to the reported video resolution and scales it over the window
 * rectangle that surfaceChanged keeps up to date. stopRender and myDraw coordinate through the
 * mStopEvent monitor: the stopping thread blocks until the next myDraw sees mStop, clears the
 * surface and frees the frame memory. Snapshots run on their own thread, which writes the current
 * Bitmap as JPEG and then notifies m_snapShotLock.
 */
package com.mm.android.avplaysdk.render;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.RectF;
import android.os.Environment;
import android.util.AttributeSet;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import com.mm.android.avplaysdk.AVPlayer;
import com.mm.android.avplaysdk.IPlayView;
import com.mm.android.avplaysdk.IViewListener;
import com.mm.android.avplaysdk.nativeplayer.NativePlayer;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.ByteBuffer;

public class BasicSurfaceView extends SurfaceView implements SurfaceHolder.Callback, IPlayView {

    private static final String NAMESPACE = "http://schemas.android.com/apk/res/android";
    private SurfaceHolder mHolder;
    private Paint mPaint;
    private int mWidth;
    private int mHeight;
    private int mTextureSize;
    private Rect mWindRect;
    private Rect mRect;
    private RectF mRectF;
    private ByteBuffer mRgbSource;
    private Bitmap mBitmap;
    /**
     * Filled by the native decoder: index 0 is read as the frame width and index 1 as the frame
     * height; index 2 is not read in this class.
     */
    int[] videoInfo = new int[3];
    private int mVideoWidth = 0;
    private int mVideoHeight = 0;
    private boolean isOnDraw;
    private int extHeight;
    private boolean isSelect = false;
    public boolean mNeedCamera = false;

    /**
     * Zero-length arrays used only as monitors: mStopEvent pairs stopRender's wait with myDraw's
     * notify, and m_snapShotLock is notified when a snapshot thread finishes.
     */
    private byte[] mStopEvent = new byte[0];
    /**
     * Set by surfaceChanged so the next drawing pass rebuilds mRectF from the new window size.
     */
    private boolean mChange = false;
    private boolean mSnapShot = false;
    private boolean mStop = false;
    private IViewListener m_viewListener = null;
    private AVPlayer m_avPlayer = null;
    private byte[] m_snapShotLock = new byte[0];
    private String m_strFileName = null;
    private int m_nQuality = 0;
    /**
     * When false, frames are still decoded but nothing is drawn, and stopRender does not wait for
     * a draw pass.
     */
    private boolean m_bRender = true;
    private Matrix mMatrix = new Matrix();

    public boolean isSelect() {
        return isSelect;
    }

    public void setSelect(boolean select) {
        isSelect = select;
    }

    private void  clear() {
        mRgbSource = null;
    }

    /**
     * Writes mBitmap as JPEG at m_nQuality to m_strFileName on a new thread, and only when
     * external storage is mounted; the parent folder is created with a single mkdir, so only the
     * last path level may be missing.
     */
    public void snapShot() {
        Thread thread = new Thread() {
            @Override
            public void run() {

                FileOutputStream fileOutputStream = null;
                if(Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)){
                    try {
                        File file0 = new File(m_strFileName.substring(0,m_strFileName.lastIndexOf('/')));
                        if(!file0.exists())
                        {
                            if(!file0.mkdir())
                                return;
                        }
                        File file = new File(m_strFileName);
                        fileOutputStream = new FileOutputStream(file);
                        mBitmap.compress(Bitmap.CompressFormat.JPEG, m_nQuality, fileOutputStream);

                    }catch (FileNotFoundException e){
                        e.printStackTrace();
                    }catch (Exception e) {
                        e.printStackTrace();
                    }finally {
                        if(fileOutputStream != null){
                            try {
                                fileOutputStream.close();
                            } catch (IOException e) {
                                e.printStackTrace();
                            }
                        }
                    }
                }
                // Wakes one thread waiting on m_snapShotLock once the write attempt ends, whether
                // it succeeded or storage was not mounted.
                synchronized (m_snapShotLock) {
                    m_snapShotLock.notify();
                }
            }
        };
        thread.start();
    }

    public void startRender() {
        mStop = false;
    }

    /**
     * mStop is set while holding mStopEvent, and myDraw needs that same lock to notify, so the
     * wake-up cannot fire before wait begins; the caller is released only when render() runs
     * again.
     */
    public void stopRender() {
        synchronized (mStopEvent){
            try {
                mStop = true;
                if(m_bRender)
                    mStopEvent.wait();
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void render() {
        myDraw();
    }

    @Override
    public void enableRender(boolean bEnable){
        m_bRender = bEnable;
    }

    @Override
    public boolean getEnableRender(){
        return m_bRender;
    }

    /**
     * Synchronized so decoding, resizing and bitmap release do not overlap between callers of
     * render().
     */
    public synchronized void myDraw()
    {
        // Stop path: releases a waiting stopRender, wipes the window with a CLEAR paint, and frees
        // the buffer and Bitmap so the next pass after a restart reallocates both.
        if(mStop)
        {
            synchronized (mStopEvent){
               mStopEvent.notify();
            }
            Canvas canvas = mHolder.lockCanvas(mWindRect);
            if(canvas != null){
                Paint pt = new Paint();
                pt.setAntiAlias(true);
                pt.setStyle(Paint.Style.STROKE);
                pt.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.CLEAR));
                canvas.drawPaint(pt);
                mHolder.unlockCanvasAndPost(canvas);
            }

            mRgbSource = null;
            if(mBitmap != null) {
                mBitmap.recycle();
                mBitmap = null;
            }
            return;
        }

        // Lazily sized to a square 352-pixel RGBA texture, 352 × 352 × 4 = 495,616 bytes; a larger
        // frame is handled by the negative-result branch below.
        if (mRgbSource == null) {
            mRgbSource = ByteBuffer.allocate(mTextureSize * mTextureSize * 4);
        }
        // The branches below treat a positive result as a new frame in the buffer, a negative one
        // as a buffer too small for the size in videoInfo, and zero as no new frame, redrawing the
        // last Bitmap.
        final int result = NativePlayer.decodeOneVideoFrame(m_avPlayer.getNativePlayer(),mRgbSource.array(), videoInfo, m_bRender);

        // With rendering disabled the frame is decoded and discarded, and a pending snapshot is
        // not taken.
        if(!m_bRender){
            return;
        }

        if (result > 0) {
            Canvas canvas = null;
            boolean mInit = false;
            try {
                canvas = mHolder.lockCanvas(mWindRect);

                if (canvas == null) {
                    return;
                }
                // First frame after creation or a stop builds the Bitmap at the reported size;
                // mInit stops the resolution-change notice from going out twice in the same pass.
                if (mBitmap == null) {
                    if(mVideoWidth != videoInfo[0] || mVideoHeight != videoInfo[1]) {
                        mVideoWidth = videoInfo[0];
                        mVideoHeight = videoInfo[1];
                        mInit = true;
                        if(null != m_avPlayer)
                            m_avPlayer.onVideoInfo(IRenderListener.INFO_TYPE_RESOLUTION_CHANGED,0,mVideoWidth,mVideoHeight,0);
                    }
                    mRect = new Rect(0, 0, mVideoWidth, mVideoHeight);
                    mRectF = new RectF(0, 0, mWidth, mHeight);
                    mBitmap = Bitmap.createBitmap(mVideoWidth, mVideoHeight,
                            Bitmap.Config.ARGB_8888);
                }
                // Size changed while a Bitmap exists, e.g. 640×480 to 1280×720: the old Bitmap is
                // recycled and a new one created so the pixel copy matches the decoded layout.
                if (mVideoWidth != videoInfo[0] || mVideoHeight != videoInfo[1]) {
                    mVideoWidth = videoInfo[0];
                    mVideoHeight = videoInfo[1];
                    if(!mInit && null != m_avPlayer)
                        m_avPlayer.onVideoInfo(IRenderListener.INFO_TYPE_RESOLUTION_CHANGED,0,mVideoWidth,mVideoHeight,0);
                    mRect = new Rect(0, 0, mVideoWidth, mVideoHeight);
                    mBitmap.recycle();
                    mBitmap = null;
                    mBitmap = Bitmap.createBitmap(mVideoWidth, mVideoHeight,
                            Bitmap.Config.ARGB_8888);
                }
                if (mChange) {
                    mRectF = new RectF(0, 0, mWidth, mHeight);
                    mChange = false;
                }

                // Paints the target area with mPaint's black before the frame is drawn over it.
                canvas.drawRect(mRectF, mPaint);
                mBitmap.copyPixelsFromBuffer(mRgbSource);
                // copyPixelsFromBuffer advances the buffer position; rewinding makes the next
                // frame's copy start at byte 0.
                mRgbSource.position(0);
                canvas.setMatrix(mMatrix);
                canvas.drawBitmap(mBitmap, mRect, mRectF, mPaint);

            } catch (OutOfMemoryError error) {
                // Out of memory while creating a Bitmap: the listener gets message 1 and a
                // collection is requested, and the finally block still posts the locked canvas.
                if(m_viewListener != null)
                    m_viewListener.onViewMessage(1,this,0);
                error.printStackTrace();
                System.gc();
            }finally {
                if (canvas != null) {
                    mHolder.unlockCanvasAndPost(canvas);
                }
            }

        } else if(result < 0) {
            // reallocate the frame buffer to the reported video size
            try {
                // Computed as long so large sizes do not wrap: 1920 × 1080 × 4 = 8,294,400 fits,
                // while 40000 × 30000 × 4 exceeds Integer.MAX_VALUE and goes to
                // onFrameBufferFailure, as do zero or negative dimensions.
                long frameSize = (long) videoInfo[0] * videoInfo[1] * 4;
                if (videoInfo[0] > 0 && videoInfo[1] > 0 && frameSize <= Integer.MAX_VALUE) {
                    mRgbSource = ByteBuffer.allocate((int) frameSize);
                } else {
                    onFrameBufferFailure();
                }
            }catch (OutOfMemoryError error){
                onFrameBufferFailure();
            }
        } else {
            // No new frame, so the last Bitmap is redrawn; mChange is not cleared here, so the
            // next decoded frame also rebuilds mRectF.
            if (mChange) {
                mRectF = new RectF(0, 0, mWidth, mHeight);
            }
            Canvas canvas = null;
            try {
                canvas = mHolder.lockCanvas(mWindRect);
                if (canvas != null) {
                    canvas.drawRect(mRectF, mPaint);
                    if(mBitmap != null) {
                        canvas.setMatrix(mMatrix);
                        canvas.drawBitmap(mBitmap, mRect, mRectF, mPaint);
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                if (canvas != null) {
                    mHolder.unlockCanvasAndPost(canvas);
                }
            }
        }

        // A requested snapshot is taken after the frame is drawn, and the flag is cleared first so
        // it runs once per request.
        if(mSnapShot) {
            mSnapShot = false;
            snapShot();
        }
    }

    /**
     * Sets mStop so the next myDraw takes the stop path, which clears the surface and releases any
     * stopRender waiter.
     */
    private void onFrameBufferFailure() {
        mStop = true;
        mRgbSource = null;
        if(m_viewListener != null)
            m_viewListener.onViewMessage(1,this,0);
        System.gc();
    }

    public void translate(float x, float y){

    }

    public void preScale(float scale){

    }

    public void scale(float scale){

    }

    public void setIdentity(){

    }

    /**
     * The transform methods above have no effect, so these getters return the fixed -1.0f instead
     * of a tracked value.
     */
    public float getScale(){
        return -1.0f;
    }

    public float getTranslateX(){
        return -1.0f;
    }

    public float getTranslateY(){
        return -1.0f;
    }

    @Override
    public boolean init(IViewListener viewListener) {
        // Accepts only a non-null listener; otherwise it returns false and keeps the previous one.
        if(viewListener == null) {
            return false;
        }
        else {
            m_viewListener = viewListener;
            return true;
        }
    }

    @Override
    public void uninit() {
        // Drops the frame buffer; the next decoding pass allocates it again at the 352-pixel size.
        clear();
    }

    @Override
    public void setFrameMode(boolean bFrameMode) {
        // 空实现
    }

    @Override
    public boolean start() {
        startRender();
        return true;
    }

    @Override
    public boolean stop() {
        stopRender();
        return true;
    }


    public void startEPTZ() {

    }

    public void stopEPTZ() {

    }

    @Override
    public void setPlayer(AVPlayer avPlayer) {
        // myDraw decodes through this player's native handle and sends it resolution-change
        // notices without a null check on the handle call, so it must be set before render() runs.
        m_avPlayer = avPlayer;
    }

    public BasicSurfaceView(Context context) {
        super(context);
        mHolder = getHolder();
        mPaint = new Paint();
        mPaint.setColor(Color.BLACK);
        mPaint.setDither(true);
        mPaint.clearShadowLayer();
        mPaint.setFilterBitmap(true);
        mHolder.addCallback(this);

        // Initial square side of the RGBA decode buffer allocated in myDraw.
        mTextureSize = 352;

        // Without XML attributes the same 238 fallback is used until surfaceChanged reports the
        // real surface size.
        mWidth = 238;
        mHeight = 238;
        mWindRect = new Rect(0, 0, mWidth, mHeight);
    }

    public BasicSurfaceView(Context context, AttributeSet attrs)
    {
        super(context, attrs);
        mHolder = getHolder();
        mPaint = new Paint();
        mPaint.setColor(Color.BLACK);
        mPaint.setDither(true);
        mPaint.clearShadowLayer();
        mPaint.setFilterBitmap(true);
        mHolder.addCallback(this);

        mTextureSize = 352;

        // Reads integer layout_width and layout_height attributes from the Android namespace,
        // falling back to 238 when they are absent.
        mWidth = attrs.getAttributeIntValue(NAMESPACE, "layout_width", 238);
        mHeight = attrs.getAttributeIntValue(NAMESPACE, "layout_height",	238);
        mWindRect = new Rect(0, 0, mWidth, mHeight);
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        String oldHolderMessage = "surfaceCreated : old holder " + mHolder;
        String newHolderMessage = "surfaceCreated: new holder " + holder;
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width,int height)
    {
        // A zero width or height keeps the previous size; any real size sets mChange for the next
        // drawing pass.
        if(width != 0 && height != 0){
            mWidth = width;
            mHeight = height;
            mChange = true;
        }
        mWindRect = new Rect(0, 0, mWidth, mHeight);

        // Repaints the last frame at once, stretched over the whole new window with SRC mode so it
        // replaces whatever the surface held.
        if(mBitmap != null && mRectF != null){
            Canvas canvas = mHolder.lockCanvas(mWindRect);
            Paint src = new Paint();
            src.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC));
            canvas.setMatrix(mMatrix);
            canvas.drawBitmap(mBitmap, mRect, mWindRect,src);
            mHolder.unlockCanvasAndPost(canvas);
        }
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {

    }

    public boolean isOnDraw() {
        return isOnDraw;
    }

    public void setOnDraw(boolean onDraw) {
        isOnDraw = onDraw;
    }

    public int getExtHeight() {
        return extHeight;
    }

    public void setExtHeight(int extHeight) {
        this.extHeight = extHeight;
    }
}
