/*
 * Shows and edits the stored user's profile: avatar, nickname, name, gender, birthday, phone and
 * points level. The first user record from UserInfoDao fills the text views, and a separate
 * network call fills the level. Taps go through onClick to pickers or child screens. Edited values
 * come back through onActivityResult or picker callbacks and are written into the text views.
 * saveUserInfo then posts those views' values to the server. A captured or picked photo is drawn
 * as a circle and uploaded on its own, and each successful save or upload resyncs the local user
 * and health data.
 */
package com.ZALDEZA.USUNCloud.activity.activitymine;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.ZALDEZA.USUNCloud.R;
import com.ZALDEZA.USUNCloud.activity.activitybase.BaseActivity;
import com.ZALDEZA.USUNCloud.activity.activitylevel.MineMyLevelActivity;
import com.ZALDEZA.USUNCloud.api.ApiCallback;
import com.ZALDEZA.USUNCloud.api.ApiResult;
import com.ZALDEZA.USUNCloud.api.ApiUtils;
import com.ZALDEZA.USUNCloud.bean.ImageInfo;
import com.ZALDEZA.USUNCloud.bean.MineMyIntegrationInfo;
import com.ZALDEZA.USUNCloud.bean.UserSelfInfo;
import com.ZALDEZA.USUNCloud.dao.DbManager;
import com.ZALDEZA.USUNCloud.dao.UserInfoDao;
import com.ZALDEZA.USUNCloud.dialog.DateValidator;
import com.ZALDEZA.USUNCloud.dialog.DatePickerView;
import com.ZALDEZA.USUNCloud.dialog.DialogWindowHelper;
import com.ZALDEZA.USUNCloud.dialog.MyAlertDialog;
import com.ZALDEZA.USUNCloud.progress.SVProgressHUD;
import com.ZALDEZA.USUNCloud.utils.ActionSheetMenu;
import com.ZALDEZA.USUNCloud.utils.AppConfig;
import com.ZALDEZA.USUNCloud.utils.ImageLoader;
import com.ZALDEZA.USUNCloud.utils.ImagePickUtils;
import com.ZALDEZA.USUNCloud.utils.ImageUtils;
import com.ZALDEZA.USUNCloud.utils.NetworkUtils;
import com.ZALDEZA.USUNCloud.utils.ResourceUtils;
import com.google.gson.reflect.TypeToken;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

import okhttp3.FormBody;
import okhttp3.RequestBody;

public class MineSelfInfosActivity extends BaseActivity implements View.OnClickListener {
	/**
	 * Also tested against the result code in onActivityResult, where a result of 100 carries a new
	 * nickname under the extra inputPatName.
	 */
	public static final int REQUEST_CODE_TAKE_PHOTO = 100;
	/**
	 * As a result code, 101 carries a new name under the extra inputUserName.
	 */
	public static final int REQUEST_CODE_PICK_PHOTO = 101;

	private static final int RESULT_OK_CODE = 0;
	/**
	 * Path of the photo being captured or picked. It is set before the camera starts, or from the
	 * gallery result, and is then read by the decode and by uploadAvatar. Being static, it keeps
	 * its value across instances of this activity.
	 */
	public static String photoPath = "";
	private DatePickerView timePicker;
	private UserSelfInfo userSelfInfo;
	@Bind(R.id.setting_user_icon_image) ImageView setting_user_icon_image;
	@Bind(R.id.setting_user_petname_text) TextView setting_user_petname_text;
	@Bind(R.id.setting_user_name_text) TextView setting_user_name_text;
	@Bind(R.id.setting_user_gender_text) TextView setting_user_gender_text;
	@Bind(R.id.setting_user_birthday_text) TextView setting_user_birthday_text;
	@Bind(R.id.setting_user_telephone_text) TextView setting_user_telephone_text;
	@Bind(R.id.setting_user_level_text) TextView setting_user_level_text;
	/**
	 * Same pattern as the one given to DateValidator in showBirthdayPicker, so a text that passes
	 * validation also parses here.
	 */
	private SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");

	/**
	 * Server-side name of the current avatar: the stored icon URL with a fixed leading part
	 * stripped, or the file name returned by an upload.
	 */
	private String iconPath = "";


	@Override
	public int getLayoutId() {
		return R.layout.activity_mine_selfinfo;
	}

	@Override
	protected void initViews() {
		requestAccountInfo();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Only the avatar name is reset here; the static photoPath keeps its last value.
		iconPath = "";
	}

