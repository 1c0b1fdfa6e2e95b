/*
 * Passes its RecordUserListModel to VMBase and keeps it and the context, adding no behaviour.
 */
package ig.rightsledger.chatandroid.activity.groupname

import android.content.Context
import ig.rightsledger.chatandroid.VMBase
import ig.rightsledger.chatandroid.model.RecordUserListModel

class GroupNameViewModel(val context: Context, val groupNameModel: RecordUserListModel) : VMBase<RecordUserListModel>(groupNameModel) {

}
