/*
 * Test screen that feeds frames from the file at H264_FILE_PATH into the play SDK and shows them
 * in a GL surface view. onCreate opens the file, sets up the view and one reusable frame
 * descriptor, and opens a stream bound to the view. A Timer then calls inputData every 100 ms
 * after a 200 ms delay. Each tick reads one length-prefixed frame, fills the descriptor and hands
 * it on. onDestroy stops and closes the stream, cancels the timer and closes the file.
 */
package com.mm.android.avtest;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.SurfaceView;
import android.view.View;
import android.widget.ImageView;

import com.mm.android.avplaysdk.AVPlaySDK;
import com.mm.android.avplaysdk.IPlayHandle;
import com.mm.android.avplaysdk.IPlayListener;
import com.mm.android.avplaysdk.IViewListener;
import com.mm.android.avplaysdk.param.AVAudioFrameInfo;
import com.mm.android.avplaysdk.param.AVFrameInfo;
import com.mm.android.avplaysdk.param.AVVideoFrameInfo;
import com.mm.android.avplaysdk.render.BasicGLSurfaceView;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.util.Timer;
import java.util.TimerTask;

public class VideoActivity extends Activity implements IViewListener{

    private BasicGLSurfaceView mSurfaceView;
    /**
     * When true, the stream is opened at startup and frames go to AVPlaySDK.inputFrame. When
     * false, openStream is skipped and frames go to decodeAndUpdate.
     */
    private boolean PLAY_MODE_NORMAIL = true;
    private String H264_FILE_PATH = "/sdcard/640_480.h264";
    private IPlayHandle mPlayHandle;
    private IPlayListener mPlayListener = null;
    private String TAG = "VideoActivity";
    private Timer mTimer = null;
    FileInputStream mFin = null;
    private AVFrameInfo mVideoInfo = null;
    private byte[] mRgbData = null;

	/**
	 * Runs on the Timer's own thread, so file reads and frame input happen off the UI thread.
	 */
	private TimerTask mTimerTask = new TimerTask() {
		
		@Override
		public void run() {
			inputData();			
		}
	};
	
	/**
	 * A no-argument Handler uses the Looper of the thread that creates it, here the UI thread, so
	 * the ImageView update runs where Android views require.
	 */
	private Handler mHandler = new Handler(){
		public void handleMessage(android.os.Message msg) {
			super.handleMessage(msg);
			Bitmap bitmap = (Bitmap) msg.obj;
			if ( msg.what == 0) {
				ImageView image = (ImageView) findViewById(R.id.testimage);;
				image.setImageBitmap(bitmap);
			}
		};
	};
	
	
	/**
	 * Big-endian decode. For example, bytes 00 00 01 2C give 300. Arrays shorter than 4 bytes give
	 * -1.
	 */
	private int byteToInt(byte[] b){
		if( b.length < 4 ) {
			return -1;
		}
		return ( b[3] & 0xff) <<0 | (b[2] & 0xff) << 8 | (b[1] & 0xff) << 16 | ( b[0] & 0xFF ) << 24;
	}
	
	//初始化帧信息
	private void initVideo(){
		mVideoInfo = new AVFrameInfo();
		mVideoInfo.nSequence = 0;	//序列号
		mVideoInfo.videoFrameInfo = new AVVideoFrameInfo();
		mVideoInfo.audioFrameInfo = new AVAudioFrameInfo();
	}
	
	
	//初始化播放器
	private void initView(){
		mSurfaceView = (BasicGLSurfaceView)findViewById(R.id.mySurface);
		mSurfaceView.init(this);
		mSurfaceView.enableRender(true);
		mSurfaceView.setBackgroundResource(0);
		mSurfaceView.setTag(20);
		mSurfaceView.setVisibility(View.VISIBLE);
	}
	
