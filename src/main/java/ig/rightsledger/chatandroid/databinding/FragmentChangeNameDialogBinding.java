/*
 * Abstract binding with no variables of its own; its constructor hands the component and root to
 * StaticBinding.
 */
package ig.rightsledger.chatandroid.databinding;

import android.view.View;

public abstract class FragmentChangeNameDialogBinding extends StaticBinding {
    protected FragmentChangeNameDialogBinding(Object bindingComponent, View root) {
        super(bindingComponent, root);
    }
}
