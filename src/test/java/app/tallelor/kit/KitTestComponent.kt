/*
 * Builds the real kit for Robolectric tests. Platform services are answered by reflective proxies
 * from fake, and DEVICE tracks are routed to the ZallatixAudioEngine. Construction registers the
 * engine and resource providers, connects the project library and then binds the queue and
 * conductor, in that order. Tests create projects with deviceProject (backed by writeWav), load
 * them with load and end with close. waitFor drives every asynchronous step by idling the main
 * looper until a condition holds.
 */
package app.tallelor.kit

import android.app.Application
import android.content.Context
import android.net.Uri
import android.os.Looper
import androidx.documentfile.provider.DocumentFile
import app.tallelor.kit.analytics.Analytics
import app.tallelor.kit.audioEngine.Time
import app.tallelor.kit.audioEngine.ZallatixAudioEngine
import app.tallelor.kit.audioEngine.interfaces.AudioEngine
import app.tallelor.kit.projectManager.ProjectManager
import app.tallelor.kit.projectManager.commandManager.FeatureCommand
import app.tallelor.kit.audioEngine.registry.AudioEngineProvider
import app.tallelor.kit.audioEngine.registry.AudioEngineRegistry
import app.tallelor.kit.libraries.ProjectValidator
import app.tallelor.kit.libraries.TallelorLibrary
import app.tallelor.kit.libraries.registration.Registration
import app.tallelor.kit.media.AudioFocusControl
import app.tallelor.kit.resources.AppScope
import app.tallelor.kit.resources.ResourceManager
import app.tallelor.kit.resources.ResourceProvider
import app.tallelor.kit.resources.URID
import app.tallelor.kit.resources.models.Project
import app.tallelor.kit.resources.models.Track
import com.zallatix.ZallatixConfig
import java.io.File
import java.lang.reflect.Proxy
import java.nio.ByteBuffer
import java.nio.ByteOrder
import kotlin.math.sin
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.async
import kotlinx.coroutines.launch
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.runBlocking
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/** An interface answered by [answer] (by method name); anything unanswered gets a zero value. */
inline fun <reified T> fake(noinline answer: (String, Array<Any?>) -> Any? = { _, _ -> null }): T =
    Proxy.newProxyInstance(T::class.java.classLoader, arrayOf(T::class.java)) { proxy, method, args ->
        when (method.name) {
            "equals" -> proxy === args!![0]
            "hashCode" -> System.identityHashCode(proxy)
            "toString" -> T::class.java.simpleName
            else -> answer(method.name, args ?: emptyArray()) ?: when (method.returnType) {
                // A proxied method with a primitive return type cannot return null (unboxing it
                // would throw), so unanswered calls get the type's zero value instead.
                java.lang.Boolean.TYPE -> false
                Integer.TYPE -> 0
                java.lang.Long.TYPE -> 0L
                java.lang.Double.TYPE -> 0.0
                java.lang.Float.TYPE -> 0f
                else -> null
            }
        }
    } as T

/**
 * The kit wired as the app wires it (resource manager, project library, engine registry, kit),
 * with the services the app's platform layer provides (audio focus, network, messages, files)
 * answered by fakes. DEVICE tracks play on the ZallatixAudioEngine over the native stand-in.
 */
