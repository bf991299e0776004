package com.sylavik.base;

/**
 * Generated raw-resource ID. Open it by name through Resources.
 */
public final class R$raw {

    public static final int regexplist=0x7f050000;
}
