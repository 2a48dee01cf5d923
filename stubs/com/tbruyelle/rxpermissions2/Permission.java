/*
 * Stand-in for RxPermissions' result type (com.tbruyelle.rxpermissions2.Permission): one permission,
 * whether it is granted, and whether Android asks to show the rationale (denied without "don't ask
 * again").
 */
package com.tbruyelle.rxpermissions2;

/**
 * 一项权限的申请结果
 */
public class Permission {

    public final String name;
    public final boolean granted;
    public final boolean shouldShowRequestPermissionRationale;

    public Permission(String name, boolean granted, boolean shouldShowRequestPermissionRationale) {
        this.name = name;
        this.granted = granted;
        this.shouldShowRequestPermissionRationale = shouldShowRequestPermissionRationale;
    }

    @Override
    public String toString() {
        return "Permission{name='" + name + "', granted=" + granted
                + ", shouldShowRequestPermissionRationale=" + shouldShowRequestPermissionRationale + "}";
    }
}
