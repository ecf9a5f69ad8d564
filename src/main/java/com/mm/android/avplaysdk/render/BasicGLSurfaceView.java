package com.mm.android.avplaysdk.render;

import android.content.Context;
import android.opengl.GLSurfaceView;
import android.util.AttributeSet;
import android.view.SurfaceHolder;

import com.mm.android.avplaysdk.AVPlayer;
import com.mm.android.avplaysdk.IPlayView;
import com.mm.android.avplaysdk.IViewListener;

import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.opengles.GL10;

/**
 * OpenGL ES 2 play view: a NativeGLRenderer draws the player's decoded frames. The renderer (and
 * its native GLES helper) is made on the GL thread once the surface exists; until then the
 * settings given here are kept and handed to it, and the electronic zoom calls do nothing.
 * Rendering is on request: the player's timer asks for each frame through render().
 */
public class BasicGLSurfaceView extends GLSurfaceView implements IPlayView {

    private NativeGLRenderer m_renderer = null;
    private boolean m_bRendererSet = false;
    private IViewListener m_viewListener = null;
    private AVPlayer m_avPlayer = null;
    private boolean m_bRender = true;
    private boolean m_bStarted = false;

    public BasicGLSurfaceView(Context context) {
        this(context, null);
    }

    public BasicGLSurfaceView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** Draws through the native renderer, made here when the GL surface first exists. */
    private class RenderBridge implements Renderer {
        /**
         * GLSurfaceView calls this again after the EGL context is lost. The renderer is made only
         * the first time, but its own onSurfaceCreated runs every time.
         */
        @Override
        public void onSurfaceCreated(GL10 gl, EGLConfig config) {
            // The lock is held while the settings are copied, so a setter on another thread can't
            // land between creation and copy and be lost.
            synchronized (BasicGLSurfaceView.this) {
                if (m_renderer == null) {
                    m_renderer = new NativeGLRenderer(BasicGLSurfaceView.this);
                    m_renderer.setViewListener(m_viewListener);
                    m_renderer.setPlayer(m_avPlayer);
                    m_renderer.enableRender(m_bRender);
                    if (m_bStarted) {
                        m_renderer.startRender();
                    }
                }
            }
            m_renderer.onSurfaceCreated(gl, config);
        }

        @Override
        public void onSurfaceChanged(GL10 gl, int width, int height) {
            // m_renderer is already set here, because GLSurfaceView calls onSurfaceCreated first
            // on this thread.
            m_renderer.onSurfaceChanged(gl, width, height);
        }

        @Override
        public void onDrawFrame(GL10 gl) {
            m_renderer.onDrawFrame(gl);
        }
    }

    @Override
    public boolean init(IViewListener viewListener) {
        // A null listener is refused, and the previous listener is kept.
        if (viewListener == null) {
            return false;
        }
        m_viewListener = viewListener;
        synchronized (this) {
            if (m_renderer != null) {
                m_renderer.setViewListener(viewListener);
            }
        }
        // GLSurfaceView accepts setRenderer only once. The EGL version must be set before it and
        // the render mode after it.
        if (!m_bRendererSet) {
            setEGLContextClientVersion(2);
            setRenderer(new RenderBridge());
            setRenderMode(RENDERMODE_WHEN_DIRTY);
            m_bRendererSet = true;
        }
        return true;
    }

    @Override
    public void uninit() {
        // Only the native GLES helper is deleted; the renderer object stays for a later surface.
        synchronized (this) {
            if (m_renderer != null) {
                m_renderer.deleteGLESHelp();
            }
        }
    }

    @Override
    public synchronized void setPlayer(AVPlayer avPlayer) {
        m_avPlayer = avPlayer;
        if (m_renderer != null) {
            m_renderer.setPlayer(avPlayer);
        }
    }

    @Override
    public synchronized boolean start() {
        // Remembered so that a renderer made later also starts rendering.
        m_bStarted = true;
        if (m_renderer != null) {
            m_renderer.startRender();
        }
        return true;
    }

    @Override
    public synchronized boolean stop() {
        m_bStarted = false;
        if (m_renderer != null) {
            m_renderer.stopRender();
        }
        return true;
    }

    @Override
    public void render() {
        // Each call only queues one draw; the frame itself is drawn on the GL thread.
        requestRender();
    }

    @Override
    public void requestRender() {
        // Without a renderer GLSurfaceView has no GL thread to ask.
        if (m_bRendererSet) {
            super.requestRender();
        }
    }

    @Override
    public synchronized void enableRender(boolean bEnable) {
        m_bRender = bEnable;
        if (m_renderer != null) {
            m_renderer.enableRender(bEnable);
        }
    }

    @Override
    public boolean getEnableRender() {
        return m_bRender;
    }

    @Override
    public void setFrameMode(boolean bFrameMode) {
        // Frames are drawn on request either way; the player decides when to ask.
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        super.surfaceDestroyed(holder);
        // The surface is gone: the owner closes the stream drawn here.
        if (m_viewListener != null) {
            m_viewListener.onViewMessage(1, this, 0);
        }
    }

    public synchronized void setIdentity() {
        if (m_renderer != null) {
            m_renderer.setIdentity();
        }
    }

    public synchronized void preScale(float scale) {
        if (m_renderer != null) {
            m_renderer.preScale(scale);
        }
    }

    public synchronized void scale(float scale) {
        if (m_renderer != null) {
            m_renderer.scale(scale);
        }
    }

    public synchronized void translate(float x, float y) {
        if (m_renderer != null) {
            m_renderer.translate(x, y);
        }
    }

    public synchronized float getScale() {
        // -1 means there is no renderer yet; it is not a real scale or offset.
        return m_renderer != null ? m_renderer.getScale() : -1;
    }

    public synchronized float getTranslateX() {
        return m_renderer != null ? m_renderer.getTranslateX() : -1;
    }

    public synchronized float getTranslateY() {
        return m_renderer != null ? m_renderer.getTranslateY() : -1;
    }

    public synchronized void startEPTZ() {
        if (m_renderer != null) {
            m_renderer.startEPTZ();
        }
    }

    public synchronized void stopEPTZ() {
        if (m_renderer != null) {
            m_renderer.stopEPTZ();
        }
    }
}
