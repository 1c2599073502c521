package app.tallelor.ui.interfaces

import android.graphics.Color
import android.graphics.ColorSpace

import app.tallelor.kit.interfaces.DimensionsProvider
import app.tallelor.kit.interfaces.TranslatorInterface

/**
 * This interface is used for providing values from the Android system.
 */
interface AssetProvider : ColorProvider, DrawableProvider, TranslatorInterface, DimensionsProvider

/**
 * Returns the color with the given id as an sRGB [Color], optionally replacing its alpha.
 */
fun AssetProvider.getColorAsColor(id: Int, overrideAlpha: Float? = null): Color {
    // getColor gives a packed ARGB int. For example, 0x80FF0000 gives red 1.0, green 0, blue 0 and
    // alpha 128/255 ≈ 0.502.
    val color = getColor(id)
    return Color.valueOf(
        (color shr 16 and 0xff) / 255f,
        (color shr 8 and 0xff) / 255f,
        (color and 0xff) / 255f,
        overrideAlpha ?: ((color shr 24 and 0xff) / 255f),
        ColorSpace.get(ColorSpace.Named.SRGB)
    )
}
