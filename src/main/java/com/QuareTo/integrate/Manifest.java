/*
 * Holds one permission-name string as a constant for other code.
 */
package com.QuareTo.integrate;

public final class  Manifest {
	public static final class  permission {
		public static final String  integrate="getui.permission.GetuiService.com.QuareTo.integrate";
	}

}
