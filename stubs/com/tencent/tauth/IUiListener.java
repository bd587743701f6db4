// Stand-in for the QQ SDK (com.tencent.tauth): login result callback.
package com.tencent.tauth;

public interface IUiListener {
    void onComplete(Object response);

    void onError(UiError error);

    void onCancel();
}
