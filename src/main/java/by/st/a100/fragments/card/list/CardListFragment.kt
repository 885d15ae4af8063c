/*
 * Shows the user's means of payment in a list and reloads it through the presenter.
 * onActivityCreatedHook sets up the adapter, layout manager, pull-to-refresh handler and
 * empty-state text, then starts the first load. The presenter reports back through showProgress,
 * hideProgress and showMeansOfPayment, which drive the spinner, the list and the empty message.
 * Taps replace the content frame with the edit or bind screen, and onDestroyView disposes the
 * presenter before the view goes.
 */
package by.st.a100.fragments.card.list

import android.os.Bundle
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import app.card.bind.CardBindController
import app.card.bind.CardBindListener
import app.drawer.DrawerAdapter
import app.drawer.DrawerItemListener
import app.drawer.PageRenderer
import app.fragment.BaseMvpFragment
import app.navigation.FragmentNavigator
import app.payments.means.MeansOfPaymentContract
import app.payments.means.MeansOfPaymentPresenter
import app.payments.means.MeansOfPaymentView
import butterknife.BindView
import butterknife.OnClick
import by.st.a100.R
import by.st.a100.activities.home.HomeActivity
import by.st.a100.beans.card.MeanOfPaymentListResponse
import by.st.a100.beans.card.PreBindCardResponse
import by.st.a100.fragments.card.bind.CardBindFragment
import by.st.a100.fragments.card.edit.CardEditFragment
import by.st.a100.fragments.card.list.items.CardItem

/**
 * The user's payment cards. A tap opens the card for editing; the button binds a new card.
 */
class CardListFragment : BaseMvpFragment<MeansOfPaymentView, MeansOfPaymentContract>(), MeansOfPaymentView {

    @BindView(R.id.fcl_info_message)
    lateinit var infoMessage: LinearLayout

    @BindView(R.id.fcl_info_message_text)
    lateinit var infoMessageText: TextView

    @BindView(R.id.fcl_cards)
    lateinit var cards: RecyclerView

    @BindView(R.id.fcl_cards_refresh)
    lateinit var cardsRefresh: SwipeRefreshLayout

    private lateinit var adapter: DrawerAdapter

    override fun getLayoutResId() = R.layout.fragment_card_list

    override fun createPresenter(): MeansOfPaymentContract = MeansOfPaymentPresenter()

    override fun onViewReady() {
        baseActivity.setContentFrameBelowToolbar(true)
        (baseActivity as? HomeActivity)?.setDrawerEnabled(true)
        baseActivity.setToolbarWithTitleRes(R.drawable.ic_menu, R.string.drawer_row_means_payment)
        baseActivity.clearOptionMenu()
    }

    override fun onActivityCreatedHook(savedInstanceState: Bundle?) {
        // context!! throws if the fragment has no context when this runs. Each tapped item is cast
        // to CardItem, so the adapter may only hold CardItem rows, which is what
        // showMeansOfPayment supplies.
        adapter = DrawerAdapter(context!!, ArrayList(), object : DrawerItemListener {
            override fun onItemClick(item: PageRenderer) {
                FragmentNavigator.replaceFragment(hostFragmentManager, R.id.content_frame,
                        CardEditFragment.newInstance((item as CardItem).meanOfPayment), CardEditFragment.tag)
            }
        })
        cards.layoutManager = LinearLayoutManager(context)
        cards.adapter = adapter
        // A pull reloads in the same way as the first load. The spinner stops only when the
        // presenter calls hideProgress.
        cardsRefresh.setOnRefreshListener { presenter.getMeansOfPayment() }
        cardsRefresh.setColorSchemeColors(resources.getColor(R.color.colorAccent))
        infoMessageText.setText(R.string.calculation_card_empty_cards_message)

        presenter.getMeansOfPayment()
    }

    override fun showProgress() {
        cardsRefresh.isRefreshing = true
    }

    override fun hideProgress() {
        cardsRefresh.isRefreshing = false
    }

    override fun showMeansOfPayment(response: MeanOfPaymentListResponse) {
        val items = CardItem.toCardItems(response)
        adapter.setItems(items)
        // The message shows for zero cards and hides otherwise, so an empty response replaces the
        // old list and shows the hint.
        infoMessage.visibility = if (items.isEmpty()) View.VISIBLE else View.GONE
    }

    @OnClick(R.id.fcl_bind_new_card)
    fun onBindCardClick() {
        // Navigation happens only inside onCardPreBound, so nothing opens until the controller
        // reports a pre-bound card.
        CardBindController(context!!, object : CardBindListener {
            override fun onCardPreBound(response: PreBindCardResponse) {
                FragmentNavigator.replaceFragment(hostFragmentManager, R.id.content_frame,
                        CardBindFragment.newInstance(response, false), CardBindFragment.tag)
            }
        }).preBind()
    }

    override fun onBackPressed(): Boolean {
        // Outside HomeActivity the base behaviour decides. Inside it, the map is shown and false
        // is returned.
        val homeActivity = baseActivity as? HomeActivity ?: return super.onBackPressed()
        homeActivity.showMap()
        return false
    }

    override fun onDestroyView() {
        presenter.dispose()
        super.onDestroyView()
    }

    companion object {
        fun newInstance() = CardListFragment()
    }
}
