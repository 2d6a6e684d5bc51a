package de.brivolia.ngop.android.ui.adapter;

/**
 * One row of SharedAbnahmeAdapter: its text, the object behind it (an Einheit makes the row a
 * shared unit) and its checked and validated state.
 */
public class SharedAbnahmeListItem {

    private String text;
    private Object userData;
    private boolean usingValidation;
    private boolean checked;
    private boolean validated;

    public SharedAbnahmeListItem(String text, Object userData, boolean usingValidation, boolean checked) {
        this.text = text;
        this.userData = userData;
        this.usingValidation = usingValidation;
        this.checked = checked;
    }

    public String getText() {
        return text;
    }

    public Object getUserData() {
        return userData;
    }

    public boolean isUsingValidation() {
        return usingValidation;
    }

    public boolean isChecked() {
        return checked;
    }

    public boolean isValidated() {
        return validated;
    }

    public void setValidated(boolean validated) {
        this.validated = validated;
    }
}
