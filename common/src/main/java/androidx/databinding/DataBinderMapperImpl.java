/*
 * Every layout lookup through this merged mapper goes to the one mapper added here, the todaywork
 * program's.
 */
package androidx.databinding;

/**
 * The mapper DataBindingUtil loads, in each program: its bindings through
 * com.syvirio.todaywork.DataBinderMapperImpl (no binding compiler runs here, so this is written by hand
 * in the shape the compiler gives it).
 */
public class DataBinderMapperImpl extends MergedDataBinderMapper {
  DataBinderMapperImpl() {
    addMapper(new com.syvirio.todaywork.DataBinderMapperImpl());
  }
}
