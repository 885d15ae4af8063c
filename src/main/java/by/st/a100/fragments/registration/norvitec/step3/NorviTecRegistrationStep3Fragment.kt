/*
 * Third step of the NorviTec loyalty card registration: it collects a "dreams" text and a list of
 * children, then hands the filled body to the presenter. The body arrives through newInstance as
 * fragment arguments and is unwrapped in onActivityCreatedHook, which also builds the child list
 * and fills it from that body. On continue, the field and the list are written back into the same
 * body, checked with form3IsValid, then submitted. showRegisterResult moves on to the cheque
 * screen, and showChildErrors reports rejected children.
 */
package by.st.a100.fragments.registration.norvitec.step3

import android.os.Bundle
import android.view.View
import android.widget.Button
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.card.register.RegisterNorviTecPresenter
import app.card.register.RegisterNorviTecPresenterImpl
import app.card.register.RegisterNorviTecView
import app.fragment.BaseMvpFragment
import loyalty.ChildItem
import app.navigation.FragmentNavigator
import app.navigation.RxEventBus
import app.util3.ViewUtils
import butterknife.BindView
import butterknife.OnClick
import by.st.a100.R
import by.st.a100.activities.home.HomeActivity
import by.st.a100.adapter.recycler.ChildAdapter
import by.st.a100.beans.authorization.RegisterNorviTecBody
import by.st.a100.beans.authorization.RegisterNorviTecChildDataBody
import by.st.a100.beans.authorization.RegisterNorviTecResponse
import by.st.a100.beans.enums.Event
import by.st.a100.fragments.cheque.norvitec.NorviTecChequeFragment
import com.rengwuxian.materialedittext.MaterialEditText
import org.parceler.Parcels

