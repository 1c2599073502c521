/*
 * Binds the player menu dialog layout to a PlayerMenuViewModel. The view model supplies the app
 * bar model, the mini player model and, through its markup model, a help model, plus two booleans
 * that set the visibility of the help include and the mini player include. onFieldChange turns
 * change notifications from the view model and its registered children into bits of mDirtyFlags.
 * executeBindings snapshots and clears those bits, re-reads only the properties whose masks are
 * hit, pushes the values into views and includes, and then runs the includes' own bindings. The
 * tab strip, view pager and action context bar are only located and get no bound values.
 */
package app.tallelor.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public class DialogPlayerMenuBindingImpl extends DialogPlayerMenuBinding  {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // Slots: root 0, app bar 1, help include 2, mini player include 3, and the three views
        // located by id at 4 to 6.
        sIncludes = new androidx.databinding.ViewDataBinding.IncludedLayouts(7);
        sIncludes.setIncludes(0, 
            new String[] {"layout_help", "fragment_mini_player"},
            new int[] {2, 3},
            new int[] {app.tallelor.R.layout.layout_help,
                app.tallelor.R.layout.fragment_mini_player});
        // These three views carry no binding expressions, so mapBindings finds them by resource id
        // rather than by tag.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(app.tallelor.R.id.action_context_bar, 4);
        sViewsWithIds.put(app.tallelor.R.id.tabs, 5);
        sViewsWithIds.put(app.tallelor.R.id.view_pager, 6);
    }
    // views
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;
    @NonNull
    private final app.tallelor.databinding.LayoutHelpBinding mboundView2;

    public DialogPlayerMenuBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
    }
    private DialogPlayerMenuBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Six local fields, ids 0 to 5, as dispatched in onFieldChange.
        super(bindingComponent, root, 6
            , (android.widget.FrameLayout) bindings[4]
            , (app.tallelor.ui.controls.AppBar) bindings[1]
            , (app.tallelor.databinding.FragmentMiniPlayerBinding) bindings[3]
            , (com.google.android.material.tabs.TabLayout) bindings[5]
            , (androidx.viewpager.widget.ViewPager) bindings[6]
            );
        this.appBar.setTag(null);
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        // The help include is held only here; the base class exposes no field for it, yet it is
        // still marked as contained so its rebinds route through this binding.
        this.mboundView2 = (app.tallelor.databinding.LayoutHelpBinding) bindings[2];
        setContainedBinding(this.mboundView2);
        setContainedBinding(this.miniPlayer);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x100 is present in every mask tested in executeBindings, so this bit alone
                // forces a full recomputation.
                mDirtyFlags = 0x100L;
        }
        mboundView2.invalidateAll();
        miniPlayer.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        if (mboundView2.hasPendingBindings()) {
            return true;
        }
        if (miniPlayer.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // 293 is the variable id routed to setViewModel; any other id returns false as not
        // handled.
        if (293 == variableId) {
            setViewModel((app.tallelor.viewmodels.dialog.PlayerMenuViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setViewModel(@Nullable app.tallelor.viewmodels.dialog.PlayerMenuViewModel ViewModel) {
        // Registers the view model as field 5, so its notifications reach onChangeViewModel.
        updateRegistration(5, ViewModel);
        this.mViewModel = ViewModel;
        synchronized(this) {
            // 0x20 appears in every read mask (0x121, 0x160, 0x1a0, 0x128, 0x132), so a new view
            // model re-reads all five of its properties.
            mDirtyFlags |= 0x20L;
        }
        notifyPropertyChanged(293);
        super.requestRebind();
    }

    @Override
    public void setLifecycleOwner(@Nullable androidx.lifecycle.LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        mboundView2.setLifecycleOwner(lifecycleOwner);
        miniPlayer.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // localFieldId is the slot given to updateRegistration; a true result makes the base class
        // request a rebind.
        switch (localFieldId) {
            case 0 :
                return onChangeViewModelMiniPlayerViewModel((app.tallelor.viewmodels.MiniPlayerViewModel) object, fieldId);
            case 1 :
                return onChangeViewModelMarkupViewModelHelpViewModel((app.tallelor.viewmodels.DeprecatedHelpViewModel) object, fieldId);
            case 2 :
                return onChangeMiniPlayer((app.tallelor.databinding.FragmentMiniPlayerBinding) object, fieldId);
            case 3 :
                return onChangeViewModelAppBarViewModel((app.tallelor.ui.viewmodels.appBar.AppBarViewModel) object, fieldId);
            case 4 :
                return onChangeViewModelMarkupViewModel((app.tallelor.viewmodels.dialog.MarkupViewModel) object, fieldId);
            case 5 :
                return onChangeViewModel((app.tallelor.viewmodels.dialog.PlayerMenuViewModel) object, fieldId);
        }
        return false;
    }
    private boolean onChangeViewModelMiniPlayerViewModel(app.tallelor.viewmodels.MiniPlayerViewModel ViewModelMiniPlayerViewModel, int fieldId) {
        if (fieldId == app.tallelor.BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelMarkupViewModelHelpViewModel(app.tallelor.viewmodels.DeprecatedHelpViewModel ViewModelMarkupViewModelHelpViewModel, int fieldId) {
        if (fieldId == app.tallelor.BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeMiniPlayer(app.tallelor.databinding.FragmentMiniPlayerBinding MiniPlayer, int fieldId) {
        if (fieldId == app.tallelor.BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelAppBarViewModel(app.tallelor.ui.viewmodels.appBar.AppBarViewModel ViewModelAppBarViewModel, int fieldId) {
        if (fieldId == app.tallelor.BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelMarkupViewModel(app.tallelor.viewmodels.dialog.MarkupViewModel ViewModelMarkupViewModel, int fieldId) {
        if (fieldId == app.tallelor.BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x10L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModel(app.tallelor.viewmodels.dialog.PlayerMenuViewModel ViewModel, int fieldId) {
        if (fieldId == app.tallelor.BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x20L;
            }
            return true;
        }
        else if (fieldId == 7) {
            synchronized(this) {
                    mDirtyFlags |= 0x8L;
            }
            return true;
        }
        else if (fieldId == 160) {
            // Example: fieldId 186 sets 0x80, which passes only the 0x1a0 mask, so the next pass
            // reads just projectIsLoaded and updates the mini player's visibility.
            synchronized(this) {
                    mDirtyFlags |= 0x40L;
            }
            return true;
        }
        else if (fieldId == 186) {
            synchronized(this) {
                    mDirtyFlags |= 0x80L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Snapshot and clear under the lock, so a change arriving mid-pass sets fresh bits for the
        // next pass instead of being lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        app.tallelor.viewmodels.dialog.PlayerMenuViewModel viewModel = mViewModel;
        boolean viewModelNoMarksOverlayVisible = false;
        boolean viewModelProjectIsLoaded = false;
        app.tallelor.viewmodels.DeprecatedHelpViewModel viewModelMarkupViewModelHelpViewModel = null;
        app.tallelor.ui.viewmodels.appBar.AppBarViewModel viewModelAppBarViewModel = null;
        app.tallelor.viewmodels.dialog.MarkupViewModel viewModelMarkupViewModel = null;
        app.tallelor.viewmodels.MiniPlayerViewModel viewModelMiniPlayerViewModel = null;

        // 0x1fb covers every bit except 0x4, so a change inside the mini player include alone
        // reads nothing here; that include rebinds through executeBindingsOn below.
        if ((dirtyFlags & 0x1fbL) != 0) {


            if ((dirtyFlags & 0x121L) != 0) {
                    // read viewModel != null ? viewModel.miniPlayerViewModel : null
                    viewModelMiniPlayerViewModel = (viewModel != null) ? viewModel.getMiniPlayerViewModel() : null;
                    updateRegistration(0, viewModelMiniPlayerViewModel);
                }
            if ((dirtyFlags & 0x160L) != 0) {
                    // read viewModel != null ? viewModel.noMarksOverlayVisible : false
                    viewModelNoMarksOverlayVisible = (viewModel != null) ? viewModel.getNoMarksOverlayVisible() : false;
                }
            if ((dirtyFlags & 0x1a0L) != 0) {
                    // read viewModel != null ? viewModel.projectIsLoaded : false
                    viewModelProjectIsLoaded = (viewModel != null) ? viewModel.getProjectIsLoaded() : false;
                }
            if ((dirtyFlags & 0x128L) != 0) {
                    // read viewModel != null ? viewModel.appBarViewModel : null
                    viewModelAppBarViewModel = (viewModel != null) ? viewModel.getAppBarViewModel() : null;
                    updateRegistration(3, viewModelAppBarViewModel);
                }
            // The help model is reached through the markup model, so this block runs when either
            // one changes (0x10 or 0x2) and re-registers both as fields 4 and 1; a null markup
            // model gives a null help model.
            if ((dirtyFlags & 0x132L) != 0) {


                    // read viewModel != null ? viewModel.markupViewModel : null
                    viewModelMarkupViewModel = (viewModel != null) ? viewModel.getMarkupViewModel() : null;
                    updateRegistration(4, viewModelMarkupViewModel);

                    // read viewModel.markupViewModel != null ? viewModel.markupViewModel.helpViewModel : null
                    viewModelMarkupViewModelHelpViewModel = (viewModelMarkupViewModel != null) ? viewModelMarkupViewModel.getHelpViewModel() : null;
                    updateRegistration(1, viewModelMarkupViewModelHelpViewModel);
                }
        }
        if ((dirtyFlags & 0x128L) != 0) {

            app.tallelor.ui.controls.AppBarKt.bindViewModel(this.appBar, viewModelAppBarViewModel);
        }
        if ((dirtyFlags & 0x160L) != 0) {

            // The help include is visible only while noMarksOverlayVisible is true.
            app.tallelor.ui.databinding.adapters.VisibilityAdaptersKt.booleanToVisible(this.mboundView2.getRoot(), viewModelNoMarksOverlayVisible);
        }
        if ((dirtyFlags & 0x132L) != 0) {

            this.mboundView2.setViewModel(viewModelMarkupViewModelHelpViewModel);
        }
        if ((dirtyFlags & 0x1a0L) != 0) {

            // The mini player is shown only while a project is loaded.
            app.tallelor.ui.databinding.adapters.VisibilityAdaptersKt.booleanToVisible(this.miniPlayer.getRoot(), viewModelProjectIsLoaded);
        }
        if ((dirtyFlags & 0x121L) != 0) {

            this.miniPlayer.setViewModel(viewModelMiniPlayerViewModel);
        }
        // The includes run their own pending bindings after their variables were set above, so
        // they see the new values in this pass.
        executeBindingsOn(mboundView2);
        executeBindingsOn(miniPlayer);
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): viewModel.miniPlayerViewModel
        flag 1 (0x2L): viewModel.markupViewModel.helpViewModel
        flag 2 (0x4L): miniPlayer
        flag 3 (0x8L): viewModel.appBarViewModel
        flag 4 (0x10L): viewModel.markupViewModel
        flag 5 (0x20L): viewModel
        flag 6 (0x40L): viewModel.noMarksOverlayVisible
        flag 7 (0x80L): viewModel.projectIsLoaded
        flag 8 (0x100L): null
    flag mapping end*/
}
