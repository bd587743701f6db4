/*
 * Shows one baby's profile page with a two-tab pager and lets the user replace the baby's
 * background photo. initData takes the baby passed in the intent, records its id and shows its
 * stored background. Every onResume then fetches the baby's details by that id, keeps the first
 * result in babyBean and, on the UI thread, fills in the name, age and icon and rebuilds the tabs.
 * A picked or captured image is shown scaled to the background view, then uploaded, and the
 * returned URL is saved as the baby's background.
 */
package com.ZALDEZA.USUNCloud.activity.activitybobyphoto;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.ZALDEZA.USUNCloud.R;
import com.ZALDEZA.USUNCloud.activity.activitybase.BaseActivity;
import com.ZALDEZA.USUNCloud.activity.activitymine.MineBobyInfoActivity;
import com.ZALDEZA.USUNCloud.adapter.DetectionTabAdapter;
import com.ZALDEZA.USUNCloud.api.ApiCallback;
import com.ZALDEZA.USUNCloud.api.ApiResult;
import com.ZALDEZA.USUNCloud.api.ApiUtils;
import com.ZALDEZA.USUNCloud.bean.BobyInfo;
import com.ZALDEZA.USUNCloud.bean.ImageInfo;
import com.ZALDEZA.USUNCloud.progress.SVProgressHUD;
import com.ZALDEZA.USUNCloud.utils.ActionSheetMenu;
import com.ZALDEZA.USUNCloud.utils.DateUtils;
import com.ZALDEZA.USUNCloud.utils.ImagePickUtils;
import com.ZALDEZA.USUNCloud.utils.ImageLoader;
import com.ZALDEZA.USUNCloud.utils.ImageUtils;
import com.ZALDEZA.USUNCloud.utils.ResourceUtils;
import com.ZALDEZA.USUNCloud.utils.SystemUtils;
import com.ZALDEZA.USUNCloud.utils.ToastUtils;
import com.ZALDEZA.USUNCloud.view.IndexViewPager;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import okhttp3.FormBody;

public class BobyPhotoActivity extends BaseActivity {
    /**
     * Latest detail record from the server. It stays null until the first successful load, and
     * both navigation clicks do nothing while it is null.
     */
    private BobyInfo.UserBabyListBean babyBean;
    /**
     * Taken from the intent in initData and used by every detail fetch and by the background
     * update. It stays 0 if no baby was passed in.
     */
    private int babyId;
    @Bind(R.id.boby_icon) ImageView bobyIcon;
    @Bind(R.id.boby_background) ImageView boby_background;
    @Bind(R.id.boby_age) TextView bobyAge;
    @Bind(R.id.boby_name) TextView boby_name;
    @Bind(R.id.appbar) AppBarLayout appbar;
    @Bind(R.id.home_vp_breed) IndexViewPager viewPager;
    @Bind(R.id.boby_photo_add) Button boby_photo_add;
    @Bind(R.id.tabs) TabLayout mTabLayout;
    /**
     * Index of the last selected page, so setupTabs can select that tab again when it rebuilds the
     * tabs.
     */
    private int tabIndex = 0;

    @Override public int getLayoutId() {
        return R.layout.activity_boby_photo;
    }

    /**
     * The info and add-photo buttons both pass the current babyBean to the next screen under the
     * key userBabyListBean. The background image opens the photo-source menu instead.
     */
    @OnClick({ R.id.bobo_info, R.id.boby_background, R.id.boby_photo_add })
    public void onClick(View view) {
        switch (view.getId()){
            case R.id.bobo_info:
                if(babyBean != null){
                    Intent intent = new Intent(ResourceUtils.getAppContext(), MineBobyInfoActivity.class);
                    intent.putExtra("userBabyListBean",babyBean);
                    startActivity(intent);
                }
                break;
            case R.id.boby_background:
                showImageSourceDialog();
                break;
            case R.id.boby_photo_add:
                if(babyBean != null){
                    Intent intent = new Intent(ResourceUtils.getAppContext(), BobyPhotoCommentActivity.class);
                    intent.putExtra("userBabyListBean",babyBean);
                    startActivity(intent);
                    overridePendingTransition(R.anim.next_in,R.anim.next_out);
                }
                break;
            default:
                break;
        }
    }

    @Override protected void initViews() {}

    @Override protected void initData() {
        // Only the id and the background come from the intent; the name, age and icon wait for the
        // server copy fetched in onResume.
        BobyInfo.UserBabyListBean data = (BobyInfo.UserBabyListBean) getIntent().getSerializableExtra("userBabyListBean");
        if(data != null){
            babyId = data.Id;
            if(data.backImgs != null){
                ImageLoader.loadImage(data.backImgs, R.mipmap.boby_info_background, boby_background);
            }
        }
    }

    @Override protected void onResume() {
        super.onResume();
        // Fetches the details again each time the screen returns to the front, so the display
        // follows the server copy; it relies on babyId having been set from the intent.
        loadBabyDetail(babyId);
    }

