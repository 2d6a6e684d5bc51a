package de.brivolia.ngop.android;

/**
 * Defines a single execute method to be used as a callback.
 */
public interface Executable
{

	/**
	 * Called as a callback.
	 */
	public void execute();
}
