/*
 * Maps the first two entries of a simple choice dialog on the personal-info screen to a permission
 * request for the chosen source, passing codes 11 and 12 to the activity.
 */
package app.ui.action;

import app.dialog.SimpleChoiceDialog;

import com.cyrivel.lmps.driver.activity.user.PersonalInfoActivity;

import kotlin.jvm.internal.Intrinsics;

public final class PersonalInfoItemClick implements SimpleChoiceDialog.SimpleChoiceListener {

    public final PersonalInfoActivity activity;

    public PersonalInfoItemClick(PersonalInfoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemSelected(String item, int position) {
        Intrinsics.checkNotNullParameter(item, "item");
        // Only position is used, and item is ignored. Any position other than 0 or 1 does nothing.
        switch (position) {
            case 0:
                PersonalInfoActivity.requestPermissionForSource(activity, 11);
                break;
            case 1:
                PersonalInfoActivity.requestPermissionForSource(activity, 12);
                break;
        }
    }
}
