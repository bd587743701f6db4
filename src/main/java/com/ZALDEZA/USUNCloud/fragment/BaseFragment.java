/*
 * Gives subclasses one view-creation sequence: store the host activity as context, let the
 * subclass inflate its view, bind ButterKnife fields to that view, then let the subclass
 * initialise it; ButterKnife is unbound again in onDestroy.
 */
package com.ZALDEZA.USUNCloud.fragment;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.ButterKnife;

//用于处理fragment公用代码，创建视图，加载butterKnife，初始化View
public abstract class BaseFragment extends Fragment {
    public Context context;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Set before createView, so subclasses can inflate their layout with context.
        context = getActivity();
        View view = createView();
        ButterKnife.bind(this, view);
        initView();
        return view;
    }
//    在fragment销毁时，执行unbind解绑操作。
    @Override
    public void onDestroy() {
        super.onDestroy();
        ButterKnife.unbind(this);
    }
//    在子类中实现的abstract方法，在onCreateView中调用。
    protected abstract View createView();
    protected abstract void initView();
}
