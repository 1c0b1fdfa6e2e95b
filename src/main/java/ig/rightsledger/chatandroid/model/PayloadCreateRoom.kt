/*
 * Room data holder whose member field holds one MemberCreateRoom rather than a list.
 */
package ig.rightsledger.chatandroid.model

data class PayloadCreateRoom(
    val _id:String,
    val member : MemberCreateRoom,
    val privacy:String,
    val created_at:Long
)
