/*
 * Registers the single app mapper at construction, so every layout and binding lookup through the
 * merged mapper reaches it.
 */
package androidx.databinding;

/**
 * The app's mapper, looked up by name by DataBindingUtil. It chains the app module's mapper, which
 * brings in its dependencies (the ui module's mapper and the adapters library's mapper).
 */
public class DataBinderMapperImpl extends MergedDataBinderMapper {
  DataBinderMapperImpl() {
    addMapper(new app.tallelor.DataBinderMapperImpl());
  }
}
