/*
 * Hosts the fuel payment flow for one dispenser and pump. createIntent packs the dispenser,
 * wrapped with Parceler, and the pump number into the intent. onCreate then unpacks them into a
 * CalculationFragment in content_frame. Back presses, toolbar home, activity results, permission
 * results and fuel-unit changes all go to whatever fragment currently sits in content_frame. Once
 * no earlier screen is left on the back stack, back closes the activity instead of popping.
 */
package by.st.a100.activities.payment

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.MenuItem
import app.base.BasePresentable
import app.base.Presentable
import by.st.a100.R
import by.st.a100.activities.base.BaseActivity
import by.st.a100.beans.enums.FuelUnitType
import by.st.a100.beans.station.DispenserResponse
import by.st.a100.fragments.calculation.CalculationFragment
import app.fragment.BaseMvpFragment
import fuel.FuelUnitListener
import app.navigation.FragmentNavigator
import org.parceler.Parcels

class PaymentActivity : BaseActivity<Any, Presentable>(), FuelUnitListener {
    override fun createPresenter(): Presentable {
        return BasePresentable()
    }

    override fun handleBackPressed() {
        // A count above 1 means a screen lies below the current one. At 1 or 0, popping would
        // leave nothing useful, so the activity finishes.
        if (supportFragmentManager.backStackEntryCount > 1) {
            super.handleBackPressed()
        } else {
            finish()
        }
    }

    override fun onBackPressed() {
        // A fragment that is not a BaseMvpFragment, or an empty frame, gets the default handling.
        // A true result from the fragment lets that default run.
        val backPressedHandler = supportFragmentManager.findFragmentById(R.id.content_frame) as? BaseMvpFragment<*, *>
        if (backPressedHandler != null) {
            if (backPressedHandler.onBackPressed()) {
                handleBackPressed()
            }
        } else {
            handleBackPressed()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_payment)
        setFullscreen(true)
        initToolbar(true, true)
        showCalculation()
    }

    private fun showCalculation() {
        // This requires the extras set by createIntent: extras!! throws when the intent has none.
        // Parcels.unwrap reverses the Parcels.wrap done there.
        val dispenser = Parcels.unwrap<DispenserResponse>(intent.extras!!.getParcelable("dispenser"))
        // getInt gives 0 when the key is absent.
        val pumpNumber = intent.extras!!.getInt("pumpNumber")
        FragmentNavigator.replaceFragment(supportFragmentManager, R.id.content_frame, CalculationFragment.newInstance(dispenser, pumpNumber), CalculationFragment.getTag())
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        return when (item.itemId) {
            android.R.id.home -> {
                // Home goes through the same handleBackPressed as the back key but skips the
                // fragment's onBackPressed. The superclass result is returned.
                handleBackPressed()
                super.onOptionsItemSelected(item)
            }
            else -> super.onOptionsItemSelected(item)
        }
    }

    companion object {

        fun createIntent(context: Context, dispenser: DispenserResponse, pumpNumber: Int): Intent {
            return Intent(context, PaymentActivity::class.java)
                .putExtra("dispenser", Parcels.wrap(dispenser))
                .putExtra("pumpNumber", pumpNumber)
        }

    }

    /**
     * Results of requests made through this activity (card scan, camera permission) go on to the
     * screen in content_frame.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        supportFragmentManager.findFragmentById(R.id.content_frame)?.onActivityResult(requestCode, resultCode, data)
    }

    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<out String>, grantResults: IntArray) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        // With ?. nothing is delivered when content_frame holds no fragment.
        supportFragmentManager.findFragmentById(R.id.content_frame)?.onRequestPermissionsResult(requestCode, permissions, grantResults)
    }

    override fun onFuelUnitChanged(unitType: FuelUnitType, amount: Double) {
        val fragment = supportFragmentManager.findFragmentById(R.id.content_frame)
        // Changes are dropped unless the calculation screen is the one currently shown.
        if (fragment is CalculationFragment) {
            fragment.submitAmount(unitType, amount)
        }
    }
}
