package com.pelmelix.oil.oil_data.bean;

import java.io.Serializable;

/**
 * 发票信息；checked、editMood 只是列表界面的状态
 */
public class BillInfoBeanRsp implements Serializable {

	private static final long serialVersionUID = 1L;
	private String id;
	private String billTitle;
	private String billType;
	private boolean checked;
	private boolean editMood;

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getBillTitle() {
		return billTitle;
	}

	public void setBillTitle(String billTitle) {
		this.billTitle = billTitle;
	}

	public String getBillType() {
		return billType;
	}

	public void setBillType(String billType) {
		this.billType = billType;
	}

	public boolean isChecked() {
		return checked;
	}

	public void setChecked(boolean checked) {
		this.checked = checked;
	}

	public boolean isEditMood() {
		return editMood;
	}

	public void setEditMood(boolean editMood) {
		this.editMood = editMood;
	}
}
