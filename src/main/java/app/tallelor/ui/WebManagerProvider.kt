package app.tallelor.ui

import dagger.Module
import dagger.Provides

@Module
class WebManagerProvider {

    /**
     * Returns the shared TallelorUiComponent instance, so every injection gets the same WebManager.
     */
    @Provides
    fun provideWebManager() : WebManager {
        return TallelorUiComponent.webManager
    }

}
