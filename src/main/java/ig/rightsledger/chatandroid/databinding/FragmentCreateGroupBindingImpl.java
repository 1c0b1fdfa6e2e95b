/*
 * Concrete binding that adds nothing; it passes the DataBindingComponent and root view straight
 * up.
 */
package ig.rightsledger.chatandroid.databinding;

import android.view.View;
import androidx.databinding.DataBindingComponent;

public class FragmentCreateGroupBindingImpl extends FragmentCreateGroupBinding {
    public FragmentCreateGroupBindingImpl(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root);
    }
}
