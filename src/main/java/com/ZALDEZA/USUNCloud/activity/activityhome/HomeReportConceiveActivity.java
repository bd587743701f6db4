/*
 * Takes a report barcode and a patient name, checks login, throttles repeat queries and posts them
 * to the pregnancy screening report service, then opens the first matching report. onClick runs
 * its gates in order: login first, then a 3-second window since the last sent query. search
 * validates the two fields and stamps lastQueryTime only when a request actually goes out.
 * requestReport's callback passes a non-null result array to openResult, which starts the result
 * screen with element 0 and closes this form.
 */
package com.ZALDEZA.USUNCloud.activity.activityhome;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.ZALDEZA.USUNCloud.R;
import com.ZALDEZA.USUNCloud.activity.activitybase.BaseActivity;
import com.ZALDEZA.USUNCloud.activity.activitymine.MineLoginActivity;
import com.ZALDEZA.USUNCloud.api.ApiCallback;
import com.ZALDEZA.USUNCloud.api.ApiResult;
import com.ZALDEZA.USUNCloud.api.ApiUtils;
import com.ZALDEZA.USUNCloud.bean.HomeResportSearchInfo;
import com.ZALDEZA.USUNCloud.progress.SVProgressHUD;
import com.ZALDEZA.USUNCloud.utils.ResourceUtils;
import com.ZALDEZA.USUNCloud.utils.SharedPrefUtils;
import com.ZALDEZA.USUNCloud.utils.StatUtils;
import com.ZALDEZA.USUNCloud.utils.SystemUtils;
import com.ZALDEZA.USUNCloud.utils.ToastUtils;
import com.google.gson.reflect.TypeToken;

import java.util.Arrays;
import java.util.List;

import okhttp3.FormBody;
import okhttp3.RequestBody;

/**
 * 孕期唐氏筛查  主activiy
 */
public class HomeReportConceiveActivity extends BaseActivity implements View.OnClickListener {

    private EditText barcodeInput;
    private EditText nameInput;
    /**
     * Time of the last sent request, 0 until then, so the first click always passes the 3-second
     * check.
     */
    private long lastQueryTime = 0;
    /**
     * Set on every click that passes the login check and compared with lastQueryTime.
     */
    public long clickTime;

    @Override
    public int getLayoutId() {
        return R.layout.activity_home_report_convice_search;
    }

    @Override
    protected void initViews() {
        barcodeInput = (EditText) findViewById(R.id.home_conceice_numbers);

        nameInput = (EditText) findViewById(R.id.home_conceice_name);

        Button searchButton = (Button) findViewById(R.id.home_search_button);
        searchButton.setOnClickListener(this);

        barcodeInput.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    // Focus events only log statistics; they do not change the input.
                    StatUtils.logEvent("usun_PrenatalReport_FileTF");
                }
            }
        });
        nameInput.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    StatUtils.logEvent("usun_PrenatalReport_MontherTF");
                }
            }
        });
    }

    @Override
    protected void initData() {

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.home_search_button:   //搜索
                StatUtils.logEvent("usun_PrenatalReport_QueryBtn");
                SystemUtils.hideSoftInput(HomeReportConceiveActivity.this);
                // Without the stored login flag the user is sent to login and no query is made;
                // the throttle clock is not touched.
                if (!SharedPrefUtils.getBoolean2(ResourceUtils.getAppContext(), "is_login")) {
                    ToastUtils.showToastText("请先登录");
                    Intent intent = new Intent(ResourceUtils.getAppContext(), MineLoginActivity.class);
                    startActivity(intent);
                    overridePendingTransition(R.anim.next_in, R.anim.next_out);
                    return;
                }

                clickTime = System.currentTimeMillis();
                // Example: a query sent at 10 000 ms blocks clicks up to 13 000 ms (3 000 <= 3
                // 000), and a click at 13 001 ms goes through.
                if (clickTime - lastQueryTime <= 3 * 1000) { //正在刷新时
                    ToastUtils.showToastText("正在查询，请稍后...");
                    return;
                }

                search();
                break;
        }
    }


    private void search() {

        String barcode = barcodeInput.getText().toString().trim();
        String name = nameInput.getText().toString().trim();

        // 检查输入
        if (TextUtils.isEmpty(barcode)) {
            // Barcode is checked before name, so with both empty only the barcode prompt appears.
            // Failed checks leave lastQueryTime unchanged, so the user may retry at once.
            SVProgressHUD.showInfoWithStatus(this, getString(R.string.home_resport_convice_number));
        } else if (TextUtils.isEmpty(name)) {
            SVProgressHUD.showInfoWithStatus(this, getString(R.string.home_resport_convice_mom));
        } else {
            // Stamped before the request is sent, so the 3-second window counts from the send, not
            // from the reply.
            lastQueryTime = System.currentTimeMillis();
            //为了防止快速点击，这里设置一个2，3秒
            requestReport(barcode, name);
        }

    }

    private void requestReport(String barcode, String name) {

        FormBody.Builder builder = new FormBody.Builder();
        // The form fields are barcode and patientName; the newborn screen sends motherName
        // instead.
        builder.add("barcode", barcode).add("patientName", name);
        RequestBody requestBody = builder.build();

        ApiCallback<HomeResportSearchInfo[]> callback = new ApiCallback<HomeResportSearchInfo[]>(
                new TypeToken<ApiResult<HomeResportSearchInfo[]>>() {
                }.getType(), true) {

            @Override
            protected void onSuccess(int code, String msg, HomeResportSearchInfo[] result) {
                handleResult(code, msg, result);
            }

            protected void handleResult(int code, String msg, HomeResportSearchInfo[] result) {
                // A null array means no match and shows a toast. An empty array goes to
                // openResult, which does nothing with it.
                if (result == null) {
                    ToastUtils.showToast(ResourceUtils.getAppContext(), "未查询到结果");
                } else {
                    List<HomeResportSearchInfo> list = Arrays.asList(result);
                    openResult(list);
                }
            }

            @Override
            protected void onFail(int code, String msg) {

            }
        };

        ApiUtils.post(HomeReportConceiveActivity.this, "getScreenReport", requestBody, false, callback);
    }

    /**
     * 打开查询结果
     * @param list 结果集合
     */
    private void openResult(List<HomeResportSearchInfo> list) {
        // Only the first report is shown; further matches are dropped.
        if (list.size() == 0) return;
        HomeResportSearchInfo result = list.get(0);
        Intent intent = new Intent(ResourceUtils.getAppContext(), HomeReportResultActvity.class);
        intent.putExtra("resportSearchs", result);
        startActivity(intent);
        // The form is finished after the result screen starts, so going back from the result skips
        // this form.
        finish();
        overridePendingTransition(R.anim.next_in, R.anim.next_out);
    }
}
