package ig.rightsledger.chatandroid.databinding;

import android.view.View;
import androidx.databinding.ViewDataBinding;
import ig.rightsledger.chatandroid.activity.friend.FriendViewModel;

public abstract class ActivityFriendBinding extends ViewDataBinding {
    protected FriendViewModel mMViewModel;

    protected ActivityFriendBinding(Object bindingComponent, View root, int localFieldCount) {
        super(bindingComponent, root, localFieldCount);
    }

    public abstract void setMViewModel(FriendViewModel mViewModel);

    public FriendViewModel getMViewModel() { return mMViewModel; }
}
