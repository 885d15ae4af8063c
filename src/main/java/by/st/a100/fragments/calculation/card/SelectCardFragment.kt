/*
 * Shows the user's means of payment in a refreshable list and lets them pick one or start binding
 * a new card. The current choice arrives as a Parcels-wrapped argument and is read in
 * onActivityCreatedHook before the first load is requested. The presenter's view callbacks toggle
 * the refresh spinner and fill the list through showMeansOfPayment. A tap on a different card is
 * sent as a SelectCardBean over RxEventBus before the screen closes. The presenter is disposed in
 * onDestroyView before the view is torn down.
 */
package by.st.a100.fragments.calculation.card

import android.os.Bundle
import android.view.View
import android.widget.LinearLayout
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import app.card.bind.CardBindController
import app.card.bind.CardBindListener
import butterknife.BindView
import butterknife.OnClick
import by.st.a100.R
import by.st.a100.activities.home.HomeActivity
import by.st.a100.beans.card.MeanOfPaymentListResponse
import by.st.a100.beans.card.MeanOfPaymentResponse
import by.st.a100.beans.card.PreBindCardResponse
import by.st.a100.fragments.card.bind.CardBindFragment
import by.st.a100.items.card.SelectCardItem
import app.payments.means.MeansOfPaymentContract
import app.payments.means.MeansOfPaymentPresenter
import app.payments.means.MeansOfPaymentView
import app.drawer.DrawerAdapter
import app.drawer.DrawerItemListener
import app.drawer.PageRenderer
import app.fragment.BaseMvpFragment
import app.navigation.FragmentNavigator
import app.navigation.RxEventBus
import org.parceler.Parcels
import app.payment2.SelectCardBean

/**
 * Lists the user's means of payment. Tapping a card other than the current one posts the new
 * choice and closes the screen once it is delivered; tapping the current one just closes it.
 */
