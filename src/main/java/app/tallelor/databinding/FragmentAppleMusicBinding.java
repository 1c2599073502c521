/*
 * Exposes five views of fragment_apple_music as public final fields: the app bar, two overlays,
 * the tab strip and the view pager. It also carries a StreamingServiceViewModel for a subclass to
 * bind. The inflate methods build the tree from R.layout.fragment_apple_music, while bind attaches
 * to an existing one; both return through ViewDataBinding. setViewModel is abstract, so how the
 * view model drives the overlays, tabs and pager is decided in the implementing class.
 */
package app.tallelor.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.viewpager.widget.ViewPager;

import app.tallelor.R;
import app.tallelor.ui.controls.AppBar;
import app.tallelor.viewmodels.StreamingServiceViewModel;
import com.google.android.material.tabs.TabLayout;

/**
 * Holds the views given fields in fragment_apple_music, plus the bound StreamingServiceViewModel.
 */
public abstract class FragmentAppleMusicBinding extends ViewDataBinding {
    @NonNull
    public final AppBar appBar;
    @NonNull
    public final TextView noInternetOverlay;
    @NonNull
    public final LinearLayout notAuthorizedOverlay;
    @NonNull
    public final TabLayout tabs;
    @NonNull
    public final ViewPager viewPager;
    @Bindable
    protected StreamingServiceViewModel mViewModel;

    /**
     * Each view is stored in the field of the same name. noInternetOverlay is a TextView while
     * notAuthorizedOverlay is a LinearLayout, so the two overlays cannot be swapped without a type
     * error.
     */
    protected FragmentAppleMusicBinding(Object _bindingComponent, View _root, int _localFieldCount, AppBar appBar, TextView noInternetOverlay, LinearLayout notAuthorizedOverlay, TabLayout tabs, ViewPager viewPager) {
        super(_bindingComponent, _root, _localFieldCount);
        this.appBar = appBar;
        this.noInternetOverlay = noInternetOverlay;
        this.notAuthorizedOverlay = notAuthorizedOverlay;
        this.tabs = tabs;
        this.viewPager = viewPager;
    }
    /**
     * Returns null until setViewModel is called.
     */
    public @Nullable StreamingServiceViewModel getViewModel() {
        return mViewModel;
    }
    public abstract void setViewModel(@Nullable StreamingServiceViewModel vm);

    /**
     * Deprecated form that takes an explicit binding component and lets the caller choose whether
     * to attach to root.
     */
    @Deprecated
    public static FragmentAppleMusicBinding inflate(LayoutInflater inflater, ViewGroup root,
        boolean attachToRoot, Object bindingComponent) {
        return ViewDataBinding.inflateInternal(
            inflater, R.layout.fragment_apple_music,
            root,
            attachToRoot,
            bindingComponent
        );
    }

    /**
     * Preferred form; forwards with DataBindingUtil's default component, and root may be null.
     */
    public static FragmentAppleMusicBinding inflate(LayoutInflater inflater,
        @Nullable ViewGroup root, boolean attachToRoot) {
        return FragmentAppleMusicBinding.inflate(
        inflater,
        root,
        attachToRoot,
        DataBindingUtil.getDefaultComponent()
        );
    }

    /**
     * Inflates with no parent and unattached, so the caller adds the returned root view to a
     * container.
     */
    @Deprecated
    public static FragmentAppleMusicBinding inflate(LayoutInflater inflater,
        Object bindingComponent) {
        return ViewDataBinding.inflateInternal(
        inflater, R.layout.fragment_apple_music, null, false, bindingComponent);
    }

    /**
     * Same as above with the default component.
     */
    public static FragmentAppleMusicBinding inflate(LayoutInflater inflater) {
        return FragmentAppleMusicBinding.inflate(inflater,
        DataBindingUtil.getDefaultComponent());
    }

    /**
     * Deprecated; the result is cast to this type, so the view must be the root of
     * fragment_apple_music.
     */
    @Deprecated
    public static FragmentAppleMusicBinding bind(View view, Object bindingComponent) {
        return (FragmentAppleMusicBinding)bind(bindingComponent, view, R.layout.fragment_apple_music);
    }

    /**
     * Default-component form of bind.
     */
    public static FragmentAppleMusicBinding bind(View view) {
        return FragmentAppleMusicBinding.bind(view, DataBindingUtil.getDefaultComponent());
    }
}
