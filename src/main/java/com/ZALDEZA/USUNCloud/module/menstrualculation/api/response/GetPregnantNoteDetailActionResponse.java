/*
 * Models the detail of one note: its content text, its ID and a list of attached images, each with
 * a thumbnail URL, an original URL and a file name.
 */
package com.ZALDEZA.USUNCloud.module.menstrualculation.api.response;

import com.ZALDEZA.USUNCloud.net.NonProguard;

import java.util.List;

/**
 * 母子笔记详情
 */

public class GetPregnantNoteDetailActionResponse {
    private String ContentBody;//备注

    private String PregnantNoteId;//母子健康ID

    /**
     * Null unless set, and the getter returns this same list rather than a copy.
     */
    private List<ImageListBean> ImageList;

    public String getContentBody() {
        return ContentBody;
    }

    public void setContentBody(String contentBody) {
        ContentBody = contentBody;
    }

    public String getPregnantNoteId() {
        return PregnantNoteId;
    }

    public void setPregnantNoteId(String pregnantNoteId) {
        PregnantNoteId = pregnantNoteId;
    }

    public List<ImageListBean> getImageList() {
        return ImageList;
    }

    public void setImageList(List<ImageListBean> imageList) {
        ImageList = imageList;
    }

    /**
     * A separate type from the image bean in the grid list reply, although both have the same
     * three fields. Entries of one cannot go into a list of the other without copying, and unlike
     * that one this bean does not implement Serializable.
     */
    public static class ImageListBean implements NonProguard {
        private String ImageThumbnailUrl;//缩略图网络访问url

        private String ImageOriginalUrl;//原图网络访问url

        private String ImageFileName;//图片文件名

        public String getImageThumbnailUrl() {
            return ImageThumbnailUrl;
        }

        public void setImageThumbnailUrl(String imageThumbnailUrl) {
            ImageThumbnailUrl = imageThumbnailUrl;
        }

        public String getImageOriginalUrl() {
            return ImageOriginalUrl;
        }

        public void setImageOriginalUrl(String imageOriginalUrl) {
            ImageOriginalUrl = imageOriginalUrl;
        }

        public String getImageFileName() {
            return ImageFileName;
        }

        public void setImageFileName(String imageFileName) {
            ImageFileName = imageFileName;
        }
    }
}
