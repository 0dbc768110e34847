/*
 * Holds one share choice as resource ids for its label and icon, plus an integer share type, all
 * set through the constructor's setters.
 */
package com.velnedor.umeng;

import java.io.Serializable;

/**
 * 分享对话框选择项的数据结构
 * 
 */
public class ShareSelectItem implements Serializable{
	/** 描述 */
	private int mTitleId;
	/** 图标 */
	private int mIconId;
	/** 分享的平台类型 */
	private int mShareType;


	/**
	 * The values are stored unchecked, so a zero id is kept as given.
	 */
	public ShareSelectItem(int title, int icon,int shareType) {
		setTitleId(title);
		setIconId(icon);
		setShareType(shareType);
	}


	public int getTitleId() {
		return mTitleId;
	}


	public void setTitleId(int title) {
		this.mTitleId = title;
	}


	public int getIconId() {
		return mIconId;
	}


	public void setIconId(int icon) {
		this.mIconId = icon;
	}
	
	public int getShareType() {
		return mShareType;
	}
	
	public void setShareType(int type) {
		this.mShareType = type;
	}
	
}
