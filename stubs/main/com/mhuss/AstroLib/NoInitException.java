/*
 * Stand-in for AstroLib's NoInitException (no registry serves com.mhuss): a result was asked for
 * before it was computed.
 */
package com.mhuss.AstroLib;

public class NoInitException extends Exception {

	private static final long serialVersionUID = 1L;

	public NoInitException(String message) {
		super(message);
	}
}
