/*
 * Abstract binding holding a FriendViewModel. Subclasses define the setter, and the getter returns
 * the last stored value, null before any set.
 */
package ig.rightsledger.chatandroid.databinding;

import android.view.View;
import ig.rightsledger.chatandroid.activity.friend.FriendViewModel;

public abstract class ActivityFriendBinding extends StaticBinding {
    protected FriendViewModel mMViewModel;

    protected ActivityFriendBinding(Object bindingComponent, View root) {
        super(bindingComponent, root);
    }

    public abstract void setMViewModel(FriendViewModel mViewModel);

    public FriendViewModel getMViewModel() { return mMViewModel; }
}
