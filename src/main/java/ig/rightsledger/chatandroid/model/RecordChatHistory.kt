/*
 * Immutable chat-history entry that can travel through an Android Parcel; the secondary
 * constructor must read fields in exactly the order writeToParcel writes them.
 */
package ig.rightsledger.chatandroid.model

import android.os.Parcel
import android.os.Parcelable

data class RecordChatHistory(
    val _id: String = "",
    val users: ArrayList<UserModel>? = null,
    val privacy: String = "",
    val created_at: Long = 0,
    val message: RecordMessage? = null,
    val name: String? = "",
    val cover: String? = ""
) : Parcelable {
    constructor(parcel: Parcel) : this(
        parcel.readString()!!,
        if (parcel.readInt() != 0) {
            val size = parcel.readInt()
            ArrayList<UserModel>(size).apply {
                (0 until size).forEach {
                    add(UserModel.CREATOR.createFromParcel(parcel))
                }
            }
        } else null,
        parcel.readString()!!,
        parcel.readLong(),
        if (parcel.readInt() != 0) RecordMessage.createFromParcel(parcel) else null,
        parcel.readString(),
        parcel.readString()
    )

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(_id)
        // Writes flag 1 and the size before the users so the reader knows how many to read; a null
        // list writes only 0.
        users?.let {
            parcel.writeInt(1)
            parcel.writeInt(it.size)
            it.forEach { model ->
                model.writeToParcel(parcel, 0)
            }
        } ?: parcel.writeInt(0)

        parcel.writeString(privacy)
        parcel.writeLong(created_at)
        // Same flag scheme for the optional message, so the reader calls
        // RecordMessage.createFromParcel only on a nonzero flag.
        message?.let {
            parcel.writeInt(1)
            it.writeToParcel(parcel, 0)
        } ?: parcel.writeInt(0)
        parcel.writeString(name)
        parcel.writeString(cover)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<RecordChatHistory> {
        override fun createFromParcel(parcel: Parcel): RecordChatHistory {
            return RecordChatHistory(parcel)
        }

        override fun newArray(size: Int): Array<RecordChatHistory?> {
            return arrayOfNulls(size)
        }
    }
}
