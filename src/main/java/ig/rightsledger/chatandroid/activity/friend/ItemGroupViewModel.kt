/*
 * Item view model: a VMBaseItem typed to GroupViewModel, with no members of its own.
 */
package ig.rightsledger.chatandroid.activity.friend

import ig.rightsledger.chatandroid.VMBaseItem
import ig.rightsledger.chatandroid.activity.group.GroupViewModel

class ItemGroupViewModel : VMBaseItem<GroupViewModel>()