	//从本地文件流读取帧数据
	private void inputData(){
		try {
			byte[] b = new byte[4];
			int nReaded = 0;
			nReaded = mFin.read(b, 0, 4);
			if( nReaded == -1 ) {
				return;
			}
			int nAdd = byteToInt(b);
			// A negative length makes this allocation throw, and the catch below prints the error.
			byte[] readStream = new byte[nAdd];
			nReaded = mFin.read(readStream, 0, nAdd);
			if( nReaded == -1 ) {
				return;
			}
			// The same descriptor object is overwritten on every tick. Each frame is stamped
			// 640x480 at 25 fps, and only nSequence changes between frames.
			mVideoInfo.eFrameStatus = 0;
			mVideoInfo.nSequence++;
			mVideoInfo.videoFrameInfo.nDeinterlace = 1;
			mVideoInfo.nFrameType = 2;
			mVideoInfo.videoFrameInfo.nVideoEncodeType = 8;
			mVideoInfo.videoFrameInfo.nVideoFrameType = 0;
			mVideoInfo.videoFrameInfo.nFrameRate = 25;
			mVideoInfo.videoFrameInfo.nHeight = 480;
			mVideoInfo.videoFrameInfo.nWidth = 640;
			mVideoInfo.nTimeStamp = 0;
			mVideoInfo.lpPrimalData = readStream;
			if ( PLAY_MODE_NORMAIL ) {
				AVPlaySDK.inputFrame(mPlayHandle, mVideoInfo);
			} else {
				decodeAndUpdate(mVideoInfo);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		
	}
	
	private void decodeAndUpdate(AVFrameInfo avFrameInfo) {
	}
	

	private void startVideoPlay() {
		// If play fails, the stream just opened is closed right away.
		mPlayHandle = AVPlaySDK.openStream(null, 500, 0, false, null);
		if ( mPlayHandle != null ) {
				boolean bRet = AVPlaySDK.play(mPlayHandle, mSurfaceView, mPlayListener);
				if ( !bRet ) {
					AVPlaySDK.closeStream(mPlayHandle);
				}
		} else {
			mPlayHandle = null;
		}
	}
	
	/**
	 * Opens the source file. A missing file leaves mFin null and is only printed.
	 */
	@SuppressLint("SdCardPath") public void initH264File() {
		File fpath = new File(H264_FILE_PATH);
		try {
			mFin = new FileInputStream(fpath);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.main);
        
    	initH264File();
    	
        //先初始化画面，再开始播放
        initView();
        initVideo();
        if ( PLAY_MODE_NORMAIL ) {
        	startVideoPlay();
        }
        mTimer = new Timer();
        // The first read comes after 200 ms, then one every 100 ms, which is at most 10 frames per
        // second.
        mTimer.schedule(mTimerTask, 200, 100);
        
        File fpath = new File(H264_FILE_PATH);
		try {
			mFin = new FileInputStream(fpath);
		} catch (Exception e) {
			e.printStackTrace();
		}
    }
    
    @Override
    protected void onDestroy() {
    	
    	// Stops playback before closing the stream. Nulling the handle prevents a second close.
    	if ( mPlayHandle != null ) {
    		AVPlaySDK.stop(mPlayHandle);
    		AVPlaySDK.closeStream(mPlayHandle);
    		mPlayHandle = null;
    	}
    	//释放timer
    	mTimer.cancel();
    	
    	//关闭文件
    	try {
			// mFin stays null if opening the file failed, so it is checked before closing.
			if (mFin != null) {
				mFin.close();
			}
		} catch (IOException e) {
			e.printStackTrace();
		}

    	// Disables rendering on the view last, after playback and the timer have stopped.
    	mSurfaceView.enableRender(false);
        super.onDestroy();
    }

	@Override
	public void onViewMessage(int arg1, SurfaceView arg2, int arg3) {
		if (arg1 == 1) {
			runOnUiThread(new Runnable() {
				
				@Override
				public void run() {
					
				}
			});
		}
	}
}
