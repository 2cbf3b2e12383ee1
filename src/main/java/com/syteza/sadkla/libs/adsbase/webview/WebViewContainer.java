/*
 * Wraps a web renderer in a full-size RelativeLayout root, with a centered loading-percentage view
 * and a full-size error view that starts hidden, and relays navigation calls and page callbacks.
 * Constructor flag bit 64 turns on deferred loading: while the shared WebSession is not loaded,
 * load calls are recorded in a PendingLoad instead of running. Flag bit 32 places the renderer
 * inside a RefreshableWebLayout that stays hidden until a direct load is issued. onPageStarted,
 * onPageFinished and onReceivedError update the progress timer, the loading and errorShown fields
 * and the error view, then forward to listener. Navigation methods delegate to webRenderer.
 */
package com.syteza.sadkla.libs.adsbase.webview;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.view.View;
import android.webkit.CookieManager;
import android.webkit.WebView;
import android.widget.RelativeLayout;

import com.syteza.sadkla.libs.adsbase.bridge.ResultCode;
import com.syteza.sadkla.libs.adsbase.k.c.host.AdCallback;
import com.syteza.sadkla.libs.adsbase.k.c.host.AdHost;
import com.syteza.sadkla.libs.adsbase.k.c.host.TaskExecutor;
import com.syteza.sadkla.libs.adsbase.k.c.spec.AdSpec;
import com.syteza.sadkla.libs.adsbase.i18n.DownloadMessages;
import com.syteza.sadkla.libs.adsbase.status.StateCallback;
import com.syteza.sadkla.libs.adsbase.webview.listener.chrome.ChromeEventListener;
import com.syteza.sadkla.libs.adsbase.webview2.WebContent;
import com.syteza.sadkla.libs.adsbase.webview2.WebEngine;
import com.syteza.sadkla.libs.adsbase.webview2.WebNavigator;
import com.syteza.sadkla.libs.adsbase.webview2.WebPageListener;
import com.syteza.sadkla.libs.adsbase.webview2.WebSession;
import com.syteza.sadkla.libs.adsbase.webview2.WebUrlListener;
import com.syteza.sadkla.libs.system.MainThread;

import java.util.List;
import java.util.Timer;

public final class WebViewContainer implements View.OnClickListener, WebNavigator, WebContent, WebUrlListener, TaskExecutor {

	private RelativeLayout root;
	
	private WebNavigator webRenderer;
	private Context context;
	private AdCallback settings;
	private int flags;
	
	/**
	 * This field is package-visible because ProgressUpdater writes the percentage text into it
	 * from the main thread.
	 */
	LoadingView progressView;
	private ErrorView errorView;
	public RefreshableWebLayout refreshLayout;
	
	public WebPageListener listener;
	
	/**
	 * Set by onReceivedError and cleared by each direct reload, loadUrl or postUrl.
	 */
	boolean errorShown = false;
	boolean loading = false;
	
	String currentUrl;
	
	/**
	 * Prevents startProgressTimer from starting a second timer while one is already scheduled;
	 * stopProgressTimer clears it.
	 */
	boolean timerRunning = false;
	private Timer timer;
	
	private boolean preloadEnabled = false;
	/**
	 * Created on first need and then reused, so only the latest deferred request is kept. A reload
	 * sets mode 3 but leaves url and postData from any earlier call.
	 */
	private PendingLoad pendingLoad;
	
	public WebViewContainer(Context context, AdHost container, int flags, 
			AdCallback settings, String tag, String extra, 
			AdSpec adSpec, StateCallback refreshListener) {
		this.context = context;
		this.settings = settings;
		this.flags = flags;
		
		root = new RelativeLayout(context);
		root.setLayoutParams(new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT,
				RelativeLayout.LayoutParams.MATCH_PARENT));
		
		ChromeEventListener chromeEventListener = new ChromeEventListener();
		chromeEventListener.flags = flags;
		chromeEventListener.executor = this;
		chromeEventListener.urlListener = this;
		chromeEventListener.webContent = this;
		chromeEventListener.tag = tag;
		chromeEventListener.extra = extra;
		chromeEventListener.host = container;
		
		RelativeLayout.LayoutParams fillParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
		
		// With deferred loading on, the container registers itself with the shared WebSession.
		if ((flags & 64) != 0) {
			preloadEnabled = true;
			WebSession.getInstance().addListener(this);
		} else {
			preloadEnabled = false;
		}
		
		if ((flags & 32) != 0) {
			refreshLayout = new RefreshableWebLayout(this.context, chromeEventListener, adSpec, (byte) 0);
			if (refreshListener != null) {
				refreshLayout.setOnRefreshListener(refreshListener);
			}
			
			webRenderer = refreshLayout.getRefreshableView();
			root.addView(refreshLayout, fillParams);
			// Hidden, like the error view below.
			refreshLayout.setVisibility(View.GONE);
		} else {
			webRenderer = new ConfigurableAd(this.context, chromeEventListener, adSpec);
			// Cookie acceptance is switched on only in the plain renderer branch, not when the
			// renderer sits inside the refresh layout.
			CookieManager.getInstance().setAcceptCookie(true);
			root.addView(webRenderer.getCurrentView(), fillParams);
		}
		
