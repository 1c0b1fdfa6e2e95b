/*
 * Declares an empty ViewModel subclass with no state or behaviour.
 */
package ig.rightsledger.chatandroid.fragment.friendList

import androidx.lifecycle.ViewModel

class FriendListViewModel : ViewModel()
