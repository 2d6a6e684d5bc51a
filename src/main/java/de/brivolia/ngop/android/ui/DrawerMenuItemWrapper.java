package de.brivolia.ngop.android.ui;

/**
 * One entry of the navigation drawer: its label and whether it is shown.
 */
public class DrawerMenuItemWrapper {

    private String name;
    private Boolean visible;

    public DrawerMenuItemWrapper(String name, Boolean visible) {
        this.name = name;
        this.visible = visible;
    }

    public String getName() {
        return name;
    }

    public Boolean getVisible() {
        return visible;
    }
}
