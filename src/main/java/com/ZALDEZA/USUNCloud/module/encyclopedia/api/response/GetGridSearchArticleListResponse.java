/*
 * Models the result that ArticleApi passes to onSuccess from both GetGridArticleList and
 * GetGridSearchArticleList. It holds a paged list of article rows, each with cover images,
 * together with a list of article categories. The nesting runs from this object to one
 * ArticleListBean, then to its RowsBean list, then to each row's ImageListBean list.
 * ArticleCategoryListBean entries sit beside the article list at the top. All values are stored as
 * received: counters and ids are strings, booleans default to false, and absent objects or lists
 * are left null.
 */
package com.ZALDEZA.USUNCloud.module.encyclopedia.api.response;

import com.ZALDEZA.USUNCloud.net.NonProguard;

import java.util.List;

public class GetGridSearchArticleListResponse implements NonProguard {
    /**
     * Null when the payload carries no article list; ArticleApi only checks that the outer object
     * is non-null, so callers still check this field before reading rows.
     */
    private ArticleListBean ArticleList;
    /**
     * Categories returned with the result, separate from each row's own category fields; the list
     * may be null or empty.
     */
    private List<ArticleCategoryListBean> ArticleCategoryList;

    public ArticleListBean getArticleList() {
        return ArticleList;
    }

    public void setArticleList(ArticleListBean articleList) {
        ArticleList = articleList;
    }

    public List<ArticleCategoryListBean> getArticleCategoryList() {
        return ArticleCategoryList;
    }

    public void setArticleCategoryList(List<ArticleCategoryListBean> articleCategoryList) {
        ArticleCategoryList = articleCategoryList;
    }


    /**
     * One category as an id and display name pair, the same shape as
     * GetArticleCategoryListResponse and GetPatientArticleCategoryListResponse.
     */
    public static class ArticleCategoryListBean {

        private String ArticleCategoryId;
        private String ArticleCategoryName;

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
    }

    /**
     * Paging wrapper for one page of results, holding the counters and that page's rows.
     */
    public static class ArticleListBean implements NonProguard {

        /**
         * records, page and total stay strings; parse them before comparing them, and expect
         * Integer.parseInt to throw on null or non-numeric values.
         */
        private String records;
        private String page;
        private String total;
        /**
         * Null when absent rather than an empty list, so iterate only after a null check.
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
         * One article entry holding its id, title, source and publish time, its own category and
         * parent category, and its cover images.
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
             * Kept as the raw string the server sends; no date parsing is done here.
             */
            private String PublishTime;
            /**
             * May be null or empty, so code showing a first cover checks the size before calling
             * get(0).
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

            public void setImageList(List<ImageListBean> imageList) {
                ImageList = imageList;
            }

            public List<ImageListBean> getImageList() {
                return ImageList;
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
             * One cover image record with the image id, its article id, a platform tag, the stored
             * file name, its URL, an access policy string, an original image URL and three state
             * values.
             */
            public static class ImageListBean implements NonProguard {

                private String Id;
                private String ArticleId;
                private String CoverPicTargetPlatform;
                private String CoverPicAliyunOSSFileName;
                private String CoverPicAliyunOSSFileUrl;
                private String CoverPicAliyunOSSFileAccessPolicy;
                /**
                 * Primitive booleans, so a missing key leaves them false rather than null.
                 */
                private boolean IsSupressLazyLoad;
                /**
                 * State is a string as received; this class gives its values no meaning.
                 */
                private String State;
                private boolean HasChanged;
                /**
                 * A separate URL from CoverPicAliyunOSSFileUrl; both are stored unchanged, and
                 * neither is checked or built here.
                 */
                private String ImageOriginalUrl;

                public void setImageOriginalUrl(String imageOriginalUrl) {
                    ImageOriginalUrl = imageOriginalUrl;
                }

                public String getImageOriginalUrl() {
                    return ImageOriginalUrl;
                }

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

                public String getCoverPicTargetPlatform() {
                    return CoverPicTargetPlatform;
                }

                public void setCoverPicTargetPlatform(String CoverPicTargetPlatform) {
                    this.CoverPicTargetPlatform = CoverPicTargetPlatform;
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

                public String getCoverPicAliyunOSSFileAccessPolicy() {
                    return CoverPicAliyunOSSFileAccessPolicy;
                }

                public void setCoverPicAliyunOSSFileAccessPolicy(String CoverPicAliyunOSSFileAccessPolicy) {
                    this.CoverPicAliyunOSSFileAccessPolicy = CoverPicAliyunOSSFileAccessPolicy;
                }

                /**
                 * The getter adds the is prefix to a field that already starts with Is; a
                 * field-based mapper such as Gson binds the field name, not this method name.
                 */
                public boolean isIsSupressLazyLoad() {
                    return IsSupressLazyLoad;
                }

                public void setIsSupressLazyLoad(boolean IsSupressLazyLoad) {
                    this.IsSupressLazyLoad = IsSupressLazyLoad;
                }

                public String getState() {
                    return State;
                }

                public void setState(String State) {
                    this.State = State;
                }

                public boolean isHasChanged() {
                    return HasChanged;
                }

                public void setHasChanged(boolean HasChanged) {
                    this.HasChanged = HasChanged;
                }
            }
        }
    }
}
