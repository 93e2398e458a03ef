/*
 * Serializable holder for one step of an order's tracking history: a display message, time text, a
 * processing note and a completion flag. FollowAdapter reads it to draw each timeline row.
 */
package com.pelmelix.pltpsuper.order.follow;

import java.io.Serializable;

/**
 * 运单跟踪详情实体类
 */
public class DealTrack implements Serializable{
	/**
	 * Explicit version id that Java serialization checks when reading a stored instance back into
	 * this class.
	 */
	private static final long serialVersionUID = 1L;
	
	/**
	 * 结果显示文本
	 */
	private String showMessage;
	
	/**
	 * 处理结果时间
	 */
	private String time;
	
	private String processInstrucation;
	
	private boolean isComplete;
	
	
	/**
	 * @return showMessage
	 */
	public String getShowMessage() {
		return showMessage;
	}
	/**
	 * @param showMessage 要设置的 showMessage
	 */
	public void setShowMessage(String showMessage) {
		this.showMessage = showMessage;
	}
	/**
	 * @return time
	 */
	public String getTime() {
		return time;
	}
	/**
	 * @param time 要设置的 time
	 */
	public void setTime(String time) {
		this.time = time;
	}
	
	
	/**
	 * @return processInstrucation
	 */
	public String getProcessInstrucation() {
		return processInstrucation;
	}
	/**
	 * @param processInstrucation 要设置的 processInstrucation
	 */
	public void setProcessInstrucation(String processInstrucation) {
		this.processInstrucation = processInstrucation;
	}
	
	
	/**
	 * @return isComplete
	 */
	public boolean isComplete() {
		return isComplete;
	}
	/**
	 * @param isComplete 要设置的 isComplete
	 */
	public void setComplete(boolean isComplete) {
		this.isComplete = isComplete;
	}
	public DealTrack(){
		
	}
	/**
	 * Leaves time null, which FollowAdapter treats like an empty time and hides the date line.
	 */
	public DealTrack(String showMessage,String processInstrucation,boolean isComplete){
		this.showMessage = showMessage;
		this.processInstrucation=processInstrucation;
		this.isComplete = isComplete;
	}
	
	
}
