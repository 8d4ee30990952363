/*
 * Holds a district's name and zipcode with getters and setters; the no-argument constructor leaves
 * both null, and toString renders them as the DistrictModel text that appears inside City's
 * toString.
 */
package com.telderex.iwuse.user.model;

/**
 * 行政区划中区行政区模型
 */
public class District {

	/**
	 * 区级行政区名称
	 */
	private String name;
	/**
	 * 区级行政区邮编
	 */
	private String zipcode;

	public District(){
		super();
	}

	public District(String name,String zipcode){
		super();
		this.name = name;
		this.zipcode = zipcode;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getZipcode() {
		return zipcode;
	}

	public void setZipcode(String zipcode) {
		this.zipcode = zipcode;
	}

	@Override
	public String toString(){
		return "DistrictModel [name=" + name + ", zipcode=" + zipcode + "]";
	}

}
