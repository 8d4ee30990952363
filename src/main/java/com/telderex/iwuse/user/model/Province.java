/*
 * Holds a province name and the list of its cities, the top of the Province to City to District
 * tree; the list is stored as given, and toString prints it through City's toString.
 */
package com.telderex.iwuse.user.model;

import java.util.List;

/**
 * 行政区划中省行政区域模型
 */
public class Province{
	/**
	 * 省行政区名称
	 */
	private String name;
	/**
	 * 省行政区包含的市行政区列表
	 */
	private List<City> cities;

	public Province(){
		super();
	}

	public Province(String name,List<City> cities){
		super();
		this.name = name;
		this.cities = cities;
	}

	public String getName(){
		return name;
	}

	public void setName(String name){
		this.name = name;
	}

	public List<City> getCities(){
		return cities;
	}

	public void setCities(List<City> cities){
		this.cities = cities;
	}

	@Override
	public String toString(){
		return "ProvinceModel [name=" + name + ", cityList=" + cities + "]";
	}

}
