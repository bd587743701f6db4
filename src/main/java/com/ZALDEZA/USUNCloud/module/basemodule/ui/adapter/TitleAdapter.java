/*
 * Backs a recycler list of at most ten strings with a substring filter and a row-click callback.
 * appendList sets the data, and getFilter narrows mFilterList from mSourceList. Binding and clicks
 * read mFilterList, so the rows show the latest filter result.
 */
package com.ZALDEZA.USUNCloud.module.basemodule.ui.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ZALDEZA.USUNCloud.R;

import java.util.ArrayList;
import java.util.List;

public class TitleAdapter extends RecyclerView.Adapter<TitleAdapter.TitleHolder> implements Filterable {
    /**
     * The full list set by appendList. The filter always searches this list, never mFilterList.
     */
    private List<String> mSourceList = new ArrayList<>();
    private List<String> mFilterList = new ArrayList<>();
    public TitleOnClickListener titleOnClickListener;

    public void setListener(TitleOnClickListener titleOnClickListener) {
        this.titleOnClickListener = titleOnClickListener;
    }

    /**
     * Replaces the data rather than appending to it: both fields point at the given list. No
     * change is notified here.
     */
    public void appendList(List<String> sourceList) {
        mFilterList = mSourceList = sourceList;
    }

    @Override
    public TitleHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new TitleHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_txtsearch, parent, false));
    }

    @Override
    public void onBindViewHolder(TitleHolder holder, final int position) {
        holder.tv.setText(mFilterList.get(position));
        holder.ll_searchcontent.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (titleOnClickListener != null) {
                    // Reads mFilterList at the bound position when the row is tapped.
                    titleOnClickListener.onItemclick(mFilterList.get(position));
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        // Caps the rows at ten: 25 items show 10 rows, and 4 items show 4.
        if (10 <= mFilterList.size()) {
            return 10;
        } else

            return mFilterList.size();
    }

    @Override
    public Filter getFilter() {
        return new Filter() {
            @Override
            protected FilterResults performFiltering(CharSequence charSequence) {
                String charString = charSequence.toString();

                List<String> resultList;
                // An empty query restores the full source list.
                if (charString.isEmpty()) {
                    resultList = mSourceList;
                } else {
                    List<String> filteredList = new ArrayList<>();

                    for (String str : mSourceList) {
                        // A case-sensitive substring match, as in SearchAdapter.
                        if (str.contains(charString)) {
                            filteredList.add(str);
                        }
                    }

                    resultList = filteredList;
                }
                FilterResults filterResults = new FilterResults();
                filterResults.values = resultList;
                return filterResults;
            }

            @Override
            protected void publishResults(CharSequence charSequence, FilterResults filterResults) {
                // Runs on the UI thread, so the list swap and the refresh happen on the same
                // thread as binding.
                mFilterList = (ArrayList<String>) filterResults.values;
                notifyDataSetChanged();
            }
        };
    }

    /**
     * Holds the row's LinearLayout, which receives clicks, and its text view from item_txtsearch.
     */
    class TitleHolder extends RecyclerView.ViewHolder {
        LinearLayout ll_searchcontent;
        TextView tv;

        public TitleHolder(View itemView) {
            super(itemView);
            ll_searchcontent = (LinearLayout) itemView.findViewById(R.id.ll_searchcontent);
            tv = (TextView) itemView.findViewById(R.id.tv_msg);
        }
    }

    public interface TitleOnClickListener {
        void onItemclick(String content);
    }
}
