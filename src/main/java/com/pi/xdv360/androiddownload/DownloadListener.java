package com.pi.xdv360.androiddownload;

/**
 * 
 * 进度状态回调函数
 *
 */
public interface DownloadListener {

	/**
	 * 
	 * @param bytesum 已下载大小
	 */
	public void onProgressChanged(long bytesum);
	/**
	 * 
	 * @param isCanceled 下载是否被取消
	 * @param error 下载错误信息
	 */
	public void onComplete(boolean isCanceled, String error);
	
}
