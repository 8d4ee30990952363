package com.telderex.iwuse.common.widget;

import android.media.AudioManager;
import android.media.MediaPlayer;
import android.net.Uri;
import android.view.SurfaceHolder;

import com.telderex.iwuse.common.utils.LogUtils;
import com.telderex.iwuse.AppConfig;

/**
 * Creates and configures the shared media player off the UI thread.
 */
class VideoPrepareThread extends Thread {

	/** The video view. */
	final VideoPlayerWidget videoView;
	
	/** The holder. */
	final SurfaceHolder holder;

	/**
	 * Instantiates a new prepare thread.
	 *
	 * @param view the view
	 * @param holder the holder
	 */
	VideoPrepareThread(VideoPlayerWidget view, SurfaceHolder holder) {
		this.videoView = view;
		this.holder = holder;
	}

	@Override
	public void run() {
		try {
			// An existing shared player is left as it is, and nothing is configured for this view.
			if (VideoPlayerWidget.mediaPlayer == null) {
				// MediaPlayer.create prepares the player before returning, which is why this runs
				// off the UI thread. The path is appended to AppConfig.FILE_URL_BASE.
				VideoPlayerWidget.mediaPlayer = MediaPlayer.create(videoView.activity, Uri.parse(AppConfig.FILE_URL_BASE + videoView.url));
				// create() returns null when the player could not be created
				if (VideoPlayerWidget.mediaPlayer == null) {
					return;
				}
				// surfaceDestroyed may have run while create was blocking. In that case the new
				// player is stopped, released and the field cleared.
				if (videoView.released) {
					VideoPlayerWidget.mediaPlayer.stop();
					VideoPlayerWidget.mediaPlayer.release();
					VideoPlayerWidget.mediaPlayer = null;
				} else {
					VideoPlayerWidget.mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
					VideoPlayerWidget.mediaPlayer.setOnCompletionListener(videoView);
					VideoPlayerWidget.mediaPlayer.setOnErrorListener(videoView);
					VideoPlayerWidget.mediaPlayer.setOnInfoListener(videoView);
					VideoPlayerWidget.mediaPlayer.setOnPreparedListener(videoView);
					VideoPlayerWidget.mediaPlayer.setOnSeekCompleteListener(videoView);
					VideoPlayerWidget.mediaPlayer.setOnVideoSizeChangedListener(videoView);
					VideoPlayerWidget.mediaPlayer.setDisplay(holder);
					// create() has already prepared the player, so the listener set above never
					// fires; onPrepared runs here instead, on the UI thread, unless the surface is gone.
					videoView.activity.runOnUiThread(new Runnable() {
						@Override
						public void run() {
							if (!videoView.released) {
								videoView.onPrepared(VideoPlayerWidget.mediaPlayer);
							}
						}
					});
				}
			}
		} catch (IllegalStateException e) {
			LogUtils.debug("VideoWidget", e);
		} catch (IllegalArgumentException e) {
			e.printStackTrace();
		} catch (SecurityException e) {
			e.printStackTrace();
		}
	}
}
