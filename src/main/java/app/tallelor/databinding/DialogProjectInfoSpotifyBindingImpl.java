/*
 * Binds a ProjectInfoSpotifyViewModel to the Spotify dialog. It writes the view model's spotifyUri
 * into appleIdLabel, makes a tap on that label open the missing-file modal, and makes a button
 * call learnMore. setViewModel and property callbacks through onFieldChange set bits in
 * mDirtyFlags and ask for a rebind, and executeBindings takes and clears the bits and refreshes
 * the affected views. The two click actions are small reusable objects that hold the current view
 * model and are repointed on each full or view-model rebind.
 */
package app.tallelor.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;

import app.tallelor.ui.controls.CircularImageView;
import app.tallelor.ui.databinding.adapters.OnClickAdaptersKt;
import app.tallelor.viewmodels.dialog.projectInfo.ProjectInfoSpotifyViewModel;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public class DialogProjectInfoSpotifyBindingImpl extends DialogProjectInfoSpotifyBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // spotify_icon is looked up by its ID and stored in slot 3, while slots 0 to 2 are found
        // by binding tags.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(app.tallelor.R.id.spotify_icon, 3);
    }
    // views
    @NonNull
    private final LinearLayout mboundView0;
    @NonNull
    private final Button mboundView2;
    // variables
    private Function0Impl1 mLaunchMissingFileAction;
    private Function0Impl mLearnMoreAction;

    public DialogProjectInfoSpotifyBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }
    private DialogProjectInfoSpotifyBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slot 1 becomes appleIdLabel and slot 3, filled by ID, becomes spotifyIcon.
        super(bindingComponent, root, 1
            , (TextView) bindings[1]
            , (CircularImageView) bindings[3]
            );
        // spotifyIcon gets no setTag call here because it was located by ID, not by a binding tag.
        this.appleIdLabel.setTag(null);
        this.mboundView0 = (LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView2 = (Button) bindings[2];
        this.mboundView2.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Bit 2 stands for a full rebind; both masks used in executeBindings, 0x5 and 0x7,
                // include it.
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
            setViewModel((ProjectInfoSpotifyViewModel) variable);
        }
        else {
            variableSet = false;
        }
            // Returns false for any variable ID other than the view model's, so the caller knows
            // it was not accepted.
            return variableSet;
    }

    @Override
    public void setViewModel(@Nullable ProjectInfoSpotifyViewModel ViewModel) {
        // Registers the view model as local field 0, so its property changes arrive in
        // onFieldChange.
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
                return onChangeViewModel((ProjectInfoSpotifyViewModel) object, fieldId);
        }
        return false;
    }
    private boolean onChangeViewModel(ProjectInfoSpotifyViewModel ViewModel, int fieldId) {
        // 0: any property of the view model
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        // 253: spotifyUri
        else if (fieldId == 253) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        // Properties not bound here, and notifications from unknown fields, request no rebind.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // The flags are snapshotted and reset under the lock, so updates made during binding
            // are kept for the next pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        ProjectInfoSpotifyViewModel viewModel = mViewModel;
        java.lang.String viewModelSpotifyUri = null;
        Function0Impl viewModelLearnMore = null;
        Function0Impl1 viewModelLaunchMissingFileModal = null;

        if ((dirtyFlags & 0x7L) != 0) {


            // Both click actions depend only on the view model, so a spotifyUri-only change (0x2)
            // skips this block and leaves the listeners unchanged.
            if ((dirtyFlags & 0x5L) != 0) {

                        if (viewModel != null) {
                            if (mLearnMoreAction == null) {
                                mLearnMoreAction = new Function0Impl();
                            }
                            viewModelLearnMore = mLearnMoreAction.setValue(viewModel);

                            if (mLaunchMissingFileAction == null) {
                                mLaunchMissingFileAction = new Function0Impl1();
                            }
                            viewModelLaunchMissingFileModal = mLaunchMissingFileAction.setValue(viewModel);
                        }
            }
                // The URI is read for any bit in 0x7; with a null view model it stays null and the
                // label text is set to null.
                if (viewModel != null) {
                    // read viewModel.spotifyUri
                    viewModelSpotifyUri = viewModel.getSpotifyUri();
                }
        }
        if ((dirtyFlags & 0x5L) != 0) {

            OnClickAdaptersKt.actionToClickListener(this.appleIdLabel, viewModelLaunchMissingFileModal);
            OnClickAdaptersKt.actionToClickListener(this.mboundView2, viewModelLearnMore);
        }
        // Example: a spotifyUri notification sets 0x2, and 0x2 & 0x5 is 0, so only the label text
        // is rewritten; a new view model sets 0x1 and refreshes both listeners and the text.
        if ((dirtyFlags & 0x7L) != 0) {

            TextViewBindingAdapter.setText(this.appleIdLabel, viewModelSpotifyUri);
        }
    }
    // Listener Stub Implementations
    public static class Function0Impl1 implements Function0<Unit>{
        /**
         * Action bound to appleIdLabel; each tap forwards to launchMissingFileModal on the held
         * view model.
         */
        private ProjectInfoSpotifyViewModel value;
        public Function0Impl1 setValue(ProjectInfoSpotifyViewModel value) {
            this.value = value;
            // A null view model gives a null action instead of an object with nothing to call.
            return value == null ? null : this;
        }
        @Override
        public Unit invoke() {
            this.value.launchMissingFileModal();
            return null;
        }
    }
    public static class Function0Impl implements Function0<Unit>{
        /**
         * Action bound to the button; each tap forwards to learnMore on the held view model.
         */
        private ProjectInfoSpotifyViewModel value;
        public Function0Impl setValue(ProjectInfoSpotifyViewModel value) {
            this.value = value;
            return value == null ? null : this;
        }
        @Override
        public Unit invoke() {
            this.value.learnMore();
            return null;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): viewModel
        flag 1 (0x2L): viewModel.spotifyUri
        flag 2 (0x4L): null
    flag mapping end*/
}
