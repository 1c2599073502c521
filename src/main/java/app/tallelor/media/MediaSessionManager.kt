/*
 * Keeps an Android media session in step with whichever project is open, so system media controls
 * and a notification service can show and drive playback. start listens to the project manager
 * stream and to the notification setting. Each project change drops the old project's
 * subscriptions, then either ends the session or builds a new one that is fed metadata and
 * playback state from the project's transport and tempo. In the other direction, button presses on
 * the session arrive at MediaSessionCallback and become commands for the current project.
 */
package app.tallelor.media

import android.content.Context
import android.content.Intent
import android.support.v4.media.MediaMetadataCompat
import android.support.v4.media.session.MediaSessionCompat
import android.support.v4.media.session.PlaybackStateCompat
import android.util.Log
import android.view.KeyEvent
import androidx.media.session.MediaButtonReceiver
import app.tallelor.MainComponent
import app.tallelor.kit.TallelorKit
import app.tallelor.kit.TallelorKitComponent
import app.tallelor.kit.audioEngine.interfaces.TransportAudioEngine
import app.tallelor.kit.model.Transport
import app.tallelor.kit.model.settings.PlaybackSettings
import app.tallelor.kit.model.settings.Setting
import app.tallelor.kit.projectManager.ProjectManager
import app.tallelor.kit.projectManager.commandManager.FeatureCommandManager
import app.tallelor.kit.projectManager.commandManager.commands.PauseCommand
import app.tallelor.kit.projectManager.commandManager.commands.PlayCommand
import app.tallelor.kit.projectManager.commandManager.commands.SeekEndCommand
import app.tallelor.kit.projectManager.commandManager.commands.SeekStartCommand
import app.tallelor.kit.resources.models.Project
import app.tallelor.kit.rxUtil.SafeCompositeDisposable
import app.tallelor.kit.rxUtil.SafeDisposable
import app.tallelor.kit.util.ALog
import app.tallelor.kit.util.tryGet
import io.reactivex.disposables.Disposable
import java.util.Optional

