/*
 * Abstract binding holding a GroupViewModel. Subclasses define the setter, and the getter returns
 * the last stored value, null before any set.
 */
package ig.rightsledger.chatandroid.databinding;

import android.view.View;
import ig.rightsledger.chatandroid.activity.group.GroupViewModel;

public abstract class ActivityGroupBinding extends StaticBinding {
    protected GroupViewModel mMViewModel;

    protected ActivityGroupBinding(Object bindingComponent, View root) {
        super(bindingComponent, root);
    }

    public abstract void setMViewModel(GroupViewModel mViewModel);

    public GroupViewModel getMViewModel() { return mMViewModel; }
}
