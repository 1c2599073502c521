/*
 * Base activity that turns Storage Access Framework pickers into awaitable coroutine results and
 * ties permission checks and per-resume jobs to the lifecycle. Each picker kind (document tree,
 * single document, new document) has a mutex, a pending CompletableDeferred and a
 * StartActivityForResult launcher. A request method locks the mutex, stores a fresh deferred,
 * launches the intent and returns the deferred. The launcher callback parses the result into that
 * deferred, clears the pending state and unlocks. So at most one request per kind is in flight,
 * and a second caller suspends in lock() until the first result arrives. Window insets are
 * published through a companion BehaviorSubject shared by every instance.
 */
package app.tallelor.ui

import android.content.Context
import android.content.Intent
import android.content.res.Configuration
import android.net.Uri
import android.os.Bundle
import android.view.WindowInsets
import android.view.WindowManager
import androidx.activity.result.contract.ActivityResultContracts
import androidx.appcompat.app.AppCompatActivity
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.core.content.ContextCompat
import androidx.core.view.WindowInsetsControllerCompat
import androidx.lifecycle.lifecycleScope
import app.tallelor.kit.util.MutableJobCollection
import app.tallelor.kit.util.weakRef
import app.tallelor.kit.util.mutableJobCollectionOf
import io.reactivex.Observable
import io.reactivex.subjects.BehaviorSubject
import java.util.Locale
import java.util.Optional
import javax.inject.Inject
import kotlinx.coroutines.CompletableDeferred
import kotlinx.coroutines.Deferred
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.withTimeout

abstract class TallelorActivity : AppCompatActivity() {

    @Inject
    protected lateinit var permissions: DevicePermissionsManager

    /**
     * When true, onResume still verifies permissions but does not ask the user for denied ones.
     */
    var ignoreRequestPermission = false

    protected abstract val rootView: CoordinatorLayout


    /**
     * The pending deferred is set by requestDocumentTreeAsync and reset by the callback or on
     * launch failure; the mutex stays held for that whole span.
     */
    private var documentTreeDeferred: CompletableDeferred<Uri?>? = null
    private var documentTreeRequestLock = Mutex(false)

    @Suppress("PrivatePropertyName")
    private val documentTreeContract = ActivityResultContracts.OpenDocumentTree()

