/*
 * Pairs a mutable status code with a message that defaults to empty.
 */
package ig.rightsledger.chatandroid.webservice

data class ErrorMessage(var mStatusCode:Int, var message:String="")
