/*
 * Connects the callbacks of a GLSurfaceView renderer to a native GLES helper. The helper is
 * created in the constructor and kept as a long handle. It draws frames decoded by the native
 * player of the attached AVPlayer. onSurfaceChanged initialises the helper with the surface size
 * and draws once. onDrawFrame first carries out any clear requested through clear, startRender or
 * stopRender, then draws and reports decoded-size changes back to the player. Init, drawing,
 * clearing and helper deletion share the object's lock, and every call into the helper is skipped
 * once the handle is 0, so zoom setters do nothing and getters return -1 after deleteGLESHelp.
 */
package com.mm.android.avplaysdk.render;

import android.opengl.GLES20;
import android.opengl.GLSurfaceView;
import android.view.SurfaceView;

import com.mm.android.avplaysdk.AVPlayer;
import com.mm.android.avplaysdk.IViewListener;
import com.mm.android.avplaysdk.nativeplayer.NativePlayer;

import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.opengles.GL10;

public class NativeGLRenderer implements GLSurfaceView.Renderer {
	
	/**
	 * Supplies the native decoder handle through getNativePlayer(). While this is null, the draw
	 * callbacks return without drawing.
	 */
	private AVPlayer mVideoPlayer = null;
	/**
	 * Pending-clear request. Only onDrawFrame acts on it, so the clear runs on the GL thread where
	 * the context is current.
	 */
	private boolean m_cleanScreen = false;
	private boolean m_bStop = false;//销毁标志，为true的话onDrawFrame会进不去nativeDraw
	private byte[] m_StopEvent = new byte[0];
	// 视频的大小
	private int m_nVideoWidth = 0;
	private int m_nVideoHeight = 0;
	
	private int mRgb = GLES20.GL_RGBA;
	
	int videoInfo[] = new int[3];
	
	private IViewListener m_viewListener = null;
	
	private int m_nErrCode = -1;
	
	/**
	 * When false, onDrawFrame returns before nativeDraw and the last frame stays on screen.
	 * Pending clears still run.
	 */
	private boolean m_bRender = true;
	
	private SurfaceView m_surfaceView = null;
	
	/**
	 * Handle of the native helper. 0 means it was never created or has been deleted.
	 */
	private long m_nativeGLESHelp = 0;
	
	/**
	 * The helper allocated here lives until deleteGLESHelp releases it.
	 */
	public NativeGLRenderer(SurfaceView sView) {
		super();
		// These sizes are passed to nativeDraw until getDecodeInfo reports otherwise. For example,
		// a 640x480 stream makes the first draw call onVideoInfo(3, 0, 640, 480, 0), and the
		// fields then become 640 and 480.
		m_nVideoWidth = 352;
		m_nVideoHeight = 288;
		m_surfaceView = sView;
		
		//创建Native的帮助类对象
		m_nativeGLESHelp = nativeNewGLESHelpObj();
	}

	/**
	 * Nothing to set up here because GLSurfaceView calls onSurfaceChanged after creation, and
	 * nativeInit runs there with the real size.
	 */
	@Override
	public void onSurfaceCreated(GL10 gl, EGLConfig config) {
	}

