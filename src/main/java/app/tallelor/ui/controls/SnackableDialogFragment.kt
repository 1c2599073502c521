/*
 * Dialog fragment whose subclasses supply a ViewGroup for snack views.
 */
package app.tallelor.ui.controls

import android.view.ViewGroup

import androidx.fragment.app.DialogFragment

abstract class SnackableDialogFragment : DialogFragment() {
    abstract val snackViewPlaceholder: ViewGroup
}
