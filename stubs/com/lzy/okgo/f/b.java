// Stand-in for OkGo 2.x (com.lzy.okgo.request.BaseRequest, obfuscated as f.b): url and tag of a request.
package com.lzy.okgo.f;

public abstract class b {
    protected final String url;
    protected Object tag;

    protected b(String url) {
        this.url = url;
    }

    /** tag(Object). */
    public b a(Object tag) {
        this.tag = tag;
        return this;
    }

    public String getUrl() {
        return url;
    }
}
