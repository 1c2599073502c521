/*
 * Exposes a press action of any type, bound through a Dagger builder.
 */
package app.tallelor.ui.interfaces

import dagger.BindsInstance

interface PressButtonItem<A> {
    val pressAction: A

    interface Builder {
        @BindsInstance
        fun <A> pressAction(action: A): Builder
    }
}
