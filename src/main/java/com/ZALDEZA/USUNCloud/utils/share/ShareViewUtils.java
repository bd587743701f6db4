/*
 * Builds share actions with the UMeng share library and supplies the share picker UI. Both
 * getShareAction overloads wrap a link in a UMWeb, set its title and description, and start
 * sharing to the chosen platform with the caller's callback. The first overload shares a fixed
 * page with fixed text and the app icon as a PNG extra; the second shares caller-supplied values.
 * getShareView inflates the picker and getBottomDialog creates the sheet to host it.
 */
package com.ZALDEZA.USUNCloud.utils.share;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.support.design.widget.BottomSheetDialog;
import android.view.LayoutInflater;
import android.view.View;

import com.ZALDEZA.USUNCloud.R;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMWeb;

public class ShareViewUtils {
	/**
	 * A null activity returns before anything is built, so no share starts and the listener is
	 * never called.
	 */
	public static void getShareAction(final Activity activity, UMShareListener sharelistener,SHARE_MEDIA type){
		if(activity==null) return;
		String uri= "http://www.share-site.example/IndexDoctor.html";
		UMWeb umWeb=new UMWeb(uri);
		umWeb.setTitle("想要宝宝更优生，快来优生云");
		umWeb.setDescription("遗传咨询、孕育指导、实用工具，一应俱全！优生云做您的优生咨询师，管用！贴心！靠谱！");
		// The icon image is compressed as PNG before it is attached.
		UMImage umImage= new UMImage(activity, R.mipmap.icon);
		umImage.compressFormat= Bitmap.CompressFormat.PNG;
		new ShareAction(activity).withText("优生云").withMedia(umWeb).withExtra(umImage).setPlatform(type).setCallback(sharelistener).share();
	}

	/**
	 * Same flow as the fixed overload, but the URL, title and description come from the caller and
	 * no extra image is attached.
	 */
	public static void getShareAction(final Activity activity, UMShareListener sharelistener, SHARE_MEDIA type, String uri, String title,String des){
		if(activity==null) return;
		UMWeb umWeb=new UMWeb(uri);
		umWeb.setTitle(title);
		umWeb.setThumb(new UMImage(activity,""));
		umWeb.setDescription(des);
		new ShareAction(activity).withText("优生云").withMedia(umWeb).setPlatform(type).setCallback(sharelistener).share();
	}


	/**
	 * One listener is attached to all six views, so it must tell them apart by view id, for
	 * example to pick a platform or to dismiss on the cancel view.
	 */
	public static View getShareView(Context context, View.OnClickListener listener){
        View v=LayoutInflater.from(context).inflate(R.layout.view_share, null);
		View ll_wechat=v.findViewById(R.id.ll_wechat);
		View ll_wechatcircle=v.findViewById(R.id.ll_wechatcircle);
		View ll_qq=v.findViewById(R.id.ll_qq);
		View ll_sina=v.findViewById(R.id.ll_sina);
		View ll_zone=v.findViewById(R.id.ll_zone);
		View tv_cancleshare=v.findViewById(R.id.tv_cancleshare);
		ll_wechat.setOnClickListener(listener);
		tv_cancleshare.setOnClickListener(listener);
		ll_wechatcircle.setOnClickListener(listener);
		ll_qq.setOnClickListener(listener);
		ll_zone.setOnClickListener(listener);
		ll_sina.setOnClickListener(listener);
		return v;
	}
	/**
	 * Returns an unshown dialog. The caller sets its content view, such as the one from
	 * getShareView, and then shows it.
	 */
	public static BottomSheetDialog getBottomDialog(Context context){
		BottomSheetDialog bottomDialog=new BottomSheetDialog(context);
		bottomDialog.setCancelable(false);
		bottomDialog.setCanceledOnTouchOutside(true);
        return bottomDialog;
	}
}
