/*
 * A focusable PopupWindow, full width and as tall as its content, around the input field of the
 * password_view layout. A TextWatcher checks the text after each change and hands it to the
 * listener when its length is exactly six.
 */
package com.cyrivel.lmps.driver.custom;

import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.PopupWindow;

import com.cyrivel.lmps.driver.R;

/**
 * The pay password panel: once six digits are typed, the listener gets them.
 */
public class PasswordView extends PopupWindow {

	public interface OnPasswordInputFinish {
		void inputFinish(String password);
	}

	private final EditText password_input;
	private OnPasswordInputFinish onFinish;

	public PasswordView(Context context) {
		// The last argument makes the popup focusable, which the EditText needs in order to take
		// keyboard input.
		super(LayoutInflater.from(context).inflate(R.layout.password_view, null),
				ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
		View view = getContentView();
		password_input = (EditText) view.findViewById(R.id.password_input);
		password_input.addTextChangedListener(new TextWatcher() {
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {
			}

			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
			}

			@Override
			public void afterTextChanged(Editable s) {
				if (s.length() == 6 && onFinish != null) {
					onFinish.inputFinish(s.toString());
				}
			}
		});
	}

	public void setOnFinishInput(OnPasswordInputFinish onFinish) {
		this.onFinish = onFinish;
	}

	/** Clears the digits typed so far. */
	public void cleanPwd() {
		// Emptying the field triggers afterTextChanged with length 0, which does not call the
		// listener.
		password_input.setText("");
	}
}
