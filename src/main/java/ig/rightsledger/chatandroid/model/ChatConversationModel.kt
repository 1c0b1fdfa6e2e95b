/*
 * Loads the conversation for a room and user through the web service. It runs the call on an IO
 * thread and delivers the reply or the error on the Android main thread to the callback passed in.
 * Each call replaces the stored callback. Unlike the other request models here, it does not extend
 * BaseObservable. Its arguments are non-null, so it has no non-null assertions that could throw
 * before the request.
 */
package ig.rightsledger.chatandroid.model

import ig.rightsledger.chatandroid.webservice.WebService
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

class ChatConversationModel {
    private var mCallBack: ChatConversationCallBack? = null
    interface ChatConversationCallBack{
        fun onChatConversationResponseSuccess(chatConversationResponse: ChatConversationResponse)
        fun onChatConversationResponseError(errorMessage: Throwable)
    }

    fun onQueryChatConversation(chatConversationCallBack: ChatConversationCallBack, token:String, roomId:String, userId:String) {
        this.mCallBack = chatConversationCallBack
        WebService.requestDev(token)
                .onQueryChatConversation(roomId,userId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe ({
                    onChatConversationResponseSuccess(it)
                },{
                    onChatConversationResponseError(it)
                })
    }

    private fun onChatConversationResponseSuccess (chatConversationResponse: ChatConversationResponse){
        mCallBack?.onChatConversationResponseSuccess(chatConversationResponse)
    }

    private fun onChatConversationResponseError(errorMessage: Throwable){
        mCallBack?.onChatConversationResponseError(errorMessage)
    }

}
