/*
 * Defines what both recycler adapters expose so item code can start activities and resolve colors
 * and strings through the adapter's Context.
 */
package com.zaldeza.basecommon.adapter;

import android.content.Context;
import android.content.Intent;
import android.support.annotation.ColorRes;
import android.support.annotation.StringRes;

public interface CommonAdapterInterface {

     void startActivity(Intent intent);

     void startActivityForResult(Intent intent, int requestCode);

    int getColor(@ColorRes int color);

    Context getContext();

    String getString(@StringRes int stringRes);
}
