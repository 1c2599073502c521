/*
 * Concrete binding for fragment_queue that keeps the queue views in step with a QueueTabViewModel.
 * setViewModel and the onFieldChange callbacks only set bits in mDirtyFlags and request a rebind.
 * executeBindings later snapshots those bits and, for each bit group, re-reads the matching model
 * property. It then updates the app bar, the list adapter, the help layout's model and its
 * visibility. Observers on the view model, its app-bar model and its help model live in local
 * field slots 2, 0 and 1. The included help binding is invalidated, given a lifecycle owner and
 * executed alongside this one.
 */
package app.tallelor.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import app.tallelor.R;

public class FragmentQueueBindingImpl extends FragmentQueueBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // Four binding slots; slot 3, inside root view 0, is filled by the included layout_help
        // binding rather than a plain view.
        sIncludes = new ViewDataBinding.IncludedLayouts(4);
        sIncludes.setIncludes(0, 
            new String[] {"layout_help"},
            new int[] {3},
            new int[] {R.layout.layout_help});
        // Null because no extra views are mapped by id.
        sViewsWithIds = null;
    }
    @NonNull
    private final android.widget.LinearLayout mboundView0;
    @NonNull
    private final app.tallelor.databinding.LayoutHelpBinding mboundView01;

    public FragmentQueueBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }
    private FragmentQueueBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // 3 is the number of observable local fields: app-bar model, help model and view model.
        super(bindingComponent, root, 3
            , (app.tallelor.ui.controls.AppBar) bindings[1]
            , (androidx.recyclerview.widget.RecyclerView) bindings[2]
            );
        // Clears the tags that mapBindings used to locate each view.
        this.appBar.setTag(null);
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView01 = (app.tallelor.databinding.LayoutHelpBinding) bindings[3];
        // Registers the help binding as a child of this one.
        setContainedBinding(this.mboundView01);
        this.queueRecyclerView.setTag(null);
        setRootTag(root);
        // Makes the first executeBindings evaluate every expression.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x10 is the full-refresh bit. Every mask in executeBindings (0x1f, 0x14, 0x15,
                // 0x1c, 0x16) contains it, so each property is re-read once.
                mDirtyFlags = 0x10L;
        }
        // The help binding has its own flags, so it must be invalidated separately.
        mboundView01.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Pending if this binding has dirty bits or the included help binding still has work.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        if (mboundView01.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // Only the viewModel id is accepted. Any other id returns false, and a value of the wrong
        // type fails at the cast.
        boolean variableSet = true;
        // 293: id of the viewModel variable
        if (293 == variableId) {
            setViewModel((app.tallelor.component.queue.QueueTabViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setViewModel(@Nullable app.tallelor.component.queue.QueueTabViewModel ViewModel) {
        // Moves the slot-2 observer to the new model, so changes to the old model stop marking
        // this binding dirty; null drops the observer.
        updateRegistration(2, ViewModel);
        this.mViewModel = ViewModel;
        synchronized(this) {
            // Bit 0x4 selects every read below that depends on the view model itself.
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(293);
        super.requestRebind();
    }

    @Override
    public void setLifecycleOwner(@Nullable androidx.lifecycle.LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        // Forwards the owner so the included help binding observes with the same lifecycle.
        mboundView01.setLifecycleOwner(lifecycleOwner);
    }

    /**
     * Maps the slot of the object that changed to the handler that sets its dirty bit. True
     * requests a rebind; false, including for an unknown slot, ignores the change.
     */
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeViewModelAppBarViewModel((app.tallelor.viewmodels.controls.appBars.QueueAppBarViewModel) object, fieldId);
            case 1 :
                return onChangeViewModelHelpViewModel((app.tallelor.viewmodels.HelpViewModel) object, fieldId);
            case 2 :
                return onChangeViewModel((app.tallelor.component.queue.QueueTabViewModel) object, fieldId);
        }
        return false;
    }
    private boolean onChangeViewModelAppBarViewModel(app.tallelor.viewmodels.controls.appBars.QueueAppBarViewModel ViewModelAppBarViewModel, int fieldId) {
        // fieldId 0 means the whole object changed; notices about individual properties of the
        // app-bar model are ignored.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelHelpViewModel(app.tallelor.viewmodels.HelpViewModel ViewModelHelpViewModel, int fieldId) {
        // As with the app-bar model, only a whole-object change of the help model sets its bit
        // 0x2.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModel(app.tallelor.component.queue.QueueTabViewModel ViewModel, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        // 109: id of the helpVisible property
        if (fieldId == 109) {
            // A helpVisible change sets only 0x8. In executeBindings only mask 0x1c contains 0x8
            // (0x8 & 0x14, 0x15 and 0x16 are all 0), so only the help layout's visibility is
            // recomputed.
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
        // Copying and clearing under the lock means a change that arrives while views are updated
        // sets fresh bits for the next pass instead of being lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        app.tallelor.component.queue.QueueTabViewModel viewModel = mViewModel;
        // Defaults when viewModel is null: no adapter, no app-bar or help model, and help
        // visibility false.
        app.tallelor.viewmodels.HelpViewModel viewModelHelpViewModel = null;
        app.tallelor.adapters.player.QueueMenuAdapter viewModelAdapter = null;
        app.tallelor.viewmodels.controls.appBars.QueueAppBarViewModel viewModelAppBarViewModel = null;
        boolean viewModelHelpVisible = false;

        // 0x1f covers all five bits, so the reads are skipped only when nothing is dirty.
        if ((dirtyFlags & 0x1fL) != 0) {


            // 0x14: the adapter depends only on the view model and the full-refresh bit.
            if ((dirtyFlags & 0x14L) != 0) {
                    if (viewModel != null) {
                        // read viewModel.adapter
                        viewModelAdapter = viewModel.getAdapter();
                    }
            }
            if ((dirtyFlags & 0x15L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.appBarViewModel
                        viewModelAppBarViewModel = viewModel.getAppBarViewModel();
                    }
                    // Re-points slot 0 at the current app-bar model so its later changes set bit
                    // 0x1; a null view model removes that observer.
                    updateRegistration(0, viewModelAppBarViewModel);
            }
            if ((dirtyFlags & 0x1cL) != 0) {

                    if (viewModel != null) {
                        // read viewModel.helpVisible
                        viewModelHelpVisible = viewModel.getHelpVisible();
                    }
            }
            if ((dirtyFlags & 0x16L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.helpViewModel
                        viewModelHelpViewModel = viewModel.getHelpViewModel();
                    }
                    // Same for slot 1 and the help model, whose changes then set bit 0x2.
                    updateRegistration(1, viewModelHelpViewModel);
            }
        }
        // Views are updated in a second pass that uses the same masks and the values read above.
        if ((dirtyFlags & 0x15L) != 0) {

            app.tallelor.ui.controls.AppBarKt.bindViewModel(this.appBar, viewModelAppBarViewModel);
        }
        if ((dirtyFlags & 0x1cL) != 0) {

            app.tallelor.ui.databinding.adapters.VisibilityAdaptersKt.booleanToVisible(this.mboundView01.getRoot(), viewModelHelpVisible);
        }
        if ((dirtyFlags & 0x16L) != 0) {

            this.mboundView01.setViewModel(viewModelHelpViewModel);
        }
        if ((dirtyFlags & 0x14L) != 0) {

            this.queueRecyclerView.setAdapter(viewModelAdapter);
        }
        // Runs the help binding's pending updates after its model and visibility were set here.
        executeBindingsOn(mboundView01);
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): viewModel.appBarViewModel
        flag 1 (0x2L): viewModel.helpViewModel
        flag 2 (0x4L): viewModel
        flag 3 (0x8L): viewModel.helpVisible
        flag 4 (0x10L): null
    flag mapping end*/
}
