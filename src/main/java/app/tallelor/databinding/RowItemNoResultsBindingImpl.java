/*
 * Binds the no-results row. Its root RelativeLayout and title TextView are exposed as fields, but
 * neither receives a data-bound value. Construction maps both views, tags the root and marks the
 * one dirty bit, and executeBindings only clears that bit.
 */
package app.tallelor.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import app.tallelor.R;

public class RowItemNoResultsBindingImpl extends RowItemNoResultsBinding {

  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes;
  @Nullable
  private static final SparseIntArray sViewsWithIds;
  static {
    sIncludes = null;
    sViewsWithIds = new SparseIntArray();
    // Registering the title id makes mapping store that TextView in slot 1. The root always lands
    // in slot 0, which is why the array size passed below is 2.
    sViewsWithIds.put(R.id.title, 1);
  }

  public RowItemNoResultsBindingImpl(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
    this(bindingComponent, root, mapBindings(bindingComponent, root, 2, sIncludes, sViewsWithIds));
  }
  private RowItemNoResultsBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // The 0 means no fields are observed, which is why onFieldChange returns false for every id.
    super(bindingComponent, root, 0
      , (android.widget.RelativeLayout) bindings[0]
      , (android.widget.TextView) bindings[1]
      );
    // backBar is bindings[0], the root view, so this clears the root's tag before setRootTag
    // stores the binding on it.
    this.backBar.setTag(null);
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
      boolean variableSet = true;
    return variableSet;
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    return false;
  }

  @Override
  protected void executeBindings() {
    synchronized(this) {
        mDirtyFlags = 0;
    }
  }
  // dirty flag
  private  long mDirtyFlags = 0xffffffffffffffffL;
  /* flag mapping
      flag 0 (0x1L): null
    flag mapping end*/
}
