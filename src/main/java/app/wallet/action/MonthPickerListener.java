package app.wallet.action;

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
        // getCurrentYear2 and getCurrentMonth2.
        activity.yearDelegate.setValue(activity, InviteRebateActivity.propertyRefs[0], year);
        activity.monthDelegate.setValue(activity, InviteRebateActivity.propertyRefs[1], month);
        // The month is zero-padded: month 3 becomes 03, giving Y年03月 here and Y-03 in monthParam.
        activity.tvMonth.setText(activity.getCurrentYear2() + "年" + String.format("%02d", activity.getCurrentMonth2()) + "月");
        activity.monthParam = activity.getCurrentYear2() + "-" + String.format("%02d", activity.getCurrentMonth2());
        InviteRebateActivity.getPresenter(activity).onFailed(InviteRebateActivity.getMonthParam(activity));
        // The reload starts from page 1 with the current filter.
        InviteRebateActivity.getPresenter(activity).onPageLoaded(1, activity.filterStatus, activity.monthParam);
    }
}
