/*
 * Sets or clears a member's nickname in a room and passes the reply to a callback given by the
 * caller. Both requests share one callback interface and one response type. They run on an IO
 * thread and report on the Android main thread. The callback is kept in a single field that each
 * call overwrites, so if a set and a clear overlap, both replies reach the last callback given.
 */
package ig.rightsledger.chatandroid.model

import androidx.databinding.BaseObservable
import ig.rightsledger.chatandroid.webservice.WebService
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

class ChangeNickName : BaseObservable() {
    private var mChangeNickNameCallBack: ChangeNickNameCallBack? = null

    interface ChangeNickNameCallBack {
        fun onChangeNickNameResponseSuccess(changeNickNameResponse: ChangeNickNameResponse)
        fun onChangeNickNameResponseError(errorMessage: Throwable)
    }

    /**
     * Only nickname_action is non-null; the other values must be set all the same: a null one
     * throws before the request.
     */
    fun changeNickNameRequest(changeNickNameCallBack: ChangeNickNameCallBack, token:String, member_id:String?, user_id:String?, room_id:String?,
                                       privacy:String?, nickname:String?, nickname_action:String) {
        // This is stored before the non-null assertions in the call below, so a null argument
        // throws straight to the caller instead of reaching the error callback.
        this.mChangeNickNameCallBack = changeNickNameCallBack
        WebService.requestDev(token)
                .setNickName(member_id!!, user_id!!, room_id!!, privacy!!, nickname!!, nickname_action)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({
                    onChangeNickNameResponseSuccess(it)
                }, {
                    onChangeNickNameResponseError(it)
                })

    }


    /**
     * Like the set request but without a nickname value. Member, user, room and privacy must still
     * be non-null, because a null one throws before any request is sent.
     */
    fun clearNickNameRequest(changeNickNameCallBack: ChangeNickNameCallBack, token:String, member_id:String?,
                             user_id:String?, room_id:String?, privacy:String?, nickname_action:String){
        this.mChangeNickNameCallBack = changeNickNameCallBack
        WebService.requestDev(token)
                .clearNickName(member_id!!, user_id!!, room_id!!, privacy!!, nickname_action)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({
                    onChangeNickNameResponseSuccess(it)
                }, {
                    onChangeNickNameResponseError(it)
                })
    }

    private fun onChangeNickNameResponseSuccess(changeNickNameResponse: ChangeNickNameResponse) {
        mChangeNickNameCallBack?.onChangeNickNameResponseSuccess(changeNickNameResponse)
    }

    private fun onChangeNickNameResponseError(errorMessage: Throwable) {
        mChangeNickNameCallBack?.onChangeNickNameResponseError(errorMessage)
    }

}
