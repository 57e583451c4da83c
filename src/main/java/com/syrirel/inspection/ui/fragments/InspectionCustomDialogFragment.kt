/*
 * Shows a titled message with two or three text buttons in a full-width dialog window that has no
 * title bar. Each newInstance overload stores the strings in the arguments Bundle, and keeps the
 * dialog type and click listeners in plain fields. onViewCreated then fills the texts, wires the
 * listeners and sets the undo message's visibility, and it restacks the buttons when
 * buttonVertical is set. The two companion flags are shared by every instance and reset by each
 * newInstance call, so callers must change them after newInstance and before the view is created.
 */
package com.syrirel.inspection.ui.fragments

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.ConstraintSet
import androidx.fragment.app.DialogFragment
import com.syrirel.deviceApp.R
import com.syrirel.util.ViewUtils

class InspectionCustomDialogFragment : DialogFragment() {

    /**
     * Listeners live only in these fields, not in the Bundle; a null one leaves its button with no
     * click handling.
     */
    private var posBtnClickListener: View.OnClickListener? = null
    private var negBtnClickListener: View.OnClickListener? = null
    private var neutralBtnClickListener: View.OnClickListener? = null
    /**
     * Only newInstance sets this, and every view setup step reads it.
     */
    private lateinit var dialogType: DialogType

    companion object {
        const val TAG: String = "InspectionCustomDialogFragment"
        /**
         * Shared by all instances. When false, a DELETE dialog leaves undo_message as the layout
         * inflates it instead of making it visible.
         */
        var displayDeleteWarning = true
        /**
         * Shared by all instances; when true, onViewCreated stacks the buttons vertically.
         */
        var buttonVertical = false
        private const val KEY_TITLE = "KEY_TITLE"
        private const val KEY_MESSAGE = "KEY_MESSAGE"
        private const val KEY_POSITIVE_BTN_TEXT = "KEY_POSITIVE_BUTTON_TEXT"
        private const val KEY_NEGATIVE_BTN_TEXT = "KEY_NEGATIVE_BUTTON_TEXT"
        private const val KEY_NEUTRAL_BTN_TEXT = "KEY_NEUTRAL_BUTTON_TEXT"
        /**
         * Two-button form: it stores no neutral text or listener, so it suits DELETE and INFO;
         * THREE_BUTTON needs the other overload.
         */
        fun newInstance(title: String, message: String, posBtnTxt: String, negBtnTxt: String,
                        dialogType: DialogType, posClickListener: View.OnClickListener, negClickListener: View.OnClickListener)
                : InspectionCustomDialogFragment {
            val arguments = Bundle().apply {
                putString(KEY_TITLE, title)
                putString(KEY_MESSAGE, message)
                putString(KEY_POSITIVE_BTN_TEXT, posBtnTxt)
                putString(KEY_NEGATIVE_BTN_TEXT, negBtnTxt)
            }
            return InspectionCustomDialogFragment().also { customDialog ->
                customDialog.arguments = arguments
                customDialog.posBtnClickListener = posClickListener
                customDialog.negBtnClickListener = negClickListener
                customDialog.dialogType = dialogType
                // Resets the shared flags, overwriting whatever an earlier dialog left; callers
                // wanting other values set them after this returns.
                InspectionCustomDialogFragment.displayDeleteWarning = true
                InspectionCustomDialogFragment.buttonVertical = false
            }
        }

        /**
         * Texts and listeners are both taken in positive, neutral, negative order; pass
         * THREE_BUTTON so setupView shows the neutral button.
         */
        fun newInstance(title: String, message: String, posBtnTxt: String, neutralBtnTxt: String, negBtnTxt: String,
                        dialogType: DialogType, posClickListener: View.OnClickListener, neutralClickListener: View.OnClickListener,
                        negClickListener: View.OnClickListener)
                : InspectionCustomDialogFragment {
            val arguments = Bundle().apply {
                putString(KEY_TITLE, title)
                putString(KEY_MESSAGE, message)
                putString(KEY_POSITIVE_BTN_TEXT, posBtnTxt)
                putString(KEY_NEGATIVE_BTN_TEXT, negBtnTxt)
                putString(KEY_NEUTRAL_BTN_TEXT, neutralBtnTxt)
            }
            return InspectionCustomDialogFragment().also { customDialog ->
                customDialog.arguments = arguments
                customDialog.posBtnClickListener = posClickListener
                customDialog.negBtnClickListener = negClickListener
                customDialog.neutralBtnClickListener = neutralClickListener
                customDialog.dialogType = dialogType
                InspectionCustomDialogFragment.displayDeleteWarning = true
                InspectionCustomDialogFragment.buttonVertical = false
            }
        }
    }

    enum class DialogType {
        DELETE, INFO, THREE_BUTTON
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // Window features must be requested before content is set, so this is done here, before
        // the inflated view is installed.
        dialog?.window?.requestFeature(Window.FEATURE_NO_TITLE)
        return inflater.inflate(R.layout.layout_inspection_custom_dialog, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Recreated by the system (after a rotation, say), the dialog has lost the type and
        // listeners that newInstance set, so it is closed.
        if (!::dialogType.isInitialized) return dismiss()
        setupView(view)
        setupClickListeners(view)
        updateUndoText(view)
        if (buttonVertical) {
            displayButtonVertically(view)
        }
    }

    override fun onStart() {
        super.onStart()
        // super.onStart shows the dialog, so the window exists by now; this widens it to the
        // screen while its height follows the content.
        dialog?.window?.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
    }

