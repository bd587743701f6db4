/*
 * Screen for adding or editing a prenatal check record: a check number, a pregnancy week and day,
 * and a check date are picked in dialogs, and report images are gathered in a grid backed by the
 * static selectedImages list. Saving validates the fields and splits the images into those already
 * stored remotely and local ones. It uploads each local file in parallel, then posts one form
 * holding all image URLs and the numbers parsed back out of the display texts. The saveDone flag
 * is shared by the upload callbacks so that each save attempt submits at most once. On success an
 * EventBus event is posted and the screen closes.
 */
package com.ZALDEZA.USUNCloud.activity.activityHealthFiles;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.SystemClock;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.ZALDEZA.USUNCloud.R;
import com.ZALDEZA.USUNCloud.activity.activitybase.BaseActivity;
import com.ZALDEZA.USUNCloud.api.ApiCallback;
import com.ZALDEZA.USUNCloud.api.ApiResult;
import com.ZALDEZA.USUNCloud.api.ApiUtils;
import com.ZALDEZA.USUNCloud.bean.HealthRecordInfo;
import com.ZALDEZA.USUNCloud.bean.ImageInfo;
import com.ZALDEZA.USUNCloud.loadimages.ImageGridAdapter2;
import com.ZALDEZA.USUNCloud.loadimages.ImageGridHelper;
import com.ZALDEZA.USUNCloud.loadimages.ImageItem;
import com.ZALDEZA.USUNCloud.progress.SVProgressHUD;
import com.ZALDEZA.USUNCloud.utils.CommonDialog;
import com.ZALDEZA.USUNCloud.utils.DateUtils;
import com.ZALDEZA.USUNCloud.utils.ImageUtils;
import com.ZALDEZA.USUNCloud.utils.NetworkUtils;
import com.ZALDEZA.USUNCloud.utils.PickerDialogs;
import com.ZALDEZA.USUNCloud.utils.ResourceUtils;
import com.ZALDEZA.USUNCloud.utils.StatUtils;
import com.ZALDEZA.USUNCloud.utils.SystemUtils;
import com.ZALDEZA.USUNCloud.utils.ToastUtils;
import com.ZALDEZA.USUNCloud.view.CycleWheelView;
import com.ZALDEZA.USUNCloud.view.HomeGridView;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;
import okhttp3.FormBody;

import org.greenrobot.eventbus.EventBus;

public class HealthFilesRecordAddActivity extends BaseActivity implements View.OnClickListener {
  @Bind(R.id.gridview) HomeGridView mGridView;
  @Bind(R.id.home_inheritance_renshen) TextView homeInheritanceRenshen;
  @Bind(R.id.home_inheritance_name) TextView homeInheritanceName;
  @Bind(R.id.home_inheritance_time) TextView homeInheritanceTime;

  /**
   * Static, so it is the same list object passed to the adapter and grid helper; onDestroy clears
   * it so the next screen starts empty.
   */
  public static List<ImageItem> selectedImages = new ArrayList<>();
  /**
   * onActivityResult for request 1 adds this path as a new local image when it is not empty.
   */
  public static String pendingImagePath = "";

  private ImageGridAdapter2 adapter; // 图像列表适配器
  /**
   * Save time in milliseconds, used by handleUploadResult for its 10 second cutoff.
   */
  private long uploadStartTime; // 开始上传图片的时刻
  /**
   * Each upload replaces this reference, so onDestroy can cancel only the most recently started
   * upload.
   */
  private Call uploadCall;

  /**
   * Stays 0 for a new record and takes the bean's Id when editing; it is sent as the form's Id.
   */
  private int prenatalId = 0;
  private boolean saveDone; // 本次保存已提交或已失败
  /**
   * URLs returned by successful uploads, in the order the uploads finish.
   */
  public ArrayList<String> uploadedImageUrls = new ArrayList<>();
  /**
   * Images that are already remote, later extended with the new upload URLs; list order decides
   * the img0, img1, ... form keys.
   */
  private ArrayList<ImageItem> prenatalImages = new ArrayList<>();
  /**
   * Local images of the current attempt; its size is the count handleUploadResult waits for.
   */
  private ArrayList<ImageItem> pendingUploads = new ArrayList<>();

  @Override public int getLayoutId() {
    return R.layout.activity_home_helth_record;
  }

  /**
   * onActivityResult adds images without notifying the adapter, so the grid is refreshed here.
   */
  @Override protected void onResume() {
    super.onResume();
    if (adapter != null) {
      adapter.notifyDataSetChanged();
    }
  }

