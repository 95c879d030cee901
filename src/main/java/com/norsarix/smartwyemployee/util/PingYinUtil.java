/*
 * Converts a string to pinyin one character at a time with pinyin4j. It uses one lazily created
 * shared instance whose output format is fixed to lowercase without tone marks in the constructor.
 */
package com.norsarix.smartwyemployee.util;

import net.sourceforge.pinyin4j.PinyinHelper;
import net.sourceforge.pinyin4j.format.HanyuPinyinCaseType;
import net.sourceforge.pinyin4j.format.HanyuPinyinOutputFormat;
import net.sourceforge.pinyin4j.format.HanyuPinyinToneType;
import net.sourceforge.pinyin4j.format.exception.BadHanyuPinyinOutputFormatCombination;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * 汉字转拼音（pinyin4j）：汉字取第一个读音，不带声调，小写；其他字符原样保留
 */
public class PingYinUtil {

	private static Logger logger = LoggerFactory.getLogger(PingYinUtil.class);
	private static PingYinUtil instance = null;
	private final HanyuPinyinOutputFormat format = new HanyuPinyinOutputFormat();

	private PingYinUtil() {
		format.setCaseType(HanyuPinyinCaseType.LOWERCASE);
		format.setToneType(HanyuPinyinToneType.WITHOUT_TONE);
	}

	/**
	 * Synchronized so that concurrent first calls still create only one instance.
	 */
	public static synchronized PingYinUtil getInstance() {
		if (instance == null) {
			instance = new PingYinUtil();
		}
		return instance;
	}

	public String convertChineseToPinyin(String chinese) {
		StringBuilder pinyin = new StringBuilder();
		for (char c : chinese.toCharArray()) {
			String[] readings = null;
			try {
				// Returns every reading of a character with more than one reading, and null for a
				// character with no pinyin, such as a Latin letter or a digit.
				readings = PinyinHelper.toHanyuPinyinStringArray(c, format);
			} catch (BadHanyuPinyinOutputFormatCombination e) {
				logger.error(e.getMessage(), e);
			}
			// Keeps only the first reading, or the character itself when there is none or the
			// format call failed, so non-Chinese characters pass through unchanged.
			pinyin.append(readings != null && readings.length > 0 ? readings[0] : String.valueOf(c));
		}
		return pinyin.toString();
	}
}
