/*
 * Shows or hides the clear button beside one of three input fields on the reset password screen
 * whenever that field gains or loses focus. The constructor's kind picks the pair: 0 is the phone
 * field, 1 the verify code field and 2 the password field. On gaining focus, the button is shown
 * only if the field holds text once surrounding blanks are trimmed. Losing focus always hides it.
 * While the field is focused, the activity's TextWatchers keep the same buttons up to date as the
 * user types.
 */
package com.cyrivel.lmps.driver.activity.user

import android.view.View
import android.widget.EditText
import android.widget.ImageView
import com.cyrivel.lmps.driver.R

/**
 * The activity is used only to look up views by id, so the listener must be attached after
 * setContentView has run.
 */
class FocusClearListener(private val kind: Int, private val activity: ResetPasswordActivity) : View.OnFocusChangeListener {

    override fun onFocusChange(view: View?, hasFocus: Boolean) {
        // A kind outside 0..2 is not rejected at construction; it throws the first time the
        // field's focus changes.
        when (kind) {
            0 -> if (hasFocus) {
                val usernameStr = activity.findViewById<EditText>(R.id.editPhone).text.toString()
                // Trimming drops every character at or below a space, control characters included,
                // so a field holding only "   " counts as empty and the button stays hidden.
                if (usernameStr.trim { it <= ' ' }.isNotEmpty()) {
                    activity.findViewById<ImageView>(R.id.imgPhoneClean).visibility = View.VISIBLE
                } else {
                    activity.findViewById<ImageView>(R.id.imgPhoneClean).visibility = View.GONE
                }
            } else {
                activity.findViewById<ImageView>(R.id.imgPhoneClean).visibility = View.GONE
            }
            1 -> if (hasFocus) {
                val usernameStr = activity.findViewById<EditText>(R.id.editVerifyCode).text.toString()
                if (usernameStr.trim { it <= ' ' }.isNotEmpty()) {
                    activity.findViewById<ImageView>(R.id.imgCodeClean).visibility = View.VISIBLE
                } else {
                    activity.findViewById<ImageView>(R.id.imgCodeClean).visibility = View.GONE
                }
            } else {
                activity.findViewById<ImageView>(R.id.imgCodeClean).visibility = View.GONE
            }
            2 -> if (hasFocus) {
                val usernameStr = activity.findViewById<EditText>(R.id.editPassword).text.toString()
                if (usernameStr.trim { it <= ' ' }.isNotEmpty()) {
                    activity.findViewById<ImageView>(R.id.imgPasswordClean).visibility = View.VISIBLE
                } else {
                    activity.findViewById<ImageView>(R.id.imgPasswordClean).visibility = View.GONE
                }
            } else {
                activity.findViewById<ImageView>(R.id.imgPasswordClean).visibility = View.GONE
            }
            else -> throw NullPointerException()
        }
    }
}
