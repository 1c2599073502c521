/*
 * Binds one queue row layout to a QueueItemViewModel. Setting the model, or a change in an
 * observed property, sets a bit in mDirtyFlags and requests a rebind. executeBindings later takes
 * and clears those bits and rewrites only the views whose masks overlap them. The model drives the
 * title and artist/album text, the drag handle, the MultiSelectItem's selection, the source-icon
 * sub-binding, and the visibility and click actions of the play, no-internet and warning icons.
 * Bits are set under the instance lock, so changes made before the next pass are merged. A long
 * press on the drag handle goes through mCallback2 to the model's onDrag.
 */
package app.tallelor.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

/**
 * Implements the long-click callback interface so that mCallback2 can forward presses on the drag
 * handle to _internalCallbackOnLongClick.
 */
public class RowItemQueueBindingImpl extends RowItemQueueBinding implements app.tallelor.generated.callback.OnLongClickListener.Listener {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // Sized for the same 10 binding slots that mapBindings fills. Slot 2, the
        // ConstraintLayout, holds the included view_source_icon layout, whose binding lands in
        // slot 9.
        sIncludes = new ViewDataBinding.IncludedLayouts(10);
        sIncludes.setIncludes(2, 
            new String[] {"view_source_icon"},
            new int[] {9},
            new int[] {app.tallelor.R.layout.view_source_icon});
        // No views are looked up by id, so every bound view is located through the slots that
        // mapBindings fills.
        sViewsWithIds = null;
    }
    @NonNull
    private final android.widget.LinearLayout mboundView0;
    @NonNull
    private final app.tallelor.ui.viewmodels.appBar.multiselect.MultiSelectItem mboundView1;
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView2;
    /**
     * A single listener created once in the constructor; it is attached to the drag handle only on
     * a full rebind, because it never changes.
     */
    @Nullable
    private final android.view.View.OnLongClickListener mCallback2;
    /**
     * Created lazily on the first pass that needs it and then reused; setValue points it at the
     * current model.
     */
    @Nullable
    private Function0Impl mViewModelOnMissingKotlinJvmFunctionsFunction0;
    @Nullable
    private Function0Impl1 mViewModelOnNoInternetKotlinJvmFunctionsFunction0;

    public RowItemQueueBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 10, sIncludes, sViewsWithIds));
    }
    private RowItemQueueBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 3 is the number of observed local fields: 0 for the included source-icon binding, 1
        // for the model's srcIcon and 2 for the model itself, matching the cases in onFieldChange.
        super(bindingComponent, root, 3
            , (android.widget.TextView) bindings[5]
            , (android.widget.ImageView) bindings[3]
            , (android.widget.ImageButton) bindings[7]
            , (android.widget.ImageButton) bindings[6]
            , (android.widget.TextView) bindings[4]
            , (app.tallelor.ui.databinding.ViewSourceIconBinding) bindings[9]
            , (android.widget.ImageButton) bindings[8]
            );
        this.artistAlbum.setTag(null);
        this.dragHandle.setTag(null);
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView1 = (app.tallelor.ui.viewmodels.appBar.multiselect.MultiSelectItem) bindings[1];
        this.mboundView1.setTag(null);
        this.mboundView2 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[2];
        this.mboundView2.setTag(null);
        this.noInternetIcon.setTag(null);
        this.playButton.setTag(null);
        this.songTitle.setTag(null);
        // Registers the included binding, so its changes arrive at onFieldChange case 0 and set
        // bit 0x1.
        setContainedBinding(this.sourceIcon);
        this.warningIcon.setTag(null);
        setRootTag(root);
        // Source id 1 is handed back to _internalCallbackOnLongClick, which ignores it because the
        // drag handle is the only long-click source.
        mCallback2 = new app.tallelor.generated.callback.OnLongClickListener(this, 1);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x200 is part of every mask tested in executeBindings, so this one bit forces
                // every view to be rewritten. That includes the long-click listener, which only
                // 0x200 attaches.
                mDirtyFlags = 0x200L;
        }
        // The included binding keeps its own flags, so it has to be invalidated separately.
        sourceIcon.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        // A pending pass in the included source-icon binding also counts as pending here.
        if (sourceIcon.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Only the model variable, id 293, is accepted; any other id returns false so the caller
        // knows it was not applied.
        if (293 == variableId) {
            setViewModel((app.tallelor.adapters.player.QueueItemViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setViewModel(@Nullable app.tallelor.adapters.player.QueueItemViewModel ViewModel) {
        // Moves the observer from the previous model to this one as local field 2, so its later
        // property changes reach onChangeViewModel.
        updateRegistration(2, ViewModel);
        this.mViewModel = ViewModel;
        synchronized(this) {
            // 0x4 means the whole model was replaced. Every model-dependent mask includes it, so
            // every property is read again.
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(293);
        super.requestRebind();
    }

    @Override
    public void setLifecycleOwner(@Nullable androidx.lifecycle.LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        sourceIcon.setLifecycleOwner(lifecycleOwner);
    }

    /**
     * Returning true means a dirty bit was set and a rebind is wanted; unknown local fields or
     * property ids return false.
     */
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeSourceIcon((app.tallelor.ui.databinding.ViewSourceIconBinding) object, fieldId);
            case 1 :
                return onChangeViewModelSrcIcon((app.tallelor.ui.component.sourceIcon.SourceIconViewModel) object, fieldId);
            case 2 :
                return onChangeViewModel((app.tallelor.adapters.player.QueueItemViewModel) object, fieldId);
        }
        return false;
    }
    private boolean onChangeSourceIcon(app.tallelor.ui.databinding.ViewSourceIconBinding SourceIcon, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelSrcIcon(app.tallelor.ui.component.sourceIcon.SourceIconViewModel ViewModelSrcIcon, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    /**
     * Maps each changed model property to its own dirty bit; fieldId 0 means the whole object
     * changed and reuses 0x4. srcIcon shares bit 0x2 with onChangeViewModelSrcIcon, since both a
     * new icon reference and a change inside the icon model need the icon rebound.
     */
    private boolean onChangeViewModel(app.tallelor.adapters.player.QueueItemViewModel ViewModel, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        // selected
        else if (fieldId == 218) {
            synchronized(this) {
                    mDirtyFlags |= 0x8L;
            }
            return true;
        }
        // multiSelectActive
        else if (fieldId == 154) {
            synchronized(this) {
                    mDirtyFlags |= 0x10L;
            }
            return true;
        }
        // title
        else if (fieldId == 281) {
            synchronized(this) {
                    mDirtyFlags |= 0x20L;
            }
            return true;
        }
        // srcIcon
        else if (fieldId == 254) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        // artistAlbumLabel
        else if (fieldId == 11) {
            synchronized(this) {
                    mDirtyFlags |= 0x40L;
            }
            return true;
        }
        // onPlay
        else if (fieldId == 163) {
            synchronized(this) {
                    mDirtyFlags |= 0x80L;
            }
            return true;
        }
        // state
        else if (fieldId == 256) {
            synchronized(this) {
                    mDirtyFlags |= 0x100L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        // The flags are copied and cleared under the lock, so a change that arrives during this
        // pass sets fresh bits for the next pass and is not lost.
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        app.tallelor.adapters.player.QueueItemViewModel viewModel = mViewModel;
        boolean viewModelMultiSelectActive = false;
        boolean viewModelSelected = false;
        kotlin.jvm.functions.Function0<kotlin.Unit> viewModelOnMissingKotlinJvmFunctionsFunction0 = null;
        kotlin.jvm.functions.Function0<kotlin.Unit> viewModelOnNoInternetKotlinJvmFunctionsFunction0 = null;
        app.tallelor.kit.libraries.ProjectValidator.State viewModelState = null;
        boolean viewModelStateNotMissing = false;
        boolean viewModelStateNotNoInternet = false;
        boolean viewModelStateNotReady = false;
        boolean playButtonGone = false;
        java.lang.String viewModelArtistAlbumLabel = null;
        app.tallelor.ui.component.sourceIcon.SourceIconViewModel viewModelSrcIcon = null;
        java.lang.String viewModelTitle = null;
        kotlin.jvm.functions.Function0<kotlin.Unit> viewModelOnPlay = null;

        // 0x3fe is every bit except 0x1. A change reported only by the included source-icon
        // binding therefore skips all model reads and just reaches executeBindingsOn at the end.
        if ((dirtyFlags & 0x3feL) != 0) {
            // Each mask is the property's own bit plus 0x4 (new model) and 0x200 (full rebind),
            // e.g. 0x214 = 0x200 | 0x10 | 0x4 for multiSelectActive. With a null model the locals
            // keep their defaults of false or null.
            if ((dirtyFlags & 0x214L) != 0 && viewModel != null) {
                // read viewModel.multiSelectActive
                viewModelMultiSelectActive = viewModel.getMultiSelectActive();
            }
            if ((dirtyFlags & 0x20cL) != 0 && viewModel != null) {
                // read viewModel.selected
                viewModelSelected = viewModel.getSelected();
            }
            // Both wrappers are rebound only when the model reference changes (0x204), because
            // they call through to whichever model they hold.
            if ((dirtyFlags & 0x204L) != 0 && viewModel != null) {
                // read viewModel::onMissing
                if (mViewModelOnMissingKotlinJvmFunctionsFunction0 == null) {
                    mViewModelOnMissingKotlinJvmFunctionsFunction0 = new Function0Impl();
                }
                viewModelOnMissingKotlinJvmFunctionsFunction0 = mViewModelOnMissingKotlinJvmFunctionsFunction0.setValue(viewModel);
                // read viewModel::onNoInternet
                if (mViewModelOnNoInternetKotlinJvmFunctionsFunction0 == null) {
                    mViewModelOnNoInternetKotlinJvmFunctionsFunction0 = new Function0Impl1();
                }
                viewModelOnNoInternetKotlinJvmFunctionsFunction0 = mViewModelOnNoInternetKotlinJvmFunctionsFunction0.setValue(viewModel);
            }
            // 0x30c = 0x200 | 0x100 | 0x8 | 0x4. The state is read when the state, the selection
            // or the model changes, because the selection also feeds the play button's visibility.
            if ((dirtyFlags & 0x30cL) != 0) {
                if (viewModel != null) {
                    // read viewModel.state
                    viewModelState = viewModel.getState();
                }
                // The two icon flags are recomputed only when the state or the model changed
                // (0x304), not when only the selection changed.
                if ((dirtyFlags & 0x304L) != 0) {
                    viewModelStateNotMissing = viewModelState != app.tallelor.kit.libraries.ProjectValidator.State.MISSING;
                    viewModelStateNotNoInternet = viewModelState != app.tallelor.kit.libraries.ProjectValidator.State.NO_INTERNET;
                }
                // A null model leaves the state null, which counts as not READY, not MISSING and
                // not NO_INTERNET, so all three booleans become true.
                viewModelStateNotReady = viewModelState != app.tallelor.kit.libraries.ProjectValidator.State.READY;
                // 0x400 marks that viewModel.selected is needed for the play button
                if (viewModelStateNotReady) {
                        // These bits are added only to the local copy. 0x400 records that the
                        // READY branch needs the selection value read at the selection step below.
                        dirtyFlags |= 0x800L;
                }
                else {
                        dirtyFlags |= 0x400L;
                }
            }
            if ((dirtyFlags & 0x244L) != 0 && viewModel != null) {
                // read viewModel.artistAlbumLabel
                viewModelArtistAlbumLabel = viewModel.getArtistAlbumLabel();
            }
            if ((dirtyFlags & 0x206L) != 0) {
                if (viewModel != null) {
                    // read viewModel.srcIcon
                    viewModelSrcIcon = viewModel.getSrcIcon();
                }
                // Registration runs even when srcIcon is null, which drops the observer on any
                // previous icon model. Otherwise, changes inside the new icon model reach
                // onChangeViewModelSrcIcon as field 1.
                updateRegistration(1, viewModelSrcIcon);
            }
            if ((dirtyFlags & 0x224L) != 0 && viewModel != null) {
                // read viewModel.title
                viewModelTitle = viewModel.getTitle();
            }
            if ((dirtyFlags & 0x284L) != 0 && viewModel != null) {
                // read viewModel.onPlay
                viewModelOnPlay = viewModel.getOnPlay();
            }
        }
        // Suppose only the state changed, giving flags 0x100. Mask 0x20c misses, so the selection
        // was not read above; the 0x400 just set makes sure it is read here for a READY state.
        if ((dirtyFlags & 0x400L) != 0 && viewModel != null) {
            viewModelSelected = viewModel.getSelected();
        }
        // Worked cases: a READY state with selected false gives false, and with selected true
        // gives true. Any other state, or a null model, gives true.
        if ((dirtyFlags & 0x30cL) != 0) {
            // read viewModel.state != READY ? true : viewModel.selected
            playButtonGone = viewModelStateNotReady ? true : viewModelSelected;
        }

        if ((dirtyFlags & 0x244L) != 0) {
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.artistAlbum, viewModelArtistAlbumLabel);
        }
        if ((dirtyFlags & 0x214L) != 0) {
            app.tallelor.ui.databinding.adapters.VisibilityAdaptersKt.booleanToGone(this.dragHandle, viewModelMultiSelectActive);
        }
        // mCallback2 never changes, so it is attached only on a full rebind.
        if ((dirtyFlags & 0x200L) != 0) {
            this.dragHandle.setOnLongClickListener(mCallback2);
        }
        if ((dirtyFlags & 0x20cL) != 0) {
            this.mboundView1.setSelected(viewModelSelected);
        }
        // All three depend only on the model reference, so they are refreshed together when 0x4 or
        // 0x200 is set.
        if ((dirtyFlags & 0x204L) != 0) {
            this.mboundView1.setViewModel(viewModel);
            app.tallelor.ui.databinding.adapters.OnClickAdaptersKt.actionToClickListener(this.noInternetIcon, viewModelOnNoInternetKotlinJvmFunctionsFunction0);
            app.tallelor.ui.databinding.adapters.OnClickAdaptersKt.actionToClickListener(this.warningIcon, viewModelOnMissingKotlinJvmFunctionsFunction0);
        }
        if ((dirtyFlags & 0x304L) != 0) {
            app.tallelor.ui.databinding.adapters.VisibilityAdaptersKt.booleanToGone(this.noInternetIcon, viewModelStateNotNoInternet);
            app.tallelor.ui.databinding.adapters.VisibilityAdaptersKt.booleanToGone(this.warningIcon, viewModelStateNotMissing);
        }
        if ((dirtyFlags & 0x284L) != 0) {
            app.tallelor.ui.databinding.adapters.OnClickAdaptersKt.actionToClickListener(this.playButton, viewModelOnPlay);
        }
        if ((dirtyFlags & 0x30cL) != 0) {
            app.tallelor.ui.databinding.adapters.VisibilityAdaptersKt.booleanToGone(this.playButton, playButtonGone);
        }
        if ((dirtyFlags & 0x224L) != 0) {
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.songTitle, viewModelTitle);
        }
        if ((dirtyFlags & 0x206L) != 0) {
            this.sourceIcon.setViewModel(viewModelSrcIcon);
        }
        // Runs last so that the included source-icon binding applies its own pending changes,
        // including the model just handed to it.
        executeBindingsOn(sourceIcon);
    }

    /**
     * Returns the onDrag result as the long click's consumed value. A missing model, a missing
     * onDrag or a null result all yield false.
     */
    @Override
    public final boolean _internalCallbackOnLongClick(int sourceId , android.view.View callbackArg_0) {
        app.tallelor.adapters.player.QueueItemViewModel viewModel = mViewModel;
        // viewModel.onDrag
        kotlin.jvm.functions.Function0<java.lang.Boolean> viewModelOnDrag = null;
        // viewModel.onDrag.invoke
        java.lang.Boolean viewModelOnDragInvoke = null;

        if (viewModel != null && (viewModelOnDrag = viewModel.getOnDrag()) != null) {
            // read viewModel.onDrag.invoke()
            viewModelOnDragInvoke = viewModelOnDrag.invoke();
        }

        return viewModelOnDragInvoke != null && viewModelOnDragInvoke;
    }

    /**
     * Adapts the model's onMissing to a Kotlin no-argument function. setValue returns null for a
     * null model, so the caller gets no action at all.
     */
    public static class Function0Impl implements kotlin.jvm.functions.Function0<kotlin.Unit> {
        private app.tallelor.adapters.player.QueueItemViewModel value;
        public Function0Impl setValue(app.tallelor.adapters.player.QueueItemViewModel value) {
            this.value = value;
            return value == null ? null : this;
        }
        @Override
        public kotlin.Unit invoke() {
            this.value.onMissing();
            return null;
        }
    }
    /**
     * Same adapter as Function0Impl, but it forwards to onNoInternet and backs the no-internet
     * icon's click action.
     */
    public static class Function0Impl1 implements kotlin.jvm.functions.Function0<kotlin.Unit> {
        private app.tallelor.adapters.player.QueueItemViewModel value;
        public Function0Impl1 setValue(app.tallelor.adapters.player.QueueItemViewModel value) {
            this.value = value;
            return value == null ? null : this;
        }
        @Override
        public kotlin.Unit invoke() {
            this.value.onNoInternet();
            return null;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
