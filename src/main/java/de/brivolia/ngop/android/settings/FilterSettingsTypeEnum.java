/*
 * Lists the three filter kinds: PRUEFUNG, ADHOC and FOTO.
 */
package de.brivolia.ngop.android.settings;

public enum FilterSettingsTypeEnum {
    PRUEFUNG, ADHOC, FOTO;
}