    private void loadBabyDetail(int babyId) {
        String url = "getUserBabyDetail?Id=" + babyId;
        ApiUtils.get(ResourceUtils.getAppContext(), url, true, new ApiCallback(new TypeToken<ApiResult<BobyInfo>>() {
        }.getType(), true) {

            @Override public void onSuccess(int code, String msg, Object data) {
                BobyInfo bobyInfo = (BobyInfo) data;
                handleBabyDetail(code, msg, bobyInfo);
            }

            public void handleBabyDetail(int code, String msg, BobyInfo bobyInfo) {
                // An empty result list leaves babyBean and the screen as they were; only the first
                // entry is ever used.
                List<BobyInfo.UserBabyListBean> list = bobyInfo.UserBabyDetail;
                if(list.size() == 0){
                    return;
                }
                babyBean = list.get(0);

                // View updates are posted with runOnUiThread so they happen on the main thread,
                // whichever thread delivers the callback.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        showBabyInfo(babyBean);
                    }
                });
            }

            // A failed detail fetch is ignored, and whatever was shown before stays on screen.
            @Override protected void onFail(int code, String msg) {
            }
        });
    }
    private void setupTabs() {
        List<String> strList = new ArrayList<>();
        strList.add("宝宝相册");
        strList.add("疫苗接种");
        // The tabs are rebuilt on each detail load. The second addTab argument selects the tab
        // matching tabIndex, so the last page the user chose stays highlighted.
        mTabLayout.removeAllTabs();
        mTabLayout.addTab(mTabLayout.newTab().setText(strList.get(0)), tabIndex == 0);
        mTabLayout.addTab(mTabLayout.newTab().setText(strList.get(1)), tabIndex == 1);

        List<Fragment> fragmentList = new ArrayList<>();
        fragmentList.clear();
        BobyPhotoFragment bobyPhotoFragment = new BobyPhotoFragment();
        VaccineFragment vaccineFragment = new VaccineFragment();
        // Both fragments get this activity and the current babyBean before they are added to the
        // list.
        bobyPhotoFragment.setBaby(BobyPhotoActivity.this, babyBean);
        vaccineFragment.setBaby(BobyPhotoActivity.this, babyBean);
        fragmentList.add(bobyPhotoFragment);
        fragmentList.add(vaccineFragment);

        DetectionTabAdapter adapter = new DetectionTabAdapter(getSupportFragmentManager(), fragmentList, strList);
        // The adapter is installed only on the first call. On later calls the pager keeps its
        // first adapter and fragments, and the ones built above are never set on it.
        if (viewPager.getAdapter() == null) {
            viewPager.setAdapter(adapter);
            mTabLayout.setupWithViewPager(viewPager);
            mTabLayout.setTabsFromPagerAdapter(adapter);
        }
        viewPager.setScanScroll(false);
        // This holds only when the adapter was just installed, so the page listener is added once
        // rather than on every reload.
        if (viewPager.getAdapter() == adapter) {
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Shows the add-photo button on page 0 and hides it on page 1. It also records the
                // page so the next rebuild selects it again.
                boby_photo_add.setVisibility(position == 0 ? View.VISIBLE:View.GONE);
                tabIndex = position;
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        }
    }

    private void showBabyInfo(BobyInfo.UserBabyListBean bean) {
        if(bean.BabyName != null){
            boby_name.setText(bean.BabyName);
        }
        if(bean.BabyBirthday != null){
            // Age is worked out from the parsed birthday and SystemUtils.now(), both turned into
            // Calendar values; DateUtils.formatBabyAge builds the text.
            long time = DateUtils.parseDateTimeMillis(bean.BabyBirthday);
            Calendar c = Calendar.getInstance();
            c.setTime(new Date(time));

            Calendar nowCalendar = Calendar.getInstance();
            nowCalendar.setTime(new Date(SystemUtils.now()));
            String birthday = DateUtils.formatBabyAge(c, nowCalendar);
            bobyAge.setText(birthday);
        }
        if(bean.Icon != null){
            ImageLoader.loadImageWithCircle(bean.Icon, R.mipmap.boby_icon,bobyIcon, 360, 0);
        }
        // Runs after every successful detail load, so each resume rebuilds the tabs.
        setupTabs();
    }

    /**
     * onActivityResult tells the camera result from the gallery result by these request codes.
     */
    private static final int REQUEST_CODE_CAMERA = 1;
    private static final int REQUEST_CODE_GALLERY = 2;
    /**
     * Holds the camera output path from takePhoto until onActivityResult, and then the path used
     * for decoding and upload.
     */
    private String photoPath = "";

    private void showImageSourceDialog() {
        new ActionSheetMenu(this, getString(R.string.take_photo),
                getString(R.string.select_from_local)) {
            @Override protected void onItemSelected(int position, String item) {
                switch (position) {
                    case 1:// 拍照
                        // The path the camera writes to is kept here because the camera result is
                        // later read from this field, not from the returned intent.
                        photoPath = ImagePickUtils.takePhoto(BobyPhotoActivity.this);
                        break;
                    case 2:// 相册
                        ImagePickUtils.openGallery(BobyPhotoActivity.this);
                        break;
                    default:
                        break;
                }
            }
        };
    }

    @Override protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The gallery result needs the returned intent to work out the picked file's path.
        if (requestCode == REQUEST_CODE_GALLERY && resultCode == RESULT_OK && data != null) {
            photoPath = ImagePickUtils.getPickedImagePath(requestCode, data, this);
            Bitmap bitmap = null;
            if(bitmap != null){
                bitmap.recycle();
            }
            bitmap = decodeSampledBackground(photoPath);
            if (bitmap != null) {
                boby_background.setImageBitmap(bitmap);
            }
            // The upload runs even if decoding failed; uploadBackgroundPhoto only checks that a
            // path exists.
            uploadBackgroundPhoto();
        }
        // The camera branch ignores data and reuses the path stored when the photo was requested.
        if (requestCode == REQUEST_CODE_CAMERA && resultCode == RESULT_OK) {
            if (photoPath != null) {
                Bitmap bitmap = decodeSampledBackground(photoPath);
                if (bitmap != null) {
                    boby_background.setImageBitmap(bitmap);
                }
            }
            uploadBackgroundPhoto();
        }
    }

    /**
     * Reads only the image size first, then doubles the sample size while the image, halved once
     * more, still covers the view in both directions. For a 4000x3000 file and a 1000x500 view: a
     * sample size of 2 gives 2000x1500 and 4 gives 1000x750. A size of 8 would give 500 wide,
     * which is under 1000, so it stops at 4. If the view has not been laid out yet, its size is 0
     * and the full image is decoded.
     */
    private Bitmap decodeSampledBackground(String path) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, options);
        int reqWidth = boby_background.getWidth();
        int reqHeight = boby_background.getHeight();
        int sampleSize = 1;
        if (reqWidth > 0 && reqHeight > 0) {
            while (options.outWidth / (sampleSize * 2) >= reqWidth
                    && options.outHeight / (sampleSize * 2) >= reqHeight) {
                sampleSize *= 2;
            }
        }
        options.inSampleSize = sampleSize;
        options.inJustDecodeBounds = false;
        return BitmapFactory.decodeFile(path, options);
    }

    private void uploadBackgroundPhoto() {
        // An empty path means no photo was picked or taken, so nothing is uploaded.
        if (photoPath == null || TextUtils.isEmpty(photoPath)) return;

        // ImageUtils compresses and saves the file before it is posted; the URL used afterwards
        // comes from the returned ImageInfo.
        ApiUtils.postFile(this, "uploadPhoto", ImageUtils.compressAndSave(photoPath), new ApiCallback(
                new TypeToken<ApiResult<ImageInfo>>() {
                }.getType(), false) {
            @Override protected void onSuccess(int code, String msg, Object data) {
                ImageInfo imageInfo = (ImageInfo) data;
                handleUploadResult(code, msg, imageInfo);
            }

            protected void handleUploadResult(int code, String msg, ImageInfo imageInfo) {
                String url = imageInfo.FileName2;
                if (url == null) {
                    // FileName2为null时使用FileName
                    url = imageInfo.FileName;
                }
                // Upload and save are chained: the background is stored for the baby only after
                // the upload returns a file name.
                updateBackgroundImage(url);
            }

            @Override protected void onFail(int code, final String msg) {

                // The failure message is shown in a HUD on the main thread; the local preview
                // already set stays in place.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        SVProgressHUD.showInfoWithStatus(BobyPhotoActivity.this, msg);
                    }
                });
            }
        });
    }

    /**
     * Saves the uploaded URL as this baby's background by posting the id and URL as form fields.
     * On success the response data is only cast, and the user sees a success toast.
     */
    private void updateBackgroundImage(String url) {
        // 保存

        ApiUtils.post(this, "updateUser_BabyBackImgs", new FormBody.Builder().add("Id", ""+babyId)
                .add("backImgs", url).build(), true, new ApiCallback(
                new TypeToken<ApiResult<String>>() {
                }.getType(), true) {
            @Override protected void onSuccess(int code, String msg, Object data) {
                String instructorReminder = (String) data;
                handleUpdateResult(code, msg, instructorReminder);
            }

            protected void handleUpdateResult(int code, String msg, String instructorReminder) {
                ToastUtils.showToastText("背景图片设置成功");
            }

            @Override protected void onFail(int code, final String msg) {

                runOnUiThread(new Runnable() {
                    public void run() {
                        SVProgressHUD.showErrorWithStatus(BobyPhotoActivity.this, msg);
                    }
                });
            }
        });
    }
}
