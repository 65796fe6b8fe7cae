/*
 * A fragment for editing one text, with a title bar, a Done button and a live character counter,
 * built through newInstance and reporting back through Callback. onCreate reads the arguments
 * before any view exists, so the property setters only store values. onViewCreated then loads
 * originalContent and the hint into the EditText. Each edit runs afterTextChanged, which refreshes
 * the counter and colors against maxLength. The back key, the back icon and Done hand the fragment
 * to the callback with 0 or 1, and the caller reads content.
 */
package com.lorrenia.quasato.general.fragment

import android.content.Intent
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.TextView
import com.lorrenia.framework.base.BaseFragment3
import com.lorrenia.framework.utils.navbar.KeyboardUtils
import com.lorrenia.quasato.general.R

/**
 * A simple {@link Fragment} subclass.
 * Use the {@link EditTextFragment#newInstance} factory method to
 * create an instance of this fragment.
 */
class EditTextFragment : BaseFragment3(), TextWatcher, View.OnClickListener {

    private var titleView: TextView? = null
    private var doneView: TextView? = null
    private var countView: TextView? = null
    private var editText: EditText? = null
    private var maxLength: Int = 0
    private var callback: Callback? = null
    private var cache: HashMap<Any, Any>? = null
    private var originalContent = ""
    var title: String = ""
        set(value) {
            field = value
            titleView?.text = value
        }
    var content: String = ""
        set(value) {
            field = value
            originalContent = value
            editText?.run {
                setText(value)
                setSelection(value.length)
            }

        }
        get() = editText?.text?.toString() ?: field
    var hint: String = ""
        set(value) {
            field = value
            editText?.run {
                hint = value
            }

        }


    /**
     * Runs afterTextChanged again so the counter and colors follow the new limit at once; before
     * the view exists only the number is stored.
     */
    fun setMaxLength(value: Int) {
        maxLength = value
        editText?.run {
            afterTextChanged(text)
        }
    }

    fun getMaxLength(): Int {
        return maxLength
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        arguments?.run {
            title = getString(Intent.EXTRA_TITLE, "")
            content = getString("edit_content", "")
            hint = getString("edit_hittext", "")
            setMaxLength(getInt("edit_maximum", 0))
        }
    }


    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?,
                              savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_edittext, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        titleView = view.findViewById<View>(R.id.title_tv) as TextView
        titleView?.text = title
        view.findViewById<View>(R.id.back_iv)?.setOnClickListener(this)
        view.findViewById<View>(R.id.search_iv)?.run {
            visibility = View.INVISIBLE
        }
        doneView = (view.findViewById<View>(R.id.right_tv) as TextView).apply {
            setOnClickListener(this@EditTextFragment)
            visibility = View.VISIBLE
            setText(R.string.DONE)
        }
        countView = view.findViewById<View>(R.id.txt_count) as TextView

        // doneView and countView are bound before the listener is added and setText runs, so the
        // first afterTextChanged already finds both.
        editText = (view.findViewById<View>(R.id.edt_text) as EditText).apply {
            addTextChangedListener(this@EditTextFragment)
            setText(originalContent)
            hint = this@EditTextFragment.hint
            run {
                setSelection(text.length)
            }

        }
    }

    override fun onResume() {
        super.onResume()
        KeyboardUtils.showKeyboard(editText)

    }

    override fun onPause() {
        KeyboardUtils.hideKeyboard(activity)
        super.onPause()
    }

    override fun onUserVisibilityChanged(isFirstShow: Boolean) {
    }

    /**
     * Consumes the back key and reports 0, the same result as the back icon.
     */
    override fun onBackPressed(): Boolean {
        callback?.onResult(this, 0)
        return true
    }

    /**
     * Sends 0 for the back icon and 1 for Done; with no callback set, taps do nothing.
     */
    override fun onClick(v: View) {
        when (v.id) {
            R.id.back_iv -> {
                callback?.onResult(this, 0)
            }
            R.id.right_tv -> {
                callback?.onResult(this, 1)
            }
        }

    }

    interface Callback {
        fun onResult(frg: EditTextFragment, resultCode: Int)

        companion object

    }

    fun setCallback(callback: Callback?) {
        this.callback = callback
    }

    override fun beforeTextChanged(charSequence: CharSequence, start: Int, count: Int,
                                   after: Int) {

    }

    override fun onTextChanged(charSequence: CharSequence, start: Int, before: Int, count: Int) {

    }

    /**
     * Shows curLength against maxLength through R.string.proportion, or curLength alone through
     * R.string.numeric when maxLength isn't positive.
     */
    override fun afterTextChanged(editable: Editable) {
        val curLength = editable.length
        countView?.text = if (maxLength > 0) {
            getString(R.string.proportion, curLength, maxLength)
        } else {
            getString(R.string.numeric, curLength)
        }

        // A limit of 0 means no limit. Past the limit only the colors change: 12 of max 10 dims
        // Done and darkens the counter, and onClick still sends 1.
        if (maxLength == 0 || curLength <= maxLength) {
            doneView?.setTextColor(resources.getColor(R.color.control_tray_control))
            countView?.setTextColor(resources.getColor(R.color.st_light_black))
        } else {
            doneView?.setTextColor(resources.getColor(R.color.c_white_60))
            countView?.setTextColor(resources.getColor(R.color.common_base_color_dark))
        }
    }

    fun clearCache() {
        cache?.clear()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        clearCache()
    }

    companion object {
        /**
         * Use this factory method to create a new instance of
         * this fragment using the provided parameters.
         *
         * @param content
         * @param hittext
         * @param maximum
         * @return A new instance of fragment EditTextFragment.
         */
        fun newInstance(title:String,content: String, hittext: String, maximum: Int) = EditTextFragment().apply {
            // These keys must match the ones onCreate reads; a maximum of 0 gives an unlimited
            // counter.
            arguments = Bundle().apply {
                putString(Intent.EXTRA_TITLE, title)
                putString("edit_content", content)
                putString("edit_hittext", hittext)
                putInt("edit_maximum", maximum)
            }
        }
    }

}
