/*
 * Empty subclass that reuses the CustromServiceReturn model from com.fenneren.sdk.net.model.
 */
package com.fenrelia.gamesdk.net.model;

public class CustromServiceReturn extends com.fenneren.sdk.net.model.CustromServiceReturn {
}
