/*
 * Dagger component whose builder binds a click action and a badge-visibility StateFlow as
 * instances, which the built provider exposes unchanged.
 */
package app.tallelor.ui.interfaces

import dagger.BindsInstance
import dagger.Component

import kotlinx.coroutines.flow.StateFlow

/**
 * A component for providing data to a button with a badge
 */
@Component
interface BadgedButtonProvider {
    val action: () -> Unit
    val isBadgeVisibleFlow: StateFlow<Boolean>

    fun create(): BadgedButtonProvider

    @Component.Builder
    interface Builder {
        @BindsInstance
        fun action(action: () -> Unit): Builder

        @BindsInstance
        fun setBadgeVisibleFlow(isBadgeVisibleFlow: StateFlow<Boolean>): Builder
        /**
         * Both bound instances must be supplied before calling build.
         */
        fun build(): BadgedButtonProvider
    }
}
