/*
 * Integer ids for bindable variables; setVariable implementations compare incoming ids against
 * these constants, such as mViewModel.
 */
package ig.rightsledger.chatandroid;

public class BR {
    public static final int _all = 0;
    public static final int mViewModel = 1;
    public static final int memberGroupItem = 2;
    public static final int model = 3;
    public static final int mSettingViewModel = 4;
    public static final int items = 5;
}
