/*
 * Concrete binding that adds nothing: inflation ends once StaticBinding tags the root view.
 */
package ig.rightsledger.chatandroid.databinding;

import android.view.View;
import androidx.databinding.DataBindingComponent;

public class FragmentVoiceBindingImpl extends FragmentVoiceBinding {
    public FragmentVoiceBindingImpl(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root);
    }
}
