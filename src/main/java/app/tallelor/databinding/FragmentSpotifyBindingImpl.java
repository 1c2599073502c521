/*
 * Binds a streaming-service fragment's views to a StreamingServiceViewModel: an app bar, a sign-in
 * button, a no-internet overlay and a not-authorized overlay, with tabs and a view pager reached
 * only by id. Changes come through setViewModel or through three observed slots: the no-internet
 * LiveData, the app bar view model and the view model itself. Each change ORs a bit into
 * mDirtyFlags and schedules a rebind. executeBindings then takes and clears those bits, reads only
 * the values whose mask matches, and pushes them into the views through the app's binding
 * adapters.
 */
package app.tallelor.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.MutableLiveData;
import androidx.viewpager.widget.ViewPager;

import app.tallelor.R;
import app.tallelor.ui.controls.AppBar;
import app.tallelor.ui.controls.AppBarKt;
import app.tallelor.ui.databinding.adapters.OnClickAdaptersKt;
import app.tallelor.ui.databinding.adapters.VisibilityAdaptersKt;
import app.tallelor.viewmodels.StreamingServiceViewModel;
import app.tallelor.viewmodels.controls.appBars.StreamingAppBarViewModel;

import com.google.android.material.tabs.TabLayout;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public class FragmentSpotifyBindingImpl extends FragmentSpotifyBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Views that have an id but no binding expression; tabs and viewPager take indexes 5 and 6 of
     * the bindings array, after the tagged views 0 to 4.
     */
    @Nullable
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        sViewsWithIds.put(R.id.tabs, 5);
        sViewsWithIds.put(R.id.viewPager, 6);
    }
    // views
    @NonNull
    private final ConstraintLayout mboundView0;
    /**
     * The sign-in button at index 3, whose click action is set in executeBindings.
     */
    @NonNull
    private final Button mboundView3;
    // variables
    @Nullable
    private Function0Impl launchSignInAction;
    // runtime flags
    private long mDirtyFlags = -1L;

    /**
     * mapBindings walks root and collects 7 views into an array indexed by binding slot, using
     * sViewsWithIds for the two id-only views, then passes it to the private constructor.
     */
    public FragmentSpotifyBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
    }
    private FragmentSpotifyBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // 3 is the count of observed local fields, matching slots 0 to 2 in onFieldChange; indexes
        // 1, 4, 2, 5 and 6 become the superclass's public view fields.
        super(bindingComponent, root, 3
            , (AppBar) bindings[1]
            , (TextView) bindings[4]
            , (LinearLayout) bindings[2]
            , (TabLayout) bindings[5]
            , (ViewPager) bindings[6]
            );
        // Clearing a tag removes the marker that mapBindings used to find the view; tabs and
        // viewPager were found by id and keep theirs.
        this.appBar.setTag(null);
        this.mboundView0 = (ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView3 = (Button) bindings[3];
        this.mboundView3.setTag(null);
        this.noInternetOverlay.setTag(null);
        this.notAuthorizedOverlay.setTag(null);
        setRootTag(root);
        // mDirtyFlags starts at -1, so hasPendingBindings is true from creation; invalidateAll
        // narrows it to 0x10 and schedules the first executeBindings.
        invalidateAll();
    }

    /**
     * 0x10 is in every mask that executeBindings tests (0x1f, 0x1d, 0x16, 0x15, 0x14), so a full
     * invalidate reads and applies every value; assigning rather than ORing drops narrower bits,
     * which 0x10 already covers.
     */
    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x10L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    /**
     * Only id 293 is accepted and cast to StreamingServiceViewModel; any other id returns false so
     * the caller knows this layout has no such variable.
     */
    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        if (293 == variableId) {
            setViewModel((StreamingServiceViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    /**
     * updateRegistration moves slot 2's listener to the new view model so its notifications reach
     * onChangeViewModel; bit 0x4 appears in every mask, so a new view model rebinds every view.
     */
    @Override
    public void setViewModel(@Nullable StreamingServiceViewModel ViewModel) {
        updateRegistration(2, ViewModel);
        this.mViewModel = ViewModel;
        synchronized(this) {
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(293);
        super.requestRebind();
    }

    /**
     * A true result means a dirty bit was set and the base class should schedule a rebind; unknown
     * slots or ids return false and change nothing.
     */
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeViewModelNoInternet((MutableLiveData<Boolean>) object, fieldId);
            case 1 :
                return onChangeViewModelAppBarViewModel((StreamingAppBarViewModel) object, fieldId);
            case 2 :
                return onChangeViewModel((StreamingServiceViewModel) object, fieldId);
        }
        return false;
    }
    /**
     * Slot 0 is the no-internet LiveData; its bit 0x1 is only in masks 0x1f, 0x1d and 0x15, so
     * both overlays refresh while the app bar and the sign-in action are left alone.
     */
    private boolean onChangeViewModelNoInternet(MutableLiveData<Boolean> ViewModelNoInternet, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    /**
     * Slot 1 is the app bar view model; bit 0x2 is only in masks 0x1f and 0x16, so a change
     * re-runs just the app bar binding.
     */
    private boolean onChangeViewModelAppBarViewModel(StreamingAppBarViewModel ViewModelAppBarViewModel, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    /**
     * Field id 0 counts as a whole-object change and sets the same bit as setViewModel; property
     * 156 sets 0x8, which besides 0x1f only mask 0x1d holds, so it refreshes needsAuthorization
     * and the not-authorized overlay alone.
     */
    private boolean onChangeViewModel(StreamingServiceViewModel ViewModel, int fieldId) {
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

    /**
     * The flags are copied and cleared under the lock, so a change reported while views update
     * sets fresh bits for another pass instead of being lost. The defaults stand for a null view
     * model: needsAuthorization false, noInternet false, no app bar view model, no click action.
     */
    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        Boolean viewModelNoInternetGetValue = null;
        boolean viewModelNeedsAuthorization = false;
        StreamingServiceViewModel.NavigationProvider viewModelGetNavigationProvider = null;
        StreamingServiceViewModel viewModel = mViewModel;
        boolean viewModelNoInternetBooleanValue = false;
        MutableLiveData<Boolean> viewModelNoInternet = null;
        Function0Impl launchSignInActionValue = null;
        boolean viewModelNeedsAuthorizationNot = false;
        boolean notAuthorizedOverlayGone = false;
        StreamingAppBarViewModel viewModelAppBarViewModel = null;

        // 0x1f covers all five external bits; the inner tests pick the reads each dirty bit needs.
        if ((dirtyFlags & 0x1fL) != 0) {
            if ((dirtyFlags & 0x1dL) != 0) {
                if (viewModel != null) {
                    // read ViewModel.needsAuthorization
                    viewModelNeedsAuthorization = viewModel.getNeedsAuthorization();
                }

                // read (!ViewModel.needsAuthorization)
                viewModelNeedsAuthorizationNot = !viewModelNeedsAuthorization;

                // 0x20 marks that the no-internet state also decides the overlay
                if(viewModelNeedsAuthorizationNot) {
                        dirtyFlags |= 0x40L;
                }
                else {
                        // This case needs noInternet, which the 0x15 block may skip: with only 0x8
                        // dirty, 0x15 does not match, so the 0x20 block below supplies the value.
                        dirtyFlags |= 0x20L;
                }
            }
            if ((dirtyFlags & 0x15L) != 0) {
                if (viewModel != null) {
                    // read ViewModel.noInternet
                    viewModelNoInternet = viewModel.getNoInternet();
                }
                // Re-registering slot 0 to whatever LiveData the view model now returns keeps
                // onChangeViewModelNoInternet firing for the current instance.
                updateLiveDataRegistration(0, viewModelNoInternet);

                if (viewModelNoInternet != null) {
                    // read ViewModel.noInternet.getValue()
                    viewModelNoInternetGetValue = viewModelNoInternet.getValue();
                }

                // read safeUnbox(ViewModel.noInternet.getValue())
                viewModelNoInternetBooleanValue = ViewDataBinding.safeUnbox(viewModelNoInternetGetValue);
            }
            // Re-registering slot 1 makes it follow a replaced app bar view model.
            if ((dirtyFlags & 0x16L) != 0) {
                if (viewModel != null) {
                    // read ViewModel.appBarViewModel
                    viewModelAppBarViewModel = viewModel.getAppBarViewModel();
                }
                updateRegistration(1, viewModelAppBarViewModel);
            }
            // 0x14 holds only the invalidate and view-model bits, so the sign-in action is rebuilt
            // only then and never on a property change.
            if ((dirtyFlags & 0x14L) != 0) {
                if (viewModel != null) {
                    // read ViewModel.navigationProvider
                    viewModelGetNavigationProvider = viewModel.getNavigationProvider();
                }

                if (viewModelGetNavigationProvider != null) {
                    // One Function0Impl is created lazily and reused across passes; setValue swaps
                    // the provider it calls.
                    if (launchSignInAction == null) {
                        launchSignInAction = new Function0Impl();
                    }
                    launchSignInActionValue = launchSignInAction.setValue(viewModelGetNavigationProvider);
                }
            }
        }
        // Repeats the noInternet read so the overlay value is current even when 0x15 was not
        // dirty; if 0x15 already ran, it reads the same LiveData again.
        if ((dirtyFlags & 0x20L) != 0) {
            if (viewModel != null) {
                // read ViewModel.noInternet
                viewModelNoInternet = viewModel.getNoInternet();
            }
            updateLiveDataRegistration(0, viewModelNoInternet);

            // The fallback is the null in viewModelNoInternetGetValue, which safeUnbox turns into
            // false.
            viewModelNoInternetBooleanValue = ViewDataBinding.safeUnbox(viewModelNoInternet != null ? viewModelNoInternet.getValue() : viewModelNoInternetGetValue);
        }
        if ((dirtyFlags & 0x1dL) != 0) {
            // Gone when authorization is not needed, otherwise gone exactly when there is no
            // internet; needsAuthorization true with noInternet false is the only case that yields
            // false.
            notAuthorizedOverlayGone = viewModelNeedsAuthorizationNot ? true : viewModelNoInternetBooleanValue;
        }

        // Each apply step reuses the mask of its read, so a view is touched only when its inputs
        // were recomputed in this pass.
        if ((dirtyFlags & 0x16L) != 0) {
            AppBarKt.bindViewModel(this.appBar, viewModelAppBarViewModel);
        }
        if ((dirtyFlags & 0x14L) != 0) {
            OnClickAdaptersKt.actionToClickListener(this.mboundView3, launchSignInActionValue);
        }
        if ((dirtyFlags & 0x15L) != 0) {
            VisibilityAdaptersKt.booleanToVisible(this.noInternetOverlay, viewModelNoInternetBooleanValue);
        }
        if ((dirtyFlags & 0x1dL) != 0) {
            VisibilityAdaptersKt.booleanToGone(this.notAuthorizedOverlay, notAuthorizedOverlayGone);
        }
    }

    /**
     * Click action for the sign-in button that forwards invoke to the stored provider's
     * launchStreamingServiceSignIn.
     */
    public static class Function0Impl implements Function0<Unit>{
        private StreamingServiceViewModel.NavigationProvider navigationProvider;
        /**
         * The result is null whenever value is null, so the caller passes on no action rather than
         * one holding a null provider.
         */
        public Function0Impl setValue(StreamingServiceViewModel.NavigationProvider value) {
            this.navigationProvider = value;
             return value == null ? null : this;
        }
        @Override
        public Unit invoke() {
            navigationProvider.launchStreamingServiceSignIn();
            return null;
        }
    }

}