	@Override
	public void onDrawFrame(GL10 gl) {
		
		// Shares the lock with onSurfaceChanged, stopRender, deleteGLESHelp and onlyDecode, so the
		// helper cannot be deleted in the middle of a draw.
		synchronized (this) {
			
			// Runs before the stop check, so the clear requested by stopRender still happens on
			// the next frame. nativeCleanYUV drops the buffered pixel data so the old image is not
			// drawn again.
			if(m_cleanScreen && m_nativeGLESHelp != 0){
				nativeCleanScreen(m_nativeGLESHelp);
				//删除内存数据(mPixelUByte/mPixelVByte/mPixelYByte)
				nativeCleanYUV(m_nativeGLESHelp);
				m_cleanScreen = false;
			}	
	        
			if(m_bStop){
				return;
			}else if(mVideoPlayer == null || !m_bRender ){
				//不绘制,停留在上一帧的画面
				return;
			}
			
			if(m_nativeGLESHelp == 0){
				return;
			}
			
			if(mVideoPlayer.getNativePlayer() == 0){
				return;
			}
	        
	        //调用draw,进行绘制
	        nativeDraw(m_nativeGLESHelp, mVideoPlayer.getNativePlayer(), m_nVideoWidth, m_nVideoHeight, true);
			
			//获取解码的宽高,如果发生变化,将解码宽高变化消息回调给应用
			int videoInfo[] = new int[2];
			// On success, videoInfo[0] and [1] hold the decoded width and height. The player hears
			// of a change before the fields update, and the next draw uses the new size.
			if (NativePlayer.getDecodeInfo(mVideoPlayer.getNativePlayer(), videoInfo)) {
				// 视频分辨率发生了变化
				if ((videoInfo[0] != m_nVideoWidth) || (videoInfo[1] != m_nVideoHeight)) {
					mVideoPlayer.onVideoInfo(3, 0, videoInfo[0], videoInfo[1], 0);
					m_nVideoWidth = videoInfo[0];
					m_nVideoHeight = videoInfo[1];
				}
			}

			return;
		}
	}

	@Override
	public void onSurfaceChanged(GL10 gl, int width, int height) {
		
		synchronized (this) {
			
			//初始化动作，全局绘制需要的初始化动作
			if(m_nativeGLESHelp == 0){
				return;
			}
			
			// Runs before the player checks, so the helper learns each new viewport size even when
			// no player is attached.
			nativeInit(m_nativeGLESHelp, width, height);
			
	        // Draws one frame right away under the same checks as onDrawFrame, except that
	        // m_bRender is not read and pending clears are not processed here.
	        if( null == mVideoPlayer ){
	        	return;
	        }
	        
	        if(m_bStop){
	        	return;
	        }
	        
	        if(m_nativeGLESHelp == 0){
	        	return;
	        }
	        
	        if(mVideoPlayer.getNativePlayer() == 0){
	        	return;
	        }
	        
	        //调用draw,进行绘制
	        nativeDraw(m_nativeGLESHelp, mVideoPlayer.getNativePlayer(), m_nVideoWidth, m_nVideoHeight, true);
			
			//获取解码的宽高,如果发生变化,将解码宽高变化消息回调给应用
			int videoInfo[] = new int[2];
			if (NativePlayer.getDecodeInfo(mVideoPlayer.getNativePlayer(), videoInfo)) {
				// 视频分辨率发生了变化
				if ((videoInfo[0] != m_nVideoWidth) || (videoInfo[1] != m_nVideoHeight)) {
					mVideoPlayer.onVideoInfo(3, 0, videoInfo[0], videoInfo[1], 0);
					m_nVideoWidth = videoInfo[0];
					m_nVideoHeight = videoInfo[1];
				}
			}
		
			return;
		}
	}
	
	/**
	 * A null player makes later draw callbacks return early.
	 */
	public void setPlayer(AVPlayer vPlayer){
		
		mVideoPlayer = vPlayer;
	}
	
	public void setViewListener(IViewListener viewListener){
		m_viewListener = viewListener;
	}
	
	/**
	 * Sets the stop flag and requests a clear under the lock. The clear itself happens in the next
	 * onDrawFrame.
	 */
	public void stopRender(){
		
		synchronized (this) {
			m_bStop = true;
			clear();
		}
	}
	
	public void startRender(){
		
		// Requests a clear so whatever remained on screen before the stop is wiped before new
		// frames are drawn.
		m_cleanScreen = true;
		m_bStop = false;
	}
	
	/////////////////////////////////////////////////////////////
	//  函数描述:对画面进行清屏操作
	// 返回值:void
	/////////////////////////////////////////////////////////////
	public void clear(){
		
		// Only sets the flag. The GL work happens in onDrawFrame.
		m_cleanScreen = true;
	}
	
