/*
 * Declares no members, so implementing it only gives a class this type.
 */
package com.norbelix.tuan.widget;

public interface Marker2{

}
