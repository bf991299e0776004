package com.sylavik.base;

/**
 * Generated style IDs. Refer to them by name, since the values shift between builds.
 */
public final class R$style {

    public static final int AppBaseTheme=0x7f090000;

    public static final int AppTheme=0x7f090001;

    public static final int Theme_Dialog=0x7f090002;

    public static final int shotcutDialogAnimation=0x7f090003;
}
