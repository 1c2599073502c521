/*
 * Binds the onboarding video layout to two models. OnBoardingVideoViewModel supplies the title,
 * subtitle, play action and two visibilities, and NoInternetViewModel is handed to an included
 * no-internet layout that has its own binding. Setting either model, or a change in an observed
 * property, sets a bit in mDirtyFlags and requests a rebind. executeBindings reads only the
 * properties whose masks match, writes the affected views, then runs the child binding.
 * invalidateAll, hasPendingBindings and setLifecycleOwner are each passed on to the child as well.
 */
package app.tallelor.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LifecycleOwner;

public class FragmentOnBoardingVideoBindingImpl extends FragmentOnBoardingVideoBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // Six binding slots: the include sits inside view 1 and its binding is stored in slot 5.
        // Every view here is found by tag, so sViewsWithIds stays null.
        sIncludes = new ViewDataBinding.IncludedLayouts(6);
        sIncludes.setIncludes(1, 
            new String[] {"layout_no_internet"},
            new int[] {5},
            new int[] {app.tallelor.R.layout.layout_no_internet});
        sViewsWithIds = null;
    }
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView1;
    @Nullable
    private final app.tallelor.databinding.LayoutNoInternetBinding mboundView11;
    @NonNull
    private final android.widget.ImageButton mboundView4;

    public FragmentOnBoardingVideoBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
    }
    private FragmentOnBoardingVideoBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Two observable slots: 0 for the video model and 1 for the no-internet model. Slot 3
        // holds subTitle and slot 2 holds title, matching the parent constructor's parameter
        // order.
        super(bindingComponent, root, 2
            , (android.widget.TextView) bindings[3]
            , (android.widget.TextView) bindings[2]
            );
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView1 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[1];
        this.mboundView1.setTag(null);
        this.mboundView11 = (app.tallelor.databinding.LayoutNoInternetBinding) bindings[5];
        setContainedBinding(this.mboundView11);
        this.mboundView4 = (android.widget.ImageButton) bindings[4];
        this.mboundView4.setTag(null);
        this.subTitle.setTag(null);
        this.title.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x40L;
        }
        // Resets the child as well, so a full refresh also redraws the no-internet layout.
        mboundView11.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        // Pending work in the child counts even when this binding has no dirty bits.
        if (mboundView11.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // Accepts the viewModel and noInternetViewModel ids; any other id returns false and sets
        // nothing.
        boolean variableSet = true;
        // 293: viewModel
        if (293 == variableId) {
            setViewModel((app.tallelor.fragments.onboarding.OnBoardingVideoViewModel) variable);
        }
        // 158: noInternetViewModel
        else if (158 == variableId) {
            setNoInternetViewModel((app.tallelor.viewmodels.NoInternetViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setViewModel(@Nullable app.tallelor.fragments.onboarding.OnBoardingVideoViewModel ViewModel) {
        updateRegistration(0, ViewModel);
        this.mViewModel = ViewModel;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(293);
        super.requestRebind();
    }
    @Override
    public void setNoInternetViewModel(@Nullable app.tallelor.viewmodels.NoInternetViewModel NoInternetViewModel) {
        // Observed in slot 1, so its changes arrive in onFieldChange with localFieldId 1. Bit 0x2
        // appears only in mask 0x42, so this setter alone rebinds only the child's model.
        updateRegistration(1, NoInternetViewModel);
        this.mNoInternetViewModel = NoInternetViewModel;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(158);
        super.requestRebind();
    }

    @Override
    public void setLifecycleOwner(@Nullable LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        // The child receives the same owner as the parent.
        mboundView11.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeViewModel((app.tallelor.fragments.onboarding.OnBoardingVideoViewModel) object, fieldId);
            case 1 :
                return onChangeNoInternetViewModel((app.tallelor.viewmodels.NoInternetViewModel) object, fieldId);
        }
        return false;
    }
    /**
     * Maps each observed property id of the video model to its own bit; field 0 sets 0x1, which
     * all five read masks include.
     */
    private boolean onChangeViewModel(app.tallelor.fragments.onboarding.OnBoardingVideoViewModel ViewModel, int fieldId) {
        // _all
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        // title
        else if (fieldId == 281) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        // subTitle
        else if (fieldId == 262) {
            synchronized(this) {
                    mDirtyFlags |= 0x8L;
            }
            return true;
        }
        // internetVisibility
        else if (fieldId == 120) {
            synchronized(this) {
                    mDirtyFlags |= 0x10L;
            }
            return true;
        }
        // noInternetVisibility
        else if (fieldId == 159) {
            synchronized(this) {
                    mDirtyFlags |= 0x20L;
            }
            return true;
        }
        return false;
    }
    /**
     * Only field 0 is handled: no single property of this model is read here, because the whole
     * object is passed to the child.
     */
    private boolean onChangeNoInternetViewModel(app.tallelor.viewmodels.NoInternetViewModel NoInternetViewModel, int fieldId) {
        // _all
        if (fieldId == 0) {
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
        int viewModelInternetVisibility = 0;
        java.lang.String viewModelSubTitle = null;
        java.lang.String viewModelTitle = null;
        kotlin.jvm.functions.Function0<kotlin.Unit> viewModelPlayAction = null;
        int viewModelNoInternetVisibility = 0;

        // Taking and clearing the bits under the lock keeps changes made while this runs for the
        // next pass.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        app.tallelor.fragments.onboarding.OnBoardingVideoViewModel viewModel = mViewModel;
        app.tallelor.viewmodels.NoInternetViewModel noInternetViewModel = mNoInternetViewModel;
        // 0x7d is every bit except 0x2, so a change only to the no-internet model skips all reads
        // of the video model. Example: a title change sets 0x4; 0x4 & 0x7d is nonzero, and of the
        // inner masks only 0x45 matches, so only the title is read and set.
        if ((dirtyFlags & 0x7dL) != 0) {


                // With a null video model every value keeps its default: null texts, a null action
                // and visibility 0, which is View.VISIBLE.
                if (viewModel != null) {
                    if ((dirtyFlags & 0x51L) != 0) {
                        // read viewModel.internetVisibility
                        viewModelInternetVisibility = viewModel.getInternetVisibility();
                    }
                    if ((dirtyFlags & 0x41L) != 0) {
                        // read viewModel.playAction
                        viewModelPlayAction = viewModel.getPlayAction();
                    }
                    if ((dirtyFlags & 0x45L) != 0) {
                        // read viewModel.title
                        viewModelTitle = viewModel.getTitle();
                    }
                    if ((dirtyFlags & 0x61L) != 0) {
                        // read viewModel.noInternetVisibility
                        viewModelNoInternetVisibility = viewModel.getNoInternetVisibility();
                    }
                    if ((dirtyFlags & 0x49L) != 0) {
                        // read viewModel.subTitle
                        viewModelSubTitle = viewModel.getSubTitle();
                    }
                }
        }
        if ((dirtyFlags & 0x61L) != 0) {
            // The no-internet visibility is applied to the included layout's root view, not to a
            // view of this layout.
            this.mboundView11.getRoot().setVisibility(viewModelNoInternetVisibility);
        }
        if ((dirtyFlags & 0x42L) != 0) {
            this.mboundView11.setViewModel(noInternetViewModel);
        }
        if ((dirtyFlags & 0x51L) != 0) {
            // The play button takes internetVisibility. Its click action has no property bit and
            // changes only for a new model or a full refresh.
            this.mboundView4.setVisibility(viewModelInternetVisibility);
        }
        if ((dirtyFlags & 0x41L) != 0) {
            app.tallelor.ui.databinding.adapters.OnClickAdaptersKt.actionToClickListener(this.mboundView4, viewModelPlayAction);
        }
        if ((dirtyFlags & 0x49L) != 0) {
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.subTitle, viewModelSubTitle);
        }
        if ((dirtyFlags & 0x45L) != 0) {
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.title, viewModelTitle);
        }
        // Runs last, so the child applies any model passed to it by setViewModel earlier in this
        // same pass.
        executeBindingsOn(mboundView11);
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): viewModel
        flag 1 (0x2L): noInternetViewModel
        flag 2 (0x4L): viewModel.title
        flag 3 (0x8L): viewModel.subTitle
        flag 4 (0x10L): viewModel.internetVisibility
        flag 5 (0x20L): viewModel.noInternetVisibility
        flag 6 (0x40L): null
    flag mapping end*/
}
