/*
 * Shows a five-slide welcome pager, with a title and description under each image, and leaves it
 * in a way chosen by the entry point it was created with. newInstance stores the entry point's
 * ordinal in the arguments. onActivityCreatedHook reads it back into navigationMode, labels the
 * finish button, attaches the image adapter and page listener, and renders slide 0. Each page
 * change goes through showPage, which swaps the texts and shows the next button on every slide but
 * the last, where the finish button takes its place. Back and finish share the same exit: the map
 * for AFTER_FIRST_LOGIN and a back-stack pop for IN_ABOUT.
 */
package by.st.a100.fragments.welcome

import android.os.Bundle
import android.view.View
import android.widget.Button
import android.widget.TextView
import androidx.viewpager.widget.ViewPager
import app.fragment.BaseFragment
import app.login.WelcomeEntryPoint
import app.login.WelcomePage
import app.pager.ImagePagerAdapter
import butterknife.BindView
import butterknife.OnClick
import by.st.a100.R
import by.st.a100.activities.home.HomeActivity
import me.relex.circleindicator.CircleIndicator

class WelcomeFragment : BaseFragment() {

    @BindView(R.id.fw_pager)
    lateinit var pager: ViewPager

    @BindView(R.id.fw_indicator)
    lateinit var indicator: CircleIndicator

    @BindView(R.id.fw_title)
    lateinit var title: TextView

    @BindView(R.id.fw_description)
    lateinit var description: TextView

    @BindView(R.id.fw_next)
    lateinit var nextButton: Button

    @BindView(R.id.fw_finish)
    lateinit var finishButton: Button
    private var viewCache: MutableMap<Int, View?> = mutableMapOf()
    /**
     * Set only in onActivityCreatedHook; onBackPressed and onFinishButtonClick read it, so calling
     * either before that hook throws UninitializedPropertyAccessException.
     */
    private lateinit var navigationMode: WelcomeEntryPoint
    /**
     * Pager position indexes this list directly, both for the adapter's images and for showPage's
     * texts, and its last entry is the slide that shows the finish button.
     */
    private val slides: ArrayList<WelcomePage> = arrayListOf(
        WelcomePage(
            R.drawable.welcome_slide1,
            R.string.welcome_page1_title,
            R.string.welcome_page1_description,
        ),
        WelcomePage(
            R.drawable.welcome_slide2,
            R.string.welcome_page2_title,
            R.string.welcome_page2_description,
        ),
        WelcomePage(
            R.drawable.welcome_slide3,
            R.string.welcome_page3_title,
            R.string.welcome_page3_description,
        ),
        WelcomePage(
            R.drawable.welcome_slide4,
            R.string.welcome_page4_title,
            R.string.welcome_page4_description,
        ),
        WelcomePage(
            R.drawable.welcome_slide5,
            R.string.welcome_page5_title,
            R.string.welcome_page5_description,
        ),
    )

    override fun getLayoutResId(): Int {
        return R.layout.fragment_welcome
    }

    /**
     * Position must lie in 0 until slides.size; with five slides, positions 0 to 3 show the next
     * button and position 4 shows the finish button instead.
     */
    private fun showPage(position: Int) {
        title.text = getString(slides[position].title)
        description.text = getString(slides[position].description)
        if (position != slides.size - 1) {
            nextButton.visibility = View.VISIBLE
            finishButton.visibility = View.GONE
        } else {
            nextButton.visibility = View.GONE
            finishButton.visibility = View.VISIBLE
        }
    }

    override fun onViewReady() {
        // Every host gets its toolbar hidden, but only a HomeActivity host also has its drawer
        // disabled.
        baseActivity.setToolbarVisible(false)
        (baseActivity as? HomeActivity)?.setDrawerEnabled(false)
    }

    override fun onActivityCreatedHook(savedInstanceState: Bundle?) {
        super.onActivityCreatedHook(savedInstanceState)
        // Reverses the ordinal written by newInstance; a missing key reads as 0, the first enum
        // constant, while null arguments throw at the double-bang.
        WelcomeEntryPoint.values()[arguments!!.getInt("WELCOME_NAVIGATION_MODE_EXTRA")].also {
            navigationMode = it
            // Any other entry point keeps the finish button's text from the layout.
            when (it) {
                WelcomeEntryPoint.AFTER_FIRST_LOGIN -> {
                    finishButton.text = getString(R.string.welcome_finish)
                }
                WelcomeEntryPoint.IN_ABOUT -> {
                    finishButton.text = getString(R.string.welcome_close)
                }
                else -> {}
            }
        }
        // The image list is mapped from slides in order, so page N shows slides[N].image.
        pager.adapter = ImagePagerAdapter(context!!, slides.map { it.image })
        pager.addOnPageChangeListener(object : ViewPager.OnPageChangeListener {
            override fun onPageScrollStateChanged(state: Int) {}
            override fun onPageScrolled(
                position: Int,
                positionOffset: Float,
                positionOffsetPixels: Int,
            ) {}

            // Fires for swipes and for setCurrentItem from the next button, keeping the texts and
            // buttons in step with the visible page.
            override fun onPageSelected(position: Int) {
                showPage(position)

            }
        })
        // Runs after the adapter is set, so the indicator knows the page count.
        indicator.setViewPager(pager)
        // ViewPager does not call onPageSelected for the initial page, so slide 0 is rendered here
        // by hand.
        showPage(0)
    }
    /**
     * Leaves the fragment the same way as the finish button, and returns false in every mode.
     */
    override fun onBackPressed(): Boolean {
        when (navigationMode) {
            WelcomeEntryPoint.AFTER_FIRST_LOGIN -> {
                (baseActivity as? HomeActivity)?.showMap()
            }
            WelcomeEntryPoint.IN_ABOUT -> hostFragmentManager.popBackStack()
            else -> {}
        }
        return false
    }

    override fun onDestroyView() {
        super.onDestroyView()
        clearViews()
    }

    @OnClick(R.id.fw_finish)
    fun onFinishButtonClick() {
        when (navigationMode) {
            WelcomeEntryPoint.AFTER_FIRST_LOGIN -> {
                (baseActivity as? HomeActivity)?.showMap()
            }
            WelcomeEntryPoint.IN_ABOUT -> hostFragmentManager.popBackStack()
            else -> {}
        }
    }

    @OnClick(R.id.fw_next)
    fun onNextButtonClick() {
        // Smooth-scrolls one page forward; the resulting onPageSelected call updates the texts and
        // buttons.
        pager.setCurrentItem(pager.currentItem + 1, true)
    }

    /**
     * Empties viewCache; onDestroyView calls this after the superclass teardown.
     */
    override fun clearViews() {
        viewCache.clear()
    }

    companion object WelcomeFragmentFactory {
        val tag: String = WelcomeFragment::class.java.simpleName

        fun newInstance(navigationMode: WelcomeEntryPoint): WelcomeFragment {
            val args = Bundle()
            // The ordinal is what onActivityCreatedHook later uses to index
            // WelcomeEntryPoint.values().
            args.putInt("WELCOME_NAVIGATION_MODE_EXTRA", navigationMode.ordinal)
            val f = WelcomeFragment()
            f.arguments = args
            return f
        }
    }
}
