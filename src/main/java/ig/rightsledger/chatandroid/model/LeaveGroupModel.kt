/*
 * Sends a request for a user to leave a group through the web service and passes the result to a
 * callback supplied by the caller. The request runs on the RxJava io scheduler and is observed on
 * the Android main thread, so callbacks run on the UI thread. The callback is saved in a field
 * before subscribing, and the private handlers read it when the result arrives.
 */
package ig.rightsledger.chatandroid.model

import androidx.databinding.BaseObservable
import ig.rightsledger.chatandroid.webservice.WebService
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

class LeaveGroupModel : BaseObservable() {
    /**
     * Each leaveGroupRequest call overwrites this, so a pending earlier request reports to the
     * newest callback.
     */
    private var mLeaveGroupCallBack: LeaveGroupCallBack? = null

    interface LeaveGroupCallBack {
        fun onLeaveGroupResponseSuccess(leaveMemberResponse: LeaveGroupResponse)
        fun onLeaveGroupResponseError(errorMessage: Throwable)
    }

    fun leaveGroupRequest(
        leaveGroupCallBack: LeaveGroupCallBack,
        token: String, group_id: String, user_id: String
    ) {
        // This is set before subscribing so the handlers can find it when the response or error
        // arrives.
        this.mLeaveGroupCallBack = leaveGroupCallBack

        WebService.requestDev(token)
            .leaveGroup(group_id, user_id)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(
                { response -> onLeaveGroupResponseSuccess(response) },
                { e -> onLeaveGroupResponseError(e) }
            )
    }

    private fun onLeaveGroupResponseSuccess(leaveMemberResponse: LeaveGroupResponse) {
        leaveMemberResponse.let {
            if (mLeaveGroupCallBack != null) {
                mLeaveGroupCallBack?.onLeaveGroupResponseSuccess(leaveMemberResponse)
            }
        }
    }

    private fun onLeaveGroupResponseError(errorMessage: Throwable) {
        mLeaveGroupCallBack?.onLeaveGroupResponseError(errorMessage)
    }
}