  @Override protected void onDestroy() {
    super.onDestroy();
    selectedImages.clear();
    if (uploadCall != null && uploadCall.isExecuted()) {
      uploadCall.cancel();
    }
  }

  @Override protected void initViews() {
    // The adapter holds selectedImages itself, so items added to the list appear after
    // notifyDataSetChanged.
    adapter = new ImageGridAdapter2(this, selectedImages);
    mGridView.setAdapter(adapter);
    ImageGridHelper.setupGrid(this, mGridView, selectedImages, 3);

    // 首先读取传入的对象
    HealthRecordInfo.UserPrenatalListBean obj =
        (HealthRecordInfo.UserPrenatalListBean) getIntent().getSerializableExtra("userPrenatalListBean");
    // 如果是编辑原有纪录
    if (obj != null) fillPrenatalInfo(obj);
  }

  @Override protected void initData() {

  }

  /**
   * Writes the texts in the same formats that submitRecord and the pickers parse: type 2 gives
   * "第2次产检" and 12 weeks 3 days gives "孕12周3天".
   */
  private void fillPrenatalInfo(HealthRecordInfo.UserPrenatalListBean bean) {
    prenatalId = bean.Id;
    homeInheritanceName.setText("第" + bean.PrenatalType + "次产检");
    homeInheritanceTime.setText("孕" + bean.PrenatalWeeks + "周" + bean.PrenatalDays + "天");
    if(bean.PrenatalDate!=null){
      String fomaatDateString = DateUtils.formatDateString(bean.PrenatalDate, "yyyy-MM-dd");
      homeInheritanceRenshen.setText(fomaatDateString);
    }

    String imgs = bean.Imgs;
    if (!TextUtils.isEmpty(imgs)) {
      // Each pipe-separated entry of Imgs becomes one grid item that holds the stored path.
      ArrayList<String> imageList = ImageUtils.splitPipeList(imgs);
      for (int i = 0; i < imageList.size(); i++) {
        selectedImages.add(new ImageItem("", "", imageList.get(i), true, true));
      }
      adapter.notifyDataSetChanged();
    }
  }

  @Override protected void onActivityResult(int requestCode, int resultCode, Intent data) {
    switch (requestCode) {
      case 1:
        // 拍照返回后把图片加入列表，最多9张
        if (selectedImages.size() < 9 && resultCode == RESULT_OK && !TextUtils.isEmpty(pendingImagePath)) {
          ImageItem item = new ImageItem();
          item.imagePath = pendingImagePath;
          selectedImages.add(item);
        }
        break;
      default:
        break;
    }
  }

  @OnClick({ R.id.home_inheritance_rl, R.id.home_inheritance_time_rl, R.id.home_inheritance_renshen_rl,
      R.id.home_inheritance_btn }) @Override public void onClick(View v) {
    switch (v.getId()) {
      case R.id.home_inheritance_rl:
        showCheckTimesPicker(this, homeInheritanceName, "产检次数", 1, 1, 15);
        break;
      case R.id.home_inheritance_time_rl:
        showWeekPicker(this, homeInheritanceTime, "孕周", 1, 1, 45);
        break;
      case R.id.home_inheritance_renshen_rl:
        PickerDialogs.showDatePickerDialog(this, homeInheritanceRenshen, "选择产检时间", 0L,
            SystemUtils.now(), getString(R.string.select_time_make_sure));
        break;

      case R.id.home_inheritance_btn:

        // A missing network stops the save before any validation or upload.
        if (!NetworkUtils.isNetworkAvailable(ResourceUtils.getAppContext())) {
          // 网络错误，给出提示
          ToastUtils.showNetworkFailureToast();
          return;
        }

        StatUtils.logEvent("usun_InspSaveInspectionRecord");

        if (TextUtils.isEmpty(homeInheritanceName.getText().toString().trim())) {
          SVProgressHUD.showInfoWithStatus(this, "请选择产检次数");
          return;
        }
        if (TextUtils.isEmpty(homeInheritanceTime.getText().toString().trim())) {
          SVProgressHUD.showInfoWithStatus(this, "请选择孕周");
          return;
        }
        if (TextUtils.isEmpty(homeInheritanceRenshen.getText().toString().trim())) {
          SVProgressHUD.showInfoWithStatus(this, "请选择产检时间");
          return;
        }

        // At least one report image is required.
        if (0 == selectedImages.size()) {
          SVProgressHUD.showInfoWithStatus(this, "请选择产检报告");
          return;
        }
        SVProgressHUD.showWithStatus(this, getResources().getString(R.string.save_loding));

        // Resets per-attempt state so that a retry after a failure starts clean.
        pendingUploads.clear();
        prenatalImages.clear();
        uploadedImageUrls.clear();
        saveDone = false;
        for (ImageItem img : selectedImages) {
          // Local images are uploaded; images flagged isRemote are sent as they are.
          if (!img.isRemote) {
            pendingUploads.add(img);
          } else {
            prenatalImages.add(img);
          }
        }

        uploadStartTime = SystemUtils.now();

        // All uploads start at once; each success is handled in handleUploadResult, which submits
        // once the last one arrives.
        if (0 != pendingUploads.size()) {
          // 还有本地的图片没有上传
          for (ImageItem img : pendingUploads) {
            uploadImage(img.imagePath);
          }
        } else {
          // With nothing to upload, the record is submitted right away.
          submitRecord();
        }
        break;
    }
  }

