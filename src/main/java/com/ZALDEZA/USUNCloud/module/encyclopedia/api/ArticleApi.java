/*
 * Builds encyclopedia article actions and sends them through HttpManager.getInstance().asyncPost
 * with a null Context, handing the results to an ArticleApiListener. All methods are static and
 * keep no state. A success reaches onSuccess only when both the parsed response and the listener
 * are non-null, so a null response produces no callback at all. A failure reaches onError with the
 * ActionException after the base callback's own handling. Search requests take two steps:
 * getGridSearchArticleListAction builds the action and GetGridSearchArticleList sends it.
 */
package com.ZALDEZA.USUNCloud.module.encyclopedia.api;

import com.ZALDEZA.USUNCloud.module.encyclopedia.api.actionentity.GetArticleDetailAction;
import com.ZALDEZA.USUNCloud.module.encyclopedia.api.actionentity.GetGridArticleListAction;
import com.ZALDEZA.USUNCloud.module.encyclopedia.api.actionentity.GetGridSearchArticleListAction;
import com.ZALDEZA.USUNCloud.module.encyclopedia.api.response.GetArticleDetailResponse;
import com.ZALDEZA.USUNCloud.module.encyclopedia.api.response.GetGridSearchArticleListResponse;
import com.ZALDEZA.USUNCloud.net.ActionException;
import com.ZALDEZA.USUNCloud.net.HttpManager;
import com.ZALDEZA.USUNCloud.net.callback.BaseCallBack;

public class ArticleApi {
    public static void GetArticleDetail(String ArticleId, final ArticleApiListener articleApiListener){
        GetArticleDetailAction action = new GetArticleDetailAction();
        action.setArticleId(ArticleId);
        // Passes null as the Context, unlike DepartmentNetUtils, which passes its stored Context.
        HttpManager.getInstance().asyncPost(null, action, new BaseCallBack<GetArticleDetailResponse>() {
            @Override
            public void onResult(GetArticleDetailResponse getArticleDetailResponse, String retcode, int close_time) {
                if (null != getArticleDetailResponse && null != articleApiListener) {
                    articleApiListener.onSuccess(getArticleDetailResponse);
                }
            }

            @Override
            public void onError(ActionException error, GetArticleDetailResponse response) {
                super.onError(error, response);
                if (null != articleApiListener) {
                    articleApiListener.onError(error);
                }
            }
        });
    }

    /**
     * Page numbers become strings, so page 2 sends "2", and each page asks for "10" rows; the
     * response is parsed as GetGridSearchArticleListResponse.
     */
    public static void GetGridArticleList(String articleCategoryId,final int page, final ArticleApiListener articleApiListener){
        GetGridArticleListAction action = new GetGridArticleListAction();
        action.setArticleCategoryId(articleCategoryId);
        action.setPage(page+"");
        action.setRows("10");
        HttpManager.getInstance().asyncPost(null, action, new BaseCallBack<GetGridSearchArticleListResponse>() {
            @Override
            public void onResult(GetGridSearchArticleListResponse getGridSearchArticleListResponse, String retcode, int close_time) {
                if (null != getGridSearchArticleListResponse && null != articleApiListener) {
                    articleApiListener.onSuccess(getGridSearchArticleListResponse);
                }
            }

            @Override
            public void onError(ActionException error, GetGridSearchArticleListResponse response) {
                super.onError(error, response);
                if (null != articleApiListener) {
                    articleApiListener.onError(error);
                }
            }
        });
    }


    /**
     * Only fills an action and returns it without sending it; size goes into rows and offset goes
     * into page as given, with no conversion.
     */
    public static GetGridSearchArticleListAction getGridSearchArticleListAction(String articleCategoryId, String searchKey, String size, String offset){
        GetGridSearchArticleListAction action = new GetGridSearchArticleListAction();
        action.setArticleCategoryId(articleCategoryId);
        action.setKeyWord(searchKey);
        action.setRows(size);
        action.setPage(offset);

        return action;
    }

    /**
     * Sends an action built by getGridSearchArticleListAction or set up by the caller; the
     * action's fields are sent as they stand.
     */
    public static void GetGridSearchArticleList(GetGridSearchArticleListAction action, final ArticleApiListener articleApiListener) {
        HttpManager.getInstance().asyncPost(null, action, new BaseCallBack<GetGridSearchArticleListResponse>() {
            @Override
            public void onResult(GetGridSearchArticleListResponse getGridSearchArticleListResponse, String retcode, int close_time) {
                if (null != getGridSearchArticleListResponse && null != articleApiListener) {
                    articleApiListener.onSuccess(getGridSearchArticleListResponse);
                }
            }


            @Override
            public void onError(ActionException error, GetGridSearchArticleListResponse response) {
                super.onError(error, response);
                if (null != articleApiListener){
                    articleApiListener.onError(error);
                }
            }
        });
    }



    /**
     * onSuccess gets the response as Object, either a GetArticleDetailResponse or a
     * GetGridSearchArticleListResponse depending on the call; onError gets the ActionException as
     * Object.
     */
    public interface ArticleApiListener {
        void onSuccess(Object response);
        void onError(Object error);
    }
}
