package com.pelmelix.oil.oil_data.bean;

import java.io.Serializable;
import java.util.List;

/**
 * 办理进度页的数据：标题、当前步骤、来源页面、各步骤和审核结果
 */
public class OilApplyProcessBean implements Serializable {

	private static final long serialVersionUID = 1L;
	private String title;
	private int step;
	private int from;
	private List<DealTrack> lists;
	private boolean auditFailure;
	private String auditResultMessage;

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public int getStep() {
		return step;
	}

	public void setStep(int step) {
		this.step = step;
	}

	public int getFrom() {
		return from;
	}

	public void setFrom(int from) {
		this.from = from;
	}

	public List<DealTrack> getLists() {
		return lists;
	}

	public void setLists(List<DealTrack> lists) {
		this.lists = lists;
	}

	public boolean isAuditFailure() {
		return auditFailure;
	}

	public void setAuditFailure(boolean auditFailure) {
		this.auditFailure = auditFailure;
	}

	public String getAuditResultMessage() {
		return auditResultMessage;
	}

	public void setAuditResultMessage(String auditResultMessage) {
		this.auditResultMessage = auditResultMessage;
	}
}
