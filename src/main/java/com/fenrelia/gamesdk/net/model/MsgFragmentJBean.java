package com.fenrelia.gamesdk.net.model;

/**
 * Adds nothing to MsgFragmentJBean from com.fenneren.sdk.net.model; all members are inherited.
 */
public class MsgFragmentJBean extends com.fenneren.sdk.net.model.MsgFragmentJBean {
}
