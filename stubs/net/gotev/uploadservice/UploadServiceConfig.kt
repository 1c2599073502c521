// Stand-in for gotev upload service's UploadServiceConfig: holds the app context, notification channel and HTTP stack the uploads use.
package net.gotev.uploadservice

import android.app.Application
import net.gotev.uploadservice.network.HttpStack
import net.gotev.uploadservice.okhttp.OkHttpStack

object UploadServiceConfig {
    @Volatile
    internal var httpStack: HttpStack = OkHttpStack()
        private set

    @Volatile
    internal var defaultNotificationChannel: String? = null
        private set

    /**
     * The context and debug arguments are ignored here; the library uses both.
     */
    fun initialize(context: Application, defaultNotificationChannel: String, debug: Boolean) {
        this.defaultNotificationChannel = defaultNotificationChannel
    }

    fun setHttpStack(stack: HttpStack) {
        httpStack = stack
    }
}
