package com.dordeza.app;

public final class Manifest {
    public static final class permission {
        public static final java.lang.String JPUSH_MESSAGE="com.dordeza.app.permission.JPUSH_MESSAGE";
    }
}
