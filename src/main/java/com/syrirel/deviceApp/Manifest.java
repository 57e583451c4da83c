/*
 * Holds the app-scoped C2D_MESSAGE permission name as a string constant.
 */
package com.syrirel.deviceApp;

public final class Manifest {
	public static final class permission {
		public static final String C2D_MESSAGE = "com.syrirel.deviceApp.permission.C2D_MESSAGE";
	}
}
