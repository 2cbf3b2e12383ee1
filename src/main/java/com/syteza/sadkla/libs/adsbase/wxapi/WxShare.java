/*
 * Every operation first resolves the SDK classes by name, then creates a fresh API object through
 * WXAPIFactory. The app id passed in is the value from SdkPrefs.getRegion. Each share method
 * builds its media object, validates it with checkArgs, and passes it to sendRequest. sendRequest
 * wraps the object in a WXMediaMessage and a SendMessageToWX.Req, validates again, calls sendReq,
 * and then records the listener under the transaction key. Only the IWXAPI class is cached; API
 * objects are created per call.
 */
package com.syteza.sadkla.libs.adsbase.wxapi;

import android.content.Context;

import com.syteza.sadkla.libs.adsbase.share.ObjectRegistry;
import com.syteza.sadkla.libs.sdk.config.SdkPrefs;
import com.syteza.sadkla.libs.system.PackageUtils;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

// Shares content through the WeChat SDK, which is accessed by reflection.
public final class WxShare {

	private static Class apiClass = null;
	private static boolean registered = false;
	
	public WxShare() {
	}
	
	/**
	 * Calls unregisterApp on a newly created API object. registered is cleared only if that call
	 * returns without exception; any failure is swallowed.
	 */
	public static void unregister(Context context) {
		try {
			Object api = createApi(context, SdkPrefs.getRegion(context));
			getApiClass().getMethod("unregisterApp").invoke(api);
			registered = false;
		} catch (Exception e) {
		}
	}
	
	/**
	 * Reads the installed app's supported API level through getWXAppSupportAPI, parses its string
	 * form as an int, and compares it with a fixed threshold. Any reflection, null-object or parse
	 * failure leaves the result false.
	 */
	public static boolean isTimelineSupported(Context context) {
		boolean result = false;
		try {
			Object api = createApi(context, SdkPrefs.getRegion(context));
			Method method = getApiClass().getMethod("getWXAppSupportAPI");
			
			int i = Integer.parseInt(String.valueOf(method
					.invoke(api, new Object[] {})));
			
			if (i >= 553779201) {
				result = true;
			} 
		} catch (Exception e) {
		}
		return result;
	}
	
	public static void shareText(Context context, java.lang.String transaction, java.lang.Object listener, java.lang.String text, int scene) {
		try {
			Class clz = Class.forName("com.tencent.mm.opensdk.modelmsg.WXTextObject");
			
			Object obj = clz.getConstructor(new Class[] {}).newInstance(new Object[] {});
			
			clz.getField("text").set(obj, text);
			
			if(! (Boolean) clz.getDeclaredMethod("checkArgs", new Class[] {})
					.invoke(obj, new Object[] {})) {
				// IllegalArgumentException is not among the caught types below, so a failed
				// checkArgs propagates to the caller. The reflection exceptions are swallowed
				// silently.
				throw new IllegalArgumentException("text param illegal!");
			}
			
			sendRequest(context, transaction, listener, null, null, obj, null, scene);			
		} catch (ClassNotFoundException e) {
		} catch (InstantiationException e) {
		} catch (InvocationTargetException e) {
		} catch (NoSuchMethodException e) {
		} catch (NoSuchFieldException e) {
		} catch (IllegalAccessException e) {
		}
	}
	
	/**
	 * Title, description and thumbData may be null; shareText passes null for all three. The scene
	 * value is set on the request unchanged.
	 */
	private static void sendRequest(Context context, java.lang.String transaction, java.lang.Object listener, java.lang.String title, java.lang.String description, java.lang.Object obj, byte[] b, int scene) 
			throws ClassNotFoundException,
			IllegalAccessException,
			InstantiationException,
			NoSuchFieldException,
			NoSuchMethodException,
			InvocationTargetException {
		Class clz = Class.forName("com.tencent.mm.opensdk.modelmsg.WXMediaMessage");
		
		Object mediaMessage = clz.getConstructor(new Class[] {}).newInstance(new Object[] {});
		
		clz.getField("mediaObject").set(mediaMessage, obj);
		clz.getField("title").set(mediaMessage, title);
		clz.getField("description").set(mediaMessage, description);
		clz.getField("thumbData").set(mediaMessage, b);
		
		clz = Class.forName("com.tencent.mm.opensdk.modelmsg.SendMessageToWX$Req");
		
		Object request = clz.getConstructor(new Class[] {}).newInstance(new Object[] {});
		
		clz.getField("transaction").set(request, transaction);
		clz.getField("message").set(request, mediaMessage);
		clz.getField("scene").set(request, scene);
		if (!(Boolean) clz.getDeclaredMethod("checkArgs", new Class[] {})
				.invoke(request, new Object[] {})) {
			throw new IllegalArgumentException("SendMessageToWx.Req param illegal!");
		}

		Class baseReqClass = Class.forName("com.tencent.mm.opensdk.modelbase.BaseReq");
		
		// sendReq takes a BaseReq, so that parameter type must be resolved by name to look up the
		// method.
		getApiClass().getDeclaredMethod("sendReq", new Class[] { baseReqClass })
				.invoke(createApi(context, SdkPrefs.getRegion(context)), new Object[] { request });
		
		// The listener is registered under the transaction key only after sendReq returns without
		// throwing. A failed send leaves no entry.
		ObjectRegistry.putIfAbsent(transaction, listener);
	}

