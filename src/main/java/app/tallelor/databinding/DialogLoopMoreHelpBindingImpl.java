/*
 * Binds a LoopRackViewModel to a LinearLayout root holding one TextView, moreSubtitle, so that a
 * click on that text runs the view model's launchFeedbackLink. setViewModel and change
 * notifications from the view model set dirty bit 0x1, invalidateAll sets bit 0x2, and each of
 * them schedules a rebind. executeBindings then takes and clears the flags. If either bit of 0x3
 * is set, it hands the click adapter a reused Function0Impl aimed at the current view model, or
 * null when there is none. The constructor calls invalidateAll, so the first pass always wires the
 * click.
 */
package app.tallelor.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import app.tallelor.ui.databinding.adapters.OnClickAdaptersKt;
import app.tallelor.viewmodels.racks.racks.LoopRackViewModel;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public class DialogLoopMoreHelpBindingImpl extends DialogLoopMoreHelpBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = null;
    }
    @NonNull
    private final LinearLayout mboundView0;
    /**
     * Created on the first bind that has a view model and kept afterwards; later binds only
     * retarget it through setValue.
     */
    @Nullable
    private Function0Impl mViewModelLaunchFeedbackLinkListener;

    // long field to indicate when bindings are dirty
    private long mDirtyFlags = -1L;

    public DialogLoopMoreHelpBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // Two slots are mapped: index 0 is the root LinearLayout and index 1 the subtitle
        // TextView; no included layouts or id-only views are listed.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 2, sIncludes, sViewsWithIds));
    }
    private DialogLoopMoreHelpBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 1
            , (TextView) bindings[1]
            );
        this.mboundView0 = (LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.moreSubtitle.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigns rather than ORs, so a pending 0x1 is overwritten; this has the same
                // effect, because executeBindings tests 0x3 and reruns the whole bind for either
                // bit.
                mDirtyFlags = 0x2L;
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

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        if (293 == variableId) {
            setViewModel((LoopRackViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setViewModel(@Nullable LoopRackViewModel ViewModel) {
        updateRegistration(0, ViewModel);
        this.mViewModel = ViewModel;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(293);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeViewModel((LoopRackViewModel) object, fieldId);
        }
        return false;
    }
    private boolean onChangeViewModel(LoopRackViewModel ViewModel, int fieldId) {
        // Only field id 0, a whole-object change, marks the binding dirty; notifications for
        // single properties return false.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Copying and clearing under the lock means a change arriving mid-bind sets fresh bits
            // and triggers another pass instead of being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        LoopRackViewModel viewModel = mViewModel;
        Function0Impl viewModelLaunchFeedbackLinkJavaLangObjectNull = null;

        if ((dirtyFlags & 0x3L) != 0) {



                if (viewModel != null) {
                    // read viewModel::launchFeedbackLink
                    viewModelLaunchFeedbackLinkJavaLangObjectNull = (((mViewModelLaunchFeedbackLinkListener == null) ? (mViewModelLaunchFeedbackLinkListener = new Function0Impl()) : mViewModelLaunchFeedbackLinkListener).setValue(viewModel));
                }
        }
        if ((dirtyFlags & 0x3L) != 0) {

            OnClickAdaptersKt.actionToClickListener(this.moreSubtitle, viewModelLaunchFeedbackLinkJavaLangObjectNull);
        }
    }
    // Listener Stub Implementations
    public static class Function0Impl implements Function0<Unit> {
        private LoopRackViewModel value;
        public Function0Impl setValue(LoopRackViewModel value) {
            this.value = value;
            // Returning null for a null model makes the caller pass null to the click adapter
            // instead of a listener with no target.
            return value == null ? null : this;
        }
        @Override
        public Unit invoke() {
            this.value.launchFeedbackLink();
        return null;
        }
    }
}
