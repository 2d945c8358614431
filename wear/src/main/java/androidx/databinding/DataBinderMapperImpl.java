package androidx.databinding;

/**
 * The program-wide mapper that DataBindingUtil loads by this name (the binding compiler would generate it):
 * the watch's layouts through com.syvirio.todaywork.DataBinderMapperImpl, which adds the library's own.
 */
public class DataBinderMapperImpl extends MergedDataBinderMapper {
  DataBinderMapperImpl() {
    addMapper(new com.syvirio.todaywork.DataBinderMapperImpl());
  }
}
