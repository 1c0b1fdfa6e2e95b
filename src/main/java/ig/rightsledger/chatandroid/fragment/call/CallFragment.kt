/*
 * Inflates the call layout through data binding and returns its root. The binding object is not
 * kept, so nothing is bound into the layout after inflation.
 */
package ig.rightsledger.chatandroid.fragment.call

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.databinding.DataBindingUtil
import androidx.fragment.app.Fragment

import ig.rightsledger.chatandroid.R
import ig.rightsledger.chatandroid.databinding.FragmentCallBinding

class CallFragment : Fragment() {

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return DataBindingUtil.inflate<FragmentCallBinding>(inflater, R.layout.fragment_call, container, false).root
    }
}
