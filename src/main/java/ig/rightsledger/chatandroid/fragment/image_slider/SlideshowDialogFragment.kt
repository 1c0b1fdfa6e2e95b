/*
 * Full-screen dialog that pages through images with a ViewPager. The caller must put a
 * serializable ArrayList of RecordMedia under "images" and the start index under "position" in the
 * arguments. Each page is a plain ImageView that Glide fills from the media's access_url.
 */
package ig.rightsledger.chatandroid.fragment.image_slider

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView

import androidx.fragment.app.DialogFragment
import androidx.viewpager.widget.PagerAdapter
import androidx.viewpager.widget.ViewPager

import com.bumptech.glide.Glide

import ig.rightsledger.chatandroid.R
import ig.rightsledger.chatandroid.model.RecordMedia

class SlideshowDialogFragment : DialogFragment() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The style must be set in onCreate, because it is read when the dialog is created, and
        // that happens before the view exists.
        setStyle(STYLE_NORMAL, android.R.style.Theme_Black_NoTitleBar_Fullscreen)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_image_slider, container, false)
    }

    @Suppress("UNCHECKED_CAST")
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Missing arguments throw at the !!. A missing "position" reads as 0.
        val images = arguments!!.getSerializable("images") as ArrayList<RecordMedia>
        val viewPager = view.findViewById<ViewPager>(R.id.viewpager_slideshow)
        viewPager.adapter = SlideshowPagerAdapter(images)
        // Passing false jumps straight to the start page without a scroll animation.
        viewPager.setCurrentItem(arguments!!.getInt("position"), false)
    }

    private class SlideshowPagerAdapter(private val images: ArrayList<RecordMedia>) : PagerAdapter() {

        override fun getCount(): Int = images.size

        /**
         * instantiateItem returns the page view itself, so an identity comparison is enough to
         * match a view to its page.
         */
        override fun isViewFromObject(view: View, `object`: Any): Boolean = view === `object`

        /**
         * A new ImageView is created for every page shown. The ViewPager keeps only nearby pages,
         * and destroyItem removes the rest.
         */
        override fun instantiateItem(container: ViewGroup, position: Int): Any {
            val imageView = ImageView(container.context)
            Glide.with(container.context).load(images[position].access_url).into(imageView)
            container.addView(imageView)
            return imageView
        }

        override fun destroyItem(container: ViewGroup, position: Int, `object`: Any) {
            container.removeView(`object` as View)
        }
    }
}
