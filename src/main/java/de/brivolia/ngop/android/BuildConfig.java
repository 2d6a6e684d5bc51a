package de.brivolia.ngop.android;

/**
 * Automatically generated file. DO NOT MODIFY
 */
public final class BuildConfig {
  public static final boolean DEBUG = false;
  public static final String APPLICATION_ID = "de.brivolia.ngop.android";
  public static final String BUILD_TYPE = "release";
  public static final String FLAVOR = "nesseler";
  public static final int VERSION_CODE = 134;
  public static final String VERSION_NAME = "3.12.0";
}
