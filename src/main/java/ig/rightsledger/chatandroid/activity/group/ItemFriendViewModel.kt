/*
 * Item view model typed to FriendViewModel, with no members of its own.
 */
package ig.rightsledger.chatandroid.activity.group

import ig.rightsledger.chatandroid.VMBaseItem
import ig.rightsledger.chatandroid.activity.friend.FriendViewModel

class ItemFriendViewModel : VMBaseItem<FriendViewModel>()
