package com.fenrelia.gamesdk.net.model;

/**
 * ShowPopImgData under this package name, with every member inherited unchanged.
 */
public class ShowPopImgData extends com.fenneren.sdk.net.model.ShowPopImgData {
}
