/*
 * Binds AppleMusicAuthenticationViewModel to its dialog layout so that a button dismisses through
 * the view model's navigation provider. The constructor maps three views, hands the WebView to the
 * base class, and schedules a full bind. setViewModel registers the item as observed slot 0 and
 * marks it dirty. Each pass of executeBindings reads navigationProvider and passes the button a
 * click action that calls its dismiss method, or null when there is no provider.
 */
package app.tallelor.ui.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import app.tallelor.ui.BR;
import app.tallelor.ui.R;

public class DialogAppleMusicAuthenticationBindingImpl extends DialogAppleMusicAuthenticationBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Only loginWebView is mapped by id, to index 2; indices 0 and 1 are the root layout and
        // the button.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.loginWebView, 2);
    }
    // views
    @NonNull
    private final LinearLayout mboundView0;
    @NonNull
    private final ImageButton mboundView1;
    // listeners
    private Function0Impl mViewModelNavigationProviderDismissKotlinJvmFunctionsFunction0;

    public DialogAppleMusicAuthenticationBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // The count 3 sizes the bound view array, indices 0 to 2.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }
    private DialogAppleMusicAuthenticationBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // One observed local field is reserved, and the WebView at index 2 becomes loginWebView.
        super(bindingComponent, root, 1
            , (android.webkit.WebView) bindings[2]
            );
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView1 = (android.widget.ImageButton) bindings[1];
        this.mboundView1.setTag(null);
        setRootTag(root);
        // By this point the field initializer has set mDirtyFlags to all ones; this call replaces
        // that with 0x2, so the first pass binds the button.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x2 is the invalidate-all bit; together with 0x1 from setViewModel it forms the
                // 0x3 mask that executeBindings tests.
                mDirtyFlags = 0x2L;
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
        // Only the viewModel variable is accepted; other ids return false.
        if (BR.viewModel == variableId) {
            setViewModel((app.tallelor.ui.viewmodels.AppleMusicAuthenticationViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setViewModel(@Nullable app.tallelor.ui.viewmodels.AppleMusicAuthenticationViewModel ViewModel) {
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
                return onChangeViewModel((app.tallelor.ui.viewmodels.AppleMusicAuthenticationViewModel) object, fieldId);
        }
        return false;
    }
    private boolean onChangeViewModel(app.tallelor.ui.viewmodels.AppleMusicAuthenticationViewModel ViewModel, int fieldId) {
        // Only whole-object notifications mark the item dirty. Single-property ids return false,
        // so a changed navigationProvider is picked up only after setViewModel, invalidateAll or a
        // _all notification.
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Copying and clearing under the lock keeps changes that arrive mid-pass for the next
            // pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        app.tallelor.ui.viewmodels.AppleMusicAuthenticationViewModel viewModel = mViewModel;
        Function0Impl viewModelNavigationProviderDismissKotlinJvmFunctionsFunction0 = null;
        app.tallelor.ui.viewmodels.AppleMusicAuthenticationViewModel.NavigationProvider viewModelNavigationProviderJavaLangObjectNull = null;

        if ((dirtyFlags & 0x3L) != 0) {



                // read viewModel.navigationProvider
                viewModelNavigationProviderJavaLangObjectNull = (viewModel != null) ? viewModel.getNavigationProvider() : null;


                // read (viewModel.navigationProvider) != (null)
                boolean viewModelNavigationProviderJavaLangObjectNullViewModelNavigationProviderJavaLangObjectNull = (viewModelNavigationProviderJavaLangObjectNull) != (null);
            // With no item or no provider, the action stays null and null is what the click
            // adapter receives.
            if (viewModelNavigationProviderJavaLangObjectNullViewModelNavigationProviderJavaLangObjectNull) {

                    // One Function0Impl is created lazily and reused, with only its provider
                    // swapped on each pass.
                    if(mViewModelNavigationProviderDismissKotlinJvmFunctionsFunction0 == null) {
                        mViewModelNavigationProviderDismissKotlinJvmFunctionsFunction0 = new Function0Impl();
                    }
                    viewModelNavigationProviderDismissKotlinJvmFunctionsFunction0 = mViewModelNavigationProviderDismissKotlinJvmFunctionsFunction0.setValue(viewModelNavigationProviderJavaLangObjectNull);
            }
        }
        if ((dirtyFlags & 0x3L) != 0) {

            app.tallelor.ui.databinding.adapters.OnClickAdaptersKt.actionToClickListener(this.mboundView1, viewModelNavigationProviderDismissKotlinJvmFunctionsFunction0);
        }
    }
    // Listener Impl Classes
    public static class Function0Impl implements kotlin.jvm.functions.Function0<kotlin.Unit>{
        private app.tallelor.ui.viewmodels.AppleMusicAuthenticationViewModel.NavigationProvider value;
        public Function0Impl setValue(app.tallelor.ui.viewmodels.AppleMusicAuthenticationViewModel.NavigationProvider value) {
            this.value = value;
            // Returns null for a null provider, so callers get either a ready action or none.
            return ((value) == null) ? null : this;
        }
        @Override
        public kotlin.Unit invoke() {
            // Calls dismiss on the provider stored by the last setValue.
            this.value.dismiss();
            return null;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
