/*
 * Two static fields with no code of their own; they read 0 until something assigns them.
 */
package com.sylavik.lib.config;

/**
 * 屏幕尺寸，BaseApplication启动时写入，与LayoutValue相同
 */
public class ScreenConfig {
	public static int screenWidth;
	public static int screenHeight;
}
