// Stand-in for ConvenientBanner (com.bigkoo:convenientbanner), which no registry serves: only
// what the app calls.
package com.bigkoo.convenientbanner.holder;

import android.view.View;

/**
 * Makes the pages of a ConvenientBanner: each page is inflated from getLayoutId and bound by the
 * Holder that createHolder returns for it.
 */
public interface CBViewHolderCreator {
    Holder createHolder(View itemView);

    int getLayoutId();
}
