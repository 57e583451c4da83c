/*
 * Registers the app package's own mapper with this merged mapper on construction.
 */
package androidx.databinding;

public class DataBinderMapperImpl extends MergedDataBinderMapper {
  DataBinderMapperImpl() {
    addMapper(new com.syrirel.deviceApp.DataBinderMapperImpl());
  }
}
