/*
 * Abstract binding built directly on ViewDataBinding, passing localFieldCount through as its count
 * of observed fields. It holds a SettingViewModel that subclasses set and the getter returns, null
 * until set.
 */
package ig.rightsledger.chatandroid.databinding;

import android.view.View;
import androidx.databinding.ViewDataBinding;
import ig.rightsledger.chatandroid.fragment.setting.SettingViewModel;

public abstract class FragmentMeBinding extends ViewDataBinding {
    protected SettingViewModel mMSettingViewModel;

    protected FragmentMeBinding(Object bindingComponent, View root, int localFieldCount) {
        super(bindingComponent, root, localFieldCount);
    }

    public abstract void setMSettingViewModel(SettingViewModel mSettingViewModel);

    public SettingViewModel getMSettingViewModel() { return mMSettingViewModel; }
}
