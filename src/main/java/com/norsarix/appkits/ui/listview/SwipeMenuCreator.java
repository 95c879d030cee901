/*
 * Callback interface with one method, create, which is handed a SwipeMenu.
 */
package com.norsarix.appkits.ui.listview;

public interface SwipeMenuCreator {

    void create(SwipeMenu menu);
}
