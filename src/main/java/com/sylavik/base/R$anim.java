package com.sylavik.base;

/**
 * Generated resource IDs. They are rebuilt on every build, so refer to them by name and never
 * store the numbers.
 */
public final class R$anim {

    /**
     * An ID has the form 0xPPTTEEEE (package, type, entry). Here 0x7f040001 means package 0x7f,
     * type 0x04, entry 0x0001.
     */
    public static final int n_pop_enter_bottom_up=0x7f040001;

    public static final int n_pop_exit_bottom_down=0x7f040002;
}
