/*
 * Loads images by URL through three levels: an in-memory LruCache keyed by the hex digest of the
 * URL, files under a permanent or temporary cache directory, and an HTTP download on a fixed pool
 * of six threads. with() returns the one shared instance. It initialises the instance on first use
 * and resets the per-request options, which reSize, errorLoadImg and tempSaveSD then set by
 * chaining before loadAndBindView or getNetBitmap. Downloads run on the pool and return the
 * decoded bitmap through a Handler made on the calling thread. That Handler binds the bitmap to
 * the view or forwards it to the caller's Handler, and queues a compressed JPEG copy to disk.
 * destory and destoryAll delete the disk copies.
 */
package com.dev.app;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Message;
import android.support.v4.util.LruCache;
import android.widget.ImageView;

import com.dev.util.DevDeviceInfoUtils;
import com.dev.util.DevFileUtils;
import com.lanterel.hash.HashUtils;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * 图片加载工具类
 * <p>
 * 要在清单文件(AndroidManifest.xml)中声明读写SD的权限
 * 
 */
public class DevImageLoader {
	/** 加载数据错误 */
	public final static int GET_BITMAP_EEOR = 404;
	/** 加载数据成功 */
	public final static int GET_BITMAP_OK = 202;
	// 第三级：图片储存地址
	public String imgSavePath = null;
	/**
	 * Set in init to a cache directory plus SAVE_TEMP_PATH, and chosen for writes when
	 * tempSaveSD(true) was chained.
	 */
	public String imgTempSavePath = null;

	/**
	 * Sentinel for no requested size; downloadBitmap decodes at full resolution whenever either
	 * size is not positive.
	 */
	private static final int NULL = -101;

	/**
	 * Appended to a directory's absolute path; the trailing slash lets the hash key be
	 * concatenated directly to form a file path.
	 */
	public final static String SAVE_PATH = "/imgCache/img/";
	public final static String SAVE_TEMP_PATH = "/imgCache/temp/";
	// 创建单例模式
	private static class ImageHolder {
		/**
		 * Built when ImageHolder is first touched, that is on the first with() call, since class
		 * initialisation runs once.
		 */
		public static final DevImageLoader mImageLoader = new DevImageLoader();
	}

	/**
	 * Guards init so the cache, paths and thread pool are built only once.
	 */
	private boolean isInited = false;
	private Context context;
	// 第一级：图片缓存LruCache
	private static LruCache<String, Bitmap> cache;
	// 固定线程池大小为6个
	private static ExecutorService loadThreadPool;
	// 是否保存到本地上
	private boolean isSaveSD = true;
	/**
	 * Reset to false by every with(); read by the disk-write task when it runs.
	 */
	private boolean isTempSaveSD;
	
	/**
	 * Requested decode size, reset to NULL by with() and set by reSize.
	 */
	private int imgWidth = NULL;
	private int imgHeight = NULL;
	
	/**
	 * Shown by loadAndBindView's handler when a download yields no bitmap; if null the view is
	 * left unchanged.
	 */
	private Drawable errorLoadImg = null;

	private DevImageLoader() {
	}

