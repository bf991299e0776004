package com.sylavik.base;

/**
 * Generated menu ID. It changes with the build, so refer to it by name.
 */
public final class R$menu {

    public static final int main=0x7f0c0000;
}
