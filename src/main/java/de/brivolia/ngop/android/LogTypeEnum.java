/*
 * Distinguishes rejection from validation log types; the constants carry no values.
 */
package de.brivolia.ngop.android;

public enum LogTypeEnum
{
	REJECTION,
	VALIDATION;

	private LogTypeEnum()
	{

	}
}
