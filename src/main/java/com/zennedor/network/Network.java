/*
 * Issues one JSON request per call through the view's Volley RequestQueue and hands the outcome to
 * the given listener. With a null request body, JsonObjectRequest sends a GET. A parsed JSONObject
 * goes to loadingSuccess, and any VolleyError becomes a bare loadingFailed call with its details
 * dropped.
 */
package com.zennedor.network;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.zennedor.i_activity.IRequestQueue;
import com.zennedor.model.INetworkListener;

import org.json.JSONObject;

public class Network{
	public void loadingData(String URL, IRequestQueue requestQueue,
			final INetworkListener networkListener) {
		// 获取数据
		JsonObjectRequest jsonObjectRequest = new JsonObjectRequest(URL,
				null, new Response.Listener<JSONObject>() {
					@Override
					public void onResponse(JSONObject JSON) {// 监听返回的Json
						networkListener.loadingSuccess(JSON);
					}
				}, new Response.ErrorListener() {
					@Override
					public void onErrorResponse(VolleyError error) {
						networkListener.loadingFailed();
					}
				});

		requestQueue.getRequestQueue().add(jsonObjectRequest); // 添加到队列
	}
}
