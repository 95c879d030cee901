/*
 * Declares an int type and a String url as private fields only.
 */
package com.norsarix.smartwylib.pojo.jsonstaff;

public class ImageInfoJson {
	private int type;
	private String url;
}
