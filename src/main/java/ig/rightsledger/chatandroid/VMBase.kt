/*
 * Observable wrapper exposing a bindable model. Two wrappers are equal only if their runtime
 * classes match and their models are equal.
 */
package ig.rightsledger.chatandroid

import androidx.databinding.BaseObservable
import androidx.databinding.Bindable

open class VMBase<T>(@get:Bindable val model: T) : BaseObservable() {

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other == null || javaClass != other.javaClass) return false
        return model == (other as VMBase<*>).model
    }

    /**
     * A null model hashes to 0, which matches equals treating two null models as equal.
     */
    override fun hashCode(): Int = model?.hashCode() ?: 0
}
