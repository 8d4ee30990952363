package com.telderex.iwuse.common.widget;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.media.MediaPlayer;
import android.view.Display;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;

import com.telderex.iwuse.common.utils.LogUtils;

/**
 * 视频播放控件.
 */
@SuppressLint("NewApi")
public class VideoPlayerWidget extends View implements MediaPlayer.OnCompletionListener, MediaPlayer.OnErrorListener, MediaPlayer.OnInfoListener, MediaPlayer.OnPreparedListener, MediaPlayer.OnSeekCompleteListener, MediaPlayer.OnVideoSizeChangedListener, SurfaceHolder.Callback {
	
	/** The Constant TAG. */
	private static final String TAG = "VideoWidget";

	/** The button. */
	private Button button;

	/** The video height. */
	private int videoWidth, videoHeight;

	/** The surface view. */
	private SurfaceView surfaceView;

	/** The holder. */
	private SurfaceHolder holder;
	
	/** The MediaPlayer. */
	static MediaPlayer mediaPlayer;

	/** The activity. */
	Activity activity;

	/** The url. */
	String url;

	/** The display. */
	private Display display;
	
	/** The released. */
	boolean released = false;

	/** The container. */
	private RelativeLayout container;
	
	/** The height. */
	private int height;
	
	/**
	 * Instantiates a new video widget.
	 *
	 * @param activity the activity
	 * @param surfaceView the surface view
	 * @param url the url
	 * @param height the height
	 * @param container the container
	 */
	public VideoPlayerWidget(Activity activity, SurfaceView surfaceView, String url, int height, RelativeLayout container) {
		// The constructor only registers for surface callbacks. The player is set up once the
		// surface exists.
		super(activity);
		try {
			this.released  = false;
			this.activity = activity;
			this.url = url;
			this.container = container;
			this.surfaceView = surfaceView;
			this.height = height;
			this.holder = this.surfaceView.getHolder();
			this.holder.addCallback(this);
		} catch (IllegalArgumentException e) {
			LogUtils.debug(TAG, e);
		} catch (IllegalStateException e) {
			LogUtils.debug(TAG, e);
		}
		
	}

	@Override
	public void surfaceCreated(SurfaceHolder holder) {
		// The player is created on another thread, so surfaceDestroyed can run before that thread
		// finishes. The released flag lets the thread drop the player it made.
		this.released = false;
		new VideoPrepareThread(this, holder).start();
	}

	@Override
	public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
	}

	@Override
	public void surfaceDestroyed(SurfaceHolder holder) {
		// The flag is set before release so that a prepare thread still running sees it.
		this.released = true;
		if (mediaPlayer !=null) {
			mediaPlayer.release();
			mediaPlayer = null;
		}
	}
	
	@Override
	public void onVideoSizeChanged(MediaPlayer mp, int width, int height) {
	}
	
	@Override
	public void onSeekComplete(MediaPlayer arg0) {
	}
	
	@SuppressLint("NewApi")
	@Override
	public void onPrepared(MediaPlayer arg0) {
		// The surface gets full width and the height passed to the constructor, and container is
		// hidden before playback starts.
		surfaceView.setLayoutParams(new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, this.height));
		container.setVisibility(View.GONE);
		mediaPlayer.start();
	}
	
	@Override
	public boolean onInfo(MediaPlayer mp, int what, int extra) {
		switch (what) {
		default:
			return false;
		}
	}
	
	@Override
	public boolean onError(MediaPlayer mp, int what, int extra) {
		switch (what) {
		case MediaPlayer.MEDIA_ERROR_SERVER_DIED:
			LogUtils.error(TAG, "MEDIA_ERROR_SERVER_DIED");
			break;
		case MediaPlayer.MEDIA_ERROR_UNKNOWN:
			LogUtils.error(TAG, "MEDIA_ERROR_UNKNOWN");
			break;
		default:
			break;
		}
		// The player is released on every error code, whether it is logged or not.
		mp.release();
		return false;
	}
	
	@Override
	public void onCompletion(MediaPlayer mp) {
		// Restarting on completion plays the video in a loop.
		mp.start();
	}
	
	/**
	 * Gets the media player.
	 *
	 * @return the media player
	 */
	public MediaPlayer getMediaPlayer() {
		// Returns the static player shared by all instances. It is null until a prepare thread has
		// stored one.
		return mediaPlayer;
	}
	
	/**
	 * Sets the mediaPlayer.
	 *
	 * @param mediaPlayer the new mediaPlayer
	 */
	public void setMediaPlayer(MediaPlayer mediaPlayer) {
		// This writes the shared static, so it changes the player seen by every instance.
		VideoPlayerWidget.mediaPlayer = mediaPlayer;
	}
}
