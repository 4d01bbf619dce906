/*
 * JsonUtility inherited unchanged from com.fenneren.sdk.net.utilss.json, with no additions.
 */
package com.fenrelia.gamesdk.net.utilss.json;

public class JsonUtility extends com.fenneren.sdk.net.utilss.json.JsonUtility {
}
