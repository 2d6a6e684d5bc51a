package de.brivolia.ngop.android;

/**
 * Enumeration of the generic field types.
 * 
 */
public enum GenereischesFeldTypEnum
{

	/**
	 * Date field.
	 */
	DATE("datetime"),

	/**
	 * String field.
	 */
	STRING("string"),

	/**
	 * Integer field.
	 */
	INTEGER("int"),

	/**
	 * Boolean field.
	 */
	BOOLEAN("boolean");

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
	private GenereischesFeldTypEnum(String value)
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
		// Returns the lowercase type key, e.g. "int" for INTEGER, which differs from the constant
		// name, so match on this rather than name().
		return value;
	}
}
