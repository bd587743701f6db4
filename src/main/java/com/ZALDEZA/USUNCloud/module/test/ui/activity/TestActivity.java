/*
 * Sets up a demo screen with an autocomplete field filled from a string array, two circular
 * progress buttons, four like buttons, and a text view that starts a voice download when tapped.
 * onCreate calls ButterKnife.bind before downloadButton and asyncPostDownLoad, because both use
 * the bound fields success, errorbutton and tvCeshi1. Taps on success post runnable on handler,
 * which steps the shared progress field by 10 every 500 ms. errorbutton is animated once at
 * creation by a ValueAnimator. The like callbacks do nothing.
 */
package com.ZALDEZA.USUNCloud.module.test.ui.activity;

import android.animation.ValueAnimator;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.View;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.widget.ArrayAdapter;
import android.widget.AutoCompleteTextView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.ZALDEZA.USUNCloud.R;
import com.ZALDEZA.USUNCloud.utils.download.LoadVoiceAsyncTask;
import com.dd.CircularProgressButton;
import com.orhanobut.logger.Logger;
import com.zaldeza.basecommon.view.LikeButton;
import com.zaldeza.basecommon.view.OnLikeListener;

import java.io.File;

public class TestActivity extends AppCompatActivity implements OnLikeListener {
    private AutoCompleteTextView autoCompleteTextView;
    /**
     * download
     */
   public static String downUrl = "https://voice-bucket.example/consult/chatting/voice/201908/ea785ccc-1f3d-433b-8419-4a29b9778bf3%E2%80%BBvoice_1566176292281%E2%80%BB3.mp3?Expires=1566285209&OSSAccessKeyId=YOUR_OSS_ACCESS_KEY_ID&Signature=YOUR_OSS_SIGNATURE";
        /**
         * Used as the name argument for LoadVoiceAsyncTask, while downUrl is the address passed to
         * execute; both are public static and shared by every instance.
         */
        public static String fileName = "ea785ccc-1f3d-433b-8419-4a29b9778bf3%E2%80%BBvoice_1566176292281%E2%80%BB3.mp3";
    /**
     * star
     */
    LikeButton starButton;
    LikeButton likeButton;
    LikeButton smileButton;
    LikeButton thumbButton;
    /**
     * CircularProgressButton
     */
    CircularProgressButton circularProgressButton;
    @BindView(R.id.success)
    CircularProgressButton success;
    @BindView(R.id.errorbutton)
    CircularProgressButton errorbutton;
    /**
     * Built during field initialization on the main thread, so runnable is posted to the UI
     * thread's looper, where setProgress on a view may run.
     */
    private Handler handler = new Handler();
    private int progress = 0;


