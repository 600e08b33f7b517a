package com.jalroza.huoban.beans;

/**
 * Answer to a file upload.
 */
public class UploadFileBean {
}
