/*
 * Screen that shows one web page: startActivity passes the address as the "url" extra, and
 * initParams reads it back and loads it in the WebView after titling the screen and wiring the
 * back arrow.
 */
package com.zennedor.activity;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.TextView;

import com.zennedor.R;
import com.zennedor.util.ActivityStack;

/**
 * 网页（使用说明）
 */
public class WebActivity extends BaseActivity implements View.OnClickListener {

	/**
	 * Extra key shared by startActivity, which writes it, and initParams, which reads it.
	 */
	private static final String URL = "url";

	private TextView tv_title;
	private ImageView but_back;
	private WebView webView;

	public static void startActivity(Context context, String url) {
		Intent intent = new Intent(context, WebActivity.class);
		intent.putExtra(URL, url);
		context.startActivity(intent);
	}

	@Override
	protected int getLayoutId() {
		return R.layout.activity_webview;
	}

	@Override
	protected void initParams() {
		tv_title = (TextView) findViewById(R.id.layout_title);
		but_back = (ImageView) findViewById(R.id.layout_back);
		webView = (WebView) findViewById(R.id.webView);

		tv_title.setText("使用说明");
		but_back.setOnClickListener(this);

		webView.loadUrl(getIntent().getStringExtra(URL));
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.layout_back://返回
			// Goes through ActivityStack, which closes every open WebActivity, not only this one,
			// because finishActivity matches by class.
			ActivityStack.getInstance().finishActivity(WebActivity.class);
			break;
		}
	}
}
