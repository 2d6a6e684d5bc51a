/*
 * Describes a workflow transition that a user can trigger by hand. It holds names, sort order,
 * icon, workflow and start-status IDs, a type string, the list of input fields, a result flag, and
 * comment, attachment and confirmation settings. Every member is a get/set pair over a nullable
 * field; nothing is validated or derived. StatusuebergangManuellSDTO overrides the comment,
 * attachment and confirmation accessors with its own fields, so on its instances the private
 * fields declared here stay unset.
 */
package de.brivolia.ngop.api.sdto.sync.entity;

import java.util.List;

/**
 * Workflow Status Übergänge - Manuell durch Benutzer auslösbar.
 */
public class StatusuebergangManuellBaseSDTO extends BaseEntityVersionSDTO {

	private String name;
	private String displayName;
	private Integer sortOrder;
	private String iconName;
	private Long workflowId;
	private Long startStatusId;
	private String type;

	/**
	 * The getter returns and the setter stores the list reference itself, so changes to that list
	 * by either side are visible to the other; a null list is kept as is.
	 */
	private List<StatusuebergangFeldSDTO> feldList;

	private Boolean ergebnis;

	private Boolean isCommentRequired;

	/**
	 * Bean mapping through accessors sees commentRequired, commentWithQuote and attachmentRequired
	 * rather than the is-prefixed field names.
	 */
	public Boolean getCommentRequired() {
		return isCommentRequired;
	}

	public void setCommentRequired(Boolean commentRequired) {
		isCommentRequired = commentRequired;
	}

	private Boolean isCommentWithQuote;

	public Boolean getCommentWithQuote() {
		return isCommentWithQuote;
	}

	public void setCommentWithQuote(Boolean commentWithQuote) {
		isCommentWithQuote = commentWithQuote;
	}

	private Boolean isAttachmentRequired;

	private String confirmationRequestMessage;

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getDisplayName() {
		return displayName;
	}

	public void setDisplayName(String displayName) {
		this.displayName = displayName;
	}

	public Integer getSortOrder() {
		return sortOrder;
	}

	public void setSortOrder(Integer sortOrder) {
		this.sortOrder = sortOrder;
	}

	public String getIconName() {
		return iconName;
	}

	public void setIconName(String iconName) {
		this.iconName = iconName;
	}

	public Long getWorkflowId() {
		return workflowId;
	}

	public void setWorkflowId(Long workflowId) {
		this.workflowId = workflowId;
	}

	public Long getStartStatusId() {
		return startStatusId;
	}

	public void setStartStatusId(Long startStatusId) {
		this.startStatusId = startStatusId;
	}

	public String getType() {
		return type;
	}

	public void setType(String type) {
		this.type = type;
	}

	public List<StatusuebergangFeldSDTO> getFeldList() {
		return feldList;
	}

	public void setFeldList(List<StatusuebergangFeldSDTO> feldList) {
		this.feldList = feldList;
	}

	public Boolean getAttachmentRequired() {
		return isAttachmentRequired;
	}

	public void setAttachmentRequired(Boolean attachmentRequired) {
		isAttachmentRequired = attachmentRequired;
	}

	public String getConfirmationRequestMessage() {
		return confirmationRequestMessage;
	}

	public void setConfirmationRequestMessage(String confirmationRequestMessage) {
		this.confirmationRequestMessage = confirmationRequestMessage;
	}

	public Boolean getErgebnis() {
		return ergebnis;
	}

	public void setErgebnis(Boolean ergebnis) {
		this.ergebnis = ergebnis;
	}
}
