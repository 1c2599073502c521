/*
 * Sends analytics events to Firebase, keeping event fields in one shared Bundle that every
 * trackEvent call sends with its event name. Fields stay in the bundle after an event is logged,
 * so later events carry them too until deleteField or clear removes them. Each field method
 * returns this same instance, so calls can be chained before trackEvent.
 */
package app.tallelor.analytics

import android.os.Build
import android.os.Bundle
import app.tallelor.MainComponent
import app.tallelor.kit.analytics.Analytics
import com.google.firebase.Firebase
import com.google.firebase.analytics.analytics

class FirebaseAnalytics : Analytics {
    /**
     * Lazy, so Firebase.analytics is first read when initialize or trackEvent runs.
     */
    private val firebaseAnalytics by lazy { Firebase.analytics }
    /**
     * Putting a key again replaces its earlier value, whatever that value's type was.
     */
    private val props = Bundle()
    override fun initialize() {
        firebaseAnalytics.setUserId(MainComponent.manager.uniqueDeviceId)
        firebaseAnalytics.setUserProperty("platform_version", Build.VERSION.SDK_INT.toString())
        firebaseAnalytics.setUserProperty("device_model", Build.MODEL)
    }
    override fun withField(key: String, value: String): Analytics = apply { props.putString(key, value) }
    override fun withField(key: String, value: Boolean): Analytics = apply { props.putBoolean(key, value) }
    override fun withField(key: String, value: Int): Analytics = apply { props.putInt(key, value) }
    override fun withField(key: String, value: Long): Analytics = apply { props.putLong(key, value) }
    override fun withField(key: String, value: Float): Analytics = apply { props.putFloat(key, value) }
    override fun withField(key: String, value: Double): Analytics = apply { props.putDouble(key, value) }
    override fun deleteField(key: String): Analytics = apply { props.remove(key) }
    override fun clear(): Analytics = apply { props.clear() }
    override fun trackEvent(name: String): Analytics = apply {
        firebaseAnalytics.logEvent(name, props)
    }
}
