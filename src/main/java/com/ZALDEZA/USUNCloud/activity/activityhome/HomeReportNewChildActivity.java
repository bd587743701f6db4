/*
 * Looks up a newborn screening report by barcode and mother's name and opens the first match. A
 * tap on the search button logs a statistic, hides the keyboard and then passes two gates in
 * order: the stored login flag and a 3-second gap since the last sent request. search trims and
 * checks both fields, stamps lastQueryTime and calls requestReport, which posts a form to
 * getNewBornReport. A non-null reply array goes to openResult, which shows element 0 in the result
 * screen and finishes this one.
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
 * 新生儿筛查  主activiy
 */
public class HomeReportNewChildActivity extends BaseActivity implements View.OnClickListener {

    private EditText barcodeInput;
    private EditText nameInput;
    private Button searchButton;
    /**
     * Stays 0 until a request is sent, so the first valid click always passes the 3-second check.
     */
    private long lastQueryTime = 0;
    /**
     * Timestamp of the latest click that got past the login check.
     */
    public long clickTime;

    @Override
    public int getLayoutId() {
        return R.layout.activity_home_report_child_search;
    }

    @Override
    protected void initViews() {
        barcodeInput = (EditText) findViewById(R.id.home_conceice_numbers);

        nameInput = (EditText) findViewById(R.id.home_conceice_name);

        searchButton = (Button) findViewById(R.id.home_search_button);
        searchButton.setOnClickListener(this);

        barcodeInput.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    // Logged only on gaining focus; losing focus records nothing.
                    StatUtils.logEvent("NewSieveReport_BloodSampCard");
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
                SystemUtils.hideSoftInput(HomeReportNewChildActivity.this);
                // The login gate comes before the throttle, so being sent to login never starts
                // the 3-second wait.
                if (!SharedPrefUtils.getBoolean2(ResourceUtils.getAppContext(), "is_login")) {
                    ToastUtils.showLoginFirstToastDefault();
                    Intent intent = new Intent(ResourceUtils.getAppContext(), MineLoginActivity.class);
                    startActivity(intent);
                    overridePendingTransition(R.anim.next_in, R.anim.next_out);
                    return;
                }

                clickTime = System.currentTimeMillis();
                // Within 3 000 ms of the last sent request the click is refused. With a request
                // sent at 5 000, a click at 7 000 is refused (2 000 <= 3 000) and one at 8 001
                // proceeds.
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
            // The checks run on trimmed text, so input of only spaces counts as empty, and the
            // barcode prompt wins when both fields are empty.
            SVProgressHUD.showInfoWithStatus(this, ResourceUtils.getString(R.string.home_resport_child_number));
        } else if (TextUtils.isEmpty(name)) {
            SVProgressHUD.showInfoWithStatus(this, ResourceUtils.getString(R.string.home_resport_convice_mom));
        } else {
            // Set only here, after validation, so rejected input does not start the 3-second wait.
            lastQueryTime = System.currentTimeMillis();
            requestReport(barcode, name);
        }
    }

    private void requestReport(String barcode, String name) {

        FormBody.Builder builder = new FormBody.Builder();
        // The name is sent as motherName, unlike patientName in the pregnancy form.
        builder.add("barcode", barcode).add("motherName", name);
        RequestBody requestBody = builder.build();

        ApiCallback<HomeResportSearchInfo[]> callback = new ApiCallback<HomeResportSearchInfo[]>(
                new TypeToken<ApiResult<HomeResportSearchInfo[]>>() {
                }.getType(), true) {

            @Override
            protected void onSuccess(int code, String msg, HomeResportSearchInfo[] result) {
                handleResult(code, msg, result);
            }

            protected void handleResult(int code, String msg, HomeResportSearchInfo[] result) {
                // Null is treated as no result. Any non-null array, even an empty one, goes to
                // openResult.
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

        ApiUtils.post(HomeReportNewChildActivity.this, "getNewBornReport", requestBody, false, callback);
    }

    /**
     * 打开查询结果
     * @param list 结果集合
     */
    private void openResult(List<HomeResportSearchInfo> list) {
        // An empty list leaves this screen open with no message; otherwise only the first report
        // is used.
        if (list.size() == 0) return;
        HomeResportSearchInfo result = list.get(0);
        Intent intent = new Intent(ResourceUtils.getAppContext(), HomeReportResultActvity.class);
        intent.putExtra("resportSearchs", result);
        startActivity(intent);
        // Finishing here removes the form from the back stack, so back from the result returns
        // past it.
        finish();
        overridePendingTransition(R.anim.next_in, R.anim.next_out);
    }
}
