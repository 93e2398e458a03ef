package com.pelmelix.core.utils.picTools;

import android.graphics.Bitmap;

import java.io.Serializable;

/**
 * Holds one locally picked image as both its decoded bitmap and its path. The bitmap field is not part
 * of the serialized state of this Serializable class.
 */
public class LocalImageItemBean implements Serializable{

	private static final long serialVersionUID = 1L;
	private transient Bitmap localBitmap;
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
