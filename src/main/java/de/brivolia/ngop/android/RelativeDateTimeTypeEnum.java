package de.brivolia.ngop.android;

/**
 * Enum which describes various ways of setting a relative date time.
 * <ul>
 *   <li><strong>FIXED_VALUE</strong> absolute value of time</li>
 *   <li><strong>PLUS_WORKING_DAYS</strong> a number of days including only working days</li>
 *   <li><strong>PLUS_DAYS</strong> a defined number of days in the future</li>
 * </ul>
 */
public enum RelativeDateTimeTypeEnum {
    /**
     * The string values are the external identifiers. Renaming a constant leaves them unchanged,
     * while changing a string value alters what getValue() returns.
     */
    FIXED_VALUE("fixedValue"),
    PLUS_WORKING_DAYS("plusWorkingDays"),
    PLUS_DAYS("plusDays");

    private final String value;

    private RelativeDateTimeTypeEnum(String value) {
        this.value = value;
    }

    public String getValue(){
        return value;
    }
}
