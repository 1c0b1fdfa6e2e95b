/*
 * Declares AccountAdapter as a class with no constructor parameters, members or supertype.
 */
package ig.rightsledger.chatandroid.binder.adapter

class AccountAdapter
