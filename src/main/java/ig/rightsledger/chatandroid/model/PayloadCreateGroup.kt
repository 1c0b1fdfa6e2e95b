/*
 * Data holder for a created group; its generated equals, hashCode and copy cover all nine fields,
 * including the mutable member ArrayList.
 */
package ig.rightsledger.chatandroid.model

data class PayloadCreateGroup(
    val name:String,
    val cover:String,
    val creator:String,
    val member : ArrayList<MemberCreateGroup>,
    val privacy:String,
    val status:String,
    val created_at:Long,
    val _id:String,
    val activity:ActivityCreateGroup
)
