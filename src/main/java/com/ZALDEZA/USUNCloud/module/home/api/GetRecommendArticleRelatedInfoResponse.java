/*
 * Models the recommended article reply as one list of categories and one list of articles, each
 * with its own nested image type. The two nested classes named ImageListBean are distinct types
 * with the same three string fields. The one inside ArticleListBean implements NonProguard and
 * Serializable; the one inside ArticleCategoryListBean implements neither. Since neither type can
 * be assigned to the other, moving images between the two kinds of list means copying them field
 * by field.
 */
package com.ZALDEZA.USUNCloud.module.home.api;

import com.ZALDEZA.USUNCloud.net.NonProguard;

import java.io.Serializable;
import java.util.List;

/**
 * 获得文章相关内容
 */
public class GetRecommendArticleRelatedInfoResponse {

    /**
     * Each list is null when its key is missing, and each getter returns the same list instance
     * rather than a copy.
     */
    private List<ArticleCategoryListBean> ArticleCategoryList;
    private List<ArticleListBean> ArticleList;

    public List<ArticleCategoryListBean> getArticleCategoryList() {
        return ArticleCategoryList;
    }

    public void setArticleCategoryList(List<ArticleCategoryListBean> ArticleCategoryList) {
        this.ArticleCategoryList = ArticleCategoryList;
    }

    public List<ArticleListBean> getArticleList() {
        return ArticleList;
    }

    public void setArticleList(List<ArticleListBean> ArticleList) {
        this.ArticleList = ArticleList;
    }

    /**
     * Neither ArticleListBean nor ArticleCategoryListBean implements NonProguard or Serializable,
     * which sets them apart from ArticleListBean.ImageListBean.
     */
    public static class ArticleListBean {

        private String ArticleId;
        private String ArticleTitle;
        private String ArticleSource;
        private String ArticleCategoryName;
        /**
         * The category id and parent category id are plain strings. Nothing here links an article
         * to an entry in ArticleCategoryList, so any match by id is up to the caller.
         */
        private String ArticleCategoryId;
        private String ParentArticleCategoryName;
        private String ParentArticleCategoryId;
        /**
         * Kept as the raw string from the reply, so a caller that sorts or formats by publish time
         * must parse it first.
         */
        private String PublishTime;
        /**
         * Declared with the nested ArticleListBean.ImageListBean, not the category version, so a
         * category's image list cannot be assigned here.
         */
        private List<ImageListBean> ImageList;

        public String getArticleId() {
            return ArticleId;
        }

        public void setArticleId(String ArticleId) {
            this.ArticleId = ArticleId;
        }

        public String getArticleTitle() {
            return ArticleTitle;
        }

        public void setArticleTitle(String ArticleTitle) {
            this.ArticleTitle = ArticleTitle;
        }

        public String getArticleSource() {
            return ArticleSource;
        }

        public void setArticleSource(String ArticleSource) {
            this.ArticleSource = ArticleSource;
        }

        public String getArticleCategoryName() {
            return ArticleCategoryName;
        }

        public void setArticleCategoryName(String ArticleCategoryName) {
            this.ArticleCategoryName = ArticleCategoryName;
        }

        public String getArticleCategoryId() {
            return ArticleCategoryId;
        }

        public void setArticleCategoryId(String ArticleCategoryId) {
            this.ArticleCategoryId = ArticleCategoryId;
        }

        public String getParentArticleCategoryName() {
            return ParentArticleCategoryName;
        }

        public void setParentArticleCategoryName(String ParentArticleCategoryName) {
            this.ParentArticleCategoryName = ParentArticleCategoryName;
        }

        public String getParentArticleCategoryId() {
            return ParentArticleCategoryId;
        }

        public void setParentArticleCategoryId(String ParentArticleCategoryId) {
            this.ParentArticleCategoryId = ParentArticleCategoryId;
        }

        public String getPublishTime() {
            return PublishTime;
        }

        public void setPublishTime(String PublishTime) {
            this.PublishTime = PublishTime;
        }

        public void setImageList(List<ImageListBean> ImageList) {
            this.ImageList = ImageList;
        }

        public List<ImageListBean> getImageList() {
            return ImageList;
        }


        /**
         * Implementing Serializable lets an entry go through Java object serialization; all three
         * of its fields are Strings, which are serializable themselves. The class declares no
         * serialVersionUID, so the runtime computes one from the class shape, and adding or
         * removing a field changes that id. The enclosing ArticleListBean is not Serializable, so
         * only these image entries can travel that way.
         */
        public static class ImageListBean implements NonProguard ,Serializable{
            /**
             * The thumbnail and original addresses are separate strings, and each is null if the
             * reply leaves it out.
             */
            private String ImageThumbnailUrl;
            private String ImageOriginalUrl;
            private String ImageFileName;

            public String getImageThumbnailUrl() {
                return ImageThumbnailUrl;
            }

            public void setImageThumbnailUrl(String ImageThumbnailUrl) {
                this.ImageThumbnailUrl = ImageThumbnailUrl;
            }

            public String getImageOriginalUrl() {
                return ImageOriginalUrl;
            }

            public void setImageOriginalUrl(String ImageOriginalUrl) {
                this.ImageOriginalUrl = ImageOriginalUrl;
            }

            public String getImageFileName() {
                return ImageFileName;
            }

            public void setImageFileName(String ImageFileName) {
                this.ImageFileName = ImageFileName;
            }
        }
    }

    /**
     * A category carries its id, its name and its own image list. Inside this class, ImageListBean
     * resolves to the nested type declared below, not to the article version.
     */
    public static class ArticleCategoryListBean {
        private String ArticleCategoryId;
        private String ArticleCategoryName;
        /**
         * Null when the reply has no images for the category, so callers must check before
         * iterating. The getter returns this same list object.
         */
        private List<ImageListBean> ImageList;

        public String getArticleCategoryId() {
            return ArticleCategoryId;
        }

        public void setArticleCategoryId(String ArticleCategoryId) {
            this.ArticleCategoryId = ArticleCategoryId;
        }

        public String getArticleCategoryName() {
            return ArticleCategoryName;
        }

        public void setArticleCategoryName(String ArticleCategoryName) {
            this.ArticleCategoryName = ArticleCategoryName;
        }

        public List<ImageListBean> getImageList() {
            return ImageList;
        }

        public void setImageList(List<ImageListBean> ImageList) {
            this.ImageList = ImageList;
        }

        /**
         * Has the same three string fields as ArticleListBean.ImageListBean but is a separate
         * class that implements neither NonProguard nor Serializable, so these entries cannot go
         * through Java object serialization the way the article images can.
         */
        public static class ImageListBean {
            private String ImageThumbnailUrl;
            private String ImageOriginalUrl;
            private String ImageFileName;

            public String getImageThumbnailUrl() {
                return ImageThumbnailUrl;
            }

            public void setImageThumbnailUrl(String ImageThumbnailUrl) {
                this.ImageThumbnailUrl = ImageThumbnailUrl;
            }

            public String getImageOriginalUrl() {
                return ImageOriginalUrl;
            }

            public void setImageOriginalUrl(String ImageOriginalUrl) {
                this.ImageOriginalUrl = ImageOriginalUrl;
            }

            public String getImageFileName() {
                return ImageFileName;
            }

            public void setImageFileName(String ImageFileName) {
                this.ImageFileName = ImageFileName;
            }
        }
    }

}
