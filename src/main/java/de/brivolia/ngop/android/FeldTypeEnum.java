package de.brivolia.ngop.android;

/**
 * Separates static from generic fields; the strings "statis" and "generischesFeld" are used
 * exactly as written, not derived from the names.
 */
public enum FeldTypeEnum
{
	STATIC_FELD("statis"),
	GENERISCHES_FELD("generischesFeld");

	/**
	 * Holds the value of the current enum instance and is fetched by
	 * <code>getValue()</code>.
	 */
	private final String value;

	/**
	 * Constructs an enum instance with its correspondent value.
	 * 
	 * @param value
	 *            the value to assign to the enum type.
	 */
	private FeldTypeEnum(String value)
	{
		this.value = value;
	}

	/**
	 * Gets the value of the enum instance.
	 * 
	 * @return the value that the enum holds.
	 */
	public String getValue()
	{
		return value;
	}
}
