/*
 * Exposes the view ids of five title-bar widgets as int constants, each copied from the app's
 * generated R.id class in a static block when the class first loads.
 */
package com.c.ids;

/**
 * The fields are blank finals set in a static initializer, so they are not compile-time constants
 * and callers read them at run time instead of inlining them.
 */
public final class TitleBarIds {
    public static final int left_textview;
    public static final int title;
    public static final int center_layout;
    public static final int right_textview;
    public static final int center_textview;
    
    static {
        center_textview = com.norbelix.tuan.R.id.center_textview;
        right_textview = com.norbelix.tuan.R.id.right_textview;
        center_layout = com.norbelix.tuan.R.id.center_layout;
        title = com.norbelix.tuan.R.id.title;
        left_textview = com.norbelix.tuan.R.id.left_textview;
    }
}