class NorviTecRegistrationStep3Fragment : BaseMvpFragment<RegisterNorviTecView, RegisterNorviTecPresenter>(),
    RegisterNorviTecView {


    /**
     * newInstance is the only path shown that sets the REGISTER_LOYAL_CARD argument, and
     * onActivityCreatedHook reads it with arguments!!, so a fragment built without it throws.
     */
    companion object Factory {
        val TAG: String = NorviTecRegistrationStep3Fragment::class.java.simpleName
        private const val REGISTER_LOYAL_CARD = "REGISTER_LOYAL_CARD"

        fun newInstance(registerNorviTecBody: RegisterNorviTecBody): NorviTecRegistrationStep3Fragment {
            val fragment = NorviTecRegistrationStep3Fragment()
            val args = Bundle()
            // The body is wrapped with Parceler under REGISTER_LOYAL_CARD, the same key that
            // onActivityCreatedHook reads back with Parcels.unwrap.
            args.putParcelable(REGISTER_LOYAL_CARD, Parcels.wrap(registerNorviTecBody))
            fragment.arguments = args
            return fragment
        }

    }

    override fun getLayoutResId(): Int {
        return R.layout.fragment_registration_loyality_card_step3
    }

    override fun showRegisterResult(registerNorviTecResponse: RegisterNorviTecResponse) {
        // The cheque fragment is built from the response and replaces the contents of
        // content_frame, so this step leaves the screen.
        FragmentNavigator.replaceFragment(fragmentManager, R.id.content_frame,
            NorviTecChequeFragment.newInstance(registerNorviTecResponse),
            NorviTecChequeFragment.tag)
    }

    @BindView(R.id.frlc_add_child)
    lateinit var addChildBtn: Button
    @BindView(R.id.frlc_child_recyclerview)
    lateinit var childRecyclerView: RecyclerView
    @BindView(R.id.frlc_no_child)
    lateinit var noChildView: View
    @BindView(R.id.frlc_dream)
    lateinit var inputDream: MaterialEditText

    /**
     * Holds the latest Boolean sent on event bus id 10.
     */
    private var needsRefresh = false

    private lateinit var registerNorviTecBody: RegisterNorviTecBody
    private lateinit var childAdapter: ChildAdapter

    val viewCache: MutableMap<Int, View> = LinkedHashMap()

    override fun onViewReady() {
        baseActivity.setContentFrameBelowToolbar(true)
        (baseActivity as? HomeActivity)?.setDrawerEnabled(false)
        baseActivity.setToolbarWithTitleRes(R.drawable.ic_back, R.string.loyal_card_registration_step3_title
        )
        baseActivity.clearOptionMenu()
    }

    override fun onActivityCreatedHook(savedInstanceState: Bundle?) {
        super.onActivityCreatedHook(savedInstanceState)
        // The subscription is tied to this fragment. A non-Boolean payload fails the cast with a
        // ClassCastException before needsRefresh is set.
        RxEventBus.subscribe(10, this, {
            it as Boolean
            needsRefresh = it
        })
        // This must run before populateFromBody, which reads the lateinit body and would throw if
        // it were still unset.
        registerNorviTecBody = Parcels.unwrap(arguments!!.getParcelable(REGISTER_LOYAL_CARD))
        val layoutManager = LinearLayoutManager(activity)
        childAdapter = ChildAdapter(activity!!
            , object : ChildAdapter.Listener {
                override fun onBeforeRemove(position: Int) {}

                // Removing the last child switches the screen to the no-children placeholder.
                override fun onAfterRemove(position: Int) {
                    updateEmptyState()
                }
            })
        childRecyclerView.layoutManager = layoutManager
        childRecyclerView.adapter = childAdapter
        // Filling comes before updateEmptyState, so a body holding two children shows the list
        // rather than the placeholder.
        populateFromBody()
        updateEmptyState()

    }


    override fun createPresenter(): RegisterNorviTecPresenter {
        return RegisterNorviTecPresenterImpl()
    }

    fun showCantAddChildError() {
        showMessage(R.string.register_loyal_card_cant_add_child)
    }

    override fun onRegistrationCompleted() {
        baseActivity.logEvent(Event.ADD_LOYAL_CART_COMPLETE)
    }

    @OnClick(R.id.frlc_add_child)
    fun onAddChildClick() {
        ViewUtils.hideKeyboard(baseActivity)

        // New children are inserted at the top, so the first item is the most recently added one
        val newestChild = childAdapter.items.firstOrNull() as? ChildItem
        // Only the newest child is validated. With an empty list there is nothing to check, so the
        // first child is always added.
        if (newestChild != null && !presenter.validateChild(newestChild, false)) {
            showCantAddChildError()
        } else {
            val child = ChildItem()
            childAdapter.insertItem(child, 0)
            updateEmptyState()
        }

    }

    override fun onDestroyView() {
        super.onDestroyView()
        clearViews()
    }

    @OnClick(R.id.frlc_continue_registration)
    fun onNextClick() {
        // These values overwrite the body's payload in place. The children keep the adapter's
        // newest-first order, and an item that is not a ChildItem fails the cast.
        registerNorviTecBody.payload.dreams = inputDream.text.toString()
        registerNorviTecBody.payload.children = childAdapter.items.map {
            val child = it as ChildItem
            RegisterNorviTecChildDataBody(child.year, child.gender)
        }
        // A body that fails form3IsValid is not submitted.
        if (presenter.form3IsValid(registerNorviTecBody)) {

            presenter.registerNorviTec(registerNorviTecBody)



        }
    }

    override fun onStop() {
        super.onStop()
        // The presenter is disposed on every onStop.
        presenter.dispose()
    }

    override fun showChildErrors(validateInfo: ArrayList<String>) {
        // Only the first recognised id produces a message, because each branch breaks, and unknown
        // ids are skipped. For example, ["X", "EXIST_CHILDREN_WITH_EMPTY_DATA",
        // "EXIST_ADULT_CHILDREN"] shows only the empty-data message.
        for (errorId in validateInfo) {
            when (errorId) {
                "EXIST_ADULT_CHILDREN" -> {
                    showMessage(R.string.register_loyal_card_exist_adult_children_error)
                    break
                }
                "EXIST_CHILDREN_WITH_EMPTY_DATA" -> {
                    showMessage(R.string.register_loyal_card_exist_empty_children_error)
                    break
                }
                "EXIST_CHILDREN_WITH_INCORRECT_DATA" -> {
                    showMessage(R.string.register_loyal_card_exist_incorrect_children_error)
                    break
                }
            }
        }
    }

    override fun clearViews() {
        viewCache.clear()
    }

    private fun updateEmptyState() {
        // INVISIBLE hides a view but keeps its layout space.
        if (!childAdapter.isEmpty()) {
            childRecyclerView.visibility = View.VISIBLE
            noChildView.visibility = View.INVISIBLE
        } else {
            childRecyclerView.visibility = View.INVISIBLE
            noChildView.visibility = View.VISIBLE
        }
    }

    private fun populateFromBody() {
        // A blank stored value leaves the field untouched.
        if (!registerNorviTecBody.payload.dreams.isBlank()) {
            inputDream.setText(registerNorviTecBody.payload.dreams)
        }
        // A null or empty children list adds nothing, so the list starts empty.
        if (registerNorviTecBody.payload.children != null && !registerNorviTecBody.payload.children!!.isEmpty()) {

            val childItems = registerNorviTecBody.payload.children!!.mapTo(ArrayList<ChildItem>()) {
                ChildItem(it.year,it.gender)
            }

            childAdapter.addItems(childItems)
        }
    }


}
