/*
 * Fixes LifecycleViewModel's config type to the plain BindableViewModel.Config, so subclasses
 * supply only the BR class.
 */
package app.tallelor.ui.viewmodels

import app.tallelor.ui.databinding.BindableViewModel
import kotlin.reflect.KClass

abstract class BaseLifecycleViewModel(br: KClass<*>) : LifecycleViewModel<BindableViewModel.Config>(br)
