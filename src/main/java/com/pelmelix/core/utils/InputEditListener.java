/*
 * Callback interface through which an input component hands its entered text to a listener.
 */
package com.pelmelix.core.utils;

/**
 * 
 * 类描述：监听输入事件
 * 
 */
public interface InputEditListener {
	void getInputEditText(String text);
}