	@Override
	protected void initData() {
		// When no record exists, every field keeps what the layout shows.
		userSelfInfo = UserInfoDao.getFirstUserInfo();
		if (userSelfInfo != null) {
			showUserInfo();
		}
	}

	private void requestAccountInfo() {
		// Sends a GET to getuser_account and parses the reply as ApiResult<MineMyIntegrationInfo>
		// through the TypeToken. Only the points level is used, and a failed call leaves the level
		// text unchanged.
		ApiUtils.get(this, "getuser_account", true, new ApiCallback<MineMyIntegrationInfo>(new TypeToken<ApiResult<MineMyIntegrationInfo>>() {
		}.getType()) {
			@Override
			public void onSuccess(int statusCode, String message, MineMyIntegrationInfo data) {
				handleAccountInfo(statusCode, message, data);
			}

			@Override
			public void onFail(int statusCode, String message) {


			}

			public void handleAccountInfo(int code, String message, MineMyIntegrationInfo data) {
				MineMyIntegrationInfo.UserAccountBean user_account = data.user_account;
				// The text view is updated on the UI thread because the callback may run on
				// another thread; nothing is written when the account or its PointLv is null.
				runOnUiThread(new Runnable() {
					@Override
					public void run() {
						if (user_account != null && user_account.PointLv != null) {
							setting_user_level_text.setText(user_account.PointLv);
						}
					}
				});
			}
		});
	}

	private void showUserInfo() {
		if (userSelfInfo != null) {
			// A null or empty Icon leaves the default image and iconPath untouched.
			if (userSelfInfo.Icon != null && !"".equals(userSelfInfo.Icon)) {
				ImageLoader.loadImageWithCircle(userSelfInfo.Icon, R.mipmap.mine_icon, setting_user_icon_image, 360, 0);
				iconPath = userSelfInfo.Icon.replace("http://img.y3861.com/upload/", "");
			}
			// setTextIfNotNull keeps the layout's text for null fields. The phone is shown here
			// but no click case edits it.
			ResourceUtils.setTextIfNotNull(setting_user_gender_text, userSelfInfo.Gender);
			ResourceUtils.setTextIfNotNull(setting_user_birthday_text, userSelfInfo.Birthday);
			ResourceUtils.setTextIfNotNull(setting_user_petname_text, userSelfInfo.NickName);
			ResourceUtils.setTextIfNotNull(setting_user_name_text, userSelfInfo.UserName);
			ResourceUtils.setTextIfNotNull(setting_user_telephone_text, userSelfInfo.Mobile);

		}
	}

	@Override
	@OnClick({R.id.mine_selfinfo_save, R.id.setting_user_icon, R.id.setting_user_petname, R.id.setting_user_name, R.id.setting_user_gender, R.id.setting_user_birthday, R.id.setting_user_level})
	public void onClick(View view) {
		// Each case keys on a row container id, and these ids are the seven the binder attaches
		// debounced listeners to.
		switch (view.getId()) {
			case R.id.mine_selfinfo_save:
				saveUserInfo();
				break;
			case R.id.setting_user_icon:
				showAvatarPicker();
				break;
			case R.id.setting_user_petname:
				// Nickname and name edits open a child screen with the current trimmed text as an
				// extra and request code 0. The edited value returns through onActivityResult,
				// which matches on the child's result code rather than this request code.
				Intent intent2 = new Intent(ResourceUtils.getAppContext(), MinePatNameActivity.class);
				intent2.putExtra("patName", setting_user_petname_text.getText().toString().trim());
				startActivityForResult(intent2, 0);
				overridePendingTransition(R.anim.next_in, R.anim.next_out);
				break;
			case R.id.setting_user_name:
				Intent intent3 = new Intent(ResourceUtils.getAppContext(), MineUserNameActivity.class);
				intent3.putExtra("userName", setting_user_name_text.getText().toString().trim());
				startActivityForResult(intent3, 0);
				overridePendingTransition(R.anim.next_in, R.anim.next_out);
				break;
			case R.id.setting_user_gender:
				showGenderPicker();
				break;
			case R.id.setting_user_birthday:
				showBirthdayPicker();
				break;
			case R.id.setting_user_level:
				startActivity(new Intent(ResourceUtils.getAppContext(), MineMyLevelActivity.class));
				overridePendingTransition(R.anim.next_in, R.anim.next_out);
				break;
		}
	}

