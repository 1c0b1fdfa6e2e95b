/*
 * Conditional data binder for MemberGroupViewModel. It forwards the binding variable id and layout
 * resource to ConditionalDataBinder, and canHandle returns true for every model passed in.
 */
package ig.rightsledger.chatandroid.binder

import androidx.annotation.LayoutRes

import ig.rightsledger.chatandroid.bind.binder.ConditionalDataBinder
import ig.rightsledger.chatandroid.fragment.member_group.MemberGroupViewModel

class MemberGroupDataBinder(
        bindingVariable: Int,
        @LayoutRes layoutId: Int,
) : ConditionalDataBinder<MemberGroupViewModel>(bindingVariable, layoutId) {
    override fun canHandle(model: MemberGroupViewModel): Boolean {
        return true
    }
}
