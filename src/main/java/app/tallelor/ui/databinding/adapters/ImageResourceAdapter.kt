/*
 * Binding adapters for images and tints: a resource-id source for image buttons, a single color
 * filter for image views, and color-state-list tints for button compound drawables and image
 * views.
 */
package app.tallelor.ui.databinding.adapters

import android.content.res.ColorStateList
import android.widget.Button
import android.widget.ImageButton
import android.widget.ImageView

import androidx.annotation.ColorInt
import androidx.core.widget.ImageViewCompat
import androidx.databinding.BindingAdapter

@BindingAdapter("android:src")
fun ImageButton.intResourceToImageDrawableSource(resId: Int) {
	// A zero resource id clears the image instead of being looked up as a drawable.
	if(resId == 0)
		setImageDrawable(null)
	else
		setImageDrawable(context.resources.getDrawable(resId, null))
}

@BindingAdapter("app:tint")
fun ImageView.setImageTint(
	@ColorInt color: Int
) {
	setColorFilter(color)
}

@BindingAdapter("android:drawableTint")
fun setButtonDrawableTint(button: Button, colorStateList: ColorStateList) {
	button.setCompoundDrawableTintList(colorStateList)
}

@BindingAdapter("app:tintList")
fun setImageTintList(imageView: ImageView, colorStateList: ColorStateList?) {
	ImageViewCompat.setImageTintList(imageView, colorStateList)
}
