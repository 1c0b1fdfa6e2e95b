/*
 * Abstract binding holding a GroupNameViewModel. Subclasses define the setter, and the getter
 * returns the last stored value, null before any set.
 */
package ig.rightsledger.chatandroid.databinding;

import android.view.View;
import ig.rightsledger.chatandroid.activity.groupname.GroupNameViewModel;

public abstract class ActivityGroupNameBinding extends StaticBinding {
    protected GroupNameViewModel mMViewModel;

    protected ActivityGroupNameBinding(Object bindingComponent, View root) {
        super(bindingComponent, root);
    }

    public abstract void setMViewModel(GroupNameViewModel mViewModel);

    public GroupNameViewModel getMViewModel() { return mMViewModel; }
}
