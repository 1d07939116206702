/*
 * Orders maps by the first letter of their "sort_key" value, placing keys that do not start with a
 * Latin letter before all others.
 */
package com.solrario.android.bombvote.tools;

import java.util.Comparator;
import java.util.Map;
import java.util.regex.Pattern;

/** 
 * 
 * @Description 拼音的比較器 
 *              
 */  
public class PinyinComparator implements Comparator<Map<String,String>> {  
  
	@Override
	public int compare(Map<String, String> filed1, Map<String, String> filed2) {
		if (getAlpha(filed1.get("sort_key")).substring(0,1).equals("#")) { // 所有不是A-Z的都放在最前  
            // Two keys that both lack a leading letter compare as equal.
            return getAlpha(filed2.get("sort_key")).equals("#") ? 0 : -1;  
        } else if (getAlpha(filed2.get("sort_key")).substring(0,1).equals("#")) {  
            return 1;  
        } else {  
            // Compares the raw first characters case-sensitively, so "a" sorts after "B" (97
            // versus 66).
            return filed1.get("sort_key").substring(0, 1).compareTo(filed2.get("sort_key").substring(0, 1));  
        }
	}  
  
    /**
     * Returns "#" for a null, blank or non-letter start after trimming, and otherwise the
     * uppercased first letter, so " b" gives "B".
     */
    private String getAlpha(String str) {  
        String sort = "#";
        if(str == null){
        	return sort;
        }
        if(str.trim().length() == 0){
        	return sort;
        }
        char head=str.trim().substring(0, 1).charAt(0);  
        Pattern pattern = Pattern.compile("^[A-Za-z]+$");
        if(pattern.matcher(head+"").matches()){  
            sort = (head+"").toUpperCase();
        }  
        return sort;
    }  
}
