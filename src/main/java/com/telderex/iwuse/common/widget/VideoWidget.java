/*
 * Plays a video from AppConfig.FILE_URL_BASE plus url in a SurfaceView inflated into the given
 * container, and restarts it each time it completes. The constructor registers for surface
 * callbacks. Once the surface exists, surfaceCreated builds a single MediaPlayer and prepares it
 * asynchronously. onPrepared then sizes the SurfaceView from the video and screen dimensions and
 * starts playback. A failure during setup releases and clears the player, so a later
 * surfaceCreated can try again.
 */
package com.telderex.iwuse.common.widget;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.graphics.Point;
import android.media.MediaPlayer;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.RelativeLayout;

import com.telderex.iwuse.R;
import com.telderex.iwuse.common.utils.LogUtils;
import com.telderex.iwuse.AppConfig;

/**
 * 视频播放控件.
 */
@SuppressLint("NewApi")
public class VideoWidget extends View implements MediaPlayer.OnCompletionListener, MediaPlayer.OnErrorListener, MediaPlayer.OnInfoListener, MediaPlayer.OnPreparedListener, MediaPlayer.OnSeekCompleteListener, MediaPlayer.OnVideoSizeChangedListener, SurfaceHolder.Callback {
	
	/** The Constant TAG. */
	private static final String TAG = "VideoWidget";

	/** The video height. */
	private int videoWidth, videoHeight;

	/** The button. */
	private Button button;

	/** The MediaPlayer. */
	private MediaPlayer mediaPlayer;

	/** The holder. */
	private SurfaceHolder holder;

	/** The surface view. */
	private SurfaceView surfaceView;

	/**容器Activity*/
    private Activity activity;

    /**视频播放地址*/
	private String url;

	/**
	 * Set in surfaceCreated before prepareAsync and read in onPrepared to get the screen size.
	 */
	private Display display;
	
	/**
	 * Instantiates a new video widget.
	 *
	 * @param activity the activity
	 * @param container the container
	 * @param url the url
	 */
	public VideoWidget(Activity activity, ViewGroup container, String url) {
		super(activity);
		this.activity = activity;
		this.url = url;
		
		LayoutInflater factory = LayoutInflater.from(activity);
		// With container as the root, the layout is attached to container and container is
		// returned, so the lookup below searches inside it.
		View videoView = factory.inflate(R.layout.widget_video, container);
		surfaceView = (SurfaceView) videoView.findViewById(R.id.vdovi_videotools);
		holder = surfaceView.getHolder();
		holder.addCallback(this);
		
	}

	@Override
	public void surfaceCreated(SurfaceHolder holder) {
		LogUtils.debug(TAG, "surfaceCreated()");
		try {
			// If a player already exists, nothing is done, so setDisplay is not called again with
			// a new holder.
			if (mediaPlayer == null) {
				this.display = activity.getWindowManager().getDefaultDisplay();
				mediaPlayer = new MediaPlayer();
				mediaPlayer.setDataSource(AppConfig.FILE_URL_BASE + url);
				mediaPlayer.setOnCompletionListener(this);
				mediaPlayer.setOnErrorListener(this);
				mediaPlayer.setOnInfoListener(this);
				mediaPlayer.setOnPreparedListener(this);
				mediaPlayer.setOnSeekCompleteListener(this);
				mediaPlayer.setOnVideoSizeChangedListener(this);
				mediaPlayer.setDisplay(holder);
				// Returns at once; onPrepared arrives later through the listener set above.
				mediaPlayer.prepareAsync();
			}
		} catch (IllegalArgumentException e) {
			LogUtils.debug(TAG, e);
			releasePlayer();
		} catch (IllegalStateException e) {
			LogUtils.debug(TAG, e);
			releasePlayer();
		} catch (Exception e) {
			LogUtils.debug(TAG, e);
			// Every exception path goes through releasePlayer, so a half-built player is never
			// kept.
			releasePlayer();
		}
	}

	/**
	 * Releases the player and clears the field so the null check in surfaceCreated allows a fresh
	 * player; does nothing when already null.
	 */
	private void releasePlayer() {
		if (mediaPlayer != null) {
			mediaPlayer.release();
			mediaPlayer = null;
		}
	}

	@Override
	public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
		LogUtils.debug(TAG, "surfaceChanged()");
	}

	@Override
	public void surfaceDestroyed(SurfaceHolder holder) {
		// Only logs; the player is not stopped or released here.
		LogUtils.debug(TAG, "surfaceDestroyed()");
	}
	
	@Override
	public void onVideoSizeChanged(MediaPlayer mp, int width, int height) {
		LogUtils.debug(TAG, "onVideoSizeChanged()");
	}
	
	@Override
	public void onSeekComplete(MediaPlayer arg0) {
		LogUtils.debug(TAG, "onSeekComplete()");
	}
	
	@SuppressLint("NewApi")
	@Override
	public void onPrepared(MediaPlayer arg0) {
		LogUtils.debug(TAG, "onPrepared()");
		videoWidth = arg0.getVideoWidth();
		videoHeight = arg0.getVideoHeight();

		Point point = new Point();
		display.getSize(point);
		// Scales down by the larger ratio so the whole frame fits. A 1920x1080 video on a
		// 1080x1920 screen gives ratios 1.78 and 0.56, and ceil rounding yields 1080x608.
		if (videoWidth > point.x || videoHeight > point.y) {
			float widthRatio = (float) videoWidth / (float) point.x;
			float heightRatio = (float) videoHeight / (float) point.y;
			float ratio = Math.max(widthRatio, heightRatio);
			videoWidth = (int) Math.ceil((float) videoWidth / ratio);
			videoHeight = (int) Math.ceil((float) videoHeight / ratio);
		} else {
			// A video that fits in both dimensions is stretched to the full screen without keeping
			// its aspect: 640x360 on 1080x1920 becomes 1080x1920.
			videoWidth = point.x;
			videoHeight = point.y;
		}
		// RelativeLayout.LayoutParams assumes the SurfaceView's parent in widget_video is a
		// RelativeLayout.
		surfaceView.setLayoutParams(new RelativeLayout.LayoutParams(videoWidth, videoHeight));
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
		// Logs the two known error codes, then releases the player passed in.
		mp.release();
		return false;
	}
	
	@Override
	public void onCompletion(MediaPlayer mp) {
		// Restarts from the end of playback, so the video loops for as long as the player lives.
		mp.start();
	}
	
	/**
	 * Gets the media player.
	 *
	 * @return the media player
	 */
	public MediaPlayer getMediaPlayer() {
		return mediaPlayer;
	}
	
	/**
	 * Sets the mediaPlayer.
	 *
	 * @param mediaPlayer the new mediaPlayer
	 */
	public void setMediaPlayer(MediaPlayer mediaPlayer) {
		// Replaces the reference without releasing the previous player. A non-null value makes
		// surfaceCreated skip building its own player.
		this.mediaPlayer = mediaPlayer;
	}
}