	/**
	 * 初始化MyImageLoader
	 * 
	 * @param context
	 */
	private void init(Context context) {

		// 以KB为单位，与sizeOf一致
		int maxMemory = (int) (Runtime.getRuntime().maxMemory() / 1024);
		// 一般把最大可用内存的1/8作为缓存空间，这跟Android分配给每个应用程序的内存有关。
		int cacheSize = maxMemory / 8;
		// Capacity is in KB, for example a 64 MB heap gives maxMemory 65536 and a cache of 8192 KB
		// of bitmaps.
		cache = new LruCache<String, Bitmap>(cacheSize) {

			// Entries are weighed in KB to match the capacity; a 100x100 ARGB_8888 bitmap has 400
			// row bytes, so it counts as 40000/1024 = 39.
			@Override
			protected int sizeOf(String key, Bitmap bitmap) {
				// 换算成KB
				return bitmap.getRowBytes() * bitmap.getHeight() / 1024;
			}
		};

		this.context = context;

		isInited = true;
		if (DevDeviceInfoUtils.ExistSDCard()) {
			try {
				// getExternalCacheDir can return null when external storage is unavailable; the
				// resulting exception falls back to the internal cache directory.
				imgSavePath = context.getExternalCacheDir().getAbsolutePath()
						+ SAVE_PATH;
				imgTempSavePath = context.getExternalCacheDir()
						.getAbsolutePath() + SAVE_TEMP_PATH;
			} catch (Exception e) {
				imgSavePath = context.getCacheDir().getAbsolutePath()
						+ SAVE_PATH;
				imgTempSavePath = context.getCacheDir().getAbsolutePath()
						+ SAVE_TEMP_PATH;
			}
		} else {
			// Without an SD card, network results from loadAndBindView are not written to disk.
			isSaveSD = false;
		}

		loadThreadPool = Executors.newFixedThreadPool(6);

	}

	/**
	 * 单例模式加载图片
	 * 
	 * @param context
	 * @return 返回一个DevImageLoader
	 */
	public static DevImageLoader with(Context context) {
		// The Context is used only on the first call; later calls keep the stored one.
		if (!ImageHolder.mImageLoader.isInited) {
			ImageHolder.mImageLoader.init(context);
		}
		// Options from a previous chain are cleared, so each load starts with full-size decoding,
		// no error image and the permanent directory.
		ImageHolder.mImageLoader.imgWidth = NULL;
		ImageHolder.mImageLoader.imgHeight = NULL;
		ImageHolder.mImageLoader.errorLoadImg = null;
		ImageHolder.mImageLoader.isTempSaveSD = false;
		return ImageHolder.mImageLoader;
	}
	/**
	 * 设置要加载图片的size,避免OOM
	 * @param imgWidth
	 * @param imgHeight
	 * @return 返回一个DevImageLoader
	 */
	public DevImageLoader reSize(int imgWidth,int imgHeight){
		this.imgWidth = imgWidth;
		this.imgHeight = imgHeight;
		return this;
	}
	/**
	 * 设置加载图片失败时显示的图片
	 * @param resId 资源ID
	 * @return 返回一个DevImageLoader
	 */
	public DevImageLoader errorLoadImg(int resId){
		// Resolved with the Context kept from the first with() call.
		errorLoadImg = context.getResources().getDrawable(resId);
		return this;
	}
	/**
	 * 设置加载图片失败时显示的图片
	 * @param drawable
	 * @return 返回一个DevImageLoader
	 */
	public DevImageLoader errorLoadImg(Drawable drawable){
		errorLoadImg = drawable;
		return this;
	}
	/**
	 * 设置是否把图片保存到临时文件夹
	 * @param isTemp 默认是false
	 * @return 返回一个DevImageLoader
	 */
	public DevImageLoader tempSaveSD(boolean isTemp){
		this.isTempSaveSD = isTemp;
		return this;
	}
	
	
	

