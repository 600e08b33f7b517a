package com.jalroza.huoban.beans;

/**
 * EventBus event sent when the photos of a house were uploaded.
 */
public class UploadBean {
}
