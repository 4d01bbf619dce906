/*
 * Declares one callback, getResult, which takes nothing and returns nothing.
 */
package com.fenrelia.gamesdk.widget.view;

/**
 * 
 * 视图回调接口
 *
 */
public interface ViewCallback {
	public void getResult();

}