	/////////////////////////////////////////////////////////////
	//  函数描述:删除Native的帮助类对象
	// 返回值:void
	/////////////////////////////////////////////////////////////
	public void deleteGLESHelp(){
		
		synchronized (this) {
			
			// Zeroing the handle under the lock makes later calls skip the native side, and a
			// second call does nothing.
			if (m_nativeGLESHelp != 0) {
				nativeDeleteGLESHelpObj(m_nativeGLESHelp);
				m_nativeGLESHelp=0;
			}
		}
	}
	
	/////////////////////////////////////////////////////////////
	//  函数描述:对电子放大操作的缩放系数进行预设置(未接受手势改变情况下)
	// 参数描述:scaleFactor 缩放系数
	// 返回值:void
	/////////////////////////////////////////////////////////////
	public void preScale(float scaleFactor){
		
		if(m_nativeGLESHelp != 0){
			nativePreScale(m_nativeGLESHelp, scaleFactor);
		}
	}
	
	/////////////////////////////////////////////////////////////
	//  函数描述:对电子放大操作的缩放系数进行设置(接受手势改变情况下)
	// 参数描述:scaleFactor 缩放系数
	// 返回值:void
	/////////////////////////////////////////////////////////////
	public void scale(float scaleFactor){
		
		if(m_nativeGLESHelp != 0){
			nativeScale(m_nativeGLESHelp, scaleFactor);
		}
	}
	
	/////////////////////////////////////////////////////////////
	//  函数描述:对电子放大操作的缩放系数进行获取
	// 返回值:float类型缩放系数
	/////////////////////////////////////////////////////////////
	public float getScale(){
		
		// Returns -1 when no helper exists.
		if(m_nativeGLESHelp != 0){
			return nativeGetScale(m_nativeGLESHelp);
		}else{
			return -1;
		}
	}
	
	/////////////////////////////////////////////////////////////
	//  函数描述:对电子放大操作的缩放系数,平移参数的复位操作
	// 返回值:void
	/////////////////////////////////////////////////////////////
	public void setIdentity(){
		
		if(m_nativeGLESHelp != 0){
			nativeSetIdentity(m_nativeGLESHelp);
		}
	}
	
	/////////////////////////////////////////////////////////////
	//  函数描述:对电子放大操作的移动参数进行设置(接受手势改变情况下)
	// 参数描述:f_translateX 水平方向(x)的移动参数
	// 			f_translateY 垂直方向(y)的移动参数
	// 返回值:void
	/////////////////////////////////////////////////////////////
	public void translate(float f_translateX, float f_translateY){
		
		if(m_nativeGLESHelp != 0){
			nativeTranslate(m_nativeGLESHelp, f_translateX, f_translateY);
		}
	}
	
	/////////////////////////////////////////////////////////////
	//  函数描述:对电子放大操作的水平方向(x)的移动参数进行获取
	// 返回值:float x方向移动参数
	/////////////////////////////////////////////////////////////
	public float getTranslateX(){
		
		if(m_nativeGLESHelp != 0){
			return nativeGetTranslateX(m_nativeGLESHelp);
		}else{
			return -1;
		}
	}
	
	/////////////////////////////////////////////////////////////
	//  函数描述:对电子放大操作的垂直方向(y)的移动参数进行获取
	// 返回值:float y方向移动参数
	/////////////////////////////////////////////////////////////
	public float getTranslateY(){
		
		if(m_nativeGLESHelp != 0){
			return nativeGetTranslateY(m_nativeGLESHelp);
		}else{
			return -1;
		}
	}
	
	/////////////////////////////////////////////////////////////
	//  函数描述:开启电子放大操作
	// 返回值:void
	/////////////////////////////////////////////////////////////
	public void startEPTZ(){
		
		if(m_nativeGLESHelp != 0){
			nativeStartEPTZ(m_nativeGLESHelp);
		}
	}
	
