/*
 * A data class pairing two mutable strings, type and name, with generated equality.
 */
package ig.rightsledger.chatandroid.fragment.chats

data class ChatsHistory(var type:String,var name:String){

}
