/*
 * Holds one sticker's path, availability, type and total count as text, plus a selection flag.
 */
package com.solletor.myphotokeyboard.utils;

public class StickerModel {
	public String path;
	public boolean isAvailable,isSelected;
	public int type;
	public String total;
	
	public StickerModel(String path, boolean isAvailable, int type, String total) {
		this.path = path;
		this.isAvailable = isAvailable;
		this.type = type;
		this.total = total;
	}
	
	/**
	 * The constructor does not set isSelected, so it stays false until this is called.
	 */
	public void setSelected(boolean isSelected) {
		this.isSelected = isSelected;
	}
}
