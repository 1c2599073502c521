/*
 * Gives typed access to the Apple Music project info layout's Apple ID label and circular icon,
 * along with its ProjectInfoAppleMusicViewModel, and supplies inflate and bind factories for that
 * layout. Every factory ends in ViewDataBinding.inflateInternal or bind with
 * R.layout.dialog_project_info_apple_music. setViewModel is left to the concrete class.
 */
package app.tallelor.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import app.tallelor.R;
import app.tallelor.ui.controls.CircularImageView;
import app.tallelor.viewmodels.dialog.projectInfo.ProjectInfoAppleMusicViewModel;

public abstract class DialogProjectInfoAppleMusicBinding extends ViewDataBinding {
    @NonNull
    public final TextView appleIdLabel;

    @NonNull
    public final CircularImageView appleMusicIcon;

    /**
     * Null until a concrete setViewModel stores a model; getViewModel just returns it.
     */
    @Bindable
    protected ProjectInfoAppleMusicViewModel mViewModel;

    /**
     * Both view fields are final and set only here; _localFieldCount is passed through unchanged.
     */
    protected DialogProjectInfoAppleMusicBinding(Object _bindingComponent, View _root,
            int _localFieldCount, TextView appleIdLabel, CircularImageView appleMusicIcon) {
        super(_bindingComponent, _root, _localFieldCount);
        this.appleIdLabel = appleIdLabel;
        this.appleMusicIcon = appleMusicIcon;
    }

    public abstract void setViewModel(@Nullable ProjectInfoAppleMusicViewModel viewModel);

    @Nullable
    public ProjectInfoAppleMusicViewModel getViewModel() {
        return mViewModel;
    }

    /**
     * Resolves the default component, which may be null, and attaches to root only when
     * attachToRoot is true.
     */
    @NonNull
    public static DialogProjectInfoAppleMusicBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    /**
     * Deprecated overload with an explicit component; the arguments go straight to
     * inflateInternal.
     */
    @NonNull
    @Deprecated
    public static DialogProjectInfoAppleMusicBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        return ViewDataBinding.<DialogProjectInfoAppleMusicBinding>inflateInternal(inflater, R.layout.dialog_project_info_apple_music, root, attachToRoot, component);
    }

    /**
     * Inflates with no parent and without attaching, so the caller adds the root view to a view
     * tree.
     */
    @NonNull
    public static DialogProjectInfoAppleMusicBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static DialogProjectInfoAppleMusicBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable Object component) {
        return ViewDataBinding.<DialogProjectInfoAppleMusicBinding>inflateInternal(inflater, R.layout.dialog_project_info_apple_music, null, false, component);
    }

    /**
     * Binds to an existing view of this layout rather than inflating a new one.
     */
    @NonNull
    public static DialogProjectInfoAppleMusicBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static DialogProjectInfoAppleMusicBinding bind(@NonNull View view,
            @Nullable Object component) {
        return (DialogProjectInfoAppleMusicBinding)bind(component, view, R.layout.dialog_project_info_apple_music);
    }
}
