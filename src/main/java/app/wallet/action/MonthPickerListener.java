/*
 * Applies a month chosen in the picker to the invite rebate screen: it stores year and month,
 * shows them in the month label, rebuilds monthParam, and then passes it to the presenter twice.
 */
package app.wallet.action;

import app.contract.CodeMessageCallback;
import app.dialog.DatePickerDialog;

import com.cyrivel.lmps.driver.activity.user.wallet.InviteRebateActivity;

public final class MonthPickerListener implements DatePickerDialog.MonthSelectListener {

    public final InviteRebateActivity activity;

    public MonthPickerListener(InviteRebateActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onDateSelected(int year, int month) {
        // The delegates are updated first because the label and monthParam below read back through
        // getCurrentYear and getCurrentMonth.
        activity.setCurrentYear(year);
        activity.setCurrentMonth(month);
        // The month is zero-padded to two digits, so month 3 shows as 03 in the label and
        // monthParam ends in -03.
        activity.tvMonth.setText(activity.getCurrentYear() + "年" + String.format("%02d", activity.getCurrentMonth()) + "月");
        activity.monthParam = activity.getCurrentYear() + "-" + String.format("%02d", activity.getCurrentMonth());
        activity.<CodeMessageCallback>presenter().onFailed(activity.monthParam);
        // The reload always restarts at page 1 and keeps the current filterStatus.
        activity.<CodeMessageCallback>presenter().onPageLoaded(1, activity.filterStatus, activity.monthParam);
    }
}
