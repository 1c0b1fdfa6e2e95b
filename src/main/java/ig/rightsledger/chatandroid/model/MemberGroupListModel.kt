/*
 * Carries one group member's fields, each nullable and defaulting to empty text. Android can pass
 * it between components because it writes itself to a Parcel and is rebuilt from one in the same
 * field order.
 */
package ig.rightsledger.chatandroid.model

import android.os.Parcel
import android.os.Parcelable

data class MemberGroupListModel(
    val _id: String? = "",
    val username: String? = "",
    val firstName: String? = "",
    val lastName: String? = "",
    val profilePic: String? = "",
    val role: String? = "",
    val room_id: String? = ""
) : Parcelable {
    /**
     * Reads the seven strings in exactly the order writeToParcel writes them, so reordering either
     * side would shift values into the wrong fields.
     */
    constructor(parcel: Parcel) : this(
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(), parcel.readString(),
        parcel.readString()
    )

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(_id)
        parcel.writeString(username)
        parcel.writeString(firstName)
        parcel.writeString(lastName)
        parcel.writeString(profilePic)
        parcel.writeString(role)
        parcel.writeString(room_id)
    }

    override fun describeContents(): Int {
        return 0
    }

    /**
     * Kotlin exposes a companion named CREATOR as the static field that Android's Parcelable
     * mechanism requires.
     */
    companion object CREATOR : Parcelable.Creator<MemberGroupListModel> {
        override fun createFromParcel(parcel: Parcel): MemberGroupListModel {
            return MemberGroupListModel(parcel)
        }

        override fun newArray(size: Int): Array<MemberGroupListModel?> {
            return arrayOfNulls(size)
        }
    }
}
