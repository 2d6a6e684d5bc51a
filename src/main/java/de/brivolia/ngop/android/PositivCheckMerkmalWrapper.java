/*
 * Holds a Merkmal together with a checked flag in a Serializable wrapper with plain getters and
 * setters.
 */
package de.brivolia.ngop.android;

import de.brivolia.ngop.android.orm.generated.Merkmal;

import java.io.Serializable;

/**
 * Java serialization also writes the wrapped Merkmal, which must therefore be serializable itself.
 */
public class PositivCheckMerkmalWrapper implements Serializable{

	private Merkmal merkmal;
	private boolean isChecked;
	
	public PositivCheckMerkmalWrapper(Merkmal merkmal, boolean isChecked) {
		super();
		this.merkmal = merkmal;
		this.isChecked = isChecked;
	}

	public Merkmal getMerkmal() {
		return merkmal;
	}

	public void setMerkmal(Merkmal merkmal) {
		this.merkmal = merkmal;
	}

	public boolean isChecked() {
		return isChecked;
	}

	public void setChecked(boolean isChecked) {
		this.isChecked = isChecked;
	}

}