		progressView = new LoadingView(this.context);
		progressView.setMessage(DownloadMessages.getLoadingText() + " 0%");
		RelativeLayout.LayoutParams wrapParams = new RelativeLayout.LayoutParams(
				RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
		wrapParams.addRule(RelativeLayout.CENTER_IN_PARENT);
		root.addView(progressView, wrapParams);
		// The progress view is brought in front of the renderer. The error view is added later and
		// also brought to front, so it covers the progress view when shown.
		progressView.bringToFront();
		errorView = new ErrorView(context);
		
		fillParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
		root.addView(errorView, fillParams);
		errorView.retryButton.setOnClickListener(this);
		errorView.settingsButton.setOnClickListener(this);
		errorView.bringToFront();
		errorView.setVisibility(View.GONE);
	}
	
	// load

	@Override
	public final void reload() {
		
		// A reload that arrives before the session is loaded only records mode 3. Unlike loadUrl
		// and postUrl, it does not start the progress timer.
		if (preloadEnabled && !WebSession.getInstance().loaded) {
			if (pendingLoad == null) {
				pendingLoad = new PendingLoad(this);
			}
			pendingLoad.mode = 3;
		} else {
			
			try {
				if (refreshLayout != null) {
					refreshLayout.setVisibility(View.VISIBLE);
				}
				
				if (webRenderer != null) {
					loading = false;
					errorShown = false;
					webRenderer.reload();
				}
			} catch (Throwable ignore) {
			}
		}
	}
	
	@Override
	public final void loadUrl(String url) {
		// The progress timer starts here, so the percentage runs while the request waits. For that
		// reason onPageStarted skips starting it in this mode.
		if (preloadEnabled && !WebSession.getInstance().loaded) {
			startProgressTimer();
			if (pendingLoad == null) {
				pendingLoad = new PendingLoad(this);
			}
			pendingLoad.url = url;
			pendingLoad.mode = 1;
		} else {
			
			try {
				if (refreshLayout != null) {
					refreshLayout.setVisibility(View.VISIBLE);
				}
				// A null url is ignored without any state change, although the refresh layout has
				// already been made visible.
				if (url != null && webRenderer != null) {
					loading = false;
					errorShown = false;
					currentUrl = url;
					webRenderer.loadUrl(url);
				}
			} catch (Throwable ignore) {
			}
		}
	}
	
	@Override
	public final void postUrl(String url, byte postData[]) {
		if (preloadEnabled && !WebSession.getInstance().loaded) {
			startProgressTimer();
			if (pendingLoad == null) {
				pendingLoad = new PendingLoad(this);
			}
			pendingLoad.url = url;
			pendingLoad.mode = 2;
			pendingLoad.postData = postData;
		} else {
			try {
				if (refreshLayout != null) {
					refreshLayout.setVisibility(View.VISIBLE);
				}
				if (url != null && webRenderer != null) {
					loading = false;
					errorShown = false;
					currentUrl = url;
					webRenderer.postUrl(currentUrl, postData);
				}
			} catch (Throwable ignore) {
			}
		}
	}

	@Override
	public final void onReceivedError(WebView view, int resCode, String errMsg, String failingUrl) {
		// The refresh indicator is completed only when deferred loading is on and a refresh layout
		// exists.
		if (preloadEnabled && refreshLayout != null) {
			refreshLayout.onRefreshComplete();
		}
		
		try {
			stopProgressTimer();
			loading = false;
			errorShown = true;
		} catch (Throwable ignore) {
		}

		try {
			String message = DownloadMessages.getLoadFailedText();
			if (errorView.messageView != null) {
				errorView.messageView.setText(message);
			}
			// The renderer's view is hidden so the error view shows alone. Each step sits in its
			// own try block, so a failure here does not stop the listener from being told.
			webRenderer.getCurrentView().setVisibility(View.GONE);
			errorView.setVisibility(View.VISIBLE);
		} catch (Throwable ignore) {
		}

		try {
			if (listener != null) {
				listener.onReceivedError(view, resCode, errMsg, failingUrl);
			}
		} catch (Throwable ignore) {
		}
	}

