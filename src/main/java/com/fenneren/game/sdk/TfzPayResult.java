/*
 * Carries no data; it is the type of TfzSDKListener's pay result.
 */
package com.fenneren.game.sdk;

public class TfzPayResult {
}
