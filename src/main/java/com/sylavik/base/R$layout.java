package com.sylavik.base;

/**
 * Generated layout IDs. loading_act is the one set by LoadingActivity.
 */
public final class R$layout {

    public static final int comm_info_message_dialog=0x7f030013;

    public static final int loading_act=0x7f03002b;

    public static final int progress_dialog=0x7f03003f;

    public static final int toast_layout=0x7f03004d;
}
