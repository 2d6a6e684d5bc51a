/*
 * Lists three attachment kinds: image, document and plan.
 */
package de.brivolia.ngop.android.ui.Dokumentation;

public enum AttachmentType {
    IMAGE,
    DOCUMENT,
    PLAN
}
