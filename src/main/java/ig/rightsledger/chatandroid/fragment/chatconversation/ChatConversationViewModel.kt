/*
 * An empty ViewModel subclass that declares no state or methods of its own.
 */
package ig.rightsledger.chatandroid.fragment.chatconversation

import androidx.lifecycle.ViewModel

class ChatConversationViewModel : ViewModel() {
}
