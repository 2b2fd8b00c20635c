package com.tencent.tauth;

/** Stand-in for the Tencent sign-in listener. */
public interface IUiListener {
	void onCancel();
}
