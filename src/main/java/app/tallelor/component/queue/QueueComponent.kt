/*
 * A Dagger subcomponent with an argument-free factory that injects QueueTabFragment.
 */
package app.tallelor.component.queue

import dagger.Subcomponent

@Subcomponent
interface QueueComponent {

    @Subcomponent.Factory
    interface Factory {
        fun create(
        ): QueueComponent
    }

    fun inject(fragment: QueueTabFragment)
}
