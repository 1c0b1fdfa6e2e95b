/*
 * Data binding for a settings screen with seven clickable rows. The constructor keeps each row
 * view and marks every binding dirty. Setting the SettingViewModel, either directly or through
 * setVariable, flags a rebind. executeBindings then points each row's click listener at the
 * matching method on that model, or clears the listener when the model is null.
 */
package ig.rightsledger.chatandroid.databinding;

import android.util.SparseIntArray;
import android.view.View;
import androidx.databinding.DataBindingComponent;
import ig.rightsledger.chatandroid.BR;
import ig.rightsledger.chatandroid.R;
import ig.rightsledger.chatandroid.fragment.setting.SettingViewModel;

public class FragmentMeBindingImpl extends FragmentMeBinding {
    /**
     * Maps each row's view id to the slot that mapBindings fills for it. Only slots 1 to 7 are
     * used here, and slot 0 is never read.
     */
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        sViewsWithIds.put(R.id.rl_account, 1);
        sViewsWithIds.put(R.id.rl_general, 2);
        sViewsWithIds.put(R.id.rl_appearance, 3);
        sViewsWithIds.put(R.id.rl_message, 4);
        sViewsWithIds.put(R.id.rl_calling, 5);
        sViewsWithIds.put(R.id.rl_notification, 6);
        sViewsWithIds.put(R.id.rl_help, 7);
    }

    private final View rlAccount, rlGeneral, rlAppearance, rlMessage, rlCalling, rlNotification, rlHelp;
    /**
     * Bit 0x1 marks a view model change. The -1 start counts as pending until the constructor's
     * invalidateAll narrows it to 0x1.
     */
    private long mDirtyFlags = -1L;

    public FragmentMeBindingImpl(DataBindingComponent bindingComponent, View root) {
        // The array gets eight slots: the highest index used, 7, plus one.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 8, null, sViewsWithIds));
    }

    private FragmentMeBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0);
        rlAccount = (View) bindings[1];
        rlGeneral = (View) bindings[2];
        rlAppearance = (View) bindings[3];
        rlMessage = (View) bindings[4];
        rlCalling = (View) bindings[5];
        rlNotification = (View) bindings[6];
        rlHelp = (View) bindings[7];
        root.setTag(null);
        setRootTag(root);
        // Schedules the first binding pass. Until a model is set, that pass leaves every row
        // without a click listener.
        invalidateAll();
    }

    @Override public void setMSettingViewModel(SettingViewModel mSettingViewModel) {
        this.mMSettingViewModel = mSettingViewModel;
        // Every method here reads and writes mDirtyFlags under this object's lock. requestRebind
        // then schedules executeBindings.
        synchronized (this) { mDirtyFlags |= 0x1L; }
        notifyPropertyChanged(BR.mSettingViewModel);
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
        if (variableId != BR.mSettingViewModel) return false;
        setMSettingViewModel((SettingViewModel) variable);
        return true;
    }

    @Override protected boolean onFieldChange(int localFieldId, Object object, int fieldId) { return false; }

    @Override protected void executeBindings() {
        // Flags are cleared before the model is read. A model set during this pass therefore
        // raises the flag again and gets its own rebind instead of being lost.
        synchronized (this) { mDirtyFlags = 0; }
        SettingViewModel vm = mMSettingViewModel;
        // All seven listeners are rebound on every pass, whatever the flags hold. Each method
        // reference becomes a View.OnClickListener, so every btn method takes the clicked View.
        rlAccount.setOnClickListener(vm == null ? null : vm::btnAccount);
        rlGeneral.setOnClickListener(vm == null ? null : vm::btnGeneral);
        rlAppearance.setOnClickListener(vm == null ? null : vm::btnAppearance);
        rlMessage.setOnClickListener(vm == null ? null : vm::btnMessage);
        rlCalling.setOnClickListener(vm == null ? null : vm::btnCalling);
        rlNotification.setOnClickListener(vm == null ? null : vm::btnNotification);
        rlHelp.setOnClickListener(vm == null ? null : vm::btnHelp);
    }
}