class KitTestComponent : TallelorKitComponent() {
    /**
     * Robolectric's application supplies the context, resources and preferences used below.
     */
    override val application: Application = RuntimeEnvironment.getApplication()
    /**
     * All generated WAV files, the library file and temp documents live in this cache dir.
     */
    val dir: File = application.cacheDir
    /**
     * A second component built in the same test reads these same preferences, which is what lets
     * stored state be read back.
     */
    override val preferences = application.getSharedPreferences("kit-test", Context.MODE_PRIVATE)!!
    override val resourceManager = ResourceManager()
    val engines = AudioEngineRegistry()
    /**
     * Collects every log and push text from messageService; waitFor prints them when it times out.
     */
    val messages = mutableListOf<String>()
    /**
     * log and push are recorded as "first argument: second argument". push is answered with Unit,
     * and every other method gets null or zero.
     */
    override val messageService: app.tallelor.kit.messaging.MessageService = fake { name, args ->
        if (name == "log" || name == "push") messages += "${args[0]}: ${args[1]}"
        if (name == "push") Unit else null
    }
    /**
     * Reports audio focus as always granted, held and GAINED, with a flow that stays at GAINED.
     */
    override val audioFocusControl: AudioFocusControl = fake { name, _ ->
        when (name) {
            "requestFocus", "abandonFocus", "getHasFocus" -> true
            "getFocusState" -> AudioFocusControl.State.GAINED
            "getFocusStateFlow" -> MutableStateFlow(AudioFocusControl.StateChange(AudioFocusControl.State.GAINED, AudioFocusControl.State.GAINED))
            else -> null
        }
    }
    /**
     * Always online, both on direct checks and in the connectivity flow.
     */
    override val networkStateProvider: app.tallelor.kit.media.NetworkStateProvider = fake { name, _ ->
        when (name) {
            "checkIfOnline" -> true
            "getHasInternetConnectivityFlow" -> MutableStateFlow(true)
            else -> null
        }
    }
    override val wakefulnessService: app.tallelor.kit.interfaces.WakefulnessService = fake()
    /**
     * Maps document and stream calls straight onto plain files. A missing file opens as null, and
     * an output stream creates or truncates its file.
     */
    override val fileProvider: app.tallelor.kit.storage.FileProvider = fake { name, args ->
        fun file(a: Any?) = File(((a as? DocumentFile)?.uri ?: a as Uri).path!!)
        when (name) {
            "createTempDocument" -> DocumentFile.fromFile(File(dir, args[0] as String))
            "fromSingleUri" -> DocumentFile.fromFile(file(args[0]))
            "openInputStream" -> file(args[0]).takeIf { it.exists() }?.inputStream()
            "openOutputStream" -> file(args[0]).outputStream()
            else -> null
        }
    }
    override val backupManager: app.tallelor.kit.storage.BackupManager = fake()
    override val downloadsManager: app.tallelor.kit.downloads.DownloadsManager = fake()
    override val authenticationProvider: app.tallelor.kit.sso.AuthenticationProvider = fake()
    override val demixService: app.tallelor.kit.atd.DemixService = fake()
    override val debugSettings = object : DebugSettings(application) {}
    /**
     * Every call is answered with the fake itself, so calls that return an Analytics can be
     * chained.
     */
    val analytics: Analytics = fake { _, _ -> analyticsRef }
    /**
     * The getter lets the answer lambda refer to the proxy being built, which is only read once a
     * call arrives.
     */
    private val analyticsRef get() = analytics
    /**
     * Whenever a call's first argument is a TallelorKit, that kit is given the shared analytics.
     * Every such call returns null.
     */
    override val daggerKit: TallelorKitComponent2 = fake { _, args ->
        (args.firstOrNull() as? TallelorKit)?.analytics = analytics
        null
    }
    /**
     * Every project and track is reported READY.
     */
    val validator: ProjectValidator = fake { name, _ ->
        if (name == "getProjectState" || name == "getTrackState") ProjectValidator.State.READY else null
    }
    /**
     * Built on first access rather than when the component is constructed.
     */
    override val tallelorKit by lazy { TallelorKit(resourceManager, engines, validator, networkStateProvider, audioFocusControl) }
    /**
     * Keeps its data in library.json in the cache dir. Every call on the second argument answers
     * with that dir, so a second library given the same file reads back what was saved.
     */
    val library = TallelorLibrary(
        flowOf(true), fake { _, _ -> dir }, messageService, this, preferences, testFile = File(dir, "library.json")
    )

    override fun provideAnalytics() = analytics
    override fun getString(resId: Int) = application.getString(resId)
    override fun getString(resId: Int, vararg formatArgs: Any?) = application.getString(resId, *formatArgs)
    override fun getStringArray(resId: Int): Array<String> = application.resources.getStringArray(resId)
    override fun getQuantityString(id: Int, quantity: Int, vararg formatArgs: Any?) =
        application.resources.getQuantityString(id, quantity, *formatArgs)
    override fun getInt(resId: Int) = application.resources.getInteger(resId)
    override fun getIntArray(resId: Int): IntArray = application.resources.getIntArray(resId)
    override fun getDimension(resId: Int) = application.resources.getDimension(resId)

