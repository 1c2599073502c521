/*
 * Exposes a long-press action, which its builder binds as a Dagger instance.
 */
package app.tallelor.ui.interfaces

import dagger.BindsInstance

interface LongPressButtonItem {
    val longPressAction: () -> Unit

    interface Builder {
        @BindsInstance
        fun longPressAction(action: () -> Unit): Builder
    }
}
