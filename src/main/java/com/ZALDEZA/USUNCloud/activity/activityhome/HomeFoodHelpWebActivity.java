/*
 * Shows one food's detail page in a web view and lets the user share it. initData takes the food
 * bean from the starting intent and loads its Url. The page's own title, reported through the
 * chrome client, fills the title bar and is kept in pageTitle for the viewing statistics recorded
 * between onResume and onPause. Tapping the share area builds a share of the web link with the
 * food's image, name and buying tips. Share results come back through onActivityResult and
 * umShareListener.
 */
package com.ZALDEZA.USUNCloud.activity.activityhome;

import android.content.Intent;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ZALDEZA.USUNCloud.R;
import com.ZALDEZA.USUNCloud.activity.activitybase.BaseActivity;
import com.ZALDEZA.USUNCloud.bean.HomeFoodSubInfo;
import com.ZALDEZA.USUNCloud.utils.ImageUtils;
import com.ZALDEZA.USUNCloud.utils.ResourceUtils;
import com.ZALDEZA.USUNCloud.utils.ServerUrls;
import com.ZALDEZA.USUNCloud.utils.ShareDialog;
import com.ZALDEZA.USUNCloud.utils.StatUtils;
import com.ZALDEZA.USUNCloud.utils.SystemUtils;
import com.github.lzyzsd.jsbridge.BridgeWebView;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMWeb;

import com.ZALDEZA.USUNCloud.bean.UmengIcon;
import java.util.ArrayList;

/**
 *
 * 孕妇食用安全详情显示页面
 *
 */
public class HomeFoodHelpWebActivity extends BaseActivity implements View.OnClickListener {

	private BridgeWebView webView;
	private TextView titleView;
	/**
	 * Null when the intent carried no bean; url is only ever set from it.
	 */
	private HomeFoodSubInfo.FoodsListBean food;
	private String url;
	/**
	 * Wall time of the last onResume. onPause reports now minus this as the viewing duration.
	 */
	private long resumeTime;
	/**
	 * Null until the page reports its title, so statistics logged before that carry no title.
	 */
	private String pageTitle;

	@Override
	public int getLayoutId() {
		return R.layout.activity_home_foodhelp_webview;
	}

	@Override
	protected void initViews() {

		webView = (BridgeWebView) findViewById(R.id.home_foodhelp_webview);
		titleView = (TextView) findViewById(R.id.tv_title);

		LinearLayout shareLayout = (LinearLayout) findViewById(R.id.share);
		shareLayout.setOnClickListener(this);
	}

	@Override
	protected void initData() {

		food = (HomeFoodSubInfo.FoodsListBean) getIntent().getSerializableExtra("foodsListBean");

		if (food != null) {
			url = food.Url;
		}

		WebSettings settings = webView.getSettings();
		settings.setJavaScriptEnabled(true);
		settings.setCacheMode(WebSettings.LOAD_DEFAULT);

		// Nothing is loaded when the bean is missing or has an empty Url, leaving the view blank.
		if (url != null && !TextUtils.isEmpty(url)) {
			webView.loadUrl(url);
		}

		//框架自带的H5页面设置标题
		webView.setWebChromeClient(new WebChromeClient() {
			@Override
			public void onReceivedTitle(WebView webView, String s) {
				titleView.setText(s);
				pageTitle = s;
			}
		});
	}

	@Override
	protected void onResume() {
		super.onResume();
		resumeTime = SystemUtils.now();
		StatUtils.logEventStart("usun_share_food", pageTitle);
	}

	@Override
	protected void onPause() {
		super.onPause();
		StatUtils.logEventDuration("usun_share_food", pageTitle, SystemUtils.now() - resumeTime);
	}

	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		// Stores the new intent so that later getIntent calls return it.
		setIntent(intent);
	}

	private UMShareListener umShareListener = new UMShareListener() {
		@Override
		public void onStart(SHARE_MEDIA share_media) {
		}

		@Override
		public void onResult(SHARE_MEDIA share_media) {
			StatUtils.logEvent("usun_WebShare_ShareSucceed");
		}

		@Override
		public void onError(SHARE_MEDIA share_media, Throwable throwable) {
		}

		@Override
		public void onCancel(SHARE_MEDIA share_media) {
		}
	};

	@Override
	public void onClick(View view) {

		// 友盟 分享
		if (url != null) {

			StatUtils.logEvent("usun_WebShare_ShareBtn_click");

			UMImage umImage = new UMImage(ResourceUtils.getAppContext(), ServerUrls.buildImageUrl(food.FoodImage));
			UMWeb umWeb = new UMWeb(url);
			umWeb.setTitle(food.FoodName);
			umWeb.setThumb(umImage);
			umWeb.setDescription(food.TechniquesBuy);
			// The plain share text joins name and buying tips through appendSuffix, while the web
			// card carries the same two values as title and description.
			String shareStr = ResourceUtils.appendSuffix(food.FoodName, food.TechniquesBuy);

			ShareAction shareAction = new ShareAction(this)
					.withText(shareStr)
					.withMedia(umWeb)
					.setCallback(umShareListener);//把回调加进去，监听回调

			// Passed empty, so the dialog gets no extra buttons beyond its own.
			ArrayList<UmengIcon> extraButtons = new ArrayList<>();
			ShareDialog dialog = new ShareDialog(this, extraButtons, shareAction);
			dialog.show();
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Forwarded to the share SDK so it can complete shares that return through another app's
		// activity result.
		UMShareAPI.get(HomeFoodHelpWebActivity.this).onActivityResult(requestCode, resultCode, data);
	}
}
