/*
 * Inflates R.layout.fragment_test in onCreateView and binds the annotated fields to its views
 * through ButterKnife, keeping the returned Unbinder. onDestroyView releases those bindings again.
 * This class attaches no listeners, text or data to any of the bound views.
 */
package com.ZALDEZA.USUNCloud.ui.fragment;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.ZALDEZA.USUNCloud.R;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

/**
 * Developer test page (token, timer, database and payment checks). Nothing in the app opens it;
 * it only shows and binds its views.
 */
public class TestFragment extends Fragment {

    /**
     * Each id must exist in fragment_test with a matching view type, or binding fails when the
     * view is created.
     */
    @BindView(R.id.msg)
    TextView msg;
    @BindView(R.id.serch)
    TextView serch;
    @BindView(R.id.asyncget)
    TextView asyncget;
    @BindView(R.id.msgcontent)
    TextView msgcontent;
    @BindView(R.id.asyncpost)
    TextView asyncpost;
    @BindView(R.id.tv_msg)
    TextView tvMsg;
    @BindView(R.id.iv_headimage)
    ImageView ivHeadimage;
    @BindView(R.id.iv_headimage2)
    ImageView ivHeadimage2;
    @BindView(R.id.tv_tip)
    TextView tvTip;
    @BindView(R.id.tv_tip2)
    TextView tvTip2;
    @BindView(R.id.token)
    TextView token;
    @BindView(R.id.tokenmsg)
    TextView tokenmsg;
    @BindView(R.id.refreshtoken)
    TextView refreshtoken;
    @BindView(R.id.refreshtokenmsg)
    TextView refreshtokenmsg;
    @BindView(R.id.VerifyToken)
    TextView VerifyToken;
    @BindView(R.id.VerifyTokenmsg)
    TextView VerifyTokenmsg;
    @BindView(R.id.timeer)
    TextView timeer;
    @BindView(R.id.timeermsg)
    TextView timeermsg;
    @BindView(R.id.db)
    TextView db;
    @BindView(R.id.dbmsg)
    TextView dbmsg;
    @BindView(R.id.registid)
    TextView registid;
    @BindView(R.id.copy)
    Button copy;
    @BindView(R.id.payi)
    TextView payi;
    @BindView(R.id.wechatpayi)
    TextView wechatpayi;
    /**
     * editInfomsg, like the other EditText fields below, is bound but never read here.
     */
    @BindView(R.id.editInfomsg)
    EditText editInfomsg;
    @BindView(R.id.payiresult)
    Button payiresult;
    @BindView(R.id.loading)
    TextView loading;
    /**
     * editmoney, editTradno and editTradomoney are input fields that this class only binds.
     */
    @BindView(R.id.editmoney)
    EditText editmoney;
    @BindView(R.id.tv_getorderinfo)
    TextView tvGetorderinfo;
    @BindView(R.id.tv_circle)
    TextView tvCircle;
    @BindView(R.id.edit_tradno)
    EditText editTradno;
    @BindView(R.id.edit_tradomoney)
    EditText editTradomoney;
    @BindView(R.id.topayreturn)
    Button topayreturn;
    @BindView(R.id.topayreturnmsg)
    Button topayreturnmsg;

    /**
     * Set in onCreateView; onDestroyView calls it unguarded, so a view must have been created
     * first.
     */
    private Unbinder unbinder;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_test, container, false);
        // Binding must follow inflation, because it looks the ids up in the new view.
        unbinder = ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Runs after the view is torn down and clears the bound field references, so they don't
        // outlive the view.
        unbinder.unbind();
    }
}
