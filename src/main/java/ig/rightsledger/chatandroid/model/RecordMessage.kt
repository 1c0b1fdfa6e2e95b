/*
 * Holds one chat message and makes it Parcelable. writeToParcel and CREATOR.createFromParcel must
 * agree on field order: id, text, type, timestamp, then a user flag followed by the inlined
 * UserModel.
 */
package ig.rightsledger.chatandroid.model

import android.os.Parcel
import android.os.Parcelable

data class RecordMessage(val _id:String = "", val text:String="", val type:String="", val created_at:Long = 0, val user: UserModel?=null):Parcelable{

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(_id)
        parcel.writeString(text)
        parcel.writeString(type)
        parcel.writeLong(created_at)
        // presence flag for the nullable user, followed by its contents
        if (user != null) {
            parcel.writeInt(1)
            user.writeToParcel(parcel, 0)
        } else {
            parcel.writeInt(0)
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<RecordMessage> {
        override fun createFromParcel(parcel: Parcel): RecordMessage {
            // Reads arguments in exactly the order they were written; a zero flag gives a null
            // user without reading any further.
            return RecordMessage(
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readLong(),
                if (parcel.readInt() != 0) UserModel.CREATOR.createFromParcel(parcel) else null
            )
        }

        /**
         * Called during Parcelable array unmarshalling; every slot starts null.
         */
        override fun newArray(size: Int): Array<RecordMessage?> {
            return arrayOfNulls(size)
        }
    }
}
