/*
 * Network reports each request through these methods: parsed JSON on success, otherwise a failure.
 */
package com.zennedor.model;

import org.json.JSONObject;

public interface INetworkListener {
	// 网络请求回调
	void loadingSuccess(JSONObject JSON);
	void loadingFailed();
}
