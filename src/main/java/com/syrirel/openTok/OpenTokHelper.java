/*
 * Manages one OpenTok video call for the share live feature, in one of two roles fixed at
 * construction. In the publisher role this side sends camera video from a custom capturer; in the
 * other role it shows the remote video and sends audio only. connectSession switches audio to the
 * speaker and starts the session, and the SDK then calls the listener methods here: onConnected
 * publishes and onStreamReceived subscribes. Every disconnect, drop and error callback runs
 * terminatePublisherAndReleaseCamera and then tells the ShareLiveSocketsServiceListener that the
 * connection ended. mContext is set only by connectSession, so that call has to come first.
 */
package com.syrirel.openTok;

import android.content.Context;
import android.media.AudioManager;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.syrirel.shareLiveSockets.ShareLiveSocketsServiceListener;
import com.syrirel.util.Constants;
import com.opentok.android.Connection;
import com.opentok.android.OpentokError;
import com.opentok.android.Publisher;
import com.opentok.android.PublisherKit;
import com.opentok.android.Session;
import com.opentok.android.Stream;
import com.opentok.android.Subscriber;
import com.opentok.android.SubscriberKit;

import java.util.ArrayList;

public class OpenTokHelper implements Session.SessionListener, Publisher.CameraListener,
		Session.ConnectionListener, SubscriberKit.SubscriberListener,
		SubscriberKit.VideoListener, Session.StreamPropertiesListener, PublisherKit.PublisherListener {

	/**
	 * Null until connectSession builds it, and null again after
	 * terminatePublisherAndReleaseCamera, so the next connectSession builds a fresh session.
	 */
	private Session mSession;
	private ShareLiveSocketsServiceListener mListener;
	private Subscriber mSubscriber;
	private Publisher mPublisher;
	private RelativeLayout mSubscriberView;
	/**
	 * True makes this side send camera video; false makes it show the remote video and send only
	 * audio.
	 */
	private boolean mIsShareLivePublisher = false;
	/**
	 * Replaced with a new empty list by each connectSession and cleared on termination.
	 */
	private ArrayList<Stream> mStreams;
	/**
	 * A new capturer is made in each onConnected and used by the Publisher; only the publisher
	 * role stops and destroys it.
	 */
	private CustomVideoCapturer mCustomVideoCapturer;
	private static final String TAG = "Share Live OpenTokHelper";
	private Context mContext;
	/**
	 * In the publisher role, true sends audio without video; its inverse is also passed to the
	 * listener as the has-video flag.
	 */
	private boolean mPublishAudioOnly = false;
	/**
	 * Holds the audio mode saved by enableSpeakerAudio so that disableSpeakerAudio can put it
	 * back; stays MODE_NORMAL if no AudioManager was found.
	 */
	private int mOriginalAudioMode = AudioManager.MODE_NORMAL;

	/**
	 * Only stores the role and the views; nothing connects until connectSession. pSubscriberView
	 * is where the remote video is placed in the non-publisher role.
	 */
	public OpenTokHelper(ShareLiveSocketsServiceListener pListener, RelativeLayout pSubscriberView, boolean pIsShareLivePublisher) {
		mListener = pListener;
		mIsShareLivePublisher = pIsShareLivePublisher;
		mSubscriberView = pSubscriberView;
	}

	/**
	 * Builds a session with the environment's OpenTok API key and connects with pToken only when
	 * no session exists yet; an existing session is left as it is.
	 */
	public void connectSession(Context pContext, String pSessionId, String pToken, final boolean pAudioOnly, final int numShareLiveUsers) {
		Log.d(TAG, "connecting as " + (mIsShareLivePublisher ? "publisher" : "subscriber") + " to openTok session id: " + pSessionId);
		mContext = pContext;
		mPublishAudioOnly = pAudioOnly;

		// Runs after mContext is assigned, because enableSpeakerAudio does nothing while mContext
		// is null.
		enableSpeakerAudio();

		mStreams = new ArrayList<Stream>();

		if(mSession == null) {
			try {
				mSession = new Session.Builder(pContext, Constants.Environment.getOpenTokAPIKey(), pSessionId).build();
			} catch (NoClassDefFoundError videoAbsent) {
				// OpenTok's video classes are not in this build (README): the call goes on without video.
				Log.d(TAG, "no openTok video session: " + videoAbsent);
				// Returning here leaves mSession null with no listener attached, so no callbacks
				// follow, although speaker audio has already been switched on.
				return;
			}
			// The listener is attached before connect so that onConnected and onStreamReceived
			// reach this object.
			mSession.setSessionListener(this);
			mSession.connect(pToken);
		}
	}

	/**
	 * Ends the call from this side. It restores audio, empties the video container, disconnects
	 * the session and reports the end to the listener.
	 */
	public void disconnectSession() {
        Log.d(TAG, "disconnecting openTok session");

        disableSpeakerAudio();

        if(mSubscriberView != null) {
			mSubscriberView.removeAllViews();
		}

		if (mSession != null) {
			mSession.disconnect();
		}

		if (mListener != null) {
			mListener.onShareLiveConnectionTerminated();
		}
	}

	/**
	 * Called once the session is connected. In the publisher role it publishes only if no
	 * publisher exists yet, with video unless the call is audio-only. The other role always builds
	 * a new publisher that sends audio alone. Both roles pass !mPublishAudioOnly to the listener,
	 * so an audio-only call passes false.
	 */
	public void onConnected(Session session) {
        mCustomVideoCapturer = new CustomVideoCapturer(mContext);

        if (mIsShareLivePublisher) {
            Log.d(TAG, "openTok session connected as share live publisher, beginning video publishing");
            if(mPublisher == null) {
                mPublisher = new Publisher.Builder(mContext).capturer(mCustomVideoCapturer).build();
                // Fill scaling makes the video cover the whole view instead of leaving bars around
                // it.
                mPublisher.setStyle("STYLE_VIDEO_SCALE",
                        "STYLE_VIDEO_FILL");
                mPublisher.setPublishAudio(true);
                mPublisher.setPublishVideo(!mPublishAudioOnly);
                mPublisher.setPublisherListener(this);
                Log.d(TAG, "Share live openTok session mPublishAudioOnly ? " + mPublishAudioOnly);
                mSession.publish(mPublisher);

                if(mListener != null) {
                    mListener.onShareLiveOpenTokPublisherConnected(!mPublishAudioOnly);
                }
            }
        } else {
            Log.d(TAG, "openTok session connected as subscriber, beginning video subscribe and audio publish");
            mPublisher = new Publisher.Builder(mContext).capturer(mCustomVideoCapturer).build();
            mPublisher.setPublishAudio(true);
            mPublisher.setPublishVideo(false);
            mSession.publish(mPublisher);

            if(mListener != null) {
                mListener.onShareLiveOpenTokPublisherConnected(!mPublishAudioOnly);
            }
        }
	}

	/**
	 * A session-level disconnect runs the shared cleanup and reports the end, like the other
	 * termination callbacks.
	 */
	public void onDisconnected(Session session) {
        Log.d(TAG, "in openTok disconnected(Session session), terminating ShareLive connection");
        terminatePublisherAndReleaseCamera();

        if(mListener != null) {
            mListener.onShareLiveConnectionTerminated();
        }
    }

	/**
	 * Cleans up like a disconnect, then checks whether the error code means a poor connection,
	 * before the end is reported.
	 */
	public void onError(Session session, OpentokError error) {
		Log.d(TAG, "in openTok session error: " + error.toString() + " , terminating ShareLive connection");
		terminatePublisherAndReleaseCamera();

		indicateInsufficientConnectionError(error);

		if(mListener != null) {
			mListener.onShareLiveConnectionTerminated();
		}
	}

	/**
	 * A publisher error goes through the same cleanup, connection check and end report as a
	 * session error.
	 */
	public void onError(PublisherKit publisherKit, OpentokError error) {
		Log.d(TAG, "in openTok publisher error: " + error.toString() + " , terminating ShareLive connection");
		terminatePublisherAndReleaseCamera();

		indicateInsufficientConnectionError(error);

		if(mListener != null) {
			mListener.onShareLiveConnectionTerminated();
		}
	}

	public void onStreamCreated(PublisherKit publisher, Stream stream) {
		Log.d(TAG, "in openTok streamCreated for share live" + (mIsShareLivePublisher ? " caller " : " callee " ) + ", stream has audio: " + String.valueOf(stream.hasAudio()));
	}

	public void onStreamDestroyed(PublisherKit publisher, Stream stream) {
		Log.d(TAG, "in openTok streamDestroyed for share live" + (mIsShareLivePublisher ? " caller " : " callee " ) + ", stream had audio: " + String.valueOf(stream.hasAudio()));
	}

	/**
	 * Required by the listener interface; no action is taken.
	 */
	public void onConnectionCreated(Session session, Connection connection) { }

	/**
	 * Any connection leaving the session ends the call for this side.
	 */
	public void onConnectionDestroyed(Session session, Connection connection) {
        Log.d(TAG, "in openTok connectionDestroyed(Session session, Connection connection), terminating ShareLive connection");
        terminatePublisherAndReleaseCamera();

        if(mListener != null) {
            mListener.onShareLiveConnectionTerminated();
        }
	}

	public void onCameraChanged(Publisher publisher, int cameraId) { }

	public void onCameraError(Publisher publisher, OpentokError error) { }

	public void onStreamVideoTypeChanged(Session session, Stream stream, Stream.StreamVideoType videoType) {
		Log.d(TAG, "in openTok onStreamVideoTypeChanged for share live" + (mIsShareLivePublisher ? " caller " : " callee " ) + ", stream video type: " + String.valueOf(videoType));
	}

	/*
	 * Saves the current audio mode, switches to communication mode and routes audio to the speaker.
	 */
	private void enableSpeakerAudio() {

		if (mContext != null) {
			AudioManager audioManager = (AudioManager) mContext.getSystemService(Context.AUDIO_SERVICE);

			if (audioManager != null) {
				// The saved mode is whatever is current at this moment. Each connectSession
				// therefore needs a disconnectSession before the next one, so the mode from before
				// the call is what gets restored.
				mOriginalAudioMode = audioManager.getMode();
				audioManager.setMode(AudioManager.MODE_IN_COMMUNICATION);
				audioManager.setSpeakerphoneOn(true);
			}
		}

	}

	/*
	 * Restores the audio mode saved by enableSpeakerAudio() and turns the speaker off.
	 */
	private void disableSpeakerAudio() {

		if (mContext != null) {
			AudioManager audioManager = (AudioManager) mContext.getSystemService(Context.AUDIO_SERVICE);

			if (audioManager != null) {
				// Before any connect, the saved mode is MODE_NORMAL.
				audioManager.setMode(mOriginalAudioMode);
				audioManager.setSpeakerphoneOn(false);
			}
		}
    }

	/**
	 * Shared cleanup for every termination path. Only the publisher role stops and destroys the
	 * capturer. Every path then disconnects and forgets the session and publisher, so a later
	 * connectSession starts over. mStreams is non-null here once connectSession has run.
	 */
	private void terminatePublisherAndReleaseCamera() {

	    // only the publisher needs to release the camera
		if (mIsShareLivePublisher && mPublisher != null) {
			Log.d(TAG, "in openTok terminatePublisherAndReleaseCamera as publisher, about to release camera");

			if (mCustomVideoCapturer != null) {
				Log.d(TAG, "in openTok terminatePublisherAndReleaseCamera as publisher, customVideoCapturer is not null, stopping capture and releasing camera");
				mCustomVideoCapturer.stopCapture();
                mCustomVideoCapturer.destroy();
                mCustomVideoCapturer = null;
			}
		}

		if(mSession != null) {
			mSession.disconnect();
		}

		mPublisher = null;
		mStreams.clear();
		// With mSession null, the next connectSession passes its null check and builds a new
		// Session.
		mSession = null;
    }

    /**
     * A dropped remote stream ends the call in both roles.
     */
    public void onStreamDropped(Session session, Stream stream) {
        Log.d(TAG, "in openTok droppedStream as " + (mIsShareLivePublisher ? " caller " : " callee ") + " terminating ShareLive connection");
        terminatePublisherAndReleaseCamera();

        if(mListener != null) {
            mListener.onShareLiveConnectionTerminated();
        }
    }

    /**
     * A Subscriber is built and subscribed in both roles, so the remote stream is received either
     * way. Only the non-publisher role also notifies the listener and shows the video.
     */
    public void onStreamReceived(Session session, final Stream stream) {
        Log.d(TAG, "in openTok onStreamReceived");
        mSubscriber = new Subscriber.Builder(mContext, stream).build();
        mSubscriber.setSubscriberListener(this);
        mSubscriber.setVideoListener(this);
        // only a subscriber shows the incoming stream, and only if the stream has video
        if (!mIsShareLivePublisher) {
            Log.d(TAG, "received openTok stream as " + (mIsShareLivePublisher ? " caller " : " callee ") + " , subscribing");
            if (mListener != null) {
                mListener.onShareLiveReceivedOpenTokStream();
            }

            // A stream without video hides the container instead of attaching an empty video view.
            if(!stream.hasVideo()) {
                Log.d(TAG, "received openTok stream as " + (mIsShareLivePublisher ? " caller " : " callee ") + "  with no video, subscribing");
                mSubscriberView.setVisibility(View.GONE);
            } else {
                attachSubscriberView(stream);
            }
        }
        session.subscribe(mSubscriber);
    }

    /**
     * Sizes the container from its current width with a 2:3 width-to-height frame, then adds the
     * subscriber's full-size view into it.
     */
    private void attachSubscriberView(Stream stream) {
        Log.d(TAG, "in attachSubscriberView share live video stream width: " + String.valueOf(stream.getVideoWidth()) + " stream height: " + String.valueOf(stream.getVideoHeight()));
        mSubscriberView.setVisibility(View.VISIBLE);
        View view = mSubscriber.getView();
        view.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        // getWidth returns 0 before the container has been laid out, which gives a 0 by 0 frame.
        int videoWidth = mSubscriberView.getWidth();
        // For example, a 720 px wide container gets 3 * 720 / 2 = 1080 px of height; integer
        // division drops the half pixel for odd widths, so 721 gives 1081.
        int videoHeight = 3 * videoWidth / 2;
        Log.d(TAG, "share live source video stream width: " + String.valueOf(videoWidth) + " source video stream height: " + String.valueOf(videoHeight));

        Log.d(TAG, "share live target video width: " + String.valueOf(videoWidth) + " target video height: " + String.valueOf(videoHeight));

        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(videoWidth, videoHeight);
        mSubscriberView.setLayoutParams(params);
        if(mSubscriber != null) {
            mSubscriber.setStyle("STYLE_VIDEO_SCALE",
                    "STYLE_VIDEO_FILL");
        }
        mSubscriberView.addView(view);
    }

    public void onStreamHasAudioChanged(Session session, Stream stream, boolean audioEnabled) {
        Log.d(TAG, "in openTok streamChangeHasAudio for share live" + (mIsShareLivePublisher ? " caller " : " callee " ) + ", audioEnabled: " + String.valueOf(audioEnabled));
    }

	public void onStreamHasVideoChanged(Session session, Stream stream, boolean videoEnabled) { }

	/**
	 * A subscriber disconnect ends the call the same way as a session disconnect.
	 */
	public void onDisconnected(SubscriberKit subscriberKit) {
		Log.d(TAG, "in openTok disconnected(SubscriberKit arg0), terminating ShareLive connection");
		terminatePublisherAndReleaseCamera();

		if(mListener != null) {
			mListener.onShareLiveConnectionTerminated();
		}
	}

    /**
     * A subscriber error gets the same cleanup, connection check and end report as the other error
     * callbacks.
     */
    public void onError(SubscriberKit subscriberKit, OpentokError error) {
        Log.d(TAG, "in openTok subscriber error: " + error.toString() + " terminating ShareLive connection");
        terminatePublisherAndReleaseCamera();

        indicateInsufficientConnectionError(error);

        if(mListener != null) {
            mListener.onShareLiveConnectionTerminated();
        }
    }

    /**
     * Tells the listener the connection is insufficient only for the five error codes listed,
     * which cover drops, failures, disconnects and timeouts. Any other code is only logged.
     * Callers report termination themselves afterwards.
     */
    private void indicateInsufficientConnectionError(OpentokError error) {
		Log.d(TAG, "in openTok indicateInsufficientConnectionError: " + error.toString() + " terminating ShareLive connection");
		OpentokError.ErrorCode errorCode = error.getErrorCode();

		if(errorCode == OpentokError.ErrorCode.ConnectionDropped ||
				errorCode == OpentokError.ErrorCode.ConnectionFailed ||
				errorCode == OpentokError.ErrorCode.SessionDisconnected ||
				errorCode == OpentokError.ErrorCode.ConnectionTimedOut ||
				errorCode == OpentokError.ErrorCode.SessionConnectionTimeout) {

			if(mListener != null) {
				mListener.onShareLiveSocketConnectionInsufficient();
			}
		}
	}

    public void onConnected(SubscriberKit subscriberKit) { }

    public void onVideoDataReceived(SubscriberKit subscriberKit) { }

	public void onVideoDisableWarning(SubscriberKit subscriberKit) { }

	public void onVideoDisableWarningLifted(SubscriberKit subscriberKit) { }

	/**
	 * Returns null when no publisher exists, and the publisher's own view may also be null, so
	 * callers have to check the result.
	 */
	public View getPublisherView() {
		Log.d(TAG, "in getPublisherView");
		if (mPublisher == null) {
			Log.d(TAG, "in getPublisherView, mPublisher is null");
			return null;
		} else {
			Log.d(TAG, "in getPublisherView, mPublisher is not null");
			Log.d(TAG, "in getPublisherView, publishVideo = " + String.valueOf(mPublisher.getPublishVideo()));
			View pubView = mPublisher.getView();
			if (pubView == null) {
				Log.d(TAG, "in getPublisherView, pubView is null");
			} else {
				Log.d(TAG, "in getPublisherView, pubView is not null");
			}
			Log.d(TAG, "in getPublisherView, publishVideo = " + String.valueOf(mPublisher.getPublishVideo()));
			return pubView;
		}
	}

	/**
	 * Mutes or unmutes outgoing audio; before onConnected or after termination there is no
	 * publisher and the call does nothing.
	 */
	public void setPublishAudioEnabled(boolean pIsEnabled) {
		if (mPublisher != null) {
			Log.d(TAG, "in openTok setPublishAudioEnabled for share live" + (mIsShareLivePublisher ? " caller " : " callee " ) + ", isEnabled: " + String.valueOf(pIsEnabled));
			mPublisher.setPublishAudio(pIsEnabled);
		}
	}

	/**
	 * Only the receiving role reports a degraded connection when incoming video is turned off; the
	 * reason string is not examined.
	 */
	public void onVideoDisabled(SubscriberKit subscriberKit, String reason) {
		if(!mIsShareLivePublisher) {
			if (mListener != null) {
				mListener.onShareLiveSocketConnectionDegraded();
			}
		}
	}

	public void onVideoEnabled(SubscriberKit subscriberKit, String reason) { }

	public void onStreamVideoDimensionsChanged(Session session, Stream stream, int width, int height) {
		Log.d(TAG, "in openTok onStreamVideoDimensionsChanged for share live" + (mIsShareLivePublisher ? " caller " : " callee " ) + ", arg1: " + String.valueOf(stream) + ", arg2: " + String.valueOf(width) + ", arg3: " + String.valueOf(height));
	}
}
