/*
 * Maps one row of the xUtils table tab_address to public fields with plain getters and setters: an
 * id, a code, a name, a parentId and a level.
 */
package com.telderex.iwuse.user.model;

import com.lidroid.xutils.db.annotation.Column;
import com.lidroid.xutils.db.annotation.Id;
import com.lidroid.xutils.db.annotation.NoAutoIncrement;
import com.lidroid.xutils.db.annotation.Table;

@Table(name = "tab_address")
public class AreaRegion{
	@Id(column = "id")
	@NoAutoIncrement
	public int id;
	@Column(column = "code")
	public String code;
	@Column(column = "parentId")
	public int parentId;
	@Column(column = "name")
	public String name;
	@Column(column = "level")
	public int level;

	public String getCode() {
		return code;
	}

	public void setCode(String code) {
		this.code = code;
	}

	public int getParentId() {
		return parentId;
	}

	public void setParentId(int parentId) {
		this.parentId = parentId;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public int getLevel() {
		return level;
	}

	public void setLevel(int level) {
		this.level = level;
	}

	public int getId() {
		return id;
	}

	public void setId(int id) {
		this.id = id;
	}
}
