package com.dordeza.app;

public final class Manifest {
    public static final class permission {
        public static final java.lang.String JPUSH_MESSAGE="com.dordeza.app.permission.JPUSH_MESSAGE";
        // in-app broadcasts (search, post and city choices): signature level, so only this app
        // sends and receives them
        public static final java.lang.String BROADCAST="com.dordeza.app.permission.BROADCAST";
    }
}
