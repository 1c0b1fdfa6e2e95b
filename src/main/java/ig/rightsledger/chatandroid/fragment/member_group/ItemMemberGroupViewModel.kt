/*
 * Holds the list of member view models shown by MemberGroupFragment.
 */
package ig.rightsledger.chatandroid.fragment.member_group

import ig.rightsledger.chatandroid.VMBaseItem

class ItemMemberGroupViewModel : VMBaseItem<MemberGroupViewModel> (){
}
