/*
 * Sends an add-member request through WebService and passes the result to a callback the caller
 * supplies. addMemberRequest stores the callback, runs the request on the io scheduler and
 * delivers the outcome on the Android main thread. Private helpers then forward the success or the
 * error to whichever callback was stored last. Calling addMemberRequest again before a reply
 * arrives replaces the stored callback, so the earlier reply goes to the newer callback.
 */
package ig.rightsledger.chatandroid.model

import androidx.databinding.BaseObservable

import ig.rightsledger.chatandroid.webservice.WebService

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

class AddMemberModel : BaseObservable() {


    private var mAddMemberCallBack: AddMemberCallBack? = null

    interface AddMemberCallBack {
        fun onAddMemberResponseSuccess(addMemberResponse: AddMemberResponse)
        fun onAddMemberResponseError(errorMessage: Throwable)
    }


    /*
    * Send api call to the server for member add in group.
    * */
    fun addMemberRequest (addMemberCallBack: AddMemberCallBack, token : String, group_id: String, user_id: String, member: ArrayList<String>) {

        // Kept in the shared field rather than captured in the lambdas, because the helpers read
        // it when the reply arrives.
        mAddMemberCallBack = addMemberCallBack

        WebService
            .requestDev(token)
            .addMember(group_id, user_id, member)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({
                onAddMemberResponseSuccess(it)
            },
                {
                    onAddMemberResponseError(it)
                })

    }


    /*
    * On success of member add in group.
    * */
    private fun onAddMemberResponseSuccess(addMemberResponse: AddMemberResponse) {
        // The ?. call drops the reply if no callback is set.
        mAddMemberCallBack?.onAddMemberResponseSuccess(addMemberResponse)
    }


    /*
    * On error occurred during member add in group.
    * */
    private fun onAddMemberResponseError(errorMessage: Throwable) {
        mAddMemberCallBack?.onAddMemberResponseError(errorMessage)
    }



}
