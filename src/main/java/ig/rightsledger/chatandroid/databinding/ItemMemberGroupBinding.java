/*
 * Abstract base for the member row binding. It holds the MemberGroupViewModel that the row shows
 * and exposes a getter for it. Subclasses must implement the setter so that a new item also
 * schedules a rebind.
 */
package ig.rightsledger.chatandroid.databinding;

import android.view.View;
import androidx.databinding.ViewDataBinding;
import ig.rightsledger.chatandroid.fragment.member_group.MemberGroupViewModel;

public abstract class ItemMemberGroupBinding extends ViewDataBinding {
    protected MemberGroupViewModel mMemberGroupItem;

    protected ItemMemberGroupBinding(Object bindingComponent, View root, int localFieldCount) {
        super(bindingComponent, root, localFieldCount);
    }

    public abstract void setMemberGroupItem(MemberGroupViewModel memberGroupItem);

    public MemberGroupViewModel getMemberGroupItem() { return mMemberGroupItem; }
}
