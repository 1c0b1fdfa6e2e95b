/*
 * Conditional data binder for ItemGroupViewModel. It forwards the binding variable id and layout
 * resource to ConditionalDataBinder, and canHandle returns true for every model.
 */
package ig.rightsledger.chatandroid.binder

import androidx.annotation.LayoutRes

import ig.rightsledger.chatandroid.activity.friend.ItemGroupViewModel
import ig.rightsledger.chatandroid.bind.binder.ConditionalDataBinder

class GroupDataBinder(
        bindingVariable: Int,
        @LayoutRes layoutId: Int,
) : ConditionalDataBinder<ItemGroupViewModel>(bindingVariable, layoutId) {
    override fun canHandle(model: ItemGroupViewModel): Boolean {
        return true
    }
}
