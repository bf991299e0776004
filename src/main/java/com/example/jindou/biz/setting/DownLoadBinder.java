/*
 * Binder that carries a reference to the download service, readable from within this package.
 */
package com.example.jindou.biz.setting;

import android.os.Binder;

public class DownLoadBinder extends Binder {

	final DownLoadService service;

	public DownLoadBinder(DownLoadService service) {
		this.service = service;
	}

}
