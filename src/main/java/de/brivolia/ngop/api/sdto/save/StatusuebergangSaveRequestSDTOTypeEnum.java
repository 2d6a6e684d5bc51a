/*
 * Two request type constants, each paired with a string identical to its own name and read back
 * through getValue.
 */
package de.brivolia.ngop.api.sdto.save;

public enum StatusuebergangSaveRequestSDTOTypeEnum
{

    StatusuebergangRequestSDTO("StatusuebergangRequestSDTO"),
    
    StatusuebergangPruefungRequestSDTO("StatusuebergangPruefungRequestSDTO");
    
    /**
     * Kept apart from name(), so renaming a constant leaves this string unchanged.
     */
    private final String value;

    StatusuebergangSaveRequestSDTOTypeEnum(String value) {
        this.value = value;
    }

    public String getValue() {
        return value;
    }

}
