/*
 * A binding adapter that applies a bound android:ellipsize TruncateAt value to a TextView.
 */
@file:JvmName("LabelAppBarItemKt")

package app.tallelor.ui.viewmodels.appBar

import android.text.TextUtils
import android.widget.TextView
import androidx.databinding.BindingAdapter

@BindingAdapter("android:ellipsize")
fun setEllipsize(view: TextView, type: TextUtils.TruncateAt) { view.ellipsize = type }
