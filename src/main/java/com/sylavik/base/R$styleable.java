package com.sylavik.base;

/**
 * Each index is a position in its array, for use with a TypedArray. CircleImageView holds
 * 0x7f010014 (name), 0x7f010015 (border_width) and 0x7f010016 (border_color), so name is index 0
 * and border_color is index 2.
 */
public final class R$styleable {

    public static final int[] CircleImageView=new int[] {2130771988, 2130771989, 2130771990};

    public static final int CircleImageView_border_color=2;

    public static final int CircleImageView_border_width=1;

    public static final int CircleImageView_name=0;

    /**
     * Holds only 2130771987, which is 0x7f010013 (rightPadding), so its index is 0.
     */
    public static final int[] SlidingMenu=new int[] {2130771987};

    public static final int SlidingMenu_rightPadding=0;
}
