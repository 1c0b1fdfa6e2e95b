/*
 * Concrete binding that adds nothing; it passes the DataBindingComponent and root view straight
 * up.
 */
package ig.rightsledger.chatandroid.databinding;

import android.view.View;
import androidx.databinding.DataBindingComponent;

public class ActivityShareMediaBindingImpl extends ActivityShareMediaBinding {
    public ActivityShareMediaBindingImpl(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root);
    }
}
