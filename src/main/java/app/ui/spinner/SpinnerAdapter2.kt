/*
 * Spinner adapter over value/label pairs: it shows each label, maps positions back to values, and
 * greys out and blocks the positions listed in disabledItems.
 */
package app.ui.spinner

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ArrayAdapter
import android.widget.TextView
import com.brasadex.hearing.R

open class SpinnerAdapter2<T> @JvmOverloads constructor(
    @JvmField var items: List<Pair<T, String>>,
    context: Context,
    private var disabledItems: Array<Int> = emptyArray(),
    private val layoutResId: Int = R.layout.view_spinner_item,
    @JvmField protected val textViewResId: Int = R.id.tvSpinnerText
) : ArrayAdapter<String>(context, layoutResId, textViewResId, items.map { it.second }) {

    override fun getDropDownView(
        position: Int,
        convertView: View?,
        parent: ViewGroup
    ): View {
        // Recycles convertView when given and otherwise inflates the row without attaching it to
        // the parent.
        val view = convertView
            ?: (context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater)
                .inflate(layoutResId, parent, false)
        val textView: TextView = view.findViewById(textViewResId)

        textView.text = items[position].second
        // Disabled rows are drawn disabled here, and isEnabled below also returns false for them.
        textView.isEnabled = !disabledItems.contains(position)

        return view
    }

    override fun isEnabled(position: Int): Boolean {
        return !disabledItems.contains(position)
    }

    fun getValue(position: Int): T {
        return items[position].first
    }

    fun indexOfValue(value: T?): Int {
        // Returns -1 when no pair matches, including for null unless some value is null.
        return items.indexOfFirst { it.first == value }
    }
}
