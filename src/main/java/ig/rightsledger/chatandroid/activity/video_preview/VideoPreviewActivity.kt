/*
 * Plays one video, whose URL comes from the "videoUrl" intent extra, in playerView using
 * ExoPlayer. The player is built and released in one lifecycle pair chosen by API level, so only
 * one instance exists at a time. releasePlayer records the window and position before release, and
 * the next initializePlayer seeks there, so playback resumes after the activity returns to the
 * foreground. Because player is lateinit, releasePlayer depends on initializePlayer having run
 * first in the same pair.
 */
package ig.rightsledger.chatandroid.activity.video_preview

import android.graphics.Color
import android.net.Uri
import android.os.Bundle
import android.util.Log
import android.widget.ImageView

import androidx.appcompat.app.AppCompatActivity

import com.google.android.exoplayer2.SimpleExoPlayer
import com.google.android.exoplayer2.source.ProgressiveMediaSource
import com.google.android.exoplayer2.trackselection.AdaptiveTrackSelection
import com.google.android.exoplayer2.trackselection.DefaultTrackSelector
import com.google.android.exoplayer2.upstream.DataSource
import com.google.android.exoplayer2.upstream.DefaultDataSourceFactory
import com.google.android.exoplayer2.util.Util

import ig.rightsledger.chatandroid.R

import kotlinx.android.synthetic.main.activity_video_preview.*

class VideoPreviewActivity : AppCompatActivity() {
    // Stays "" when the intent has no extras; it becomes null if extras exist without the
    // "videoUrl" key.
    private var videoUrl : String? = ""

    private var trackSelector: DefaultTrackSelector? = null
    private val videoTrackSelectionFactory = AdaptiveTrackSelection.Factory()
    private lateinit var mediaDataSourceFactory: DataSource.Factory
    private lateinit var player: SimpleExoPlayer
    // Both start at zero, so the first start plays from the beginning.
    private var playbackPosition: Long = 0
    private var currentWindow = 0

    var ivVideo: ImageView? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_video_preview)


        if (intent.extras != null)
        {
            videoUrl = intent.getStringExtra("videoUrl")
            Log.d("xxx", "onCreate *********  videoUrl : "+videoUrl)

        }
    }

    // The parameter shadows the field; every caller passes the field.
    private fun initializePlayer( videoUrl: String? = "") {

        // A fresh selector is needed on each init, because releasePlayer clears the previous one.
        trackSelector = DefaultTrackSelector(videoTrackSelectionFactory)

        val userAgent = Util.getUserAgent(this, "mediaPlayerSample")
        mediaDataSourceFactory = DefaultDataSourceFactory(this, userAgent)

        val mediaSource = ProgressiveMediaSource.Factory(mediaDataSourceFactory)
                .createMediaSource(Uri.parse(videoUrl))

        player = SimpleExoPlayer.Builder(this).setTrackSelector(trackSelector!!).build()
        // The position saved at release is sought first; both flags false keep it instead of
        // resetting it.
        player.seekTo(currentWindow, playbackPosition)
        player.prepare(mediaSource, false, false)
        player.playWhenReady = true
        playerView!!.setShutterBackgroundColor(Color.TRANSPARENT)
        playerView!!.setBackgroundColor(Color.BLACK)
        playerView.player = player
        playerView.requestFocus()
    }

    private fun updateStartPosition() {
        // For example, stopping at 12000 ms stores 12000, which the next initializePlayer seeks
        // to.
        playbackPosition = player.currentPosition
        currentWindow = player.currentWindowIndex
        player.playWhenReady = player.playWhenReady

    }

    private fun releasePlayer() {
        updateStartPosition()
        player.release()
        trackSelector = null
    }

    // Above API 23 the player lives from onStart to onStop, otherwise from onResume to onPause
    override fun onStart() {
        super.onStart()
        // Util.SDK_INT is the device's API level.
        if (Util.SDK_INT > 23) {
            initializePlayer(videoUrl)
        }
    }

    override fun onResume() {
        super.onResume()
        if (Util.SDK_INT <= 23 ) {
            initializePlayer(videoUrl)
        }
    }

    override fun onPause() {
        super.onPause()
        if (Util.SDK_INT <= 23 ) {
            releasePlayer()
        }
    }

    override fun onStop() {
        super.onStop()
        if (Util.SDK_INT > 23) {
            releasePlayer()
        }
    }

}
