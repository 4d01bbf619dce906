/*
 * Callback interface that receives a task's type tag and its result.
 */
package com.fenneren.game.sdk.asynctask;

public interface BaseResult {
    <T> void resultCallBack(String doType, T result);
}
