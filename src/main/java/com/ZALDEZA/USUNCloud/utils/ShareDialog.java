/*
 * Builds a bottom-aligned share sheet whose grid lists five fixed social platforms followed by
 * caller-supplied entries, and hands the chosen platform to a prepared ShareAction. The
 * constructor builds everything through init but does not show the dialog, so callers must call
 * show. An entry whose media equals convertToEmun of go_home instead returns to the main screen
 * and calls finishAll on the ActivityStack.
 */
package com.ZALDEZA.USUNCloud.utils;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ZALDEZA.USUNCloud.R;
import com.ZALDEZA.USUNCloud.adapter.BaseListAdapter;
import com.ZALDEZA.USUNCloud.adapter.ViewHolder;
import com.ZALDEZA.USUNCloud.bean.UmengIcon;
import com.ZALDEZA.USUNCloud.view.HomeGridView;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.bean.SHARE_MEDIA;

import java.util.ArrayList;

public class ShareDialog {
	
	
	 private Dialog dialog; //定义对话框
	 /**
	  * init only appends, so a second init call on the same instance would duplicate every entry.
	  */
	 private ArrayList<UmengIcon> shareItems=new ArrayList<UmengIcon>();//定义分享面板数据集合
	

	public ShareDialog(Activity activity,ArrayList<UmengIcon> shareDatas,ShareAction shareAction) {
		 init(activity,shareDatas,shareAction);
	}
	public void dismiss(){
	        if (dialog!=null&&dialog.isShowing()) dialog.dismiss();
	    }
	    public void show() {
	        if (null != dialog)
	            dialog.show();
	    }
	
	 public void init(final Activity activity,ArrayList<UmengIcon> shareDatas,final ShareAction shareAction){
		 
			// These five always come first, so grid positions 0 to 4 are these platforms and
			// caller items start at position 5.
			shareItems.add(new UmengIcon(R.mipmap.umeng_qq,activity.getString(R.string.umeng_qq),SHARE_MEDIA.QQ));
			shareItems.add(new UmengIcon(R.mipmap.umeng_zone,activity.getString(R.string.umeng_zone),SHARE_MEDIA.QZONE));
			shareItems.add(new UmengIcon(R.mipmap.umeng_wchat,activity.getString(R.string.umeng_wchat),SHARE_MEDIA.WEIXIN));
			shareItems.add(new UmengIcon(R.mipmap.umeng_friengs,activity.getString(R.string.umeng_friengs),SHARE_MEDIA.WEIXIN_CIRCLE));
			shareItems.add(new UmengIcon(R.mipmap.umeng_weibo,activity.getString(R.string.umeng_weibo),SHARE_MEDIA.SINA));
		 
		 
		 shareItems.addAll(shareDatas);
		 View view = LayoutInflater.from(activity).inflate(R.layout.show_umeng_share, null);
		 WindowManager windowManager = (WindowManager)activity.getSystemService(Context.WINDOW_SERVICE);
	        Display display = windowManager.getDefaultDisplay();
	        LinearLayout layout  = (LinearLayout) view.findViewById(R.id.ll);
	        HomeGridView gridView =(HomeGridView) view.findViewById(R.id.home_gridview);
	        TextView cancelText= (TextView) view.findViewById(R.id.share_cancle);
	        // The listeners read the dialog field when clicked, by which time init has assigned it
	        // further down.
	        cancelText.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					 if (dialog!=null)dialog.dismiss();
				}
			});
	        
	        // The adapter is given shareItems itself, so grid positions match the indexes the
	        // click handler uses in that list.
	        gridView.setAdapter(new BaseListAdapter<UmengIcon>(ResourceUtils.getAppContext(), shareItems, R.layout.item_umengshare) {
				@Override
				public void convert(ViewHolder helper, UmengIcon umengIcon) {
					helper.setImageResource(R.id.umeng_icon, umengIcon.imageRes);
					helper.setText(R.id.umeng_des, umengIcon.des);
				}
			});
	        
	        // This params object belongs to the inner ll layout; setting it on the root view below
	        // shares the same instance with that layout.
	        LinearLayout.LayoutParams linearParams = (android.widget.LinearLayout.LayoutParams) layout.getLayoutParams();
	        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener(){
	           @Override
	            public void onItemClick(AdapterView<?> parent, final View view, int position,
	                    long id) {
	               UmengIcon item=shareItems.get(position);
	               // Compared by reference against the value convertToEmun returns for go_home.
	               if(item.shareMedia==SHARE_MEDIA.convertToEmun("go_home")){
	            	   ActivityStack activityStack=ActivityStack.getInstance();
	   					activityStack.returnToMain(ResourceUtils.getAppContext());
	   					activity.overridePendingTransition(R.anim.next_in, R.anim.next_out);
	      					activityStack.finishAll();
	               }else{
	            	   // Only the platform is set here; content and callbacks must already be on
	            	   // shareAction.
	            	   shareAction.setPlatform(item.shareMedia).share();
	               }
	               if (dialog!=null)dialog.dismiss();
	            }
	        }); 
	        // One third of the screen height and the full width, e.g. 600 px tall on a 1800 px
	        // display.
	        linearParams.height = display.getHeight() / 3;
	        linearParams.width = display.getWidth();
	        view.setLayoutParams(linearParams);

	        dialog = new Dialog(activity, R.style.ActionSheetDialogStyle);
	        dialog.setContentView(view);

	        Window dialogWindow = dialog.getWindow();
	        // Anchored bottom-left with zero offsets so the sheet sits flush against the bottom
	        // edge.
	        dialogWindow.setGravity(Gravity.BOTTOM | Gravity.LEFT);
	        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
	        lp.x = 0;
	        lp.y = 0;
	        dialogWindow.setAttributes(lp);
	 }
	

}
