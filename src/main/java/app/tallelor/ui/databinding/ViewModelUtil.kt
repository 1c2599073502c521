package app.tallelor.ui.databinding

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.ViewModelProvider
import app.tallelor.kit.util.getWeakRef

class ViewModelUtil {
    companion object {
        /**
         * Reified T supplies the class, so callers write of<MyModel>(this).
         */
        inline fun <reified T: BindableViewModel> of(fragment: Fragment): T {
            return ofClass(T::class.java, fragment, null)
        }

        inline fun <reified T: BindableViewModel> of(fragment: Fragment, factory: ViewModelProvider.Factory?): T {
            return ofClass(T::class.java, fragment, factory)
        }

        fun <T: BindableViewModel> ofClass(clazz: Class<T>, fragment: Fragment, factory:ViewModelProvider.Factory?): T {
            // A null factory falls back to the default provider. The provider returns the same
            // instance per class for this owner.
            val model = (if (factory != null) ViewModelProvider(fragment, factory) else ViewModelProvider(fragment)).get(clazz)
            fragment.lifecycle.addObserver(model)
            // Only the fragment overload hands an owner to the model. The activity overload never
            // calls setLifecycleOwner.
            model.setLifecycleOwner(fragment.getWeakRef())
            // Sends the one event matching the owner's current state, for example RESUMED sends
            // ON_RESUME. INITIALIZED sends nothing.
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

        inline fun <reified T: BindableViewModel> of(activity: FragmentActivity): T {
            return ofClass(T::class.java, activity, null)
        }

        inline fun <reified T: BindableViewModel> of(activity: FragmentActivity, factory: ViewModelProvider.Factory?): T {
            return ofClass(T::class.java, activity, factory)
        }

        fun <T: BindableViewModel> ofClass(clazz: Class<T>, activity: FragmentActivity, factory:ViewModelProvider.Factory?): T {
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
