/*
 * The eight tool types a ToolModel can carry.
 */
package de.brivolia.ngop.android;

public enum ToolModelEnum {
    BRUSH,
    CIRCLE,
    SQUARE,
    TEXT,
    UNDO,
    REDO,
    SAVE,
    CROP
}
