/*
 * Finishes the test rack binding by locating five views. It keeps the root LinearLayout and two
 * unnamed buttons privately and forwards the create and destroy buttons to the base class. Nothing
 * is observed and no variable is stored. The only binding work is disabling the two private
 * buttons, done on the first pass after construction or after invalidateAll.
 */
package app.tallelor.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

public class LayoutRackTestBindingImpl extends LayoutRackTestBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds = new android.util.SparseIntArray();
    static {
        // Views found by id rather than by binding tag take array slots 3 and 4, after the three
        // tagged views at 0 to 2, which is why mapBindings is sized 5.
        sViewsWithIds.put(app.tallelor.R.id.create_button, 3);
        sViewsWithIds.put(app.tallelor.R.id.destroy_button, 4);
    }
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;
    @NonNull
    private final app.tallelor.ui.controls.CommandImageButton mboundView1;
    @NonNull
    private final app.tallelor.ui.controls.CommandImageButtonToggle mboundView2;

    public LayoutRackTestBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }
    private LayoutRackTestBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Zero local field slots are reserved, because no observable is registered.
        super(bindingComponent, root, 0
            , (app.tallelor.ui.controls.CommandImageButton) bindings[3]
            , (app.tallelor.ui.controls.CommandImageButton) bindings[4]
            );
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView1 = (app.tallelor.ui.controls.CommandImageButton) bindings[1];
        this.mboundView1.setTag(null);
        this.mboundView2 = (app.tallelor.ui.controls.CommandImageButtonToggle) bindings[2];
        this.mboundView2.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x1L;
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
        // Every variable id is reported as set although nothing is stored, and onFieldChange has
        // no slots, so no call here triggers a rebind.
        boolean variableSet = true;
        return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // The single bit 0x1 comes only from invalidateAll; when it is set, both private buttons
        // are disabled.
        if ((dirtyFlags & 0x1L) != 0) {

            this.mboundView1.setEnabled(false);
            this.mboundView2.setEnabled(false);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): null
    flag mapping end*/
}
