/*
 * Collects search fragment settings through chainable setters, and build copies them into a Config
 * object. locateFileDialog defaults to false and onCloseSearchDialog defaults to null.
 * navigationProvider is lateinit, so build throws if it was never set.
 */
package app.tallelor.fragments

import app.tallelor.annotations.BuilderInterface

import kotlin.Unit

class GeneratedSearchFragmentConfigBuilder: BuilderInterface<SearchFragment.Config> {
    private var locateFileDialog: Boolean = false
    fun locateFileDialog(inVal: Boolean): GeneratedSearchFragmentConfigBuilder = apply {locateFileDialog = inVal}
    private lateinit var navigationProvider: SearchFragment.NavigationProvider
    fun navigationProvider(inVal: SearchFragment.NavigationProvider): GeneratedSearchFragmentConfigBuilder = apply {navigationProvider = inVal}
    private var onCloseSearchDialog: (() -> Unit)? = null
    fun onCloseSearchDialog(inVal: (() -> Unit)?): GeneratedSearchFragmentConfigBuilder = apply {onCloseSearchDialog = inVal}
    /**
     * Each call makes a new Config with the values current at that moment. Calling more setters
     * and building again gives a second, independent Config and leaves the first unchanged.
     */
    override fun build(): SearchFragment.Config {
        return object : SearchFragment.Config {
            override val locateFileDialog: Boolean = this@GeneratedSearchFragmentConfigBuilder.locateFileDialog
            override val navigationProvider: SearchFragment.NavigationProvider = this@GeneratedSearchFragmentConfigBuilder.navigationProvider
            override val onCloseSearchDialog: (() -> Unit)? = this@GeneratedSearchFragmentConfigBuilder.onCloseSearchDialog
        }
    }
}
