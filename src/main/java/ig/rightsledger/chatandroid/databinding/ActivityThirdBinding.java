package ig.rightsledger.chatandroid.databinding;

import android.view.View;
import androidx.databinding.ViewDataBinding;

public abstract class ActivityThirdBinding extends ViewDataBinding {
    protected ActivityThirdBinding(Object bindingComponent, View root, int localFieldCount) {
        super(bindingComponent, root, localFieldCount);
    }
}
