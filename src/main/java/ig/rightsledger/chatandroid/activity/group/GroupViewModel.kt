/*
 * Data-binding view model for the group screen; it keeps the context and hands its
 * RecordUserListModel to VMBase.
 */
package ig.rightsledger.chatandroid.activity.group

import android.content.Context
import ig.rightsledger.chatandroid.VMBase
import ig.rightsledger.chatandroid.model.RecordUserListModel

class GroupViewModel(val context : Context , val groupModel: RecordUserListModel
                      ) : VMBase<RecordUserListModel>(groupModel) {


}
