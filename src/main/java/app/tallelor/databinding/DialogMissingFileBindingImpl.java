/*
 * Fills a missing-file dialog from a MissingFileViewModel. Three text views show titleArtistAlbum,
 * durationFileSize and filePath, and infoButton gets a click action that calls launchHelpUrl on
 * the model. Property changes reported by the model set bits in mDirtyFlags through onFieldChange.
 * executeBindings later copies and clears those bits and updates only the affected views. Setting
 * or replacing the view model marks bit 0x1, which every mask includes, so all views are refreshed
 * from the new model.
 */
package app.tallelor.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import app.tallelor.R;

public class DialogMissingFileBindingImpl extends DialogMissingFileBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Views found by id go to slots 5, 6 and 7 of the bindings array. The constructor passes
        // them, with infoButton from slot 1, to the superclass fields.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.dismiss_button, 5);
        sViewsWithIds.put(R.id.more_button, 6);
        sViewsWithIds.put(R.id.search_view_pager, 7);
    }
    // views
    @NonNull
    private final android.widget.LinearLayout rootLayout;
    @NonNull
    private final android.widget.TextView titleArtistAlbumText;
    @NonNull
    private final android.widget.TextView durationFileSizeText;
    @NonNull
    private final android.widget.TextView filePathText;
    // listeners
    private app.tallelor.databinding.DialogMissingFileBindingImpl.Function0Impl launchHelpUrlFunction;

    public DialogMissingFileBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds));
    }
    private DialogMissingFileBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 1
            , (android.widget.ImageButton) bindings[5]
            , (android.widget.ImageButton) bindings[1]
            , (android.widget.ImageButton) bindings[6]
            , (androidx.viewpager2.widget.ViewPager2) bindings[7]
            );
        // Of the four views passed to the superclass, only infoButton is written in
        // executeBindings, and it alone has its tag cleared here.
        this.infoButton.setTag(null);
        this.rootLayout = (android.widget.LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.titleArtistAlbumText = (android.widget.TextView) bindings[2];
        this.titleArtistAlbumText.setTag(null);
        this.durationFileSizeText = (android.widget.TextView) bindings[3];
        this.durationFileSizeText.setTag(null);
        this.filePathText = (android.widget.TextView) bindings[4];
        this.filePathText.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x10 is the invalidate-everything bit; every mask in executeBindings contains
                // it, as in 0x13 for the title.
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
        // 293 is the only accepted variable id; any other returns false.
        if (293 == variableId) {
            setViewModel((app.tallelor.viewmodels.dialog.MissingFileViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setViewModel(@Nullable app.tallelor.viewmodels.dialog.MissingFileViewModel ViewModel) {
        // Moves the slot-0 property listener to the new model, so its later changes reach
        // onFieldChange with localFieldId 0.
        updateRegistration(0, ViewModel);
        this.mViewModel = ViewModel;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        // Also tells observers of this binding object itself that its view-model variable changed.
        notifyPropertyChanged(293);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeViewModel((app.tallelor.viewmodels.dialog.MissingFileViewModel) object, fieldId);
        }
        return false;
    }
    private boolean onChangeViewModel(app.tallelor.viewmodels.dialog.MissingFileViewModel ViewModel, int fieldId) {
        // all properties
        if (fieldId == 0) {
            // Field id 0 means all properties changed, so it sets the same bit as a replaced
            // model.
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        // viewModel.titleArtistAlbum
        else if (fieldId == 282) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        // viewModel.durationFileSize
        else if (fieldId == 71) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        // viewModel.filePath
        else if (fieldId == 83) {
            synchronized(this) {
                    mDirtyFlags |= 0x8L;
            }
            return true;
        }
        // An unknown property id returns false, so no rebind is requested for it.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Copying and clearing under the lock means a change made during the writes below sets a
        // fresh bit for the next pass.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String viewModelTitleArtistAlbum = null;
        boolean viewModelFilePathNotNull = false;
        app.tallelor.viewmodels.dialog.MissingFileViewModel viewModel = mViewModel;
        java.lang.String viewModelFilePath = null;
        // Holds the click action for infoButton: null without a view model, otherwise the cached
        // Function0Impl pointed at the current model.
        app.tallelor.databinding.DialogMissingFileBindingImpl.Function0Impl viewModelLaunchHelpUrlAndroidxDatabindingViewDataBindingNullViewModelLaunchHelpUrlFunctionSetValueViewModel = null;
        java.lang.String viewModelDurationFileSize = null;
        boolean viewModelDurationFileSizeNotNull = false;
        boolean viewModelDurationFileSizeIsEmptyViewModelDurationFileSizeNotNull = false;

        if ((dirtyFlags & 0x1fL) != 0) {


            // The flag later passed to booleanToVisible is false only when durationFileSize is an
            // empty string. With null, NotNull is false, the isEmpty branch gives false, and the
            // negation gives true; with "" isEmpty gives true and the negation gives false.
            if ((dirtyFlags & 0x15L) != 0) {

                    // read viewModel.durationFileSize
                    viewModelDurationFileSize = (viewModel != null) ? viewModel.getDurationFileSize() : null;


                    // read viewModel.durationFileSize != null
                    viewModelDurationFileSizeNotNull = (viewModelDurationFileSize) != (null);


                    // read viewModel.durationFileSize != null ? viewModel.durationFileSize.isEmpty() : false
                    viewModelDurationFileSizeIsEmptyViewModelDurationFileSizeNotNull = ((viewModelDurationFileSizeNotNull) ? (viewModelDurationFileSize.isEmpty()) : (false));
                    // read !(viewModel.durationFileSize != null ? viewModel.durationFileSize.isEmpty() : false)
                    viewModelDurationFileSizeIsEmptyViewModelDurationFileSizeNotNull = !viewModelDurationFileSizeIsEmptyViewModelDurationFileSizeNotNull;
            }
            // Depends only on the view model reference (mask 0x11), not on any property. One
            // Function0Impl is kept and reused, so a rebind doesn't create a new action object.
            if ((dirtyFlags & 0x11L) != 0) {

                    if (viewModel == null) {
                        viewModelLaunchHelpUrlAndroidxDatabindingViewDataBindingNullViewModelLaunchHelpUrlFunctionSetValueViewModel = null;
                    } else {
                        if (launchHelpUrlFunction == null) {
                            launchHelpUrlFunction = new app.tallelor.databinding.DialogMissingFileBindingImpl.Function0Impl();
                        }
                        viewModelLaunchHelpUrlAndroidxDatabindingViewDataBindingNullViewModelLaunchHelpUrlFunctionSetValueViewModel = launchHelpUrlFunction.setValue(viewModel);
                    }
            }
            // The flag is true whenever filePath is non-null, so an empty path still gives true.
            if ((dirtyFlags & 0x19L) != 0) {

                    // read viewModel.filePath
                    viewModelFilePath = (viewModel != null) ? viewModel.getFilePath() : null;


                    // read viewModel.filePath != null
                    viewModelFilePathNotNull = (viewModelFilePath) != (null);
            }
            if ((dirtyFlags & 0x13L) != 0) {

                    // read viewModel.titleArtistAlbum
                    viewModelTitleArtistAlbum = (viewModel != null) ? viewModel.getTitleArtistAlbum() : null;
            }
        }
        if ((dirtyFlags & 0x11L) != 0) {

            app.tallelor.ui.databinding.adapters.OnClickAdaptersKt.actionToClickListener(this.infoButton, viewModelLaunchHelpUrlAndroidxDatabindingViewDataBindingNullViewModelLaunchHelpUrlFunctionSetValueViewModel);
        }
        if ((dirtyFlags & 0x13L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.titleArtistAlbumText, viewModelTitleArtistAlbum);
        }
        if ((dirtyFlags & 0x15L) != 0) {

            app.tallelor.ui.databinding.adapters.VisibilityAdaptersKt.booleanToVisible(this.durationFileSizeText, viewModelDurationFileSizeIsEmptyViewModelDurationFileSizeNotNull);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.durationFileSizeText, viewModelDurationFileSize);
        }
        if ((dirtyFlags & 0x19L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.filePathText, viewModelFilePath);
            app.tallelor.ui.databinding.adapters.VisibilityAdaptersKt.booleanToVisible(this.filePathText, viewModelFilePathNotNull);
        }
    }
    // Listener Stub Implementations
    public static class Function0Impl implements kotlin.jvm.functions.Function0<kotlin.Unit> {
        /**
         * The model the action calls; executeBindings assigns it only with a non-null model.
         */
        private app.tallelor.viewmodels.dialog.MissingFileViewModel value;
        /**
         * Returns null for a null model, so the click adapter receives no action; otherwise it
         * returns this same instance.
         */
        public Function0Impl setValue(app.tallelor.viewmodels.dialog.MissingFileViewModel value) {
            this.value = value;
            return ((value) == null) ? null : this;
        }
        public kotlin.Unit invoke() {
            // Calls launchHelpUrl on the stored model each time the click action runs; the Unit
            // result is returned as null.
            this.value.launchHelpUrl();
            return null;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): viewModel
        flag 1 (0x2L): viewModel.titleArtistAlbum
        flag 2 (0x4L): viewModel.durationFileSize
        flag 3 (0x8L): viewModel.filePath
        flag 4 (0x10L): null
    flag mapping end*/
}
