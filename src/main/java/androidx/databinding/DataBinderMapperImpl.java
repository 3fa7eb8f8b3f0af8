/*
 * Registers the library mapper and the app's mapper when constructed, so every layout lookup
 * DataBindingUtil makes through this merged mapper consults both before a binding is created.
 */
package androidx.databinding;

/**
 * Hand-written stand-in for the class the data binding compiler would generate: DataBindingUtil
 * instantiates androidx.databinding.DataBinderMapperImpl. It merges the library mapper from
 * databinding-adapters with the app's own mapper.
 */
public class DataBinderMapperImpl extends MergedDataBinderMapper {
    DataBinderMapperImpl() {
        addMapper(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
        addMapper(new com.calnobex.ppt.DataBinderMapperImpl());
    }
}
