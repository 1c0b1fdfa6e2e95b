/*
 * Defines the chat app's HTTP calls for a Retrofit client: each method names one endpoint relative
 * to the client's base URL, packs its arguments into form fields, multipart parts, query
 * parameters or a serialized body, and returns an RxJava Observable that emits the parsed response
 * model. Most calls are form-encoded POST, PUT or DELETE requests keyed by user, room or group IDs
 * passed as strings. Several endpoints are reached by two methods that differ only in which fields
 * they send, so the method chosen decides the operation.
 */
package ig.rightsledger.chatandroid.webservice

import ig.rightsledger.chatandroid.model.AddMemberResponse
import ig.rightsledger.chatandroid.model.AssignAdminResponse
import ig.rightsledger.chatandroid.model.ChangeGroupNameResponse
import ig.rightsledger.chatandroid.model.ChangeNickNameResponse
import ig.rightsledger.chatandroid.model.ChatConversationResponse
import ig.rightsledger.chatandroid.model.ChatHistoryResponse
import ig.rightsledger.chatandroid.model.CreateGroupResponse
import ig.rightsledger.chatandroid.model.CreateRoomResponse
import ig.rightsledger.chatandroid.model.DeleteResponse
import ig.rightsledger.chatandroid.model.GroupMemberResponse
import ig.rightsledger.chatandroid.model.InsertDeviceTokenResponse
import ig.rightsledger.chatandroid.model.LeaveGroupResponse
import ig.rightsledger.chatandroid.model.LoginRequestBody
import ig.rightsledger.chatandroid.model.LoginResponse
import ig.rightsledger.chatandroid.model.MediaResponse
import ig.rightsledger.chatandroid.model.ProfileListResponse
import ig.rightsledger.chatandroid.model.RemoveMemberResponse
import ig.rightsledger.chatandroid.model.RemovedDeviceTokenResponse
import ig.rightsledger.chatandroid.model.SearchResponse
import ig.rightsledger.chatandroid.model.SendChatResponse
import ig.rightsledger.chatandroid.model.UploadMediaResponse
import ig.rightsledger.chatandroid.model.UserListResponse
import ig.rightsledger.chatandroid.model.UserLoginResponse

import io.reactivex.Observable

import java.util.ArrayList

import okhttp3.MultipartBody

import org.json.JSONObject

import retrofit2.http.Body
import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.HTTP
import retrofit2.http.Multipart
import retrofit2.http.POST
import retrofit2.http.PUT
import retrofit2.http.Part
import retrofit2.http.Query

interface ServiceApi {
    /**
     * Credentials travel as form fields in the request body rather than the URL, and the reply
     * parses into UserLoginResponse, separate from the JSON-bodied loginRequest further down.
     */
    @FormUrlEncoded
    @POST("user/login")
    fun onLogin(
        @Field("email") email: String,
        @Field("password") password: String
    ): Observable<UserLoginResponse>

    /**
     * Field keys differ between endpoints and are sent exactly as written: this one uses owner_id,
     * while onQueryUserList and getProfileInfo use the camel-case userId.
     */
    @FormUrlEncoded
    @POST("chat/user/list")
    fun onQueryChatHistory(@Field("owner_id") owner_id: String): Observable<ChatHistoryResponse>

    /**
     * Fetches one room's conversation as seen by user_id.
     */
    @FormUrlEncoded
    @POST("chat/room/find-by-id")
    fun onQueryChatConversation(
        @Field("room_id") room_id: String,
        @Field("user_id") user_id: String
    ): Observable<ChatConversationResponse>

    @FormUrlEncoded
    @POST("friend/query")
    fun onQueryUserList(@Field("userId") userId: String): Observable<UserListResponse>

    /**
     * Searches the user's friends who are not yet members of room_id; an empty text_search is
     * still sent as an empty field.
     */
    @FormUrlEncoded
    @POST("chat/search-friend-except-member")
    fun onQueryUserExceptMember(
        @Field("room_id") room_id: String,
        @Field("user_id") user_id: String,
        @Field("privacy") privacy: String,
        @Field("text_search") text_search: String
    ): Observable<UserListResponse>

