/*
 * Shows one fixed mobile web page inside a WebView. onCreateView inflates the layout and keeps the
 * WebView in a field, and onActivityCreated, which the framework calls afterwards, starts loading
 * the page. It then turns on JavaScript, DOM storage, wide viewport and overview mode, and
 * attaches a client that is given this fragment.
 */
package com.welrolin.convenience.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebSettings;
import android.webkit.WebView;

import com.welrolin.R;
import com.welrolin.common.BaseFragment;

/**
 * 便民服务
 * 
 */
public class ConvenienceFragment extends BaseFragment {

	private WebView webView;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.fragment_convenience, container, false);
		// The field is set here because onActivityCreated uses it, and the framework calls
		// onCreateView first.
		webView = (WebView) view.findViewById(R.id.wb_convenience);
		return view;
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);

		webView.loadUrl("http://www.portal.example/m/convenient/life-service.html");

		// These settings are applied after loadUrl has been called on the same WebView.
		webView.setScrollbarFadingEnabled(false);
		WebSettings settings = webView.getSettings();
		settings.setJavaScriptEnabled(true);
		settings.setUseWideViewPort(true);
		settings.setLoadWithOverviewMode(true);
		settings.setDomStorageEnabled(true);
		settings.setJavaScriptCanOpenWindowsAutomatically(true);
		settings.setAllowFileAccess(true);
		settings.setLoadsImagesAutomatically(true);
		settings.setBlockNetworkLoads(false);
		settings.setBlockNetworkImage(false);
		settings.setSupportZoom(false);

		webView.setWebViewClient(new ConvenienceWebViewClient(this));
	}

}
