/*
 * Starts the Baidu map SDK, JPush and Universal Image Loader when the process starts. It also
 * reads or clears the signed-in user's session and User object, kept in files through FileUtils.
 * getSession and getUserInfo treat a missing object, or one whose text is empty, as no value.
 * Because clearUser writes empty strings, both then read back as null.
 */
package com.ixsatix.hibitat.common;

import android.app.Application;

import cn.jpush.android.api.JPushInterface;

import com.baidu.mapapi.SDKInitializer;
import com.nostra13.universalimageloader.cache.memory.impl.UsingFreqLimitedMemoryCache;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.assist.QueueProcessingType;
import com.nostra13.universalimageloader.core.download.BaseImageDownloader;
import com.nostra13.universalimageloader.utils.StorageUtils;
import com.ixsatix.hibitat.domain.User;
import com.ixsatix.hibitat.utils.FileUtils;

/**
 * model：SysApplication 类描述：全局初始化,全局变量
 */
public class SysApplication extends Application {

	public String getSession() {
		Object obj = FileUtils.readObject(this, FileConstant.SESSION);
		String result = null;
		if (obj != null && !"".equals(obj.toString())) {
			result = obj.toString();
		}
		return result;
	}

	public User getUserInfo() {
		Object obj = FileUtils.readObject(this, FileConstant.USERINFO);
		User result = null;
		if (obj != null && !"".equals(obj.toString())) {
			// The cast assumes the USERINFO file holds a User; any other non-empty object throws
			// ClassCastException here.
			result = (User) obj;
		}

		return result;
	}

	public void clearUser() {
		FileUtils.saveObject(this, FileConstant.USERINFO, "");
		FileUtils.saveObject(this, FileConstant.SESSION, "");
	}

	@Override
	public void onCreate() {
		super.onCreate();
		//在地图使用之前调用
		SDKInitializer.initialize(getApplicationContext());
		JPushInterface.setDebugMode(true);
		// Debug mode turns on JPush's debug logging.
		JPushInterface.init(this);
		// imageloader
		InitImageLoader();
	}

	private void InitImageLoader() {
		StorageUtils.getOwnCacheDirectory(this, "imageloader/Cache");
		// The memory cache limit is 2 * 1024 * 1024 = 2,097,152 bytes. The disk cache is capped at
		// 50 * 1024 * 1024 = 52,428,800 bytes and 100 files. LIFO order loads the most recently
		// queued image first.
		ImageLoaderConfiguration config = new ImageLoaderConfiguration.Builder(this)
				.memoryCacheExtraOptions(480, 800)
				.threadPoolSize(3) // default
				.threadPriority(Thread.NORM_PRIORITY - 2) // default
				.denyCacheImageMultipleSizesInMemory()
				.memoryCache(new UsingFreqLimitedMemoryCache(2 * 1024 * 1024))
				// 2M
				.memoryCacheSize(2 * 1024 * 1024).discCacheSize(50 * 1024 * 1024)
				.tasksProcessingOrder(QueueProcessingType.LIFO).discCacheFileCount(100) // 缓存文件的最大个数
				.defaultDisplayImageOptions(DisplayImageOptions.createSimple())
				.imageDownloader(new BaseImageDownloader(this, 5 * 1000, 30 * 1000)) // connectTimeout(5s),
																						// readTimeout(30s)超时时间
				.writeDebugLogs().build();
		// ImageLoader has to be initialised before any image is displayed, which is why this runs
		// from onCreate.
		ImageLoader.getInstance().init(config);
	}

}
