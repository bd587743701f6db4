/*
 * Presents a cancelable action sheet of blue text items as soon as a subclass is constructed. Each
 * tap is handed to the subclass's onItemSelected with the listener's index and that item's text.
 */
package com.ZALDEZA.USUNCloud.utils;

import android.app.Activity;

import com.ZALDEZA.USUNCloud.dialog.ActionSheetDialog;

public abstract  class ActionSheetMenu {
	
	
	protected abstract void onItemSelected(int which,String text);
	public void showSheet(final Activity activity,final String...texts) {
		ActionSheetDialog dialog=new ActionSheetDialog(activity).builder()
		.setCancelable(true)
		.setCanceledOnTouchOutside(true);
		for(int i=0;i<texts.length;i++){
			final int item=i;
			dialog.addSheetItem(texts[i], ActionSheetDialog.SheetItemColor.Blue, new ActionSheetDialog.OnSheetItemClickListener() {
			@Override
			public void onClick(int which) {
					onItemSelected(which, texts[item]);
				}
			});
		}
		dialog.show();
	} 
	
	/**
	 * The sheet is shown inside this constructor, so it is built before any subclass field
	 * initializers run.
	 */
	public ActionSheetMenu(final Activity activity,final String...texts) {
		showSheet(activity, texts);
	}
	public static final int CHOICE_FIRST=1;
	
	public static final int CHOICE_SECOND=2;
	
}
