/*
 * Fetches a group's member list from the web service and hands either the response or the error to
 * a callback supplied by the caller. memberGroupRequest stores the callback in a field, runs the
 * request on an I/O thread and observes it on the main thread. The two private relays then forward
 * to whichever callback is stored at that moment.
 */
package ig.rightsledger.chatandroid.model

import androidx.databinding.BaseObservable
import ig.rightsledger.chatandroid.webservice.WebService
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

class MemberGroupModel : BaseObservable() {

    private var mMemberGroupCallBack: MemberGroupCallBack? = null

    /* Interface is used to pass the response to View */
    interface MemberGroupCallBack {
        fun onMemberGroupResponseSuccess(groupMemberResponse: GroupMemberResponse)
        fun onMemberGroupResponseError(errorMessage: Throwable)
    }

    /* Request to get the member list of the group */
    fun memberGroupRequest(
        memberGroupCallBack: MemberGroupCallBack,
        token: String,
        room_id: String,
        user_id: String
    ) {
        // A later request overwrites this field, so a response still pending from an earlier call
        // goes to the newer callback.
        mMemberGroupCallBack = memberGroupCallBack

        WebService.requestDev(token).getMemberGroup(room_id, user_id)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({
                onMemberGroupResponseSuccess(it)
            }, {
                onMemberGroupResponseError(it)
            })
    }

    /* Response for the onMemberGroupResponseSuccess */
    private fun onMemberGroupResponseSuccess(groupMemberResponse: GroupMemberResponse) {
        mMemberGroupCallBack?.onMemberGroupResponseSuccess(groupMemberResponse)
    }

    /* Response for the onMemberGroupResponseError */
    private fun onMemberGroupResponseError(errorMessage: Throwable) {
        mMemberGroupCallBack?.onMemberGroupResponseError(errorMessage)
    }
}
