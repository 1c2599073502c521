/*
 * Binds a StreamingServiceViewModel to a layout that holds an app bar, a no-internet overlay, a
 * not-authorized overlay, tabs, a view pager and two buttons. setViewModel and the change
 * callbacks only set bits in mDirtyFlags and ask for a rebind. executeBindings later takes those
 * bits, reads only the view-model values they call for, and pushes them into the views through the
 * app's binding adapters. Three observation slots are kept: slot 0 for the noInternet LiveData,
 * slot 1 for the app bar view model and slot 2 for the view model itself, and onFieldChange sends
 * each slot's notifications to its own dirty bit. Two small Function0 wrappers turn the navigation
 * provider's sign-in and registration methods into click actions for the two buttons.
 */
package app.tallelor.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import app.tallelor.R;

public class FragmentAppleMusicBindingImpl extends FragmentAppleMusicBinding  {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // tabs and viewPager get fixed slots 6 and 7 in the bindings array by their ids, and the
        // constructor hands both to the base class; the other views fill slots 0 to 5.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.tabs, 6);
        sViewsWithIds.put(R.id.viewPager, 7);
    }
    // views
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;
    @NonNull
    private final android.widget.Button mboundView3;
    @NonNull
    private final android.widget.Button mboundView4;

    // OnClickListeners for views
    private FragmentAppleMusicBindingImpl.Function0Impl mViewModelNavigationProviderLaunchStreamingServiceSignInKotlinJvmFunctionsFunction0;
    private FragmentAppleMusicBindingImpl.Function0Impl1 mViewModelNavigationProviderLaunchStreamingServiceRegistrationKotlinJvmFunctionsFunction0;
    /**
     * Adapts the provider's launchStreamingServiceSignIn to a Kotlin no-argument function for the
     * click adapter; Function0Impl1 does the same for launchStreamingServiceRegistration.
     */
    public static class Function0Impl implements kotlin.jvm.functions.Function0<kotlin.Unit> {
        private app.tallelor.viewmodels.StreamingServiceViewModel.NavigationProvider value;
        public Function0Impl setValue(app.tallelor.viewmodels.StreamingServiceViewModel.NavigationProvider value) {
            this.value = value;
            // Returning null for a null provider lets the caller pass a null click action instead
            // of a wrapper whose invoke would fail on the null value.
            return ((value) == null) ? null : this;
        }
        @Override
        public kotlin.Unit invoke() {
            value.launchStreamingServiceSignIn();
            return null;
        }
    }
    public static class Function0Impl1 implements kotlin.jvm.functions.Function0<kotlin.Unit> {
        private app.tallelor.viewmodels.StreamingServiceViewModel.NavigationProvider value;
        public Function0Impl1 setValue(app.tallelor.viewmodels.StreamingServiceViewModel.NavigationProvider value) {
            this.value = value;
            return ((value) == null) ? null : this;
        }
        @Override
        public kotlin.Unit invoke() {
            value.launchStreamingServiceRegistration();
            return null;
        }
    }

    public FragmentAppleMusicBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // The count of 8 sizes the bindings array to cover slots 0 through 7.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds));
    }
    private FragmentAppleMusicBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 3 is the number of observation slots, which matches cases 0 to 2 in onFieldChange.
        super(bindingComponent, root, 3
            , (app.tallelor.ui.controls.AppBar) bindings[1]
            , (android.widget.TextView) bindings[5]
            , (android.widget.LinearLayout) bindings[2]
            , (com.google.android.material.tabs.TabLayout) bindings[6]
            , (androidx.viewpager.widget.ViewPager) bindings[7]
            );
        // Each bound view's tag is cleared once the view has been taken from the bindings array.
        this.appBar.setTag(null);
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView3 = (android.widget.Button) bindings[3];
        this.mboundView3.setTag(null);
        this.mboundView4 = (android.widget.Button) bindings[4];
        this.mboundView4.setTag(null);
        this.noInternetOverlay.setTag(null);
        this.notAuthorizedOverlay.setTag(null);
        setRootTag(root);
        // The first pass then fills every view, using defaults such as false and null while no
        // view model is set.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigns rather than ORs, which replaces the all-ones starting value. 0x10 is
                // part of every mask executeBindings tests (0x1f, 0x1d, 0x15, 0x16, 0x14), so this
                // one bit forces a refresh of every view.
                mDirtyFlags = 0x10L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // There are no included layouts, so only this binding's own bits decide whether work
            // is pending.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // Only the viewModel id is accepted; any other id returns false so the caller knows the
        // variable was not applied.
        boolean variableSet = true;
        // 293: viewModel
        if (293 == variableId) {
            setViewModel((app.tallelor.viewmodels.StreamingServiceViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setViewModel(@Nullable app.tallelor.viewmodels.StreamingServiceViewModel ViewModel) {
        // Moves slot 2 onto the new view model so that its property notifications reach
        // onChangeViewModel; a null view model is allowed, and later reads then fall back to false
        // and null.
        updateRegistration(2, ViewModel);
        this.mViewModel = ViewModel;
        synchronized(this) {
            // 0x4 is in every mask executeBindings tests, so swapping the view model refreshes
            // every view on the next pass.
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(293);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // localFieldId is the slot the notifying object was registered in; returning true reports
        // that a dirty bit was set.
        switch (localFieldId) {
            case 0 :
                return onChangeViewModelNoInternet((androidx.lifecycle.MutableLiveData<java.lang.Boolean>) object, fieldId);
            case 1 :
                return onChangeViewModelAppBarViewModel((app.tallelor.viewmodels.controls.appBars.StreamingAppBarViewModel) object, fieldId);
            case 2 :
                return onChangeViewModel((app.tallelor.viewmodels.StreamingServiceViewModel) object, fieldId);
        }
        return false;
    }
    private boolean onChangeViewModelNoInternet(androidx.lifecycle.MutableLiveData<java.lang.Boolean> ViewModelNoInternet, int fieldId) {
        // fieldId 0 is treated as a change to the whole observed object; any other id is ignored
        // and returns false.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelAppBarViewModel(app.tallelor.viewmodels.controls.appBars.StreamingAppBarViewModel ViewModelAppBarViewModel, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModel(app.tallelor.viewmodels.StreamingServiceViewModel ViewModel, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        else if (fieldId == 156) {
            synchronized(this) {
                    mDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Copies and clears the flags under the lock, so a change that arrives while the views are
        // being set stays in mDirtyFlags for the next pass and is not lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.Boolean viewModelGetValue1 = null;
        app.tallelor.viewmodels.StreamingServiceViewModel viewModel = mViewModel;
        androidx.lifecycle.MutableLiveData<java.lang.Boolean> viewModelNoInternet = null;
        app.tallelor.viewmodels.controls.appBars.StreamingAppBarViewModel viewModelAppBarViewModel = null;

        boolean viewModelNeedsAuthorizationNotViewModelNoInternetBoolean = false;
        boolean viewModelNeedsAuthorizationNot = false;
        boolean viewModelNeedsAuthorization = false;
        boolean viewModelNoInternetBoolean = false;
        kotlin.jvm.functions.Function0<kotlin.Unit> viewModelNavigationProviderLaunchStreamingServiceSignInKotlinJvmFunctionsFunction0 = null;
        kotlin.jvm.functions.Function0<kotlin.Unit> viewModelNavigationProviderLaunchStreamingServiceRegistrationKotlinJvmFunctionsFunction0 = null;
        app.tallelor.viewmodels.StreamingServiceViewModel.NavigationProvider viewModelNavigationProvider = null;
        // 0x1f covers all five stored bits; each block below then tests its own mask, so only the
        // values that feed dirty views are read.
        if ((dirtyFlags & 0x1fL) != 0) {

            // 0x1d is noInternet, viewModel, needsAuthorization or invalidate-all, which are the
            // inputs of the not-authorized overlay.
            if ((dirtyFlags & 0x1dL) != 0) {

                    // read viewModel.needsAuthorization
                    viewModelNeedsAuthorization = viewModel != null ? viewModel.getNeedsAuthorization() : false;
                    // read !ViewModel.needsAuthorization
                    viewModelNeedsAuthorizationNot = !viewModelNeedsAuthorization;
                // Sets one of two derived bits: 0x20 when authorization is needed, so the overlay
                // value also depends on noInternet, and 0x40 when it is not, where the value is
                // true whatever noInternet holds. For example, needsAuthorization true gives Not
                // false, so 0x20 is set.
                if((dirtyFlags & 0x1dL) != 0) {
                    if(viewModelNeedsAuthorizationNot) {
                            dirtyFlags |= 0x40L;
                    }
                    else {
                            dirtyFlags |= 0x20L;
                    }
                }
            }
            // 0x15 is noInternet, viewModel or invalidate-all.
            if ((dirtyFlags & 0x15L) != 0) {
                if (viewModel != null) {
                    // read viewModel.noInternet
                    viewModelNoInternet = viewModel.getNoInternet();
                }
                // Rebinds slot 0 to whichever LiveData the view model returns now, so its changes
                // keep reaching onChangeViewModelNoInternet; with no view model the slot gets
                // null.
                updateLiveDataRegistration(0, viewModelNoInternet);
                if (viewModelNoInternet != null) {
                    // read viewModel.noInternet.getValue()
                    viewModelGetValue1 = viewModelNoInternet.getValue();
                }
                // safeUnbox turns a null Boolean into false, so a missing LiveData or an unset
                // value counts as false.
                viewModelNoInternetBoolean = androidx.databinding.ViewDataBinding.safeUnbox(viewModelGetValue1);
            }
            if ((dirtyFlags & 0x16L) != 0) {
                if (viewModel != null) {
                    // read viewModel.appBarViewModel
                    viewModelAppBarViewModel = viewModel.getAppBarViewModel();
                }
                updateRegistration(1, viewModelAppBarViewModel);
            }
            // 0x14 is only viewModel or invalidate-all, so a new navigation provider is picked up
            // only when the view model is set again or notifies a whole-object change.
            if ((dirtyFlags & 0x14L) != 0) {

                    // read viewModel.navigationProvider
                    viewModelNavigationProvider = viewModel != null ? viewModel.getNavigationProvider() : null;
                if((dirtyFlags & 0x14L) != 0) {
                    // With a null provider both actions stay null, and both buttons receive null
                    // actions.
                    if(viewModelNavigationProvider != null) {
                        // read viewModel.navigationProvider::launchStreamingServiceSignIn
                        viewModelNavigationProviderLaunchStreamingServiceSignInKotlinJvmFunctionsFunction0 = (((mViewModelNavigationProviderLaunchStreamingServiceSignInKotlinJvmFunctionsFunction0 == null) ? (mViewModelNavigationProviderLaunchStreamingServiceSignInKotlinJvmFunctionsFunction0 = new Function0Impl()) : mViewModelNavigationProviderLaunchStreamingServiceSignInKotlinJvmFunctionsFunction0).setValue(viewModelNavigationProvider));
                        // read viewModel.navigationProvider::launchStreamingServiceRegistration
                        viewModelNavigationProviderLaunchStreamingServiceRegistrationKotlinJvmFunctionsFunction0 = (((mViewModelNavigationProviderLaunchStreamingServiceRegistrationKotlinJvmFunctionsFunction0 == null) ? (mViewModelNavigationProviderLaunchStreamingServiceRegistrationKotlinJvmFunctionsFunction0 = new Function0Impl1()) : mViewModelNavigationProviderLaunchStreamingServiceRegistrationKotlinJvmFunctionsFunction0).setValue(viewModelNavigationProvider));
                    }
                }
            }
        }
        // read ViewModel.noInternet.getValue() when authorization is needed
        if ((dirtyFlags & 0x20L) != 0) {

            // Covers a case the 0x15 block misses. If only needsAuthorization changed (dirty 0x8)
            // and is now true, 0x20 is set but 0x15 does not match, so noInternet is read here and
            // the overlay value uses its current state.
            if(viewModel != null) {
                // read viewModel.noInternet
                viewModelNoInternet = viewModel.getNoInternet();
            }
            updateLiveDataRegistration(0, viewModelNoInternet);
            // read ViewModel.noInternet.getValue()
            viewModelNoInternetBoolean = androidx.databinding.ViewDataBinding.safeUnbox(viewModelNoInternet != null ? viewModelNoInternet.getValue() : viewModelGetValue1);
        }

        // The value is true when authorization is not needed or there is no internet. For example,
        // needsAuthorization true with noInternet false gives false || false = false; with
        // noInternet true it gives true.
        if ((dirtyFlags & 0x1dL) != 0) {

                // read !ViewModel.needsAuthorization || ViewModel.noInternet.getValue()
                viewModelNeedsAuthorizationNotViewModelNoInternetBoolean = ((viewModelNeedsAuthorizationNot) || (viewModelNoInternetBoolean));
        }
        if ((dirtyFlags & 0x16L) != 0) {

            // Runs when the app bar view model or the view model changes, and passes null when
            // there is no view model.
            app.tallelor.ui.controls.AppBarKt.bindViewModel(this.appBar, viewModelAppBarViewModel);
        }
        if ((dirtyFlags & 0x14L) != 0) {

            // Both buttons are updated together because both actions come from the same provider
            // read.
            app.tallelor.ui.databinding.adapters.OnClickAdaptersKt.actionToClickListener(this.mboundView3, viewModelNavigationProviderLaunchStreamingServiceSignInKotlinJvmFunctionsFunction0);
            app.tallelor.ui.databinding.adapters.OnClickAdaptersKt.actionToClickListener(this.mboundView4, viewModelNavigationProviderLaunchStreamingServiceRegistrationKotlinJvmFunctionsFunction0);
        }
        if ((dirtyFlags & 0x15L) != 0) {

            // Uses the unboxed noInternet value, which is false when the view model or its
            // LiveData is missing.
            app.tallelor.ui.databinding.adapters.VisibilityAdaptersKt.booleanToVisible(this.noInternetOverlay, viewModelNoInternetBoolean);
        }
        if ((dirtyFlags & 0x1dL) != 0) {

            // Passes the combined needsAuthorization and noInternet value from above to
            // booleanToGone.
            app.tallelor.ui.databinding.adapters.VisibilityAdaptersKt.booleanToGone(this.notAuthorizedOverlay, viewModelNeedsAuthorizationNotViewModelNoInternetBoolean);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): viewModel.noInternet
        flag 1 (0x2L): viewModel.appBarViewModel
        flag 2 (0x4L): viewModel
        flag 3 (0x8L): viewModel.needsAuthorization
        flag 4 (0x10L): invalidate all
        flag 5 (0x20L): !viewModel.needsAuthorization ? true : viewModel.noInternet.getValue() == false
        flag 6 (0x40L): !viewModel.needsAuthorization ? true : viewModel.noInternet.getValue() == true
    flag mapping end*/
}
