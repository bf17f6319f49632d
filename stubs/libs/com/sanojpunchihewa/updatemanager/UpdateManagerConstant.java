// Stand-in for the in-app update library (UpdateManagerConstant): the two update mode values.
package com.sanojpunchihewa.updatemanager;

public class UpdateManagerConstant {
    public static final int FLEXIBLE = 0;
    public static final int IMMEDIATE = 1;

    private UpdateManagerConstant() {}
}
