/*
 * Two static fields with no code of their own; they read 0 until something assigns them.
 */
package com.sylavik.lib.layout;

/**
 * 屏幕尺寸：宽为短边，高为长边
 */
public class LayoutValue {
	public static int SCREEN_WIDTH;
	public static int SCREEN_HEIGHT;
}
