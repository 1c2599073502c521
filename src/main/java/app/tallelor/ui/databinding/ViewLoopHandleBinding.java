/*
 * Declares the binding for the loop-handle layout: public fields for the two flag ImageViews and
 * the half-height Guideline, three bindable variables with getters, and static inflate and bind
 * factories. Every factory resolves R.layout.view_loop_handle. Setters are abstract, so the
 * concrete subclass decides how a change marks views for rebinding, while getters return the
 * stored field.
 */
package app.tallelor.ui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import app.tallelor.ui.R;

public abstract class ViewLoopHandleBinding extends ViewDataBinding {


    // views
    @NonNull
    public final android.widget.ImageView flagA;
    @NonNull
    public final android.widget.ImageView flagB;
    @NonNull
    public final androidx.constraintlayout.widget.Guideline halfHeightGuide;
    // variables
    @Bindable
    protected boolean mIsHandleA = false;
    @Bindable
    protected boolean mIsDragging = false;
    @Bindable
    protected String mPosition;

    /**
     * Subclasses pass the views already located in the inflated layout; this constructor only
     * stores them.
     */
    protected ViewLoopHandleBinding(@NonNull Object _bindingComponent, @NonNull View _root, int _localFieldCount
        , android.widget.ImageView flagA
        , android.widget.ImageView flagB
        , androidx.constraintlayout.widget.Guideline halfHeightGuide
        ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.flagA = flagA;
        this.flagB = flagB;
        this.halfHeightGuide = halfHeightGuide;
    }
    public abstract void setIsHandleA(boolean IsHandleA);
    public boolean getIsHandleA() {
        return mIsHandleA;
    }
    public abstract void setIsDragging(boolean IsDragging);
    public boolean getIsDragging() {
        return mIsDragging;
    }
    public abstract void setPosition(@Nullable String Position);
    @Nullable
    public String getPosition() {
        return mPosition;
    }

    @NonNull
    public static ViewLoopHandleBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // The shorter overloads supply DataBindingUtil.getDefaultComponent() and defer to the
        // component-taking variants.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    @NonNull
    public static ViewLoopHandleBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        // inflateInternal inflates view_loop_handle and returns its binding, attaching to root
        // only when attachToRoot is true.
        return ViewDataBinding.<ViewLoopHandleBinding>inflateInternal(inflater, R.layout.view_loop_handle, root, attachToRoot, component);
    }
    @NonNull
    public static ViewLoopHandleBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    @NonNull
    public static ViewLoopHandleBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        // No parent and no attachment, so the caller places the returned root view itself.
        return ViewDataBinding.<ViewLoopHandleBinding>inflateInternal(inflater, R.layout.view_loop_handle, null, false, component);
    }
    @NonNull
    public static ViewLoopHandleBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    @NonNull
    public static ViewLoopHandleBinding bind(@NonNull View view, @Nullable Object component) {
        // Binds a view that is already inflated; the cast relies on that view coming from
        // view_loop_handle.
        return (ViewLoopHandleBinding)bind(component, view, R.layout.view_loop_handle);
    }
}
