/*
 * Wraps an RxPermissions Permission result in a public field that anyone can reassign.
 */
package net.zendebex.LuooFM.event;

import com.tbruyelle.rxpermissions.Permission;

/**
 * Description: 请求授权结果
 */
public class PermissionEvent {
    public Permission permission;

    public PermissionEvent(Permission permission) {
        this.permission = permission;
    }
}
