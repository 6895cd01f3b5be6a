/*
 * Shows or hides a clear-text icon next to a login field as that field gains or loses focus. Kind
 * 0 selects the phone field, kind 1 selects the password field, and any other kind does nothing.
 */
package com.cyrivel.lmps.driver.activity.user

import android.view.View
import android.widget.EditText
import android.widget.ImageView

import com.cyrivel.lmps.driver.R

class ClearButtonFocusListener(private val kind: Int, private val activity: LoginActivity) : View.OnFocusChangeListener {
    /**
     * Views are looked up in the activity on each call rather than taken from the view argument.
     */
    override fun onFocusChange(view: View?, hasFocus: Boolean) {
        when (kind) {
            0 -> {
                if (hasFocus) {
                    val text = activity.findViewById<EditText>(R.id.editPhone).text.toString()
                    // Whitespace-only text counts as empty, so "  " hides the icon; losing focus
                    // hides it in both kinds.
                    if (text.trim().isNotEmpty()) {
                        activity.findViewById<ImageView>(R.id.imgPhoneClean).visibility = View.VISIBLE
                    } else {
                        activity.findViewById<ImageView>(R.id.imgPhoneClean).visibility = View.GONE
                    }
                } else {
                    activity.findViewById<ImageView>(R.id.imgPhoneClean).visibility = View.GONE
                }
            }
            1 -> {
                if (hasFocus) {
                    val text = activity.findViewById<EditText>(R.id.editPassword).text.toString()
                    if (text.trim().isNotEmpty()) {
                        activity.findViewById<ImageView>(R.id.imgPasswordClean).visibility = View.VISIBLE
                    } else {
                        activity.findViewById<ImageView>(R.id.imgPasswordClean).visibility = View.GONE
                    }
                } else {
                    activity.findViewById<ImageView>(R.id.imgPasswordClean).visibility = View.GONE
                }
            }
        }
    }
}
