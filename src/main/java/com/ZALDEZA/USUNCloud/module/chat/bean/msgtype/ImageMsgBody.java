/*
 * Image message payload: a local thumbnail path and a remote image URL, a compress flag, pixel
 * height and width, an order id and a set of OSS upload fields. The only constructor takes the
 * thumbnail path, and every other field starts unset until its setter runs. Because MessageConvert
 * stores the whole object as Gson JSON keyed by field names, these names, typos included, are part
 * of the stored format.
 */
package com.ZALDEZA.USUNCloud.module.chat.bean.msgtype;

import com.ZALDEZA.USUNCloud.module.chat.bean.Message;

public class ImageMsgBody extends Message {
    private String thumbPath;
    private String imageUrl;
    /**
     * Defaults to false; nothing here reads it, so its effect lies with whoever handles the image.
     */
    private boolean compress;
    private int height;
    /**
     * Spelled as written; the getter, setter and stored JSON key all use widht, so renaming it
     * loses the width of rows already saved.
     */
    private int widht;
    private String consultOrderId;

    /**
     * Defaults to false until set; it is kept apart from the OSS name and URL below, which are not
     * checked against it.
     */
    private boolean upload_ossAli;
    /**
     * A free-form string; nothing here limits its values.
     */
    private String mediaTargetPlatform;
    //oss凭证
    private String mediaAliyunOSSAccessPolicy;
    //mdia文件名
    private String mediaAliyunOSSFileName;
    //oss文件地址
    private String mediaAliyunOSSFileUrl;

    @Override
    public String toString() {
        // Lists only this class's fields, not the inherited ids or times from Message.
        return "ImageMsgBody{" +
                "thumbPath='" + thumbPath + '\'' +
                ", imageUrl='" + imageUrl + '\'' +
                ", compress=" + compress +
                ", height=" + height +
                ", widht=" + widht +
                ", consultOrderId='" + consultOrderId + '\'' +
                ", upload_ossAli=" + upload_ossAli +
                ", mediaTargetPlatform='" + mediaTargetPlatform + '\'' +
                ", mediaAliyunOSSAccessPolicy='" + mediaAliyunOSSAccessPolicy + '\'' +
                ", mediaAliyunOSSFileName='" + mediaAliyunOSSFileName + '\'' +
                ", mediaAliyunOSSFileUrl='" + mediaAliyunOSSFileUrl + '\'' +
                '}';
    }

    public String getConsultOrderId() {
        return consultOrderId;
    }

    public void setConsultOrderId(String consultOrderId) {
        this.consultOrderId = consultOrderId;
    }

    public boolean isUpload_ossAli() {
        return upload_ossAli;
    }

    public void setUpload_ossAli(boolean upload_ossAli) {
        this.upload_ossAli = upload_ossAli;
    }

    public String getMediaTargetPlatform() {
        return mediaTargetPlatform;
    }

    public void setMediaTargetPlatform(String mediaTargetPlatform) {
        this.mediaTargetPlatform = mediaTargetPlatform;
    }

    public String getMediaAliyunOSSAccessPolicy() {
        return mediaAliyunOSSAccessPolicy;
    }

    public void setMediaAliyunOSSAccessPolicy(String mediaAliyunOSSAccessPolicy) {
        this.mediaAliyunOSSAccessPolicy = mediaAliyunOSSAccessPolicy;
    }

    public String getMediaAliyunOSSFileName() {
        return mediaAliyunOSSFileName;
    }

    public void setMediaAliyunOSSFileName(String mediaAliyunOSSFileName) {
        this.mediaAliyunOSSFileName = mediaAliyunOSSFileName;
    }

    public String getMediaAliyunOSSFileUrl() {
        return mediaAliyunOSSFileUrl;
    }

    public void setMediaAliyunOSSFileUrl(String mediaAliyunOSSFileUrl) {
        this.mediaAliyunOSSFileUrl = mediaAliyunOSSFileUrl;
    }


    /**
     * No no-arg constructor exists, so every direct construction must supply a thumbnail path,
     * which may be null.
     */
    public ImageMsgBody(String thumbPath) {
        this.thumbPath = thumbPath;
    }

    public String getThumbPath() {
        return thumbPath;
    }

    public void setThumbPath(String thumbPath) {
        this.thumbPath = thumbPath;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public boolean isCompress() {
        return compress;
    }

    public void setCompress(boolean compress) {
        this.compress = compress;
    }

    public int getHeight() {
        return height;
    }

    public void setHeight(int height) {
        this.height = height;
    }

    public int getWidht() {
        return widht;
    }

    public void setWidht(int widht) {
        this.widht = widht;
    }
}