	private void saveUserInfo() {
		// Checks connectivity first, so an offline save shows net_error instead of starting a
		// request.
		if (!NetworkUtils.isNetworkAvailable(ResourceUtils.getAppContext())) {
			SVProgressHUD.showInfoWithStatus(this, getResources().getString(R.string.net_error));
		} else {
			submitUserInfo();
		}
	}

	/**
	 * Reads the values back from the text views, so whatever a picker or child screen last wrote
	 * is what gets sent. Nickname, name and gender must each be non-empty after trimming, and the
	 * first empty one stops the save with a message.
	 */
	private void submitUserInfo() {
		String petName = setting_user_petname_text.getText().toString().trim();
		if (TextUtils.isEmpty(petName)) {
			SVProgressHUD.showInfoWithStatus(this, "昵称不能为空");
			return;
		}
		String userName = setting_user_name_text.getText().toString().trim();
		if (TextUtils.isEmpty(userName)) {
			SVProgressHUD.showInfoWithStatus(this, "名字不能为空");
			return;
		}
		String gender = setting_user_gender_text.getText().toString().trim();
		if (TextUtils.isEmpty(gender)) {
			SVProgressHUD.showInfoWithStatus(this, "性别不能为空");
			return;
		}
		// The form carries user_name, push_token (filled from AppConfig.getCurrentUserId()),
		// gender and nick_name.
		RequestBody formBody = new FormBody.Builder()
				.add("user_name", userName)
				.add("push_token", AppConfig.getCurrentUserId())
				.add("gender", gender)
				.add("nick_name", petName)
				.build();
		ApiUtils.post(this, "updateUserInfo", formBody, false, new ApiCallback<String>(new TypeToken<ApiResult<String>>() {
		}.getType(), true) {
			@Override
			protected void onSuccess(int statusCode, String message, String data) {
				handleSaveResult(statusCode, message, data);
			}

			@Override
			protected void onFail(int statusCode, String message) {
				SVProgressHUD.showErrorWithStatus(MineSelfInfosActivity.this, message);
			}

			// After a success the server copy is pulled back into the local user store and the
			// health data; a failure only shows the server message.
			protected void handleSaveResult(int code, String message, String data) {
				SVProgressHUD.showSuccessWithStatus(MineSelfInfosActivity.this, getResources().getString(R.string.save_sucess));
				UserInfoDao.syncUserInfo();
				DbManager.syncHealthInfo();
			}
		});
	}

	/**
	 * Uploads the file at photoPath. The new image was already drawn locally before this call, so
	 * a failed upload shows the message but leaves that image on screen.
	 */
	private void uploadAvatar() {
		ApiUtils.postFile(this, "uploadAvatar", photoPath, new ApiCallback<ImageInfo>(new TypeToken<ApiResult<ImageInfo>>() {
		}.getType(), false) {
			@Override
			protected void onSuccess(int statusCode, String message, ImageInfo data) {
				handleUploadResult(statusCode, message, data);
			}

			protected void handleUploadResult(int code, String message, ImageInfo data) {
				// FileName2 is preferred, and FileName is used only when FileName2 is null, so an
				// empty FileName2 is still taken.
				iconPath = data.FileName2;
				if (iconPath == null) {
					iconPath = data.FileName;
				}
				SVProgressHUD.showSuccessWithStatus(MineSelfInfosActivity.this, getResources().getString(R.string.save_sucess));
				UserInfoDao.syncUserInfo();
				DbManager.syncHealthInfo();

			}

			@Override
			protected void onFail(int statusCode, String message) {
				runOnUiThread(new Runnable() {
					@Override
					public void run() {
						SVProgressHUD.showInfoWithStatus(MineSelfInfosActivity.this, message);
					}
				});
			}
		});
	}


