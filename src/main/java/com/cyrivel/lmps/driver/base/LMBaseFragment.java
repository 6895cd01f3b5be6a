package com.cyrivel.lmps.driver.base;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

/**
 * Base of the older version's fragments: the subclass gives its layout (setLayout) and finds its
 * views in it (init) and sets its listeners (setListener).
 */
public abstract class LMBaseFragment extends Fragment {

	public abstract int setLayout();

	protected abstract void init(View view);

	protected abstract void setListener();

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(setLayout(), container, false);
		init(view);
		setListener();
		return view;
	}
}
