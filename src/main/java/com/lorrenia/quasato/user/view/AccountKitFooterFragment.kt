package com.lorrenia.quasato.user.view

import android.app.Fragment
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

/**
 * The footer under Account Kit's phone and email input screens: a line of text, of the given
 * height. A clickable footer (a switch to the other way of checking) closes Account Kit's screen
 * with its request code as the result, which tells the login page to start the other way.
 */
class AccountKitFooterFragment : Fragment() {

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val args = arguments ?: Bundle()
        val text = TextView(inflater.context)
        text.gravity = Gravity.CENTER
        text.height = args.getInt(ARG_HEIGHT)
        text.setText(args.getInt(ARG_TEXT))
        if (args.getBoolean(ARG_CLICKABLE)) {
            val code = args.getInt(ARG_REQUEST_CODE)
            text.setOnClickListener {
                activity?.let {
                    it.setResult(code)
                    it.finish()
                }
            }
        }
        return text
    }

    companion object {
        private const val ARG_HEIGHT = "height"
        private const val ARG_TEXT = "text"
        private const val ARG_CLICKABLE = "clickable"
        private const val ARG_REQUEST_CODE = "request_code"

        fun newInstance(height: Int, textRes: Int, clickable: Boolean, requestCode: Int): AccountKitFooterFragment {
            val fragment = AccountKitFooterFragment()
            val args = Bundle()
            args.putInt(ARG_HEIGHT, height)
            args.putInt(ARG_TEXT, textRes)
            args.putBoolean(ARG_CLICKABLE, clickable)
            args.putInt(ARG_REQUEST_CODE, requestCode)
            fragment.arguments = args
            return fragment
        }
    }
}
