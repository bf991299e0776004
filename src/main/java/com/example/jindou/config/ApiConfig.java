/*
 * Copies AppConfig.baseUrl once when this class loads, so a later change to AppConfig.baseUrl is
 * not seen here.
 */
package com.example.jindou.config;

import com.sylavik.lib.config.AppConfig;

/**
 * 图片等资源所在的服务器地址，与AppConfig为同一地址
 */
public class ApiConfig {
	public static String baseUrl = AppConfig.baseUrl;
}
