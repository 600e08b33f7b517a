/*
 * Holds one int image value, CBLImage, which is 0 until setCBLImage is called.
 */
package com.jalroza.huoban.beans;

public class EBLBean {
	int CBLImage;

	public int getCBLImage() {
		return CBLImage;
	}

	public void setCBLImage(int cBLImage) {
		CBLImage = cBLImage;
	}
}
