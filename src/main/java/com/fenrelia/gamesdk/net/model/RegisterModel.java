package com.fenrelia.gamesdk.net.model;

/**
 * RegisterModel reused as it is; this subclass adds no fields or methods.
 */
public class RegisterModel extends com.fenneren.sdk.net.model.RegisterModel {
}
