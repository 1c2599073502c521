/*
 * Binds the layout_demix_help layout. The icon, title and description are found by id and only
 * stored; the root layout and a button at index 1 are the views the bindings update. The button
 * gets learnMoreAction as its click listener and its visibility from showLearnMore. Each setter
 * sets its own dirty bit and requests a rebind, and executeBindings consumes the bits and updates
 * only what changed.
 */
package app.tallelor.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import app.tallelor.R;

public class LayoutDemixHelpBindingImpl extends LayoutDemixHelpBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds = new android.util.SparseIntArray();
    static {
        sViewsWithIds.put(R.id.demix_help_icon, 2);
        sViewsWithIds.put(R.id.demix_help_title, 3);
        sViewsWithIds.put(R.id.demix_help_desc, 4);
    }
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;
    @NonNull
    private final android.widget.Button mboundView1;

    public LayoutDemixHelpBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Five slots: the root, the button and the three id-mapped views.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }
    private LayoutDemixHelpBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The local field count is 0 because both variables are plain values rather than observed
        // objects, which is why onFieldChange always returns false.
        super(bindingComponent, root, 0
            , (android.widget.TextView) bindings[4]
            , (android.widget.ImageView) bindings[2]
            , (android.widget.TextView) bindings[3]
            );
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView1 = (android.widget.Button) bindings[1];
        this.mboundView1.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Flag 2 (0x4) is in both masks used below, 0x5 and 0x6, so a full invalidation
                // resets both the click listener and the visibility.
                mDirtyFlags = 0x4L;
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
        // Id 131 goes to the listener and id 229 to the flag; any other id returns false, and a
        // value of the wrong type fails in the cast.
        boolean variableSet = true;
        // learnMoreAction
        if (131 == variableId) {
            setLearnMoreAction((android.view.View.OnClickListener) variable);
        }
        // showLearnMore
        else if (229 == variableId) {
            setShowLearnMore((java.lang.Boolean) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setLearnMoreAction(@Nullable android.view.View.OnClickListener LearnMoreAction) {
        this.mLearnMoreAction = LearnMoreAction;
        synchronized(this) {
            // Flag 0 affects only mask 0x5, so a new listener does not recompute the visibility.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(131);
        super.requestRebind();
    }
    @Override
    public void setShowLearnMore(@Nullable java.lang.Boolean ShowLearnMore) {
        this.mShowLearnMore = ShowLearnMore;
        synchronized(this) {
            // Flag 1 affects only mask 0x6, so a new flag does not reset the click listener.
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(229);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        android.view.View.OnClickListener learnMoreAction = mLearnMoreAction;
        java.lang.Boolean showLearnMore = mShowLearnMore;
        boolean androidxDatabindingViewDataBindingSafeUnboxShowLearnMore = false;

        // safeUnbox turns a null showLearnMore into false, so booleanToVisible always receives a
        // primitive value.
        if ((dirtyFlags & 0x6L) != 0) {
                // showLearnMore
                androidxDatabindingViewDataBindingSafeUnboxShowLearnMore = androidx.databinding.ViewDataBinding.safeUnbox(showLearnMore);
        }
        // Mask 0x5 is flags 0 and 2: only a listener change or a full invalidation resets the
        // button's click listener.
        if ((dirtyFlags & 0x5L) != 0) {

            this.mboundView1.setOnClickListener(learnMoreAction);
        }
        if ((dirtyFlags & 0x6L) != 0) {

            app.tallelor.ui.databinding.adapters.VisibilityAdaptersKt.booleanToVisible(this.mboundView1, androidxDatabindingViewDataBindingSafeUnboxShowLearnMore);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): learnMoreAction
        flag 1 (0x2L): showLearnMore
    flag mapping end*/
}
