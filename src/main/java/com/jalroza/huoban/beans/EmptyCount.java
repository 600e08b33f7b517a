/*
 * Groups three EmptyCountBean objects, fullObject, focusObject and partPartObject, each with a
 * plain getter and setter. All three start null, so a caller must check them before reading counts
 * from them.
 */
package com.jalroza.huoban.beans;

public class EmptyCount {
	private EmptyCountBean fullObject;
	private EmptyCountBean focusObject;
	private EmptyCountBean partPartObject;
	public EmptyCountBean getFullObject() {
		return fullObject;
	}
	public void setFullObject(EmptyCountBean fullObject) {
		this.fullObject = fullObject;
	}
	public EmptyCountBean getFocusObject() {
		return focusObject;
	}
	public void setFocusObject(EmptyCountBean focusObject) {
		this.focusObject = focusObject;
	}
	public EmptyCountBean getPartPartObject() {
		return partPartObject;
	}
	public void setPartPartObject(EmptyCountBean partPartObject) {
		this.partPartObject = partPartObject;
	}

}
