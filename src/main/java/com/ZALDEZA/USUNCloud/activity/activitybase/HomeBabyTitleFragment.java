/*
 * Shows a paged header for the first stored baby, one page per cycle entry, each with height and
 * weight ranges, an age label, an unread-message badge and the baby's avatar. initView reads the
 * baby from BabyDao, and loadCycleData then shows a one-entry placeholder. It next shows either
 * cached cycle data, when the cache holds at least 300 entries, or data from a network request,
 * which is cached for a week and shown on the UI thread. Tapping the avatar offers the camera or
 * the gallery; onActivityResult previews the picked image as a circle and uploads it, and the
 * returned file name is posted as the baby's icon before the local baby records are resynced. The
 * unread count and login flag are re-read on resume and on a message-update event, and the adapter
 * is then notified.
 */
package com.ZALDEZA.USUNCloud.activity.activitybase;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ZALDEZA.USUNCloud.R;
import com.ZALDEZA.USUNCloud.activity.activitymessage.MessageCenterActivity;
import com.ZALDEZA.USUNCloud.activity.activitymine.MineLoginActivity;
import com.ZALDEZA.USUNCloud.activity.activityscanner.ScannerActivity;
import com.ZALDEZA.USUNCloud.adapter.ListPagerAdapter;
import com.ZALDEZA.USUNCloud.api.ApiCallback;
import com.ZALDEZA.USUNCloud.api.ApiResult;
import com.ZALDEZA.USUNCloud.api.ApiUtils;
import com.ZALDEZA.USUNCloud.bean.BobyDesInfo;
import com.ZALDEZA.USUNCloud.bean.BobyInfo;
import com.ZALDEZA.USUNCloud.bean.ImageInfo;
import com.ZALDEZA.USUNCloud.dao.BabyDao;
import com.ZALDEZA.USUNCloud.fragment.BaseFragment;
import com.ZALDEZA.USUNCloud.progress.SVProgressHUD;
import com.ZALDEZA.USUNCloud.utils.ActionSheetMenu;
import com.ZALDEZA.USUNCloud.utils.DateUtils;
import com.ZALDEZA.USUNCloud.utils.EventBusUtil;
import com.ZALDEZA.USUNCloud.utils.FileCache;
import com.ZALDEZA.USUNCloud.utils.ImagePickUtils;
import com.ZALDEZA.USUNCloud.utils.ImageLoader;
import com.ZALDEZA.USUNCloud.utils.ImageUtils;
import com.ZALDEZA.USUNCloud.utils.GmxLog;
import com.ZALDEZA.USUNCloud.utils.PermissionTipDialog;
import com.ZALDEZA.USUNCloud.utils.PermissionsCheckerUtils;
import com.ZALDEZA.USUNCloud.utils.ResourceUtils;
import com.ZALDEZA.USUNCloud.utils.SharedPrefUtils;
import com.ZALDEZA.USUNCloud.utils.StorageDirs;
import com.ZALDEZA.USUNCloud.utils.SystemUtils;
import com.ZALDEZA.USUNCloud.utils.ToastUtils;
import com.ZALDEZA.USUNCloud.view.IndexViewPager;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.io.File;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import okhttp3.FormBody;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 宝宝一生首页头部轮播
 */

public class HomeBabyTitleFragment extends BaseFragment {


    /**
     * pagerview限定
     */
    private IndexViewPager viewPager;
    /**
     * 当前宝宝具体信息
     */
    private BobyInfo.UserBabyListBean baby;
    /**
     * 当前是第几天
     */
    private int currentDay;
    /**
     * 当前宝宝属性
     */
    private int sex;
    /**
     * 宝宝的生日
     */
    private String birthday;
    /**
     * 宝宝时光所有数据
     */
    private List<BobyDesInfo.BabycycDetailBean> babyCycleList = new ArrayList<>();
    /**
     * 宝宝的生日毫秒值
     */
    private Long birthTimeMillis;
    /**
     * 未读消息数
     */
    private int unreadCount;
    /**
     * Boxed flag that stays null until refreshUnread first runs; instantiateItem unboxes it when
     * building the badge, so refreshUnread must have run before any page is built.
     */
    private Boolean isLogin;
    /**
     * 缓存key
     */
    private final String cacheKey = "bobytitles";
    /**
     * Cast from getActivity in createView; it is used for UI-thread hops, the camera intent,
     * dialogs and transition animations.
     */
    private MainActivity activity;
    /**
     * Becomes 3 when sex is 0 and otherwise keeps its default of 0; it is sent as the Type query
     * parameter and appended to cacheKey, so sex 0 reads and writes the cache under "bobytitles3".
     */
    private int type;
    /**
     * Reassigned by every instantiateItem call, so it points at the avatar of the most recently
     * built page, which is what onActivityResult updates.
     */
    private ImageView babyIconView;
    private BabyTitlePagerAdapter pagerAdapter;
    /**
     * Shared by capturePhoto, onActivityResult and uploadPhoto; an empty value means there is
     * nothing to upload.
     */
    private String photoPath = "";

