package com.sylavik.lib.config;

/**
 * 应用配置：服务器地址与调试开关。地址指向本机，测试与启动命令按所起的服务改写。
 */
public class AppConfig {
	/** 接口地址，HttpManager.requestITL 在其后拼接接口路径 */
	public static String serverUrl = "http://127.0.0.1:8089/";
	/** 上传与网页地址 */
	public static String baseUrl = serverUrl;
	/** 以SD卡中保存的响应代替网络请求 */
	public static boolean useSdResponse = false;
	/** 把每个成功解析的响应保存到SD卡 */
	public static boolean saveSdResponse = false;
	/** 屏幕宽度，BaseApplication启动时写入 */
	public static int screenWidth;
}
