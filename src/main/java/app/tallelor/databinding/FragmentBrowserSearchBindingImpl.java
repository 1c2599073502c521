/*
 * Binds the browser search screen's views to a SearchViewModel: an app bar, a search field, a
 * result list, a navigator, a progress bar and an included help layout. setViewModel, and change
 * notices from the view model or its help and app bar sub-models, set bits in mDirtyFlags and
 * request a rebind. executeBindings later takes and clears those bits, reads only the properties
 * whose bits are set, and pushes them to the views. The included help binding shares this
 * binding's invalidation, pending check, lifecycle owner and execution pass.
 */
package app.tallelor.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import app.tallelor.R;

import org.jetbrains.annotations.NotNull;

public class FragmentBrowserSearchBindingImpl extends FragmentBrowserSearchBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // Declares the single include: the container at binding slot 4 holds a layout_help whose
        // binding object lands in slot 7 of the 11-slot array.
        sIncludes = new ViewDataBinding.IncludedLayouts(11);
        sIncludes.setIncludes(4, 
            new String[] {"layout_help"},
            new int[] {7},
            new int[] {R.layout.layout_help});
        // These views have ids but no bound expressions; the tab layout and its two tab items are
        // captured at slots 8, 9 and 10 and handed to the superclass constructor.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.search_tabs, 8);
        sViewsWithIds.put(R.id.projects_option, 9);
        sViewsWithIds.put(R.id.device_option, 10);
    }
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;
    @NonNull
    private final app.tallelor.ui.controls.AppBar mboundView1;
    @NonNull
    private final android.widget.FrameLayout mboundView4;
    @NonNull
    private final app.tallelor.databinding.LayoutHelpBinding mboundView41;
    @NonNull
    private final android.widget.ProgressBar mboundView6;
    // listeners
    private QueryChangeListenerImpl mViewModelOnQueryChangeAppTallelorUiDatabindingAdaptersQueryChangeListener;

    /**
     * Maps the inflated hierarchy into an 11-slot array, then delegates to the private
     * constructor, which casts each slot to its view type.
     */
    public FragmentBrowserSearchBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 11, sIncludes, sViewsWithIds));
    }
    private FragmentBrowserSearchBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Passes 3 as the count of observed slots: 0 for the help view model, 1 for the app bar
        // view model and 2 for the search view model itself, matching the cases in onFieldChange.
        super(bindingComponent, root, 3
            , (com.google.android.material.tabs.TabItem) bindings[10]
            , (app.tallelor.ui.controls.PushPopNavigator) bindings[3]
            , (com.google.android.material.tabs.TabItem) bindings[9]
            , (androidx.recyclerview.widget.RecyclerView) bindings[5]
            , (com.google.android.material.tabs.TabLayout) bindings[8]
            , (androidx.appcompat.widget.SearchView) bindings[2]
            );
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView1 = (app.tallelor.ui.controls.AppBar) bindings[1];
        this.mboundView1.setTag(null);
        this.mboundView4 = (android.widget.FrameLayout) bindings[4];
        this.mboundView4.setTag(null);
        this.mboundView41 = (app.tallelor.databinding.LayoutHelpBinding) bindings[7];
        setContainedBinding(this.mboundView41);
        this.mboundView6 = (android.widget.ProgressBar) bindings[6];
        this.mboundView6.setTag(null);
        this.navigator.setTag(null);
        this.searchRecyclerView.setTag(null);
        this.searchView.setTag(null);
        setRootTag(root);
        // Schedules the first full bind, so every view gets a value even before a view model is
        // set.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Bit 0x80 is in every mask that executeBindings tests, so this one bit forces
                // every property to be re-read and re-applied on the next pass.
                mDirtyFlags = 0x80L;
        }
        mboundView41.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        // Pending work in the included help binding also counts, because that binding is executed
        // from this binding's pass.
        if (mboundView41.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
            // Only this one variable id is accepted; any other id leaves the binding untouched and
            // returns false, so the caller knows the variable was not set.
            if (293 == variableId) {
                setViewModel((app.tallelor.viewmodels.SearchViewModel) variable);
            }
            else {
                variableSet = false;
            }
        return variableSet;
    }

    public void setViewModel(@Nullable app.tallelor.viewmodels.SearchViewModel ViewModel) {
        // Registration slot 2 starts observing the new view model in place of the old one, so its
        // later property changes arrive through onFieldChange case 2.
        updateRegistration(2, ViewModel);
        this.mViewModel = ViewModel;
        synchronized(this) {
            // Bit 0x4 is in every mask in executeBindings, so replacing the view model refreshes
            // all derived values, including the help and app bar sub-models.
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(293);
        super.requestRebind();
    }

    @Override
    public void setLifecycleOwner(@Nullable androidx.lifecycle.LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        // Set LifecycleOwner to the existing bindings that aren't under a Root Field Variable.
        this.mboundView41.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Dispatches by registration slot; an unknown slot or an unhandled field id returns false,
        // meaning no rebind is needed.
        switch (localFieldId) {
            case 0 :
                return onChangeViewModelHelpViewModel((app.tallelor.viewmodels.DeprecatedHelpViewModel) object, fieldId);
            case 1 :
                return onChangeViewModelAppBarViewModel((app.tallelor.viewmodels.controls.appBars.SearchAppBarViewModel) object, fieldId);
            case 2 :
                return onChangeViewModel((app.tallelor.viewmodels.SearchViewModel) object, fieldId);
        }
        return false;
    }
    private boolean onChangeViewModelHelpViewModel(app.tallelor.viewmodels.DeprecatedHelpViewModel ViewModelHelpViewModel, int fieldId) {
        // Only field id 0 marks the help sub-model dirty; any other id from it is ignored.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelAppBarViewModel(app.tallelor.viewmodels.controls.appBars.SearchAppBarViewModel ViewModelAppBarViewModel, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModel(app.tallelor.viewmodels.SearchViewModel ViewModel, int fieldId) {
        // Each recognised field id sets its own bit. For example, id 196 sets 0x8, and in
        // executeBindings 0x8 only meets the 0x8c mask, so just the query and its listener are
        // pushed back to the search field.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        else if (fieldId == 196) {
            synchronized(this) {
                    mDirtyFlags |= 0x8L;
            }
            return true;
        }
        else if (fieldId == 294) {
            synchronized(this) {
                    mDirtyFlags |= 0x10L;
            }
            return true;
        }
        else if (fieldId == 132) {
            synchronized(this) {
                    mDirtyFlags |= 0x20L;
            }
            return true;
        }
        else if (fieldId == 103) {
            synchronized(this) {
                    mDirtyFlags |= 0x40L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Flags are copied and cleared under the lock, so changes that arrive during this pass set
        // fresh bits for another pass instead of being lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // Reading the field once keeps the whole pass on one view model; when it is null, every
        // value below keeps its default of false or null.
        app.tallelor.viewmodels.SearchViewModel ViewModel = mViewModel;
        boolean viewModelViewPagerIsVisible = false;
        boolean viewModelViewPagerIsHidden = false;
        boolean viewModelHasNoSearchResults = false;
        java.lang.String viewModelGetQuery = null;
        boolean viewModelIsLoading = false;
        app.tallelor.viewmodels.controls.appBars.SearchAppBarViewModel appBarViewModel = null;
        QueryChangeListenerImpl viewModelOnQueryChangeAppTallelorUiDatabindingAdaptersQueryChangeListener = null;
        app.tallelor.adapters.search.SearchItemAdapter adapter = null;
        app.tallelor.viewmodels.DeprecatedHelpViewModel ViewModelHelpViewModel = null;

        if ((dirtyFlags & 0xffL) != 0) {

            if ((dirtyFlags & 0x84L) != 0) {
                if (ViewModel != null) {
                    // read viewModel.adapter
                    adapter = ViewModel.getAdapter();
                }
            }
            if ((dirtyFlags & 0x85L) != 0) {
                if (ViewModel != null) {
                    // read viewModel.helpViewModel
                    ViewModelHelpViewModel = ViewModel.getHelpViewModel();
                }
                // Re-registering slot 0 moves observation to the current help sub-model, or clears
                // it when the view model or its help model is null.
                updateRegistration(0, ViewModelHelpViewModel);
            }
            if ((dirtyFlags & 0x8cL) != 0) {
                if (ViewModel != null) {
                    // read viewModel.query
                    viewModelGetQuery = ViewModel.getQuery();
                    // The listener object is created once and reused; setValue retargets it at the
                    // current view model on each pass.
                    if (this.mViewModelOnQueryChangeAppTallelorUiDatabindingAdaptersQueryChangeListener == null) {
                        this.mViewModelOnQueryChangeAppTallelorUiDatabindingAdaptersQueryChangeListener = new QueryChangeListenerImpl();
                    }
                    viewModelOnQueryChangeAppTallelorUiDatabindingAdaptersQueryChangeListener = this.mViewModelOnQueryChangeAppTallelorUiDatabindingAdaptersQueryChangeListener.setValue(ViewModel);
                }
            }
            // The hidden flag is computed even for a null view model, and is then true: the help
            // container is shown and the navigator hidden.
            if ((dirtyFlags & 0x94L) != 0) {
                if (ViewModel != null) {
                    // read viewModel.viewPagerIsVisible
                    viewModelViewPagerIsVisible = ViewModel.getViewPagerIsVisible();
                }
                // read !viewModel.viewPagerIsVisible
                viewModelViewPagerIsHidden = !viewModelViewPagerIsVisible;
            }
            if ((dirtyFlags & 0x86L) != 0) {
                if (ViewModel != null) {
                    // read viewModel.appBarViewModel
                    appBarViewModel = ViewModel.getAppBarViewModel();
                }
                updateRegistration(1, appBarViewModel);
            }
            if ((dirtyFlags & 0xc4L) != 0) {
                if (ViewModel != null) {
                    // read viewModel.hasNoSearchResults
                    viewModelHasNoSearchResults = ViewModel.getHasNoSearchResults();
                }
            }
            if ((dirtyFlags & 0xa4L) != 0) {
                if (ViewModel != null) {
                    // read viewModel.isLoading()
                    viewModelIsLoading = ViewModel.isLoading();
                }
            }
        }
        // batch finished
        if ((dirtyFlags & 0x86L) != 0) {
            app.tallelor.ui.controls.AppBarKt.bindViewModel(this.mboundView1, appBarViewModel);
        }
        if ((dirtyFlags & 0x94L) != 0) {
            // The help container and the navigator take opposite visibility values, so only one of
            // them is shown after this pass.
            app.tallelor.ui.databinding.adapters.VisibilityAdaptersKt.booleanToVisible(this.mboundView4, viewModelViewPagerIsHidden);
            app.tallelor.ui.databinding.adapters.VisibilityAdaptersKt.booleanToVisible(this.navigator, viewModelViewPagerIsVisible);
        }
        if ((dirtyFlags & 0xc4L) != 0) {
            app.tallelor.ui.databinding.adapters.VisibilityAdaptersKt.booleanToVisible(this.mboundView41.getRoot(), viewModelHasNoSearchResults);
        }
        if ((dirtyFlags & 0x85L) != 0) {
            this.mboundView41.setViewModel(ViewModelHelpViewModel);
        }
        if ((dirtyFlags & 0xa4L) != 0) {
            app.tallelor.ui.databinding.adapters.VisibilityAdaptersKt.booleanToVisible(this.mboundView6, viewModelIsLoading);
        }
        if ((dirtyFlags & 0x84L) != 0) {
            this.searchRecyclerView.setAdapter(adapter);
        }
        if ((dirtyFlags & 0x8cL) != 0) {
            // The adapter receives both the query text and the listener; the listener is null when
            // the view model is null.
            app.tallelor.ui.databinding.adapters.SearchViewAdaptersKt.setSearchViewQuery(this.searchView, viewModelGetQuery, viewModelOnQueryChangeAppTallelorUiDatabindingAdaptersQueryChangeListener);
        }
        // Runs the included help binding's own pending bindings inside this pass, after its view
        // model has been set above.
        executeBindingsOn(mboundView41);
    }
    // Listener Stub Implementations
    public static class QueryChangeListenerImpl implements app.tallelor.ui.databinding.adapters.QueryChangeListener {
        private app.tallelor.viewmodels.SearchViewModel value;
        /**
         * Returns null rather than this when given null, so the search field gets no listener
         * instead of one whose target is null.
         */
        public QueryChangeListenerImpl setValue(app.tallelor.viewmodels.SearchViewModel value) {
            this.value = value;
            return this.value == null ? null : this;
        }
        @Override
        public void invoke(@NotNull java.lang.String arg0, boolean arg1) {
            // Forwards the query text and flag to the view model stored by the last setValue call.
            this.value.onQueryChange(arg0, arg1); 
        }
    }
    // dirty flag
    private long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): viewModel.helpViewModel
        flag 1 (0x2L): viewModel.appBarViewModel
        flag 2 (0x4L): viewModel
        flag 3 (0x8L): viewModel.query
        flag 4 (0x10L): viewModel.viewPagerIsVisible
        flag 5 (0x20L): viewModel.isLoading
        flag 6 (0x40L): viewModel.hasNoSearchResults
        flag 7 (0x80L): null
    flag mapping end*/
}
