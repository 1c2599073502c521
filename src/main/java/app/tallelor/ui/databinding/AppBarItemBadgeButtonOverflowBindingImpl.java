/*
 * Binds a BadgeButtonAppBarItem to an overflow row made of a RelativeLayout root, a details Button
 * and a badge View. The Button shows the item's text, shows its icon as a start drawable, and uses
 * one color for both the drawable tint and the text. Observed changes set bits in mDirtyFlags: 0x1
 * for the view model, 0x2 through 0x80 for tag, icon, color, action, text, visualState and
 * badgeShowing, and 0x100 for a full invalidation. executeBindings takes and clears the bits under
 * the lock and refreshes only the view properties whose masks match.
 */
package app.tallelor.ui.databinding;

import android.content.res.ColorStateList;
import android.graphics.drawable.Drawable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;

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
import app.tallelor.ui.viewmodels.appBar.BadgeButtonAppBarItem;
import app.tallelor.ui.viewmodels.appBar.ColorInjector;

import kotlin.jvm.functions.Function0;

public class AppBarItemBadgeButtonOverflowBindingImpl extends AppBarItemBadgeButtonOverflowBinding {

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
    private final RelativeLayout mboundView0;
    @NonNull
    private final View mboundView2;

    /**
     * Starts with every bit set. The constructor's invalidateAll then narrows this to 0x100, which
     * every mask in executeBindings contains, so the first pass binds all views.
     */
    private long mDirtyFlags = -1L;

    public AppBarItemBadgeButtonOverflowBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // Three views are mapped in order: the root at index 0, the details Button at 1 and the
        // badge View at 2.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }
    private AppBarItemBadgeButtonOverflowBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // One observable slot is used: slot 0, the view model.
        super(bindingComponent, root, 1
            , (Button) bindings[1]
            );
        // Clears the tags that mapBindings read to find these views, which leaves the root tag
        // free for viewModel.tag.
        this.details.setTag(null);
        this.mboundView0 = (RelativeLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView2 = (View) bindings[2];
        this.mboundView2.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
            // Assigns rather than ORs, because 0x100 alone matches every mask.
            mDirtyFlags = 0x100L;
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
        // Any variable id other than viewModel returns false and changes nothing.
        if (BR.viewModel == variableId) {
            setViewModel((BadgeButtonAppBarItem) variable);
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public void setViewModel(@Nullable BadgeButtonAppBarItem ViewModel) {
        // Moves the property observer to the new view model. A null view model leaves nothing
        // observed.
        updateRegistration(0, ViewModel);
        this.mViewModel = ViewModel;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.viewModel);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeViewModel((BadgeButtonAppBarItem) object, fieldId);
        }
        return false;
    }
    private boolean onChangeViewModel(BadgeButtonAppBarItem ViewModel, int fieldId) {
        // BR._all maps to 0x1, the same bit as a new view model, so every view rebinds. An
        // unrecognised fieldId returns false.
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
        else if (fieldId == BR.icon) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        else if (fieldId == BR.color) {
            synchronized(this) {
                    mDirtyFlags |= 0x8L;
            }
            return true;
        }
        else if (fieldId == BR.action) {
            // action is observed here, so a new action rebinds the click listener without the view
            // model being replaced.
            synchronized(this) {
                    mDirtyFlags |= 0x10L;
            }
            return true;
        }
        else if (fieldId == BR.text) {
            synchronized(this) {
                    mDirtyFlags |= 0x20L;
            }
            return true;
        }
        else if (fieldId == BR.visualState) {
            synchronized(this) {
                    mDirtyFlags |= 0x40L;
            }
            return true;
        }
        else if (fieldId == BR.badgeShowing) {
            synchronized(this) {
                    mDirtyFlags |= 0x80L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Takes and clears the flags under the lock. Changes that arrive during this pass set
            // bits for the next pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // localize variables for thread safety
        BadgeButtonAppBarItem viewModel = mViewModel;
        // viewModel.text
        String viewModelText = null;
        // viewModel.visualState != AppBarItem.VisualState.Hidden
        boolean viewModelVisible = false;
        // viewModel.visualState != AppBarItem.VisualState.Disabled
        boolean viewModelEnabled = false;
        // viewModel.tag
        String viewModelTag = null;
        // viewModel.icon
        Drawable viewModelIcon = null;
        // viewModel.color
        ColorStateList viewModelColor = null;
        // viewModel.color == null
        boolean useDefaultColor = false;
        // viewModel.action
        Function0 viewModelAction = null;
        // viewModel.badgeShowing
        boolean viewModelBadgeShowing = false;

        if ((dirtyFlags & 0x1ffL) != 0) {
            // Each mask is 0x100, 0x1 and one property bit. For example, if only text changed,
            // dirtyFlags is 0x20. Then 0x121 & 0x20 is nonzero, so the text is read and applied,
            // while 0x111 & 0x20 is zero, so the click listener stays as it is.
            if ((dirtyFlags & 0x121L) != 0 && viewModel != null) {
                viewModelText = viewModel.getText();
            }
            if ((dirtyFlags & 0x141L) != 0) {
                // A null view model gives a null state, which is neither Hidden nor Disabled, so
                // the row is shown as visible and enabled.
                AppBarItem.VisualState viewModelVisualState = viewModel != null ? viewModel.getVisualState() : null;
                viewModelVisible = viewModelVisualState != AppBarItem.VisualState.Hidden;
                viewModelEnabled = viewModelVisualState != AppBarItem.VisualState.Disabled;
            }
            if ((dirtyFlags & 0x103L) != 0 && viewModel != null) {
                viewModelTag = viewModel.getTag();
            }
            if ((dirtyFlags & 0x105L) != 0 && viewModel != null) {
                viewModelIcon = viewModel.getIcon();
            }
            if ((dirtyFlags & 0x109L) != 0) {
                // Only color (0x8) feeds this mask. Highlighted is not observed, so the fallback
                // color does not depend on it.
                viewModelColor = viewModel != null ? viewModel.getColor() : null;
                useDefaultColor = viewModelColor == null;
                dirtyFlags |= useDefaultColor ? 0x400L : 0x200L;
            }
            if ((dirtyFlags & 0x111L) != 0 && viewModel != null) {
                // Passed on unchanged; a null view model leaves the action null.
                viewModelAction = viewModel.getAction();
            }
            if ((dirtyFlags & 0x181L) != 0) {
                // safeUnbox turns a null Boolean, or the null from a missing view model, into
                // false, which hides the badge.
                viewModelBadgeShowing = ViewDataBinding.safeUnbox(viewModel != null ? viewModel.getBadgeShowing() : null);
            }
        }
        // falls back to the overflow default text color when viewModel.color is null
        ColorStateList detailsColor = (dirtyFlags & 0x109L) != 0
                ? (useDefaultColor ? ColorInjector.resolveOverflowDefaultTextColor(getRoot().getContext()) : viewModelColor)
                : null;

        if ((dirtyFlags & 0x105L) != 0) {
            // The icon is placed as the Button's start drawable, so it mirrors in right-to-left
            // layouts.
            TextViewBindingAdapter.setDrawableStart(details, viewModelIcon);
        }
        if ((dirtyFlags & 0x109L) != 0) {
            // The same color tints the drawable and the text. For example, with color null,
            // useDefaultColor is true and the overflow default text color from the root's context
            // is used for both.
            ImageResourceAdapterKt.setButtonDrawableTint(details, detailsColor);
            details.setTextColor(detailsColor);
        }
        if ((dirtyFlags & 0x111L) != 0) {
            // The action is read when binding, so it is replaced here whenever the view model or
            // action changes (0x111).
            OnClickAdaptersKt.actionToClickListener(details, viewModelAction);
        }
        if ((dirtyFlags & 0x121L) != 0) {
            TextViewBindingAdapter.setText(details, viewModelText);
        }
        if ((dirtyFlags & 0x141L) != 0) {
            VisibilityAdaptersKt.booleanToVisible(details, viewModelVisible);
            // Disabled only turns off enabled; Hidden only affects visibility, through
            // booleanToVisible.
            details.setEnabled(viewModelEnabled);
        }
        if ((dirtyFlags & 0x103L) != 0) {
            // The tag is set on the root RelativeLayout, not on the Button.
            mboundView0.setTag(viewModelTag);
        }
        if ((dirtyFlags & 0x181L) != 0) {
            // The badge is the separate View at index 2, so its visibility is independent of the
            // Button's.
            VisibilityAdaptersKt.booleanToVisible(mboundView2, viewModelBadgeShowing);
        }
    }
}
