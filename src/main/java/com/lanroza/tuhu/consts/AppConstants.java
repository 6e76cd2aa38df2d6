package com.lanroza.tuhu.consts;

/**
 * App-wide settings.
 */
public class AppConstants {

    /**
     * false: every call goes through the gateway's admin prefix (HeaderInterceptor rewrites it).
     */
    public static final boolean VITE_IS_MICRO = false;

    /**
     * The server's address. The system property {@code tuhu.server} points it elsewhere (the
     * server stand-in on this machine); by default it is the gateway's.
     */
    public static final String SERVER_URL = System.getProperty("tuhu.server", "https://gateway.app.example/");
}
