/*
 * Describes one main menu entry: an id, a display name, an icon resource id and a message count,
 * with an optional icon width and height and an optional Activity class. The three filled
 * constructors each set a different subset. Whatever a constructor skips keeps its default: 0 for
 * the icon size and null for other and the Activity class. Readers must therefore handle an unset
 * icon size and a missing target.
 */
package com.norsarix.smartwylib.pojo;

import android.app.Activity;

/**
 * 主菜单对象
 */
public class MainMenuInfo {
	private int id;
	private String name;
	private int iconResId;
	private int messageCount;
	private String other;
	private int iconWidth;
	private int iconHeight;
	/**
	 * Null until the five-argument constructor or the setter assigns it, meaning no Activity is
	 * attached.
	 */
	private Class<? extends Activity> intentActivit=null;
	
	public MainMenuInfo() {
		
	}

	public MainMenuInfo(int id, String name, int iconResId, int messageCount) {
		this.id = id;
		this.name = name;
		this.iconResId = iconResId;
		this.messageCount = messageCount;
	}
	
	/**
	 * Only constructor that sets iconWidth and iconHeight; the others leave them 0.
	 */
	public MainMenuInfo(int id, String name, int iconResId, int messageCount,int iconWid,int iconHei) {
		this.id=id;
		this.name = name;
		this.iconResId = iconResId;
		this.messageCount = messageCount;
		this.iconWidth=iconWid;
		this.iconHeight=iconHei;
	}
	public MainMenuInfo(int id, String name, int iconResId, int messageCount,Class<? extends Activity>act) {
		this.id = id;
		this.name = name;
		this.iconResId = iconResId;
		this.messageCount = messageCount;
		this.intentActivit = act;
	}

	public String getOther() {
		return other;
	}
	public void setOther(String other) {
		this.other = other;
	}
	public int getId() {
		return id;
	}
	public void setId(int id) {
		this.id = id;
	}
	public String getName() {
		return name;
	}
	public void setName(String name) {
		this.name = name;
	}
	public int getIconResId() {
		return iconResId;
	}
	public void setIconResId(int iconResId) {
		this.iconResId = iconResId;
	}
	public int getMessageCount() {
		return messageCount;
	}
	public void setMessageCount(int messageCount) {
		this.messageCount = messageCount;
	}
	public int getIconWidth() {
		return iconWidth;
	}
	public void setIconWidth(int iconWidth) {
		this.iconWidth = iconWidth;
	}
	public int getIconHeight() {
		return iconHeight;
	}
	public void setIconHeight(int iconHeight) {
		this.iconHeight = iconHeight;
	}
	public Class<? extends Activity> getIntentActivit() {
		return intentActivit;
	}
	public void setIntentActivit(Class<? extends Activity> intentActivit) {
		this.intentActivit = intentActivit;
	}
	/**
	 * Omits other, the icon size and intentActivit.
	 */
	@Override
	public String toString() {
		return "MainMenuInfo [id=" + id + ", name=" + name + ", iconResId=" + iconResId + ", messageCount="
				+ messageCount + "]";
	}
	
}
