/*
 * Describes one workflow status: internal and display names, an icon, the owning workflow ID, and
 * flags for end, start and systematic-inspection start state.
 */
package de.brivolia.ngop.api.sdto.sync.entity;

/**
 * Workflow Status.
 */
public class StatusSDTO extends BaseSDTO {
	private String name;
	private String displayName;
	private Boolean isEndStatus;
	/**
	 * Only getIsStartStatus reads this field; because setIsStartStatus discards its argument, the
	 * field stays null on instances filled through the setters.
	 */
	private Boolean isStartStatus;
	private Boolean isSystematicInspectionStartState;
	private String iconName;
	private Long workflowId;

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

	public Boolean getIsEndStatus() {
		return isEndStatus;
	}

	public void setIsEndStatus(Boolean isEndStatus) {
		this.isEndStatus = isEndStatus;
	}

	public Boolean getIsStartStatus() {
		return isStartStatus;
	}

	public void setIsStartStatus(Boolean isStartStatus) {
		// the start status is not taken over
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

	/**
	 * Accessor-based bean mapping sees this pair as property systematicInspectionStartState, while
	 * the field itself is named isSystematicInspectionStartState.
	 */
	public Boolean getSystematicInspectionStartState() {
		return isSystematicInspectionStartState;
	}

	public void setSystematicInspectionStartState(Boolean isSystematicInspectionStartState) {
		this.isSystematicInspectionStartState = isSystematicInspectionStartState;
	}
}