  // 上传图片并记录上传结果
  private void uploadImage(String filePath) {
    boolean[] rlog = new boolean[1];
    rlog[0] = false;
    //上传一个图片
    String url = ImageUtils.encodeUrlPath(filePath);
    uploadCall = ApiUtils.postFile(this, "uploadPhoto", url,
        new ApiCallback<ImageInfo>(new TypeToken<ApiResult<ImageInfo>>() {}.getType(), true) {
          @Override
          protected void onSuccess(int statusCode, String responseString, ImageInfo result) {
            handleUploadResult(statusCode, responseString, result);
          }

          // A failed upload ends this save attempt and shows the error; later successes of the
          // same attempt submit nothing.
          @Override protected void onFail(int statusCode, final String responseString) {
            if (saveDone) return;
            saveDone = true;
            runOnUiThread(new Runnable() {
              @Override
              public void run() {
                SVProgressHUD.showErrorWithStatus(HealthFilesRecordAddActivity.this, responseString);
              }
            });
          }
        });
  }

  // 处理上传结果，每张图都上传完毕或超过10秒时保存记录
  protected void handleUploadResult(int statusCode, String responseString, ImageInfo imageInfo) {
    // Prefers FileName2 and falls back to FileName when it is null or empty.
    String imageUrl = imageInfo.FileName2;
    if (null == imageUrl || TextUtils.isEmpty(imageUrl)) {
      imageUrl = imageInfo.FileName;
    }
    uploadedImageUrls.add(imageUrl);

    long curTime = SystemUtils.now();
    // Submits once every pending upload has reported or 10 s have passed. Example: 3 pending, 2
    // done by 4 s, the third at 6 s submits with 3 URLs; if instead the first success comes at 12
    // s, it submits with 1 URL. Later successes still add URLs but see saveDone and submit
    // nothing.
    if (!saveDone && (uploadedImageUrls.size() == pendingUploads.size() || (curTime - uploadStartTime) > 10 * 1000)) {
      saveDone = true;
      submitRecord();
    }
  }

