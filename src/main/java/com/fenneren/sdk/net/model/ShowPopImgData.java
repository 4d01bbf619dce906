package com.fenneren.sdk.net.model;

public class ShowPopImgData {
}
