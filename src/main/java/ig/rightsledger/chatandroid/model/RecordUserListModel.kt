/*
 * Parcelable user record with identity and profile fields, so it can travel in a Bundle or Intent;
 * every field has a default, and only nickName is nullable.
 */
package ig.rightsledger.chatandroid.model

import android.os.Parcelable
import kotlinx.android.parcel.Parcelize

@Parcelize
data class RecordUserListModel(
    val _id: String = "",
    val userId: String = "",
    val firstname: String = "",
    val lastname: String = "",
    val username: String = "",
    val profilePic: String = "",
    val coverPic: String = "",
    val officialAccount: Boolean = false,
    val createdAt: Long = 0,
    val nickName: String? = ""
) : Parcelable
