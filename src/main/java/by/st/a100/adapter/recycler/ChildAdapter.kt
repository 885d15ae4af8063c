/*
 * Each row has a delete button, a birth-year field that opens a year picker and a gender field
 * backed by a spinner whose first entry is a hint. bind turns the ChildItem's year and gender code
 * into nullable values and passes them to updateBirthYear and updateGender. User edits go through
 * those same methods, so the text, colour and model change together. Listeners are attached once
 * per holder and act on whichever item childData holds, and deletion notifies the Listener around
 * removeItem.
 */
package by.st.a100.adapter.recycler

import app.adapter.BaseListAdapter
import app.adapter.BaseListItem
import app.adapter.BaseViewHolder
import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.AdapterView
import android.widget.TextView
import androidx.core.content.ContextCompat
import butterknife.BindView
import butterknife.OnClick
import by.st.a100.R
import by.st.a100.dialogs.NonAdultYearPickerDialog
import by.st.a100.view.Spinner
import app.dialogs.IntCallback
import app.menu.Gender
import loyalty.ChildItem
import app.widgets.HintArrayAdapter

/**
 * Editable list of children, each with a birth year and a gender. Edits are written straight into
 * the bound ChildItem.
 */
class ChildAdapter(
    private val context: Context,
    val listener: Listener
) : BaseListAdapter() {

    /**
     * Both callbacks wrap removeItem: onBeforeRemove runs while the row is still in the list, and
     * onAfterRemove runs after it is gone.
     */
    interface Listener {
        fun onBeforeRemove(position: Int)
        fun onAfterRemove(position: Int)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BaseViewHolder<BaseListItem> {
        val inflater = LayoutInflater.from(parent.context)
        val root = inflater.inflate(R.layout.item_loyality_child, parent, false)
        return ChildViewHolder(context, root)
    }

    inner class ChildViewHolder(private val context: Context, view: View) :
        BaseViewHolder<BaseListItem>(view) {
        @BindView(R.id.frlc_delete_child)
        lateinit var deleteButton: View

        @BindView(R.id.frlc_birth_year)
        lateinit var dateOfBirth: TextView

        @BindView(R.id.frlc_birth_year_container)
        lateinit var birthYearContainer: View

        @BindView(R.id.frlc_select_gender)
        lateinit var genderSpinner: Spinner

        @BindView(R.id.frlc_gender_child)
        lateinit var gender: TextView

        @BindView(R.id.frlc_gender_child_container)
        lateinit var genderContainer: View

        /**
         * This is null before the first bind or when the bound item is not a ChildItem, and then
         * the update methods change only the views.
         */
        private var childData: ChildItem? = null

        @OnClick(R.id.frlc_delete_child)
        fun onDeleteButtonClick() {
            // Each call reads adapterPosition at that moment, so onAfterRemove gets the position
            // as it stands after removeItem.
            listener.onBeforeRemove(adapterPosition)
            removeItem(adapterPosition)
            listener.onAfterRemove(adapterPosition)
        }

        @OnClick(R.id.frlc_gender_child_container)
        fun onSelectGenderClicked() {
            // Tapping the visible gender label opens the spinner's drop-down.
            genderSpinner.performClick()
        }

        /**
         * This runs once per holder, not on every bind, so the listeners read the current row
         * through childData.
         */
        init {
            setupBirthYearClick()
            setupGenderSpinner()

        }

        private fun updateGender(selectedGender: Gender?) {
            // The code is written first, and null clears the stored gender.
            childData?.gender = selectedGender?.code
            if (selectedGender != null) {
                // The +1 skips the hint entry, so ordinal 1 selects position 2.
                genderSpinner.setSelectionWithoutCallback(selectedGender.ordinal + 1)
                gender.setTextColor(ContextCompat.getColor(context, R.color.colorBlackText))
                val genderOptions =
                    arrayOf(
                        context.getString(R.string.register_gender_male),
                        context.getString(R.string.register_gender_female)
                    )
                // The label is picked by ordinal from a male-then-female array, the same order as
                // the spinner options in setupGenderSpinner.
                gender.text = genderOptions[selectedGender.ordinal]
            } else {
                // With no gender, the spinner returns to the hint at 0 and the grey required-field
                // text shows.
                genderSpinner.setSelectionWithoutCallback(0)
                gender.setTextColor(ContextCompat.getColor(context, R.color.colorGreyText))
                gender.text = context.getText(R.string.register_loyal_card_required)
            }
        }

        private fun updateBirthYear(birthYear: Int?) {
            // The year is stored as a string, so 2015 becomes "2015", and null clears it.
            childData?.year = birthYear?.toString()
            if (birthYear != null) {
                dateOfBirth.setTextColor(ContextCompat.getColor(context, R.color.colorBlackText))
                dateOfBirth.text = birthYear.toString()
            } else {
                dateOfBirth.setTextColor(ContextCompat.getColor(context, R.color.colorGreyText))
                dateOfBirth.text = context.getText(R.string.register_loyal_card_required)
            }
        }

        private fun setupBirthYearClick() {
            birthYearContainer.setOnClickListener {
                showYearPicker(this, it)
            }
        }

        private fun showYearPicker(holder: ChildViewHolder, view: View) {
            // The stored year preloads the picker, and a missing or non-numeric value passes null.
            val birthYear = holder.childData?.year?.toIntOrNull()
            NonAdultYearPickerDialog(holder.context, birthYear, object : IntCallback {
                override fun onSelected(value: Int) {
                    // The picked year goes through updateBirthYear, so the ChildItem and the text
                    // change together.
                    holder.updateBirthYear(value)
                }
            }).showDialog()
        }

        private fun setupGenderSpinner() {
            val genderOptions = arrayOf(
                context.getString(R.string.register_gender_male),
                context.getString(R.string.register_gender_female)
            )

            val hint = context.getString(R.string.register_loyal_card_child_gender_hint)
            // The hint takes position 0 and moves the two options to 1 and 2; onItemSelected
            // undoes this with position - 1.
            val genderAdapter =
                HintArrayAdapter(context, android.R.layout.simple_spinner_item, hint, genderOptions)
            genderAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item)
            genderSpinner.adapter = genderAdapter
            genderSpinner.onItemSelectedListener = object :
                AdapterView.OnItemSelectedListener {
                override fun onNothingSelected(parent: AdapterView<*>?) {
                }

                override fun onItemSelected(
                    parent: AdapterView<*>?,
                    view: View?,
                    position: Int,
                    id: Long
                ) {
                    // position 0 is the hint entry
                    if (position != 0) {
                        // For example, position 2 gives Gender.values()[1].
                        updateGender(Gender.values()[position - 1])
                    } else {
                        updateGender(null)
                    }
                }
            }
        }

        /**
         * The gender is matched by code; an unknown or missing code shows the required-field text.
         * A non-ChildItem leaves childData null, so both fields show as empty.
         */
        override fun bind(item: BaseListItem) {
            childData = item as? ChildItem
            val birthYear: Int? = childData?.year?.toIntOrNull()
            var selectedGender: Gender? = null
            // The first Gender whose code equals the stored code wins.
            for (option in Gender.values()) {
                if (childData?.gender == option.code) {
                    selectedGender = option
                    break
                }
            }
            // These calls also write back into the ChildItem, so binding normalises it. A year
            // "0123" is stored as "123", and an unparsable year or an unmatched gender code
            // becomes null.
            updateBirthYear(birthYear)
            updateGender(selectedGender)
        }



    }
}
