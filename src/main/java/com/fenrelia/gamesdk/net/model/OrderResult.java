package com.fenrelia.gamesdk.net.model;

/**
 * OrderResult from com.fenneren.sdk.net.model; the pay tasks read its token and order getters.
 */
public class OrderResult extends com.fenneren.sdk.net.model.OrderResult {
}
