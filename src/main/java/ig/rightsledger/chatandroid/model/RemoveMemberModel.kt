/*
 * Sends a remove-member request through the WebService client and reports the outcome to a
 * callback. removeMemberRequest stores the callback, runs the request on the io scheduler and
 * observes it on the main thread. The private handlers then forward the response or the throwable
 * to whichever callback is stored at that moment.
 */
package ig.rightsledger.chatandroid.model

import androidx.databinding.BaseObservable

import ig.rightsledger.chatandroid.webservice.WebService

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

class RemoveMemberModel : BaseObservable() {
    private var mRemoveMemberCallBack: RemoveMemberCallBack? = null

    fun removeMemberRequest(
        removeMemberCallBack: RemoveMemberCallBack,
        token: String,
        group_id: String, user_id: String, member: ArrayList<String>
    ) {
        // The handlers read this field when the result arrives, so a later call redirects the
        // result of an earlier pending request to the newer callback.
        mRemoveMemberCallBack = removeMemberCallBack
        WebService.requestDev(token).removeMember(group_id, user_id, member)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({
                onRemoveMemberResponseSuccess(it)
            }) {
                onRemoveMemberResponseError(it)
            }
    }

    private fun onRemoveMemberResponseSuccess(removeMemberResponse: RemoveMemberResponse)  {
        mRemoveMemberCallBack?.onRemoveMemberResponseSuccess(removeMemberResponse)
    }

    private fun onRemoveMemberResponseError(errorMessage: Throwable) {
        mRemoveMemberCallBack?.onRemoveMemberResponseError(errorMessage)
    }

    /**
     * Implemented by the caller, and both methods run on the main thread.
     */
    interface RemoveMemberCallBack {
        fun onRemoveMemberResponseSuccess(removeMemberResponse: RemoveMemberResponse)
        fun onRemoveMemberResponseError(errorMessage: Throwable)
    }
}