    /**
     * 消息-更新消数
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void eventgetUserInfo(String str) {
        // Only this exact string triggers a refresh; every other String event posted on the bus is
        // ignored here.
        if ("content://usun.app.y3861.com.message_update".equals(str)) {
            refreshUnread();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Re-reading on every resume picks up unread counts and login changes made while other
        // screens were in front.
        refreshUnread();
    }

    public void refreshUnread() {
        // Both values come from shared preferences and are read later by instantiateItem when it
        // decides whether to show the badge.
        unreadCount = SharedPrefUtils.getInt2(ResourceUtils.getAppContext(), "user_message_unread");
        isLogin = SharedPrefUtils.getBoolean2(ResourceUtils.getAppContext(), "is_login");
        if (pagerAdapter != null) {
            pagerAdapter.notifyDataSetChanged();
        }
    }

    @Override
    protected View createView() {
        activity = (MainActivity) getActivity();
        // Registered as the view is created and unregistered in onDestroy, so message-update
        // events reach this fragment only between those two points.
        EventBusUtil.register(this);
        View view = ResourceUtils.inflateView(R.layout.fragment_home_boby_title);
        viewPager = (IndexViewPager) view.findViewById(R.id.view_pager);
        return view;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBusUtil.unregister(this);
    }

    /**
     * Shows a single fixed placeholder entry first, so the pager has a page while the cache or the
     * network is consulted.
     */
    private void loadCycleData() {
        //加载预产期数据
        List<BobyDesInfo.BabycycDetailBean> yuIsList = new ArrayList<>();
        yuIsList.add(new BobyDesInfo.BabycycDetailBean("45.4~52.9cm", "2.4~4.2kg", 1));
        showCycleList(yuIsList);
        // Must run before the cache read and the request, because type is part of both the cache
        // key and the query.
        if (sex == 0) {
            type = 3;
        }
        // An empty birthday leaves birthTimeMillis null and currentDay at its previous value,
        // which is 0 on first load.
        if (birthday == null || TextUtils.isEmpty(birthday)) {
        } else {
            birthTimeMillis = DateUtils.parseDateTimeMillis(birthday);
            currentDay = DateUtils.getDaysSince(birthday);
        }
        // The cache is keyed by type, so babies whose sex maps to different types keep separate
        // cached lists.
        String cache = FileCache.readCache(cacheKey + type);
        if (cache != null && !TextUtils.isEmpty(cache)) {
            try {
                Gson gson = new Gson();
                BobyDesInfo babyInfo = gson.fromJson(cache, BobyDesInfo.class);
                List<BobyDesInfo.BabycycDetailBean> data = babyInfo.BabycycDetail;
                int size = data.size();
                // 缓存不足 300 天时重新请求
                if (size >= 300) {
                    showCycleList(data);
                } else {
                    requestCycleList(0);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            requestCycleList(0);
        }
    }

    @Override
    protected void initView() {
        //根据生日，当前天数
        baby = BabyDao.getFirstBaby();
        // With no stored baby, birthday stays null and sex stays 0, so loadCycleData uses type 3
        // and skips the day calculation.
        if (baby != null) {
            birthday = baby.BabyBirthday;
            sex = baby.BabySex;

        }
        loadCycleData();
    }

    /**
     * Clears the old entries only when the new list is non-empty, so an empty list leaves the
     * current pages in place; a new adapter is created on each call and another listener is added.
     */
    private void showCycleList(List<BobyDesInfo.BabycycDetailBean> data) {
        if (data.size() != 0) babyCycleList.clear();
        babyCycleList.addAll(data);
        pagerAdapter = new BabyTitlePagerAdapter(babyCycleList);
        viewPager.setAdapter(pagerAdapter);
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        // Pages are zero-based and days one-based, so day 1 maps to page 0; a currentDay of 0
        // gives -1, which ViewPager clamps to the first page.
        viewPager.setCurrentItem(currentDay - 1);
        // setScanScroll gets false once currentDay is past the last index; with 300 entries, day
        // 300 gives 300 > 299 and passes false.
        if (currentDay > babyCycleList.size() - 1) {
            viewPager.setScanScroll(false);
        } else {
            viewPager.setScanScroll(true);
        }

    }


    private void requestCycleList(int daynum) {
        // Always asks from day 0 with an empty UpdateTime, so the full list for the current type
        // is requested.
        String api = "getIssueBabycycleList?DayNum=" + daynum + "&Type=" + type + "&UpdateTime=";
        ApiUtils.get(ResourceUtils.getAppContext(), api, true, new ApiCallback<BobyDesInfo>(new TypeToken<ApiResult<BobyDesInfo>>() {
        }.getType(), false) {
            @Override
            public void onSuccess(int statusCode, String msg, BobyDesInfo data) {
                // A null payload is dropped: nothing is cached and the placeholder or previous
                // pages remain.
                if (data != null) {
                    handleCycleResponse(statusCode, msg, data);
                }
            }


            @Override
            public void onFail(int statusCode, String msg) {
            }

            public void handleCycleResponse(final int statusCode, String msg, final BobyDesInfo data) {
                // Caches the raw response for seven days (7 × 24 × 60 × 60 × 1000 = 604,800,000
                // ms) before updating the UI, so the next loadCycleData can skip the request if
                // the list holds 300 or more entries.
                FileCache.writeCacheWithExpiry(new Gson().toJson(data), (cacheKey + type), 7l * 24l * 60l * 60l * 1000l);
                // showCycleList touches views, so the update is posted to the UI thread.
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        List<BobyDesInfo.BabycycDetailBean> details = data.BabycycDetail;
                        GmxLog.logInfo("data..." + details.size());
                        showCycleList(details);
                    }
                });
            }
        }

        );
    }


    /**
     * Walks up to the outermost parent fragment; it requires this fragment to be nested in at
     * least one parent, since the first getParentFragment result is dereferenced.
     */
    private Fragment getRootFragment() {
        Fragment parent = getParentFragment();
        while (parent.getParentFragment() != null) {
            parent = parent.getParentFragment();
        }
        return parent;
    }

    private void showPhotoChooser() {
        // Position 1 launches the camera and position 2 the gallery; any other position does
        // nothing.
        new ActionSheetMenu(activity, getString(R.string.take_photo), getString(R.string.select_from_local)) {

            @Override
            protected void onItemSelected(int position, String item) {
                Fragment fragment;
                switch (position) {
                    case 1:
                        // capturePhoto returns "" when camera permission is missing, which later
                        // makes uploadPhoto return early.
                        photoPath = capturePhoto(getRootFragment());
                        break;
                    case 2:
                        Intent intent = new Intent();
                        intent.setType("image/*");
                        intent.setAction(Intent.ACTION_GET_CONTENT);
                        fragment = getRootFragment();
                        // Request code 2 is launched from the root fragment and matched by the
                        // requestCode == 2 branch of onActivityResult.
                        fragment.startActivityForResult(intent, 2);
                        break;
                    default:
                        break;
                }
            }
        };
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Gallery branch: the picked content is resolved to a file path before decoding.
        if (requestCode == 2 && resultCode == Activity.RESULT_OK) {
            if (data == null) {
                return;
            }
            photoPath = ImagePickUtils.getPickedImagePath(requestCode, data, activity);
            Bitmap bitmap = BitmapFactory.decodeFile(photoPath);

            if (bitmap != null) {
                Bitmap circleIcon = ImageUtils.toCircleBitmap(bitmap);
                babyIconView.setImageBitmap(circleIcon);
                if (pagerAdapter!=null){

                    pagerAdapter.notifyDataSetChanged();
                }
            }
            // Upload is attempted even if decoding failed, since uploadPhoto only checks that the
            // path is non-empty.
            uploadPhoto();

        }

        // Camera branch: photoPath was set by capturePhoto before the camera started, so it names
        // the file the camera wrote.
        if (requestCode == 1 && resultCode == Activity.RESULT_OK) {
            if (photoPath != null) {
                Bitmap bitmap = BitmapFactory.decodeFile(photoPath);
                if (bitmap != null) {
                    Bitmap circleIcon = ImageUtils.toCircleBitmap(bitmap);
                    babyIconView.setImageBitmap(circleIcon);
                    if (pagerAdapter!=null){

                        pagerAdapter.notifyDataSetChanged();
                    }
                }
            }
            uploadPhoto();
        }
    }

    private void uploadPhoto() {
        if (photoPath == null || TextUtils.isEmpty(photoPath)) return;
        // The compressed copy, not the original file, is what gets uploaded.
        String path = ImageUtils.compressAndSave(photoPath);
        ApiUtils.postFile(activity, "uploadPhoto", path, new ApiCallback<ImageInfo>(new TypeToken<ApiResult<ImageInfo>>() {
        }.getType(), false) {
            @Override
            protected void onSuccess(int statusCode, String msg, ImageInfo data) {
                handleUploadResult(statusCode, msg, data);

            }

            protected void handleUploadResult(int statusCode, String msg, ImageInfo data) {
                // Prefers FileName2 and falls back to FileName when it is null; the chosen name
                // becomes the baby's new icon.
                String headPic = data.FileName2;

                if (headPic == null) {
                    headPic = data.FileName;
                }
                updateBabyIcon(headPic);
            }

            @Override
            protected void onFail(int statusCode, final String msg) {
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // The server message is shown on the UI thread, since the callback's
                        // thread is not assumed.
                        SVProgressHUD.showInfoWithStatus(activity, msg);
                    }
                });
            }
        });
    }

    private void updateBabyIcon(String headPic) {
        // Sends Id 0 when no baby is stored.
        int babyId = (baby != null) ? baby.Id : 0;
        FormBody body = new FormBody.Builder()
                .add("icon", headPic)
                .add("Id", babyId + "")
                .build();

        ApiUtils.post(activity, "updateUser_BabyIcon", body, true, new ApiCallback<String>(new TypeToken<ApiResult<String>>() {
        }.getType(), true) {

            @Override
            protected void onSuccess(int statusCode, String msg, String data) {
                handleUpdateResult(statusCode, msg, data);
            }

            protected void handleUpdateResult(int statusCode, String msg, String data) {
                // Clearing and resyncing the local baby store lets later BabyDao.getFirstBaby
                // calls see the updated icon.
                BabyDao.deleteAllBabies();
                BabyDao.syncBabies();
                SVProgressHUD.showSuccessWithStatus(activity, "宝宝头像设置成功");
            }

            @Override
            protected void onFail(int statusCode, final String msg) {
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        SVProgressHUD.showErrorWithStatus(activity, msg);
                    }
                });
            }
        });
    }

    /**
     * 拍照
     *
     * @param fragment
     */
    private String capturePhoto(Fragment fragment) {
        // Returns "" without camera permission; otherwise it returns photoPath, which stays at its
        // previous value when external storage is not mounted.
        String path;
        String SDState = Environment.getExternalStorageState();
        PermissionsCheckerUtils utils = new PermissionsCheckerUtils(ResourceUtils.getAppContext());
        if (!utils.canUseCamera()) {
            PermissionTipDialog.show(activity, ResourceUtils.getResources().getString(R.string.perminssion_read_contact), false);
            return "";
        }
        if (SDState.equals(Environment.MEDIA_MOUNTED)) {
            Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE); //"android.media.action.IMAGE_CAPTURE"
            // A millisecond timestamp name gives each capture its own file under the image
            // directory.
            File file = new File(StorageDirs.getImageDir(), String.valueOf(System.currentTimeMillis()) + ".jpg");
            // 文件保存路径
            if (!file.exists()) {
                // Creates the image directory when needed, so the camera app has somewhere to
                // write the output file.
                file.getParentFile().mkdirs();
            } else if (file.exists()) {
                file.delete();
            }
            // Set before the camera launches so the request-code-1 branch of onActivityResult can
            // decode the same file.
            photoPath = file.getPath();
            intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(file));
            //用于保存调用相机拍照后所生成的文件
            activity.startActivityForResult(intent, 1);
        } else {
            ToastUtils.showToastText("内存卡不存在");
        }
        path = photoPath;
        return path;
    }

    /**
     * Builds each header page from the shared cycle list, using the fragment's currentDay, baby
     * and badge state to fill the page and decide which controls are visible.
     */
    private class BabyTitlePagerAdapter extends ListPagerAdapter {

        List<BobyDesInfo.BabycycDetailBean> items;

        /**
         * items is the same list object that is passed in, which is babyCycleList, so later
         * changes to babyCycleList show up here.
         */
        public BabyTitlePagerAdapter(List list) {
            super(list);
            items = list;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            View view = View.inflate(ResourceUtils.getAppContext(), R.layout.pager_home_boby_title, null);
            TextView tvHeight = (TextView) view.findViewById(R.id.home_boby_title_height);
            TextView tvWeightText = (TextView) view.findViewById(R.id.home_boby_title_weight_text);
            TextView tvHeightText = (TextView) view.findViewById(R.id.home_boby_title_height_text);

            TextView tvWeight = (TextView) view.findViewById(R.id.home_boby_title_weight);
            RelativeLayout scannerGO = (RelativeLayout) view.findViewById(R.id.home_scanner_go);
            TextView mCount = (TextView) view.findViewById(R.id.message_count);
            //预产期的宝宝特殊显示
            TextView ruOutTime = (TextView) view.findViewById(R.id.home_boby_title_yuchantime);
            ImageView today = (ImageView) view.findViewById(R.id.btn_today);
            babyIconView = (ImageView) view.findViewById(R.id.boby_title_image);
            RelativeLayout messageCenter = (RelativeLayout) view.findViewById(R.id.home_message_center);
            messageCenter.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Boolean isLogin = SharedPrefUtils.getBoolean2(ResourceUtils.getAppContext(), "is_login");
                    if (isLogin) {
                        Intent intent = new Intent(ResourceUtils.getAppContext(), MessageCenterActivity.class);
                        startActivity(intent);
                    } else {
                        ToastUtils.showLoginFirstToastDefault();
                        Intent intent = new Intent(ResourceUtils.getAppContext(), MineLoginActivity.class);
                        startActivity(intent);
                    }
                    activity.overridePendingTransition(R.anim.next_in, R.anim.next_out);
                }
            });
            scannerGO.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(ResourceUtils.getAppContext(), ScannerActivity.class);
                    startActivity(intent);
                    activity.overridePendingTransition(R.anim.next_in, R.anim.next_out);
                }
            });
            // The badge appears only when logged in with a non-zero count; for example, 3 unread
            // while logged out stays hidden.
            if (isLogin && unreadCount != 0) {
                mCount.setVisibility(View.VISIBLE);
                mCount.setText(unreadCount + "");
            } else {
                mCount.setVisibility(View.GONE);
            }

            final BobyDesInfo.BabycycDetailBean itemsData = items.get(position);
            //初始化回到今天按钮
            int postnatalday = itemsData.postnatalday;
            // Shifts today by the page's day offset; for example, on day 10 a page for day 15 uses
            // now plus 5 × 86,400,000 ms, and the age label is computed for that date.
            long calTime = SystemUtils.now() + (postnatalday - currentDay) * 24 * 1000l * 60l * 60l;
            // Once the baby is older than the list covers, every page labels the current date
            // instead of a shifted one.
            if (currentDay > items.size()) {
                calTime = SystemUtils.now();
            }

            // With no parsed birthday the calendar keeps the current time, so the label is
            // computed from now to the page date.
            Calendar birthday = Calendar.getInstance();
            if (birthTimeMillis != null) {
                birthday.setTime(new Date(birthTimeMillis));
            }
            Calendar today2 = Calendar.getInstance();
            today2.setTime(new Date(calTime));
            String timingString = DateUtils.formatAgeLabel(birthday, today2);
            ruOutTime.setText(timingString);

            // On the last page, once that day has been reached, the measurement ranges are hidden.
            if (position == items.size() - 1 && itemsData.postnatalday <= currentDay) {
                tvWeightText.setVisibility(View.GONE);
                tvHeightText.setVisibility(View.GONE);
                tvHeight.setVisibility(View.GONE);
                tvWeight.setVisibility(View.GONE);
            } else {
                tvWeightText.setVisibility(View.VISIBLE);
                tvHeightText.setVisibility(View.VISIBLE);
                tvHeight.setVisibility(View.VISIBLE);
                tvWeight.setVisibility(View.VISIBLE);
            }
            //加载头像
            if (baby != null && baby.Icon != null) {
                // Loads the stored icon as a circle, with the default baby image as placeholder;
                // the numbers 360 and 0 are passed through to ImageLoader.
                ImageLoader.loadImageWithCircle(baby.Icon, R.mipmap.boby_icon, babyIconView, 360, 0);
            } else {
                babyIconView.setImageResource(R.mipmap.boby_icon);
            }

            today.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Jumps back to today's page using the same day-to-index mapping as
                    // showCycleList.
                    viewPager.setCurrentItem(currentDay - 1);
                }
            });
            babyIconView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    showPhotoChooser();
                }
            });
            //判断是否是当天
            if (itemsData.postnatalday == currentDay || currentDay > items.size()) {
                today.setVisibility(View.GONE);
            } else {
                today.setVisibility(View.VISIBLE);
            }
            // A null height or weight leaves the layout's default text in place.
            if (itemsData.height != null) {
                tvHeight.setText(itemsData.height);
            }
            if (itemsData.weights != null) {
                tvWeight.setText(itemsData.weights);
            }
            // The inflated view is added to the container and returned as the page's key object.
            container.addView(view);
            return view;
        }
    }
}
