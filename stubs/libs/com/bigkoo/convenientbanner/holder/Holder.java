// Stand-in for ConvenientBanner (com.bigkoo:convenientbanner), which no registry serves: only
// what the app calls.
package com.bigkoo.convenientbanner.holder;

import android.view.View;

/**
 * Binds one page of a ConvenientBanner: initView finds the page's views once, updateUI shows an
 * item in them.
 */
public abstract class Holder<T> {
    public final View itemView;

    public Holder(View itemView) {
        this.itemView = itemView;
        initView(itemView);
    }

    protected abstract void initView(View itemView);

    public abstract void updateUI(T data);
}
