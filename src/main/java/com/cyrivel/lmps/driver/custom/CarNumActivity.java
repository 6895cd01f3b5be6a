package com.cyrivel.lmps.driver.custom;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;

import com.cyrivel.lmps.driver.R;

/**
 * Asks for a plate number; "确定" hands it back (result code 3, extra "str") to the screen that
 * asked.
 */
public class CarNumActivity extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.car_num_layout);
		final EditText car_num_edit = (EditText) findViewById(R.id.car_num_edit);
		findViewById(R.id.car_num_sure).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				setResult(3, new Intent().putExtra("str", car_num_edit.getText().toString().trim().toUpperCase()));
				finish();
			}
		});
	}
}
