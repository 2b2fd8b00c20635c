package com.norbelix.tuan.widget;

/**
 * 绑定到Adapter
 */
public interface AdapterBindable {
	
	// 绑定到Adapter
	public abstract void bind(Object item);
	
	// 设定ViewClassAdapter
	public abstract void setAdapter(ViewClassAdapter adapter);
}
