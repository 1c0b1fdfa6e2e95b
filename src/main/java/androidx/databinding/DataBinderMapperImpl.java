package androidx.databinding;

// Loaded by DataBindingUtil's static initializer; merges the app module's mapper.
public class DataBinderMapperImpl extends MergedDataBinderMapper {
    DataBinderMapperImpl() {
        addMapper(new ig.rightsledger.chatandroid.DataBinderMapperImpl());
    }
}
