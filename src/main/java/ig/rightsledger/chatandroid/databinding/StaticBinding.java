package ig.rightsledger.chatandroid.databinding;

import android.view.View;
import androidx.databinding.ViewDataBinding;

/** Base of the bindings whose layouts bind nothing into their views: nothing is bound once the root is tagged. */
public abstract class StaticBinding extends ViewDataBinding {
    protected StaticBinding(Object bindingComponent, View root) {
        super(bindingComponent, root, 0);
        root.setTag(null);
        setRootTag(root);
    }

    @Override public void invalidateAll() {}

    @Override public boolean hasPendingBindings() { return false; }

    @Override public boolean setVariable(int variableId, Object variable) { return false; }

    @Override protected boolean onFieldChange(int localFieldId, Object object, int fieldId) { return false; }

    @Override protected void executeBindings() {}
}
