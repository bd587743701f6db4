/*
 * Shows the picture of one screening report, loaded with Picasso from the PicUrl of the bean
 * passed in the intent.
 */
package com.ZALDEZA.USUNCloud.activity.activityhome;

import android.widget.ImageView;

import com.ZALDEZA.USUNCloud.R;
import com.ZALDEZA.USUNCloud.activity.activitybase.BaseActivity;
import com.ZALDEZA.USUNCloud.bean.HomeResportSearchInfo;
import com.ZALDEZA.USUNCloud.utils.ResourceUtils;
import com.squareup.picasso.Picasso;

/**
 * 显示查询结果，网络图片
 */
public class HomeReportResultActvity extends BaseActivity {

	private ImageView imageView;

	@Override
	public int getLayoutId() {
		return R.layout.activity_home_report_result;
	}

	@Override
	protected void initViews() {
		imageView = (ImageView) findViewById(R.id.home_search_result);
	}

	@Override
	protected void initData() {

		try {
			// A missing extra makes the PicUrl read throw, and the catch logs it and leaves the
			// image view as laid out. A null or empty URL loads nothing, and a failed load shows
			// the error icon.
			HomeResportSearchInfo resportSearchInfo = (HomeResportSearchInfo) getIntent().getSerializableExtra("resportSearchs");
			String url = resportSearchInfo.PicUrl;

			if (url != null && !"".equals(url)) {
				Picasso.with(ResourceUtils.getAppContext()).load(url).placeholder(R.mipmap.load_error_icon).error(R.mipmap.load_error_icon).into(imageView);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
