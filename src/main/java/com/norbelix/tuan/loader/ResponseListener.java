/*
 * Callback that receives a request type code and the Cart built from a server reply.
 */
package com.norbelix.tuan.loader;

import com.norbelix.tuan.model.Cart;

import java.io.Serializable;

/**
 * 服务端解析内容侦听类
 */
public interface ResponseListener extends Serializable {
	public void onResult(int requestType, Cart data);
}
