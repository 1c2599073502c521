/*
 * Obtains BindableViewModel instances from a ViewModel store and ties each one to a lifecycle.
 * Every path asks ViewModelProvider for the class, using the given factory or else the owner's
 * default one. It then registers the model as an observer of the owner's lifecycle and calls
 * transitionLifecycleTo, so the model catches up with the state the owner has already reached. The
 * config-based ofClass overloads also initialize a fresh model once, while the store keeps
 * returning that same instance. The builder-based overloads first give the builder an asset
 * provider chosen by assetProviderFor, and the reified helpers only supply the class and forward.
 */
package app.tallelor.ui.databinding

import android.content.Context
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStoreOwner
import app.tallelor.ui.TallelorUiComponent
import app.tallelor.ui.interfaces.AssetProvider
import app.tallelor.ui.utils.assetProvider
import app.tallelor.kit.util.getWeakRef

class ViewModelUtil {
    companion object {
        /**
         * Fragment-scoped lookup with the fragment's default factory, where the class comes from
         * the reified T.
         */
        inline fun <reified T: BindableViewModel<*>> of(fragment: Fragment): T {
            return ofClass(T::class.java, fragment, null)
        }

        inline fun <reified T: BindableViewModel<*>> of(fragment: Fragment, factory: ViewModelProvider.Factory?): T {
            return ofClass(T::class.java, fragment, factory)
        }

        /**
         * A null factory selects ViewModelProvider's single-argument constructor, which uses the
         * fragment's default factory.
         */
        fun <T: BindableViewModel<*>> ofClass(clazz: Class<T>, fragment: Fragment, factory:ViewModelProvider.Factory?): T {
            val model = (if (factory != null) ViewModelProvider(fragment, factory) else ViewModelProvider(fragment)).get(clazz)
            fragment.lifecycle.addObserver(model)
            model.lifecycleOwner = fragment.getWeakRef()
            // Maps the current state to the event that reaches it. For example, a fragment that is
            // already RESUMED gives ON_RESUME. INITIALIZED has no matching event and is left
            // alone.
            when (fragment.lifecycle.currentState) {
                Lifecycle.State.CREATED -> model.transitionLifecycleTo(fragment, Lifecycle.Event.ON_CREATE)
                Lifecycle.State.DESTROYED -> model.transitionLifecycleTo(fragment, Lifecycle.Event.ON_DESTROY)
                Lifecycle.State.RESUMED -> model.transitionLifecycleTo(fragment, Lifecycle.Event.ON_RESUME)
                Lifecycle.State.STARTED -> model.transitionLifecycleTo(fragment, Lifecycle.Event.ON_START)
                // I think these cases should never happen
                Lifecycle.State.INITIALIZED -> Unit
            }
            return model
        }

        /**
         * Gets the view model of clazz from viewModelStoreOwner's store and, on first use,
         * initializes it with the config built from bindableViewModelConfig; init runs after
         * that, before the model is brought to lifecycleOwner's state. With activityViewModel
         * the assets come from the owner's activity, else from the application.
         */
        fun <C: BindableViewModel.Config, T: BindableViewModel<C>> ofClass(
            clazz: Class<T>,
            lifecycleOwner: LifecycleOwner,
            viewModelStoreOwner: ViewModelStoreOwner,
            factory: ViewModelProvider.Factory? = null,
            bindableViewModelConfig: BindableViewModel.ConfigBuilder<*, C>,
            activityViewModel: Boolean,
            init: ((T) -> Unit)? = null,
        ): T {
            // The provider is chosen from the lifecycle owner, not from the store owner.
            val assets = assetProviderFor(lifecycleOwner, activityViewModel)
            bindableViewModelConfig.assetProvider(assets)
            // The !! turns a null build() into a NullPointerException. The config is built on
            // every call, even when the stored model is already initialized and will ignore it.
            return ofClass(clazz, lifecycleOwner, viewModelStoreOwner, factory, bindableViewModelConfig.build()!!, activityViewModel, init)
        }

        fun <C: BindableViewModel.Config, T: BindableViewModel<C>> ofClass(
            clazz: Class<T>,
            lifecycleOwner: LifecycleOwner,
            viewModelStoreOwner: ViewModelStoreOwner,
            factory: ViewModelProvider.Factory? = null,
            bindableViewModelConfig: C,
            activityViewModel: Boolean,
            init: ((T) -> Unit)? = null,
        ): T {
            // The store comes from viewModelStoreOwner while observation uses lifecycleOwner, so
            // the two can differ, for example an activity's store with a fragment's lifecycle.
            val model = (if (factory != null) ViewModelProvider(viewModelStoreOwner, factory) else ViewModelProvider(viewModelStoreOwner)).get(clazz)
            // The store hands back the same instance for the owner, which keeps its first config.
            if (!model.isInitialized()) {
                model.initialize(bindableViewModelConfig)
                // init runs only right after initialize, so it sees the configured model and is
                // skipped on every later lookup of the same instance.
                init?.invoke(model)
            }
            lifecycleOwner.lifecycle.addObserver(model)
            model.lifecycleOwner = lifecycleOwner.getWeakRef()
            // The current state itself is passed, not a derived event, so INITIALIZED needs no
            // special case here.
            model.transitionLifecycleTo(lifecycleOwner, lifecycleOwner.lifecycle.currentState)
            return model
        }

        inline fun <reified T: BindableViewModel<*>> ofClass(fragment: Fragment, builder: BindableViewModel.ConfigBuilder<*, *>): T =
            ofBuilder(T::class.java, fragment, builder)

        /**
         * JvmName gives this overload its own JVM name, because after erasure it has the same
         * signature as the overload above.
         */
        @JvmName("ofClassOwned")
        inline fun <reified T: BindableViewModel<*>, F: Fragment> ofClass(fragment: F, builder: BindableViewModel.ConfigBuilder<*, *>): T =
            ofBuilder(T::class.java, fragment, builder)

        /**
         * The casts to the base Config type let the builder-based ofClass be called without
         * knowing C. The fragment serves as both lifecycle owner and store owner, with no factory.
         * Because activityViewModel is true, the assets come from the fragment's activity.
         */
        @Suppress("UNCHECKED_CAST")
        fun <T: BindableViewModel<*>> ofBuilder(clazz: Class<T>, fragment: Fragment, builder: BindableViewModel.ConfigBuilder<*, *>): T =
            ofClass(
                clazz as Class<BindableViewModel<BindableViewModel.Config>>, fragment, fragment, null,
                builder as BindableViewModel.ConfigBuilder<*, BindableViewModel.Config>, true,
            ) as T

        /**
         * When activityViewModel is false, the lambda reads TallelorUiComponent.component each
         * time it is invoked. Otherwise the context is the fragment's activity, and
         * requireActivity throws if the fragment is not attached. An owner that is not a Fragment
         * is cast to Context instead, which throws if it is neither. In that branch
         * assetProvider() is called once, here, and the lambda returns the captured value.
         */
        fun assetProviderFor(owner: LifecycleOwner, activityViewModel: Boolean): () -> AssetProvider {
            if (!activityViewModel) return { TallelorUiComponent.component }
            val context = (owner as? Fragment)?.requireActivity() ?: owner as Context
            return context.assetProvider().let { { it } }
        }

        inline fun <reified T: BindableViewModel<*>> of(activity: FragmentActivity): T {
            return ofClass(T::class.java, activity, null)
        }

        inline fun <reified T: BindableViewModel<*>> of(activity: FragmentActivity, factory: ViewModelProvider.Factory?): T {
            return ofClass(T::class.java, activity, factory)
        }

        /**
         * Works like the fragment overload, except that no lifecycleOwner is stored on the model.
         */
        fun <T: BindableViewModel<*>> ofClass(clazz: Class<T>, activity: FragmentActivity, factory:ViewModelProvider.Factory?): T {
            val model = (if (factory != null) ViewModelProvider(activity, factory) else ViewModelProvider(activity)).get(clazz)
            activity.lifecycle.addObserver(model)
            when (activity.lifecycle.currentState) {
                Lifecycle.State.CREATED -> model.transitionLifecycleTo(activity, Lifecycle.Event.ON_CREATE)
                Lifecycle.State.DESTROYED -> model.transitionLifecycleTo(activity, Lifecycle.Event.ON_DESTROY)
                Lifecycle.State.RESUMED -> model.transitionLifecycleTo(activity, Lifecycle.Event.ON_RESUME)
                Lifecycle.State.STARTED -> model.transitionLifecycleTo(activity, Lifecycle.Event.ON_START)
                // I think these cases should never happen
                Lifecycle.State.INITIALIZED -> Unit
            }
            return model
        }
    }
}
