/*
 * Holds a city name and the list of its districts; the two-argument constructor and setDistricts
 * store the list reference they are given, and toString prints the list through each District's
 * own toString.
 */
package com.telderex.iwuse.user.model;

import java.util.List;

/**
 * 行政区划中市行政区模型
 */
public class City{

	/**
	 * 市行政区名称
	 */
	private String name;
	/**
	 * 区划中的区级行政区列表
	 */
	private List<District> districts;

	public City(){
		super();
	}

	public City(String name, List<District> districts){
		super();
		this.name = name;
		this.districts = districts;
	}

	public String getName(){
		return name;
	}

	public void setName(String name){
		this.name = name;
	}

	public List<District> getDistricts(){
		return districts;
	}

	public void setDistricts(List<District> districts){
		this.districts = districts;
	}

	@Override
	public String toString(){
		return "CityModel [name=" + name + ", districtList=" + districts + "]";
	}

}
