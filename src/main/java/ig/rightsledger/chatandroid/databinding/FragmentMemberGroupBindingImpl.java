/*
 * Concrete binding that adds nothing of its own: inflation ends once StaticBinding tags the root
 * view.
 */
package ig.rightsledger.chatandroid.databinding;

import android.view.View;
import androidx.databinding.DataBindingComponent;

public class FragmentMemberGroupBindingImpl extends FragmentMemberGroupBinding {
    public FragmentMemberGroupBindingImpl(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root);
    }
}
