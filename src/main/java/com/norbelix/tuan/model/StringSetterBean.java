/*
 * Serializable holder of a single string, null until setValue assigns it.
 */
package com.norbelix.tuan.model;

import java.io.Serializable;

public class StringSetterBean implements Serializable{
	public void setValue(String value) {
		this.value = value;
	}
	private String value;

}