	/**
	 * 从缓存中或或者网络中加载图片并且绑定到view上
	 * 
	 * @param imgAddress
	 * @param targetView
	 */
	public void loadAndBindView(String imgAddress, ImageView targetView) {
		if (imgAddress == null) {
			throw new IllegalArgumentException("image path must not be empty");
		}
		
		// The digest is both the memory-cache key and the file name on disk, matching the name
		// writeToSDCard gives with isMD5 true.
		String md5key = HashUtils.hexDigest(imgAddress);
		Bitmap bitmap;
		bitmap = getBitmapFromCache(md5key);
		if (bitmap != null) {
			targetView.setImageBitmap(bitmap);
		} else {
			// Lookup order is memory, permanent directory, temporary directory, then network; a
			// disk hit is also put into the memory cache.
			bitmap = loadImgFromSDCard(imgSavePath + md5key);
			if(bitmap == null){
				bitmap = loadImgFromSDCard(imgTempSavePath + md5key);
			}
			// 在网络上加载
			if (bitmap != null) {
				targetView.setImageBitmap(bitmap);
				addBitmapToCache(md5key, bitmap);
			} else {
				// Asynchronous: the view is set later, on the thread that called this method.
				loadImgFromNet(imgAddress, targetView);
			}
		}
	}
	/**
	 * 得到图片的Bitmap
	 * @param imgAddress 图片链接
	 * @return 本地图片的Bitmap
	 */
	public Bitmap getLocalBitmap(String imgAddress){
		// Same lookup as loadAndBindView without the network step or the memory-cache insert;
		// returns null when no level has the image.
		String md5key = HashUtils.hexDigest(imgAddress);
		Bitmap returnBitmap;
		returnBitmap = getBitmapFromCache(md5key);
		if (returnBitmap == null) {
			returnBitmap = loadImgFromSDCard(imgSavePath + md5key);
			if(returnBitmap == null){
				returnBitmap = loadImgFromSDCard(imgTempSavePath + md5key);
			}
		}
		
		return returnBitmap;
	}
	/**
	 * 得到图片的Bitmap
	 * @param imgAddress 图片链接
	 * @param handler 得到handler中，通过What的状态调用handler.obj
	 */
	public void getNetBitmap(String imgAddress,Handler handler){
		if (imgAddress == null) {
			throw new IllegalArgumentException("image path must not be empty");
		}
		// The caller's handler gets what GET_BITMAP_OK with the bitmap in obj, or an empty
		// GET_BITMAP_EEOR message.
		loadImgFromNet(imgAddress, handler);
	}
	/**
	 * 往缓存中添加Bitmap
	 * @param imgName 做key时为图片链接的MD5
	 * @param bitmap
	 */
	public void addBitmapToCache(String imgName, Bitmap bitmap) {
		// An existing entry under the key is kept rather than replaced.
		if (cache.get(imgName) == null) {
			cache.put(imgName, bitmap);
		}
	}

	/**
	 * 从缓存中拿到bitmap
	 * @param imgName 做key时为图片链接的MD5
	 * @return Bitmap
	 */
	public Bitmap getBitmapFromCache(String imgName) {
		return cache.get(imgName);
	}

	/**
	 * 从sd卡中加载图片并返回一个bitmap
	 * 
	 * @param path
	 * @return
	 */
	public Bitmap loadImgFromSDCard(String path) {
		Bitmap bt = null;
		// 得到文件
		File imageFile = new File(path);
		// A missing file gives null, and so does a file BitmapFactory cannot decode.
		if (imageFile.exists()) {
			// 生成bitmap
			bt = BitmapFactory.decodeFile(imageFile.getAbsolutePath());
		}
		return bt;
	}

	/**
	 * 从网络中获取图片
	 * 
	 * @param imgHref
	 */
	private void loadImgFromNet(final String imgHref, final ImageView targetView) {
		// The no-argument Handler binds to the calling thread's Looper, so this must be called on
		// a thread that has one, such as the main thread, where touching the view is allowed.
		Handler loadHandler = new Handler() {
			@Override
			public void handleMessage(Message msg) {
				Bitmap bitmap = (Bitmap) msg.obj;
				if (bitmap != null) {
					targetView.setImageBitmap(bitmap);
					if (isSaveSD) {

						// Queues a JPEG copy of about 30 KB or less under the hashed URL.
						writeToSDCard(imgHref, bitmap, true, 30);
					}
				}else{
					if(errorLoadImg != null){
						targetView.setImageDrawable(errorLoadImg);
					}
				}

			}
		};
		// The size is copied when the task is queued, so a later with() reset cannot change this
		// download.
		final int reqWidth = imgWidth;
		final int reqHeight = imgHeight;
		loadThreadPool.execute(new Runnable() {

			@Override
			public void run() {
				Message message = new Message();
				message.obj = downloadBitmap(imgHref, reqWidth, reqHeight);
				loadHandler.sendMessage(message);
			}
		});

	}

