package com.jalroza.huoban.manager;

import com.jalroza.huoban.beans.Permission;

import java.util.HashMap;
import java.util.Map;

/**
 * Holds the role permissions of the signed-in user, keyed by their mark. Login fills it, logout
 * clears it.
 */
public class PermissionManager {

    private static PermissionManager instance;

    private final Map<String, Permission> permissions = new HashMap<>();

    private PermissionManager() {
    }

    public static synchronized PermissionManager instance() {
        if (instance == null) {
            instance = new PermissionManager();
        }
        return instance;
    }

    /**
     * Replaces the held permissions with the given ones.
     */
    public synchronized void setPermission(Map<String, Permission> permissionMap) {
        permissions.clear();
        if (permissionMap != null) {
            permissions.putAll(permissionMap);
        }
    }

    /**
     * Whether the user holds the permission with this mark.
     */
    public synchronized boolean judgeHouseTypePower(String mark) {
        return mark != null && permissions.containsKey(mark);
    }

    public synchronized void clearList() {
        permissions.clear();
    }
}
