/*
 * Orders strings by comparing their pinyin spellings lexicographically, so Chinese names sort by
 * sound.
 */
package com.norsarix.smartwyemployee.util;

import java.util.Comparator;

/**
 * 按拼音排序（小区名称列表）
 */
public class Pinyin_Comparator implements Comparator<String> {

	@Override
	public int compare(String o1, String o2) {
		PingYinUtil util = PingYinUtil.getInstance();
		// Both strings are converted again on every comparison; nothing is cached.
		return util.convertChineseToPinyin(o1).compareTo(util.convertChineseToPinyin(o2));
	}
}
