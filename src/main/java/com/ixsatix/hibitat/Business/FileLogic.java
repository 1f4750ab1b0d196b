/*
 * Moves images between the app and the servers. Two upload calls post a local file through
 * WebUtils.uploadFile and return the stored file name. Two display calls load a server picture or
 * a static map image into an ImageView through the Universal Image Loader singleton, which must
 * already be initialised. Both display calls use the same static options and a fresh
 * AnimateDisplayListener, whose static list makes each URI fade in only the first time it finishes
 * loading.
 */
package com.ixsatix.hibitat.Business;

import android.graphics.Bitmap;
import android.view.View;
import android.widget.ImageView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.example.hibitat.R;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.display.FadeInBitmapDisplayer;
import com.nostra13.universalimageloader.core.listener.ImageLoadingProgressListener;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;
import com.ixsatix.hibitat.common.GlbConstant;
import com.ixsatix.hibitat.minterface.StringInterface;
import com.ixsatix.hibitat.utils.FileUtils;
import com.ixsatix.hibitat.utils.WebUtils;

import java.io.InputStream;
import java.util.Collections;
import java.util.LinkedList;
import java.util.List;

public class FileLogic {
	/**
	 * One shared option set: the same drawable shows while loading, for an empty URI and on
	 * failure. Images are cached in memory and on disk, decoded as RGB_565 (2 bytes per pixel, no
	 * alpha) and scaled down to the target size.
	 */
	private static DisplayImageOptions options = new DisplayImageOptions.Builder()
	.showImageOnLoading(R.drawable.wuwangluo)
	.showImageForEmptyUri(R.drawable.wuwangluo)
	.showImageOnFail(R.drawable.wuwangluo)
	.cacheInMemory(true).cacheOnDisk(true)
	.considerExifParams(true)
	.bitmapConfig(Bitmap.Config.RGB_565)
	.imageScaleType(ImageScaleType.EXACTLY).build();
/**
 * 上传文件（图片）
 * @param path 文件在手机中的路径
 * @param minterface 返回上传的文件的路径
 */
	public static void uploadNoSession(String path,final StringInterface minterface){
		StringBuilder sb = new StringBuilder();
		// uploadFile takes only a URL, a file path and a callback, so the method name goes in the
		// query string, e.g. <path>?method=<uploadNoSession>.
		sb.append(GlbConstant.path).append("?").append("method").append("=").append(GlbConstant.uploadNoSession);
		WebUtils.uploadFile(sb.toString(), path, new WebUtils.IUpLoadIResponse() {
			
			@Override
			public void getResult(InputStream data) {
				// The response stream is turned into text and parsed as JSON; on code 0 the stored
				// name is read from result.fileName.
				String result = FileUtils.TransformStream(data);
				JSONObject jsonObject = JSON.parseObject(result);
				int resultCode = Integer.parseInt(jsonObject.getString("code"));
				if(resultCode == 0){
					String filename = jsonObject.getJSONObject("result").getString("fileName");
					minterface.Success(filename);
					
				}else{
					minterface.Fail(CodeManager.getCodeMessage(resultCode));
				}
			}
			@Override
			public void NetFail() {
				minterface.Fail(CodeManager.getCodeMessage(-1));
			}
		});
	}
	/**
	 * 上传文件（图片需登录才可以上传）
	 * @param path 文件在手机中的路径
	 * @param minterface 返回上传的文件的路径
	 */
	public static void uploadSession(String path,String session,final StringInterface minterface){
		StringBuilder sb = new StringBuilder();
		sb.append(GlbConstant.path).append("?").append("method").append("=").append(GlbConstant.upload)
		.append("&sessionId=").append(session);
		WebUtils.uploadFile(sb.toString(), path, new WebUtils.IUpLoadIResponse() {
			
			@Override
			public void getResult(InputStream data) {
				String result = FileUtils.TransformStream(data);
				JSONObject jsonObject = JSON.parseObject(result);
				int resultCode = Integer.parseInt(jsonObject.getString("code"));
				if(resultCode == 0){
					String filename = jsonObject.getJSONObject("result").getString("fileName");
					minterface.Success(filename);
					
				}else{
					minterface.Fail(CodeManager.getCodeMessage(resultCode));
				}
			}
			
			@Override
			public void NetFail() {
				minterface.Fail(CodeManager.getCodeMessage(-1));
			}
		});
	}
	/**
	 * 下载显示文件
	 * @param filename
	 * @param imageview
	 */
	public static void displayPic(String filename,ImageView imageview){
		// filename is joined to GlbConstant.ImgLoad with no separator or encoding added.
		StringBuffer path = new StringBuffer(GlbConstant.ImgLoad).append(filename);
        ImageLoader.getInstance().displayImage(path.toString(), imageview, options,
                new AnimateDisplayListener(),
                new ImageLoadingProgressListener() {
                    // Progress updates are received and ignored.
                    @Override
                    public void onProgressUpdate(String imageUri,
                            View view, int current, int total) {
                    }
                });
	}
	/**
	 * 通过经纬度下载百度地图图片
	 * @param lon 经度
	 * @param lat 纬度
	 * @param w 地图宽度，范围1-1024 示例：200-可以为空
	 * @param h 地图高度，范围1-1024 示例：200-可以为空
	 * @param l 地图缩放级别，范围[4,18] 示例：11
	 * @param imgview 存放加载的百度地图图片的imageview
	 */
	public static void DownloadBaiduMap(double lon,double lat,int w,int h,int l,ImageView imgview)
	{
        // Longitude comes before latitude in center: for lon 116.4, lat 39.9, w 200, h 200, l 11
        // the query is center=116.4,39.9&width=200&height=200&zoom=11. The arguments are not
        // range-checked here.
        String center = "center="+lon+","+lat;
        String width = "&width="+w;
        String height = "&height="+h;
		String zoom = "&zoom="+l;
		ImageLoader.getInstance().displayImage("http://api.map.baidu.com/staticimage?"+center+width+height+zoom, imgview, options,
                new AnimateDisplayListener(),
                new ImageLoadingProgressListener() {
                    @Override
                    public void onProgressUpdate(String imageUri,
                            View view, int current, int total) {
                    }
                });
	}
	
	
	
	 /**
	  * Fades a bitmap in over 500 ms the first time its URI finishes loading; later loads of that
	  * URI show without animation.
	  */
	 public static class AnimateDisplayListener extends SimpleImageLoadingListener {

	        /**
	         * Static, so the record is shared by every listener instance for the life of the
	         * process; the synchronized wrapper serialises each call from loader threads.
	         */
	        static final List<String> displayedImages = Collections
	                .synchronizedList(new LinkedList<String>());

	        @Override
	        public void onLoadingComplete(String imageUri, View view,
	                Bitmap loadedImage) {
	            if (loadedImage != null) {
	                // The view must be an ImageView; both display methods here pass one.
	                ImageView imageView = (ImageView) view;
	                boolean firstDisplay = !displayedImages.contains(imageUri);
	                if (firstDisplay) {
	                    FadeInBitmapDisplayer.animate(imageView, 500);
	                    displayedImages.add(imageUri);
	                }
	            }
	        }
	    }
	 
	
}
