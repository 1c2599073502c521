/*
 * Keeps a file-details dialog row in step with a ProjectInfoFileViewModel. It writes the view
 * model's file name, size and path into a LinearLayout of TextViews, and wires the name label to
 * open the missing-file modal. setViewModel and property-change callbacks arriving through
 * onFieldChange set bits in mDirtyFlags and request a rebind. executeBindings later takes and
 * clears those bits and refreshes only the views whose inputs changed. Each caption is shown or
 * hidden together with its value, depending on whether that value is non-null, and every access to
 * mDirtyFlags synchronizes on the binding.
 */
package app.tallelor.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;

import app.tallelor.ui.databinding.adapters.OnClickAdaptersKt;
import app.tallelor.ui.databinding.adapters.VisibilityAdaptersKt;
import app.tallelor.viewmodels.dialog.projectInfo.ProjectInfoFileViewModel;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public class DialogProjectInfoFileBindingImpl extends DialogProjectInfoFileBinding {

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
    private final LinearLayout mboundView0;
    @NonNull
    private final TextView mboundView1;
    @NonNull
    private final TextView mboundView2;
    @NonNull
    private final TextView mboundView4;
    @NonNull
    private final TextView mboundView5;
    // variables
    private Function0Impl mLaunchMissingFileAction;

    public DialogProjectInfoFileBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings collects six view slots, 0 to 5, from the layout by their binding tags; no
        // included layouts or ID-only views are looked up.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
    }
    private DialogProjectInfoFileBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // One local field is declared because only the view model is observed; slot 3 is handed to
        // the parent as fileNameLabel.
        super(bindingComponent, root, 1
            , (TextView) bindings[3]
            );
        // Tags are cleared once each view is captured, since they are only needed to locate the
        // views.
        this.fileNameLabel.setTag(null);
        this.mboundView0 = (LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView1 = (TextView) bindings[1];
        this.mboundView1.setTag(null);
        this.mboundView2 = (TextView) bindings[2];
        this.mboundView2.setTag(null);
        this.mboundView4 = (TextView) bindings[4];
        this.mboundView4.setTag(null);
        this.mboundView5 = (TextView) bindings[5];
        this.mboundView5.setTag(null);
        setRootTag(root);
        // Forces a first full bind, so the views are filled before any setter is called.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Only bit 4 is set, but every mask tested in executeBindings includes 0x10, so a
                // full invalidation refreshes all views.
                mDirtyFlags = 0x10L;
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
            setViewModel((ProjectInfoFileViewModel) variable);
        }
        else {
            // Any other ID is rejected with false, so the caller knows this layout has no such
            // variable.
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setViewModel(@Nullable ProjectInfoFileViewModel ViewModel) {
        // Registers the view model as local field 0, so its property changes come back through
        // onFieldChange with that ID.
        updateRegistration(0, ViewModel);
        this.mViewModel = ViewModel;
        synchronized(this) {
            // Bit 0 is in every mask, so swapping the view model, even to null, rewrites all
            // texts, visibilities and the click action.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(293);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeViewModel((ProjectInfoFileViewModel) object, fieldId);
        }
        // Notifications for any local field other than 0 are ignored and trigger no rebind.
        return false;
    }
    private boolean onChangeViewModel(ProjectInfoFileViewModel ViewModel, int fieldId) {
        // 0: any property of the view model
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        // 84: fileSize
        else if (fieldId == 84) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        // 82: fileName
        else if (fieldId == 82) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        // 83: filePath
        else if (fieldId == 83) {
            synchronized(this) {
                    mDirtyFlags |= 0x8L;
            }
            return true;
        }
        // Properties this layout does not bind return false, so no rebind is requested for them.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // The flags are copied and cleared under the lock before any view is touched, so a change
        // arriving mid-bind sets fresh bits for the next pass instead of being lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        ProjectInfoFileViewModel viewModel = mViewModel;
        java.lang.String viewModelFileSize = null;
        java.lang.String viewModelFileName = null;
        boolean viewModelFilePathNotNull = false;
        java.lang.String viewModelFilePath = null;
        Function0Impl viewModelLaunchMissingFileModal = null;
        boolean viewModelFileSizeNotNull = false;

        // Example: a fileName change sets only 0x4, which passes 0x1f and 0x15 but not 0x13, 0x11
        // or 0x19, so only getFileName is read and only the name label's text is rewritten.
        if ((dirtyFlags & 0x1fL) != 0) {


            if ((dirtyFlags & 0x13L) != 0) {
                    if (viewModel != null) {
                        // read viewModel.fileSize
                        viewModelFileSize = viewModel.getFileSize();
                    }


                    // read viewModel.fileSize != null
                    viewModelFileSizeNotNull = (viewModelFileSize) != (null);
            }
                // The click action depends only on the view model itself, so it is rebuilt on bit
                // 0 or a full invalidation, never on a property change.
                if ((dirtyFlags & 0x11L) != 0) {

                        if (viewModel != null) {
                            // One Function0Impl is created lazily and reused across rebinds;
                            // setValue just repoints it at the current view model.
                            if (mLaunchMissingFileAction == null) {
                                mLaunchMissingFileAction = new Function0Impl();
                            }
                            viewModelLaunchMissingFileModal = mLaunchMissingFileAction.setValue(viewModel);
                        }
                }
            if ((dirtyFlags & 0x15L) != 0) {


                    if (viewModel != null) {
                        // read viewModel.fileName
                        viewModelFileName = viewModel.getFileName();
                    }
            }
            if ((dirtyFlags & 0x19L) != 0) {


                    if (viewModel != null) {
                        // read viewModel.filePath
                        viewModelFilePath = viewModel.getFilePath();
                    }


                    // read viewModel.filePath != null
                    viewModelFilePathNotNull = (viewModelFilePath) != (null);
            }
        }
        if ((dirtyFlags & 0x11L) != 0) {

            // With a null view model the action stays null, and that null is what the adapter
            // receives for the label.
            OnClickAdaptersKt.actionToClickListener(this.fileNameLabel, viewModelLaunchMissingFileModal);
        }
        if ((dirtyFlags & 0x15L) != 0) {

            TextViewBindingAdapter.setText(this.fileNameLabel, viewModelFileName);
        }
        if ((dirtyFlags & 0x13L) != 0) {

            // Caption and value share one flag, so both change visibility together when
            // getFileSize returns null; the path pair below works the same way.
            VisibilityAdaptersKt.booleanToVisible(this.mboundView1, viewModelFileSizeNotNull);
            TextViewBindingAdapter.setText(this.mboundView2, viewModelFileSize);
            VisibilityAdaptersKt.booleanToVisible(this.mboundView2, viewModelFileSizeNotNull);
        }
        if ((dirtyFlags & 0x19L) != 0) {

            VisibilityAdaptersKt.booleanToVisible(this.mboundView4, viewModelFilePathNotNull);
            TextViewBindingAdapter.setText(this.mboundView5, viewModelFilePath);
            VisibilityAdaptersKt.booleanToVisible(this.mboundView5, viewModelFilePathNotNull);
        }
    }
    // Listener Stub Implementations
    public static class Function0Impl implements Function0<Unit>{
        /**
         * Holds the view model that the click action calls into.
         */
        private ProjectInfoFileViewModel value;
        public Function0Impl setValue(ProjectInfoFileViewModel value) {
            this.value = value;
            // A null view model yields a null action rather than an object with nothing to call.
            return value == null ? null : this;
        }
        @Override
        public Unit invoke() {
            this.value.launchMissingFileModal();
            return null;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): viewModel
        flag 1 (0x2L): viewModel.fileSize
        flag 2 (0x4L): viewModel.fileName
        flag 3 (0x8L): viewModel.filePath
        flag 4 (0x10L): null
    flag mapping end*/
}
