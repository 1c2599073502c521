// Stand-in for the data binding runtime's DataBinderMapper: maps layout ids to new bindings (implemented by the generated mappers).
package androidx.databinding;

import android.view.View;

import java.util.Collections;
import java.util.List;

public abstract class DataBinderMapper {
    public abstract ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View view, int layoutId);

    public abstract ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View[] view, int layoutId);

    public abstract int getLayoutId(String tag);

    public abstract String convertBrIdToString(int id);

    /** Mappers this one relies on, added with it to a MergedDataBinderMapper. */
    public List<DataBinderMapper> collectDependencies() {
        return Collections.emptyList();
    }
}