	/////////////////////////////////////////////////////////////
	//  函数描述:关闭电子放大操作
	// 返回值:void
	/////////////////////////////////////////////////////////////
	public void stopEPTZ(){
		
		if(m_nativeGLESHelp != 0){
			nativeStopEPTZ(m_nativeGLESHelp);
		}
	}
	
	/////////////////////////////////////////////////////////////
	//  函数描述:只解码,不绘制画面
	// 返回值:void
	/////////////////////////////////////////////////////////////
	public void onlyDecode(){
		
		// Decodes without rendering, passing zero size and bRender false; does nothing until
		// mVideoPlayer is set.
		synchronized (this) {

			if (m_bStop || m_nativeGLESHelp == 0 || mVideoPlayer == null) {
				return;
			}

			nativeDraw(m_nativeGLESHelp, mVideoPlayer.getNativePlayer(), 0, 0, false);

			return;
		}
	}
	/////////////////////////////////////////////////////////////
	//  函数描述:是否使用渲染
	// 参数描述:bRender(true渲染;false暂停渲染)
	// 返回值:
	/////////////////////////////////////////////////////////////
	public void enableRender(boolean bRender){
		
		// Only onDrawFrame reads this. onSurfaceChanged and onlyDecode ignore it.
		m_bRender = bRender;
	}
	
	/////////////////////////////////////////////////////////////
	//  函数描述:视频宽或高超过1024时开启图像缩放
	// 返回值:
	/////////////////////////////////////////////////////////////
	private void scale(){
		// Enables image scaling in the player when either dimension exceeds 1024. For example,
		// 1920x1080 qualifies and 1024x768 does not.
		if (videoInfo != null && (videoInfo[0] > 1024 || videoInfo[1] > 1024)) {
			mVideoPlayer.EnableImageScale(true);
		}
	}

	/**
	 * Returns the helper handle that every other native method below takes as its first argument.
	 */
	public native long nativeNewGLESHelpObj();
	
	public native void nativeDeleteGLESHelpObj(long gles_help_handle);
	
	public native void nativeInit(long gles_help_handle, int nWidth, int nHeight);
	
	/**
	 * The draw callbacks pass the stored video size with bRender true. onlyDecode passes 0, 0 and
	 * false.
	 */
	public native void nativeDraw(long gles_help_handle, long handle_decoder, int nWidth, int nHeight, boolean bRender);
	
	//删除内存数据(mPixelUByte/mPixelVByte/mPixelYByte)
	public native void nativeCleanYUV(long gles_help_handle);
	
	//对画面进行清屏操作
	public native void nativeCleanScreen(long gles_help_handle);
	
	//对电子放大操作的缩放系数进行预设置(未接受手势改变情况下)
	public native void nativePreScale(long gles_help_handle, float scaleFactor);
	
	//对电子放大操作的缩放系数进行设置(接受手势改变情况下)
	public native void nativeScale(long gles_help_handle, float scaleFactor);
	
	//对电子放大操作的缩放系数进行获取
	public native float nativeGetScale(long gles_help_handle);
	
	//对电子放大操作的缩放系数,平移参数的复位操作
	public native void nativeSetIdentity(long gles_help_handle);
	
	//对电子放大操作的移动参数进行设置(接受手势改变情况下)
	public native void nativeTranslate(long gles_help_handle, float f_translateX, float f_translateY);
	
	//对电子放大操作的x移动参数进行获取
	public native float nativeGetTranslateX(long gles_help_handle);
	
	//对电子放大操作的y移动参数进行获取
	public native float nativeGetTranslateY(long gles_help_handle);
	
	//开启电子放大操作
	public native void nativeStartEPTZ(long gles_help_handle);
	
	//关闭电子放大操作
	public native void nativeStopEPTZ(long gles_help_handle);
}