    /**
     * Registered in a property initializer, which runs during construction and so before the
     * activity is started, as registerForActivityResult requires. The OpenDocumentTree contract
     * parses the result, so a cancelled picker completes the deferred with null. If completion
     * fails or exceeds the 10-second timeout, the state is reset and the lock released before
     * rethrowing. The isLocked check avoids unlocking a mutex that is not held, which would throw.
     */
    private val documentTreeSAFContract = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
        lifecycleScope.launch {
            try {
                withTimeout(10000) {
                    documentTreeDeferred?.complete(documentTreeContract.parseResult(result.resultCode, result.data))
                }
            } catch (e: Throwable) {
                documentTreeDeferred = null
                if (documentTreeRequestLock.isLocked) documentTreeRequestLock.unlock()
                throw e
            }

            documentTreeDeferred = null
            if (documentTreeRequestLock.isLocked) documentTreeRequestLock.unlock()
        }
    }

    private var documentFileDeferred: CompletableDeferred<Uri?>? = null
    private var documentFileRequestLock = Mutex(false)

    @Suppress("PrivatePropertyName")
    private val documentFileContract = ActivityResultContracts.OpenDocument()

    /**
     * Same pattern as the tree launcher, parsed with the OpenDocument contract.
     */
    private val documentFileSAFContract = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
        lifecycleScope.launch {
            try {
                withTimeout(10000) {
                    documentFileDeferred?.complete(documentFileContract.parseResult(result.resultCode, result.data))
                }
            } catch (e: Throwable) {
                documentFileDeferred = null
                if (documentFileRequestLock.isLocked) documentFileRequestLock.unlock()
                throw e
            }

            documentFileDeferred = null
            if (documentFileRequestLock.isLocked) documentFileRequestLock.unlock()
        }
    }

    private var createDocumentFileDeferred: CompletableDeferred<Uri?>? = null
    private var createDocumentFileRequestLock = Mutex(false)

    @Suppress("PrivatePropertyName")
    private var createDocumentFileContract: ActivityResultContracts.CreateDocument? = null

    private val createDocumentFileSAFContract = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
        lifecycleScope.launch {
            try {
                withTimeout(10000) {
                    val contract = createDocumentFileContract
                    if(contract == null) {
                        // A result with no stored contract cannot be parsed, so the waiting caller
                        // gets an exception instead of a null Uri.
                        createDocumentFileDeferred?.completeExceptionally(Exception("No Contract Defined"))
                    } else {
                        createDocumentFileDeferred?.complete(contract.parseResult(result.resultCode, result.data))
                    }
                }
            } catch (e: Throwable) {
                createDocumentFileDeferred = null
                createDocumentFileContract = null
                if (createDocumentFileRequestLock.isLocked) createDocumentFileRequestLock.unlock()
                throw e
            }

            createDocumentFileDeferred = null
            createDocumentFileContract = null
            if (createDocumentFileRequestLock.isLocked) createDocumentFileRequestLock.unlock()
        }
    }

    /**
     * Holds the jobs from createJobs for the current resumed period; refilled in onResume and
     * cleared in onPause.
     */
    @Suppress("PrivatePropertyName")
    protected val lifecycleJobs: MutableJobCollection = mutableJobCollectionOf(emptyArray<Job>().toList())

    /**
     * input is an optional starting location for the tree picker.
     */
    fun createDocumentTreeIntent(input: Uri?) = documentTreeContract.createIntent(this, input)

    /**
     * Suspends until no other tree request is pending. The returned deferred yields the chosen
     * Uri, or null if the user cancels. If launching throws, the lock is released and the deferred
     * fails with that exception, so the error surfaces on await rather than from this call.
     */
    suspend fun requestDocumentTreeAsync(intent: Intent): Deferred<Uri?> {
        documentTreeRequestLock.lock()

        val deferred = CompletableDeferred<Uri?>()

        try {
            documentTreeDeferred = deferred
            documentTreeSAFContract.launch(intent)
        } catch (e: Throwable) {
            documentTreeRequestLock.unlock()
            documentTreeDeferred = null
            deferred.completeExceptionally(e)
        }

        return deferred
    }

    /**
     * fileName is the suggested title. The contract is stored before launch so the callback parses
     * with the same instance that built the intent.
     */
    suspend fun requestNewDocumentFileAsync(mimeType: String, fileName: String): Deferred<Uri?> {
        createDocumentFileRequestLock.lock()

        val deferred = CompletableDeferred<Uri?>()

        try {
            val contract = object : ActivityResultContracts.CreateDocument() {
                override fun createIntent(context: Context, input: String) =
                    super.createIntent(context, input).setType(mimeType)
            }
            this.createDocumentFileContract = contract
            val intent = contract.createIntent(this, fileName)
            createDocumentFileDeferred = deferred
            createDocumentFileSAFContract.launch(intent)
        } catch (e: Throwable) {
            createDocumentFileDeferred = null
            createDocumentFileContract = null
            createDocumentFileRequestLock.unlock()
            deferred.completeExceptionally(e)
        }

        return deferred
    }

    /**
     * OpenDocument takes an array of MIME types, so the varargs are spread into a fresh array.
     */
    fun createDocumentFileIntent(vararg mimeTypes: String) = documentFileContract.createIntent(this, arrayOf(*mimeTypes))

    /**
     * Follows the same lock, launch and failure rules as requestDocumentTreeAsync.
     */
    suspend fun requestDocumentFileAsync(intent: Intent): Deferred<Uri?> {
        documentFileRequestLock.lock()

        val deferred = CompletableDeferred<Uri?>()

        try {
            documentFileDeferred = deferred
            documentFileSAFContract.launch(intent)
        } catch (e: Throwable) {
            documentFileRequestLock.unlock()
            documentFileDeferred = null
            deferred.completeExceptionally(e)
        }

        return deferred
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Injection must run before anything below touches permissions.
        TallelorUiComponent.daggerUI.inject(this)
        lifecycleScope.launch {
            // Locking the shared manager makes the isInitialized check and initialize one step for
            // any thread synchronizing on it, so it is initialized once.
            synchronized(permissions) {
                if (!permissions.isInitialized) {
                    permissions.initialize(this@TallelorActivity)
                }
            }
        }
    }

    /**
     * Subclasses override this to supply jobs that should live only while the activity is resumed.
     */
    protected open fun createJobs(): List<Job> = emptyList()

    override fun onStart() {
        super.onStart()
        val black = ContextCompat.getColor(this, R.color.Black)
        // Masking keeps only the night bits. Light status and navigation bars (dark icons) are set
        // only for UI_MODE_NIGHT_NO, so an undefined mode keeps the defaults.
        val nightMode = resources.configuration.uiMode and Configuration.UI_MODE_NIGHT_MASK
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)
        if (nightMode == Configuration.UI_MODE_NIGHT_NO) {
            WindowInsetsControllerCompat(window, rootView).apply {
                isAppearanceLightStatusBars = true
                isAppearanceLightNavigationBars = true
            }
        }
    }

    override fun onResume() {
        super.onResume()
        permissions.verifyPermissions(this.weakRef)
        if (permissions.hasDeniedPermissions && !ignoreRequestPermission) {
            permissions.requestPermissions(this)
        }
        // Clears any leftovers first so the collection holds only this resume's jobs.
        if (lifecycleJobs.isNotEmpty()) {
            lifecycleJobs.clear()
        }
        lifecycleJobs.addAll(createJobs())
    }

    override fun onPause() {
        super.onPause()
        lifecycleJobs.clear()
    }

    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<out String>,
        grantResults: IntArray
    ) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        // this. is needed because the parameter named permissions shadows the injected manager.
        this.permissions.handlePermissionRequestResult(
            this,
            requestCode,
            permissions,
            grantResults
        )
    }


    /**
     * Looked up once on first access; longVersionCode needs API 28 or later.
     */
    val versionCode: Long by lazy { packageManager.getPackageInfo(packageName, 0).longVersionCode }

    val versionName: String by lazy { packageManager.getPackageInfo(packageName, 0).versionName }

    /**
     * Capitalizes the first character with the default locale, for example "debug" becomes
     * "Debug"; an already uppercase first letter is kept.
     */
    val buildType: String by lazy {
        @Suppress("KotlinConstantConditions")
        BuildConfig.BUILD_TYPE.replaceFirstChar {
            if (it.isLowerCase()) it.titlecase(
                Locale.getDefault()
            ) else it.toString()
        }
    }

    fun updateWindowInsets(windowInsets: WindowInsets?) {
        // Null is wrapped as an empty Optional because RxJava 2 subjects reject null items.
        windowInsetsSubject.onNext(Optional.ofNullable(windowInsets))
    }

    companion object {
        /**
         * Lives in the companion, so every activity shares it. It starts empty and replays the
         * latest insets to each new subscriber.
         */
        private val windowInsetsSubject = BehaviorSubject.createDefault<Optional<WindowInsets>>(
            Optional.empty()
        )
        /**
         * hide() exposes the subject as a plain Observable so callers cannot push values.
         */
        val windowInsetsObservable: Observable<Optional<WindowInsets>> = windowInsetsSubject.hide()
    }
}
