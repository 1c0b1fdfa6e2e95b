/*
 * Conditional data binder for FriendViewModel. It passes the binding variable id and layout
 * resource to ConditionalDataBinder, and canHandle accepts every model it is given.
 */
package ig.rightsledger.chatandroid.binder

import androidx.annotation.LayoutRes

import ig.rightsledger.chatandroid.activity.friend.FriendViewModel
import ig.rightsledger.chatandroid.bind.binder.ConditionalDataBinder

class FriendDataBinder(
        bindingVariable: Int,
        @LayoutRes layoutId: Int,
) : ConditionalDataBinder<FriendViewModel>(bindingVariable, layoutId) {
    override fun canHandle(model: FriendViewModel): Boolean {
        return true
    }
}
