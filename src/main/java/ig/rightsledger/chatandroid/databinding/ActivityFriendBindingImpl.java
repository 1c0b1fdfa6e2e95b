/*
 * The setter only stores the model, with no rebinding. setVariable accepts only BR.mViewModel (1),
 * casting to FriendViewModel; any other id returns false.
 */
package ig.rightsledger.chatandroid.databinding;

import android.view.View;
import androidx.databinding.DataBindingComponent;
import ig.rightsledger.chatandroid.BR;
import ig.rightsledger.chatandroid.activity.friend.FriendViewModel;

public class ActivityFriendBindingImpl extends ActivityFriendBinding {
    public ActivityFriendBindingImpl(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root);
    }

    @Override public void setMViewModel(FriendViewModel mViewModel) { this.mMViewModel = mViewModel; }

    @Override public boolean setVariable(int variableId, Object variable) {
        if (variableId != BR.mViewModel) return false;
        setMViewModel((FriendViewModel) variable);
        return true;
    }
}
