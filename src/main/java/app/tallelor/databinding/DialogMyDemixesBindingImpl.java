/*
 * Binds the my-demixes dialog layout to an ATDMyDemixesViewModel. The view model's visual state
 * decides which views are visible: the history list, the loading label, the progress bar, the
 * empty-history include and the no-internet include. Its app bar model and no-internet model are
 * passed to the app bar control and to the no-internet include. Change notifications reach
 * onFieldChange, which sets bits in mDirtyFlags; executeBindings later snapshots and clears those
 * bits and re-reads only the expressions whose masks they hit. The empty-history include's
 * learn-more button calls back into _internalCallbackOnClick, which forwards the click to the view
 * model.
 */
package app.tallelor.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public class DialogMyDemixesBindingImpl extends DialogMyDemixesBinding implements app.tallelor.generated.callback.OnClickListener.Listener {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // Seven binding slots: root at 0, app bar 1, loading label 2, progress bar 3, history list
        // 4, and the two includes at 5 and 6.
        sIncludes = new androidx.databinding.ViewDataBinding.IncludedLayouts(7);
        // Declares that the root, slot 0, includes layout_demix_help into slot 5 and
        // layout_no_internet into slot 6, so mapBindings returns their bindings instead of plain
        // views.
        sIncludes.setIncludes(0, 
            new String[] {"layout_demix_help", "layout_no_internet"},
            new int[] {5, 6},
            new int[] {app.tallelor.R.layout.layout_demix_help,
                app.tallelor.R.layout.layout_no_internet});
        // Null because no view in this layout is located by id alone; every slot comes from a tag
        // or an include.
        sViewsWithIds = null;
    }
    // views
    @Nullable
    private final android.view.View.OnClickListener mCallback1;
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;
    @NonNull
    private final android.widget.ProgressBar mboundView3;

    public DialogMyDemixesBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings fills a seven-entry array using sIncludes and sViewsWithIds, and the private
        // constructor then casts it slot by slot.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
    }
    private DialogMyDemixesBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Five observable local fields, ids 0 to 4, matching the cases handled in onFieldChange.
        super(bindingComponent, root, 5
            , (app.tallelor.ui.controls.AppBar) bindings[1]
            , (androidx.recyclerview.widget.RecyclerView) bindings[4]
            , (android.widget.TextView) bindings[2]
            , (app.tallelor.databinding.LayoutDemixHelpBinding) bindings[5]
            , (app.tallelor.databinding.LayoutNoInternetBinding) bindings[6]
            );
        // The tags only served to locate views during mapBindings, so they are cleared once each
        // view is held in a field.
        this.appBar.setTag(null);
        this.demixHistory.setTag(null);
        this.loadingDemixesLabel.setTag(null);
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView3 = (android.widget.ProgressBar) bindings[3];
        this.mboundView3.setTag(null);
        // Marks each include as contained by this binding, so the include's rebind requests are
        // routed through this one.
        setContainedBinding(this.noDemixesLabel);
        setContainedBinding(this.noInternetContent);
        setRootTag(root);
        // listeners
        mCallback1 = new app.tallelor.generated.callback.OnClickListener(this, 1);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigns rather than ORs: 0x40 is the invalidate-all bit, and every mask tested
                // in executeBindings includes it, so this single bit forces every expression to be
                // recomputed and replaces the all-ones starting value.
                mDirtyFlags = 0x40L;
        }
        // Includes keep their own dirty flags, so each is invalidated separately before one rebind
        // is requested.
        noDemixesLabel.invalidateAll();
        noInternetContent.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        // Own flags are read under the same lock that executeBindings uses to clear them; after
        // that, either include with unbound changes also counts as pending.
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        if (noDemixesLabel.hasPendingBindings()) {
            return true;
        }
        if (noInternetContent.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // 293 is the variable id this binding routes to setViewModel; any other id is rejected,
        // and false tells the caller it was not handled.
        if (293 == variableId) {
            setViewModel((app.tallelor.atd.viewModel.ATDMyDemixesViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setViewModel(@Nullable app.tallelor.atd.viewModel.ATDMyDemixesViewModel ViewModel) {
        // Registers the new view model as local field 4 so its property notifications reach
        // onFieldChange case 4, replacing whatever was registered under that id.
        updateRegistration(4, ViewModel);
        this.mViewModel = ViewModel;
        synchronized(this) {
            // 0x10 falls inside the 0x51, 0x70 and 0x58 masks, so a new view model re-reads the
            // app bar, the visual state and the no-internet model on the next pass.
            mDirtyFlags |= 0x10L;
        }
        notifyPropertyChanged(293);
        super.requestRebind();
    }

    @Override
    public void setLifecycleOwner(@Nullable androidx.lifecycle.LifecycleOwner lifecycleOwner) {
        // Passes the owner on to both includes so they run under the same lifecycle as this
        // binding.
        super.setLifecycleOwner(lifecycleOwner);
        noDemixesLabel.setLifecycleOwner(lifecycleOwner);
        noInternetContent.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // localFieldId is the slot given to updateRegistration; each handler sets its bit and
        // returns true, which makes the base class request a rebind.
        switch (localFieldId) {
            case 0 :
                return onChangeViewModelAppBar((app.tallelor.ui.viewmodels.appBar.AppBarViewModel) object, fieldId);
            case 1 :
                return onChangeNoInternetContent((app.tallelor.databinding.LayoutNoInternetBinding) object, fieldId);
            case 2 :
                return onChangeNoDemixesLabel((app.tallelor.databinding.LayoutDemixHelpBinding) object, fieldId);
            case 3 :
                return onChangeViewModelNoInternetViewModel((app.tallelor.viewmodels.NoInternetViewModel) object, fieldId);
            case 4 :
                return onChangeViewModel((app.tallelor.atd.viewModel.ATDMyDemixesViewModel) object, fieldId);
        }
        return false;
    }
    private boolean onChangeViewModelAppBar(app.tallelor.ui.viewmodels.appBar.AppBarViewModel ViewModelAppBar, int fieldId) {
        // BR._all means any property of the object may have changed.
        if (fieldId == app.tallelor.BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeNoInternetContent(app.tallelor.databinding.LayoutNoInternetBinding NoInternetContent, int fieldId) {
        if (fieldId == app.tallelor.BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeNoDemixesLabel(app.tallelor.databinding.LayoutDemixHelpBinding NoDemixesLabel, int fieldId) {
        if (fieldId == app.tallelor.BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelNoInternetViewModel(app.tallelor.viewmodels.NoInternetViewModel ViewModelNoInternetViewModel, int fieldId) {
        if (fieldId == app.tallelor.BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModel(app.tallelor.atd.viewModel.ATDMyDemixesViewModel ViewModel, int fieldId) {
        if (fieldId == app.tallelor.BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x10L;
            }
            return true;
        }
        else if (fieldId == 297) {
            synchronized(this) {
                    mDirtyFlags |= 0x20L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Snapshot and clear under the lock: a change that arrives while views are being updated
        // sets fresh bits and leads to another pass instead of being lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        app.tallelor.atd.viewModel.ATDMyDemixesViewModel viewModel = mViewModel;
        boolean HasHistory = false;
        boolean HasHistoryLoadingQuiet = false;
        app.tallelor.viewmodels.NoInternetViewModel viewModelNoInternetViewModel = null;
        app.tallelor.ui.viewmodels.appBar.AppBarViewModel viewModelAppBar = null;
        boolean HasHistoryLoading = false;
        boolean NoHistoryLoading = false;
        app.tallelor.atd.viewModel.ATDMyDemixesViewModel.State viewModelVisualState = null;
        boolean NoHistory = false;
        boolean NoInternet = false;

        // 0x79 is the union of the three read masks below (0x51 app bar, 0x70 visual state, 0x58
        // no-internet model); if none of their bits is set, nothing is read.
        if ((dirtyFlags & 0x79L) != 0) {


            if ((dirtyFlags & 0x51L) != 0) {
                    // read viewModel != null ? viewModel.appBar : null
                    viewModelAppBar = (viewModel != null) ? viewModel.getAppBar() : null;
                    // Re-registers as field 0 so that a change inside the app bar model sets 0x1
                    // and re-runs the app bar binding.
                    updateRegistration(0, viewModelAppBar);
                }
            if ((dirtyFlags & 0x70L) != 0) {


                    // With a null view model the state stays null and all five comparisons below
                    // are false, which hides every state-driven view.
                    if (viewModel != null) {
                        // read viewModel.visualState
                        viewModelVisualState = viewModel.getVisualState();
                    }


                        // read viewModel.visualState == State.LoadingNoHistory
                        NoHistoryLoading = viewModelVisualState == app.tallelor.atd.viewModel.ATDMyDemixesViewModel.State.LoadingNoHistory;
                        // read viewModel.visualState == State.HasHistory
                        HasHistory = viewModelVisualState == app.tallelor.atd.viewModel.ATDMyDemixesViewModel.State.HasHistory;
                        // read viewModel.visualState == State.LoadingHasHistory
                        HasHistoryLoading = viewModelVisualState == app.tallelor.atd.viewModel.ATDMyDemixesViewModel.State.LoadingHasHistory;
                        // read viewModel.visualState == State.NoInternet
                        NoInternet = viewModelVisualState == app.tallelor.atd.viewModel.ATDMyDemixesViewModel.State.NoInternet;
                        // read viewModel.visualState == State.NoHistory
                        NoHistory = viewModelVisualState == app.tallelor.atd.viewModel.ATDMyDemixesViewModel.State.NoHistory;
                    if((dirtyFlags & 0x70L) != 0) {
                        if(HasHistory) {
                                // Bits 7 to 12 live only in the local copy and record which branch
                                // a condition took; the quiet-loading check further down depends
                                // on 0x200.
                                dirtyFlags |= 0x1000L;
                        }
                        else {
                                dirtyFlags |= 0x800L;
                        }
                    }


                    if((dirtyFlags & 0x70L) != 0) {
                        if(HasHistoryLoading) {
                                dirtyFlags |= 0x100L;
                        }
                        else {
                                dirtyFlags |= 0x80L;
                        }
                    }
                }
            if ((dirtyFlags & 0x58L) != 0) {
                    // read viewModel != null ? viewModel.noInternetViewModel : null
                    viewModelNoInternetViewModel = (viewModel != null) ? viewModel.getNoInternetViewModel() : null;
                    // Registered as field 3, so a change inside the no-internet model sets 0x8 and
                    // rebinds the no-internet include.
                    updateRegistration(3, viewModelNoInternetViewModel);
                }
        }
        // read HasHistoryLoading || NoHistoryLoading
        boolean Loading = false;
        // read HasHistoryLoading || HasHistory
        boolean HasHistoryLoadingHasHistory = false;
        if ((dirtyFlags & 0x70L) != 0) {



                // The progress bar shows for either loading state, with or without history.
                Loading = HasHistoryLoading || NoHistoryLoading;
                HasHistoryLoadingHasHistory = HasHistoryLoading || HasHistory;
            if((dirtyFlags & 0x70L) != 0) {
                if(HasHistoryLoadingHasHistory) {
                        dirtyFlags |= 0x400L;
                }
                else {
                        // 0x200 marks that neither HasHistoryLoading nor HasHistory holds, which
                        // is the only case where the quiet-loading state still needs checking.
                        dirtyFlags |= 0x200L;
                }
            }
        }
        // Example: state LoadingHasHistoryQuiet makes both flags false, so 0x200 is set,
        // HasHistoryLoadingQuiet becomes true and ShowHistory is true, while Loading stays false
        // and the progress bar is hidden.
        if ((dirtyFlags & 0x200L) != 0) {
                // read viewModel.visualState == State.LoadingHasHistoryQuiet
                HasHistoryLoadingQuiet = viewModelVisualState == app.tallelor.atd.viewModel.ATDMyDemixesViewModel.State.LoadingHasHistoryQuiet;
        }
        // read HasHistoryLoading || HasHistory || HasHistoryLoadingQuiet
        boolean ShowHistory = false;
        if ((dirtyFlags & 0x70L) != 0) {

                // The history list is visible for HasHistory, LoadingHasHistory or
                // LoadingHasHistoryQuiet.
                ShowHistory = HasHistoryLoadingHasHistory ? true : HasHistoryLoadingQuiet;
        }

        if ((dirtyFlags & 0x51L) != 0) {

            app.tallelor.ui.controls.AppBarKt.bindViewModel(this.appBar, viewModelAppBar);
        }
        if ((dirtyFlags & 0x70L) != 0) {

            // Each view follows one state test: LoadingNoHistory, for example, shows the loading
            // label and the progress bar, while NoInternet shows only the no-internet include.
            app.tallelor.ui.databinding.adapters.VisibilityAdaptersKt.booleanToVisible(this.demixHistory, ShowHistory);
            app.tallelor.ui.databinding.adapters.VisibilityAdaptersKt.booleanToVisible(this.loadingDemixesLabel, NoHistoryLoading);
            app.tallelor.ui.databinding.adapters.VisibilityAdaptersKt.booleanToVisible(this.mboundView3, Loading);
            app.tallelor.ui.databinding.adapters.VisibilityAdaptersKt.booleanToVisible(this.noDemixesLabel.getRoot(), NoHistory);
            app.tallelor.ui.databinding.adapters.VisibilityAdaptersKt.booleanToVisible(this.noInternetContent.getRoot(), NoInternet);
        }
        // No change handler sets 0x40, so only a full invalidation reaches this block; the
        // callback and the show-learn-more flag never change and are set once per invalidation.
        if ((dirtyFlags & 0x40L) != 0) {

            this.noDemixesLabel.setLearnMoreAction(mCallback1);
            this.noDemixesLabel.setShowLearnMore(true);
        }
        if ((dirtyFlags & 0x58L) != 0) {

            // Runs under 0x58, so the include gets a new model when the view model, its
            // no-internet model or an invalidate-all changes.
            this.noInternetContent.setViewModel(viewModelNoInternetViewModel);
        }
        // Runs the includes' pending bindings after this binding has set their variables, so they
        // pick up the new values in the same pass.
        executeBindingsOn(noDemixesLabel);
        executeBindingsOn(noInternetContent);
    }
    /**
     * sourceId is not checked because mCallback1 is the only callback built here; each click
     * launches learn-more on the current view model, or does nothing when it is null.
     */
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        // localize variables for thread safety
        // viewModel
        app.tallelor.atd.viewModel.ATDMyDemixesViewModel viewModel = mViewModel;
        // viewModel != null
        boolean viewModelJavaLangObjectNull = false;



        viewModelJavaLangObjectNull = (viewModel) != (null);
        if (viewModelJavaLangObjectNull) {


            viewModel.launchLearnMore();
        }
    }

    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): viewModel.appBar
        flag 1 (0x2L): noInternetContent
        flag 2 (0x4L): noDemixesLabel
        flag 3 (0x8L): viewModel.noInternetViewModel
        flag 4 (0x10L): viewModel
        flag 5 (0x20L): viewModel.visualState
        flag 6 (0x40L): null
        flag 7 (0x80L): HasHistoryLoading false
        flag 8 (0x100L): HasHistoryLoading true
        flag 9 (0x200L): HasHistoryLoading || HasHistory false
        flag 10 (0x400L): HasHistoryLoading || HasHistory true
        flag 11 (0x800L): HasHistory false
        flag 12 (0x1000L): HasHistory true
    flag mapping end*/
}
