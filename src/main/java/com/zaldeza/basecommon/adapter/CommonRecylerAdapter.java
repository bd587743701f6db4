package com.zaldeza.basecommon.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.support.annotation.ColorRes;
import android.support.annotation.LayoutRes;
import android.support.annotation.StringRes;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import com.zaldeza.basecommon.listener.OnSelectListener;
import com.zaldeza.basecommon.utils.LogUtil;
import com.zaldeza.basecommon.viewholders.ViewHolders;

import java.util.ArrayList;
import java.util.List;

/**
 * Provides a RecyclerView adapter that uses one layout for every row. On creation each holder gets
 * the hosting Activity, or else the Fragment, and each bind passes the holder, position, row view
 * and item to the subclass's convert. The constructor copies the initial items into the adapter's
 * own list, while setDatas adopts the caller's list by reference. The add, set and clear methods
 * notify the whole data set, except the add methods when they ignore their input.
 */
public abstract class CommonRecylerAdapter<T> extends RecyclerView.Adapter<ViewHolders> implements CommonAdapterInterface {

    /**
     * Owned list, created up front so the constructor can copy into it. setDatas may replace it
     * with a caller's list or with null.
     */
    protected List<T> datas = new ArrayList<>();
    private int layoutId;
    private Context mContext;
    private Activity mActivity;
    private Fragment mFragment;

    private OnSelectListener<T> onSelectListener;

    public CommonRecylerAdapter(@LayoutRes int layoutId, Context context,List<T> datas) {
        this.layoutId = layoutId;
        this.mContext = context;
        LogUtil.v("Adapter", getClass().getSimpleName());

        // When the Context is an Activity it is kept for holders and for startActivityForResult.
        if (mContext instanceof Activity) {
            mActivity = (Activity) mContext;
        }

        if(datas!=null&&!datas.isEmpty()){
            this.datas.addAll(datas);
        }
        LogUtil.d("AAc","" +   ((Object)this).getClass().getName());
    }

    /**
     * The fragment's Context is usually its Activity, which sets mActivity. onCreateViewHolder
     * prefers the Activity, so setFragment is reached only when that Context is not an Activity.
     */
    public CommonRecylerAdapter(@LayoutRes int layoutId, Fragment fragment,List<T> datas) {
        this(layoutId,fragment.getContext(),datas);
        this.mFragment=fragment;
    }

    public void setOnSelectListener(OnSelectListener<T> onSelectListener) {
        this.onSelectListener = onSelectListener;
    }

    public void onCallBack(List<T> list, T select, int position, int controllType) {
        if (onSelectListener != null) {
            onSelectListener.onOperation(list, select, position, controllType);
        }
    }

    @Override
    public ViewHolders onCreateViewHolder(ViewGroup parent, int viewType) {
        ViewHolders holder = new ViewHolders(layoutId, parent, mContext);
        // The Activity wins over the Fragment, and a holder gets neither when both are null.
        if(mActivity!=null)
          holder.setActivity(this.mActivity);
        else if(mFragment!=null)
            holder.setFragment(this.mFragment);
        onPreCreate(holder, viewType);
        return holder;
    }


    protected void onPreCreate(ViewHolders holder, int viewType) {

    }

    @Override
    public final void onBindViewHolder(ViewHolders holder, int position) {
        holder.setPosition(position);
        // The second argument convert receives is the bound position.
        convert(holder, position, holder.getConvertView(), datas.get(position));
    }

    protected abstract void convert(ViewHolders holder, int viewType, View itemView, T t);

    @Override
    public int getItemCount() {
        return datas == null ? 0 : datas.size();
    }

    /**
     * Null or empty input is ignored without a notify.
     */
    public void addDatas(List<T> datas) {
        if(datas!=null&&!datas.isEmpty()){
            if(this.datas ==null){
                this.datas =new ArrayList<>();
            }
            this.datas.addAll(datas);
            notifyDataSetChanged();
        }
    }

    /**
     * A null item is ignored.
     */
    public void addData(T t) {
        if(t!=null){
            if(this.datas ==null){
                this.datas =new ArrayList<>();
            }
            this.datas.add(t);
            notifyDataSetChanged();
        }
    }

    /**
     * Unlike addDatas, only null is ignored, so an empty list still triggers a notify.
     */
    public void addData(List<T> t) {
        if(t!=null){
            if(this.datas ==null){
                this.datas =new ArrayList<>();
            }
            this.datas.addAll(t);
            notifyDataSetChanged();
        }
    }

    /**
     * Replaces a null list with a new empty one, so callers always get a list they can modify.
     */
    public List<T> getDatas() {
        if (datas == null) {
            datas = new ArrayList<>();
        }
        return datas;
    }

    public void setDatas(List<T> datas) {
        this.datas = datas;
        notifyDataSetChanged();
    }
    /**
     * Empties the list in place or creates one, then always notifies.
     */
    public void clearDatas(){
        if(this.datas!=null&&!this.datas.isEmpty()){
            this.datas.clear();
        }
        if(this.datas ==null){
            this.datas =new ArrayList<>();
        }
        notifyDataSetChanged();
    }

    /**
     * Throws for an out-of-range position, or when the list was set to null.
     */
    public T getItem(int position) {
        return datas.get(position);
    }

    @Override
    public void startActivity(Intent intent) {
        getContext().startActivity(intent);
    }

    @Override
    public void startActivityForResult(Intent intent, int requestCode) {
        // Does nothing unless the Context is an Activity.
        if (mContext instanceof Activity) {
            ((Activity)mContext).startActivityForResult(intent, requestCode);
        }
    }

    public int getColor(@ColorRes int color){
        return ContextCompat.getColor(mContext,color);
    }

    @Override
    public Context getContext() {
        return mContext;
    }

    public String getString(@StringRes int resId, Object... formatArgs) {
        return getContext().getString(resId,formatArgs);
    }
    @Override
    public String getString(@StringRes int stringRes) {
        return mContext.getResources().getString(stringRes);
    }
}
