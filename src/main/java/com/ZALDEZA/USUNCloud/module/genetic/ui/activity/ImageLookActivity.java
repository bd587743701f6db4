/*
 * Shows a set of image URLs as a four-column grid with a count line above it, and opens
 * PictrueLookActivity on a tapped image. Callers build the launch intent with getIntent, which
 * flattens the image beans to their URL strings; onCreate reads those extras back and hands the
 * list to the adapter.
 */
package com.ZALDEZA.USUNCloud.module.genetic.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.ZALDEZA.USUNCloud.R;
import com.ZALDEZA.USUNCloud.module.chat.api.response.GetConsultQuestionDetailResponse;
import com.ZALDEZA.USUNCloud.module.chat.ui.activity.PictrueLookActivity;
import com.ZALDEZA.USUNCloud.module.genetic.ui.adapter.ImageListAdapter;
import com.ZALDEZA.USUNCloud.ui.activity.BaseUsunActivity;
import com.ZALDEZA.USUNCloud.ui.view.DTitleView;

import java.util.ArrayList;

public class ImageLookActivity extends BaseUsunActivity {


    @BindView(R.id.titleview)
    DTitleView titleview;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.tv_num)
    TextView tv_num;

    private ImageListAdapter imageListAdapter;
    private int position;

    private ArrayList<String> paths = new ArrayList<>();

    private String  isVisibleDelete;
    /**
     * Returns null when context is null; a null or empty bean list still yields an intent, with an
     * empty path list. The type string travels as isVisibleDelete and is passed on untouched to
     * the viewer.
     */
    public static Intent getIntent(Context context, int position, ArrayList<GetConsultQuestionDetailResponse.ImageListBean> paths, String type) {
        Intent intent = null;
        if (context == null) {
            return intent;
        }
        ArrayList<String> pathsNew = new ArrayList<>();
        if (paths != null && paths.size()>0) {
            for (GetConsultQuestionDetailResponse.ImageListBean bean: paths) {
                pathsNew.add(bean.getImageUrl());
            }
        }
        intent = new Intent(context, ImageLookActivity.class);
        intent.putExtra("position", position);
        intent.putExtra("isVisibleDelete", type);
        intent.putExtra("paths", pathsNew);
        return intent;
    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_image_look);
        ButterKnife.bind(this);
        Intent intent = getIntent();
        position = intent.getIntExtra("position", 0);
        paths = intent.getStringArrayListExtra("paths");
        isVisibleDelete = intent.getStringExtra("isVisibleDelete");
        imageListAdapter = new ImageListAdapter(R.layout.image_list,this,paths);
        recyclerView.setLayoutManager(new GridLayoutManager(this,4
        ));
        recyclerView.setAdapter(imageListAdapter);
        // Count line, e.g. three paths give "共3张图片".
        tv_num.setText("共"+paths.size()+"张图片");
        imageListAdapter.setListener(new ImageListAdapter.OnImageListListener() {
            @Override
            public void onItemListener(int position) {
                Intent intent =PictrueLookActivity.getIntentV2(ImageLookActivity.this,position,paths,isVisibleDelete);
                startActivity(intent);
            }
        });
    }
}
