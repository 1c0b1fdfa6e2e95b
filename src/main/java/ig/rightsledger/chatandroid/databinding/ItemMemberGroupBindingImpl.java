/*
 * Data binding for one member row showing an avatar, a name and a role. Setting the
 * MemberGroupViewModel, directly or through setVariable with BR.memberGroupItem, flags a rebind.
 * executeBindings then takes the model's MemberGroupListModel, writes its username and role into
 * the two text views and loads its profile picture into the image with Glide.
 */
package ig.rightsledger.chatandroid.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import androidx.databinding.DataBindingComponent;
import com.bumptech.glide.Glide;
import ig.rightsledger.chatandroid.BR;
import ig.rightsledger.chatandroid.R;
import ig.rightsledger.chatandroid.fragment.member_group.MemberGroupViewModel;
import ig.rightsledger.chatandroid.model.MemberGroupListModel;

public class ItemMemberGroupBindingImpl extends ItemMemberGroupBinding {
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        sViewsWithIds.put(R.id.iv_member_profile, 1);
        sViewsWithIds.put(R.id.tv_member_name, 2);
        sViewsWithIds.put(R.id.tv_member_role, 3);
    }

    private final ImageView ivMemberProfile;
    private final TextView tvMemberName, tvMemberRole;
    /**
     * Bit 0x1 marks a changed item. The -1 start counts as pending until invalidateAll in the
     * constructor sets it to 0x1.
     */
    private long mDirtyFlags = -1L;

    public ItemMemberGroupBindingImpl(DataBindingComponent bindingComponent, View root) {
        // The array has four slots: the highest mapped index, 3, plus one. Slot 0 is not read.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, null, sViewsWithIds));
    }

    private ItemMemberGroupBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0);
        ivMemberProfile = (ImageView) bindings[1];
        tvMemberName = (TextView) bindings[2];
        tvMemberRole = (TextView) bindings[3];
        root.setTag(null);
        setRootTag(root);
        // Schedules the first pass, so a row with no item yet shows empty texts.
        invalidateAll();
    }

    @Override public void setMemberGroupItem(MemberGroupViewModel memberGroupItem) {
        this.mMemberGroupItem = memberGroupItem;
        synchronized (this) { mDirtyFlags |= 0x1L; }
        notifyPropertyChanged(BR.memberGroupItem);
        super.requestRebind();
    }

    @Override public void invalidateAll() {
        synchronized (this) { mDirtyFlags = 0x1L; }
        requestRebind();
    }

    @Override public boolean hasPendingBindings() {
        synchronized (this) { return mDirtyFlags != 0; }
    }

    @Override public boolean setVariable(int variableId, Object variable) {
        // Any other variable id returns false, which tells the caller the value was not applied.
        if (variableId != BR.memberGroupItem) return false;
        setMemberGroupItem((MemberGroupViewModel) variable);
        return true;
    }

    @Override protected boolean onFieldChange(int localFieldId, Object object, int fieldId) { return false; }

    @Override protected void executeBindings() {
        // Flags are cleared before the item is read. An item set during this pass therefore
        // triggers its own rebind.
        synchronized (this) { mDirtyFlags = 0; }
        // A null view model and a null list model are handled alike: both texts become null, so
        // the row shows as blank.
        MemberGroupListModel m = mMemberGroupItem == null ? null : mMemberGroupItem.getMemberGroupListModel();
        tvMemberName.setText(m == null ? null : m.getUsername());
        tvMemberRole.setText(m == null ? null : m.getRole());
        // Glide.with(ivMemberProfile) ties the request to that view. The ic_avatar_man drawable
        // shows while the load runs. Loading into the same view again replaces any earlier
        // request, which is what lets recycled rows be reused.
        Glide.with(ivMemberProfile).load(m == null ? null : m.getProfilePic())
                .placeholder(R.drawable.ic_avatar_man).into(ivMemberProfile);
    }
}
