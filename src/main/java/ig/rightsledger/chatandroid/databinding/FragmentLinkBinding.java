/*
 * Abstract binding with no variables; its constructor hands the component and root to
 * StaticBinding.
 */
package ig.rightsledger.chatandroid.databinding;

import android.view.View;

public abstract class FragmentLinkBinding extends StaticBinding {
    protected FragmentLinkBinding(Object bindingComponent, View root) {
        super(bindingComponent, root);
    }
}
