/*
 * Adds the cheese package's binding mapper to the merged registry as soon as the registry is
 * constructed.
 */
package androidx.databinding;

/** The app's mapper registry: the app's own mapper, which brings in the adapters library's. */
public class DataBinderMapperImpl extends MergedDataBinderMapper {
    DataBinderMapperImpl() {
        addMapper(new com.branevia.cheese.CheeseDataBinderMapper());
    }
}