  // 保存产检记录
  private void submitRecord() {
    // Builds the form body for addUser_Prenatal from the image lists and the three display texts.
    FormBody.Builder builder = new FormBody.Builder();

    // 把新上传的图片的URL添加到imgs里
    for (int i = 0; i < uploadedImageUrls.size(); i++) {
      // New URLs are appended after the existing remote images, so they get the higher img
      // indexes.
      prenatalImages.add(new ImageItem("", "", uploadedImageUrls.get(i), true, false));
    }

    for (int i = 0; i < prenatalImages.size(); i++) {
      builder.add("img" + i, prenatalImages.get(i).imagePath);
    }

    String prenatalTypeName = this.homeInheritanceName.getText().toString().trim();
    String prenatalDate = this.homeInheritanceRenshen.getText().toString().trim();
    String prenatalWeeks = this.homeInheritanceTime.getText().toString().trim();
    //取类似 2 从 第2次产检 中
    String typeNmae = prenatalTypeName;

    // Reads the number out of the label by length: "第2次产检" (5 characters) gives "2", and "第12次产检"
    // (6) gives "12"; any other length sends the whole text.
    if (prenatalTypeName.length() == 6) {
      typeNmae = prenatalTypeName.substring(1, 3);
    } else if (prenatalTypeName.length() == 5) {
      typeNmae = prenatalTypeName.substring(1, 2);
    }
    int weekIndex = 1;
    int dayIndex = 1;
    String weekStr = "";
    String dayStr = "";
    // "孕12周3天" (6 characters) gives week "12" and day "3", and "孕8周5天" (5) gives "8" and "5". Any
    // other length leaves both strings empty, so parsing fails and both keep their default of 1.
    if (prenatalWeeks.length() == 6) {
      weekStr = prenatalWeeks.substring(1, 3);
      dayStr = prenatalWeeks.substring(4, 5);
    } else if (prenatalWeeks.length() == 5) {
      weekStr = prenatalWeeks.substring(1, 2);
      dayStr = prenatalWeeks.substring(3, 4);
    }
    try{
      // If the week parses but the day does not, the parsed week is kept and the day stays 1.
      weekIndex = Integer.valueOf(weekStr);
      dayIndex = Integer.valueOf(dayStr);
    }catch (Exception e){
      e.printStackTrace();
    }

    builder.add("Id", prenatalId+"");
    builder.add("PrenatalType", typeNmae);
    // The date is sent exactly as the date picker wrote it into the view.
    builder.add("PrenatalDate", prenatalDate);
    builder.add("PrenatalWeeks", weekIndex+"");
    builder.add("PrenatalDays", dayIndex+"");
    FormBody body = builder.build();

    ApiUtils.post(this, "addUser_Prenatal", body, true,
        new ApiCallback<String>(new TypeToken<ApiResult<String>>() {}.getType(), true) {
          @Override protected void onSuccess(int statusCode, String responseString, String result) {
            handleSaveResult(statusCode, responseString, result);
          }
          @Override
          protected void onFail(int statusCode, final String responseString) {

           runOnUiThread(new Runnable() {
              @Override
              public void run() {

                SVProgressHUD.showErrorWithStatus(HealthFilesRecordAddActivity.this,responseString);
              }
            });

          }
        });
  }

  protected void handleSaveResult(int statusCode, String responseString, String result) {
    SVProgressHUD.showSuccessWithStatus(HealthFilesRecordAddActivity.this, getResources().getString(R.string.save_sucess));
    // Lets subscribers that listen for this string reload the health file list.
    EventBus.getDefault().post("content://usun.app.y3861.com.health_files_update");
    // Blocks the calling thread for 300 ms before the screen finishes.
    SystemClock.sleep(300);
    this.finish();
    this.overridePendingTransition(R.anim.pre_in, R.anim.pre_out);
  }

  /**
   * Two wheels: cycleWheelView2 lists weeks startWeek..endWeek as "孕N周", and cycleWheelView1 lists
   * days 1 to 6. On confirm the two labels are joined, e.g. "孕12周" and "3天" give "孕12周3天", the
   * format submitRecord parses.
   */
  private void showWeekPicker(Activity context, final TextView textView, String title, int defaultSelStr, int startWeek, int endWeek) {
    View add = View.inflate(context, R.layout.dialog_heaith_ll, null);
    final CycleWheelView cycleWheelView1 = (CycleWheelView) add.findViewById(R.id.cycleWheelView2);
    final CycleWheelView cycleWheelView2 = (CycleWheelView) add.findViewById(R.id.cycleWheelView1);
    List<String> labels1 = new ArrayList<>();
    List<String> labels2 = new ArrayList<>();
    for (int i = startWeek; i <= endWeek; i++) {
      labels1.add("孕" + i + "周");
    }
    for (int i = 1; i <= 6; i++) {
      labels2.add( i+ "天");
    }
    cycleWheelView2.setLabels(labels1);
    cycleWheelView1.setLabels(labels2);
    try {
      cycleWheelView2.setWheelSize(3);
      cycleWheelView1.setWheelSize(3);
    } catch (CycleWheelView.CycleWheelViewException e) {
      e.printStackTrace();
    }
    String textStr = textView.getText().toString().trim();

    int dayIndex = 1;
    String startStr = "";
    String endStr = "";
    // Preselects the wheels from the current text with the same length rules as submitRecord; the
    // day is parsed only after the week succeeds, and a bad week falls back to 1.
    if(!TextUtils.isEmpty(textStr)){
      if (textStr.length() == 6) {
        startStr = textStr.substring(1, 3);
        endStr = textStr.substring(4, 5);
      } else if (textStr.length() == 5) {
        startStr = textStr.substring(1, 2);
        endStr = textStr.substring(3, 4);
      }
      try{
        defaultSelStr = Integer.valueOf(startStr);
        // 孕周解析成功后再解析天数
        try{
          dayIndex = Integer.valueOf(endStr);
        }catch (Exception e){
          e.printStackTrace();
        }
      }catch (Exception e){
        defaultSelStr = 1;
        e.printStackTrace();
      }
    }



    cycleWheelView1.setCycleEnable(true);
    // Indexes are offsets from startWeek; with startWeek 1, day 3 selects index 2.
    cycleWheelView1.setSelection(dayIndex - startWeek);
    cycleWheelView1.setAlphaGradual(0.6f);
    cycleWheelView1.setDivider(context.getResources().getColor(R.color.color_dialog_line), 0);
    cycleWheelView1.setSolid(Color.WHITE, Color.WHITE);
    cycleWheelView1.setLabelColor(Color.BLUE);
    cycleWheelView1.setLabelSelectColor(Color.RED);
    cycleWheelView1.setOnWheelItemSelectedListener(new CycleWheelView.WheelItemSelectedListener() {
      @Override
      public void onItemSelected(int position, String label) {

      }
    });
    cycleWheelView2.setCycleEnable(true);
    // With startWeek 1, week 12 selects index 11.
    cycleWheelView2.setSelection(defaultSelStr - startWeek);
    cycleWheelView2.setAlphaGradual(0.6f);
    cycleWheelView2.setDivider(context.getResources().getColor(R.color.color_dialog_line), 0);
    cycleWheelView2.setSolid(Color.WHITE, Color.WHITE);
    cycleWheelView2.setLabelColor(Color.BLUE);
    cycleWheelView2.setLabelSelectColor(Color.RED);
    cycleWheelView2.setOnWheelItemSelectedListener(new CycleWheelView.WheelItemSelectedListener() {
      @Override
      public void onItemSelected(int position, String label) {
      }
    });

    new CommonDialog(context, title, "", add, context.getString(R.string.save_sure_ding),
        context.getString(R.string.cancel), false) {
      @Override protected void onPositiveClick() {
        String startLable = cycleWheelView2.getSelectLabel();
        String endLable = cycleWheelView1.getSelectLabel();
       textView.setText(startLable+endLable);
      }

      @Override protected void onNegativeClick() {

      }
    };
  }

