/*
 * Opens a second-level article category screen. getIntent packs a category id and a title into
 * extras, and onCreate reads them back to set the title bar and host a TwoLevelColumnFragment for
 * that id.
 */
package com.ZALDEZA.USUNCloud.module.encyclopedia.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.ZALDEZA.USUNCloud.R;
import com.ZALDEZA.USUNCloud.module.encyclopedia.ui.fragment.TwoLevelColumnFragment;
import com.ZALDEZA.USUNCloud.ui.activity.BaseUsunActivity;
import com.ZALDEZA.USUNCloud.ui.view.DTitleView;

/**
 * 文章二级分类页面
 */

public class SecondaryActivity extends BaseUsunActivity {
    @BindView(R.id.titleview)
    DTitleView titleview;

    private String ArticleCategoryId;
    /**
     * The extra keys "ArticleCategoryId" and "title" must match the reads in onCreate.
     */
    public static Intent getIntent(Context context, String id,String title) {
        Intent intent = new Intent(context, SecondaryActivity.class);
        intent.putExtra("ArticleCategoryId", id);
        intent.putExtra("title", title);
        return intent;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_secondary);
        ButterKnife.bind(this);
        ArticleCategoryId = getIntent().getStringExtra("ArticleCategoryId");
        String title = getIntent().getStringExtra("title");
        titleview.setTextViewTitle(title);
        // Adds the fragment only on a fresh start; after recreation the fragment manager restores
        // the earlier one, so adding again would place a second copy in the container.
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction().add(R.id.ll_linearlayout, TwoLevelColumnFragment.newInstance(ArticleCategoryId)).commitAllowingStateLoss();
        }
    }

}
