package com.renren.api.connect.android.exception;

/** Stand-in for a Renren sign-in error. */
public class RenrenAuthError extends RuntimeException {
}
