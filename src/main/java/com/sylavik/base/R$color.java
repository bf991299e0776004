package com.sylavik.base;

/**
 * Generated color IDs, all with type byte 0x0b. Entries are in name order, not ID order, for
 * example white 0x0001 and radio_buton_select 0x003e.
 */
public final class R$color {

    public static final int black=0x7f0b0000;

    public static final int blue=0x7f0b0005;

    public static final int borrow_bg=0x7f0b0009;

    public static final int gray=0x7f0b0003;

    public static final int pro_list_item_select=0x7f0b0008;

    public static final int radio_buton_select=0x7f0b003e;

    public static final int red=0x7f0b0004;

    public static final int transparent=0x7f0b0002;

    public static final int transparent_dark=0x7f0b0007;

    public static final int white=0x7f0b0001;

    public static final int yellow=0x7f0b0006;
}
