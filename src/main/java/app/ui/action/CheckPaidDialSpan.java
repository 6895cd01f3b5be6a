/*
 * A clickable span for paid-check text that opens the dialer with a fixed number when the span is
 * tapped.
 */
package app.ui.action;

import android.content.Intent;
import android.net.Uri;
import android.text.style.ClickableSpan;
import android.view.View;

import com.cyrivel.lmps.driver.activity.user.CheckPaidActivity;

import kotlin.jvm.internal.Intrinsics;

public final class CheckPaidDialSpan extends ClickableSpan {
    public final CheckPaidActivity activity;

    public CheckPaidDialSpan(CheckPaidActivity activity){
        this.activity = activity;
    }

    @Override
    public void onClick(View widget) {
        Intrinsics.checkNotNullParameter(widget, "widget");
        // A DIAL intent prefills the number without calling. It is started from the activity, so
        // it needs no new-task flag.
        Intent intent = new Intent("android.intent.action.DIAL", Uri.parse("tel:000-00000000"));
        activity.startActivity(intent);
    }

}
