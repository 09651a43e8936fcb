// Stand-in for the data binding runtime's DataBinderMapper. See README.
package androidx.databinding;

import android.view.View;

import java.util.Collections;
import java.util.List;

/** Creates the binding for a layout id from its inflated root view(s). */
public abstract class DataBinderMapper {
    public abstract ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View view, int layoutId);

    public abstract ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View[] views, int layoutId);

    /** The layout id for a root tag such as {@code layout/name_0}, or 0 if unknown. */
    public abstract int getLayoutId(String tag);

    /** The name of a BR id, or null if unknown. */
    public abstract String convertBrIdToString(int id);

    /** Mappers of libraries this one depends on. */
    public List<DataBinderMapper> collectDependencies() {
        return Collections.emptyList();
    }
}
