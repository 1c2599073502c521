/*
 * Dagger module that hands the graph MainComponent's already-built media session, audio focus and
 * billing instances as singletons. Its providers read MainComponent.component, so they work only
 * after MainComponent has been constructed.
 */
package app.tallelor

import app.tallelor.billing.service.BillingService
import app.tallelor.media.AudioFocusManager
import app.tallelor.media.MediaSessionManager

import dagger.Module
import dagger.Provides

import javax.inject.Singleton

@Module
class MainModule {

    @Provides
    @Singleton
    fun provideMediaSessionManager(): MediaSessionManager {
        return MainComponent.component.mediaSessionManager
    }

    @Provides
    @Singleton
    fun provideAudioFocusManager(): AudioFocusManager {
        return MainComponent.component.audioFocusManager
    }

    @Provides
    @Singleton
    fun provideBillingService(): BillingService {
        return MainComponent.component.billingService
    }

}
