/*
 * Returns the first binder whose canHandle accepts the item; throws NoSuchElementException if none
 * match.
 */
package ig.rightsledger.chatandroid.bind.binder

class CompositeItemBinder<T>(private vararg val binders: ConditionalDataBinder<T>) {

    fun binderFor(model: T): ConditionalDataBinder<T> = binders.first { it.canHandle(model) }
}
