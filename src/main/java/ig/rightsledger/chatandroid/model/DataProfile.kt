/*
 * Holds one user profile's identity, personal details and notification and social counts as a
 * Kotlin data class, so equality, copy and toString cover every constructor property.
 */
package ig.rightsledger.chatandroid.model

/**
 * Every parameter has a default, so DataProfile() builds an empty profile to fill later. All
 * fields except bio are var and can change after creation. The Int? counters default to 0 but may
 * be null, and countUnreadNotif is a String.
 */
data class DataProfile(
    var _id: String = "",
    var firstname: String = "",
    var lastname: String = "",
    var dob: String = "",
    var gender: String = "",
    var email: String = "",
    var username: String = "",
    var profilePic: String = "",
    var coverPic: String = "",
    var status: String  = "",
    var notifRead: String  = "",
    var role: String  = "",
    val bio: String  = "",
    var createdAt: Long = 0,
    var country: String  = "",
    var liveAt: String  = "",
    var marital: String  = "",
    var nickName: String  = "",
    var studyAt: String  = "",
    var workAt: String  = "",
    var countUnreadNotif: String  = "",
    var countUnreadNewNotif: Int? = 0,
    var countUnreadOldNotif: Int? = 0,
    var totalFriendRequest: Int? = 0,
    var totalFollower: Int? = 0,
    var totalFriend: Int? = 0
) {

}
