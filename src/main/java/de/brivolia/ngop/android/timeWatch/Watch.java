/*
 * Measures wall-clock time from construction until stop() and logs the elapsed time through
 * java.util.logging. The constructor records the start in milliseconds. Each stop() call subtracts
 * that start from the current time, formats the result in the chosen unit, appends it to the
 * message and logs it at the configured level, or at INFO when no level is set.
 */
package de.brivolia.ngop.android.timeWatch;

import com.drew.lang.annotations.Nullable;

import java.util.logging.Level;
import java.util.logging.Logger;

import javax.validation.constraints.NotNull;

public class Watch {

  private static final Logger LOGGER = Logger.getLogger(Watch.class.getName());
  private static final String EXECUTION_TIME = ", execution duration: ";
  private Long startTime;
  private TYPE timeUnit;
  private String logMessage;
  /**
   * Stays null with the three-argument constructor, which makes log() fall back to INFO.
   */
  private Level logLevel;

  public enum TYPE {

    MILLISECONDS("ms"),
    SECONDS("s"),
    MINUTES("min"),
    HOURS("h");

    TYPE(String value) {
      this.value = value;
    }

    private final String value;

    public String getValue() {
      return value;
    }
  }

  public Watch(TYPE timeType, @Nullable String prefix, @NotNull String message) {
    this.timeUnit = timeType;
    // Joins prefix and message with a dot, e.g. prefix "sync" and message "load" give "sync.load".
    this.logMessage = prefix != null ? prefix + "." + message : message;
    start();
  }

  public Watch(TYPE timeType, @NotNull Level logLevel, @Nullable String prefix, @NotNull String message) {
    this.timeUnit = timeType;
    this.logMessage = prefix != null ? prefix + "." + message : message;
    this.logLevel = logLevel;
    start();
  }

  private void start() {
    this.startTime = System.currentTimeMillis();
  }

  public void stop() {
    // startTime is set only in the constructors, so repeated stop() calls each measure from
    // construction.
    Long elapsedTime = System.currentTimeMillis() - this.startTime;
    String message = this.logMessage + EXECUTION_TIME + toString(elapsedTime);
    log(message);
  }

  /**
   * Divides the millisecond float into the unit and keeps only the remainder within the next
   * larger unit. For example, 125000 ms in SECONDS gives 125 % 60 = 5.0, so "5.0s", with whole
   * minutes dropped. In MINUTES it gives about 2.083 "min".
   */
  private String toString(float elapsedTime) {
    switch (timeUnit) {
      case SECONDS:
        return elapsedTime / 1000 % 60 + Watch.TYPE.SECONDS.getValue();
      case MINUTES:
        return elapsedTime / (60 * 1000F) % 60 + Watch.TYPE.MINUTES.getValue();
      case HOURS:
        return elapsedTime / (60 * 60F * 1000F) % 24 + Watch.TYPE.HOURS.getValue();
    }
    // MILLISECONDS reaches here through the switch, e.g. 1234 ms becomes "1234.0ms" because the
    // value is a float.
    return elapsedTime + Watch.TYPE.MILLISECONDS.getValue();
  }

  /**
   * Only CONFIG, FINE, SEVERE and WARNING are mapped, compared by identity. Any other level,
   * including null, FINER or FINEST, logs at INFO.
   */
  private void log(String message) {
    if (this.logLevel == Level.CONFIG) {
      LOGGER.config(message);
    } else if (this.logLevel == Level.FINE) {
      LOGGER.fine(message);
    } else if (this.logLevel == Level.SEVERE) {
      LOGGER.severe(message);
    } else if (this.logLevel == Level.WARNING) {
      LOGGER.warning(message);
    } else {
      LOGGER.info(message);
    }
  }
}
