package com.sylavik.base;

/**
 * Generated string IDs of type 0x08. Text is resolved per locale at runtime, not fixed by these
 * numbers.
 */
public final class R$string {

    public static final int action_settings=0x7f080007;

    public static final int app_name=0x7f080006;

    public static final int cancel=0x7f08000d;

    public static final int confirm=0x7f08000e;

    public static final int connection=0x7f08000b;

    public static final int hello_world=0x7f080008;

    public static final int login=0x7f08000c;

    public static final int pleaseinput=0x7f08000f;

    public static final int regexpfaile=0x7f080010;

    public static final int signMain_title_height=0x7f08000a;

    public static final int ts_default_blpt=0x7f080009;
}
