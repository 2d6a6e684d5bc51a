/*
 * Combines one StatusuebergangFeld with its optional GenerischesFeld into a flat set of values.
 * The constructor reads everything once. From the StatusuebergangFeld it takes the field kind,
 * name, type string and required flag, and it computes an initial value from the GenerischesFeld.
 * For static fields it also takes the current value from the given Aufgabe and ObjektMerkmal and
 * puts it into the typed slot that matches the type. The getters only return these stored values;
 * setTyp is the one way to change one afterwards.
 */
package de.brivolia.ngop.android.ui.adapter;

import de.brivolia.ngop.android.FeldTypeEnum;
import de.brivolia.ngop.android.GenereischesFeldTypEnum;
import de.brivolia.ngop.android.RelativeDateTimeTypeEnum;
import de.brivolia.ngop.android.Utils;
import de.brivolia.ngop.android.orm.generated.Aufgabe;
import de.brivolia.ngop.android.orm.generated.GenerischesFeld;
import de.brivolia.ngop.android.orm.generated.ObjektMerkmal;
import de.brivolia.ngop.android.orm.generated.StatusuebergangFeld;

import java.util.Date;

/**
 * helper class for statusuebergangFeld. it contains also the generischesFeld object
 */
@SuppressWarnings("ReuseOfLocalVariable")
public class StatusuebergandsFeldWrapper {
	private Long localId;
	private FeldTypeEnum feldtyp;
	private String name;
	private String typ;
	private Boolean isRequired;
	private Long statusuebergangId;
	private StatusuebergangFeld statusuebergangFeld;
	private GenerischesFeld generischesFeld;


	/**
	 * Set only when a GenerischesFeld is passed. initialValueValue then holds a Date for date
	 * fields, a String for integer fields, or null.
	 */
	private String initialValueType;
	private Object initialValueValue;

	/**
	 * Filled only for static fields, each slot only when typ equals its type's value; otherwise
	 * the slot stays null.
	 */
	private String stringValue;
	private Date dateValue;
	private Integer intValue;
	private Boolean boolValue;




	public StatusuebergandsFeldWrapper(final Aufgabe aufgabe, final ObjektMerkmal merkmal, final StatusuebergangFeld statusuebergangFeld,
												  final GenerischesFeld generischesFeld) {
		this.localId = statusuebergangFeld.getLocalId();
		this.feldtyp = (statusuebergangFeld.isStaticFeld() ? FeldTypeEnum.STATIC_FELD : FeldTypeEnum.GENERISCHES_FELD);
		// Static field names keep only the part after the first dot, e.g. "aufgabe.stichwort"
		// becomes "stichwort", so such names must contain a dot.
		this.name = (statusuebergangFeld.isStaticFeld() ? statusuebergangFeld.getFeldName().split("\\.")[1] : statusuebergangFeld.getFeldName());
		// For a non-static field the type is read from generischesFeld, so that argument must not
		// be null in that case.
		this.typ = (statusuebergangFeld.isStaticFeld() ? statusuebergangFeld.getstaticFeldType() : generischesFeld.getTyp());
		// A null required flag counts as not required.
		this.isRequired = statusuebergangFeld.getIsRequired() == null ? false : statusuebergangFeld.getIsRequired();
		this.statusuebergangId = statusuebergangFeld.getStatusuebergangId();
		this.statusuebergangFeld = statusuebergangFeld;

		if (generischesFeld != null) {
			this.generischesFeld = generischesFeld;
			this.initialValueType = generischesFeld.getInitialValueType();
			// getTyp is called on the GenerischesFeld here, so its type must be non-null.
			if (generischesFeld.getTyp().equals(GenereischesFeldTypEnum.DATE.getValue())) {
				this.initialValueValue = this.calculateInitialDateValue(generischesFeld);
			} else if (generischesFeld.getTyp().equals(GenereischesFeldTypEnum.INTEGER.getValue())) {
				this.initialValueValue = this.calculateInitialIntValue(generischesFeld);
			} else {
				initialValueValue = null;
			}
		}

		if (statusuebergangFeld.isStaticFeld()) {
			if (GenereischesFeldTypEnum.STRING.getValue().equals(this.typ)) {
				// Each cast relies on getStaticFeldValue returning a value of the matching class
				// for that type; any other class throws a ClassCastException.
				this.stringValue = (String) statusuebergangFeld.getStaticFeldValue(aufgabe, merkmal);
			}
			if (GenereischesFeldTypEnum.DATE.getValue().equals(this.typ)) {
				this.dateValue = (Date) statusuebergangFeld.getStaticFeldValue(aufgabe, merkmal);
			}
			if (GenereischesFeldTypEnum.INTEGER.getValue().equals(this.typ)) {
				this.intValue = (Integer) statusuebergangFeld.getStaticFeldValue(aufgabe, merkmal);
			}
			if (GenereischesFeldTypEnum.BOOLEAN.getValue().equals(this.typ)) {
				this.boolValue = (Boolean) statusuebergangFeld.getStaticFeldValue(aufgabe, merkmal);
			}
		}

	}

