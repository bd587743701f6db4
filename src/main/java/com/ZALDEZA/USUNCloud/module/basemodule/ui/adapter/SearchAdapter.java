/*
 * Shows a list of strings as recycler rows and narrows it by case-sensitive substring match
 * through Android's Filter. It reports the tapped string to a listener.
 */
package com.ZALDEZA.USUNCloud.module.basemodule.ui.adapter;

import android.content.Context;
import android.view.View;
import android.widget.Filter;
import android.widget.Filterable;

import com.ZALDEZA.USUNCloud.R;
import com.zaldeza.basecommon.adapter.CommonRecylerAdapter;
import com.zaldeza.basecommon.viewholders.ViewHolders;

import java.util.ArrayList;
import java.util.List;

/**
 * Filtering rebuilds the inherited datas from mSourceList, which holds the list given to the
 * constructor.
 */
public class SearchAdapter extends CommonRecylerAdapter<String> implements Filterable {
    private OnItemListener onItemListener;
    private List<String> mSourceList = new ArrayList<>();

    /**
     * layoutId is not used, so rows always use item_txtsearch. mSourceList and datas start as the
     * same list object, and only datas is replaced by filtering.
     */
    public SearchAdapter(int layoutId, Context context, List<String> datas) {
        super(R.layout.item_txtsearch,context,datas);
        mSourceList = datas;
    }


    public void setListener(OnItemListener onItemListener) {
        this.onItemListener = onItemListener;
    }

    @Override
    public Filter getFilter() {
        // Filter runs performFiltering on a worker thread and publishResults on the UI thread, so
        // datas changes only on the UI thread.
        return new Filter() {
            @Override
            protected FilterResults performFiltering(CharSequence charSequence) {
                String charString = charSequence.toString();
                List<String> result;

                // An empty query returns the source list itself, which restores every row.
                if (charString.isEmpty()) {
                    result = mSourceList;
                } else {
                    List<String> filteredList = new ArrayList<>();

                    for (String str : mSourceList) {
                        // The match is case-sensitive: the query "ab" keeps "cab" and "tab" but
                        // not "AB".
                        if (str.contains(charString)) {
                            filteredList.add(str);
                        }
                    }

                    result = filteredList;
                }
                FilterResults filterResults = new FilterResults();
                filterResults.values = result;
                return filterResults;
            }

            @Override
            protected void publishResults(CharSequence charSequence, FilterResults filterResults) {
                // The cast holds because both mSourceList and filteredList are Lists of String.
                datas = (List<String>) filterResults.values;
                notifyDataSetChanged();
            }
        };
    }

    @Override
    protected void convert(ViewHolders holder, int position, View rootView, String data) {
        holder.setText(R.id.tv_msg,data);
        // A new listener is set on every bind and reports that row's string. With no
        // onItemListener the tap is dropped.
        holder.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (onItemListener!=null){
                    onItemListener.onItemClick(data);
                }
            }
        });
    }
    /**
     * Receives the text of the tapped row.
     */
    public interface OnItemListener{
        void onItemClick(String text);
    }
}
