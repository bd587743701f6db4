package com.ZALDEZA.USUNCloud.net;

/**
 * bean保护接口，不会参与属性混淆代码
 */

public interface NonProguard {
}
