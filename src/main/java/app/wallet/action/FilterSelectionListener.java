/*
 * Reloads the invite rebate list when a filter is picked from a spinner: the chosen option's key
 * becomes the activity's filterStatus, and page 1 is requested with the current monthParam.
 * Clearing the selection leaves the previous filter in place.
 */
package app.wallet.action;

import android.view.View;
import android.widget.AdapterView;

import app.contract.CodeMessageCallback;

import com.cyrivel.lmps.driver.activity.user.wallet.InviteRebateActivity;
import com.cyrivel.lmps.driver.bean.FilterOption;

public final class FilterSelectionListener implements AdapterView.OnItemSelectedListener {

    public final InviteRebateActivity activity;

    public FilterSelectionListener(InviteRebateActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
        // Position indexes activity.filterOptions directly, so that list must hold the options in
        // the same order the adapter shows them.
        FilterOption option = activity.filterOptions.get(position);
        activity.filterStatus = option.getKey();
        activity.<CodeMessageCallback>presenter().onPageLoaded(1, activity.filterStatus, activity.monthParam);
    }

    @Override
    public void onNothingSelected(AdapterView<?> parent) {}
}
