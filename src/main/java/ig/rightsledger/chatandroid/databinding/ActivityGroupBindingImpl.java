/*
 * The setter only stores the model, with no rebinding. setVariable accepts only BR.mViewModel (1),
 * casting to GroupViewModel; any other id returns false.
 */
package ig.rightsledger.chatandroid.databinding;

import android.view.View;
import androidx.databinding.DataBindingComponent;
import ig.rightsledger.chatandroid.BR;
import ig.rightsledger.chatandroid.activity.group.GroupViewModel;

public class ActivityGroupBindingImpl extends ActivityGroupBinding {
    public ActivityGroupBindingImpl(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root);
    }

    @Override public void setMViewModel(GroupViewModel mViewModel) { this.mMViewModel = mViewModel; }

    @Override public boolean setVariable(int variableId, Object variable) {
        if (variableId != BR.mViewModel) return false;
        setMViewModel((GroupViewModel) variable);
        return true;
    }
}
