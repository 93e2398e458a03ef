/*
 * A serializable holder that pairs a bitmap with a local path string, read and written through
 * plain getters and setters.
 */
package com.pelmelix.oil.utils.imageupload;

import android.graphics.Bitmap;

import java.io.Serializable;

public class LocalImageItemBean implements Serializable{

	private static final long serialVersionUID = 1L;
	// 图片对象
	private Bitmap localBitmap;
	// 图片本地路径
	private String loacalUrl;

	public Bitmap getLocalBitmap() {
		return localBitmap;
	}

	public void setLocalBitmap(Bitmap localBitmap) {
		this.localBitmap = localBitmap;
	}

	public String getLoacalUrl() {
		return loacalUrl;
	}

	public void setLoacalUrl(String loacalUrl) {
		this.loacalUrl = loacalUrl;
	}

}