    @FormUrlEncoded
    @POST("chat/member/list")
    fun getMemberGroup(
        @Field("room_id") room_id: String,
        @Field("user_id") user_id: String
    ): Observable<GroupMemberResponse>

    /**
     * Both upload methods post multipart to the same chat-media path; every list element becomes
     * one part, and only uploadMultiple adds upload_type as a URL query parameter.
     */
    @Multipart
    @POST("chat-media")
    fun uploadFile(@Part file: List<MultipartBody.Part>): Observable<UploadMediaResponse>

    @Multipart
    @POST("chat-media")
    fun uploadMultiple(
        @Query("upload_type") upload_type: String,
        @Part file: List<MultipartBody.Part>
    ): Observable<UploadMediaResponse>

    /**
     * Shares chat/send with onSendChat; each JSONObject in content is sent as its own repeated
     * content[] field holding the object's string form. onSendChat takes text before room_id, so
     * the two methods' argument orders are not interchangeable.
     */
    @FormUrlEncoded
    @POST("chat/send")
    fun onSendChatAttach(
        @Field("user_id") user_id: String,
        @Field("room_id") room_id: String,
        @Field("content[]") content: ArrayList<JSONObject>,
        @Field("privacy") privacy: String,
        @Field("text") text: String
    ): Observable<SendChatResponse>

    @FormUrlEncoded
    @POST("chat/send")
    fun onSendChat(
        @Field("user_id") user_id: String,
        @Field("text") text: String,
        @Field("room_id") room_id: String,
        @Field("privacy") privacy: String
    ): Observable<SendChatResponse>

    /**
     * people is a collection, so Retrofit repeats the people key once per ID; unlike addMember,
     * the key has no [] suffix.
     */
    @FormUrlEncoded
    @POST("group/create")
    fun onCreateGroup(
        @Field("people") people: ArrayList<String>,
        @Field("name") name: String,
        @Field("creator") creator: String
    ): Observable<CreateGroupResponse>

    /**
     * Opens a one-to-one room between user_id and receive_id.
     */
    @FormUrlEncoded
    @POST("private/create/room")
    fun onCreateRoom(
        @Field("user_id") user_id: String,
        @Field("receive_id") receive_id: String
    ): Observable<CreateRoomResponse>

    @FormUrlEncoded
    @POST("chat/filter-all-user")
    fun onSearch(
        @Field("user_id") userId: String,
        @Field("text_search") text_search: String,
        @Field("privacy") privacy: String
    ): Observable<SearchResponse>

    /**
     * Both group/update methods send group_id, user_id and setting; the new value goes in name
     * here and in cover for changeGroupPhoto, and both parse into ChangeGroupNameResponse.
     */
    @FormUrlEncoded
    @PUT("group/update")
    fun changeGroupName(
        @Field("group_id") group_id: String,
        @Field("user_id") user_id: String,
        @Field("setting") setting: String,
        @Field("name") name: String
    ): Observable<ChangeGroupNameResponse>

    @FormUrlEncoded
    @PUT("group/update")
    fun changeGroupPhoto(
        @Field("group_id") group_id: String,
        @Field("user_id") user_id: String,
        @Field("setting") setting: String,
        @Field("cover") cover: String
    ): Observable<ChangeGroupNameResponse>

    /**
     * Each ID in member becomes a separate member[] field; addMember and removeMember send the
     * same fields and differ only in HTTP method and path.
     */
    @FormUrlEncoded
    @POST("group/member/add")
    fun addMember(
        @Field("group_id") group_id: String,
        @Field("user_id") user_id: String,
        @Field("member[]") member: ArrayList<String>
    ): Observable<AddMemberResponse>

