/*
 * Extends Context with a layout inflater, styled-attribute readers that recycle their TypedArray
 * after use, and adapters that expose resources through the app's provider and translator
 * interfaces. The adapters differ in how they hold the context: the drawable, color and translator
 * objects capture it directly, while the asset provider keeps a weak reference and falls back to
 * default values once that reference is cleared.
 */
package app.tallelor.ui.utils

import android.content.Context
import android.content.res.ColorStateList
import android.content.res.TypedArray
import android.graphics.Color
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import android.view.LayoutInflater

import androidx.core.content.ContextCompat

import app.tallelor.kit.interfaces.TranslatorInterface
import app.tallelor.kit.util.getWeakRef
import app.tallelor.ui.interfaces.AssetProvider
import app.tallelor.ui.interfaces.ColorProvider
import app.tallelor.ui.interfaces.DrawableProvider

val Context.inflater: LayoutInflater
    get() = LayoutInflater.from(this)

/**
 * Recycles the array in a finally block, so it is returned even when the block throws; the block
 * must not keep the array past its return.
 */
inline fun Context.styleable(attrs: IntArray, block: TypedArray.() -> Unit) {
    val array = obtainStyledAttributes(attrs)
    try {
        array.block()
    } finally {
        array.recycle()
    }
}

inline fun Context.styleable(set: AttributeSet?, attrs: IntArray, block: TypedArray.() -> Unit) {
    val array = obtainStyledAttributes(set, attrs)
    try {
        array.block()
    } finally {
        array.recycle()
    }
}

inline fun Context.styleable(resId: Int, attrs: IntArray, block: TypedArray.() -> Unit) {
    val array = obtainStyledAttributes(resId, attrs)
    try {
        array.block()
    } finally {
        array.recycle()
    }
}

/**
 * Passes 0 as defStyleRes, so no fallback style resource is used when the theme does not set
 * defStyleAttr.
 */
inline fun Context.styleable(set: AttributeSet?, attrs: IntArray, defStyleAttr: Int, block: TypedArray.() -> Unit) {
    val array = obtainStyledAttributes(set, attrs, defStyleAttr, 0)
    try {
        array.block()
    } finally {
        array.recycle()
    }
}

inline fun Context.styleable(set: AttributeSet?, attrs: IntArray, defStyleAttr: Int, defStyleRes: Int, block: TypedArray.() -> Unit) {
    val array = obtainStyledAttributes(set, attrs, defStyleAttr, defStyleRes)
    try {
        array.block()
    } finally {
        array.recycle()
    }
}

/**
 * The returned object keeps the context alive for as long as it is referenced.
 */
fun Context.asDrawableProvider(): DrawableProvider = object : DrawableProvider {
    override fun getDrawable(resource: Int): Drawable? {
        return ContextCompat.getDrawable(this@asDrawableProvider, resource)
    }
}

fun Context.asColorProvider(): ColorProvider = object : ColorProvider {
    override fun getColorStateList(id: Int): ColorStateList? {
        return ContextCompat.getColorStateList(this@asColorProvider, id)
    }

    override fun getColor(id: Int): Int {
        return ContextCompat.getColor(this@asColorProvider, id)
    }
}

/**
 * Reads resources from the context on every call rather than caching them.
 */
fun Context.translator(): TranslatorInterface = object : TranslatorInterface {
    override fun getQuantityString(id: Int, quantity: Int, vararg formatArgs: Any?): String {
        return this@translator.resources.getQuantityString(id, quantity, *formatArgs)
    }

    override fun getStringArray(resId: Int): Array<String> {
        return this@translator.resources.getStringArray(resId)
    }

    override fun getString(resId: Int): String {
        return this@translator.resources.getString(resId)
    }

    override fun getString(resId: Int, vararg formatArgs: Any?): String {
        return this@translator.resources.getString(resId, *formatArgs)
    }
}

fun Context.assetProvider(): AssetProvider = object : AssetProvider {
    // A weak reference, so holding the provider does not keep the context from being collected.
    val ref = this@assetProvider.getWeakRef()

    override fun getQuantityString(id: Int, quantity: Int, vararg formatArgs: Any?): String {
        // Each getter returns a fallback once the context is gone: an empty string here,
        // Color.BLACK for colors, an empty array for string arrays, and null for drawables, color
        // lists, integers and dimensions.
        return ref.get()?.resources?.getQuantityString(id, quantity, *formatArgs)
                ?: ""
    }

    override fun getDrawable(resource: Int): Drawable? {
        return ref.get()?.let { ContextCompat.getDrawable(it, resource) }
    }

    override fun getColor(id: Int): Int {
        return ref.get()?.let { ContextCompat.getColor(it, id) } ?: Color.BLACK
    }

    override fun getColorStateList(id: Int): ColorStateList? {
        return ref.get()?.let { ContextCompat.getColorStateList(it, id) }
    }

    // Returns null, not 0, when the context is gone, so callers can tell a missing value from a
    // real zero.
    override fun getInt(resId: Int): Int? {
        return ref.get()?.resources?.getInteger(resId)
    }

    override fun getDimension(resId: Int): Float? {
        return ref.get()?.resources?.getDimension(resId)
    }

    override fun getString(resId: Int, vararg formatArgs: Any?): String {
        return ref.get()?.getString(resId, *formatArgs) ?: ""
    }

    override fun getStringArray(resId: Int): Array<String> {
        return ref.get()?.resources?.getStringArray(resId) ?: emptyArray()
    }

    override fun getString(resId: Int): String {
        return ref.get()?.getString(resId) ?: ""
    }

}
