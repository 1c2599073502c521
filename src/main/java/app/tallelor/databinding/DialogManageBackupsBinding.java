/*
 * Abstract data-binding class for the dialog_manage_backups layout. It holds the layout's app bar,
 * a RecyclerView for long backups and a ListView for short backups, plus a bindable
 * ManageBackupsViewModel slot whose setter a subclass provides. The static inflate and bind
 * helpers pass R.layout.dialog_manage_backups to ViewDataBinding and cast the result. The
 * overloads without a component use DataBindingUtil.getDefaultComponent().
 */
package app.tallelor.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import app.tallelor.R;
import app.tallelor.ui.controls.AppBar;
import app.tallelor.viewmodels.dialog.settings.ManageBackupsViewModel;

public abstract class DialogManageBackupsBinding extends ViewDataBinding {

    @NonNull
    public final AppBar appBar;
    @NonNull
    public final RecyclerView longBackups;
    @NonNull
    public final ListView shortBackups;
    /**
     * Set only through the subclass's setViewModel; it is null until a model is bound.
     */
    @Nullable
    @Bindable
    protected ManageBackupsViewModel mViewModel;
    /**
     * The subclass supplies the observable slot count and the three views it mapped from the
     * layout.
     */
    protected DialogManageBackupsBinding(Object _bindingComponent, View _root, int _localFieldCount
        , AppBar appBar, RecyclerView longBackups, ListView shortBackups) {
        super(_bindingComponent, _root, _localFieldCount);
        this.appBar = appBar;
        this.longBackups = longBackups;
        this.shortBackups = shortBackups;
    }

    @Nullable
    public ManageBackupsViewModel getViewModel() {
        return mViewModel;
    }

    public abstract void setViewModel(@Nullable ManageBackupsViewModel ViewModel);

    @NonNull
    public static DialogManageBackupsBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // attachToRoot adds the inflated view to root, as LayoutInflater does.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static DialogManageBackupsBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        return ViewDataBinding.<DialogManageBackupsBinding>inflateInternal(inflater, R.layout.dialog_manage_backups, root, attachToRoot, component);
    }

    @NonNull
    public static DialogManageBackupsBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static DialogManageBackupsBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        // No parent and no attachment, so the caller must place getRoot() itself.
        return ViewDataBinding.<DialogManageBackupsBinding>inflateInternal(inflater, R.layout.dialog_manage_backups, null, false, component);
    }

    @NonNull
    public static DialogManageBackupsBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static DialogManageBackupsBinding bind(@NonNull View view, @Nullable Object component) {
        // Binds an existing view inflated from dialog_manage_backups instead of inflating a new
        // one.
        return (DialogManageBackupsBinding)bind(component, view, R.layout.dialog_manage_backups);
    }
}
