/*
 * Builds ACTION_PICK intents for either a phone row or a whole contact;
 * ContactPersonActivity.fillContact accepts both kinds of returned URI.
 */
package com.example.jindou.dialog;

import android.content.Intent;
import android.provider.ContactsContract;

/**
 * 打开系统通讯录选择联系人
 */
public class ContactUtil {

	/**
	 * 选择一个电话号码，返回的Uri指向该号码（含姓名）
	 */
	public static Intent createPickPhoneIntent() {
		return new Intent(Intent.ACTION_PICK, ContactsContract.CommonDataKinds.Phone.CONTENT_URI);
	}

	/**
	 * 选择一个联系人，返回的Uri指向该联系人
	 */
	public static Intent createPickContactIntent() {
		return new Intent(Intent.ACTION_PICK, ContactsContract.Contacts.CONTENT_URI);
	}
}