    /**
     * The native config is initialised before any engine is created. Registration runs inside
     * runBlocking, so engines and providers exist before the library connects and the queue is
     * bound.
     */
    init {
        ZallatixConfig.initialize()
        runBlocking {
            // DEVICE tracks go to the ZallatixAudioEngine, as the app's engine registry maps them.
            engines.register(DEVICE) { config: AudioEngineProvider.Config ->
                ZallatixAudioEngine(ZallatixAudioEngine.Config(
                    config.engineScheduler, config.systemParameters, config.project.markup, config.project.transport,
                    config.transportProcessor, config.audioFocusControl, config.fileProvider,
                ))
            }
            // The project library is registered first. The second provider only reports scopes,
            // with DEVICE as both its primary and its only scope.
            resourceManager.registerProvider(registration(library))
            resourceManager.registerProvider(registration(fake<ResourceProvider> { name, _ ->
                when (name) {
                    "getPrimaryScope" -> DEVICE
                    "getScopes" -> listOf(DEVICE)
                    else -> null
                }
            }))
        }
        // Connecting completes asynchronously, so the wait is needed before the queue binds to the
        // primary project library flow.
        library.connect()
        waitFor { library.status.value == app.tallelor.kit.libraries.Library.State.CONNECTED }
        // As the app's splash screen starts them: the queue follows the project library.
        tallelorKit.queueManager.setupBindings(resourceManager.primaryProjectLibraryFlow, networkStateProvider)
        tallelorKit.conductor.setupBindings()
        // Construction returns only once the queue reports ready, so tests can queue songs at
        // once.
        waitFor { tallelorKit.queueManager.ready.value }
    }

    /**
     * A minimal Registration that only exposes the given provider as its library.
     */
    private fun registration(provider: ResourceProvider) = object : Registration {
        override val library = provider
    }

    /** A project in the project library holding one device track: a WAV file of [seconds] s. */
    fun deviceProject(name: String, seconds: Int = 10): Project = runBlocking {
        // The WAV sits at dir/name.wav; deleting that file afterwards makes the track unloadable.
        val wav = writeWav(File(dir, "$name.wav"), seconds)
        // The track URID has DEVICE scope, type "track" and an identifier encoded from the WAV's
        // absolute path.
        val track = URID(DEVICE, "track", Track.encodeIdentifier(wav.absolutePath))
        // The name is passed for both of the first two fields, with no other metadata and one
        // track. runBlocking returns the registered project.
        library.register(Project(name, name, null, null, listOf(track)), null)
    }

    /** Loads [project] through the conductor (not playing) and waits until its track is loaded. */
    fun load(project: Project): ProjectManager {
        val conductor = tallelorKit.conductor
        // Only the load is started here; the project, its duration and the engine state arrive
        // later.
        runBlocking { conductor.loadNow(project.urid) }
        waitFor {
            // A positive duration is also required, because it is filled in only once the engine
            // has read the file.
            conductor.projectManager?.project == project && project.transport.duration > Time(0) &&
                conductor.projectManager?.audioEngine?.engineState == AudioEngine.EngineState.LoadSuccess
        }
        // The wait above ends only with a manager present.
        return conductor.projectManager!!
    }

    /** Unloads the project (closing its engine) and stops the queue's bindings. */
    fun close() {
        val conductor = tallelorKit.conductor
        // Launched rather than run blocking, so that waitFor can keep idling the main looper while
        // the unload completes.
        GlobalScope.launch { conductor.unloadProject() }
        waitFor { conductor.projectManager == null }
        // Undoes the setupBindings made in init, so a later component starts without the old
        // bindings.
        tallelorKit.queueManager.disposeBindings()
    }

