/*
 * Fetches user lists from the web service on an IO thread and hands the results to a caller's
 * callback on the Android main thread. Each query stores the callback and then subscribes. Success
 * and errors both go through private helpers that forward them to that callback.
 */
package ig.rightsledger.chatandroid.model

import ig.rightsledger.chatandroid.webservice.WebService

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

class UserlistModel {
    /**
     * Holds only the latest callback. If a second query starts before the first replies, both
     * results go to the newer callback.
     */
    private var mCallback: UserlistRequestCallBack? = null

    fun onQueryUserList(
        userlistRequestCallBack: UserlistRequestCallBack,
        token : String,
        ownerId: String
    ) {

        mCallback = userlistRequestCallBack
        WebService.requestMilioDev(token)
            .onQueryUserList(ownerId)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ response: UserListResponse ->
                onUserlistResponseSuccess(response)
            }, { e: Throwable ->
                onUserlistResponseError(e)
            })
    }

    fun onQueryUserListExceptMember(
        userlistRequestCallBack: UserlistRequestCallBack,
        token : String,
        room_id: String,
        user_id: String,
        privacy: String,
        text_search: String
    ) {
        mCallback = userlistRequestCallBack
        // Uses requestDev, unlike onQueryUserList, and the search filters are passed through
        // unchanged.
        WebService.requestDev(token)
            .onQueryUserExceptMember(room_id, user_id, privacy, text_search)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ response: UserListResponse ->
                onUserlistResponseSuccess(response)
            }, { e: Throwable ->
                onUserlistResponseError(e)
            })
    }

    /**
     * The ?. call delivers nothing while mCallback is null, and each query sets it before
     * subscribing.
     */
    private fun onUserlistResponseSuccess(userListResponse: UserListResponse) {
        mCallback?.onUserlistResponseSuccess(userListResponse)
    }

    private fun onUserlistResponseError(errorMessage: Throwable) {
        mCallback?.onUserlistResponseError(errorMessage)
    }

    /**
     * Implemented by callers. Both methods run on the main thread because of observeOn.
     */
    interface UserlistRequestCallBack {
        fun onUserlistResponseSuccess(userListResponse: UserListResponse)
        fun onUserlistResponseError(errorMessage: Throwable)
    }
}
