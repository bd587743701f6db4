/*
 * Asks in a dialog whether to update; the positive button starts UpgradeService with the APK URL
 * from resources, and the negative button just cancels.
 */
package com.ZALDEZA.USUNCloud.module.updateapk.ui.utils;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;

import com.ZALDEZA.USUNCloud.R;
import com.ZALDEZA.USUNCloud.module.updateapk.api.UpgradeService;

/**
 * app  更新
 */
public class UpdateUtils {
    public static void showUpdateDialog(final Context context, Object object) {
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setTitle("检测到新版本");
        builder.setMessage("是否下载更新?");
        builder.setNegativeButton("下次再说", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.cancel();
            }
        }).setPositiveButton("更新", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // Only the "url" extra is set here; the service also reads "version", which this
                // intent does not supply.
                Intent intent = new Intent(context, UpgradeService.class);
                intent.putExtra("url", context.getString(R.string.update_apk_url));
                context.startService(intent);
                dialog.cancel();
            }
        }).setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialog) {
            }
        });
        AlertDialog alertDialog = builder.create();
        // Outside taps do not close the dialog, but the back key still cancels it, which has the
        // same effect as the negative button.
        alertDialog.setCanceledOnTouchOutside(false);
        alertDialog.show();
    }
}