class SelectCardFragment : BaseMvpFragment<MeansOfPaymentView, MeansOfPaymentContract>(),
        MeansOfPaymentView {
    @BindView(R.id.fsc_cards)
    lateinit var cards: RecyclerView

    @BindView(R.id.fsc_cards_layout)
    lateinit var cardsLayout: LinearLayout

    @BindView(R.id.fsc_cards_refresh)
    lateinit var cardsRefresh: SwipeRefreshLayout

    @BindView(R.id.fsc_empty_message)
    lateinit var emptyMessage: LinearLayout

    /**
     * Holds the card that is checked now; it starts as the argument value and is replaced on each
     * tap on a different card.
     */
    private var selectedMeanOfPayment: MeanOfPaymentResponse? = null
    private lateinit var adapter: DrawerAdapter

    /**
     * Starts empty and is replaced only when a non-empty list is shown, so a tap before that finds
     * no item to uncheck.
     */
    private var items: List<SelectCardItem> = mutableListOf()

    override fun getLayoutResId(): Int =
        R.layout.fragment_select_card

    override fun createPresenter(): MeansOfPaymentContract = MeansOfPaymentPresenter()

    /**
     * Sets up the toolbar with a back icon; the drawer is switched off only when the host is a
     * HomeActivity.
     */
    override fun onViewReady() {
        baseActivity.setContentFrameBelowToolbar(true)

        val activity = baseActivity
        if (activity is HomeActivity) {
            activity.setDrawerEnabled(false)
        }

        baseActivity.setToolbarWithTitleRes(R.drawable.ic_back, R.string.card_select_view_title)
        baseActivity.clearOptionMenu()
    }

    override fun onActivityCreatedHook(savedInstanceState: Bundle?) {
        // Throws if the fragment was built without arguments, so it must be created through
        // newInstance.
        selectedMeanOfPayment = Parcels.unwrap(arguments!!.getParcelable("CURRENT_MEAN_OF_PAYMENT_EXTRA"))

        setupList()

        presenter.getMeansOfPayment()
    }

    private fun setupList() {
        val context = context!!

        val list = mutableListOf<SelectCardItem>()

        // The adapter starts with its own empty list, and showMeansOfPayment later fills it
        // through setItems.
        adapter = DrawerAdapter(context, list, object : DrawerItemListener {
            override fun onItemClick(item: PageRenderer) {
                item as SelectCardItem

                // Uses equals on MeanOfPaymentResponse, so a matching response counts as the
                // current card even if it is a different object.
                if (selectedMeanOfPayment != item.response) {
                    // Move the check mark from the previously checked card to the tapped one
                    items.singleOrNull { it.isItemSelected() }?.updateSelection(false)
                    item.updateSelection(true)

                    selectedMeanOfPayment = item.response

                    // Rebuilds the whole list from every shown item, so receivers get all cards
                    // along with the new choice.
                    val response = MeanOfPaymentListResponse(items.map { it.response })

                    RxEventBus.post(1, SelectCardBean(response, selectedMeanOfPayment))
                    // Closing is posted to the list's message queue, so the click handler returns
                    // before the fragment is popped.
                    cards.post { baseActivity.onBackPressed() }
                } else {
                    baseActivity.onBackPressed()
                }
            }
        })
        cards.layoutManager = LinearLayoutManager(this.context)
        cards.adapter = adapter

        // Pull-to-refresh repeats the initial load; the spinner is driven through showProgress
        // and hideProgress.
        cardsRefresh.setOnRefreshListener { presenter.getMeansOfPayment() }
        cardsRefresh.setColorSchemeColors(resources.getColor(R.color.colorAccent))
    }

    override fun onDestroyView() {
        // Disposes the presenter while the views still exist.
        presenter.dispose()

        super.onDestroyView()
    }

    override fun hideProgress() {
        cardsRefresh.isRefreshing = false
    }

    override fun showProgress() {
        cardsRefresh.isRefreshing = true
    }

    override fun showMeansOfPayment(meansOfPayment: MeanOfPaymentListResponse) {
        with (meansOfPayment) {
            // An empty response leaves the earlier items and adapter contents as they were and
            // only swaps which layout is visible.
            if (meansOfPayment.meansOfPayment.isNotEmpty()) {
                items = SelectCardItem.fromCards(this)

                // singleOrNull gives null when no item matches or more than one does, and then no
                // card is checked.
                val selected = items.singleOrNull { it.response == selectedMeanOfPayment }

                selected?.setSelected(true)

                cardsLayout.visibility = View.VISIBLE
                emptyMessage.visibility = View.GONE

                adapter.setItems(items)
            } else {
                cardsLayout.visibility = View.GONE
                emptyMessage.visibility = View.VISIBLE
            }
        }
    }

    @OnClick(R.id.fsc_bind_card)
    fun onBindCardClick() {
       openBindCard()
    }

    fun openBindCard() {
        CardBindController(context!!, object : CardBindListener {
            override fun onCardPreBound(preBindCardInfo: PreBindCardResponse) {
                // Once pre-binding succeeds, the bind screen replaces this one in content_frame.
                FragmentNavigator.replaceFragment(hostFragmentManager, R.id.content_frame, CardBindFragment.newInstance(preBindCardInfo, false), CardBindFragment.tag)
            }
        }).preBind()
    }

    companion object {
        private val TAG = SelectCardFragment::class.java.simpleName

        /**
         * Class simple name, used as the fragment tag.
         */
        val tag: String get() = TAG

        /**
         * The argument is wrapped by Parcels, so onActivityCreatedHook must unwrap it with
         * the same key.
         */
        fun newInstance(currentMeanOfPayment: MeanOfPaymentResponse?): SelectCardFragment {
            val instance = SelectCardFragment()

            val arguments = Bundle()

            arguments.putParcelable("CURRENT_MEAN_OF_PAYMENT_EXTRA", Parcels.wrap(currentMeanOfPayment))

            instance.arguments = arguments

            return instance
        }
    }

}