  /**
   * Single wheel of "第N次产检" labels for N from startWeek to endWeek. Unlike the week picker, it
   * writes each selected label straight into the text view, so the confirm button adds nothing.
   */
  private void showCheckTimesPicker(Activity context, final TextView textView, String title, int defaultSelStr, int startWeek, int endWeek) {
    View add = View.inflate(context, R.layout.dialog_heaith, null);
    final CycleWheelView cycleWheelView = (CycleWheelView) add.findViewById(R.id.cycleWheelView2);

    List<String> labels1 = new ArrayList<>();
    for (int i = startWeek; i <= endWeek; i++) {
      labels1.add("第" + i + "次产检");
    }

    cycleWheelView.setLabels(labels1);

    try {
      cycleWheelView.setWheelSize(3);
    } catch (CycleWheelView.CycleWheelViewException e) {
      e.printStackTrace();
    }
    String textStr = textView.getText().toString().trim();
    // Preselects the wheel from the current label: 5 characters takes one digit, 6 takes two.
    if (!TextUtils.isEmpty(textStr)) {
      if (textStr.length() == 6) {
        textStr = textStr.substring(1, 3);
      } else if (textStr.length() == 5) {
        textStr = textStr.substring(1, 2);
      }
      defaultSelStr = Integer.valueOf(textStr);
    }
    cycleWheelView.setCycleEnable(true);
    cycleWheelView.setSelection(defaultSelStr - startWeek);
    cycleWheelView.setAlphaGradual(0.6f);
    cycleWheelView.setDivider(context.getResources().getColor(R.color.color_dialog_line), 0);
    cycleWheelView.setSolid(Color.WHITE, Color.WHITE);
    cycleWheelView.setLabelColor(Color.BLUE);
    cycleWheelView.setLabelSelectColor(Color.RED);
    cycleWheelView.setOnWheelItemSelectedListener(new CycleWheelView.WheelItemSelectedListener() {
      @Override
      public void onItemSelected(int position, String label) {
        // The text view changes as soon as the wheel selects an item, so closing with cancel does
        // not undo the change.
        textView.setText(label);
      }
    });

    new CommonDialog(context, title, "", add, context.getString(R.string.save_sure_ding),
        context.getString(R.string.cancel), false) {
      @Override protected void onPositiveClick() {

      }

      @Override protected void onNegativeClick() {

      }
    };
  }
}
