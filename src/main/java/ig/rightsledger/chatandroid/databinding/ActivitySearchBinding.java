/*
 * Abstract binding with no variables; its constructor hands the component and root to
 * StaticBinding.
 */
package ig.rightsledger.chatandroid.databinding;

import android.view.View;

public abstract class ActivitySearchBinding extends StaticBinding {
    protected ActivitySearchBinding(Object bindingComponent, View root) {
        super(bindingComponent, root);
    }
}