    /**
     * Retrofit treats DELETE as bodiless unless hasBody is true, and FormUrlEncoded is rejected on
     * bodiless methods, so this flag is what lets the form fields be sent.
     */
    @FormUrlEncoded
    @HTTP(method = "DELETE", path = "group/member/remove", hasBody = true)
    fun removeMember(
        @Field("group_id") group_id: String,
        @Field("user_id") user_id: String,
        @Field("member[]") member: ArrayList<String>
    ): Observable<RemoveMemberResponse>

    /**
     * The single role_action value applies to every ID listed in member_id[].
     */
    @FormUrlEncoded
    @PUT("group/member/admin-role")
    fun assignAdmin(
        @Field("group_id") group_id: String,
        @Field("user_id") user_id: String,
        @Field("member_id[]") member_id: ArrayList<String>,
        @Field("role_action") role_action: String
    ): Observable<AssignAdminResponse>

    /**
     * Also a DELETE with a form body; only the group and the caller's own user_id are sent.
     */
    @FormUrlEncoded
    @HTTP(method = "DELETE", path = "group/member/leave", hasBody = true)
    fun leaveGroup(
        @Field("group_id") group_id: String,
        @Field("user_id") user_id: String
    ): Observable<LeaveGroupResponse>

    /**
     * Same PUT endpoint as clearNickName; this variant includes nickname, while clearNickName
     * omits that field entirely and relies on nickname_action.
     */
    @FormUrlEncoded
    @PUT("chat/set-nickname")
    fun setNickName(
        @Field("member_id") member_id: String,
        @Field("user_id") user_id: String,
        @Field("room_id") room_id: String,
        @Field("privacy") privacy: String,
        @Field("nickname") nickname: String,
        @Field("nickname_action") nickname_action: String
    ): Observable<ChangeNickNameResponse>

    @FormUrlEncoded
    @PUT("chat/set-nickname")
    fun clearNickName(
        @Field("member_id") member_id: String,
        @Field("user_id") user_id: String,
        @Field("room_id") room_id: String,
        @Field("privacy") privacy: String,
        @Field("nickname_action") nickname_action: String
    ): Observable<ChangeNickNameResponse>

    /**
     * type is appended to the URL query string while user_id and room_id go in the form body, so
     * one request carries both.
     */
    @FormUrlEncoded
    @POST("chat/get/media?")
    fun onQueryMedia(
        @Query("type") type: String,
        @Field("user_id") userId: String,
        @Field("room_id") room_id: String
    ): Observable<MediaResponse>

    @FormUrlEncoded
    @POST("user/profile")
    fun getProfileInfo(@Field("userId") userId: String): Observable<ProfileListResponse>

    /**
     * The leading slash makes Retrofit resolve this path from the host root, dropping any path
     * segments of the base URL, and the body is serialized by the client's converter instead of
     * form-encoded. The insertDeviceToken call that follows sends user_id and a device token as
     * form fields.
     */
    @POST("/login")
    fun loginRequest(@Body loginBody: LoginRequestBody): Observable<LoginResponse>
    //device token
    @FormUrlEncoded
    @POST("chat/insert-device-token")
    fun insertDeviceToken(
        @Field("user_id") userId: String,
        @Field("token") token: String
    ): Observable<InsertDeviceTokenResponse>
    /**
     * Sends the same user_id and token fields as insertDeviceToken, to the removal endpoint.
     */
    @FormUrlEncoded
    @POST("chat/remove-device-token")
    fun removeDeviceToken(
        @Field("user_id") user_id: String,
        @Field("token") token: String
    ): Observable<RemovedDeviceTokenResponse>


    /**
     * Deletes one message by message_id for user_id, again as a DELETE carrying a form body.
     */
    @FormUrlEncoded
    @HTTP(method = "DELETE", path = "chat/remove-by-id", hasBody = true)
    fun deletedMessage(
        @Field("user_id") user_id: String,
        @Field("message_id") message_id: String
    ): Observable<DeleteResponse>


}
