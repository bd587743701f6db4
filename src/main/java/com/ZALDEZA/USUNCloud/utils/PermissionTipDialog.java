/*
 * Shows a prompt about a missing permission with two choices. Cancel may close the calling
 * activity, and the settings button opens this app's system details page, where the user can grant
 * the permission.
 */
package com.ZALDEZA.USUNCloud.utils;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.provider.Settings;
import android.support.v7.app.AlertDialog;

import com.ZALDEZA.USUNCloud.R;

public class PermissionTipDialog {

    private static final String PACKAGE_PREFIX = "package:";

    public static void show(final Activity activity, String msg, final boolean needFinish) {
        AlertDialog.Builder builder = new AlertDialog.Builder(activity);
        builder.setIcon(R.mipmap.icon);
        builder.setTitle(activity.getResources().getString(R.string.tishi));
        builder.setMessage(msg);

        builder.setNegativeButton(activity.getResources().getString(R.string.cancel), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // When needFinish is true, cancelling finishes the activity and plays the
                // pre_in/pre_out transition; otherwise the dialog just closes.
                if (needFinish) {
                    activity.finish();
                    activity.overridePendingTransition(R.anim.pre_in, R.anim.pre_out);
                }
            }
        });

        builder.setPositiveButton(activity.getResources().getString(R.string.mine_setting), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                openAppSettings(activity);
            }
        });

        builder.show();
    }

    private static void openAppSettings(Activity activity) {
        // The data URI is package: followed by the package name, e.g. package:com.example.app,
        // which the details-settings action uses to select the app.
        activity.startActivity(new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, Uri.parse(PACKAGE_PREFIX
                + activity.getPackageName())));
    }
}
