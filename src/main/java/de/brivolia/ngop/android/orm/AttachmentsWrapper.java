/*
 * Holds an ArrayList of Attachment in a Serializable object, so the list can be passed where
 * Serializable is required; the getter returns the stored list itself.
 */
package de.brivolia.ngop.android.orm;

import de.brivolia.ngop.android.orm.generated.Attachment;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * Serializable transport wrapper for a list of Attachments.
 */
public class AttachmentsWrapper implements Serializable {
	private static final long serialVersionUID = 1L;
	private ArrayList<Attachment> attachments;

	/**
	 * Keeps the caller's list reference rather than a copy, so later changes to that list show
	 * through getAttachments; a null list is stored as null.
	 */
	public AttachmentsWrapper(ArrayList<Attachment> attachments) {
		this.attachments = attachments;
	}

	public ArrayList<Attachment> getAttachments() {
		return attachments;
	}
}
