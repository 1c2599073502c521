/*
 * Keeps a media notification in step with a media session. Each start connects a
 * MediaControllerCompat to the session token, registers a callback that reposts the notification
 * on playback or metadata changes, and runs the service in the foreground. Media button intents
 * skip all of that and go to MediaSessionManager. buildNotification reads the title, subtitle and
 * play state from the controller, so it needs one connected.
 */
package app.tallelor.media

import android.app.Notification
import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.app.Service
import android.content.Intent
import android.os.Build
import android.os.IBinder
import android.support.v4.media.MediaMetadataCompat
import android.support.v4.media.session.MediaControllerCompat
import android.support.v4.media.session.MediaSessionCompat
import android.support.v4.media.session.PlaybackStateCompat
import androidx.core.app.NotificationCompat
import androidx.media.app.NotificationCompat.MediaStyle
import androidx.media.session.MediaButtonReceiver
import app.tallelor.MainComponent
import app.tallelor.R
import app.tallelor.SplashActivity

/**
 * Foreground service showing the media notification of the session whose token MediaSessionManager
 * passes in the "tallelor_media_session_token" extra. It follows the session's metadata and play
 * state, and passes media button intents to MediaSessionManager.
 */
class MediaNotificationService : Service() {

    /**
     * Set on each start that has a token and cleared in onDestroy; post and buildNotification
     * depend on it.
     */
    private var controller: MediaControllerCompat? = null

    private val controllerCallback = object : MediaControllerCompat.Callback() {
        override fun onPlaybackStateChanged(state: PlaybackStateCompat?) = post()
        override fun onMetadataChanged(metadata: MediaMetadataCompat?) = post()
    }

    override fun onBind(intent: Intent?): IBinder? = null

    override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int {
        // Media button intents return before any controller or foreground work, so they never
        // replace the current controller.
        if (intent?.action == Intent.ACTION_MEDIA_BUTTON) {
            MainComponent.mediaSessionManager.handleMediaButtonIntent(intent)
            return START_NOT_STICKY
        }
        // The extra takes precedence and the manager's current token is the fallback. With
        // neither, the service stops at once.
        val token = intent?.getParcelableExtra<MediaSessionCompat.Token>(EXTRA_TOKEN)
            ?: MainComponent.mediaSessionManager.sessionToken
        if (token == null) {
            stopSelf()
            return START_NOT_STICKY
        }
        // Unregistering first keeps an earlier controller from reposting after a restart with a
        // new token.
        controller?.unregisterCallback(controllerCallback)
        controller = MediaControllerCompat(this, token).also { it.registerCallback(controllerCallback) }
        // Creating a channel that already exists changes nothing, so repeating it on every start
        // has no effect. Low importance keeps the notification silent.
        getSystemService(NotificationManager::class.java).createNotificationChannel(
            NotificationChannel(CHANNEL_ID, getString(R.string.app_name), NotificationManager.IMPORTANCE_LOW)
        )
        // post uses the same id, so later updates replace this notification instead of adding
        // another.
        startForeground(NOTIFICATION_ID, buildNotification())
        return START_NOT_STICKY
    }

    override fun onDestroy() {
        controller?.unregisterCallback(controllerCallback)
        controller = null
        stopForeground(STOP_FOREGROUND_REMOVE)
        super.onDestroy()
    }

    private fun post() {
        // Callbacks may still arrive after onDestroy has cleared the controller, and
        // buildNotification would throw on null.
        controller ?: return
        getSystemService(NotificationManager::class.java).notify(NOTIFICATION_ID, buildNotification())
    }

    private fun action(icon: Int, title: String, action: Long) = NotificationCompat.Action(
        icon, title, MediaButtonReceiver.buildMediaButtonPendingIntent(this, action)
    )

    private fun buildNotification(): Notification {
        val controller = controller!!
        val description = controller.metadata?.description
        // Any state other than STATE_PLAYING, including buffering or no state at all, shows the
        // Play action.
        val playing = controller.playbackState?.state == PlaybackStateCompat.STATE_PLAYING
        // Android 12 and later require a mutability flag on every PendingIntent.
        val openApp = PendingIntent.getActivity(
            this, 0, Intent(this, SplashActivity::class.java), PendingIntent.FLAG_IMMUTABLE
        )
        // Compact-view indices 0, 1 and 2 refer to previous, play/pause and next, in the order the
        // actions are added. setOnlyAlertOnce keeps reposts from alerting again.
        return NotificationCompat.Builder(this, CHANNEL_ID)
            .setSmallIcon(android.R.drawable.ic_media_play)
            .setContentTitle(description?.title)
            .setContentText(description?.subtitle)
            .setContentIntent(openApp)
            .setVisibility(NotificationCompat.VISIBILITY_PUBLIC)
            .setOnlyAlertOnce(true)
            .addAction(action(android.R.drawable.ic_media_previous, "Previous", PlaybackStateCompat.ACTION_SKIP_TO_PREVIOUS))
            .addAction(
                if (playing) action(android.R.drawable.ic_media_pause, "Pause", PlaybackStateCompat.ACTION_PAUSE)
                else action(android.R.drawable.ic_media_play, "Play", PlaybackStateCompat.ACTION_PLAY)
            )
            .addAction(action(android.R.drawable.ic_media_next, "Next", PlaybackStateCompat.ACTION_SKIP_TO_NEXT))
            .setStyle(MediaStyle().setMediaSession(controller.sessionToken).setShowActionsInCompactView(0, 1, 2))
            .build()
    }

    companion object {
        const val EXTRA_TOKEN = "tallelor_media_session_token"
        private const val CHANNEL_ID = "TallelorMediaNotification"
        private const val NOTIFICATION_ID = 0x7a11
    }
}
