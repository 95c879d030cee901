/*
 * Result codes 1 and 2, the same values as MycommonCallback's HTTP_OK and HTTP_FALSE.
 */
package com.norsarix.smartwyemployee.ui.shop.utils;

public class AppContext {
    public static final int HTTP_OK = 1;
    public static final int HTTP_FALSE = 2;
}
