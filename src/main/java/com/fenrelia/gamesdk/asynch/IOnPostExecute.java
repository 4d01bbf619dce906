package com.fenrelia.gamesdk.asynch;

/**
 * Receives a task's result, tagged with that task's doType string.
 */
public interface IOnPostExecute {
	<T> void onPostExecute(String doType, T value);
}
