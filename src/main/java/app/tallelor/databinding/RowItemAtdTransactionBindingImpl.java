/*
 * Binds one transaction row. Four nullable inputs (status, expiration text, an expires-soon flag
 * and a file name) are stored by their setters; each setter sets its own bit in mDirtyFlags and
 * requests a rebind. executeBindings later snapshots and clears those bits under the object lock,
 * then pushes only the changed values into three text labels and into the expiration label's
 * visibility. Bit 0x10 means a full refresh; invalidateAll sets it, and the constructor calls
 * invalidateAll so the first pass fills every view. No observable fields are tracked, so values
 * reach the views only through the setters.
 */
package app.tallelor.databinding;

import android.view.View;

import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;

import app.tallelor.R;
import app.tallelor.ui.databinding.adapters.VisibilityAdaptersKt;

public class RowItemAtdTransactionBindingImpl extends RowItemAtdTransactionBinding {

    /**
     * There are no included layouts. sViewsWithIds lists views that carry an id but no binding
     * expression and puts them in slots 4 to 6 of the seven-slot array built by mapBindings.
     */
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final android.util.SparseIntArray sViewsWithIds;

    static {
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.statusIcon, 4);
        sViewsWithIds.put(R.id.statusButton, 5);
        sViewsWithIds.put(R.id.clickRegion, 6);
    }
    private final ConstraintLayout mboundView0;
    /**
     * Starts with every bit set, but the constructor's invalidateAll replaces this with 0x10. The
     * bits are 0x1 status, 0x2 expiration, 0x4 expiresSoon, 0x8 filename and 0x10 full refresh.
     */
    private long mDirtyFlags = -1L;

    public RowItemAtdTransactionBindingImpl(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
    }

    private RowItemAtdTransactionBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0, (android.view.View) bindings[6],
                (android.widget.TextView) bindings[3], (android.widget.TextView) bindings[1],
                (android.widget.ImageView) bindings[5], (android.widget.ImageView) bindings[4],
                (android.widget.TextView) bindings[2]);
        this.expirationLabel.setTag(null);
        this.fileNameLabel.setTag(null);
        this.mboundView0 = (ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.statusLabel.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 0x10L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // Dispatches on the generated variable id. An unknown id changes nothing and returns
        // false. A value of the wrong type for a known id throws ClassCastException at the cast.
        boolean variableSet = true;
        if (258 == variableId) {
            setStatus((String) variable);
        } else if (76 == variableId) {
            setExpiration((String) variable);
        } else if (78 == variableId) {
            setExpiresSoon((Boolean) variable);
        } else if (85 == variableId) {
            setFilename((String) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public void setStatus(@Nullable String Status) {
        this.mStatus = Status;
        synchronized (this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(258);
        super.requestRebind();
    }

    @Override
    public void setExpiration(@Nullable String Expiration) {
        this.mExpiration = Expiration;
        synchronized (this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(76);
        super.requestRebind();
    }

    @Override
    public void setExpiresSoon(@Nullable Boolean ExpiresSoon) {
        this.mExpiresSoon = ExpiresSoon;
        synchronized (this) {
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(78);
        super.requestRebind();
    }

    @Override
    public void setFilename(@Nullable String Filename) {
        this.mFilename = Filename;
        synchronized (this) {
            mDirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(85);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        // Copying and zeroing the flags inside the lock keeps changes from being lost. A setter
        // that runs during this pass sets fresh bits and triggers another pass.
        long dirtyFlags = 0;
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String status = mStatus;
        java.lang.String expiration = mExpiration;
        java.lang.Boolean expiresSoon = mExpiresSoon;
        java.lang.String filename = mFilename;

        boolean expiresSoonAction19 = false;
        if ((dirtyFlags & 0x14L) != 0) {
            // safeUnbox turns a null Boolean into false, so an unset expiresSoon is passed on as
            // false.
            expiresSoonAction19 = safeUnbox(expiresSoon);
        }

        // Each mask pairs one field's bit with 0x10. For example, setFilename alone leaves
        // dirtyFlags at 0x8, so only the 0x18 test passes and only fileNameLabel is rewritten.
        if ((dirtyFlags & 0x12L) != 0) {
            TextViewBindingAdapter.setText(this.expirationLabel, expiration);
        }
        if ((dirtyFlags & 0x14L) != 0) {
            VisibilityAdaptersKt.booleanToVisible(this.expirationLabel, expiresSoonAction19);
        }
        if ((dirtyFlags & 0x18L) != 0) {
            TextViewBindingAdapter.setText(this.fileNameLabel, filename);
        }
        if ((dirtyFlags & 0x11L) != 0) {
            TextViewBindingAdapter.setText(this.statusLabel, status);
        }
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // The super call passes zero local fields, so nothing is observed and there is no field
        // change to handle.
        return false;
    }
}
