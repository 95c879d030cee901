/*
 * Parses one comma-separated card reading record into a Data object of six labelled string fields,
 * which an OnReadListener receives. Data is an inner class, so creating it needs an enclosing
 * ReadCardService instance.
 */
package com.norsarix.appkits.service;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class ReadCardService {
	private static Logger logger = LoggerFactory.getLogger(ReadCardService.class);
	
	public interface OnReadListener {
		void onRead(Data data);
	}
	
	public class Data {
		public static final String SPLIT_STR = ",";
		
		private String discDate    ;
		private String lastDate    ;
		private String count       ;
		private String ant         ;
		private String type        ;
		private String tag         ;
		
		public Data() {
			
		}
		
		/**
		 * Fills the fields only when the record has exactly six parts, in the fixed order Disc,
		 * Last, Count, Ant, Type, Tag; otherwise, or for null, all fields stay null.
		 */
		public Data(String recStr) {
			if (recStr != null) {
				String[] tmpData = recStr.split(SPLIT_STR);
				
				if (tmpData.length == 6) {
					discDate    = getValue("Disc", tmpData[0]);
					lastDate    = getValue("Last", tmpData[1]);
					count       = getValue("Count", tmpData[2]);
					ant         = getValue("Ant", tmpData[3]);
					type        = getValue("Type", tmpData[4]);
					tag         = getValue("Tag", tmpData[5]);
				}
			}
		}
		
		/**
		 * Splits at the first colon and trims both sides, so "Count: 3" gives "3" and "Disc:12:30"
		 * keeps "12:30"; a part without a colon makes substring throw
		 * StringIndexOutOfBoundsException.
		 */
		private String getValue(String key, String str) {
			String returnValue = null;
			String strKey;
			
			int n = str.indexOf(":");
			strKey = str.substring(0, n).trim();
			returnValue = str.substring(n + 1, str.length()).trim();
			// A label that differs from the expected key yields null, so a misordered part leaves
			// just that field empty; a null key skips the check.
			if (!strKey.equals(key) && key != null) {
				returnValue = null;
			}
			
			return returnValue;
		}

		public String getDiscDate() {
			return discDate;
		}

		public void setDiscDate(String discDate) {
			this.discDate = discDate;
		}

		public String getLastDate() {
			return lastDate;
		}

		public void setLastDate(String lastDate) {
			this.lastDate = lastDate;
		}

		public String getCount() {
			return count;
		}

		public void setCount(String count) {
			this.count = count;
		}

		public String getAnt() {
			return ant;
		}

		public void setAnt(String ant) {
			this.ant = ant;
		}

		public String getType() {
			return type;
		}

		public void setType(String type) {
			this.type = type;
		}

		public String getTag() {
			return tag;
		}

		public void setTag(String tag) {
			this.tag = tag;
		}
		
		@Override
		public String toString() {
			// The output is labelled RfidCardInf and prints null for unset fields.
			StringBuffer strBuf = new StringBuffer();
			strBuf.append("RfidCardInf - ");
			strBuf.append("{");
			strBuf.append("discDate=").append(discDate).append(", ");
			strBuf.append("lastDate=").append(lastDate).append(", ");
			strBuf.append("count=")   .append(count)   .append(", ");
			strBuf.append("ant=")     .append(ant)     .append(", ");
			strBuf.append("type=")    .append(type)    .append(", ");
			strBuf.append("tag=")     .append(tag);
			strBuf.append("}");
			
			return strBuf.toString();
		}
		
	}

}
