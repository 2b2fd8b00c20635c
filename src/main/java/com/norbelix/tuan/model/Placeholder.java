package com.norbelix.tuan.model;

import java.io.Serializable;

/**
 * The reply of a request that succeeds without data; callers only test for it with instanceof.
 */
public class Placeholder implements Serializable {



}
