/*
 * Holds compile-time constants shared across the app: upper-case strings whose values mostly
 * repeat their names, four integer request codes, and a block of lower-case string values.
 */
package ig.rightsledger.chatandroid.util

object Constant {
    /**
     * Values are plain strings, so an entry stored under one of these keys can only be read back
     * with a constant of the identical value.
     */
    const val OWNER_TYPE = "OWNER_TYPE"
    const val USER_TYPE = "USER_TYPE"
    const val NBC_COMMENT_TYPE_ATTACH_FILE = "a"
    /**
     * The four request codes 500, 501, 502 and 504 are all distinct, which lets a permission or
     * activity result handler tell the requests apart by code alone.
     */
    const val GALLERY_READ_EXTERNAL_STORAGE_REQUEST_PERMISSION_CODE = 500
    const val OPEN_CAMERA_REQUEST_CODE = 501
    const val EXTERNAL_STORAGE_CAMERA_REQUEST_PERMISSION_CODE = 502
    const val CAPTURE_PHOTO_REQUEST_CODE = 504
    const val CHAT = "CHAT"
    const val CHAT_HISTORY = "CHAT_HISTORY"
    const val CHAT_CVS = "CHAT_CVS"
    const val GROUP_NAME = "GROUP_NAME"
    const val GROUP_INFO = "GROUP_INFO"
    const val ME_INFO = "ME_INFO"
    const val USER_INFO = "USER_INFO"
    const val MEMBER = "MEMBER"
    const val MEMBER_GROUP = "MEMBER_GROUP"
    const val MEMBER_GROUP_INFO = "MEMBER_GROUP_INFO"
    const val CREATE_GROUP = "CREATE_GROUP"
    const val ADD_MEMBER = "ADD_MEMEBER"
    const val REMOVE_MEMBER = "REMOVE_MEMBER"
    const val GROUP_LIST = "GROUP_LIST"
    const val USER_LIST = "USER_LIST"
    const val ROOM_ID = "ROOM_ID"
    const val SHARE_MEDIA_POSITION = "SHARE_MEDIA_POSITION"
    const val SHARE_MEDIA = "SHARE_MEDIA"
    const val BUNDLE_USER_LIST = "BUNDLE_USER_LIST"

    /**
     * These two values are lower-case literals, and Kotlin String equality is case-sensitive, so
     * code matching them must use the exact case.
     */
    const val PRIVATE = "private"
    const val GROUP = "group"
    const val SECOND_TYPE = "SECOND_TYPE"
    const val THIRD_TYPE = "THIRD_TYPE"

    /**
     * From here on the values no longer copy the names, so a constant's name does not show its
     * value; check the literal before matching against incoming data.
     */
    const val SETTING_NAME = "name"
    const val UPDATE_COVER = "update_cover"
    const val CLEAR = "clear"
    const val MEDIA = "media"
    const val ATTACHMENT = "attachment"
    const val MEMBER_ADD = "member_add"
    const val TEXT = "text"
    const val VOICE = "voice"
    const val CLEAR_NICKNAME = "clear_nickname"
    const val SET = "set"
    const val MEMBER_LEAVE = "member_leave"
    const val ASSIGN = "assign"
    const val MEMBER_REMOVE = "member_remove"
    const val REMOVE = "remove"
    const val ASSIGN_ADMIN = "assign_admin"
    const val SET_NICKNAME = "set_nickname"
    const val REMOVE_ADMIN = "remove_admin"
    const val COVER = "cover"
    const val CREATE_GROUP_CHAT = "create_group"
    const val UPDATE_GROUP = "create_group"
    const val UPDATE_NAME = "update_name"
    const val ADMIN = "admin"
}
