/*
 * Models a paged article list as nested beans. The top object holds one ArticleListBean, which
 * carries the paging counters and a list of RowsBean, and each row can carry a list of
 * ImageListBean covers. Every value is stored as received: counters are kept as strings and any
 * absent part is left null. ArticleApi parses its grid list results with
 * GetGridSearchArticleListResponse, whose nested classes mirror these with extra image fields.
 */
package com.ZALDEZA.USUNCloud.module.encyclopedia.api.response;

import com.ZALDEZA.USUNCloud.net.NonProguard;

import java.util.List;

public class GetGridArticleListResponse implements NonProguard {

    /**
     * Null when the payload has no article list, so callers check it before reading rows.
     */
    private ArticleListBean ArticleList;

    public ArticleListBean getArticleList() {
        return ArticleList;
    }

    public void setArticleList(ArticleListBean ArticleList) {
        this.ArticleList = ArticleList;
    }

    public static class ArticleListBean implements NonProguard {

        /**
         * records, page and total are kept as strings; a caller doing arithmetic on them parses
         * them first, and Integer.parseInt fails on a null value.
         */
        private String records;
        private String page;
        private String total;
        /**
         * Null rather than empty when absent, so loops over it need a null check.
         */
        private List<RowsBean> rows;

        public String getRecords() {
            return records;
        }

        public void setRecords(String records) {
            this.records = records;
        }

        public String getPage() {
            return page;
        }

        public void setPage(String page) {
            this.page = page;
        }

        public String getTotal() {
            return total;
        }

        public void setTotal(String total) {
            this.total = total;
        }

        public List<RowsBean> getRows() {
            return rows;
        }

        public void setRows(List<RowsBean> rows) {
            this.rows = rows;
        }

        /**
         * One article entry: its id, title, source and publish time, its own category and parent
         * category, and its cover images.
         */
        public static class RowsBean implements NonProguard {

            private String ArticleId;
            private String ArticleTitle;
            private String ArticleSource;
            private String ArticleCategoryName;
            private String ArticleCategoryId;
            private String ParentArticleCategoryName;
            private String ParentArticleCategoryId;
            /**
             * Kept as the raw string the server sends; no date parsing happens here.
             */
            private String PublishTime;
            /**
             * Cover images for this article; the list may be null or empty, so code that picks a
             * first cover checks the size before calling get(0).
             */
            private List<ImageListBean> ImageList;

            public void setImageList(List<ImageListBean> imageList) {
                ImageList = imageList;
            }

            public List<ImageListBean> getImageList() {
                return ImageList;
            }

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

            /**
             * One cover image record that links an image id to its article id, with the stored
             * file name and its URL.
             */
            public static class ImageListBean {

                private String Id;
                private String ArticleId;
                private String CoverPicAliyunOSSFileName;
                /**
                 * The URL as received; this class does not build or check it.
                 */
                private String CoverPicAliyunOSSFileUrl;

                public String getId() {
                    return Id;
                }

                public void setId(String Id) {
                    this.Id = Id;
                }

                public String getArticleId() {
                    return ArticleId;
                }

                public void setArticleId(String ArticleId) {
                    this.ArticleId = ArticleId;
                }

                public String getCoverPicAliyunOSSFileName() {
                    return CoverPicAliyunOSSFileName;
                }

                public void setCoverPicAliyunOSSFileName(String CoverPicAliyunOSSFileName) {
                    this.CoverPicAliyunOSSFileName = CoverPicAliyunOSSFileName;
                }

                public String getCoverPicAliyunOSSFileUrl() {
                    return CoverPicAliyunOSSFileUrl;
                }

                public void setCoverPicAliyunOSSFileUrl(String CoverPicAliyunOSSFileUrl) {
                    this.CoverPicAliyunOSSFileUrl = CoverPicAliyunOSSFileUrl;
                }
            }
        }
    }
}
