package ig.rightsledger.chatandroid.model

import ig.rightsledger.chatandroid.webservice.WebService
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

/**
 * Asks the server to create a room for user_id and receive_id, and reports the result to the
 * callback set last.
 */
class CreateRoomModel{
    //Instance
    private var mCallback: CreateRoomRequestCallBack? = null

    /**
     * Hit create room to server
     * @param createRoomRequestCallBack (callback)
     * @param token (org token)
     * @param user_id (user id)
     * @param receive_id (receiver id)
     */
    fun onCreateRoom(createRoomRequestCallBack: CreateRoomRequestCallBack,
                     token: String,
                     user_id:String,
                     receive_id:String){
        // Each call replaces the stored callback, so an earlier request's reply reaches the newest
        // callback.
        mCallback = createRoomRequestCallBack
        // Uses requestToken rather than requestDev. Work runs on io, and results come back on the
        // main thread.
        WebService.requestToken(token).onCreateRoom(user_id,receive_id)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe (
                        { response -> onCreateRoomResponseSuccess(response) },
                        { e-> onCreateRoomResponseError(e) }
                )
    }

    /**
     * Get response create room success
     * @param createRoomResponse (create room response)
     */
    private fun onCreateRoomResponseSuccess(createRoomResponse: CreateRoomResponse){
        mCallback?.onCreateRoomResponseSuccess(createRoomResponse)
    }

    /**
     * Get response create room error
     * @param errorMessage (message)
     */
    private fun onCreateRoomResponseError(errorMessage: Throwable){
        mCallback?.onCreateRoomResponseError(errorMessage)
    }

    interface CreateRoomRequestCallBack{
        fun onCreateRoomResponseSuccess(createRoomResponse: CreateRoomResponse)
        fun onCreateRoomResponseError(errorMessage: Throwable)
    }
}
