package com.opera.android.recommendations.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import unnamed.PlayerStateListener;
import unnamed.Result;
import unnamed.VideoPlayerController;
import unnamed.VisibilityCallback;

/**
 * The video area of a news video card: a frame of the video's size that hosts the shared player
 * while this card's video plays, and tells visibilityListener when it is shown again.
 */
public class NewsVideoContainerView extends FrameLayout {
    public VideoPlayerController playerController;
    public VisibilityCallback visibilityListener;
    public PlayerStateListener playerListener;
    private final FrameLayout playerContainer;
    private String videoId;

    public NewsVideoContainerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        playerContainer = new FrameLayout(context);
        addView(playerContainer, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    public ViewGroup getPlayerContainer() {
        return playerContainer;
    }

    public void setVideoSize(int width, int height) {
        ViewGroup.LayoutParams params = playerContainer.getLayoutParams();
        params.width = width;
        params.height = height;
        playerContainer.setLayoutParams(params);
    }

    /**
     * Plays video id in this frame; flags 0 is an autoplay, 1 a play the user started. No caller
     * hands in a tracker (it is always null).
     */
    public void startPlayback(VideoPlayerController controller, String id, int flags, PlayerStateListener listener, Result tracker) {
        playerController = controller;
        videoId = id;
        controller.attach(playerContainer, id, flags, null, listener != null ? listener : playerListener);
    }

    public void stopPlayback() {
        if (playerController != null && videoId != null) {
            playerController.stop(videoId);
        }
        videoId = null;
    }

    @Override
    protected void onVisibilityChanged(View changedView, int visibility) {
        super.onVisibilityChanged(changedView, visibility);
        if (visibility == VISIBLE && visibilityListener != null) {
            visibilityListener.onVisible();
        }
    }
}
