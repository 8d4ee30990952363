package com.telderex.iwuse.homemvp.model;

import java.util.ArrayList;

public class WorksPage {

	/**
	 * Defaults to the first page of 10, and hasMore stays false until it is set.
	 */
	public int offset = 0;
	public int pageSize = 10;
	public int pageIndex = 0;
	
	public int sortType = 0;
	
	public int type = 0;

	/**
	 * Boolean类型，非布尔类型
	 */
	public Boolean favorited = false;

	public int totalCount;
	public boolean hasMore = false;
	
	public String title;
	public String cover;
	public String description;
	public ContentStat author;
	public int count;
	/** Request ids and filters; the list replies' paging marks. */
	public int id;
	public int userId;
	/** Set by the person centre: the list is the signed-in user's own. */
	public boolean isSelf;
	public String keyword;
	public String firstPageTime;
	public String featureName;
	public boolean newFeature;
	/** The works a related list is asked for (its id and type), carried onto the reply. */
	public int worksId;
	public String worksType;
	/** A search: the shared item's id (0 = a plain search) and the tag searched for. */
	public int shareId;
	public int tagsId;

	public ArrayList<Works> works = new ArrayList<Works>();
	public ArrayList<Works.Label> labels = new ArrayList<Works.Label>();
}
