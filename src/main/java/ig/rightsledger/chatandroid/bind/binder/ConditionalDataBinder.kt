/*
 * Pairs a binding variable id with a layout id; subclasses decide which items they accept.
 */
package ig.rightsledger.chatandroid.bind.binder

import androidx.annotation.LayoutRes

abstract class ConditionalDataBinder<T>(val bindingVariable: Int, @LayoutRes val layoutId: Int) {
    abstract fun canHandle(model: T): Boolean
}
