package com.sylavik.base;

/**
 * Generated ID for the signs array resource. Read it by name, because the number can change
 * between builds.
 */
public final class R$array {

    public static final int signs=0x7f0a0000;
}
