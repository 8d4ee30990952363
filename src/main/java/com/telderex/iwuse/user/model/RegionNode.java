/*
 * One node of a name and value tree built from nested children lists; children starts as null, so
 * a leaf has no list and callers must check for null.
 */
package com.telderex.iwuse.user.model;

import java.util.List;

public class RegionNode {

	private String name; //节点名称，本案例中为地区名称
	
	private String value;//节点代表的地区值
	
	private List<RegionNode> children = null; //子节点

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getValue() {
		return value;
	}

	public void setValue(String value) {
		this.value = value;
	}

	public List<RegionNode> getChildren() {
		return children;
	}

	public void setChildren(List<RegionNode> children) {
		this.children = children;
	}

}
