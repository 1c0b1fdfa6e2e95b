/*
 * Immutable data holder pairing a title and a description with an icon value.
 */
package ig.rightsledger.chatandroid.binder.viewholder

data class AccountModel(val title: String, val descr: String, val icon: Int) {
}
