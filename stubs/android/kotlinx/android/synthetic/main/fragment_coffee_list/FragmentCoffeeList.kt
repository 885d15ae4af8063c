/*
 * Stand-in for the kotlin-android-extensions view accessors of fragment_coffee_list (the plugin
 * does not run with this Kotlin): each looks its view up in the fragment's view.
 */
package kotlinx.android.synthetic.main.fragment_coffee_list

import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import by.st.a100.R
import by.st.a100.view.SimpleItemView

val Fragment.recyclerView: RecyclerView get() = requireView().findViewById(R.id.recyclerView)

val Fragment.cardView: SimpleItemView get() = requireView().findViewById(R.id.cardView)
