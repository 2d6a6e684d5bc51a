/*
 * Overrides the comment, attachment and confirmation accessors of its base class so they read and
 * write fields declared here. Values set on an instance therefore live only in these fields, and
 * the same-named private fields inherited from the base stay at null.
 */
package de.brivolia.ngop.api.sdto.sync.entity;

/**
 * Keeps its own copies of the comment, attachment and confirmation properties of the base class.
 */
@Deprecated
public class StatusuebergangManuellSDTO extends StatusuebergangManuellBaseSDTO{
	/**
	 * Private fields in the base class are not visible here, so this declaration hides the base
	 * field instead of clashing with it.
	 */
	private Boolean isCommentRequired;

	@Override
	public Boolean getCommentRequired() {
		return isCommentRequired;
	}

	@Override
	public void setCommentRequired(Boolean commentRequired) {
		isCommentRequired = commentRequired;
	}

	private Boolean isCommentWithQuote;

	@Override
	public Boolean getCommentWithQuote() {
		return isCommentWithQuote;
	}

	@Override
	public void setCommentWithQuote(Boolean commentWithQuote) {
		isCommentWithQuote = commentWithQuote;
	}

	private Boolean isAttachmentRequired;

	private String confirmationRequestMessage;

	@Override
	public Boolean getAttachmentRequired() {
		return isAttachmentRequired;
	}

	@Override
	public void setAttachmentRequired(Boolean attachmentRequired) {
		isAttachmentRequired = attachmentRequired;
	}

	@Override
	public String getConfirmationRequestMessage() {
		return confirmationRequestMessage;
	}

	@Override
	public void setConfirmationRequestMessage(String confirmationRequestMessage) {
		this.confirmationRequestMessage = confirmationRequestMessage;
	}
}
