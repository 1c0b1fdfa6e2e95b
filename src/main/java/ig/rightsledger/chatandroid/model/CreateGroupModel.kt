package ig.rightsledger.chatandroid.model

import ig.rightsledger.chatandroid.webservice.WebService
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import org.json.JSONArray

/**
 * Sends a create-group request and reports the result to the callback set last.
 */
class CreateGroupModel{
    //Instance
    private var mCallBack: CreateGroupRequestCallBack? = null

    /**
     * Hit create group to server
     * @param createGroupRequestCallBack (callback)
     * @param token (org token)
     * @param people (people)
     * @param name (group name)
     * @param cover (group cover, not sent)
     * @param creatorId (creator id)
     */
    fun onCreateGroup(createGroupRequestCallBack: CreateGroupRequestCallBack,
                      token: String,
                      people:ArrayList<String>,
                      name:String,
                      cover:String,
                      creatorId:String
    ){
        // Each call replaces the stored callback, so an earlier request's reply reaches the newest
        // callback.
        mCallBack = createGroupRequestCallBack
        JSONArray(people)
        // Only people, name and creatorId go to the server. The call runs on io, and its reply or
        // error is delivered on the main thread.
        WebService.requestDev(token).onCreateGroup(people,name,creatorId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                        { response -> onCreateGroupResponseSuccess(response) },
                        { e-> onCreateGroupResponseError(e) }
                )
    }

    /**
     * Get response create group success
     * @param createGroupResponse (create group response)
     */
    private fun onCreateGroupResponseSuccess(createGroupResponse: CreateGroupResponse){
        mCallBack?.onCreateGroupResponseSuccess(createGroupResponse)
    }

    /**
     * Get response create group error
     * @param errorMessage (message)
     */
    private fun onCreateGroupResponseError(errorMessage: Throwable){
        mCallBack?.onCreateGroupResponseError(errorMessage)
    }

    /**
     * Both methods are called on the main thread, and the error method receives any failure from
     * the request.
     */
    interface CreateGroupRequestCallBack{
        fun onCreateGroupResponseSuccess(createGroupResponse: CreateGroupResponse)
        fun onCreateGroupResponseError(errorMessage: Throwable)
    }
}
