package com.sylavik.base;

/**
 * Generated view IDs of type 0x06. findViewById looks up views in the layouts that declare these
 * names.
 */
public final class R$id {

    public static final int action_settings=0x7f06016a;

    public static final int btn_cancle_on_dialog=0x7f060072;

    public static final int btn_confirm_on_dialog=0x7f060073;

    public static final int progressBar=0x7f060130;

    public static final int textview=0x7f060153;

    public static final int tv_metion_msg=0x7f060071;

    public static final int tvmessage=0x7f060131;
}
