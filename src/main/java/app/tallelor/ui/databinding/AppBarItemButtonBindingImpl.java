/*
 * Binds one ButtonAppBarItem onto a single ImageButton that is the layout root, pushing the item's
 * text, click action, icon, tag, tint and visual state. Setters and observed property changes only
 * OR bits into mDirtyFlags and ask for a rebind. executeBindings then takes and clears those bits
 * under the lock and updates only the view properties whose bits are set. Bit 0x100 means a full
 * refresh and is in every mask. When the item has no color, the tint falls back to a ColorInjector
 * default that depends on whether the item is highlighted.
 */
package app.tallelor.ui.databinding;

import android.content.res.ColorStateList;
import android.graphics.drawable.Drawable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageButton;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.ImageViewBindingAdapter;

import app.tallelor.ui.BR;
import app.tallelor.ui.databinding.adapters.OnClickAdaptersKt;
import app.tallelor.ui.databinding.adapters.VisibilityAdaptersKt;
import app.tallelor.ui.viewmodels.appBar.AppBarItem;
import app.tallelor.ui.viewmodels.appBar.ButtonAppBarItem;
import app.tallelor.ui.viewmodels.appBar.ColorInjector;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public class AppBarItemButtonBindingImpl extends AppBarItemButtonBinding {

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
  private final ImageButton imageButton;

  /**
   * Each REBIND bit marks one observed property as changed. Bit 0x1 means the whole view model was
   * replaced, so it is also part of every mask in executeBindings.
   */
  private static final long REBIND_VIEW_MODEL = 0x1L;
  private static final long REBIND_CONTENT_DESCRIPTION = 0x2L;
  private static final long REBIND_ACTION = 0x4L;
  private static final long REBIND_ICON = 0x8L;
  private static final long REBIND_TAG = 0x10L;
  private static final long REBIND_COLOR = 0x20L;
  private static final long REBIND_HIGHLIGHTED = 0x40L;
  private static final long REBIND_VISUAL_STATE = 0x80L;

  /**
   * Pending-change bits, read and written only inside synchronized(this) blocks; the constructor's
   * invalidateAll replaces this initial value with 0x100.
   */
  private long mDirtyFlags = -0x1L;

  public AppBarItemButtonBindingImpl(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
    this(bindingComponent, root, mapBindings(bindingComponent, root, 1, sIncludes, sViewsWithIds));
  }

  private AppBarItemButtonBindingImpl(DataBindingComponent bindingComponent, View root,
      Object[] bindings) {
    super(bindingComponent, root, 1);

    this.imageButton = (ImageButton) bindings[0];
    // The tag is cleared here and is set again to the item's tag on the first bind.
    this.imageButton.setTag(null);

    setRootTag(root);

    // Schedules the first full bind, so before any item is set the button is visible, enabled, has
    // no icon and uses the default tint.
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized (this) {
      // Assigns rather than ORs, because 0x100 alone matches every mask in executeBindings and
      // makes any earlier bits redundant.
      mDirtyFlags = 0x100L;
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
    // Only the viewModel variable is known; any other id returns false to show it was not applied.
    if (BR.viewModel == variableId) {
      setViewModel((ButtonAppBarItem) variable);
    } else {
      valueChanged = false;
    }
    return valueChanged;
  }

  @Override
  public void setViewModel(@Nullable ButtonAppBarItem ViewModel) {
    // Registers the new item as observed field 0 in place of the old one, so its property changes
    // reach onFieldChange with localFieldId 0.
    updateRegistration(0, ViewModel);
    this.mViewModel = ViewModel;
    synchronized (this) {
      // Bit 0x1 is in every mask, so replacing the item refreshes all of the button's bound
      // properties.
      mDirtyFlags |= 0x1L;
    }
    notifyPropertyChanged(BR.viewModel);
    super.requestRebind();
  }

  @Override
  protected boolean onFieldChange(int localFieldId, @Nullable Object object, int fieldId) {
    // Only slot 0 is ever registered, so any other slot returns false.
    switch (localFieldId) {
      case 0 :
        return onChangeViewModel((ButtonAppBarItem) object, fieldId);
    }
    return false;
  }

  private boolean onChangeViewModel(@Nullable ButtonAppBarItem ViewModel, int fieldId) {
    // Each property id sets its own bit, and returning true tells the library a rebind is needed.
    // For example, a color change sets 0x20, which only the tint mask 0x161 contains; unknown ids
    // return false.
    if (fieldId == BR._all) {
      synchronized (this) {
        mDirtyFlags |= REBIND_VIEW_MODEL;
      }
      return true;
    }
    if (fieldId == BR.text) {
      synchronized (this) {
        mDirtyFlags |= REBIND_CONTENT_DESCRIPTION;
      }
      return true;
    }
    if (fieldId == BR.action) {
      synchronized (this) {
        mDirtyFlags |= REBIND_ACTION;
      }
      return true;
    }
    if (fieldId == BR.icon) {
      synchronized (this) {
        mDirtyFlags |= REBIND_ICON;
      }
      return true;
    }
    if (fieldId == BR.tag) {
      synchronized (this) {
        mDirtyFlags |= REBIND_TAG;
      }
      return true;
    }
    if (fieldId == BR.color) {
      synchronized (this) {
        mDirtyFlags |= REBIND_COLOR;
      }
      return true;
    }
    if (fieldId == BR.highlighted) {
      synchronized (this) {
        mDirtyFlags |= REBIND_HIGHLIGHTED;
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
      // Reading and clearing in one locked step means bits set during this pass are kept for the
      // next pass and are not lost.
      dirtyFlags = mDirtyFlags;
      mDirtyFlags = 0;
    }

    ButtonAppBarItem viewModel = mViewModel;
    String contentDescription = null;
    Function0<Unit> action = null;
    String tag = null;
    Drawable icon = null;
    ColorStateList color = null;
    boolean visible = false;
    boolean enabled = false;
    boolean defaultTintRequired = false;

    // 0x1ff is the union of all property bits plus the full-refresh bit.
    if ((dirtyFlags & 0x1ffL) != 0) {
      // Each mask joins 0x100, 0x1 and the property's own bit, so 0x103 means refresh, new item or
      // text change. With no item, the value stays null.
      if ((dirtyFlags & 0x103L) != 0 && viewModel != null) {
        contentDescription = viewModel.getText();
      }
      if ((dirtyFlags & 0x181L) != 0) {
        AppBarItem.VisualState visualState = viewModel != null ? viewModel.getVisualState() : null;
        // With no item the state is null, which is neither Hidden nor Disabled, so the button is
        // shown and enabled.
        visible = visualState != AppBarItem.VisualState.Hidden;
        enabled = visualState != AppBarItem.VisualState.Disabled;
      }
      if ((dirtyFlags & 0x111L) != 0 && viewModel != null) {
        tag = viewModel.getTag();
      }
      if ((dirtyFlags & 0x109L) != 0 && viewModel != null) {
        icon = viewModel.getIcon();
      }
      if ((dirtyFlags & 0x161L) != 0) {
        if (viewModel != null) {
          color = viewModel.getColor();
        }
        // If color is null, marker bit 0x400 is set and the default color is looked up below. If
        // color is non-null, 0x200 is set and that lookup is skipped.
        defaultTintRequired = color == null;
        // mark which side of the tint expression has to be evaluated
        dirtyFlags |= defaultTintRequired ? 0x400L : 0x200L;
      }
      if ((dirtyFlags & 0x105L) != 0 && viewModel != null) {
        action = viewModel.getAction();
      }
    }

    ColorStateList defaultTextColor = null;
    if ((dirtyFlags & 0x400L) != 0) {
      // Highlighted is false when there is no item; it selects which default text color
      // ColorInjector returns.
      boolean highlighted = viewModel != null && viewModel.isHighlighted();
      defaultTextColor = ColorInjector.resolveDefaultTextColor(getRoot().getContext(), highlighted);
    }
    ColorStateList resolvedColor = null;
    if ((dirtyFlags & 0x161L) != 0) {
      // defaultTextColor was only computed when 0x400 was set, which happens exactly when
      // defaultTintRequired is true.
      resolvedColor = defaultTintRequired ? defaultTextColor : color;
    }

    if ((dirtyFlags & 0x103L) != 0 && getBuildSdkInt() >= 4) {
      imageButton.setContentDescription(contentDescription);
    }
    if ((dirtyFlags & 0x105L) != 0) {
      OnClickAdaptersKt.actionToClickListener(imageButton, action);
    }
    if ((dirtyFlags & 0x109L) != 0) {
      ImageViewBindingAdapter.setImageDrawable(this.imageButton, icon);
    }
    if ((dirtyFlags & 0x111L) != 0) {
      imageButton.setTag(tag);
    }
    // setImageTintList exists only from API 21, so older builds keep the drawable's own colors.
    if ((dirtyFlags & 0x161L) != 0 && getBuildSdkInt() >= 21) {
      imageButton.setImageTintList(resolvedColor);
    }
    if ((dirtyFlags & 0x181L) != 0) {
      // Both come from the same visual state: Hidden only hides the button and Disabled only
      // disables it.
      VisibilityAdaptersKt.booleanToVisible(this.imageButton, visible);
      imageButton.setEnabled(enabled);
    }
  }
}
