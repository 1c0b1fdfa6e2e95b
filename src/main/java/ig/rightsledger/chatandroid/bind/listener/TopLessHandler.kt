/*
 * Keeps a loading flag and an offset, with an abstract load callback that receives a position.
 */
package ig.rightsledger.chatandroid.bind.listener

abstract class TopLessHandler {
    var isLoading: Boolean = false
    var offset: Int = 2
    abstract fun onLoad(pos: Int)
}
