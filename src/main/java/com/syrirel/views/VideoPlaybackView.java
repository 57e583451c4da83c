/*
 * Plays a video from a URL string with standard playback controls: PlayVideo builds a new
 * MediaController on each call, anchors it to this view, attaches it, sets the parsed URI and
 * starts playback.
 */
package com.syrirel.views;

import android.content.Context;
import android.net.Uri;
import android.util.AttributeSet;
import android.widget.MediaController;
import android.widget.VideoView;

public class VideoPlaybackView extends VideoView
{
	private Context mContext;
	

	public VideoPlaybackView(Context context) {
		super(context);
		mContext = context;
	}
	
	public VideoPlaybackView(Context context, AttributeSet attrs) {
		super(context, attrs);
		mContext = context;
	}
	
	public VideoPlaybackView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		mContext = context;
	}
	
	public void PlayVideo(String url)
	{
		MediaController mc = new MediaController(mContext);
		mc.setAnchorView(this);
		mc.setMediaPlayer(this);
		Uri video = Uri.parse(url);
		this.setMediaController(mc);
		this.setVideoURI(video);
		this.start();
	}
}
