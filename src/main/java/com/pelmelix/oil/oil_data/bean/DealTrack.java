/*
 * Serializable record of one processing step: a message, a time, an instruction text and a
 * completion flag, each with a getter and setter. The three-argument constructor fills everything
 * except time, which stays null until setTime is called. The no-argument constructor leaves the
 * strings null and isComplete false.
 */
package com.pelmelix.oil.oil_data.bean;

import java.io.Serializable;

public class DealTrack implements Serializable {

	private static final long serialVersionUID = 1L;
	private String showMessage;
	private String time;
	private String processInstrucation;
	private boolean isComplete;

	public String getShowMessage() {
		return showMessage;
	}

	public void setShowMessage(String showMessage) {
		this.showMessage = showMessage;
	}

	public String getTime() {
		return time;
	}

	public void setTime(String time) {
		this.time = time;
	}

	public String getProcessInstrucation() {
		return processInstrucation;
	}

	public void setProcessInstrucation(String processInstrucation) {
		this.processInstrucation = processInstrucation;
	}

	public boolean isComplete() {
		return isComplete;
	}

	public void setComplete(boolean isComplete) {
		this.isComplete = isComplete;
	}

	public DealTrack() {
		super();
	}

	public DealTrack(String showMessage, String processInstrucation, boolean isComplete) {
		super();
		this.showMessage = showMessage;
		this.processInstrucation = processInstrucation;
		this.isComplete = isComplete;
	}

}
