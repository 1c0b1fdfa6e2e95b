package ig.rightsledger.chatandroid.databinding;

import android.view.View;
import androidx.databinding.ViewDataBinding;
import ig.rightsledger.chatandroid.activity.group.GroupViewModel;

public abstract class ActivityGroupBinding extends ViewDataBinding {
    protected GroupViewModel mMViewModel;

    protected ActivityGroupBinding(Object bindingComponent, View root, int localFieldCount) {
        super(bindingComponent, root, localFieldCount);
    }

    public abstract void setMViewModel(GroupViewModel mViewModel);

    public GroupViewModel getMViewModel() { return mMViewModel; }
}
