// Stand-in for Umeng Share (com.umeng.socialize): no platform client is here, so share() hands the content to the system share sheet;
// its result, which the screen forwards to UMShareAPI.onActivityResult, reaches the callback.
package com.umeng.socialize;

import android.app.Activity;
import android.content.Intent;

import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMWeb;

public class ShareAction {
    private final Activity activity;
    private String text;
    private UMWeb web;
    private UMImage extra;
    private SHARE_MEDIA platform;
    private UMShareListener listener;

    public ShareAction(Activity activity) {
        this.activity = activity;
    }

    public ShareAction withText(String text) {
        this.text = text;
        return this;
    }

    public ShareAction withMedia(UMWeb web) {
        this.web = web;
        return this;
    }

    /**
     * The image is stored but never sent, since the share intent carries only text; Umeng shares
     * this image along with the content.
     */
    public ShareAction withExtra(UMImage image) {
        this.extra = image;
        return this;
    }

    public ShareAction setPlatform(SHARE_MEDIA platform) {
        this.platform = platform;
        return this;
    }

    public ShareAction setCallback(UMShareListener listener) {
        this.listener = listener;
        return this;
    }

    public void share() {
        StringBuilder body = new StringBuilder(text == null ? "" : text);
        if (web != null) {
            for (String part : new String[]{web.getTitle(), web.getDescription(), web.getUrl()}) {
                if (part != null) body.append(body.length() > 0 ? "\n" : "").append(part);
            }
        }
        Intent send = new Intent(Intent.ACTION_SEND).setType("text/plain")
                .putExtra(Intent.EXTRA_SUBJECT, web == null ? text : web.getTitle())
                .putExtra(Intent.EXTRA_TEXT, body.toString());
        UMShareAPI.get(activity).expect(platform, listener);
        activity.startActivityForResult(Intent.createChooser(send, String.valueOf(platform)), UMShareAPI.REQUEST_SHARE);
        if (listener != null) {
            listener.onStart(platform);
        }
    }
}