	/**
	 * Opens a date dialog seeded from the birthday text. Pressing save writes the picked date into
	 * that text but does not call saveUserInfo.
	 */
	private void showBirthdayPicker() {
		final View myView = LayoutInflater.from(ResourceUtils.getAppContext()).inflate(R.layout.timepicker, null);
		DialogWindowHelper dialogWindowHelper = new DialogWindowHelper(this);
		timePicker = new DatePickerView(myView);
		// The picker gets the screen height from DialogWindowHelper before its date is set.
		timePicker.screenHeight = dialogWindowHelper.getScreenHeight();
		String birthday = setting_user_birthday_text.getText().toString();
		Calendar calendar = Calendar.getInstance();
		// A text that is not a valid yyyy-MM-dd date leaves calendar at the current date, so the
		// picker opens on today.
		boolean isValid = DateValidator.isValidDate(birthday, "yyyy-MM-dd");
		if (isValid) {
			try {
				Date date = dateFormat.parse(birthday);
				calendar.setTime(date);
			} catch (ParseException e) {
				e.printStackTrace();
			}
		}
		// Calendar.MONTH is zero-based: for the text 1990-05-12 these three calls give 1990, 4 and
		// 12, which are passed to setDate unchanged.
		int yearIndex = calendar.get(Calendar.YEAR);
		int monthIndex = calendar.get(Calendar.MONTH);
		int dayIndex = calendar.get(Calendar.DATE);
		timePicker.setDate(yearIndex, monthIndex, dayIndex);
		MyAlertDialog myAlertDialog = new MyAlertDialog(this)
				.builder()
				.setTitle("选择生日")
				.setView(myView)
				.setNegativeButton(getString(R.string.cancel), new View.OnClickListener() {
					// The cancel listener does nothing of its own.
					@Override
					public void onClick(View v) {
					}
				});
		myAlertDialog.setPositiveButton(getString(R.string.save), new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				setting_user_birthday_text.setText(timePicker.getTime());
			}
		});
		myAlertDialog.show();
	}

	private void showGenderPicker() {
		new ActionSheetMenu(this, getString(R.string.man), getString(R.string.woman)) {

			@Override
			protected void onItemSelected(int position, String itemName) {
				// The chosen label is written into the gender text and saved at once, so a gender
				// change reaches the server without the save button.
				setting_user_gender_text.setText(itemName);
				saveUserInfo();
			}
		};

	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// This switch tests resultCode, not requestCode. Each matching case copies the returned
		// extra into its text view and then saves. A data intent without extras would fail at
		// getString.
		switch (resultCode) {
			case REQUEST_CODE_TAKE_PHOTO:
				Bundle bundle = data.getExtras();
				String inputPatName = bundle.getString("inputPatName");
				setting_user_petname_text.setText(inputPatName);
				saveUserInfo();
				break;
			case REQUEST_CODE_PICK_PHOTO:
				Bundle bundle2 = data.getExtras();
				String inputUserName = bundle2.getString("inputUserName");
				setting_user_name_text.setText(inputUserName);
				saveUserInfo();
				break;

			default:
				break;
		}
		// Gallery result: it needs RESULT_OK and a non-null intent. The picked path is decoded and
		// shown as a circle if decoding succeeds, and the upload runs even when decoding fails.
		if (requestCode == ImagePickUtils.REQUEST_CODE_GALLERY && resultCode == RESULT_OK && data != null) {
			photoPath = ImagePickUtils.getPickedImagePath(requestCode, data, this);
			Bitmap photoBitmap = null;
			if (photoBitmap != null) {
				photoBitmap.recycle();
			}
			photoBitmap = BitmapFactory.decodeFile(photoPath);
			if (photoBitmap != null) {
				photoBitmap = ImageUtils.toCircleBitmap(photoBitmap);
				setting_user_icon_image.setImageBitmap(photoBitmap);
			}
			uploadAvatar();
		}

		// Camera result: photoPath was set by takePhoto before the camera opened, so the returned
		// intent is not read here.
		if (requestCode == ImagePickUtils.REQUEST_CODE_CAMERA && resultCode == RESULT_OK) {
			if (photoPath != null) {
				Bitmap photoBitmap = BitmapFactory.decodeFile(photoPath);
				if (photoBitmap != null) {
					photoBitmap = ImageUtils.toCircleBitmap(photoBitmap);
					setting_user_icon_image.setImageBitmap(photoBitmap);
				}
			}
			uploadAvatar();
		}
	}

	private void showAvatarPicker() {
		new ActionSheetMenu(this, getString(R.string.take_photo), getString(R.string.select_from_local)) {

			@Override
			protected void onItemSelected(int position, String itemName) {
				// Position 1 starts the camera and keeps its output path in photoPath for the
				// camera result. Position 2 opens the gallery, whose path arrives in
				// onActivityResult. Any other position does nothing.
				switch (position) {
					case 1:
						photoPath = ImagePickUtils.takePhoto(MineSelfInfosActivity.this);
						break;
					case 2:
						ImagePickUtils.openGallery(MineSelfInfosActivity.this);
						break;
					default:
						break;
				}
			}
		};
	}
}