    companion object {
        /** Runs [command] on the project's feature commands, as the player's controls do, and waits for it. */
        fun ProjectManager.exec(command: FeatureCommand): Any? {
            // The command manager returns a result handle. It is awaited in a separate coroutine
            // so that waitFor can pump the main looper meanwhile.
            val result = commandManager.add(command)
            val done = GlobalScope.async { result.awaitResultOrNull<Any>() }
            waitFor { done.isCompleted }
            // Returns the awaited value, or rethrows if the awaiting coroutine failed.
            return done.getCompleted()
        }

        /**
         * The cast throws if the project is loaded on any other engine.
         */
        val ProjectManager.engine get() = audioEngine as ZallatixAudioEngine

        /** The device library's scope (declared by the app's DeviceLibrary). */
        val DEVICE = AppScope("android")

        /** 8 kHz mono 16-bit PCM: a 440 Hz tone at half scale, times [level] in each second; [info] tags it (a LIST/INFO chunk: INAM title, IART artist, IPRD album). */
        fun writeWav(file: File, seconds: Int, info: Map<String, String> = emptyMap(), level: (Int) -> Double = { 1.0 }): File {
            // For example, 10 s gives 80,000 samples and 160,000 data bytes, since each sample
            // takes 2 bytes.
            val rate = 8000
            val data = ByteBuffer.allocate(rate * seconds * 2).order(ByteOrder.LITTLE_ENDIAN)
            // it / rate is integer division, so level is asked once per whole second, with 0 for
            // the first 8,000 samples and 1 for the next. 16383 is half of the 16-bit peak.
            repeat(rate * seconds) { data.putShort((16383 * level(it / rate) * sin(2 * Math.PI * 440 * it / rate)).toInt().toShort()) }
            // A chunk is its 4-byte id, then its little-endian body length, then the body, then
            // one pad byte when the length is odd; the size field holds the unpadded length.
            fun chunk(id: String, body: ByteArray) =
                id.toByteArray() + ByteBuffer.allocate(4).order(ByteOrder.LITTLE_ENDIAN).putInt(body.size).array() + body + ByteArray(body.size % 2)
            // The fmt body is format 1 (PCM), 1 channel, 8000 Hz, 16,000 bytes per second, block
            // align 2 and 16 bits.
            val fmt = ByteBuffer.allocate(16).order(ByteOrder.LITTLE_ENDIAN).putShort(1).putShort(1).putInt(rate).putInt(rate * 2).putShort(2).putShort(16)
            // Each tag becomes a NUL-terminated text chunk after the INFO marker, in the map's
            // iteration order.
            val tags = info.entries.fold("INFO".toByteArray()) { list, (id, text) -> list + chunk(id, (text + "\u0000").toByteArray()) }
            // A LIST chunk is written only when there are tags. For 10 s with no tags the RIFF
            // body is 4 + 24 + 160,008 = 160,036 bytes, making a 160,044-byte file.
            file.writeBytes(chunk("RIFF", "WAVE".toByteArray() + chunk("fmt ", fmt.array()) + (if (info.isEmpty()) ByteArray(0) else chunk("LIST", tags)) + chunk("data", data.array())))
            return file
        }

        /**
         * Runs the main looper until [condition] holds (the kit hops to Dispatchers.Main). The
         * generous limit leaves room for a first, cold load on a busy machine.
         */
        fun waitFor(timeoutMs: Long = 60_000, condition: () -> Boolean) {
            // The condition is tested first, so one that already holds returns without idling.
            val end = System.currentTimeMillis() + timeoutMs
            while (!condition()) {
                // Runs everything queued on the main looper, where the kit's main-thread work
                // lands.
                shadowOf(Looper.getMainLooper()).idle()
                // Fails with IllegalStateException once the deadline passes. Kit messages are
                // appended only when component is a KitTestComponent, and null otherwise.
                check(System.currentTimeMillis() < end) { "timed out; kit messages: ${(component as? KitTestComponent)?.messages}" }
                // The short sleep gives background threads, such as the engine and IO, time to
                // move on between polls.
                Thread.sleep(5)
            }
        }
    }
}