	/**
	 * Picks a date by the initial value type. FIXED_VALUE parses the stored string.
	 * PLUS_WORKING_DAYS passes the number and true to Utils.addWorkingDays, and PLUS_DAYS passes
	 * it with false; any other type gives null. E.g. PLUS_DAYS with value "3" calls
	 * addWorkingDays(3, false). A non-numeric value for either offset type throws
	 * NumberFormatException.
	 */
	private Date calculateInitialDateValue(GenerischesFeld generischesFeld) {
		final String type = generischesFeld.getInitialValueType();
		final String value = generischesFeld.getInitialValueValue();
		return (RelativeDateTimeTypeEnum.FIXED_VALUE.getValue().equals(type) ? Utils.parseStringToDate(value) :
							  (RelativeDateTimeTypeEnum.PLUS_WORKING_DAYS.getValue().equals(type) ? Utils.addWorkingDays(Integer.valueOf(value), true) :
							   (RelativeDateTimeTypeEnum.PLUS_DAYS.getValue().equals(type) ? Utils.addWorkingDays(Integer.valueOf(value), false) : null)));
	}

	/**
	 * Integer fields support only a fixed initial value, which is returned unchanged as a string;
	 * every other type yields null.
	 */
	private String calculateInitialIntValue(GenerischesFeld generischesFeld) {
		final String type = generischesFeld.getInitialValueType();
		final String value = generischesFeld.getInitialValueValue();
		return (RelativeDateTimeTypeEnum.FIXED_VALUE.getValue().equals(type) ? value : null);
	}

	public StatusuebergangFeld getStatusuebergangFeld() {
		return statusuebergangFeld;
	}

	public Long getStatusuebergangId() {
		return statusuebergangId;
	}

	public Long getLocalId() {
		return localId;
	}

	public String getStringValue() {
		return stringValue;
	}

	public Integer getIntValue() {
		return intValue;
	}

	public Boolean getBoolValue() {
		return boolValue;
	}

	/**
	 * Returns the stored date, or null when none was set.
	 */
	public Date getDateValue() {
		if (dateValue != null) {
			return dateValue;
		} else {
			return null;
		}
	}

	public Boolean isRequired() {
		return isRequired;
	}

	public GenerischesFeld getGenerischesFeld() {
		return generischesFeld;
	}

	public FeldTypeEnum getFeldtyp() {
		return feldtyp;
	}

	public String getTyp() {
		return typ;
	}

	public void setTyp(final String typ) {
		this.typ = typ;
	}

	public String getName() {
		return name;
	}

	public String getInitialValueType() {
		return initialValueType;
	}

	public Object getInitialValueValue() {
		return initialValueValue;
	}

	/**
	 * Compares the enum's string values rather than the constants; it is true only when the
	 * constructor saw isStaticFeld.
	 */
	public boolean isStatic() {
		return this.feldtyp.getValue().equals(FeldTypeEnum.STATIC_FELD.getValue());
	}
}
