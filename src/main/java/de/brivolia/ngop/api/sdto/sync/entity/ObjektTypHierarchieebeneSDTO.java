package de.brivolia.ngop.api.sdto.sync.entity;

/**
 * Bildet eine Ebene in der Hierarchie der Objekte ab.
 */
public final class ObjektTypHierarchieebeneSDTO extends BaseEntityVersionSDTO {
	private String name;
	/**
	 * Level number of this step in the hierarchy. It is boxed, so it stays null until set.
	 */
	private Integer ebene;
	private String iconName;

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public Integer getEbene() {
		return ebene;
	}

	public void setEbene(Integer ebene) {
		this.ebene = ebene;
	}

	/**
	 * @return Name des Icons für diese Ebene
	 */
	public String getIconName() {
		return iconName;
	}

	public void setIconName(String iconName) {
		this.iconName = iconName;
	}
}
