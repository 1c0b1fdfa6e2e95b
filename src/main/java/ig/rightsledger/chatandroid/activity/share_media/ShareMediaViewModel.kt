/*
 * Declares a class with no members, state or behavior.
 */
package ig.rightsledger.chatandroid.activity.share_media

class ShareMediaViewModel {
}
