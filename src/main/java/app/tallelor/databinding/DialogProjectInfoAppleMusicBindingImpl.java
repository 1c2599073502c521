/*
 * Binds the Apple Music project info layout to a ProjectInfoAppleMusicViewModel. The label shows
 * the model's Apple ID and opens the missing file modal on click, and the button calls learnMore.
 * The view model is observed in slot 0; its changes, and calls to setViewModel, set bits in
 * mDirtyFlags, and executeBindings later clears them and refreshes only what those bits cover. Bit
 * 0x1 marks the whole model, 0x2 a change to field 8, and 0x4 a full invalidation.
 */
package app.tallelor.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import app.tallelor.R;

public class DialogProjectInfoAppleMusicBindingImpl extends DialogProjectInfoAppleMusicBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;

    @Nullable
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        sViewsWithIds.put(R.id.apple_music_icon, 3);
    }

    @NonNull
    private final LinearLayout mboundView0;
    @NonNull
    private final Button mboundView2;

    /**
     * Two listener objects, one per model method, reused on each rebind and pointed at the current
     * model instead of being allocated again.
     */
    private Function0Impl mViewModelLearnMoreKotlinJvmFunctionsFunction0;
    private Function0Impl1 mViewModelLaunchMissingFileModalKotlinJvmFunctionsFunction0;

    private long mDirtyFlags = -1L;
    public DialogProjectInfoAppleMusicBindingImpl(@Nullable DataBindingComponent bindingComponent,
            @NonNull View root) {
        // Four slots match the indices 0 to 3 used by the constructor.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }
    private DialogProjectInfoAppleMusicBindingImpl(DataBindingComponent bindingComponent, View root,
            Object[] bindings) {
        // One observable slot, 0, is reserved for the view model.
        super(bindingComponent, root, 1
            , (android.widget.TextView) bindings[1]
            , (app.tallelor.ui.controls.CircularImageView) bindings[3]
            );
        // Clears the tags of the label, the root layout and the button, which executeBindings
        // writes to; setRootTag links the root view to this binding.
        this.appleIdLabel.setTag(null);
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView2 = (android.widget.Button) bindings[2];
        this.mboundView2.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x4 passes both the 0x7 and the 0x5 masks, so the text and both listeners are
                // bound again.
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
        // Only variable id 293 is accepted, matching the id that setViewModel announces; any other
        // id returns false.
        if (293 == variableId) {
            setViewModel((app.tallelor.viewmodels.dialog.projectInfo.ProjectInfoAppleMusicViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setViewModel(@Nullable app.tallelor.viewmodels.dialog.projectInfo.ProjectInfoAppleMusicViewModel ViewModel) {
        // Moves the slot 0 listener to the new model; passing null only removes the old listener.
        updateRegistration(0, ViewModel);
        this.mViewModel = ViewModel;
        synchronized(this) {
            // 0x1 passes both masks, so the Apple ID and both click actions are refreshed.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(293);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeViewModel((app.tallelor.viewmodels.dialog.projectInfo.ProjectInfoAppleMusicViewModel) object, fieldId);
        }
        return false;
    }
    private boolean onChangeViewModel(app.tallelor.viewmodels.dialog.projectInfo.ProjectInfoAppleMusicViewModel ViewModel, int fieldId) {
        // Field 0 is treated like a new model and sets 0x1, while field 8 sets only 0x2, which
        // refreshes just the label text. Any other field returns false and causes no rebind.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        else if (fieldId == 8) {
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
        synchronized(this) {
            // Copies and clears the flags in one locked step, so changes made during binding are
            // kept for the next pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        app.tallelor.viewmodels.dialog.projectInfo.ProjectInfoAppleMusicViewModel viewModel = mViewModel;
        java.lang.String viewModelAppleId = null;
        kotlin.jvm.functions.Function0<kotlin.Unit> viewModelLearnMoreKotlinJvmFunctionsFunction0 = null;
        kotlin.jvm.functions.Function0<kotlin.Unit> viewModelLaunchMissingFileModalKotlinJvmFunctionsFunction0 = null;

        if ((dirtyFlags & 0x7L) != 0) {



                    // Read whenever any bit is set; with a null model the label text is set to
                    // null.
                    if (viewModel != null) {
                        // read viewModel.appleId
                        viewModelAppleId = viewModel.getAppleId();
                    }
        }
        // Example: after a change to field 8, dirtyFlags is 0x2, and 0x2 & 0x5 is 0, so the
        // listeners are skipped and only the text passes the 0x7 check below.
        if ((dirtyFlags & 0x5L) != 0) {

                    if (viewModel != null) {
                        // read (viewModel::learnMore)
                        viewModelLearnMoreKotlinJvmFunctionsFunction0 = ((mViewModelLearnMoreKotlinJvmFunctionsFunction0 == null) ? (mViewModelLearnMoreKotlinJvmFunctionsFunction0 = new Function0Impl()) : mViewModelLearnMoreKotlinJvmFunctionsFunction0).setValue(viewModel);
                        // read (viewModel::launchMissingFileModal)
                        viewModelLaunchMissingFileModalKotlinJvmFunctionsFunction0 = ((mViewModelLaunchMissingFileModalKotlinJvmFunctionsFunction0 == null) ? (mViewModelLaunchMissingFileModalKotlinJvmFunctionsFunction0 = new Function0Impl1()) : mViewModelLaunchMissingFileModalKotlinJvmFunctionsFunction0).setValue(viewModel);
                    }
        }
        if ((dirtyFlags & 0x5L) != 0) {

            // The listeners are set before the text. A null model gives both views a null action.
            app.tallelor.ui.databinding.adapters.OnClickAdaptersKt.actionToClickListener(this.appleIdLabel, viewModelLaunchMissingFileModalKotlinJvmFunctionsFunction0);
            app.tallelor.ui.databinding.adapters.OnClickAdaptersKt.actionToClickListener(this.mboundView2, viewModelLearnMoreKotlinJvmFunctionsFunction0);
        }
        if ((dirtyFlags & 0x7L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.appleIdLabel, viewModelAppleId);
        }
    }
    /**
     * Both adapters follow the same pattern: setValue stores the model and returns this, or null
     * for a null model, and invoke calls the model's method, which assumes a non-null model.
     */
    public static class Function0Impl  implements kotlin.jvm.functions.Function0<kotlin.Unit> {
        private app.tallelor.viewmodels.dialog.projectInfo.ProjectInfoAppleMusicViewModel value;
        public Function0Impl setValue(app.tallelor.viewmodels.dialog.projectInfo.ProjectInfoAppleMusicViewModel value) {
            this.value = value;
            return ((value == null) ? null : this);
        }
        @Override
        public kotlin.Unit invoke(){
            value.learnMore();
            return null;
        }
    }
    public static class Function0Impl1  implements kotlin.jvm.functions.Function0<kotlin.Unit> {
        private app.tallelor.viewmodels.dialog.projectInfo.ProjectInfoAppleMusicViewModel value;
        public Function0Impl1 setValue(app.tallelor.viewmodels.dialog.projectInfo.ProjectInfoAppleMusicViewModel value) {
            this.value = value;
            return ((value == null) ? null : this);
        }
        @Override
        public kotlin.Unit invoke(){
            value.launchMissingFileModal();
            return null;
        }
    }
}
