/*
 * Binds the streaming-service authentication dialog to its view model: the title text follows the
 * view model's title, and the close button runs the navigation provider's dismiss. Setting a view
 * model, or getting a change event from it, only sets bits in a dirty mask and requests a rebind.
 * executeBindings later takes and clears that mask under the object's lock and updates just the
 * views whose bits were set. The web view and its container are handed to the base class and are
 * found by resource id rather than by binding tag.
 */
package app.tallelor.ui.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import app.tallelor.ui.BR;
import app.tallelor.ui.R;
import app.tallelor.ui.databinding.adapters.OnClickAdaptersKt;

public class DialogStreamingServiceAuthenticationBindingImpl extends DialogStreamingServiceAuthenticationBinding  {

    /**
     * There are no included layouts, so mapBindings receives null for this table.
     */
    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // Each value is the view's slot in the bindings array, so webViewContainer lands at index
        // 3 and webView at index 4, matching the casts in the private constructor.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.webViewContainer, 3);
        sViewsWithIds.put(R.id.webView, 4);
    }
    // views
    @NonNull
    private final android.widget.LinearLayout containerLayout;
    @NonNull
    private final android.widget.ImageButton closeButton;
    @NonNull
    private final android.widget.TextView titleText;
    // cached click action for the close button
    @Nullable
    private Function0Impl dismissFunction;
    /**
     * Bit 0x1 marks a new view model, 0x2 a title change and 0x4 a full invalidation; starting at
     * -1 sets every bit, so hasPendingBindings is true even before invalidateAll runs.
     */
    private long mDirtyFlags = -1L;

    public DialogStreamingServiceAuthenticationBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // The count 5 is the size of the bindings array: the root layout at 0, the close button at
        // 1, the title at 2, then the two id-mapped views.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }
    private DialogStreamingServiceAuthenticationBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 1 reserves one observed-object slot, which setViewModel fills with
        // updateRegistration(0, ...) and onFieldChange answers as case 0.
        super(bindingComponent, root, 1
            , (android.webkit.WebView) bindings[4]
            , (android.widget.FrameLayout) bindings[3]
            );
        this.containerLayout = (android.widget.LinearLayout) bindings[0];
        // Clears the tag that mapBindings used to find this view, leaving the tag free.
        this.containerLayout.setTag(null);
        this.closeButton = (android.widget.ImageButton) bindings[1];
        this.closeButton.setTag(null);
        this.titleText = (android.widget.TextView) bindings[2];
        this.titleText.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // This assigns rather than ORs; 0x4 alone falls inside both masks in
                // executeBindings, so the next pass refreshes the title and the click listener.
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
        // Only the viewModel variable is accepted; any other id returns false so the caller can
        // tell the binding ignored it.
        if (BR.viewModel == variableId) {
            setViewModel((app.tallelor.ui.viewmodels.StreamingServiceAuthenticationViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setViewModel(@Nullable app.tallelor.ui.viewmodels.StreamingServiceAuthenticationViewModel ViewModel) {
        // Moves the change listener in slot 0 from the previous view model to this one; with null,
        // the old listener is simply dropped.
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
                return onChangeViewModel((app.tallelor.ui.viewmodels.StreamingServiceAuthenticationViewModel) object, fieldId);
        }
        return false;
    }
    private boolean onChangeViewModel(app.tallelor.ui.viewmodels.StreamingServiceAuthenticationViewModel ViewModel, int fieldId) {
        // BR._all is treated like a new view model (0x1), so the provider and the title are both
        // reread; a title-only change sets 0x2, which refreshes the title but leaves the click
        // listener alone.
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        else if (fieldId == BR.title) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        // Returning false for other properties tells the base class that no rebind is needed.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Snapshotting and clearing under the lock means a change flagged while the views are
            // being updated sets fresh bits for the next pass instead of being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // Message: viewModel
        app.tallelor.ui.viewmodels.StreamingServiceAuthenticationViewModel viewModel = mViewModel;
        if ((dirtyFlags & 0x7L) != 0) {
            // Message: viewModel.getNavigationProvider()

                app.tallelor.ui.viewmodels.StreamingServiceAuthenticationViewModel.NavigationProvider viewModelNavigationProvider = null;

            // Message: viewModel.getTitle()

                java.lang.String viewModelTitle = null;
            if (viewModel != null) {
                // 0x5 means a new view model or a full invalidation; on a title-only pass the
                // provider is not read, and the listener is not reapplied either, because the
                // listener update below uses the same mask.
                if ((dirtyFlags & 0x5L) != 0) {
                    // read viewModel.getNavigationProvider()
                    viewModelNavigationProvider = viewModel.getNavigationProvider();
                }
                // read viewModel.getTitle()
                viewModelTitle = viewModel.getTitle();
            }


            // Message: viewModel.navigationProvider.dismiss()

                Function0Impl viewModelNavigationProviderDismiss = null;

            // Function: (() -> Unit)
                Function0Impl viewModelNavigationProviderDismissJava0KotlinLangFunction0Unit = dismissFunction;


            // One cached Function0Impl is reused across passes and pointed at the current
            // provider; with a null provider or no view model, null is passed to the click
            // adapter.
            if (viewModelNavigationProvider != null) {
                // read viewModel.navigationProvider.dismiss()
                viewModelNavigationProviderDismiss = (viewModelNavigationProviderDismissJava0KotlinLangFunction0Unit == null) ? (dismissFunction = new Function0Impl()).setValue(viewModelNavigationProvider) : viewModelNavigationProviderDismissJava0KotlinLangFunction0Unit.setValue(viewModelNavigationProvider);
            }
            if ((dirtyFlags & 0x5L) != 0) {
                OnClickAdaptersKt.actionToClickListener(this.closeButton, viewModelNavigationProviderDismiss);
            }
            if ((dirtyFlags & 0x7L) != 0) {
                // The title is set on every pass that reaches here, as null when there is no view
                // model.
                androidx.databinding.adapters.TextViewBindingAdapter.setText(this.titleText, viewModelTitle);
            }
        }
    }

	// Listener Stub Implementations
    public static class Function0Impl implements kotlin.jvm.functions.Function0<kotlin.Unit> {
        private app.tallelor.ui.viewmodels.StreamingServiceAuthenticationViewModel.NavigationProvider value;
        /**
         * Returns null for a null provider, so the caller gets no listener rather than one that
         * would call dismiss on null.
         */
        public Function0Impl setValue(app.tallelor.ui.viewmodels.StreamingServiceAuthenticationViewModel.NavigationProvider value) {
            this.value = value;
            return (value == null) ? null : this;
        }
        @Override
        public kotlin.Unit invoke() {
            // Calls dismiss on the provider stored last; the Unit result is returned as null.
            this.value.dismiss();
            return null;
        }
    }

}
