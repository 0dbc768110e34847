package com.pribenix.carmaster.views.sortlistview;

import java.util.Comparator;

/**
 * 拼音的比较器
 * 
 */
public class PinyinComparator implements Comparator<SortModel> {
	
	@Override
	public int compare(SortModel o1, SortModel o2) {
		// An "@" key always sorts first and a "#" key always last; other keys compare as plain
		// strings. Equal keys compare equal.
		if(o1.getFirstLetters().equals(o2.getFirstLetters()))
		{
			return 0;
		}
		else if(o1.getFirstLetters().equals("@") || o2.getFirstLetters().equals("#"))
		{
			return -1;
		}
		else if(o1.getFirstLetters().equals("#") || o2.getFirstLetters().equals("@"))
		{
			return 1;
		}
		else
		{
			return o1.getFirstLetters().compareTo(o2.getFirstLetters());
		}
	}

}
