/*
 * Binds Kotlin delegated properties to the default SharedPreferences, with per-key defaults read
 * from app resources of the same name. A subclass declares each setting through a factory such as
 * Int, Boolean or Enum, which builds a LazyPref. The first read of that LazyPref resolves a
 * default once, from a resource or else the given fallback, and every read then queries prefs with
 * that default. Writes go through typed put methods that store with apply() and then call notify
 * with the property. Keys come from keyFor, so baseKey namespaces both the preference entry and
 * the resource lookup.
 */
package app.tallelor.kit.model.settings

import android.content.Context
import android.content.SharedPreferences
import android.content.res.Resources
import androidx.preference.PreferenceManager
import app.tallelor.kit.TallelorKitComponent
import app.tallelor.kit.model.RxObject
import java.lang.ref.WeakReference
import java.security.InvalidParameterException
import kotlin.properties.ReadWriteProperty
import kotlin.reflect.KClass
import kotlin.reflect.KProperty

/**
 * Preference config delegate
 */
abstract class PrefConfig(
    protected val baseKey: String? = null, context: WeakReference<Context>? = null
) : RxObject() {

    /**
     * Resolved on first access from the weakly held context if it is still alive, else from the
     * application; the result is cached, so a later loss of the context has no effect.
     */
    val resources: Resources by lazy {
        val context = context?.get() ?: TallelorKitComponent.application
        context.resources
    }

    val prefs: SharedPreferences by lazy {
        val context = context?.get() ?: TallelorKitComponent.application
        PreferenceManager.getDefaultSharedPreferences(context)
    }

    /**
     * Example: baseKey "player" and a property named volume give "player_volume"; with no baseKey
     * the key is just "volume".
     */
    fun keyFor(property: KProperty<*>) =
        if (baseKey != null) "${baseKey}_${property.name}" else property.name

    protected inline fun <reified R : Any> resIdFor(key: String): Int = resIdFor(key, R::class)

    @Suppress("IMPLICIT_CAST_TO_ANY")
    protected fun <R : Any> resIdFor(key: String, clazz: KClass<R>): Int {
        // Maps a property's Kotlin type to an Android resource type name; any other class throws,
        // and the getDefault callers catch that and return their fallback.
        return when (clazz) {
            Int::class -> resIdFor(key, "integer")
            Boolean::class -> resIdFor(key, "bool")
            String::class -> resIdFor(key, "string")
            else -> throw InvalidParameterException(
                "class '${clazz.simpleName}` is not valid"
            )
        }
    }

    /**
     * Looks up by name in the application package; getIdentifier returns 0 when no such resource
     * exists, and reading id 0 then throws, which is how a missing default reaches the catch
     * blocks below.
     */
    fun resIdFor(key: String, type: String) = TallelorKitComponent.application.resources.getIdentifier(
        key, type, TallelorKitComponent.application.packageName
    )

    protected fun getInt(property: KProperty<*>, defValue: Int = 0) =
        prefs.getInt(keyFor(property), defValue)

    protected fun getLong(property: KProperty<*>, defValue: Long = 0L) =
        prefs.getLong(keyFor(property), defValue)

    protected fun getFloat(property: KProperty<*>, defValue: Float = 0f) =
        prefs.getFloat(keyFor(property), defValue)

    protected fun getBoolean(property: KProperty<*>, defValue: Boolean = false) =
        prefs.getBoolean(keyFor(property), defValue)


    /**
     * A missing key returns the non-null defValue, which the assertion relies on.
     */
    protected fun getNonOptionalString(property: KProperty<*>, defValue: String): String =
        prefs.getString(keyFor(property), defValue)!!

    protected fun getString(property: KProperty<*>, defValue: String? = null): String? =
        prefs.getString(keyFor(property), defValue)

    /**
     * Batches several edits into one apply(); unlike the typed put methods below, it does not call
     * notify.
     */
    protected fun putValue(block: (SharedPreferences.Editor) -> Unit) {
        with(prefs.edit()) {
            block(this)
            apply()
        }
    }

    /**
     * apply() updates the in-memory map at once and writes to disk later, so notify runs after the
     * new value is already readable.
     */
    protected fun putInt(property: KProperty<*>, value: Int) {
        with(prefs.edit()) {
            putInt(keyFor(property), value)
            apply()
        }
        notify(property)
    }

    protected fun putLong(property: KProperty<*>, value: Long) {
        with(prefs.edit()) {
            putLong(keyFor(property), value)
            apply()
        }
        notify(property)
    }

    protected fun putFloat(property: KProperty<*>, value: Float) {
        with(prefs.edit()) {
            putFloat(keyFor(property), value)
            apply()
        }
        notify(property)
    }

    protected fun putBoolean(property: KProperty<*>, value: Boolean) {
        with(prefs.edit()) {
            putBoolean(keyFor(property), value)
            apply()

        }
        notify(property)
    }

    @PublishedApi internal fun putString(property: KProperty<*>, value: String?) {
        with(prefs.edit()) {
            putString(keyFor(property), value)
            apply()
        }
        notify(property)
    }

    /**
     * Each getDefault method reads the resource named by keyFor, for example a bool named
     * player_autoplay for key player_autoplay, and falls back on any Throwable, including a
     * missing resource or wrong type.
     */
    protected fun getDefaultBool(property: KProperty<*>, fallback: Boolean): Boolean = try {
        resources.getBoolean(resIdFor<Boolean>(keyFor(property)))
    } catch (e: Throwable) {
        fallback
    }

    protected fun getDefaultInt(property: KProperty<*>, fallback: Int): Int = try {
        resources.getInteger(resIdFor<Int>(keyFor(property)))
    } catch (e: Throwable) {
        fallback
    }

    protected fun getDefaultLong(property: KProperty<*>, fallback: Long): Long = try {
        // The default comes from an integer resource, so it is limited to the Int range.
        resources.getInteger(resIdFor<Int>(keyFor(property))).toLong() // fixme better to parse long
    } catch (e: Throwable) {
        fallback
    }

    /**
     * Both string variants catch into null first, so a failed lookup and a found value share one
     * return path.
     */
    protected fun getNonOptionalDefaultString(property: KProperty<*>, fallback: String): String {
        val result = try {
            resources.getString(resIdFor<String>(keyFor(property)))
        } catch (e: Throwable) {
            null
        }
        if (result != null) return result
        return fallback
    }

    @PublishedApi internal fun getDefaultString(property: KProperty<*>, fallback: String?): String? {
        val result = try {
            resources.getString(resIdFor<String>(keyFor(property)))
        } catch (e: Throwable) {
            null
        }
        if (result != null) return result
        return fallback

    }

    /**
     * Base and parent base are both 1, so a resource value of 50% or 50%p yields 0.5.
     */
    protected fun getDefaultFloat(property: KProperty<*>, fallback: Float): Float = try {
        resources.getFraction(resIdFor(keyFor(property), "fraction"), 1, 1)
    } catch (e: Throwable) {
        fallback
    }

    /**
     * Generic factory for types without a dedicated one: init supplies the default once, while get
     * and set do the storage.
     */
    protected fun <T> lazy(
        fallback: T,
        get: (property: KProperty<*>, default: T) -> T,
        set: (property: KProperty<*>, value: T) -> Unit,
        init: (property: KProperty<*>, default: T) -> T
    ): LazyPref<T> = LazyPref(fallback, get, set, init, ::notify)

    /**
     * Delegate that computes its default lazily once, then reads the stored value on every access.
     */
    class LazyPref<T>(
        private val fallback: T,
        private val prefGetter: (property: KProperty<*>, default: T) -> T,
        private val prefSetter: (property: KProperty<*>, value: T) -> Unit,
        initializer: (property: KProperty<*>, default: T) -> T?,
        private val onChange: (property: KProperty<*>) -> Unit,
        private val lock: Any = Companion
    ) : ReadWriteProperty<Any?, T> {

        companion object {
            /**
             * Sentinel that separates a default not yet computed from a default that is
             * legitimately null.
             */
            private object UNINITIALIZED_VALUE
        }

        // Cleared after its single run, so the lambda and whatever it captures are released.
        private var initialize: ((property: KProperty<*>, default: T) -> T?)? = initializer

        // Volatile, so the unsynchronized first check in getValue sees a value written by another
        // thread.
        @Volatile
        private var _default: Any? = UNINITIALIZED_VALUE

        // Double-checked locking: the outer test skips the lock once initialized, and the inner
        // one stops a second thread from running the initializer again. The default lock is the
        // shared Companion, so all LazyPref instances serialize their first reads on one monitor.
        override fun getValue(thisRef: Any?, property: KProperty<*>): T {
            if (_default === UNINITIALIZED_VALUE) {
                synchronized(lock) {
                    if (_default === UNINITIALIZED_VALUE) {
                        _default = (initialize!!)(property, fallback)
                        initialize = null
                    }
                }
            }
            // The stored preference wins; the resolved default is used only when the key is
            // absent.
            return prefGetter(property, _default as T)
        }

        // Writing leaves _default untouched, so if the key is later removed, reads return the
        // resolved default again.
        override fun setValue(thisRef: Any?, property: KProperty<*>, value: T) {
            prefSetter(property, value)
            onChange(property)
        }

        fun isInitialized(): Boolean = _default !== UNINITIALIZED_VALUE

    }

    /**
     * Typed factories: each pairs the matching get and put methods with its resource default
     * reader.
     */
    protected fun Int(fallback: Int) =
        LazyPref<Int>(fallback, ::getInt, ::putInt, ::getDefaultInt, ::notify)

    /**
     * Resolves its default from an integer resource named by the key, and uses the given fallback
     * when that lookup fails.
     */
    protected fun Long(fallback: Long) = LazyPref<Long>(0L, ::getLong, ::putLong, { property, default ->
        try {
            resources.getInteger(resIdFor<Int>(keyFor(property))).toLong() // fixme - better way?
        } catch (e: Throwable) {
            fallback
        }
    }, ::notify)

    protected fun Float(fallback: Float) = LazyPref<Float>(fallback, ::getFloat, ::putFloat, ::getDefaultFloat, ::notify)

    protected fun Boolean(fallback: Boolean) = LazyPref<Boolean>(fallback, ::getBoolean, ::putBoolean, ::getDefaultBool, ::notify)

    protected fun OptionalString(fallback: String? = null) =
        LazyPref<String?>(fallback, ::getString, ::putString, ::getDefaultString, ::notify)

    protected fun NonOptionalString(fallback: String = "") =
        LazyPref<String>(fallback, ::getNonOptionalString, ::putString, ::getNonOptionalDefaultString, ::notify)

    /**
     * Stored as the constant's name, with a null value passed to putString as null. A stored name
     * that matches no constant makes enumValueOf throw on read.
     */
    protected inline fun <reified T : Enum<T>> OptionalEnum(fallback: T?) = LazyPref<T?>(fallback,
        prefGetter = { property, default ->
            prefs.getString(keyFor(property), default?.name)?.let { enumValueOf<T>(it) }
        }, prefSetter = { property, value ->
            putString(property, value?.name)
        }, initializer = { property, default ->
            getDefaultString(property, default?.name)?.let { enumValueOf<T>(it) }
        }, onChange = ::notify
    )

    /**
     * Non-null variant: the default name falls back to default.name, and reads assert that the
     * stored string is non-null before converting it.
     */
    protected inline fun <reified T : Enum<T>> Enum(fallback: T) =
        LazyPref<T>(fallback, prefGetter = { property, default ->
            enumValueOf<T>(prefs.getString(keyFor(property), default.name)!!)
        }, prefSetter = { property, value ->
            putString(property, value.name)
        }, initializer = { property, default ->
            val name = getDefaultString(property, default.name) ?: default.name
            enumValueOf<T>(name)
        }, onChange = ::notify
    )

}