    private fun setupView(view: View) {
        val dialogTitle = view.findViewById<TextView>(R.id.dialog_title)
        dialogTitle.text = arguments?.getString(KEY_TITLE)

        val dialogMessage = view.findViewById<TextView>(R.id.dialog_message)
        dialogMessage.text = arguments?.getString(KEY_MESSAGE)

        val posBtnTxt = view.findViewById<TextView>(R.id.dialog_pos_btn)
        posBtnTxt.text = arguments?.getString(KEY_POSITIVE_BTN_TEXT)

        val negBtnTxt = view.findViewById<TextView>(R.id.dialog_neg_btn)
        negBtnTxt.text = arguments?.getString(KEY_NEGATIVE_BTN_TEXT)
        if (dialogType == DialogType.THREE_BUTTON) {
            val neutralBtnTxt = view.findViewById<TextView>(R.id.dialog_neutral_btn)
            neutralBtnTxt.text = arguments?.getString(KEY_NEUTRAL_BTN_TEXT)
            // getDimension returns pixels, and dividing by density gives a number that the
            // textSize setter treats as sp. Example: 12sp at density 2.0 and font scale 1 gives
            // 24px, and 24 / 2 = 12, set as 12sp.
            val textSizeSp = resources.getDimension(R.dimen.dimen_12sp) / resources.displayMetrics.density
            view.findViewById<TextView>(R.id.dialog_pos_btn).textSize = textSizeSp
            view.findViewById<TextView>(R.id.dialog_neutral_btn).textSize = textSizeSp
            view.findViewById<TextView>(R.id.dialog_neg_btn).textSize = textSizeSp
        } else {
            // GONE rather than INVISIBLE, so the unused neutral button takes no space.
            view.findViewById<TextView>(R.id.dialog_neutral_btn).visibility = View.GONE
        }
    }

    private fun setupClickListeners(view: View) {
        view.findViewById<TextView>(R.id.dialog_pos_btn).setOnClickListener(posBtnClickListener)
        view.findViewById<TextView>(R.id.dialog_neg_btn).setOnClickListener(negBtnClickListener)
        if (dialogType == DialogType.THREE_BUTTON) {
            view.findViewById<TextView>(R.id.dialog_neutral_btn).setOnClickListener(neutralBtnClickListener)
        }
    }

    private fun updateUndoText(view: View) {
        // Only DELETE can show the undo message; INFO and THREE_BUTTON always hide it.
        when (dialogType) {
            DialogType.DELETE -> if (displayDeleteWarning) {
                view.findViewById<TextView>(R.id.undo_message).visibility = View.VISIBLE
            }
            DialogType.INFO -> view.findViewById<TextView>(R.id.undo_message).visibility = View.GONE
            DialogType.THREE_BUTTON -> view.findViewById<TextView>(R.id.undo_message).visibility = View.GONE
        }
    }

    // Stacks the neutral, positive and negative buttons below the message, each at a fixed width.
    private fun displayButtonVertically(view: View) {
        // ConstraintSet.connect takes margins in pixels, so this gap is 10px, and the neutral
        // button's top gap is 100px whatever the density.
        val space = 10
        // The inflated layout's root must be a ConstraintLayout; any other root makes this cast
        // throw ClassCastException.
        val parentLayout = view as ConstraintLayout
        val constraintSet = ConstraintSet()
        // Cloning copies the existing constraints, so only the connections set below change.
        constraintSet.clone(parentLayout)
        // Top-to-bottom order becomes neutral, positive, negative, with each top edge tied to the
        // bottom of the view above.
        constraintSet.connect(R.id.dialog_neutral_btn, ConstraintSet.TOP, R.id.dialog_message, ConstraintSet.BOTTOM, 100)
        constraintSet.connect(R.id.dialog_neutral_btn, ConstraintSet.START, R.id.root_view, ConstraintSet.START, space)
        constraintSet.connect(R.id.dialog_neutral_btn, ConstraintSet.END, R.id.root_view, ConstraintSet.END, space)
        constraintSet.connect(R.id.dialog_pos_btn, ConstraintSet.TOP, R.id.dialog_neutral_btn, ConstraintSet.BOTTOM, space)
        constraintSet.connect(R.id.dialog_pos_btn, ConstraintSet.START, R.id.root_view, ConstraintSet.START, space)
        constraintSet.connect(R.id.dialog_pos_btn, ConstraintSet.END, R.id.root_view, ConstraintSet.END, space)
        constraintSet.connect(R.id.dialog_neg_btn, ConstraintSet.TOP, R.id.dialog_pos_btn, ConstraintSet.BOTTOM, space)
        constraintSet.connect(R.id.dialog_neg_btn, ConstraintSet.START, R.id.root_view, ConstraintSet.START, space)
        constraintSet.connect(R.id.dialog_neg_btn, ConstraintSet.END, R.id.root_view, ConstraintSet.END, space)
        // All three buttons get the same 240dp width in pixels, for example 480px at density 2.0,
        // and their equal start and end links centre them.
        val width = ViewUtils.dpToPx(context, 240f)
        view.findViewById<TextView>(R.id.dialog_neutral_btn).width = width
        view.findViewById<TextView>(R.id.dialog_pos_btn).width = width
        view.findViewById<TextView>(R.id.dialog_neg_btn).width = width
        // None of the connections above affect the layout until this call applies them.
        constraintSet.applyTo(parentLayout)
    }

}
