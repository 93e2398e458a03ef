package com.pelmelix.oil.oil_data.bean;

/**
 * 列表项点击时挂在 View tag 上的数据：该项的对象和位置
 */
public class AdapterOnItemClickListener {

	private Object obj;
	private int position;

	public Object getObj() {
		return obj;
	}

	public void setObj(Object obj) {
		this.obj = obj;
	}

	public int getPosition() {
		return position;
	}

	public void setPosition(int position) {
		this.position = position;
	}
}
