package de.brivolia.ngop.android.orm;

import java.util.List;

/**
 * abstract class to use as basis for all entities / DB tables which shall use a nested set tree structure
 */
public abstract class NestedObject {
	
	/**
	 * the id of the parent object
	 */
	private Long parentId;
	
	/**
	 * the id of the corresponding project
	 */
	private Long projektId;
	
	/**
	 * the integer number referring to the left field of the nested tree algorithm
	 */
	private Integer treeLeft;
	
	/**
	 * the integer number referring to the right field of the nested tree algorithm
	 */
	private Integer treeRight;
	
	/**
	 * the depth of the node in the tree
	 */
	private Integer treeDepth;
	
	
	public abstract NestedObject getParent();
	public abstract List getChildren();
	public abstract List getParents();	
	
	public Long getParentId() {
		return this.parentId;
	}
	public void setParentId(Long parentId) {
		this.parentId = parentId;
	}
	public Long getProjektId() {
		return projektId;
	}
	public void setProjektId(Long projektId) {
		this.projektId = projektId;
	}
	public Integer getTreeLeft() {
		return treeLeft;
	}
	public void setTreeLeft(Integer treeLeft) {
		this.treeLeft = treeLeft;
	}
	public Integer getTreeRight() {
		return treeRight;
	}
	public void setTreeRight(Integer treeRight) {
		this.treeRight = treeRight;
	}
	public Integer getTreeDepth() {
		return treeDepth;
	}
	public void setTreeDepth(Integer treeDepth) {
		this.treeDepth = treeDepth;
	}
	
	/**
	 * Compares intervals only, so this is true for any descendant, not just direct children.
	 * Project ids are not compared. Null tree values throw NullPointerException on unboxing.
	 */
	public boolean isChildOf(NestedObject object) {
		return this.getTreeLeft() > object.getTreeLeft() &&  this.getTreeRight() < object.getTreeRight();
	}
		
	/**
	 * True for any ancestor, under the same interval comparison and null rule as isChildOf.
	 */
	public boolean isParentOf(NestedObject object) {
		return this.getTreeLeft() < object.getTreeLeft() &&  this.getTreeRight() > object.getTreeRight();
	}
		
	public boolean isLeaf() {
		// A node without descendants spans two consecutive numbers, for example 4..5.
		return this.getTreeRight() - this.getTreeLeft() == 1;
	}
}
