/*
 * Concrete binding that adds nothing; it passes a DataBindingComponent and root straight up.
 */
package ig.rightsledger.chatandroid.databinding;

import android.view.View;
import androidx.databinding.DataBindingComponent;

public class FragmentCallBindingImpl extends FragmentCallBinding {
    public FragmentCallBindingImpl(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root);
    }
}
