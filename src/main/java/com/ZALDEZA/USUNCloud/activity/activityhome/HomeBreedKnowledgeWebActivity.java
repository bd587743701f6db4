/*
 * Shows a knowledge article from the knowledgeBean extra in a JS-bridge web view and lets the user
 * share it through the Umeng share SDK. initData fills url and the bean that onClick reads; with
 * no bean, url stays null and the share button does nothing. A completed share awards points
 * through SharePointUtils with share type 4, the same type stored in preferences when the dialog
 * opens. Time on screen is logged as an event duration between onResume and onPause, labelled with
 * the article title.
 */
package com.ZALDEZA.USUNCloud.activity.activityhome;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.widget.TextView;

import butterknife.OnClick;

import com.ZALDEZA.USUNCloud.R;
import com.ZALDEZA.USUNCloud.activity.activitybase.BaseActivity;
import com.ZALDEZA.USUNCloud.bean.HomeKnowledgeInfo;
import com.ZALDEZA.USUNCloud.progress.SVProgressHUD;
import com.ZALDEZA.USUNCloud.utils.GmxLog;
import com.ZALDEZA.USUNCloud.utils.ImageUtils;
import com.ZALDEZA.USUNCloud.utils.ImageZoomHelper;
import com.ZALDEZA.USUNCloud.utils.JsBridgeHandler;
import com.ZALDEZA.USUNCloud.utils.NetworkUtils;
import com.ZALDEZA.USUNCloud.utils.ResourceUtils;
import com.ZALDEZA.USUNCloud.utils.ServerUrls;
import com.ZALDEZA.USUNCloud.utils.SharePointUtils;
import com.ZALDEZA.USUNCloud.utils.SharedPrefUtils;
import com.ZALDEZA.USUNCloud.utils.ShareDialog;
import com.ZALDEZA.USUNCloud.utils.StatUtils;
import com.ZALDEZA.USUNCloud.utils.SystemUtils;
import com.ZALDEZA.USUNCloud.utils.ToastUtils;
import com.github.lzyzsd.jsbridge.BridgeWebView;
import com.github.lzyzsd.jsbridge.CallBackFunction;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMWeb;

import com.ZALDEZA.USUNCloud.bean.UmengIcon;
import java.util.ArrayList;

public class HomeBreedKnowledgeWebActivity extends BaseActivity {
    private BridgeWebView webView;
    private String url;
    private HomeKnowledgeInfo.DataBean knowledgeData;
    /**
     * Set on each resume; onPause logs now minus this value, e.g. resumed at 1000 and paused at
     * 4000 logs 3000.
     */
    private long startTime;
    /**
     * Article title used as the stats event label; it is null when no bean was passed.
     */
    private String shareTitle;
    private TextView titleView;

    @Override
    public int getLayoutId() {
        return R.layout.activity_home_knowledge;
    }

    @Override
    protected void initViews() {
        webView = (BridgeWebView) findViewById(R.id.home_knowledge);
        titleView = (TextView) findViewById(R.id.tv_title);
    }

    @Override
    protected void onResume() {
        super.onResume();
        startTime = SystemUtils.now();
        StatUtils.logEventStart("usun_share_knowledge", shareTitle);
    }

    @Override
    protected void onPause() {
        super.onPause();
        long now = SystemUtils.now();
        StatUtils.logEventDuration("usun_share_knowledge", shareTitle, now - startTime);
    }

    @OnClick(R.id.share)
    public void onClick() {
        if (url != null) {
            StatUtils.logEvent("usun_WebShare_ShareBtn_click");
            UMImage shareIcon = new UMImage(ResourceUtils.getAppContext(), ServerUrls.buildImageUrl(knowledgeData.Icon0));
            // An empty title is replaced with a fixed default on the bean itself, so later shares
            // from this screen reuse it.
            if (knowledgeData.Title == null || TextUtils.isEmpty(knowledgeData.Title)) {
                knowledgeData.Title = "示例应用";
            }
            // The share text is built from the title and summary. The web card carries the url,
            // title, a thumbnail built from Icon0 through ServerUrls.buildImageUrl, and the
            // summary separately.
            String title = ResourceUtils.appendSuffix(knowledgeData.Title, knowledgeData.Summary);
            UMWeb web = new UMWeb(url);
            web.setTitle(knowledgeData.Title);
            web.setThumb(shareIcon);
            web.setDescription(knowledgeData.Summary);
            ShareAction action = new ShareAction(this)
                    .withText(title)
                    .withMedia(web)
                    .setCallback(shareListener);
            //数字4为分享的类型
            SharedPrefUtils.putInt2(ResourceUtils.getAppContext(), "share_point_type", 4);
            new ShareDialog(HomeBreedKnowledgeWebActivity.this, new ArrayList<UmengIcon>(), action).show();
        }
    }

    /**
     * Only a successful result awards points. Errors are ignored, and a cancel shows a toast.
     */
    private UMShareListener shareListener = new UMShareListener() {
        @Override
        public void onStart(SHARE_MEDIA share_media) {

        }

        @Override
        public void onResult(SHARE_MEDIA share_media) {
            SharePointUtils.shareAndAddPoints(HomeBreedKnowledgeWebActivity.this, 4);
        }

        @Override
        public void onError(SHARE_MEDIA share_media, Throwable throwable) {

        }

        @Override
        public void onCancel(SHARE_MEDIA share_media) {
            ToastUtils.showToastText("onCancel");
        }
    };

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Forwards results to UMShareAPI so the share SDK can finish flows that came back through
        // another app's activity.
        UMShareAPI.get(HomeBreedKnowledgeWebActivity.this).onActivityResult(requestCode, resultCode, data);
    }

    @SuppressLint("SetJavaScriptEnabled")
    @Override
    protected void initData() {
        titleView.setText("文章详情");
        knowledgeData = (HomeKnowledgeInfo.DataBean) getIntent().getSerializableExtra("knowledgeBean");

        if (knowledgeData != null) {
            url = knowledgeData.Url;
            shareTitle = knowledgeData.Title;
        }
        // Without a network only an error is shown: the page is never loaded and the image bridge
        // is not set up.
        boolean flag = NetworkUtils.isNetworkAvailable(ResourceUtils.getAppContext());
        if (!flag) {
            SVProgressHUD.showErrorWithStatus(HomeBreedKnowledgeWebActivity.this, getResources().getString(R.string.net_error));
        } else {
            WebSettings settings = webView.getSettings();
            settings.setJavaScriptEnabled(true);
            // LOAD_DEFAULT uses cached resources while they are valid and the network otherwise.
            settings.setCacheMode(WebSettings.LOAD_DEFAULT);
            webView.loadUrl(url);
            webView.setWebChromeClient(new WebChromeClient());

            // The handler is bound to the getAllImages name on this web view. Any non-null data it
            // receives is passed to ImageZoomHelper to open the zoom screen.
            JsBridgeHandler hander = new JsBridgeHandler("getAllImages", webView) {
                @Override
                public void hander(String data, CallBackFunction callback) {
                    GmxLog.logInfo("data..." + data);
                    if (data != null) {
                        ImageZoomHelper.openImageZoom(ResourceUtils.getAppContext(), data);
                    }
                }
            };
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Detaches both clients, disables JavaScript and clears the cache, including disk files,
        // before destroy, so the web view is released with nothing attached.
        webView.setWebChromeClient(null);
        webView.setWebViewClient(null);
        webView.getSettings().setJavaScriptEnabled(false);
        webView.clearCache(true);
        webView.destroy();
    }
}
