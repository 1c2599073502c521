/*
 * Collects a dismiss callback and a coroutine scope through chainable setters, and build returns a
 * Config that holds both. Both fields are lateinit, so build throws
 * UninitializedPropertyAccessException unless each setter has been called first.
 */
package app.tallelor.fragments

import app.tallelor.annotations.BuilderInterface

import kotlin.Unit

import kotlinx.coroutines.CoroutineScope

class GeneratedProOnBoardingDialogConfigBuilder: BuilderInterface<ProOnBoardingDialog.Config> {
    private lateinit var onDismiss: () -> Unit
    fun onDismiss(inVal: () -> Unit): GeneratedProOnBoardingDialogConfigBuilder = apply {onDismiss = inVal}
    private lateinit var dialogScope: CoroutineScope
    fun dialogScope(inVal: CoroutineScope): GeneratedProOnBoardingDialogConfigBuilder = apply {dialogScope = inVal}
    /**
     * Values are copied when build runs, so setter calls made afterwards do not change a Config
     * that was already built.
     */
    override fun build(): ProOnBoardingDialog.Config {
        return object : ProOnBoardingDialog.Config {
            override val onDismiss: () -> Unit = this@GeneratedProOnBoardingDialogConfigBuilder.onDismiss
            override val dialogScope: CoroutineScope = this@GeneratedProOnBoardingDialogConfigBuilder.dialogScope
        }
    }
}
