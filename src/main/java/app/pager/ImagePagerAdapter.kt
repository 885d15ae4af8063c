/*
 * Pages through a list of drawable resource ids, inflating one image layout per page. Each page's
 * key object is its inflated root view, which is added to the container when created and removed
 * when destroyed.
 */
package app.pager

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import androidx.viewpager.widget.PagerAdapter
import by.st.a100.R

class ImagePagerAdapter(context: Context, private val elements: List<Int>) : PagerAdapter() {

    private val inflater = context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater

    /**
     * The casts here and in destroyItem assume that item_image_pager has a FrameLayout root.
     */
    override fun isViewFromObject(view: View, obj: Any): Boolean = view == obj as FrameLayout

    override fun getCount(): Int = elements.size

    override fun instantiateItem(container: ViewGroup, position: Int): Any {
        val itemView = inflater.inflate(R.layout.item_image_pager, container, false)

        val imageView = itemView.findViewById<ImageView>(R.id.iip_image)
        imageView.setImageResource(elements[position])

        container.addView(itemView)

        return itemView
    }

    override fun destroyItem(container: ViewGroup, position: Int, obj: Any) = container.removeView(obj as FrameLayout)
}