	/**
	 * 得到网络图片的Bitmap
	 * 
	 * @param imgHref
	 */
	private void loadImgFromNet(final String imgHref, final Handler handler) {

		Handler loadHandler = new Handler() {
			@Override
			public void handleMessage(Message msg) {
				Bitmap bitmap = (Bitmap) msg.obj;
				if (bitmap != null) {
					handler.sendMessage(handler.obtainMessage(GET_BITMAP_OK,
							bitmap));
					// writeToSDCard checks for an SD card itself before queuing the write.
					writeToSDCard(imgHref, bitmap, true, 30);
				} else {
					handler.sendEmptyMessage(GET_BITMAP_EEOR);
				}

			}
		};
		final int reqWidth = imgWidth;
		final int reqHeight = imgHeight;
		loadThreadPool.execute(new Runnable() {

			@Override
			public void run() {
				Message message = new Message();
				message.obj = downloadBitmap(imgHref, reqWidth, reqHeight);
				loadHandler.sendMessage(message);
			}
		});

	}

	/**
	 * 下载图片
	 * 
	 * @param imgHref
	 * @param imgWidth  the width asked for when the load was queued
	 * @param imgHeight the height asked for when the load was queued
	 * @return
	 */
	private Bitmap downloadBitmap(String imgHref, int imgWidth, int imgHeight) {
		Bitmap bitmap = null;
		try {
			URL url = new URL(imgHref);
			HttpURLConnection urlConn = (HttpURLConnection) url
					.openConnection();
			// 设置连接属性
			urlConn.setRequestMethod("GET");
			// Only the connect timeout is set; reads use the connection's default.
			urlConn.setConnectTimeout(10 * 1000);
			urlConn.setDoInput(true);
			// 使用输入流
			urlConn.connect();
			InputStream is = urlConn.getInputStream();
			if (is != null) {
				byte[] data = readStream(is);
				// Two-pass decode: the first pass, with inJustDecodeBounds, fills outWidth and
				// outHeight without allocating pixels, and the second decodes subsampled by
				// calculateInSampleSize.
				if(imgWidth > 0 && imgHeight > 0){
					BitmapFactory.Options options = new BitmapFactory.Options();  
				    options.inJustDecodeBounds = true;
					BitmapFactory.decodeByteArray(data, 0, data.length,options);
					options.inSampleSize = calculateInSampleSize(
							options, imgWidth, imgHeight);
					options.inJustDecodeBounds = false;
					bitmap = BitmapFactory.decodeByteArray(data, 0, data.length,options);
				}else{
					bitmap = BitmapFactory.decodeByteArray(data, 0, data.length);
				}
				
				is.close();
			}
		} catch (Exception e) {
			// Any failure, such as a bad URL, a network error or an HTTP error response, gives
			// null, which the handlers report as an error.
			bitmap = null;
		}
		return bitmap;
	}

	/**
	 * 从网络Url中读取流数据
	 * 
	 * @param inStream
	 * @return
	 * @throws Exception
	 */
	private byte[] readStream(InputStream inStream) throws Exception {
		ByteArrayOutputStream outStream = new ByteArrayOutputStream();
		byte[] buffer = new byte[1024];
		int len = -1;
		// Reads 1024-byte chunks until end of stream, so the whole body is held in memory before
		// decoding.
		while ((len = inStream.read(buffer)) != -1) {
			outStream.write(buffer, 0, len);
		}
		outStream.close();
		inStream.close();
		return outStream.toByteArray();
	}

