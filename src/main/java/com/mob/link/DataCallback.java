package com.mob.link;

import java.util.HashMap;

/**
 * 请求结果回调接口
 */
public interface DataCallback {

	/** 成功返回数据 */
	void onSuccess(HashMap<String, Object> data);

	/** 处理异常*/
	void onError(Throwable t);
}