	/**
	 * Caches the interface class after the first successful lookup. If the SDK is absent, the
	 * method returns null and retries the lookup on every call.
	 */
	private static Class getApiClass() {
		if (apiClass == null) {
			try {
				apiClass = Class.forName("com.tencent.mm.opensdk.openapi.IWXAPI");
			} catch (Exception ignore) {
			}
		}
		return apiClass;
	}

	/**
	 * Invokes the static createWXAPI with the check flag set to true. Any failure yields null.
	 */
	private static Object createApi(Context context, String appId) {
		Object result = null;

		try {
			Class clz = Class.forName("com.tencent.mm.opensdk.openapi.WXAPIFactory");
			Method method = clz.getDeclaredMethod("createWXAPI", new Class[] {
					Context.class, String.class, boolean.class });
			result = method.invoke(clz, new Object[] { context, appId, true });
		} catch (Exception ignore) {
		}

		return result;
	}
	
	public static void shareWebpage(Context context, java.lang.String transaction, java.lang.Object listener, java.lang.String title, java.lang.String description, java.lang.String webpageUrl, byte[] b, int scene) {
		try {
			Class clz = Class.forName("com.tencent.mm.opensdk.modelmsg.WXWebpageObject");
			
			Object obj = clz.getConstructor(new Class[] {}).newInstance(new Object[] {});
			
			clz.getField("webpageUrl").set(obj, webpageUrl);
			
			if(! (Boolean) clz.getDeclaredMethod("checkArgs", new Class[] {})
					.invoke(obj, new Object[] {})) {
				throw new IllegalArgumentException("webpageUrl param illegal!");
			}
			
			sendRequest(context, transaction, listener, title, description, obj, b, scene);		
		} catch (ClassNotFoundException e) {
		} catch (InstantiationException e) {
		} catch (InvocationTargetException e) {
		} catch (NoSuchMethodException e) {
		} catch (NoSuchFieldException e) {
		} catch (IllegalAccessException e) {
		}
	}
	
	/**
	 * imageData is set only when non-null; otherwise the object's default is left for checkArgs to
	 * judge. No thumbnail is sent.
	 */
	public static void shareImage(Context context, java.lang.String transaction, java.lang.Object listener, java.lang.String title, java.lang.String description, byte[] imageData, int scene) {
		try {
			Class clz = Class.forName("com.tencent.mm.opensdk.modelmsg.WXImageObject");
			
			Object obj = clz.getConstructor(new Class[] {}).newInstance(new Object[] {});
			
			if (imageData != null) {
				clz.getField("imageData").set(obj, imageData);
			}
			
			if (! (Boolean) clz.getDeclaredMethod("checkArgs", new Class[] {})
					.invoke(obj, new Object[] {})) {
				throw new IllegalArgumentException("image param illegal!");
			}
			
			sendRequest(context, transaction, listener, title, description, obj, null, scene);
		} catch (ClassNotFoundException e) {
		} catch (InstantiationException e) {
		} catch (InvocationTargetException e) {
		} catch (NoSuchMethodException e) {
		} catch (NoSuchFieldException e) {
		} catch (IllegalAccessException e) {
		}
	}
	
	/**
	 * Checks only whether the app's package is installed on the device.
	 */
	public static boolean isWeChatInstalled(Context context) {
		return PackageUtils.isPackageInstalled(context, "com.tencent.mm");
	}
}
