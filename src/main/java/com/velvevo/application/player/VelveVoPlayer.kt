/*
 * Wraps an ExoPlayer in a view with its own play/pause and full-screen controls. initPlayer builds
 * a fresh player in place of any earlier one, and an internal listener keeps the play label in
 * step with playWhenReady. Going full screen detaches the view from its parent and places it in
 * the activity's content frame. The parent, index, layout params, orientation and system UI flags
 * are saved in the old* fields, and returnOldState restores them. Full screen must therefore be
 * left through returnOldState before the view is reused in its old place.
 */
package com.velvevo.application.player

import android.app.Activity
import android.content.Context
import android.content.ContextWrapper
import android.content.pm.ActivityInfo
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.SurfaceView
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.TextView
import com.google.android.exoplayer2.MediaItem
import com.google.android.exoplayer2.Player
import com.google.android.exoplayer2.SimpleExoPlayer
import com.velvevo.oss.R
import com.velvevo.pub.util.PUBLIC_NETWORK_MANAGER

/**
 * Video player (ExoPlayer 2): the picture, the title, a play/pause button and a full-screen button.
 * Full screen moves the player over the whole window in landscape; returnOldState puts it back.
 */
class VelveVoPlayer @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    FrameLayout(context, attrs) {

    private val surface: SurfaceView
    private val title: TextView
    private val play: TextView
    private val fullScreen: TextView
    private var player: SimpleExoPlayer? = null

    private var fullScreenState = false
    private var oldParent: ViewGroup? = null
    private var oldIndex = 0
    private var oldParams: ViewGroup.LayoutParams? = null
    private var oldOrientation = ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED
    private var oldSystemUi = 0

    init {
        LayoutInflater.from(context).inflate(R.layout.velvevo_player, this, true)
        surface = findViewById(R.id.velvevo_player_surface)
        title = findViewById(R.id.velvevo_player_title)
        play = findViewById(R.id.velvevo_player_play)
        fullScreen = findViewById(R.id.velvevo_player_full_screen)
        // Toggling playWhenReady lets the listener added in initPlayer update the label. A tap
        // before initPlayer does nothing.
        play.setOnClickListener { player?.let { it.playWhenReady = !it.playWhenReady } }
        fullScreen.setOnClickListener { if (fullScreenState) returnOldState() else toFullScreen() }
    }

    /** Loads url (paused) under title; listener hears the player's changes. */
    fun initPlayer(url: String, title: String, listener: Player.EventListener) {
        // Releasing first means a second call replaces the earlier player instead of leaving two
        // running.
        releasePlayer()
        this.title.text = title
        player = SimpleExoPlayer.Builder(context).build().apply {
            setVideoSurfaceView(surface)
            addListener(listener)
            addListener(object : Player.EventListener {
                override fun onPlayWhenReadyChanged(playWhenReady: Boolean, reason: Int) {
                    showPlaying(playWhenReady)
                }
            })
            // The URL passes through PUBLIC_NETWORK_MANAGER.target before it becomes the media
            // item.
            setMediaItem(MediaItem.fromUri(PUBLIC_NETWORK_MANAGER.target(url)))
            prepare()
        }
        // prepare without playWhenReady leaves playback paused, so the button starts on its play
        // label.
        showPlaying(false)
    }

    fun pause() {
        player?.playWhenReady = false
    }

    fun releasePlayer() {
        player?.release()
        player = null
        showPlaying(false)
    }

    fun isFullScreen(): Boolean = fullScreenState

    /** Leaves full screen: the player goes back where it stood, in the old orientation. */
    fun returnOldState() {
        val activity = activity() ?: return
        // Both guards make the call a no-op when there is no hosting activity or the view is not
        // in full screen, so repeated calls change nothing.
        if (!fullScreenState) return
        fullScreenState = false
        (parent as? ViewGroup)?.removeView(this)
        // The view goes back at its former index with its former params, so sibling order and size
        // return as before.
        oldParent?.addView(this, oldIndex, oldParams)
        activity.requestedOrientation = oldOrientation
        activity.window.decorView.systemUiVisibility = oldSystemUi
        fullScreen.setText(R.string.velvevo_player_full_screen)
    }

    private fun toFullScreen() {
        val activity = activity() ?: return
        // A view without a ViewGroup parent cannot go full screen. The state flag is set only
        // after both checks pass, so a failed attempt records nothing.
        val parent = parent as? ViewGroup ?: return
        fullScreenState = true
        oldParent = parent
        oldIndex = parent.indexOfChild(this)
        oldParams = layoutParams
        oldOrientation = activity.requestedOrientation
        // Every old value is captured before anything changes, so returnOldState can restore the
        // exact prior state.
        oldSystemUi = activity.window.decorView.systemUiVisibility
        parent.removeView(this)
        activity.findViewById<ViewGroup>(android.R.id.content)
            .addView(this, ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT))
        // Sensor landscape allows either landscape direction, following the device.
        activity.requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE
        activity.window.decorView.systemUiVisibility = View.SYSTEM_UI_FLAG_FULLSCREEN or
                View.SYSTEM_UI_FLAG_HIDE_NAVIGATION or View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY
        fullScreen.setText(R.string.velvevo_player_exit_full_screen)
    }

    private fun showPlaying(playing: Boolean) {
        play.setText(if (playing) R.string.velvevo_player_pause else R.string.velvevo_player_play)
    }

    private fun activity(): Activity? {
        // Walks the chain of base contexts, because a view's context may be a wrapper around the
        // activity rather than the activity itself.
        var c = context
        while (c is ContextWrapper) {
            if (c is Activity) return c
            c = c.baseContext
        }
        return null
    }
}
