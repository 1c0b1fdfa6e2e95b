package ig.rightsledger.chatandroid.databinding;

import android.view.View;
import androidx.databinding.ViewDataBinding;
import ig.rightsledger.chatandroid.activity.groupname.GroupNameViewModel;

public abstract class ActivityGroupNameBinding extends ViewDataBinding {
    protected GroupNameViewModel mMViewModel;

    protected ActivityGroupNameBinding(Object bindingComponent, View root, int localFieldCount) {
        super(bindingComponent, root, localFieldCount);
    }

    public abstract void setMViewModel(GroupNameViewModel mViewModel);

    public GroupNameViewModel getMViewModel() { return mMViewModel; }
}
