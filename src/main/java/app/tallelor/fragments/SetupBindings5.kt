package app.tallelor.fragments

import com.google.android.material.tabs.TabLayout

/** Adapts [TabLayout.Tab.select] for use as a suspend `(TabLayout.Tab) -> Unit`. */
private object SetupBindings5 {
    /**
     * Never suspends; the tab is selected at once on the caller's thread.
     */
    suspend operator fun invoke(tab: TabLayout.Tab) {
        tab.select()
    }
}
