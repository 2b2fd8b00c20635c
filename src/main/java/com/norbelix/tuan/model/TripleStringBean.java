/*
 * Serializable holder of three strings, key, value and extra, each null until its setter assigns
 * it.
 */
package com.norbelix.tuan.model;

import java.io.Serializable;

public class TripleStringBean implements Serializable {
	
	private String key;
	private String value;
	private String extra;

	public String getKey() {
		return key;
	}

	public void setKey(String key) {
		this.key = key;
	}

	public String getExtra() {
		return extra;
	}

	public void setValue(String value) {
		this.value = value;
	}
	
	public void setExtra(String extra) {
		this.extra = extra;
	}

}
