/*
 * Holds one custom permission name as a string constant.
 */
package com.example.hibitat;

public final class Manifest {
    public static final class permission {
        public static final String JPUSH_MESSAGE="com.example.hibitat.permission.JPUSH_MESSAGE";
    }
}
