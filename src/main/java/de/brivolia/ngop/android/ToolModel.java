/*
 * A mutable holder for one tool entry: its ToolModelEnum type, an int icon value, and an enabled
 * flag and a selected flag. All four values are set in the constructor and can each be changed
 * through its setter.
 */
package de.brivolia.ngop.android;

public class ToolModel {
    private ToolModelEnum toolType;
    private int mToolIcon;
    private boolean mToolEnable;
    private boolean mtoolSelected;

    /**
     * The third argument, mToolstate, fills the enabled flag that ismToolEnable returns.
     */
    public ToolModel(ToolModelEnum toolType, int mToolIcon, boolean mToolstate, boolean mtoolSelected) {
        this.mToolIcon = mToolIcon;
        this.mToolEnable = mToolstate;
        this.toolType = toolType;
        this.mtoolSelected = mtoolSelected;
    }

    public boolean isMtoolSelected() {
        return mtoolSelected;
    }

    public void setMtoolSelected(boolean mtoolSelected) {
        this.mtoolSelected = mtoolSelected;
    }

    public int getmToolIcon() {
        return mToolIcon;
    }

    public ToolModelEnum getToolType() {
        return toolType;
    }

    public void setToolType(ToolModelEnum toolType) {
        this.toolType = toolType;
    }

    public void setmToolIcon(int mToolIcon) {
        this.mToolIcon = mToolIcon;
    }

    public boolean ismToolEnable() {
        return mToolEnable;
    }

    public void setmToolEnable(boolean mToolEnable) {
        this.mToolEnable = mToolEnable;
    }
}
