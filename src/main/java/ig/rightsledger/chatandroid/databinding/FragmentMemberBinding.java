/*
 * Abstract binding for a layout with nothing to bind; StaticBinding supplies all behaviour.
 */
package ig.rightsledger.chatandroid.databinding;

import android.view.View;

public abstract class FragmentMemberBinding extends StaticBinding {
    protected FragmentMemberBinding(Object bindingComponent, View root) {
        super(bindingComponent, root);
    }
}
