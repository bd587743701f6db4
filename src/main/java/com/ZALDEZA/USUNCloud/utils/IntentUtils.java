/*
 * Builds intents for the policy page and the family member page; callers start them, and these
 * helpers only put the title in.
 */
package com.ZALDEZA.USUNCloud.utils;

import android.content.Context;
import android.content.Intent;

import com.ZALDEZA.USUNCloud.module.familymember.ui.activity.FamilyMemberActivity;
import com.ZALDEZA.USUNCloud.module.mine.ui.activity.PolicyActivity;

/**
 * 页面跳转的 Intent
 */
public class IntentUtils {

    /**
     * 服务协议 / 隐私政策页面
     *
     * @param title "服务协议" 或 "隐私政策"
     */
    public static Intent toPolicyActivity(Context context, String title) {
        // PolicyActivity.getIntent decides how the title is stored, so the key stays in one place.
        return PolicyActivity.getIntent(context, title);
    }

    /**
     * 家庭成员页面，title 作为页面标题
     */
    public static Intent toFaimilyMember(Context context, String title) {
        // FamilyMemberActivity must read the title under this exact extra key.
        return new Intent(context, FamilyMemberActivity.class).putExtra("FAMILYMEMBERTITLE", title);
    }
}
