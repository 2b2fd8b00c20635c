package com.tencent.tauth;

import java.io.IOException;

/** Stand-in for the Tencent request listener. */
public interface IRequestListener {
	void onIOException(IOException e, Object state);
}
