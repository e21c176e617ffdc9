/*
 * Defines three fixed request categories for the shared request manager and answers lookups by id
 * from a map built once in the constructor. Unknown ids give null for the name and category and
 * zero threads.
 */
package com.cytavex.hss;

import java.util.ArrayList;
import java.util.HashMap;

import unnamed.RequestCategory;
import unnamed.RequestCategoryHandler;

public class HSSRequestCategoryHandler extends RequestCategoryHandler
{
	public static final int CATEGORY_DEFAULT = 0;
	public static final int CATEGORY_XML = 1;
	public static final int CATEGORY_MOVIE = 2;

	public HashMap<Integer, RequestCategory> categories = null;

	/**
	 * downloadThreads sets only the movie category's thread count; the default category gets 1,
	 * and the xml one takes whatever the two-argument RequestCategory constructor sets.
	 */
	public HSSRequestCategoryHandler(int downloadThreads)
	{
		categories = new HashMap<Integer, RequestCategory>();
		
		// DEFAULT
		RequestCategory category = new RequestCategory(CATEGORY_DEFAULT, "images", 1);
		categories.put(CATEGORY_DEFAULT, category);
		
		// XML
		category = new RequestCategory(CATEGORY_XML, "xml");
		categories.put(CATEGORY_XML, category);

        // Movie
        category = new RequestCategory(CATEGORY_MOVIE, "Movies", downloadThreads);
        categories.put(CATEGORY_MOVIE, category);
	}

	@Override
	public int getDefaultCategoryId() {
		return CATEGORY_DEFAULT;
	}

	@Override
	public String getNameOfCategory(int category) {
		if (categories.containsKey(category))
			return categories.get(category).getName();
		else
			return null;
	}

	@Override
	public int getNumberOfThreadsForCategory(int category) {
		if(categories.containsKey(category))
			return categories.get(category).getNumberOfThreads();
		else
			return 0;
	}

	@Override
	public RequestCategory getCategoryWithId(int category) {
		return categories.get(category);
	}

	@Override
	public ArrayList<RequestCategory> getCategories() {
		// Returns a new list on each call in HashMap order, so its order is not guaranteed and
		// changing it does not affect the map.
		return new ArrayList<RequestCategory>(categories.values());
	}

}
