/*
 * Declares the binding for the mark layout: public fields for seven views from view_mark, six
 * bindable variables, and factories that inflate or bind R.layout.view_mark. The seven views are
 * the flag, its text, the bar and spacer, and the long-name container with its two text views.
 * Setters are abstract and left to a concrete subclass, while getters return the protected fields.
 * Every variable is a boxed Boolean or String, so each may be null and starts null until set.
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

public abstract class ViewMarkBinding extends ViewDataBinding {


    // views
    @NonNull
    public final android.widget.TextView flagText;
    @NonNull
    public final android.view.View markBar;
    @NonNull
    public final android.widget.Space markBarSpacer;
    @NonNull
    public final android.widget.LinearLayout markFlag;
    @NonNull
    public final android.widget.TextView markLongName;
    @NonNull
    public final android.widget.FrameLayout markLongNameContainer;
    @NonNull
    public final android.widget.TextView markLongNameEnd;
    // variables
    @Bindable
    protected Boolean mSelected;
    @Bindable
    protected Boolean mSectionHighlighted;
    @Bindable
    protected String mLongName;
    @Bindable
    protected String mShortName;
    @Bindable
    protected String mTempName;
    @Bindable
    protected Boolean mIsDragging;

    /**
     * Stores the views already located in the inflated layout and passes _localFieldCount to
     * ViewDataBinding unchanged.
     */
    protected ViewMarkBinding(@NonNull Object _bindingComponent, @NonNull View _root, int _localFieldCount
        , android.widget.TextView flagText
        , android.view.View markBar
        , android.widget.Space markBarSpacer
        , android.widget.LinearLayout markFlag
        , android.widget.TextView markLongName
        , android.widget.FrameLayout markLongNameContainer
        , android.widget.TextView markLongNameEnd
        ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.flagText = flagText;
        this.markBar = markBar;
        this.markBarSpacer = markBarSpacer;
        this.markFlag = markFlag;
        this.markLongName = markLongName;
        this.markLongNameContainer = markLongNameContainer;
        this.markLongNameEnd = markLongNameEnd;
    }
    /**
     * Because the getters read the protected fields directly, a subclass setter must assign the
     * field for the getter to reflect the new value.
     */
    public abstract void setSelected(@Nullable Boolean Selected);
    @Nullable
    public Boolean getSelected() {
        return mSelected;
    }
    public abstract void setSectionHighlighted(@Nullable Boolean SectionHighlighted);
    @Nullable
    public Boolean getSectionHighlighted() {
        return mSectionHighlighted;
    }
    public abstract void setLongName(@Nullable String LongName);
    @Nullable
    public String getLongName() {
        return mLongName;
    }
    public abstract void setShortName(@Nullable String ShortName);
    @Nullable
    public String getShortName() {
        return mShortName;
    }
    public abstract void setTempName(@Nullable String TempName);
    @Nullable
    public String getTempName() {
        return mTempName;
    }
    public abstract void setIsDragging(@Nullable Boolean IsDragging);
    @Nullable
    public Boolean getIsDragging() {
        return mIsDragging;
    }

    @NonNull
    public static ViewMarkBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // Delegates with the default component from DataBindingUtil.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    @NonNull
    public static ViewMarkBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        // Inflates view_mark under root, attaching only when attachToRoot is true.
        return ViewDataBinding.<ViewMarkBinding>inflateInternal(inflater, R.layout.view_mark, root, attachToRoot, component);
    }
    @NonNull
    public static ViewMarkBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    @NonNull
    public static ViewMarkBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        // Inflates with no parent and leaves the returned root unattached.
        return ViewDataBinding.<ViewMarkBinding>inflateInternal(inflater, R.layout.view_mark, null, false, component);
    }
    @NonNull
    public static ViewMarkBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    @NonNull
    public static ViewMarkBinding bind(@NonNull View view, @Nullable Object component) {
        // The cast relies on the view having been inflated from view_mark.
        return (ViewMarkBinding)bind(component, view, R.layout.view_mark);
    }
}
