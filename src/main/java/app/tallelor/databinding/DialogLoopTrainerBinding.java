/*
 * Abstract data-binding class for the dialog_loop_trainer layout. It holds final references to the
 * layout's views, two child bindings for the included tempo and fifths layouts, and a bindable
 * LoopTrainerDialogViewModel slot whose setter a subclass supplies. The static inflate and bind
 * helpers all pass R.layout.dialog_loop_trainer to ViewDataBinding and cast the result to this
 * type. The overloads without a component use DataBindingUtil.getDefaultComponent().
 */
package app.tallelor.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Spinner;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.Guideline;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import app.tallelor.R;
import app.tallelor.controls.SubscriptionBanner;
import app.tallelor.ui.controls.AppBar;
import app.tallelor.ui.controls.Slider;
import app.tallelor.viewmodels.dialog.loopTrainer.LoopTrainerDialogViewModel;

public abstract class DialogLoopTrainerBinding extends ViewDataBinding {

    /**
     * Written only by the subclass's setViewModel; getViewModel returns it as is, which is null
     * before any model is set.
     */
    @Nullable
    @Bindable
    protected LoopTrainerDialogViewModel mViewModel;
    @NonNull
    public final AppBar appBar;
    @NonNull
    public final SubscriptionBanner banner;
    @NonNull
    public final RelativeLayout content;
    /**
     * fifths and tempo are bindings of included layouts, not views; call getRoot() on them to
     * reach their views.
     */
    @NonNull
    public final LayoutLoopTrainerFifthsBinding fifths;
    @NonNull
    public final Guideline guideline;
    @NonNull
    public final Spinner loopTrainerEndTransition;
    @NonNull
    public final LinearLayout loopTrainerState;
    @NonNull
    public final Slider repeatCount;
    @NonNull
    public final LayoutLoopTrainerTempoBinding tempo;
    @NonNull
    public final LinearLayout toggles;
    /**
     * _localFieldCount is the number of observable slots the subclass tracks, six in
     * DialogLoopTrainerBindingImpl; the views are taken from that subclass's mapped binding array.
     */
    protected DialogLoopTrainerBinding(Object _bindingComponent, View _root, int _localFieldCount
        , AppBar appBar, SubscriptionBanner banner, RelativeLayout content, LayoutLoopTrainerFifthsBinding fifths, Guideline guideline, Spinner loopTrainerEndTransition, LinearLayout loopTrainerState, Slider repeatCount, LayoutLoopTrainerTempoBinding tempo, LinearLayout toggles) {
        super(_bindingComponent, _root, _localFieldCount);
        this.appBar = appBar;
        this.banner = banner;
        this.content = content;
        this.fifths = fifths;
        this.guideline = guideline;
        this.loopTrainerEndTransition = loopTrainerEndTransition;
        this.loopTrainerState = loopTrainerState;
        this.repeatCount = repeatCount;
        this.tempo = tempo;
        this.toggles = toggles;
    }

    @Nullable
    public LoopTrainerDialogViewModel getViewModel() {
        return mViewModel;
    }

    /**
     * The implementation registers the model for change tracking, stores it in mViewModel and
     * requests a rebind.
     */
    public abstract void setViewModel(@Nullable LoopTrainerDialogViewModel ViewModel);

    @NonNull
    public static DialogLoopTrainerBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static DialogLoopTrainerBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        return ViewDataBinding.<DialogLoopTrainerBinding>inflateInternal(inflater, R.layout.dialog_loop_trainer, root, attachToRoot, component);
    }
    @NonNull
    public static DialogLoopTrainerBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static DialogLoopTrainerBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        // Inflates with no parent and attachToRoot false, so the caller must add getRoot() to a
        // view hierarchy itself.
        return ViewDataBinding.<DialogLoopTrainerBinding>inflateInternal(inflater, R.layout.dialog_loop_trainer, null, false, component);
    }
    @NonNull
    public static DialogLoopTrainerBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static DialogLoopTrainerBinding bind(@NonNull View view, @Nullable Object component) {
        // Binds a view already inflated from dialog_loop_trainer rather than inflating a new one.
        return (DialogLoopTrainerBinding)bind(component, view, R.layout.dialog_loop_trainer);
    }
}
