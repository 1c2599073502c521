/*
 * Builds the UI-layer component for Robolectric tests on top of a KitTestComponent. Kit services
 * are passed straight through, while the permissions manager, web manager, debug settings,
 * application manager and the small injector are created here. A test puts the activity it resumes
 * into activity. Resources, the manager's context, and the color and drawable lookups then resolve
 * against that activity, falling back to the application while it is null. waitUntil advances the
 * main looper alongside real time until a condition holds, and UiTestActivity is a bare host
 * activity.
 */
package app.tallelor.ui

import android.app.DownloadManager
import android.content.Context
import android.content.res.Resources
import android.os.Looper
import androidx.appcompat.app.AppCompatActivity
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.core.content.ContextCompat
import androidx.databinding.DataBindingUtil
import androidx.databinding.MergedDataBinderMapper
import app.tallelor.kit.KitTestComponent
import app.tallelor.ui.controls.StreamingServiceAuthenticationDialog
import app.tallelor.ui.controls.StreamingServiceAuthenticationDialog_MembersInjector
import java.time.Duration
import kotlinx.coroutines.flow.MutableStateFlow
import org.robolectric.Shadows.shadowOf

/**
 * The UI layer wired over the kit test component as MainComponent wires it over the kit: the
 * permissions manager, web manager, UI debug settings and the injection of activities and the
 * sign-in dialog; the current activity is whatever a test resumes.
 */
class UiTestComponent(val kit: KitTestComponent = KitTestComponent()) : TallelorUiComponent() {
    /**
     * The current activity. Tests set it after building an activity, and the manager exposes this
     * same flow as currentActivity.
     */
    val activity = MutableStateFlow<AppCompatActivity?>(null)

    override val application get() = kit.application
    override val tallelorKit get() = kit.tallelorKit
    override val resourceManager get() = kit.resourceManager
    override val audioFocusControl get() = kit.audioFocusControl
    override val networkStateProvider get() = kit.networkStateProvider
    override val messageService get() = kit.messageService
    override val wakefulnessService get() = kit.wakefulnessService
    override val preferences get() = kit.preferences
    override val fileProvider get() = kit.fileProvider
    override val backupManager get() = kit.backupManager
    override val downloadsManager get() = kit.downloadsManager
    override val authenticationProvider get() = kit.authenticationProvider
    override val demixService get() = kit.demixService
    override val daggerKit get() = kit.daggerKit
    override fun provideAnalytics() = kit.provideAnalytics()

    override val debugSettings = DebugSettings(kit.application)
    /**
     * The permissions manager reports through the kit's message service, which is assigned right
     * after construction.
     */
    override val permissions = DevicePermissionsManager().also { it.messageService = kit.messageService }
    override val webManager = WebManager()
    /**
     * Computed on each access, so resources follow whichever activity is current at the time.
     */
    override val resources: Resources get() = (activity.value ?: kit.application).resources
    override val manager = object : ApplicationManager {
        override val currentActivity = activity
        override val context: Context get() = activity.value ?: kit.application
        override val downloadManager get() = context.getSystemService(DownloadManager::class.java)!!
        override val uniqueDeviceId = "ui-test"
        override val projectFocusManager: ProjectFocusManager? = null
        override val serviceConnectJob = null
    }
    /**
     * Performs by hand, through the MembersInjector classes, the two injections this layer needs.
     * Activities receive the permissions manager, and the streaming sign-in dialog receives the
     * resource manager.
     */
    override val daggerUI = object : TallelorUiComponent2 {
        override fun inject(target: TallelorActivity) =
            TallelorActivity_MembersInjector.injectPermissions(target, permissions)
        override fun inject(target: StreamingServiceAuthenticationDialog) =
            StreamingServiceAuthenticationDialog_MembersInjector.injectResourceManager(target, resourceManager)
    }

    init {
        // The ui module's layouts bind through its own mapper, which the app's mapper chains in;
        // while the app's is not in the build, it is added here.
        (DataBindingUtil::class.java.getDeclaredField("sMapper").apply { isAccessible = true }.get(null) as MergedDataBinderMapper)
            .addMapper(DataBinderMapperImpl())
    }

    override fun getString(resId: Int) = kit.getString(resId)
    override fun getString(resId: Int, vararg formatArgs: Any?) = kit.getString(resId, *formatArgs)
    override fun getStringArray(resId: Int) = kit.getStringArray(resId)
    override fun getQuantityString(id: Int, quantity: Int, vararg formatArgs: Any?) = kit.getQuantityString(id, quantity, *formatArgs)
    override fun getInt(resId: Int) = kit.getInt(resId)
    override fun getIntArray(resId: Int) = kit.getIntArray(resId)
    override fun getDimension(resId: Int) = kit.getDimension(resId)
    /**
     * String and number lookups go to the kit. Colors and drawables go through manager.context, so
     * they use the current activity's theme when one is set.
     */
    override fun getColor(id: Int) = ContextCompat.getColor(manager.context, id)
    override fun getColorStateList(id: Int) = ContextCompat.getColorStateList(manager.context, id)
    override fun getDrawable(resource: Int) = ContextCompat.getDrawable(manager.context, resource)
}

/**
 * Runs the main looper, its clock moving with real time (the views' and view models' delays run
 * on it), until [condition] holds.
 */
fun waitUntil(timeoutMs: Long = 30_000, condition: () -> Boolean) {
    // Each pass sleeps 10 ms of real time and then moves the looper clock forward by the same 10
    // ms, so delayed posts fire about when they would on a device. With the default 30_000 ms
    // timeout, that allows about 3000 passes before check throws an IllegalStateException with
    // "timed out". A condition that is already true returns at once without running the looper.
    val end = System.currentTimeMillis() + timeoutMs
    while (!condition()) {
        check(System.currentTimeMillis() < end) { "timed out" }
        Thread.sleep(10)
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10))
    }
}

/** A plain TallelorActivity (the app's are Splash and Main) for hosting views and dialogs. */
class UiTestActivity : TallelorActivity() {
    /**
     * Lazy, so the layout is created only when it is first asked for, once the activity can serve
     * as its context.
     */
    override val rootView by lazy { CoordinatorLayout(this) }
}
