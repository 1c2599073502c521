/*
 * Declares the binding type for the layout_rack_waveform layout: it holds the layout's three id'd
 * views and a WaveformLayoutViewModel variable, and offers static factories that inflate that
 * layout or bind an already inflated view. A subclass supplies setViewModel. Every factory without
 * a component argument forwards to its deprecated twin with DataBindingUtil's default component.
 */
package app.tallelor.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.Guideline;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import app.tallelor.ui.controls.HighWaveformView;
import app.tallelor.ui.controls.ViewIndicatorView;
import app.tallelor.ui.viewmodels.WaveformLayoutViewModel;

public abstract class LayoutRackWaveformBinding extends ViewDataBinding {

    /**
     * Views passed in by the subclass constructor from the mapped layout; final and non-null for
     * the binding's lifetime.
     */
    @NonNull
    public final ViewIndicatorView currentViewIndicator;
    @NonNull
    public final HighWaveformView highViewWaveform;
    @NonNull
    public final Guideline playheadGuide;

    /**
     * Holds the bound variable that getViewModel returns; protected so the subclass's setViewModel
     * can store it.
     */
    @Bindable
    protected WaveformLayoutViewModel mViewModel;

    protected LayoutRackWaveformBinding(Object _bindingComponent, View _root, int _localFieldCount
        , ViewIndicatorView currentViewIndicator, HighWaveformView highViewWaveform, Guideline playheadGuide) {
        // _localFieldCount tells the base class how many observable slots the subclass will
        // register.
        super(_bindingComponent, _root, _localFieldCount);
        this.currentViewIndicator = currentViewIndicator;
        this.highViewWaveform = highViewWaveform;
        this.playheadGuide = playheadGuide;
    }

    public abstract void setViewModel(@Nullable WaveformLayoutViewModel viewModel);

    @Nullable
    public WaveformLayoutViewModel getViewModel() {
        return mViewModel;
    }

    /**
     * Forwards with the default component; the layout id fixed in the overloads below decides what
     * gets inflated.
     */
    @NonNull
    public static LayoutRackWaveformBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static LayoutRackWaveformBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        return androidx.databinding.ViewDataBinding.<LayoutRackWaveformBinding>inflateInternal(inflater, app.tallelor.R.layout.layout_rack_waveform, root, attachToRoot, component);
    }
    @NonNull
    public static LayoutRackWaveformBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }
    /**
     * Inflates with a null parent and no attachment, so the returned root has no parent and no
     * layout params from one.
     */
    @NonNull
    @Deprecated
    public static LayoutRackWaveformBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        return androidx.databinding.ViewDataBinding.<LayoutRackWaveformBinding>inflateInternal(inflater, app.tallelor.R.layout.layout_rack_waveform, null, false, component);
    }
    public static LayoutRackWaveformBinding bind(@NonNull View view) {
        return bind(view, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }
    /**
     * Binds a view inflated from layout_rack_waveform; the cast expects the binding created for
     * that layout.
     */
    @Deprecated
    public static LayoutRackWaveformBinding bind(@NonNull View view, @Nullable Object component) {
        return (LayoutRackWaveformBinding)bind(component, view, app.tallelor.R.layout.layout_rack_waveform);
    }
}
