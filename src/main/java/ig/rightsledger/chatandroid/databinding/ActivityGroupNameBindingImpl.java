/*
 * The setter only stores the model, with no rebinding. setVariable accepts only BR.mViewModel (1),
 * casting to GroupNameViewModel; any other id returns false unchanged.
 */
package ig.rightsledger.chatandroid.databinding;

import android.view.View;
import androidx.databinding.DataBindingComponent;
import ig.rightsledger.chatandroid.BR;
import ig.rightsledger.chatandroid.activity.groupname.GroupNameViewModel;

public class ActivityGroupNameBindingImpl extends ActivityGroupNameBinding {
    public ActivityGroupNameBindingImpl(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root);
    }

    @Override public void setMViewModel(GroupNameViewModel mViewModel) { this.mMViewModel = mViewModel; }

    @Override public boolean setVariable(int variableId, Object variable) {
        if (variableId != BR.mViewModel) return false;
        setMViewModel((GroupNameViewModel) variable);
        return true;
    }
}
