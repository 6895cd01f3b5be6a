/*
 * Side-bar callback that scrolls the area list to the first area for the selected letter, using
 * the indexByCode table built by AreaLoader.
 */
package app.ui.main;

import androidx.recyclerview.widget.LinearLayoutManager;

import app.ui.widget.Callback;

public final class SideBarSelectListener implements Callback {

    public final AreaLoader.SelectionHolder holder;

    public final void onResult(int position, String selectStr) {
        // A letter with no entry in indexByCode is ignored, so the list does not move.
        if (holder.loader.activity.indexByCode.containsKey(selectStr)) {
            Integer index = holder.loader.activity.indexByCode.get(selectStr);
            Integer selection;
            if (index != null) {
                // The stored index is shifted by 3 adapter positions. For example, a letter first
                // found at index 2 scrolls to position 5 with zero offset, putting it at the top.
                selection = index + 3;
            } else {
                selection = null;
            }

            String message = "selectStr:" + selectStr + " position:" + selection;
            Object[] args = new Object[0];
            timber.log.Timber.d(message, args);
            LinearLayoutManager mLayoutManager = holder.loader.activity.mLayoutManager;

            int pox;
            if (selection != null) {
                pox = selection;
            } else {
                pox = 0;
            }

            mLayoutManager.scrollToPositionWithOffset(pox, 0);
        }

    }

    public SideBarSelectListener(AreaLoader.SelectionHolder holder) {
        this.holder = holder;
    }
}
