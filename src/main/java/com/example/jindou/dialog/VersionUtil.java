/*
 * A lazily created singleton with a private constructor. It offers a segment-wise numeric version
 * comparison and reads this app's versionName from the package manager.
 */
package com.example.jindou.dialog;

import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import com.sylavik.base.BaseApplication;

/**
 * 版本号工具：当前应用的版本号与版本比较，设置页和首页共用
 */
public class VersionUtil {

	private static VersionUtil instance;

	private VersionUtil() {
	}

	public static VersionUtil getInstance() {
		if (instance == null) {
			instance = new VersionUtil();
		}
		return instance;
	}

	/**
	 * 新版本号是否比旧版本号新（按点分隔逐段比较）
	 */
	public boolean isNewerVersion(String oldVersion, String newVersion) {
		 
		boolean newer = false;
		String[] oldVer = oldVersion.split("\\.");
		String[] newVer = newVersion.split("\\.");
		int size = Math.min(oldVer.length, newVer.length);
		// Segments compare as integers, so 1.10 is newer than 1.9. The first unequal segment
		// decides: old 1.2.3 against new 1.3 gives true. Only the shorter length is compared, so
		// 1.2 against 1.2.1 gives false. A non-numeric segment throws NumberFormatException.
		for (int i = 0; i < size; i++)
		    if (Integer.parseInt(newVer[i]) > Integer.parseInt(oldVer[i])) {
		        newer = true;
		        break;
		    } else if (Integer.parseInt(newVer[i]) < Integer.parseInt(oldVer[i])) {
		        break;
		    }
		return newer;
	}

	/**
	 * 获取版本号
	 * @return 当前应用的版本号
	 */
	public String getVersionName() {
		String version="";
		try {
			PackageManager manager = BaseApplication.getContext().getPackageManager();
			PackageInfo info = manager.getPackageInfo(BaseApplication.getContext().getPackageName(), 0);
			version = info.versionName;
		} catch (Exception e) {
			e.printStackTrace();
		}
		return version;
	}
}
