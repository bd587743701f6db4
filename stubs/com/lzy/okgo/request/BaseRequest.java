// Stand-in for OkGo 2.x (com.lzy.okgo.request.BaseRequest): url and tag of a request.
package com.lzy.okgo.request;

public abstract class BaseRequest<R extends BaseRequest> {
    protected final String url;
    protected Object tag;

    protected BaseRequest(String url) {
        this.url = url;
    }

    @SuppressWarnings("unchecked")
    public R tag(Object tag) {
        this.tag = tag;
        return (R) this;
    }

    public String getUrl() {
        return url;
    }
}
