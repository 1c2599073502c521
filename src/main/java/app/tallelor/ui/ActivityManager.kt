/*
 * Declares a registry of activities held by weak reference, plus a reified shortcut that looks one
 * up by type parameter instead of a KClass.
 */
package app.tallelor.ui

import android.app.Activity

import androidx.appcompat.app.AppCompatActivity

import java.lang.ref.WeakReference

import kotlin.reflect.KClass

/**
 * Keeps the created activities, held weakly, and finds one by its type.
 */
interface ActivityManager {
    /**
     * Entries can return null once their activity has been collected.
     */
    val activities: MutableSet<WeakReference<Activity>>

    fun <T : AppCompatActivity> getActivityForType(kclass: KClass<T>): T?
}

inline fun <reified T : AppCompatActivity> ActivityManager.getActivityForType(): T? =
    getActivityForType(T::class)
