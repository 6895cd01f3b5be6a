/*
 * Shows an update notice as an AlertDialog whose confirm button opens the download address with an
 * ACTION_VIEW intent. A forced update (is_force 1) gets no later button and cannot be cancelled.
 */
package com.cyrivel.lmps.driver.custom;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.view.View;

/**
 * Tells of a new version: "升级" opens its download address; unless the update is forced
 * (is_force 1) the user may put it off.
 */
public class CustomShowDialog {

	public static void ShowCustomDialog(final Activity context, String message, final String download, int is_force) {
		AlertDialog.Builder builder = new AlertDialog.Builder(context).setTitle("发现新版本").setMessage(message)
				.setPositiveButton("升级", new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(download)));
					}
				});
		if (is_force == 1) {
			builder.setCancelable(false);
		} else {
			builder.setNegativeButton("以后再说", null);
		}
		AlertDialog dialog = builder.show();
		if (is_force == 1) {
			// getButton only returns the button after show(). Replacing its listener stops
			// AlertDialog's default close on click, so a forced notice stays up after the download
			// opens.
			dialog.getButton(AlertDialog.BUTTON_POSITIVE).setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(download)));
				}
			});
		}
	}
}
