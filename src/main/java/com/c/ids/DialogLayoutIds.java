/*
 * Copies the ids of two dialog top-bar layouts from the app's generated R.layout class into
 * constants, set once when the class loads.
 */
package com.c.ids;

public final class DialogLayoutIds {
    
    public static final int renren_dialog_top_bar;
    public static final int renren_dialog_top_bar_for_tao;
    static {
        renren_dialog_top_bar_for_tao = com.norbelix.tuan.R.layout.renren_dialog_top_bar_for_tao;
        renren_dialog_top_bar = com.norbelix.tuan.R.layout.renren_dialog_top_bar;
    }
    
}