    @BindView(R.id.tv_ceshi1)
    TextView tvCeshi1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_test);
        ButterKnife.bind(this);

        autoCompleteTextView = (AutoCompleteTextView) findViewById(R.id.autoCompleteTextView);
        // Each entry of R.array.country becomes a suggestion row using the platform's
        // simple_list_item_1 layout.
        String[] countries = getResources().getStringArray(R.array.country);
        ArrayAdapter<String> adapter = new ArrayAdapter<String>(this,
                android.R.layout.simple_list_item_1, countries);
        autoCompleteTextView.setAdapter(adapter);


        downloadButton();
      asyncPostDownLoad();
        // These four ids must exist in activity_test; findViewById returns null for a missing id,
        // and the setOnLikeListener calls below would then throw.
        starButton = (LikeButton) findViewById(R.id.star_button);
        likeButton = (LikeButton) findViewById(R.id.heart_button);
        smileButton = (LikeButton) findViewById(R.id.smile_button);
        thumbButton = (LikeButton) findViewById(R.id.thumb_button);

        /* star, heart, smileButton, thumbButton */
        starButton.setOnLikeListener(this);
        likeButton.setOnLikeListener(this);
        smileButton.setOnLikeListener(this);
        thumbButton.setOnLikeListener(this);
       // 点赞
        thumbButton.setLiked(true);
        // Only smileButton gets custom drawables: heart_off when unliked and heart_on when liked.
        usingCustomIcons();
    }

    private void downloadButton() {

        success.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // progress is a shared field; it is reset to 0 when a chain finishes.
                handler.post(runnable);
            }
        });

        simulateErrorProgress(errorbutton);
    }

    Runnable runnable = new Runnable() {
        @Override
        public void run() {
            success.setProgress(progress);
            // Trace: starting at 0, the button shows 0, 10, ..., 100. After showing 100, progress
            // becomes 110, removeCallbacks cancels the call just posted, and progress returns to
            // 0, so the removal must come after postDelayed. A repeat tap mid-run posts the same
            // Runnable again, making progress climb faster, and removeCallbacks then cancels every
            // pending post of it.
            progress += 10;
            handler.postDelayed(this, 500);
            if (progress == 110) {
                handler.removeCallbacks(this);
                progress = 0;
            }
        }

    };

    private void simulateSuccessProgress(final CircularProgressButton button) {
        // Animates the button from 1 to 100 over 3000 ms with ease-in and ease-out pacing, calling
        // setProgress on each frame.
        ValueAnimator widthAnimation = ValueAnimator.ofInt(1, 100);
        widthAnimation.setDuration(3000);
        widthAnimation.setInterpolator(new AccelerateDecelerateInterpolator());
        widthAnimation.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                Integer value = (Integer) animation.getAnimatedValue();
                button.setProgress(value);
            }
        });
        widthAnimation.start();
    }

    private void simulateErrorProgress(final CircularProgressButton button) {
        ValueAnimator widthAnimation = ValueAnimator.ofInt(1, 99);
        widthAnimation.setDuration(3000);
        widthAnimation.setInterpolator(new AccelerateDecelerateInterpolator());
        widthAnimation.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                Integer value = (Integer) animation.getAnimatedValue();
                button.setProgress(value);
                // IntEvaluator truncates, so 99 appears only at the final frame, where progress is
                // set to -1 right after the last setProgress(99).
                if (value == 99) {
                    button.setProgress(-1);
                }
            }
        });
        widthAnimation.start();
    }

    public void usingCustomIcons() {

        smileButton.setUnlikeDrawableRes(R.drawable.heart_off);
        smileButton.setLikeDrawableRes(R.drawable.heart_on);
    }

    /**
     * No action is taken on like or unlike for any of the four buttons.
     */
    @Override
    public void liked(LikeButton likeButton) {

    }

    @Override
    public void unLiked(LikeButton likeButton) {
    }

    /**
     * 异步下载
     * */
    private void asyncPostDownLoad() {
        tvCeshi1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Each tap starts a new task with fileName and downUrl, so repeated taps run
                // separate downloads.
                new LoadVoiceAsyncTask(fileName, new LoadVoiceAsyncTask.OnLoadPDFListener() {
                    @Override
                    public void onCompleteListener(File file) {
                        Bundle bundle = new Bundle();
                        String filePaht = file.getPath();
                        bundle.putString("filePath", filePaht);
                        bundle.putString("tempPath", Environment.getExternalStorageDirectory().getPath());
                        // Logs the downloaded file's path and the external storage root.
                        Logger.e("filePaht" + file.getPath());
                        Logger.e("tempPath" + Environment.getExternalStorageDirectory().getPath());
                        File mFile = new File(file.getPath());
                        if (mFile.exists()) {
                            Uri contentUri = Uri.fromFile(mFile);
                        }
                    }

                    @Override
                    public void onFailureListener() {
                        Log.e("downloadtest","downtest");
                    }

                    @Override
                    public void onProgressListener(Integer integer, Integer integer2) {

                    }
                }).execute(downUrl);
            }
        });
    }
}
