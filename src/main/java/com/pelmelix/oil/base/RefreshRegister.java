/*
 * Hooks to register, show a static page, and start or stop a timer.
 */
package com.pelmelix.oil.base;

/**
 * 刷新注册器
 *
 */
public interface RefreshRegister {
	public void register();
	public void goStaticPage();
	public void goTimer();
	public void endTimer();
}