	/**
	 * 将bitmap写入到sd卡
	 * 
	 * @param bitmap
	 */
	public void writeToSDCard(final String imgName, final Bitmap bitmap,
			final boolean isMD5, final int imageQuality) {
		// With no SD card nothing is queued or written.
		if (DevDeviceInfoUtils.ExistSDCard()) {
			loadThreadPool.execute(new Runnable() {

				@Override
				public void run() {
					String filename;
					if (isMD5) {
						filename = HashUtils.hexDigest(imgName);
					} else {
						filename = imgName;
					}
					File fileDir;
					// The directory is chosen when the task runs, from the isTempSaveSD value at
					// that moment.
					if(isTempSaveSD){
						fileDir = new File(imgTempSavePath);
					}else{
						fileDir = new File(imgSavePath);
					}
					
					// mkdirs creates the whole imgCache path on the first write.
					if (!fileDir.exists()) {
						fileDir.mkdirs();
					}
					try {
						File imageFile = new File(fileDir, filename);
						imageFile.createNewFile();
						FileOutputStream fOut = new FileOutputStream(imageFile);
						ByteArrayOutputStream baos = new ByteArrayOutputStream();
						bitmap.compress(Bitmap.CompressFormat.JPEG, 100, baos);
						int options = 100;
						// While the output exceeds imageQuality KB (integer division), re-encodes
						// at 100, 90 and so on down to 10. Example with imageQuality 30: 45 KB at
						// 100 repeats at 100, gives 38 KB at 90, then 29 KB at 80 stops the loop,
						// so the quality-80 bytes are written. If quality 10 is still too large,
						// that last encode is written.
						while (baos.toByteArray().length / 1024 > imageQuality
								&& options > 0) {
							baos.reset();
							bitmap.compress(Bitmap.CompressFormat.JPEG, options,
									baos);
							options -= 10;
						}
						fOut.write(baos.toByteArray());
						fOut.flush();
						fOut.close();

					} catch (IOException e) {
						e.printStackTrace();
					}
				}
			});

		}
	}

	/**
	 * Example: a 1000x800 source with a 200x200 request gives widthRatio 5 and heightRatio 4, and
	 * the smaller, 4, is returned. A source no larger than the request in both dimensions returns
	 * 1.
	 */
	public int calculateInSampleSize(BitmapFactory.Options options,
			int reqWidth, int reqHeight) {
		// 源图片的高度和宽度
		final int height = options.outHeight;
		final int width = options.outWidth;
		int inSampleSize = 1;
		if (height > reqHeight || width > reqWidth) {
			// 计算出实际宽高和目标宽高的比率
			final int heightRatio = Math.round((float) height / (float) reqHeight);
			final int widthRatio = Math.round((float) width / (float) reqWidth);
			// 选择宽和高中最小的比率作为inSampleSize的值，这样可以保证最终图片的宽和高
			// 一定都会大于等于目标的宽和高。
			inSampleSize = heightRatio < widthRatio ? heightRatio : widthRatio;
		}
		return inSampleSize;
	}

	/**
	 * 当图片缓存大于最下设置时清空
	 */
	public void destory() {
		if (DevDeviceInfoUtils.ExistSDCard()) {
			// The permanent directory is cleared only when DevFileUtils.getDirSize reports more
			// than MAX_SAVE_COUNT, while the temporary directory is cleared on every call with an
			// SD card present.
			if (DevFileUtils.getDirSize(imgSavePath) > MAX_SAVE_COUNT) {
				DevFileUtils.delAllFile(imgSavePath);
			}
			DevFileUtils.delAllFile(imgTempSavePath);
		}
	}
	/**
	 * 清空所有缓存图片
	 */
	public void destoryAll(){
		if (DevDeviceInfoUtils.ExistSDCard()) {
			DevFileUtils.delAllFile(imgSavePath);
			DevFileUtils.delAllFile(imgTempSavePath);
		}
	}
	/**
	 * Threshold compared in destory with DevFileUtils.getDirSize(imgSavePath).
	 */
	private static final int MAX_SAVE_COUNT = 20;
	
}
