// Stand-in for RxPermissions' Permission: one permission's name and whether it is granted.
package com.tbruyelle.rxpermissions;

public class Permission {
    public final String name;
    public final String a;
    public final boolean granted;
    public final boolean b;

    public Permission(String name, boolean granted) {
        this.name = name;
        this.a = name;
        this.granted = granted;
        this.b = granted;
    }

}
