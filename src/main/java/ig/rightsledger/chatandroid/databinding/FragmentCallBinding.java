package ig.rightsledger.chatandroid.databinding;

import android.view.View;
import androidx.databinding.ViewDataBinding;

public abstract class FragmentCallBinding extends ViewDataBinding {
    protected FragmentCallBinding(Object bindingComponent, View root, int localFieldCount) {
        super(bindingComponent, root, localFieldCount);
    }
}
