/*
 * Collects the callbacks for a projects app bar through chained setters and turns them into a
 * ProjectsAppBarViewModel.Config in build(). Each setter stores its argument in a private field
 * and returns the same builder, so calls can be chained in any order, and a repeated call replaces
 * the earlier value. Every field is lateinit, so all eight setters must be called before build();
 * reading an unset one there throws UninitializedPropertyAccessException.
 */
package app.tallelor.viewmodels.controls.appBars

import app.tallelor.ui.databinding.BindableViewModel
import app.tallelor.ui.interfaces.AssetProvider

class GeneratedProjectsAppBarViewModelConfigBuilder :
    BindableViewModel.ConfigBuilder<GeneratedProjectsAppBarViewModelConfigBuilder, ProjectsAppBarViewModel.Config> {
    /**
     * Stored as a function rather than an AssetProvider; neither the setter nor build() invokes
     * it, it is only passed on as is.
     */
    private lateinit var assetProvider: () -> AssetProvider
    private lateinit var openDrawerAction: () -> Unit
    private lateinit var refreshAction: () -> Unit
    private lateinit var changeOrderAction: () -> Unit
    private lateinit var helpAction: () -> Unit
    private lateinit var searchAction: () -> Unit
    private lateinit var refreshLongPressAction: () -> Unit
    private lateinit var changeOrderLongPressAction: () -> Unit

    fun openDrawerAction(inVal: () -> Unit): GeneratedProjectsAppBarViewModelConfigBuilder {
        openDrawerAction = inVal
        return this
    }

    fun refreshAction(inVal: () -> Unit): GeneratedProjectsAppBarViewModelConfigBuilder {
        refreshAction = inVal
        return this
    }

    fun changeOrderAction(inVal: () -> Unit): GeneratedProjectsAppBarViewModelConfigBuilder {
        changeOrderAction = inVal
        return this
    }

    fun helpAction(inVal: () -> Unit): GeneratedProjectsAppBarViewModelConfigBuilder {
        helpAction = inVal
        return this
    }

    fun searchAction(inVal: () -> Unit): GeneratedProjectsAppBarViewModelConfigBuilder {
        searchAction = inVal
        return this
    }

    fun refreshLongPressAction(inVal: () -> Unit): GeneratedProjectsAppBarViewModelConfigBuilder {
        refreshLongPressAction = inVal
        return this
    }

    fun changeOrderLongPressAction(inVal: () -> Unit): GeneratedProjectsAppBarViewModelConfigBuilder {
        changeOrderLongPressAction = inVal
        return this
    }

    override fun assetProvider(inVal: () -> AssetProvider): GeneratedProjectsAppBarViewModelConfigBuilder {
        assetProvider = inVal
        return this
    }

    /**
     * Each property of the returned object is initialized once, when build() runs, from the
     * builder's field at that moment, so later setter calls do not change a Config already built,
     * and each call yields a new object.
     */
    override fun build(): ProjectsAppBarViewModel.Config {
        return object : ProjectsAppBarViewModel.Config {
            /**
             * The this@ label is needed because an unqualified name here would resolve to the
             * object's own property of the same name, not to the builder's field.
             */
            override val openDrawerAction: () -> Unit = this@GeneratedProjectsAppBarViewModelConfigBuilder.openDrawerAction
            override val refreshAction: () -> Unit = this@GeneratedProjectsAppBarViewModelConfigBuilder.refreshAction
            override val changeOrderAction: () -> Unit = this@GeneratedProjectsAppBarViewModelConfigBuilder.changeOrderAction
            override val helpAction: () -> Unit = this@GeneratedProjectsAppBarViewModelConfigBuilder.helpAction
            override val searchAction: () -> Unit = this@GeneratedProjectsAppBarViewModelConfigBuilder.searchAction
            override val refreshLongPressAction: () -> Unit = this@GeneratedProjectsAppBarViewModelConfigBuilder.refreshLongPressAction
            override val changeOrderLongPressAction: () -> Unit = this@GeneratedProjectsAppBarViewModelConfigBuilder.changeOrderLongPressAction
            override val assetProvider: () -> AssetProvider = this@GeneratedProjectsAppBarViewModelConfigBuilder.assetProvider
        }
    }
}
