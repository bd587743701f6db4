/*
 * Reads a QR code, either live from the camera or from a gallery image, and hands the decoded text
 * to ScannerWebActivity. When the camera permission is granted, initViews configures the scanner
 * view and registers this activity as its completion listener. A gallery pick returns through
 * onActivityResult and is decoded with the same listener, so both paths end in
 * OnScannerCompletion. That method starts the web activity with the text under the "web_url"
 * extra.
 */
package com.ZALDEZA.USUNCloud.activity.activityscanner;

import android.content.Intent;
import android.graphics.Bitmap;
import android.view.View;

import butterknife.Bind;
import butterknife.OnClick;

import com.ZALDEZA.USUNCloud.R;
import com.ZALDEZA.USUNCloud.activity.activitybase.BaseActivity;
import com.ZALDEZA.USUNCloud.utils.GmxLog;
import com.ZALDEZA.USUNCloud.utils.ImagePickUtils;
import com.ZALDEZA.USUNCloud.utils.ImageUtils;
import com.ZALDEZA.USUNCloud.utils.PermissionTipDialog;
import com.ZALDEZA.USUNCloud.utils.PermissionsCheckerUtils;
import com.ZALDEZA.USUNCloud.utils.ResourceUtils;
import com.ZALDEZA.USUNCloud.utils.ToastUtils;
import com.google.zxing.Result;
import com.google.zxing.client.result.ParsedResult;
import com.mylhyl.zxing.scanner.OnScannerCompletionListener;
import com.mylhyl.zxing.scanner.ScannerOptions;
import com.mylhyl.zxing.scanner.ScannerView;

public class ScannerActivity extends BaseActivity implements OnScannerCompletionListener {
    @Bind(R.id.scanner_view)
    ScannerView mScannerView;

    @Override
    protected void onResume() {
        // The scanner view follows the activity's lifecycle, and it is resumed here even when
        // initViews skipped its setup for lack of camera permission.
        mScannerView.onResume();
        super.onResume();
    }

    @Override
    protected void onPause() {
        mScannerView.onPause();
        super.onPause();
    }


    @Override
    public int getLayoutId() {
        return R.layout.activity_scanner;
    }

    @Override
    protected void initViews() {
        PermissionsCheckerUtils mPermissionsCheckerUtils = new PermissionsCheckerUtils(ResourceUtils.getAppContext());
        boolean hasPermission= mPermissionsCheckerUtils.canUseCamera();
        // Without camera permission only a tip dialog is shown, and no listener or options are
        // set.
        if (!hasPermission) {
            PermissionTipDialog.show(this, getResources().getString(R.string.perminssion_read_contact),false);
        }else {
            mScannerView.setOnScannerCompletionListener(this);
            // Only QR codes are decoded. The frame is a 250 by 250 box placed 120 down from the
            // top, drawn in the main color with a moving laser line, and the beep resource is
            // passed as the scan sound.
            ScannerOptions options = new ScannerOptions.Builder()
                    .setMaskColor(1610612736)
                    .setFrameHide(false)
                    .setFrameTopMargin(120)
                    .setFrameSize(250, 250)
                    .setFrameCornerLength(25)
                    .setFrameCornerWidth(2)
                    .setDecodeFormats("QR_CODE")
                    .setMediaResId(R.raw.beep)
                    .setLaserLineColor(ResourceUtils.getColor(R.color.main_color))
                    .setFrameCornerColor(ResourceUtils.getColor(R.color.main_color))
                    .setLaserLineMoving(true)
                    .setTipText("请将二维码对准线框")
                    .build();
            mScannerView.setScannerOptions(options);
        }

    }

    @Override
    protected void initData() {

    }



    @OnClick({R.id.select_bottom_take_photo})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.select_bottom_take_photo:
                ImagePickUtils.openGallery(this);
                break;
            default:
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a successful gallery pick that returns data is handled. A cancelled pick or another
        // request code does nothing beyond the base call.
        if (requestCode == ImagePickUtils.REQUEST_CODE_GALLERY && resultCode == RESULT_OK && data != null) {
            String picPath = ImagePickUtils.getPickedImagePath(requestCode, data, this);
            GmxLog.logInfo("picPath.." + picPath);
            if (picPath != null) {
                // The image is loaded compressed before decoding. A null path or a bitmap that
                // fails to load ends here without any message.
                Bitmap bitmap = ImageUtils.loadCompressedBitmap(picPath);
                if (bitmap != null)
                    com.mylhyl.zxing.scanner.decode.QRDecode.decodeQR(bitmap, this);

            }
        }
    }

    @Override
    public void OnScannerCompletion(Result result, ParsedResult parsedResult, Bitmap bitmap) {
        String qrResult="";
        // A null result still opens the web page, with an empty URL. ScannerWebActivity finds no
        // host in it and shows its unrecognized panel.
        if (result==null){
            ToastUtils.showToastText("未发现二维码");
        }else {
            qrResult = result.getText();
        }
        Intent intent = new Intent(ResourceUtils.getAppContext(), ScannerWebActivity.class);
        intent.putExtra("web_url", qrResult);
        startActivity(intent);


    }
}
