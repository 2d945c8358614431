package androidx.databinding;

/**
 * The mapper DataBindingUtil loads: the phone program's bindings (no binding compiler runs here, so
 * this is written by hand in the shape the compiler gives it).
 */
public class DataBinderMapperImpl extends MergedDataBinderMapper {
  DataBinderMapperImpl() {
    addMapper(new com.syvirio.todaywork.DataBinderMapperImpl());
  }
}
