/*
 * Token reads and writes go through the app's shared preferences file. User info and the ad object
 * are serialized with one Gson instance into per-key files and read back through the same key.
 * write and read share the class lock, so within the process a read never sees a file that another
 * thread is still writing.
 */
package com.welrolin.common.net.util;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.welrolin.common.MyApp;
import com.welrolin.common.https.json.ADObjectJson;
import com.welrolin.common.https.json.UserInfoData;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * 当前用户的token和缓存在磁盘上的用户信息.
 * token存在偏好设置中; 用户信息和启动广告以json文件存在缓存目录的"User"文件夹
 * (DevCaches "User", 清除缓存时一并删除).
 */
public class UserUtil {

	private static final String TOKEN_KEY = "access_token";
	private static final String USER_CACHE_DIR = "User";
	private static final String DEFAULT_USER_KEY = "MyFragment";
	private static final String AD_OBJECT_KEY = "ADObjectJson";

	private static final Gson gson = new Gson();

	public static void setToken(String token, Context context) {
		// commit writes synchronously, so the token is on disk by the time this returns.
		getPrefs(context).edit().putString(TOKEN_KEY, token).commit();
	}

	/**
	 * 当前的token, 没有时为空串
	 */
	public static String getToken(Context context) {
		return getPrefs(context).getString(TOKEN_KEY, "");
	}

	/**
	 * 把用户信息保存到磁盘, key区分不同的保存位置; 返回保存的用户信息
	 */
	public static UserInfoData saveUserInforToDisk(UserInfoData userInfo, Context context, String key) {
		write(context, key, userInfo);
		return userInfo;
	}

	public static UserInfoData saveUserInforToDisk(UserInfoData userInfo, Context context) {
		return saveUserInforToDisk(userInfo, context, DEFAULT_USER_KEY);
	}

	/**
	 * 读取磁盘上的用户信息, 没有时为null
	 */
	public static UserInfoData getUserInfoFromDisk(Context context, String key) {
		return read(context, key, UserInfoData.class);
	}

	public static UserInfoData getUserInfoFromDisk(Context context) {
		return getUserInfoFromDisk(context, DEFAULT_USER_KEY);
	}

	/**
	 * 保存启动广告, null则删除已保存的广告
	 */
	public static void saveADObjectJsonrToDisk(ADObjectJson adObject, Context context) {
		write(context, AD_OBJECT_KEY, adObject);
	}

	public static ADObjectJson getAdObjectJsonFromDisk(Context context) {
		return read(context, AD_OBJECT_KEY, ADObjectJson.class);
	}

	/**
	 * 删除本地的用户数据: token和用户信息
	 */
	public static void removeData(Context context) {
		getPrefs(context).edit().remove(TOKEN_KEY).commit();
		// Only the default-key user file is deleted; the ad file and files saved under other keys
		// remain.
		new File(getUserDir(context), DEFAULT_USER_KEY).delete();
	}

	private static SharedPreferences getPrefs(Context context) {
		return context.getApplicationContext().getSharedPreferences(MyApp.PREFS_NAME,
				Context.MODE_PRIVATE);
	}

	private static File getUserDir(Context context) {
		return new File(context.getApplicationContext().getCacheDir(), USER_CACHE_DIR);
	}

	private static synchronized void write(Context context, String key, Object value) {
		File dir = getUserDir(context);
		File file = new File(dir, key);
		// A null value deletes the file, which is how saveADObjectJsonrToDisk clears the saved ad.
		if (value == null) {
			file.delete();
			return;
		}
		dir.mkdirs();
		OutputStream out = null;
		try {
			out = new FileOutputStream(file);
			out.write(gson.toJson(value).getBytes("UTF-8"));
		} catch (IOException e) {
			// Failures are printed and swallowed. FileOutputStream truncates the file when it
			// opens, so a failed write can leave the file empty, and an empty file reads back as
			// null.
			e.printStackTrace();
		} finally {
			close(out);
		}
	}

	private static synchronized <T> T read(Context context, String key, Class<T> clazz) {
		File file = new File(getUserDir(context), key);
		if (!file.exists()) {
			return null;
		}
		InputStream in = null;
		try {
			in = new FileInputStream(file);
			// The buffer is sized to the file, and the loop keeps reading because one read may
			// return fewer bytes. For example, a 100-byte file read as 64 and then 36 bytes stops
			// at offset 100. Only the bytes actually read are decoded, and an empty file gives an
			// empty string, which Gson turns into null.
			byte[] data = new byte[(int) file.length()];
			int offset = 0;
			int read;
			while (offset < data.length && (read = in.read(data, offset, data.length - offset)) != -1) {
				offset += read;
			}
			return gson.fromJson(new String(data, 0, offset, "UTF-8"), clazz);
		} catch (IOException e) {
			e.printStackTrace();
			return null;
		} catch (JsonSyntaxException e) {
			e.printStackTrace();
			return null;
		} finally {
			close(in);
		}
	}

	private static void close(java.io.Closeable closeable) {
		if (closeable != null) {
			try {
				closeable.close();
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
	}
}
