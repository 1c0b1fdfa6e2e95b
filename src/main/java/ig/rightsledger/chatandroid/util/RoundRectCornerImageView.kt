/*
 * An ImageView that clips its drawing to a rounded rectangle with a fixed 18 dp corner radius. The
 * clip path is rebuilt from the current size on every draw.
 */
package ig.rightsledger.chatandroid.util

import android.content.Context
import android.graphics.Canvas
import android.graphics.Path
import android.graphics.RectF
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatImageView

class RoundRectCornerImageView : AppCompatImageView {
    /**
     * The radius is converted to pixels once. For example, at density 2.0 the radius is 36 px.
     */
    private val radius = 18.0f * resources.displayMetrics.density
    private val path = Path()
    private val rect = RectF()

    constructor(context: Context) : super(context)
    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs)
    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr)

    override fun onDraw(canvas: Canvas) {
        rect.set(0f, 0f, width.toFloat(), height.toFloat())
        path.reset()
        path.addRoundRect(rect, radius, radius, Path.Direction.CW)
        // The clip is applied before super.onDraw, so the image is drawn only inside the rounded
        // shape.
        canvas.clipPath(path)
        super.onDraw(canvas)
    }
}
