/*
 * Runs a knowledge-article search screen that remembers recent search terms. Pressing Enter on
 * typed text, or tapping a remembered term, goes through searchAndSaveHistory. That method
 * rewrites the pipe-separated history in the file cache and requests the first page of results,
 * which reach updateList on the UI thread. Pull-to-refresh and load-more reuse fetchKnowledge with
 * a row offset kept in nextRow and pageIndex, and loadType tells updateList whether to replace or
 * append. Tapping a result opens a detail screen, and each history row has its own delete button.
 */
package com.ZALDEZA.USUNCloud.activity.activityhome;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.ZALDEZA.USUNCloud.R;
import com.ZALDEZA.USUNCloud.activity.activitybase.BaseActivity;
import com.ZALDEZA.USUNCloud.adapter.BaseListAdapter;
import com.ZALDEZA.USUNCloud.adapter.ViewHolder;
import com.ZALDEZA.USUNCloud.api.ApiCallback;
import com.ZALDEZA.USUNCloud.api.ApiResult;
import com.ZALDEZA.USUNCloud.api.ApiUtils;
import com.ZALDEZA.USUNCloud.bean.HomeKnowledgeInfo;
import com.ZALDEZA.USUNCloud.utils.FileCache;
import com.ZALDEZA.USUNCloud.utils.GmxLog;
import com.ZALDEZA.USUNCloud.utils.ImageUtils;
import com.ZALDEZA.USUNCloud.utils.ResourceUtils;
import com.ZALDEZA.USUNCloud.utils.SystemUtils;
import com.ZALDEZA.USUNCloud.view.HomeListView;
import com.ZALDEZA.USUNCloud.view.XListView;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class HomeBreedKonwledgeSearchActivity extends BaseActivity implements XListView.IXListViewListener {
    @Bind(R.id.title_edittext)
    EditText title_edittext;
    @Bind(R.id.doctor_history_listview)
    HomeListView doctor_history_listview;
    @Bind(R.id.xListView)
    XListView xListView;
    @Bind(R.id.search_empty)
    TextView search_empty;
    @Bind(R.id.clear_history)
    TextView clear_history;
    @Bind(R.id.history_ll)
    LinearLayout history_ll;
    @Bind(R.id.home_foodhelp_cancle)
    LinearLayout home_foodhelp_cancle;
    @Bind(R.id.delete_search)
    ImageView delete_search;

    /**
     * Cache key under which the history is stored as one string of terms joined by '|'.
     */
    public static final String cacheKey = "cache_knowledge";
    /**
     * Holds modeRefresh or loadMoreMode once a load starts; the -1 set in initData matches
     * neither, so updateList replaces the list.
     */
    private int loadType;
    /**
     * Kept in step with nextRow so that nextRow equals pageIndex * 20, the server row offset of
     * the last requested page.
     */
    private int pageIndex;
    private int nextRow;
    private final int loadMoreMode = 2;
    private final int modeRefresh = 1;

    private List<HomeKnowledgeInfo.DataBean> items = new ArrayList<>();
    private String searchKey = "";
    private BaseListAdapter resultAdapter;
    private BaseListAdapter historyAdapter;
    private ArrayList<String> historyList = new ArrayList<>();


    @Override
    public int getLayoutId() {
        return R.layout.activity_home_knowledge_search;
    }

    @Override
    protected void initViews() {
        xListView.setOnItemClickListener(new KnowledgeItemClickListener());
        doctor_history_listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // A tapped history term is searched with isHistory true, which lets up to five
                // terms be kept.
                searchKey = historyList.get(position);
                title_edittext.setText(searchKey);
                searchAndSaveHistory(searchKey, true);
            }
        });
        title_edittext.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                // Only the key-down half of Enter triggers, so one press searches once; blank or
                // whitespace-only text is ignored.
                if (keyCode == KeyEvent.KEYCODE_ENTER && event.getAction() == KeyEvent.ACTION_DOWN) {
                    searchKey = title_edittext.getText().toString().trim();
                    if (!TextUtils.isEmpty(searchKey)) {
                        searchAndSaveHistory(searchKey, false);
                    }
                }
                // Returning false lets the EditText handle the key as well.
                return false;
            }
        });
        title_edittext.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // The clear button is visible only while the field holds text.
                if (!TextUtils.isEmpty(s)) {
                    delete_search.setVisibility(View.VISIBLE);
                } else {
                    delete_search.setVisibility(View.GONE);
                }
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count,
                                          int after) {

            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        clear_history.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Overwrites the stored history with an empty string, then rebuilds the history
                // list from that cache.
                FileCache.writeCache("", cacheKey);
                loadHistory();
            }
        });
        delete_search.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                title_edittext.setText("");
            }
        });
        home_foodhelp_cancle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                HomeBreedKonwledgeSearchActivity.this.finish();
            }
        });
        ButterKnife.bind(this);
    }

    @Override
    protected void initData() {
        loadType = -1;
        pageIndex = 0;
        nextRow = 0;
        loadHistory();
        // The adapter wraps the items list itself, so updateList changes items in place and only
        // has to notify it.
        resultAdapter = new HomeKnowledgeAdapter(ResourceUtils.getAppContext(), items, R.layout.item_home_kwonledge_pager);
        xListView.setAdapter(resultAdapter);
        // Load-more stays off until a load leaves at least 20 items in the list.
        xListView.setPullLoadEnable(false);
        xListView.setPullRefreshEnable(true);
        xListView.setXListViewListener(this);
    }

    private void searchAndSaveHistory(String key, boolean isHistory) {
        // the index at which older entries stop being kept
        int count = isHistory ? 5 : 4;
        // A typed key that is already in the history also gets 5, because it is skipped below and
        // would otherwise leave one slot unused.
        for (int i = 0; i < historyList.size(); i++) {
            String item = historyList.get(i);
            if (key.equals(item) && !isHistory) {
                count = 5;
                break;
            }
        }
        // the searched key goes first, followed by the other entries
        StringBuffer buffer = new StringBuffer();
        buffer.append(key);
        // Example: history a,b,c,d,e and new key k give count 4 and store k|a|b|c|d; searching c
        // again gives count 5 and stores c|a|b|d|e, so at most five terms are stored.
        for (int i = 0; i < historyList.size(); i++) {
            String history = historyList.get(i);
            if (key.equals(history)) {
                continue;
            }
            if (i == count) {
                break;
            }
            buffer.append("|");
            buffer.append(history);
        }
        // Stored through the expiry variant, unlike saveHistory and the clear button, which use
        // writeCache.
        FileCache.writeCacheWithExpiry(buffer.toString(), cacheKey, 31104000000L);
        // Hides the history panel and restarts paging at row 0, so the results replace whatever
        // was shown.
        history_ll.setVisibility(View.GONE);
        SystemUtils.hideSoftInput(this);
        loadType = modeRefresh;
        nextRow = 0;
        pageIndex = 0;
        fetchKnowledge(0);
    }

    private void loadHistory() {
        String cache = FileCache.readCache(cacheKey);
        GmxLog.logInfo("cate..." + cache);
        // Replaces historyList with the parsed cache and builds a new adapter on it;
        // SearchHistoryAdapter's delete buttons remove entries from this same field.
        historyList = ImageUtils.splitPipeList(cache);
        historyAdapter = new SearchHistoryAdapter(ResourceUtils.getAppContext(), historyList, R.layout.inheritance_select_doctor);
        doctor_history_listview.setAdapter(historyAdapter);
    }

    private void saveHistory() {
        String buffer = "";
        // Joins the terms with '|' and no trailing separator, e.g. [a, b, c] becomes a|b|c, the
        // same format searchAndSaveHistory writes.
        for (int i = 0; i < historyList.size(); i++) {
            String item = historyList.get(i);
            if (historyList.size() - 1 != i) {
                buffer = buffer + item + "|";
            } else {
                buffer = buffer + item;
            }
        }
        FileCache.writeCache(buffer, cacheKey);
        SystemUtils.hideSoftInput(this);
    }

    @Override
    public void onRefresh() {
        // A refresh resets paging and requests row 0, so updateList replaces the list.
        loadType = modeRefresh;
        nextRow = 0;
        pageIndex = 0;
        fetchKnowledge(nextRow);
    }

    @Override
    public void onLoadMore() {
        loadType = loadMoreMode;
        // The next page is requested only if every page so far came back full: with pageIndex 0
        // and 20 items, 20 > 20 is false, so row 20 is fetched; with pageIndex 1 and 35 items, 40
        // > 35 stops loading.
        if ((pageIndex + 1) * 20 > items.size()) {
            xListView.stopLoadMore(true);
        } else {
            pageIndex++;
            nextRow += 20;
            fetchKnowledge(nextRow);
        }
    }

    private void updateList(List<HomeKnowledgeInfo.DataBean> datas) {
        // A refresh, a new search or the initial -1 state replaces items; only load-more appends.
        if (loadType != loadMoreMode) {
            items.clear();
        }
        items.addAll(datas);
        // The empty label shows only when no results are held after the update.
        search_empty.setVisibility(items.size() == 0 ? View.VISIBLE : View.GONE);
        if (resultAdapter != null) {
            resultAdapter.notifyDataSetChanged();
        }
        // Turns load-more on once 20 or more items are held; nothing here turns it back off.
        if (items.size() >= 20) {
            xListView.setPullLoadEnable(true);
        }
        xListView.stopLoadMore(false);
    }

    private void fetchKnowledge(final int searchNextRow) {
        // searchNextRow is the row offset for paging, and the search text is URI-encoded so spaces
        // or '&' in it keep the query string intact.
        String url = "getIssueList?Cls=knowledge" +
                "&subCls=all&nextRow=" + searchNextRow+"&SearchKey="+Uri.encode(searchKey);
        ApiUtils.get(ResourceUtils.getAppContext(), url, true, new ApiCallback<HomeKnowledgeInfo.DataBean[]>(new TypeToken<ApiResult<HomeKnowledgeInfo.DataBean[]>>() {
        }.getType(), true) {
            @Override
            public void onSuccess(int errorCode, String msg, HomeKnowledgeInfo.DataBean[] data) {
                handleResult(errorCode, msg, data);
            }

            public void handleResult(int errorCode, String msg, HomeKnowledgeInfo.DataBean[] data) {
                final List<HomeKnowledgeInfo.DataBean> bean = Arrays.asList(data);
                // The list update is posted to the UI thread because it touches the adapter and
                // views.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        updateList(bean);
                    }
                });
            }

            // Failures leave the current list as it was, roll back an advanced load-more page and
            // stop the loading indicators.
            @Override
            public void onFail(int errorCode, String errorMsg) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // Rolls back only if this request is still the latest load-more: a failed
                        // fetch of row 40 sets nextRow back to 20 and lowers pageIndex, but not if
                        // a refresh has since reset nextRow.
                        if (loadType == loadMoreMode && searchNextRow >= 20 && nextRow == searchNextRow) {
                            nextRow = searchNextRow - 20;
                            pageIndex--;
                        }
                        xListView.stopLoadMore(false);
                    }
                });
            }
        });
    }


    private class SearchHistoryAdapter extends BaseListAdapter<String> {

        public SearchHistoryAdapter(Context mContext, List<String> datas, int layoutId) {
            super(mContext, datas, layoutId);

        }

        @Override
        public void convert(ViewHolder helper, String item) {
            helper.setText(R.id.textView, item);
            LinearLayout delete_doctor = (LinearLayout) helper.getView(R.id.delete_doctor);
            // The position is captured when the row is bound; a delete removes that entry,
            // rewrites the cache through saveHistory and redraws the list.
            final int position = helper.getPosition();
            delete_doctor.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    historyList.remove(position);
                    saveHistory();
                    notifyDataSetChanged();
                }
            });

        }
    }

    private class KnowledgeItemClickListener implements AdapterView.OnItemClickListener {

        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            // List positions run one ahead of items, so position 1 opens items[0]; positions
            // outside items are ignored.
            int pos = position - 1;
            if (pos < 0 || items.size() == 0 || pos >= items.size()) return;
            Intent intent = new Intent(ResourceUtils.getAppContext(), HomeBreedKnowledgeWebActivity.class);
            // The whole bean is passed to the detail screen under the extra key knowledgeBean.
            intent.putExtra("knowledgeBean", items.get(pos));
            startActivity(intent);
            overridePendingTransition(R.anim.next_in, R.anim.next_out);
        }
    }

    private class HomeKnowledgeAdapter extends BaseListAdapter<HomeKnowledgeInfo.DataBean> {
        /**
         * @param datas      数据
         * @param layoutId   item布局id
         */
        public HomeKnowledgeAdapter(Context mContext, List<HomeKnowledgeInfo.DataBean> datas
                , int layoutId) {
            super(mContext, datas, layoutId);
        }

        @Override
        public void convert(ViewHolder helper, final HomeKnowledgeInfo.DataBean item) {
            helper.setText(R.id.home_breed_knowledge_title, item.Title);
            helper.setText(R.id.home_breed_knowledge_desc, item.Summary);
            final ImageView head = (ImageView) helper.getView(R.id.home_breed_knowledge_icon);
            int screenWidth = SystemUtils.getScreenWidth(ResourceUtils.getAppContext());
            // The thumbnail is a quarter of the screen width and 0.9 of that tall: a 1080-pixel
            // screen gives 270 by 243.
            int width = screenWidth / 4;
            int height = (int) (width * 0.9);
            // Only an exactly empty Icon0 takes the placeholder branch; any other value, null
            // included, is loaded as an image URL.
            if (!"".equals(item.Icon0)) {
                helper.setImageUrl(R.id.home_breed_knowledge_icon, item.Icon0, R.mipmap.load_error_icon, width, height);
            } else {
                // The placeholder path caps the icon's height at 2 and shows the error icon.
                head.setMaxHeight(2);
                helper.setImageResource(R.id.home_breed_knowledge_icon, R.mipmap.load_error_icon);
            }
        }
    }
}
