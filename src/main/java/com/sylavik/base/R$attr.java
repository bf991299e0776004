package com.sylavik.base;

/**
 * Attribute IDs. R$styleable arrays list these same numbers, so the two classes must come from the
 * same build.
 */
public final class R$attr {

    public static final int border_color=0x7f010016;

    public static final int border_width=0x7f010015;

    public static final int name=0x7f010014;

    public static final int rightPadding=0x7f010013;
}