	@Override
	public final void onClick(View v) {
		
		try {
			// Retry reloads the renderer, then swaps the error view back out for the renderer's
			// view.
			if (v == errorView.retryButton) {
				
				if ((flags & 64) != 0) {
					List list = WebEngine.getInstance().getListeners();
					
					if (list != null && list.size() > 0) {
						
						for (int i = 0; i < list.size(); i++) {
							try {
								list.get(i);
							} catch (Throwable t) {
							}
						}
					}
				}
				
				webRenderer.reload();
				errorView.setVisibility(View.GONE);
				webRenderer.getCurrentView().setVisibility(View.VISIBLE);
			} else if (v == errorView.settingsButton) {
				
				if ((flags & 64) != 0) {
					List listeners = WebEngine.getInstance().getListeners();
					
					if (listeners != null && listeners.size() > 0) {
						
						for (int j = 0; j < listeners.size(); j++) {
							try {
								listeners.get(j);
							} catch (Throwable t) {
							}
						}
					}
				}

				// The settings button opens the system wireless settings screen. A failure to
				// start it is ignored.
				try {
					// FLAG_ACTIVITY_NEW_TASK is needed when the context is not an activity.
					context.startActivity(
							new android.content.Intent("android.settings.WIRELESS_SETTINGS").addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
				} catch (Throwable ignore) {
				}
			}
		} catch (Throwable ignore) {
		}
	}

	/**
	 * Does nothing if there is no progress view or a timer is already running. Otherwise it shows
	 * the view, discards any stale timer, and schedules a ProgressTimerTask with no delay every 30
	 * ms.
	 */
	private void startProgressTimer() {
		if (progressView != null && !timerRunning) {
			progressView.setVisibility(View.VISIBLE);
			
			if (timer != null) {
				timer.cancel();
				timer.purge();
				timer = null;
			}

			timer = new Timer();
			timerRunning = true;
			
			timer.schedule(
					new ProgressTimerTask(this), 0L, 30L);
		}
	}

	/**
	 * Cancels and purges the timer, hides the progress view and clears timerRunning, so the next
	 * startProgressTimer can schedule again.
	 */
	private void stopProgressTimer() {
		if (progressView != null) {
			if (timer != null) {
				timer.cancel();
				timer.purge();
				timer = null;
			}
			
			progressView.setVisibility(View.GONE);
			timerRunning = false;
		}
	}
	
	/**
	 * Clears the renderer's history and returns ResultCode.SUCCESS. It returns 0 when there is no
	 * renderer or the call throws.
	 */
	@Override
	public final int getQueueSize() {
		try {
			if (webRenderer != null) {
				webRenderer.clearHistory();
				return ResultCode.SUCCESS;
			}
		} catch (Throwable ignore) {
		}

		return 0;
	}

	@Override
	public final void onPageFinished(WebView view, String url) {
		if (preloadEnabled && refreshLayout != null) {
			refreshLayout.onRefreshComplete();
		}
		
		try {
			stopProgressTimer();
			loading = false;
		} catch (Throwable ignore) {
		}

		try {
			if (listener != null) {
				listener.onPageFinished(view, url);
			}
		} catch (Throwable ignore) {
		}
	}

	@Override
	public final void onPageStarted(WebView view, String url, Bitmap bitmap) {
		try {
			// In deferred mode the timer was already started by loadUrl or postUrl, so it is
			// started here only when deferred loading is off.
			if (!preloadEnabled) {
				startProgressTimer();
			}
			
			loading = true;
		} catch (Throwable ignore) {
		}

		try {
			if (listener != null) {
				listener.onPageStarted(view, url, bitmap);
			}
		} catch (Throwable ignore) {
		}
	}

	/**
	 * Hands the task to the main thread and returns whatever MainThread.post reports, or false if
	 * posting throws.
	 */
	@Override
	public final boolean post(Runnable task) {
		boolean result = false;
		
		try {
			result = MainThread.getInstance().post(task);
		} catch (Throwable ignore) {
		}
		
		return result;
	}
	
	/**
	 * Returns the renderer's isLoading value, or false when there is no renderer or the call
	 * throws.
	 */
	public final boolean isRenderingReady() {
		try {
			if (webRenderer != null) {
				return webRenderer.isLoading();
			}
		} catch (Throwable ignore) {
		}
		
		return false;
	}

	@Override
	public final boolean shouldOverrideUrl(WebView view, String url) {
		return false;
	}
	
	@Override
	public final boolean isLoading() {
		return webRenderer.isLoading();
	}

	@Override
	public final boolean canGoBack() {
		return webRenderer.canGoBack();
	}

	@Override
	public final boolean canGoForward() {
		return webRenderer.canGoForward();
	}

	@Override
	public final void clearHistory() {
		webRenderer.clearHistory();
	}

	@Override
	public final boolean isPaused() {
		return webRenderer.isPaused();
	}

	@Override
	public final void stopLoading() {
		webRenderer.stopLoading();
	}

	@Override
	public final void goForward() {
		webRenderer.goForward();
	}

	@Override
	public final void goBack() {
		webRenderer.goBack();
	}

	/**
	 * Returns the root layout holding the renderer, progress and error views, not the renderer's
	 * own view.
	 */
	@Override
	public final View getCurrentView() {
		return root;
	}
}
