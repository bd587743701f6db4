/*
 * Lists term definitions in a vertical recycler. The intent extra "explain" picks which set to
 * request, and the reply is handed straight to the adapter. The adapter starts with a null list
 * and shows nothing until a response arrives.
 */
package com.ZALDEZA.USUNCloud.module.menstrualculation.ui.activity;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.ZALDEZA.USUNCloud.R;
import com.ZALDEZA.USUNCloud.module.menstrualculation.api.actionentity.GetMenstrualNounDefinitionAction;
import com.ZALDEZA.USUNCloud.module.menstrualculation.api.actionentity.GetPregnantNounDefinitionAction;
import com.ZALDEZA.USUNCloud.module.menstrualculation.api.response.GetMenstrualNounDefinitionActionResponse;
import com.ZALDEZA.USUNCloud.module.menstrualculation.ui.adapter.ExplainAdapter;
import com.ZALDEZA.USUNCloud.net.HttpManager;
import com.ZALDEZA.USUNCloud.net.callback.BaseCallBack;
import com.ZALDEZA.USUNCloud.ui.activity.BaseUsunActivity;

import java.util.List;

/**
 * 名词解释
 */

public class ExplainActivity extends BaseUsunActivity {

    @BindView(R.id.recycler)
    RecyclerView recycler;

    //adaper的集合
    private List<GetMenstrualNounDefinitionActionResponse> list;

    //适配器
    private ExplainAdapter adapter;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_explain);
        ButterKnife.bind(this);

        initRcy();

        // The extra must be present, because a null value throws here. Exactly "经期" requests the
        // menstrual definitions, and any other value requests the pregnancy ones.
        if(getIntent().getStringExtra("explain").equals("经期")) {
            GetMenstrualNounDefinitionAction action = new GetMenstrualNounDefinitionAction();

            HttpManager.getInstance().asyncPost(this, action, new BaseCallBack<List<GetMenstrualNounDefinitionActionResponse>>() {
                @Override
                public void onResult(List<GetMenstrualNounDefinitionActionResponse> getFoodTypeActionResponses, String msg, int state) {
                    adapter.setDatas(getFoodTypeActionResponses);
                }
            });
        }else {
            GetPregnantNounDefinitionAction action = new GetPregnantNounDefinitionAction();

            // The pregnancy reply is parsed into the same response type as the menstrual one, so
            // both sets share one adapter.
            HttpManager.getInstance().asyncPost(this, action, new BaseCallBack<List<GetMenstrualNounDefinitionActionResponse>>() {
                @Override
                public void onResult(List<GetMenstrualNounDefinitionActionResponse> getFoodTypeActionResponses, String msg, int state) {
                    // Each response replaces the adapter's data. A null reply is passed through as
                    // is.
                    adapter.setDatas(getFoodTypeActionResponses);
                }
            });

        }
    }

    private void initRcy() {
        // The list field is never assigned in this class, so it is still null here.
        adapter = new ExplainAdapter(0,this,list);

        LinearLayoutManager manger = new LinearLayoutManager(this);
        recycler.setLayoutManager(manger);
        recycler.setAdapter(adapter);
    }
}
