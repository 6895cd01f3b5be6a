/*
 * Applies a pick from the open-area single-choice dialog. It shows the picked label in the txtArea
 * view and stores the matching area code in the activity's selectedArea.
 */
package app.ui.action;

import android.widget.TextView;

import app.dialog.SingleChoiceDialog;

import com.cyrivel.lmps.driver.R;
import com.cyrivel.lmps.driver.activity.user.OpenAreaActivity;
import com.cyrivel.lmps.driver.bean.OpenArea;

import java.util.List;

import kotlin.jvm.internal.Intrinsics;

public final class OpenAreaPicked implements SingleChoiceDialog.SingleChoiceListener {

    public final List<OpenArea> areas;

    public final OpenAreaActivity activity;

    public OpenAreaPicked(List<OpenArea> areas, OpenAreaActivity activity) {
        this.areas = areas;
        this.activity = activity;
    }

    /**
     * position is used as an index into areas, so areas must list the entries in the same order as
     * the dialog. A position past the end of areas throws IndexOutOfBoundsException before
     * selectedArea is set, although txtArea has already been updated.
     */
    @Override
    public void onItemSelected(String item, int position) {
        Intrinsics.checkNotNullParameter(item, "item");
        TextView txtArea = (TextView) activity.findViewById(R.id.txtArea);
        Intrinsics.checkNotNullExpressionValue(txtArea, "txtArea");
        txtArea.setText(item);
        activity.selectedArea = areas.get(position).getOaCode();
    }
}
