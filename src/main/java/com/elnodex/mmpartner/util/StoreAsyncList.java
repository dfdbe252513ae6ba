package com.elnodex.mmpartner.util;

import java.util.HashMap;

/**
 * One app-wide map of running tasks by key (a book's file code name), so a screen opened again
 * finds the download it started before.
 */
public class StoreAsyncList {

    private static StoreAsyncList instance;
    private HashMap<String, Object> objects = new HashMap<>();

    /**
     * Created on first call without locking, so call it from one thread only.
     */
    public static StoreAsyncList getInstance() {
        if (instance == null) {
            instance = new StoreAsyncList();
        }
        return instance;
    }

    /**
     * A second put under the same key replaces the first object.
     */
    public void putObject(String key, Object object) {
        objects.put(key, object);
    }

    public Object getObject(String key) {
        return objects.get(key);
    }

    /**
     * Entries stay, with the task and its listener, until removed here.
     */
    public void removeObject(String key) {
        objects.remove(key);
    }

    public boolean containsKey(String key) {
        return objects.containsKey(key);
    }
}
