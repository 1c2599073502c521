/*
 * Binds one ButtonAppBarItem onto a text Button shown in an overflow list. It sets the label,
 * start icon, color, click action, tag and visual state. Setters and property callbacks OR bits
 * into mDirtyFlags. executeBindings takes and clears them under the lock and touches only the
 * properties whose bits are set. Bit 0x80 means a full refresh and is in every mask. With no item
 * color, both the icon tint and the text color fall back to ColorInjector's overflow default,
 * which depends only on the context and not on highlighting.
 */
package app.tallelor.ui.databinding;

import android.content.res.ColorStateList;
import android.graphics.drawable.Drawable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;

import app.tallelor.ui.BR;
import app.tallelor.ui.databinding.adapters.ImageResourceAdapterKt;
import app.tallelor.ui.databinding.adapters.OnClickAdaptersKt;
import app.tallelor.ui.databinding.adapters.VisibilityAdaptersKt;
import app.tallelor.ui.viewmodels.appBar.AppBarItem;
import app.tallelor.ui.viewmodels.appBar.ButtonAppBarItem;
import app.tallelor.ui.viewmodels.appBar.ColorInjector;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public class AppBarItemButtonOverflowBindingImpl extends AppBarItemButtonOverflowBinding {

  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes;
  @Nullable
  private static final SparseIntArray sViewsWithIds;
  static {
    sIncludes = null;
    sViewsWithIds = null;
  }

  /**
   * One bit per observed property; 0x1 means the whole item changed, so it is part of every mask
   * below. The bit order differs from the icon-only button binding, so masks cannot be copied
   * between the two.
   */
  private static final long REBIND_VIEW_MODEL = 0x1L;
  private static final long REBIND_ICON = 0x2L;
  private static final long REBIND_COLOR = 0x4L;
  private static final long REBIND_ACTION = 0x8L;
  private static final long REBIND_TAG = 0x10L;
  private static final long REBIND_CONTENT_DESCRIPTION = 0x20L;
  private static final long REBIND_VISUAL_STATE = 0x40L;

  /**
   * Guarded by synchronized(this); the constructor's invalidateAll overwrites this initial value
   * with 0x80.
   */
  private long mDirtyFlags = -0x1L;

  public AppBarItemButtonOverflowBindingImpl(@NonNull DataBindingComponent bindingComponent,
      @NonNull View root) {
    this(bindingComponent, root, mapBindings(bindingComponent, root, 1, sIncludes, sViewsWithIds));
  }

  private AppBarItemButtonOverflowBindingImpl(DataBindingComponent bindingComponent, View root,
      Object[] bindings) {
    // bindings[0] is the root Button found by mapBindings, which was asked for one view; it
    // becomes details.
    super(bindingComponent, root, 1
        , (android.widget.Button) bindings[0]
        );

    this.details.setTag(null);

    setRootTag(root);

    // The first full bind runs with a null item, so the button starts visible and enabled, with no
    // label or icon and the default color.
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized (this) {
      // 0x80 alone matches every mask in executeBindings, so plain assignment is enough.
      mDirtyFlags = 0x80L;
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
    boolean valueChanged = true;
    // Any variable id other than viewModel is ignored and reported as not applied.
    if (BR.viewModel == variableId) {
      setViewModel((ButtonAppBarItem) variable);
    } else {
      valueChanged = false;
    }
    return valueChanged;
  }

  @Override
  public void setViewModel(@Nullable ButtonAppBarItem ViewModel) {
    // Moves the observer to the new item as field 0, so its property changes arrive at
    // onFieldChange.
    updateRegistration(0, ViewModel);
    this.mViewModel = ViewModel;
    synchronized (this) {
      mDirtyFlags |= 0x1L;
    }
    notifyPropertyChanged(BR.viewModel);
    super.requestRebind();
  }

  @Override
  protected boolean onFieldChange(int localFieldId, @Nullable Object object, int fieldId) {
    switch (localFieldId) {
      case 0 :
        return onChangeViewModel((ButtonAppBarItem) object, fieldId);
    }
    return false;
  }

  private boolean onChangeViewModel(@Nullable ButtonAppBarItem ViewModel, int fieldId) {
    // For example, a text change sets 0x20, which only the mask 0xa1 contains, so only the label
    // is rewritten. Unknown ids return false and cause no rebind.
    if (fieldId == BR._all) {
      synchronized (this) {
        mDirtyFlags |= REBIND_VIEW_MODEL;
      }
      return true;
    }
    if (fieldId == BR.icon) {
      synchronized (this) {
        mDirtyFlags |= REBIND_ICON;
      }
      return true;
    }
    if (fieldId == BR.color) {
      synchronized (this) {
        mDirtyFlags |= REBIND_COLOR;
      }
      return true;
    }
    if (fieldId == BR.action) {
      synchronized (this) {
        mDirtyFlags |= REBIND_ACTION;
      }
      return true;
    }
    if (fieldId == BR.tag) {
      synchronized (this) {
        mDirtyFlags |= REBIND_TAG;
      }
      return true;
    }
    if (fieldId == BR.text) {
      synchronized (this) {
        mDirtyFlags |= REBIND_CONTENT_DESCRIPTION;
      }
      return true;
    }
    if (fieldId == BR.visualState) {
      synchronized (this) {
        mDirtyFlags |= REBIND_VISUAL_STATE;
      }
      return true;
    }
    return false;
  }

  @Override
  protected void executeBindings() {
    long dirtyFlags = 0;
    synchronized (this) {
      // Clearing inside the same lock keeps bits set during this pass for the next one.
      dirtyFlags = mDirtyFlags;
      mDirtyFlags = 0;
    }

    ButtonAppBarItem viewModel = mViewModel;
    String contentDescription = null;
    Drawable icon = null;
    ColorStateList color = null;
    Function0<Unit> action = null;
    String tag = null;
    boolean visible = false;
    boolean enabled = false;
    boolean defaultTintRequired = false;

    // 0xff covers every property bit plus the full-refresh bit 0x80.
    if ((dirtyFlags & 0xffL) != 0) {
      if ((dirtyFlags & 0xa1L) != 0 && viewModel != null) {
        contentDescription = viewModel.getText();
      }
      if ((dirtyFlags & 0xc1L) != 0) {
        AppBarItem.VisualState visualState = viewModel != null ? viewModel.getVisualState() : null;
        // A null item gives a null state, which matches neither Hidden nor Disabled, so the button
        // is shown and enabled.
        visible = visualState != AppBarItem.VisualState.Hidden;
        enabled = visualState != AppBarItem.VisualState.Disabled;
      }
      if ((dirtyFlags & 0x91L) != 0 && viewModel != null) {
        tag = viewModel.getTag();
      }
      if ((dirtyFlags & 0x83L) != 0 && viewModel != null) {
        icon = viewModel.getIcon();
      }
      if ((dirtyFlags & 0x85L) != 0) {
        if (viewModel != null) {
          color = viewModel.getColor();
        }
        defaultTintRequired = color == null;
        // mark which side of the tint expression has to be evaluated
        dirtyFlags |= defaultTintRequired ? 0x200L : 0x100L;
      }
      if ((dirtyFlags & 0x89L) != 0 && viewModel != null) {
        action = viewModel.getAction();
      }
    }

    ColorStateList resolvedColor = null;
    if ((dirtyFlags & 0x85L) != 0) {
      // For example, an item with color null gets the overflow default here, while a non-null
      // color is used unchanged.
      resolvedColor = defaultTintRequired
          ? ColorInjector.resolveOverflowDefaultTextColor(getRoot().getContext())
          : color;
    }

    if ((dirtyFlags & 0x83L) != 0) {
      // The icon is placed at the start side of the text, not as a separate image.
      TextViewBindingAdapter.setDrawableStart(this.details, icon);
    }
    if ((dirtyFlags & 0x85L) != 0) {
      // The same resolved color tints the start icon and colors the label, so the two always
      // change together.
      ImageResourceAdapterKt.setButtonDrawableTint(this.details, resolvedColor);
      details.setTextColor(resolvedColor);
    }
    if ((dirtyFlags & 0x89L) != 0) {
      OnClickAdaptersKt.actionToClickListener(details, action);
    }
    if ((dirtyFlags & 0x91L) != 0) {
      details.setTag(tag);
    }
    if ((dirtyFlags & 0xa1L) != 0) {
      // The item's text becomes the visible label here, not a content description.
      TextViewBindingAdapter.setText(this.details, contentDescription);
    }
    if ((dirtyFlags & 0xc1L) != 0) {
      // Driven by one visual state: Hidden hides the button and Disabled disables it.
      VisibilityAdaptersKt.booleanToVisible(this.details, visible);
      details.setEnabled(enabled);
    }
  }
}
