package de.brivolia.ngop.android;

/**
 * Holds the permission names of the application.
 */
public final class Manifest
{
	public static final class permission
	{
		/**
		 * Fully qualified permission name, prefixed with the application package.
		 */
		public static final String C2D_MESSAGE = "de.brivolia.ngop.android.permission.C2D_MESSAGE";
	}
}
