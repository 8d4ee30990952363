package com.telderex.iwuse;

/**
 * App-wide settings: the login flag and the server addresses. Every URL below is derived from
 * API_HOST (host and port of the shop server, no scheme); setServer re-derives them all.
 */
public class AppConfig {

    /** Whether a user is signed in. */
    public static boolean isLogin = false;

    /** Host and port of the shop server; requests go to "http://" + API_HOST + path. */
    public static String API_HOST;

    /** Prefix of the relative image paths the server returns. */
    public static String IMAGE_URL_BASE;
    public static String IMAGE_HOST;

    /** Prefix of the relative file paths (videos and other files). */
    public static String FILE_URL_BASE;

    /** Share links: the prefix is followed by the item's id. */
    public static String PRODUCT_URL_BASE;
    public static String PRODUCT_SHARE_URL;
    public static String DESIGNER_URL_BASE;
    public static String USER_URL_BASE;
    public static String SCHEME_URL_BASE;
    public static String SPECIAL_SHARE_URL;
    public static String WORKS_SHARE_URL;
    public static String CREATIVE_URL_BASE;
    public static String IDEA_URL_BASE;

    /** Host of WeChat's sign-in API (/sns/oauth2/access_token, /sns/userinfo): this machine's server. */
    public static String WEIXIN_API_BASE;

    static {
        setServer("127.0.0.1:8080");
    }

    /**
     * Points the app at the server at host ("host:port") and re-derives every URL from it.
     */
    public static void setServer(String host) {
        API_HOST = host;
        String base = "http://" + host;
        // The server's image and file paths are relative and start with "/".
        IMAGE_URL_BASE = base;
        IMAGE_HOST = base;
        FILE_URL_BASE = base;
        PRODUCT_URL_BASE = base + "/share/product/";
        PRODUCT_SHARE_URL = PRODUCT_URL_BASE;
        DESIGNER_URL_BASE = base + "/share/designer/";
        USER_URL_BASE = base + "/share/user/";
        SCHEME_URL_BASE = base + "/share/special/";
        SPECIAL_SHARE_URL = SCHEME_URL_BASE;
        WORKS_SHARE_URL = base + "/share/works/";
        CREATIVE_URL_BASE = base + "/share/creative/";
        IDEA_URL_BASE = base + "/share/idea/";
        WEIXIN_API_BASE = base;
    }
}
