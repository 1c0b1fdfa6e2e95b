/*
 * A user record that Android can pass inside a Parcel. writeToParcel and the nested Creator handle
 * the six fields, and both must use the same order so that each value is read back into the right
 * field.
 */
package ig.rightsledger.chatandroid.model

import android.os.Parcel
import android.os.Parcelable

data class UserModel(
    val _id: String,
    val firstname: String,
    val lastname: String,
    val profilePic: String,
    val officialAccount: Boolean,
    val nickname: String? = ""
) : Parcelable {

    /**
     * The field order here must match the reads in createFromParcel.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(_id)
        parcel.writeString(firstname)
        parcel.writeString(lastname)
        parcel.writeString(profilePic)
        // Stores the flag as an int, where true becomes 1 and false becomes 0.
        parcel.writeInt(if (officialAccount) 1 else 0)
        parcel.writeString(nickname)
    }

    override fun describeContents(): Int {
        return 0
    }

    class Creator : Parcelable.Creator<UserModel> {
        override fun createFromParcel(parcel: Parcel): UserModel {
            return UserModel(
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readInt() != 0,
                parcel.readString()
            )
        }

        override fun newArray(size: Int): Array<UserModel?> {
            return arrayOfNulls(size)
        }
    }

    companion object {
        /**
         * JvmField exposes CREATOR as a static field, which the Android framework looks up by that
         * name when it rebuilds objects from a Parcel.
         */
        @JvmField
        val CREATOR: Parcelable.Creator<UserModel> = Creator()
    }
}
