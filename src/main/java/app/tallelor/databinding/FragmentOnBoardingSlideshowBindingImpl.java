/*
 * Binds the onboarding slideshow layout to an OnBoardingSlideShowViewModel by writing the model's
 * message into the layout's one text view. A new model, or a change the model reports for field 0
 * or 146, sets a dirty bit and requests a rebind. executeBindings then clears the bits under the
 * lock. Because a single mask covers every bit, it re-reads the message and sets the text whenever
 * anything is dirty.
 */
package app.tallelor.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import app.tallelor.R;

public class FragmentOnBoardingSlideshowBindingImpl extends FragmentOnBoardingSlideshowBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new android.util.SparseIntArray();
        // The animated image is found by id and kept in slot 2, after the root in slot 0 and the
        // text view in slot 1.
        sViewsWithIds.put(R.id.animated_image, 2);
    }
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;
    @NonNull
    private final android.widget.TextView mboundView1;

    public FragmentOnBoardingSlideshowBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }
    private FragmentOnBoardingSlideshowBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // One observable slot, used by the view model.
        super(bindingComponent, root, 1
            , (android.widget.ImageView) bindings[2]
            );
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView1 = (android.widget.TextView) bindings[1];
        this.mboundView1.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x4 is the full-refresh bit and falls inside mask 0x7, so the first pass always
                // sets the text.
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
        boolean variableSet = true;
        // 293: viewModel
        if (293 == variableId) {
            setViewModel((app.tallelor.fragments.onboarding.OnBoardingSlideShowViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setViewModel(@Nullable app.tallelor.fragments.onboarding.OnBoardingSlideShowViewModel ViewModel) {
        // Registers the model in slot 0, so its property changes reach onChangeViewModel.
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
                return onChangeViewModel((app.tallelor.fragments.onboarding.OnBoardingSlideShowViewModel) object, fieldId);
        }
        return false;
    }
    /**
     * Both handled ids lead to the same full re-read, because 0x1 and 0x2 both fall inside the
     * single mask 0x7; any other id returns false.
     */
    private boolean onChangeViewModel(app.tallelor.fragments.onboarding.OnBoardingSlideShowViewModel ViewModel, int fieldId) {
        // _all
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        // property shown as the message text
        else if (fieldId == 146) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        java.lang.String viewModelGetMessage = null;

        // Taking and clearing the bits under the lock keeps changes made during this pass for the
        // next one.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        app.tallelor.fragments.onboarding.OnBoardingSlideShowViewModel viewModel = mViewModel;
        if ((dirtyFlags & 0x7L) != 0) {



                // With a null model the message stays null, and setText receives null.
                if (viewModel != null) {
                    // read viewModel.getMessage()
                    viewModelGetMessage = viewModel.getMessage();
                }
        }
        if ((dirtyFlags & 0x7L) != 0) {
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView1, viewModelGetMessage);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
