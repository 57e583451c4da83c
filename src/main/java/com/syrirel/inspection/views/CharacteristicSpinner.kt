/*
 * A spinner-style view that, when clicked, opens a dialog listing circuit characteristics and
 * reports either the row the user taps or text the user types. setItems fills a shared list that
 * each click wraps in a new CharacteristicSpinnerAdapter. Tapping a row stores its position in
 * mSelection, shows the item's adminDesc as this view's text, closes the dialog and then calls the
 * selection listener. When mShowFooter is set, a custom-value field is also shown, and pressing
 * Done there closes the dialog, hides the keyboard and passes the typed text to the custom-value
 * listener.
 */
package com.syrirel.inspection.views

import android.content.Context
import android.util.AttributeSet
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.view.inputmethod.EditorInfo
import android.view.inputmethod.InputMethodManager
import android.widget.AdapterView
import android.widget.ArrayAdapter
import android.widget.ListView
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import com.syrirel.deviceApp.R
import com.syrirel.inspection.adapter.CharacteristicSpinnerAdapter
import com.syrirel.inspection.database.CircuitCharacteristics
import com.syrirel.views.PopupSpinnerView
import java.util.concurrent.CopyOnWriteArrayList

class CharacteristicSpinner @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : PopupSpinnerView(context, attrs, defStyleAttr) {
    /**
     * Kept as one list instance and refilled in place, so every adapter built in onClick reads the
     * current contents.
     */
    private var items = CopyOnWriteArrayList<CircuitCharacteristics>()
    private var mListener: OnItemSelectedListener? = null
    private var mCustomValueListener: OnCustomValueListener? = null

    interface OnItemSelectedListener {
        fun onItemSelected(item: CircuitCharacteristics?)
    }

    interface OnCustomValueListener {
        fun onCustomValue(custom: String?)
    }

    fun setListener(listener: OnItemSelectedListener) {
        mListener = listener
    }

    /**
     * Clear then add, so duplicates in newItems are kept and an empty collection leaves the popup
     * list empty; each later click builds its adapter over the new contents.
     */
    fun setItems(newItems: Collection<CircuitCharacteristics>) {
        items.clear()
        items.addAll(newItems)
    }

    fun setCustomValueListener(listener: OnCustomValueListener) {
        mCustomValueListener = listener
    }

    /**
     * Builds and shows a fresh dialog on each click, so no dialog or adapter state carries over
     * between clicks.
     */
    override fun onClick(view: View?) {
        val addContext = context
        val inflater = addContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
        val alertDialogBuilder = AlertDialog.Builder(addContext)
        val popupView = inflater.inflate(R.layout.layout_popup_spinner_view, null)
        val listView: ListView = popupView.findViewById(R.id.listview)
        val titleView: TextView = popupView.findViewById(R.id.title)
        val customValueView: TextView = popupView.findViewById(R.id.custom_value)
        // mPrompt comes from the parent view and becomes the dialog title.
        titleView.setText(mPrompt)

        // Enable custom value mode
        val adapter: ArrayAdapter<CircuitCharacteristics> = CharacteristicSpinnerAdapter(addContext, items)
        // The field is only made visible here; without mShowFooter the layout's own visibility
        // applies.
        if (mShowFooter) {
            customValueView.visibility = VISIBLE
        }
        listView.adapter = adapter
        alertDialogBuilder.setView(popupView)


        // show popup
        val dialog = alertDialogBuilder.create()
        dialog.setContentView(popupView)
        dialog.show()

        // set listener
        listView.onItemClickListener =
            AdapterView.OnItemClickListener { parent: AdapterView<*>?, itemView: View?, position: Int, id: Long ->
                mSelection = position
                (itemView!!.tag as CircuitCharacteristics).let {
                    // The row's tag is cast to CircuitCharacteristics, so the adapter must tag
                    // each row view with its item; the listener runs after the dialog is
                    // dismissed.
                    setText(it.adminDesc)
                    dialog.dismiss()
                    mListener?.onItemSelected(it)
                }
            }
        customValueView.setOnEditorActionListener { v: TextView, actionId: Int, event: KeyEvent? ->
            var handled = false
            // Only the Done action is handled; other editor actions fall through.
            if (actionId == EditorInfo.IME_ACTION_DONE) {
                dialog.dismiss()
                val imm = context.getSystemService(Context.INPUT_METHOD_SERVICE) as? InputMethodManager
                imm?.hideSoftInputFromWindow(v.windowToken, 0)
                // The !! throws if setCustomValueListener was never called, so it must be set
                // whenever the footer is shown; the text may be empty.
                mCustomValueListener!!.onCustomValue(customValueView.editableText.toString())
                handled = true
            }
            // Returning false for other actions leaves them to the default editor handling.
            handled
        }
    }
}
