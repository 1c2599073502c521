/*
 * Binds a multi-state app bar item to one MultiStateImageButton: its icons, tints, tag, state,
 * visibility and enabled flag. Setting the view model or receiving one of its property
 * notifications sets a bit in mDirtyFlags and requests a rebind. executeBindings then copies and
 * clears those bits, reads only the getters whose bits are set, and pushes the values onto the
 * button. A press reaches the view model's onPressAction through Function0Impl, and a long press
 * reaches onLongPressAction through the Function0 callback. A state change made on the button
 * flows back into setState through stateAttrChanged.
 */
package app.tallelor.ui.databinding;

import android.graphics.drawable.Drawable;
import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.InverseBindingListener;
import androidx.databinding.ViewDataBinding;

import app.tallelor.ui.BR;
import app.tallelor.ui.databinding.adapters.VisibilityAdaptersKt;
import app.tallelor.ui.generated.callback.Function0;
import app.tallelor.ui.viewmodels.appBar.AppBarItem;
import app.tallelor.ui.viewmodels.appBar.MultiStateButtonAppBarItem;

public class AppBarItemMultiButtonBindingImpl extends AppBarItemMultiButtonBinding implements Function0.Listener  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = null;
    }
    // views
    @NonNull
    private final app.tallelor.ui.controls.MultiStateImageButton button;
    // listeners
    @Nullable
    private final kotlin.jvm.functions.Function0 longPressCallback;
    /**
     * Created lazily on the first bind that has a view model, then reused; each rebind with bit
     * 0x1 or 0x40 only swaps the view model it points to.
     */
    private Function0Impl onPressAction;

    public AppBarItemMultiButtonBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // The layout has one bound view, the button at index 0 of the mapped array, which the
        // private constructor casts.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 1, sIncludes, sViewsWithIds));
    }
    private AppBarItemMultiButtonBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // One observable slot is reserved; slot 0 is the view model, registered in setViewModel.
        super(bindingComponent, root, 1
            );
        this.button = (app.tallelor.ui.controls.MultiStateImageButton) bindings[0];
        // Clears the layout's binding tag so the button's tag is free to carry viewModel.getTag()
        // on the first bind.
        this.button.setTag(null);
        setRootTag(root);
        // listeners
        longPressCallback = new Function0(this, 1);
        // Runs last so every field, including longPressCallback, exists before the first binding
        // pass is scheduled.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Bit 0x40 maps to no property, but every mask in executeBindings contains it
                // (0x7f, 0x41, 0x43, 0x45, 0x49, 0x51, 0x61 and 0x40). A full invalidation
                // therefore re-reads every getter and re-runs every setter, including the
                // long-click wiring that nothing else triggers.
                mDirtyFlags = 0x40L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Pending work means any bit is still set; executeBindings clears all bits at once, so
            // this turns false after a pass.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Only the viewModel variable is known here; any other id returns false so the caller can
        // tell it was not applied.
        if (BR.viewModel == variableId) {
            setViewModel((app.tallelor.ui.viewmodels.appBar.MultiStateButtonAppBarItem) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setViewModel(@Nullable app.tallelor.ui.viewmodels.appBar.MultiStateButtonAppBarItem ViewModel) {
        // Moves observable slot 0 to the new view model, so its property notifications arrive in
        // onFieldChange with localFieldId 0.
        updateRegistration(0, ViewModel);
        this.mViewModel = ViewModel;
        synchronized(this) {
            // Bit 0x1 is part of every read mask, so replacing the view model refreshes all of its
            // properties in the next pass.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.viewModel);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Slot 0 is the only registered slot; notifications for any other slot are ignored.
        switch (localFieldId) {
            case 0 :
                return onChangeViewModel((app.tallelor.ui.viewmodels.appBar.MultiStateButtonAppBarItem) object, fieldId);
        }
        return false;
    }
    private boolean onChangeViewModel(app.tallelor.ui.viewmodels.appBar.MultiStateButtonAppBarItem ViewModel, int fieldId) {
        // A notification for the whole object is handled like a new view model and sets bit 0x1,
        // which refreshes everything.
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        else if (fieldId == BR.tag) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        else if (fieldId == BR.visualState) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        else if (fieldId == BR.icons) {
            synchronized(this) {
                    mDirtyFlags |= 0x8L;
            }
            return true;
        }
        else if (fieldId == BR.state) {
            synchronized(this) {
                    mDirtyFlags |= 0x10L;
            }
            return true;
        }
        else if (fieldId == BR.tints) {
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
        synchronized(this) {
            // The bits are copied and zeroed under the lock. A change that arrives while the pass
            // runs sets new bits and schedules another pass instead of being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // These defaults stand when the view model is null. For example, with bit 0x51 set and no
        // view model, the state pushed to the button is 0.
        int viewModelState = 0;
        boolean viewModelVisible = false;
        boolean viewModelEnabled = false;
        MultiStateButtonAppBarItem viewModel = mViewModel;
        kotlin.jvm.functions.Function0 viewModelOnPressAction = null;
        java.lang.String viewModelTag = null;
        Drawable[] viewModelIcons = null;
        int[] viewModelTints = null;

        // 0x7f covers bits 0 to 6; when none of them is set, every getter read is skipped.
        if ((dirtyFlags & 0x7fL) != 0) {


            if ((dirtyFlags & 0x45L) != 0) {
                    // read viewModel.getVisualState()
                    AppBarItem.VisualState viewModelVisualState = null;
                    if (viewModel != null) {
                        viewModelVisualState = viewModel.getVisualState();
                    }
                    // Both flags come from the one VisualState. Hidden gives visible=false and
                    // enabled=true, Disabled gives visible=true and enabled=false, and any other
                    // value gives both true. A null view model leaves visualState null, which
                    // matches neither, so the button is shown and enabled.
                    viewModelVisible = viewModelVisualState != AppBarItem.VisualState.Hidden;
                    viewModelEnabled = viewModelVisualState != AppBarItem.VisualState.Disabled;
            }
            if ((dirtyFlags & 0x61L) != 0) {



                    if (viewModel != null) {
                        // read viewModel.getTints()
                        viewModelTints = viewModel.getTints();
                    }
            }
            if ((dirtyFlags & 0x41L) != 0) {

                    if (viewModel != null) {
                        if (onPressAction == null) {
                            onPressAction = new Function0Impl();
                        }
                        // The view model is non-null here, so setValue returns the shared
                        // instance. When the view model is null, the action stays null and a null
                        // listener is passed on below.
                        viewModelOnPressAction = onPressAction.setValue(viewModel);
                    }
            }
            if ((dirtyFlags & 0x43L) != 0) {



                    if (viewModel != null) {
                        // read viewModel.getTag()
                        viewModelTag = viewModel.getTag();
                    }
            }
            if ((dirtyFlags & 0x51L) != 0) {



                    if (viewModel != null) {
                        // read viewModel.getState()
                        viewModelState = viewModel.getState();
                    }
            }
            if ((dirtyFlags & 0x49L) != 0) {



                    if (viewModel != null) {
                        // read viewModel.getIcons()
                        viewModelIcons = viewModel.getIcons();
                    }
            }
        }
        if ((dirtyFlags & 0x41L) != 0) {
            // Runs on a new view model or a full invalidation (0x41). A changed view model only
            // needs its new instance recorded in Function0Impl.
            app.tallelor.ui.databinding.adapters.OnClickAdaptersKt.actionToClickListener(this.button, viewModelOnPressAction);
        }
        if ((dirtyFlags & 0x40L) != 0) {
            // Wired only on a full invalidation (0x40). The callback reads mViewModel when it
            // fires, so it needs no rewiring when the view model changes.
            app.tallelor.ui.controls.MultiStateImageButtonKt.onLongClickMultiStateImageButton(this.button, (kotlin.jvm.functions.Function0) longPressCallback);
        }
        if ((dirtyFlags & 0x43L) != 0) {
            this.button.setTag(viewModelTag);
        }
        if ((dirtyFlags & 0x45L) != 0) {
            VisibilityAdaptersKt.booleanToVisible(this.button, viewModelVisible);
            this.button.setEnabled(viewModelEnabled);
        }
        if ((dirtyFlags & 0x49L) != 0) {
            this.button.setIconArray(viewModelIcons);
        }
        if ((dirtyFlags & 0x61L) != 0) {
            this.button.setTintArray(viewModelTints);
        }
        if ((dirtyFlags & 0x51L) != 0) {
            // Passes stateAttrChanged along with the state, so the adapter can report changes made
            // on the button back to the view model.
            app.tallelor.ui.controls.MultiStateImageButtonKt.stateChangeBinding(this.button, viewModelState, stateAttrChanged);
        }
    }
    // callback impls
    @Override
    public final java.lang.Boolean _internalCallbackInvoke(int sourceId) {
        // localize variables for thread safety
        app.tallelor.ui.viewmodels.appBar.MultiStateButtonAppBarItem viewModel = mViewModel;
        // Defaults to false when no view model is set. sourceId is not checked because the only
        // Function0 built here uses id 1.
        java.lang.Boolean viewModelOnLongPressAction = false;

        if (viewModel != null) {
            viewModelOnLongPressAction = viewModel.onLongPressAction();
        }
        return viewModelOnLongPressAction;
    }
    // inverse binding
    private InverseBindingListener stateAttrChanged = new InverseBindingListener() {
        // Reads the button's current state and writes it into the view model through setState;
        // does nothing when no view model is bound.
        @Override
        public void onChange() {
            // Inverse of viewModel.state
            //         is viewModel.setState((int) callbackArg_0)
            int callbackArg_0 = app.tallelor.ui.controls.MultiStateImageButtonKt.getCurrentState(button);
            // localize variables for thread safety
            app.tallelor.ui.viewmodels.appBar.MultiStateButtonAppBarItem viewModel = mViewModel;

            if (viewModel != null) {
                viewModel.setState(callbackArg_0);
            }
        }
    };
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): viewModel
        flag 1 (0x2L): viewModel.tag
        flag 2 (0x4L): viewModel.visualState
        flag 3 (0x8L): viewModel.icons
        flag 4 (0x10L): viewModel.state
        flag 5 (0x20L): viewModel.tints
        flag 6 (0x40L): null
    flag mapping end*/
public static class Function0Impl implements kotlin.jvm.functions.Function0<kotlin.Unit> {
        /**
         * Holds the view model seen at the last bind that read bit 0x41; it is replaced on each
         * such bind.
         */
        private app.tallelor.ui.viewmodels.appBar.MultiStateButtonAppBarItem value;
        public Function0Impl setValue(app.tallelor.ui.viewmodels.appBar.MultiStateButtonAppBarItem viewModel) {
            this.value = viewModel;
            // Returns null for a null view model, so the binding hands the click adapter no
            // listener instead of one that would call through null.
            return this.value == null ? null : this;
        }
        @Override
        public kotlin.Unit invoke() {

            // Relies on value being non-null, which holds for every instance the binding hands
            // out, because setValue returns null otherwise.
            this.value.onPressAction();
            return null;
        }
    }
}