class MediaSessionManager(
        private val context: Context,
        val tallelorKit: TallelorKit
) {
    private var mediaSession: MediaSessionCompat? = null

    val sessionToken get() = mediaSession?.sessionToken
    val sessionActive get() = mediaSession != null && mediaSession?.isActive == true

    private var projectManagerDisposable: Disposable? by SafeDisposable()
    private var notificationToggleDisposable: Disposable? by SafeDisposable()
    /**
     * Holds only the subscriptions tied to the current project; onProjectChanged clears it on
     * every change.
     */
    private val projectDisposeBag = SafeCompositeDisposable()

    fun start(){
        projectManagerDisposable = tallelorKit.projectManagerObservable.subscribe(this::onProjectChanged)

        notificationToggleDisposable = tallelorKit.settings.playbackSettings.subscribe(PlaybackSettings::showNotification)
                .with {

            // There is no token to pass to the service until a session exists; startSession checks
            // the same setting itself when it later creates one.
            if (mediaSession == null) {
                // Session doesn't exist
                return@with
            }
            if (it) { // Setting turned on
                val intent = Intent(context, MediaNotificationService::class.java)
                // The service reads the token under this extra key; startSession uses the same
                // key.
                intent.putExtra("tallelor_media_session_token", mediaSession!!.sessionToken)
                context.startService(intent)
            }
            else { // Setting turned off
                context.stopService(Intent(context, MediaNotificationService::class.java))
            }
        }
    }

    /**
     * Hands hardware media button intents to the session so they reach mediaSessionCallback.
     */
    fun handleMediaButtonIntent(intent: Intent?): KeyEvent? {
        return MediaButtonReceiver.handleIntent(mediaSession, intent)
    }

    private fun onProjectChanged(projectManagerOpt: Optional<ProjectManager>) {
        val projectManager = projectManagerOpt.tryGet()
        // Cleared first so the old project's streams can no longer write into the session built
        // for the new one.
        projectDisposeBag.clear()
        if(projectManager == null) {
            endSession()
            return
        }

        // startSession leaves the new session inactive; it is only switched on here, after
        // creation.
        startSession()
        mediaSession?.isActive = true
        updateMetaData(projectManager.project)
        // Play state and tempo both feed updatePlayState, because state, position and rate are
        // always written together in one PlaybackStateCompat.
        projectManager.project.transport.subscribe(Transport::playState).using(projectDisposeBag)
                .with { updatePlayState(projectManager.project) }
        projectManager.project.settings.soundSettings.tempoSetting.subscribe(Setting<Long>::value).using(projectDisposeBag)
                .with { updatePlayState(projectManager.project) }
        projectManager.project.transport.subscribe(Transport::duration).using(projectDisposeBag)
                .with { duration ->
                    meta {
                        // Transport duration is in microseconds and the metadata key takes
                        // milliseconds, e.g. 3,500,000 µs becomes 3500.
                        putLong(MediaMetadataCompat.METADATA_KEY_DURATION, (duration.microseconds / 1000.0).toLong())
                    }
                }



    }

    private fun startSession() {
        // Any earlier session is released before it is replaced, so only one session is kept at a
        // time.
        mediaSession?.release()
        mediaSession = MediaSessionCompat(context, LOG_TAG).apply {
            setCallback(mediaSessionCallback)
            isActive = false
        }

        // This reads the setting through TallelorKitComponent, not the tallelorKit field.
        if (TallelorKitComponent.tallelorKit.settings.playbackSettings.showNotification) {
            val intent = Intent(context, MediaNotificationService::class.java)
            intent.putExtra("tallelor_media_session_token", mediaSession!!.sessionToken)
            context.startService(intent)
        }
    }

    private fun endSession() {
        // Returns early when no session exists, so the service is only stopped after a session was
        // started.
        mediaSession ?: return
        mediaSession?.release()
        mediaSession = null

        context.stopService(Intent(context, MediaNotificationService::class.java))
    }

    private fun updateMetaData(project: Project?) {
        if(project == null){
            // With no project, both metadata and playback state are cleared instead of rebuilt.
            mediaSession?.setMetadata(null)
            mediaSession?.setPlaybackState(null)
            return
        }

        mediaSession ?: return
        meta {
            putText(MediaMetadataCompat.METADATA_KEY_TITLE, project.trackTitle)
            putText(MediaMetadataCompat.METADATA_KEY_ALBUM, project.trackAlbum)
            putText(MediaMetadataCompat.METADATA_KEY_ARTIST, project.trackArtist)
        }
    }

    private fun updatePlayState(project: Project?) {
        mediaSession ?: return
        play {
            val state = project?.transport?.playState
            val stateCode =
                    if (state == TransportAudioEngine.State.Playing)
                        PlaybackStateCompat.STATE_PLAYING else PlaybackStateCompat.STATE_PAUSED

            // Playhead microseconds to whole milliseconds, e.g. 2,000,500 µs gives 2000.5,
            // truncated to 2000; with no project the position is 0.
            val pos = project?.transport?.playheadPosition?.microseconds?.div(1000.0)?.toLong() ?: 0L
            val speed = project?.settings?.soundSettings?.tempoSetting?.value ?: 0L


            // The tempo setting's value is a millirate (1000 = normal speed); the session takes a
            // rate (1.0 = normal speed). It is 0 when no project is loaded.
            setState(stateCode, pos, speed / 1000f)
        }
    }

    /**
     * Every call applies its block to the same shared builder, so earlier keys persist. A later
     * duration update still carries the title, album and artist set by updateMetaData.
     */
    private fun meta(block: MediaMetadataCompat.Builder.() -> MediaMetadataCompat.Builder) {
        mediaSession?.setMetadata(mediaMetadata.block().build())
    }

    private fun play(block: PlaybackStateCompat.Builder.() -> PlaybackStateCompat.Builder) {
        mediaSession?.setPlaybackState(playbackState.block().build())
    }

    private val mediaMetadata = MediaMetadataCompat.Builder()

    /**
     * One builder is shared by all play calls, so this fixed set of actions is part of every state
     * sent.
     */
    private val playbackState = PlaybackStateCompat.Builder().setActions(
        PlaybackStateCompat.ACTION_STOP
                or PlaybackStateCompat.ACTION_PLAY
                or PlaybackStateCompat.ACTION_PAUSE
                or PlaybackStateCompat.ACTION_SKIP_TO_PREVIOUS
                or PlaybackStateCompat.ACTION_SKIP_TO_NEXT)

    private val mediaSessionCallback = MediaSessionCallback()

    /**
     * The command manager is looked up through MainComponent on each press, so the callback
     * follows project changes without being set again. Presses with no open project are dropped.
     */
    class MediaSessionCallback : MediaSessionCompat.Callback(){

        private val commands: FeatureCommandManager? get() = MainComponent.tallelorKit.projectManager?.commandManager

        override fun onSkipToPrevious() {
            ALog.d(MediaSessionCallback::onSkipToPrevious, "invoked")
            commands?.add(SeekStartCommand())
        }

        override fun onSkipToNext() {
            ALog.d(MediaSessionCallback::onSkipToNext, "invoked")
            commands?.add(SeekEndCommand())
        }

        override fun onPlay() {
            ALog.d(MediaSessionCallback::onPlay, "invoked")
            commands?.add(PlayCommand())
        }

        override fun onPause() {
            ALog.d(MediaSessionCallback::onPause, "invoked")
            Log.d("alert", "MediaSessionCallback invoked onPause")
            commands?.add(PauseCommand())
        }

        override fun onStop() {
            ALog.d(MediaSessionCallback::onStop, "invoked")
            // Stop sends the same command as pause.
            onPause()
        }
    }

    companion object {
        /**
         * Passed to MediaSessionCompat as the session tag in startSession.
         */
        val LOG_TAG get() = MediaSessionManager::class.qualifiedName!!
    }
}
