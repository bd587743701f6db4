/*
 * Provides a RecyclerView adapter for lists whose rows use several layouts. The subclass maps each
 * item to a view type, and that type is used directly as an index into the layout ids passed to
 * the constructor. The holder remembers its type, and each bind passes that type, the item and the
 * position to converData. The list is held by reference, so setDatas swaps it and addDatas appends
 * to it.
 */
package com.zaldeza.basecommon.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.support.annotation.ColorRes;
import android.support.annotation.LayoutRes;
import android.support.annotation.StringRes;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.zaldeza.basecommon.listener.OnSelectListener;
import com.zaldeza.basecommon.utils.LogUtil;
import com.zaldeza.basecommon.viewholders.ViewHolders;

import java.util.ArrayList;
import java.util.List;

public abstract class CommonMultiRecylerAdapter<T> extends RecyclerView.Adapter<ViewHolders> implements CommonAdapterInterface {

    protected List<T> mDatas;
    protected Context mContext;
    /**
     * Indexed by view type, so getItemViewType must return a value from 0 to length-1. For
     * example, layouts (A, B) mean types 0 and 1.
     */
    protected int[] mLayoutId;
    protected LayoutInflater mInflater;
    private OnSelectListener<T> onSelectListener;

    public CommonMultiRecylerAdapter(Context context, List<T> list, @LayoutRes int... layoutIds) {
        mContext = context;
        mInflater = LayoutInflater.from(mContext);
        mLayoutId = layoutIds;
        // The caller's list is kept, not copied. Changes made to it outside the adapter show up
        // only after a notify call.
        mDatas = list;
        LogUtil.d("AAc","" +   ((Object)this).getClass().getName());

    }

    /**
     * Forwards to the listener if one is set; otherwise it does nothing.
     */
    public void onCallBack(List<T> list, T select, int position, int controllType) {
        if (onSelectListener != null) {
            onSelectListener.onOperation(list, select, position, controllType);
        }
    }

    @Override
    public ViewHolders onCreateViewHolder(ViewGroup parent, int viewType) {
        // The view type picks the layout, for example type 1 inflates the second layout id.
        ViewHolders holder = new ViewHolders(mLayoutId[viewType], parent, mContext);
        holder.setType(viewType);
        onPreCreate(holder, viewType, holder.getConvertView());
        return holder;
    }


    /**
     * Runs once per created holder, before any bind, so it suits one-time setup such as click
     * listeners.
     */
    protected void onPreCreate(ViewHolders holder, int viewType, View convertView){

    }


    @Override
    public int getItemViewType(int position) {
        return getItemViewType(mDatas.get(position), position);
    }

    protected abstract int getItemViewType(T value, int index);

    /**
     * Returns the holder's current adapter position, which can differ from the position it was
     * bound at once the list has changed.
     */
    protected int getPosition(RecyclerView.ViewHolder viewHolder) {

        return viewHolder.getAdapterPosition();
    }

    @Override
    public void onBindViewHolder(ViewHolders holder, int position) {
        // Updates the position first so converData and listeners see the current row.
        holder.updatePosition(position);
        converData(holder, holder.getType(), mDatas.get(position), position);
    }

    protected abstract void converData(ViewHolders holder, int viewType, T t, int position);

    public String getString(@StringRes int resId, Object... formatArgs) {
        return getContext().getString(resId,formatArgs);
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty.
        return mDatas == null ? 0 : mDatas.size();
    }

    public void setOnSelectListener(OnSelectListener<T> onSelectListener) {
        this.onSelectListener = onSelectListener;
    }

    public void setDatas(List<T> datas) {
        mDatas = datas;
        notifyDataSetChanged();
    }

    /**
     * Empties the list in place or creates one, but does not notify. The caller must call
     * notifyDataSetChanged.
     */
    public void clearDatas(){
        if(mDatas!=null&&!mDatas.isEmpty()){
            mDatas.clear();
        }
        if(mDatas==null){
            mDatas=new ArrayList<>();
        }
    }
    /**
     * A null or empty list is ignored without any notify.
     */
    public void addDatas(List<T> datas) {
        if(datas!=null&&!datas.isEmpty()){
            if(mDatas==null){
                mDatas=new ArrayList<>();
            }
            mDatas.addAll(datas);
            notifyDataSetChanged();
        }
    }

    @Override
    public void startActivity(Intent intent) {
        mContext.startActivity(intent);
    }

    @Override
    public void startActivityForResult(Intent intent, int requestCode) {
        // Does nothing unless the Context is an Activity, since only an Activity can receive the
        // result.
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

    @Override
    public String getString(@StringRes int stringRes) {
        return mContext.getResources().getString(stringRes);
    }
}
