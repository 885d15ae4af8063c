/*
 * Compound view built on a ViewPager, with previous and next arrows, a label, an optional icon and
 * a separate empty-state label. The attached adapter drives state. Each adapter replacement sets
 * the state, which in turn toggles between the empty label and the content group. Assigning an
 * observable property writes straight into its child view. Child lookups go through
 * findCachedView, which stores each view found by id.
 */
package by.st.a100.view.swipechooseview

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.TextView

import androidx.annotation.IdRes
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.Group
import androidx.core.view.GravityCompat
import androidx.viewpager.widget.PagerAdapter
import androidx.viewpager.widget.ViewPager

import by.st.a100.R

import app.ui.pager.TypedFragmentPagerAdapter

import kotlin.properties.Delegates

class SwipeChooseView @JvmOverloads constructor(
        context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : ConstraintLayout(context, attrs, defStyleAttr) {

    /**
     * The observer runs only on assignment, so the STATE_EMPTY default does not touch the views
     * until state is first set. Values other than the two constants change nothing.
     */
    var state by Delegates.observable(STATE_EMPTY) { _, _, newValue ->
        when (newValue) {
            STATE_EMPTY -> {
                findCachedView<TextView>(R.id.emptyLabelText).visibility = View.VISIBLE
                findCachedView<Group>(R.id.contentGroup).visibility = View.GONE
            }
            STATE_FULL -> {
                findCachedView<TextView>(R.id.emptyLabelText).visibility = View.GONE
                findCachedView<Group>(R.id.contentGroup).visibility = View.VISIBLE
            }
        }
    }

    /**
     * As with the other delegates below, the initial "" is never written to the view; only later
     * assignments reach it.
     */
    var label: String by Delegates.observable("") { _, _, newValue ->
        findCachedView<TextView>(R.id.labelText).text = newValue
    }

    var labelWhenEmpty: String by Delegates.observable("") { _, _, newValue ->
        findCachedView<TextView>(R.id.emptyLabelText).text = newValue
    }

    var labelGravity: Int by Delegates.observable(GravityCompat.START) { _, _, newValue ->
        findCachedView<TextView>(R.id.labelText).gravity = newValue
    }

    var labelWhenEmptyGravity: Int by Delegates.observable(GravityCompat.START) { _, _, newValue ->
        findCachedView<TextView>(R.id.emptyLabelText).gravity = newValue
    }

    /**
     * The getter ignores the backing field and always returns the pager from the layout, so an
     * assigned value is never read back.
     */
    var pager: ViewPager? = null
        get() = findCachedView<ViewPager>(R.id.pager)

    /**
     * Reading always gives null. Setting passes the adapter to the pager, which fires
     * onPagerAdapterChanged and so updates state.
     */
    var adapter: TypedFragmentPagerAdapter<Any>?
        get() = null
        set(value) {
            findCachedView<ViewPager>(R.id.pager).adapter = value
        }

    /**
     * Must stay declared before the init block, because initializers and init run in textual order
     * and init already calls findCachedView.
     */
    private val viewCache: MutableMap<Int, View?> = mutableMapOf()

    init {
        // attachToRoot is true so the inflated children belong to this layout and findViewById can
        // reach them.
        LayoutInflater.from(context).inflate(R.layout.view_swipe_choose, this, true)
        context.obtainStyledAttributes(attrs, R.styleable.SwipeChooseView).apply {
            if (this.hasValue(R.styleable.SwipeChooseView_scv_label)) {
                // The hasValue guard ensures the 0 fallback of getResourceId is never passed to
                // getString.
                label = context.getString(this.getResourceId(R.styleable.SwipeChooseView_scv_label, 0))
            }
            if (this.hasValue(R.styleable.SwipeChooseView_scv_icon)) {
                findCachedView<ImageView>(R.id.iconImage).setImageResource(this.getResourceId(R.styleable.SwipeChooseView_scv_icon, 0))
                findCachedView<ImageView>(R.id.iconImage).visibility = View.VISIBLE
            } else {
                findCachedView<ImageView>(R.id.iconImage).visibility = View.GONE
            }
            if (this.hasValue(R.styleable.SwipeChooseView_scv_labelGravity)) {
                labelGravity = this.getInt(R.styleable.SwipeChooseView_scv_labelGravity, 0)
            }
            if (this.hasValue(R.styleable.SwipeChooseView_scv_labelWhenEmptyGravity)) {
                labelWhenEmptyGravity = this.getInt(R.styleable.SwipeChooseView_scv_labelWhenEmptyGravity, 0)
            }
            if (this.hasValue(R.styleable.SwipeChooseView_scv_labelWhenEmpty)) {
                labelWhenEmpty = context.getString(this.getResourceId(R.styleable.SwipeChooseView_scv_labelWhenEmpty, 0))
            }
            // The typed array is recycled only after every attribute has been read.
            recycle()
        }
        // Listeners are attached after inflation, so the pager and buttons already exist.
        setupPagerListeners()
        setupClickListeners()
    }

    private fun setupClickListeners() {
        findCachedView<ImageView>(R.id.previousButton).setOnClickListener {
            // Moves back only while the current page is above 0; on the first page a click does
            // nothing.
            if (findCachedView<ViewPager>(R.id.pager).currentItem > 0) {
                findCachedView<ViewPager>(R.id.pager).currentItem =
                    findCachedView<ViewPager>(R.id.pager).currentItem - 1
            }
        }
        findCachedView<ImageView>(R.id.nextButton).setOnClickListener {
            // Requires an adapter, because the !! throws when none is set. With count 5, for
            // example, a click advances only while currentItem is below 4.
            if (findCachedView<ViewPager>(R.id.pager).currentItem < findCachedView<ViewPager>(
                    R.id.pager
                ).adapter!!.count - 1
            ) {
                findCachedView<ViewPager>(R.id.pager).currentItem =
                    findCachedView<ViewPager>(R.id.pager).currentItem + 1
            }
        }
    }

    private fun setupPagerListeners() {
        findCachedView<ViewPager>(R.id.pager).addOnAdapterChangeListener(this::onPagerAdapterChanged)
        findCachedView<ViewPager>(R.id.pager).addOnPageChangeListener(object : ViewPager.SimpleOnPageChangeListener() {
            override fun onPageSelected(position: Int) {
                super.onPageSelected(position)
                // Enables the arrows by position; with 3 pages, position 0 disables previous and
                // position 2 disables next.
                findCachedView<ImageView>(R.id.previousButton).isEnabled = position != 0
                findCachedView<ImageView>(R.id.nextButton).isEnabled = position !=
                        findCachedView<ViewPager>(R.id.pager).adapter!!.count - 1
            }

        })
    }

    private fun onPagerAdapterChanged(viewPager: ViewPager?, oldAdapter: PagerAdapter?, newAdapter: PagerAdapter?) {
        // A null adapter or a count of 0 gives the empty state. This runs only when the adapter is
        // replaced, not when the data inside it changes.
        state = if (newAdapter != null && newAdapter.count > 0) STATE_FULL else STATE_EMPTY
    }

    fun <T : View> findCachedView(@IdRes id: Int): T {
        // A missing id stores null and is looked up again on the next call. The cast is unchecked,
        // so a wrong type fails only where the caller uses the result.
        if (viewCache[id] == null) {
            viewCache.put(id, findViewById<T>(id))
        }
        @Suppress("UNCHECKED_CAST")
        return viewCache[id] as T
    }

    companion object {
        private const val STATE_EMPTY = 0
        private const val STATE_FULL = 1
    }

}
