/*
 * Data-binding view model for the friend screen; it keeps the context and passes its
 * RecordUserListModel to VMBase.
 */
package ig.rightsledger.chatandroid.activity.friend

import android.content.Context
import ig.rightsledger.chatandroid.VMBase
import ig.rightsledger.chatandroid.model.RecordUserListModel

class FriendViewModel(val context : Context , val friendModel: RecordUserListModel
                      ) : VMBase<RecordUserListModel>(friendModel) {


}
