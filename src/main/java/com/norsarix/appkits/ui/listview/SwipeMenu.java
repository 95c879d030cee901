package com.norsarix.appkits.ui.listview;

/**
 * 侧滑菜单模型，由 SwipeMenuCreator.create(SwipeMenu) 接收
 */
public class SwipeMenu {
}
