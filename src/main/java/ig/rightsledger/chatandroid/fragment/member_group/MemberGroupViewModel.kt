/*
 * Wraps one MemberGroupListModel, together with a Context, as a list item whose hash and equality
 * are based on that model.
 */
package ig.rightsledger.chatandroid.fragment.member_group

import android.content.Context

import ig.rightsledger.chatandroid.VMBase
import ig.rightsledger.chatandroid.model.MemberGroupListModel

class MemberGroupViewModel(
    val context : Context, private val memberGroup: MemberGroupListModel)
    : VMBase<MemberGroupListModel> (memberGroup) {

    val memberGroupListModel: MemberGroupListModel
        get() = memberGroup

    override fun hashCode(): Int {
        return memberGroup.hashCode()
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        // Equality needs the exact same class, the VMBase check to pass and equal wrapped models;
        // the Context plays no part.
        if (javaClass != other?.javaClass) return false
        if (!super.equals(other)) return false

        other as MemberGroupViewModel

        if (memberGroup != other.memberGroup) return false

        return true
    }

}
