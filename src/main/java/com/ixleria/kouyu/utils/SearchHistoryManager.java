/*
 * Keeps up to five recent search keys per user, newest first, as a JSON list under a preference
 * key suffixed with the stored userId. Each change rewrites the whole list through
 * PreferenceUtils.
 */
package com.ixleria.kouyu.utils;

import android.util.Log;

import app.log.ErrorLogger;
import com.google.gson.reflect.TypeToken;

import com.ixleria.kouyu.entity.SearchKey;

import java.util.LinkedList;

public class SearchHistoryManager {
    private static final String TAG = "SearchManager";

    private static final int MAX_HISTORY_SIZE = 5;

    private com.google.gson.Gson gson;
    private LinkedList<SearchKey> searchKeys;
    /**
     * Mirror of the key strings in searchKeys, in the same order; addSearchKey rebuilds it before
     * each use so the indexes line up.
     */
    private LinkedList<String> keyList = new LinkedList<String>();
    private String historyKey = "search_history_list_key_";
    private long userId;

    public SearchHistoryManager() {
        try {
            userId= PreferenceUtils.getLong("userId", 0);
            historyKey += userId;
            Log.d(TAG, "SearchManager==>key=" + historyKey);
            gson = new com.google.gson.Gson();
            // If any step here throws, searchKeys stays null and addSearchKey does nothing.
            searchKeys = gson.fromJson(PreferenceUtils.getString(historyKey, "[]"), new TypeToken<LinkedList<SearchKey>>() {
            }.getType());
        } catch (Exception e) {
            ErrorLogger.log(e);
        }
    }

    public LinkedList<SearchKey> getSearchKeys() {
        return searchKeys;
    }

    public void addSearchKey(SearchKey searchKey) {
        if(searchKeys!=null){
            keyList.clear();
            for (int i =0;i<searchKeys.size();i++){
                keyList.add(searchKeys.get(i).key);
            }
        }
        if (keyList != null && searchKeys != null) {
            // Keys are compared by their key string. When a new key arrives and the list holds
            // five, the oldest is dropped from the end, so [e,d,c,b,a] plus f becomes [f,e,d,c,b].
            if(!keyList.contains(searchKey.key)){//不在历史记录中
                if(isFull()){
                    searchKeys.pollLast();
                }
                searchKeys.add(0,searchKey);
                saveHistory();
            }else{//在历史记录中
                moveToFront(searchKey);
            }
        }
    }

    public void removeSearchKeyAt(int position) {
        // Positions outside 0..4, or at or past the current size, are ignored.
        if (position >= 0 && position <= MAX_HISTORY_SIZE - 1) {
            if (position < searchKeys.size()) {
                searchKeys.remove(position);
                saveHistory();
            }
        }
    }

    public void moveToFront(SearchKey key) {
        // Relies on keyList having just been rebuilt by addSearchKey; the found index removes the
        // old entry, and the passed object is placed at the front.
        int position = keyList.indexOf(key.key);
        searchKeys.remove(position);
        searchKeys.add(0, key);
        saveHistory();
    }


    public boolean isFull() {
        return searchKeys.size() == MAX_HISTORY_SIZE;
    }


    public void clearSearchHistory() {
        if (searchKeys.size() > 0) {
            searchKeys.clear();
        }
        saveHistory();
    }

    private void saveHistory() {
        PreferenceUtils.putString(historyKey, gson.toJson(searchKeys));
    }
}
