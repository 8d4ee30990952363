package com.telderex.iwuse;

import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;
import android.util.DisplayMetrics;

import com.facebook.drawee.backends.pipeline.Fresco;
import com.telderex.iwuse.common.utils.UserSessionHelper;
import com.telderex.iwuse.home.model.Designer;
import com.telderex.iwuse.user.model.UserInfo;

import java.io.File;
import java.util.ArrayList;

import altafen.PublishService;
import app.advert.task.AdvertTaskManager;
import app.data.AddressDataManager;
import app.database.DatabaseManager;
import app.home.designer.CollectionService;
import app.home.designer.CreativeService;
import app.home.designer.DesignerService;
import app.inspiration.InspirationManager;
import app.me.request.MeRemoteService;
import app.order.task.OrderService;
import app.task.ProductService;
import app.task2.UserTaskHub;
import de.greenrobot.event.EventBus;
import homemvp.service.DiscoverService;
import homemvp.service2.HomemvpService;
import login.remote.LoginRemoteService;

/**
 * The application. Screens and tasks reach the app-wide services, the signed-in user and the
 * session flags through AppContext.getInstance(). Each service is held in one field.
 */
public class AppContext extends Application {

    private static final String PREFS_NAME = "iwuse";

    private static AppContext instance;

    public Context context;
    public final EventBus eventBus = EventBus.getDefault();
    /** The login session store (see UserSessionHelper). */
    public Prefs prefs;
    public final TokenChecker tokenChecker = new TokenChecker();
    /** The app's own folder; FileUtils keeps its cache in appDir/cache/. */
    public String appDir;
    /** Screen width and height in pixels. */
    public int[] screenSize;

    /** The signed-in user; a blank UserInfo while nobody is signed in. */
    public UserInfo currentUser = new UserInfo();
    public int loginType;
    public int loginState;
    public boolean sessionValid;
    /** Unread messages are waiting; messageCount is the count the message query reported. */
    public boolean hasMessages;
    public int messageCount;
    /** The signed-in designer's own record. */
    public Designer designer;
    /** The image URLs the image browser shows next. */
    public ArrayList<String> browseImages;

    public ProductService productService;
    public CreativeService creativeService;
    public DesignerService designerService;
    public CollectionService inspirationService;
    public DiscoverService discoverService;
    public HomemvpService homemvpService;
    public OrderService orderService;
    public MeRemoteService meRemoteService;
    public LoginRemoteService loginManager;
    public AdvertTaskManager advertTaskManager;
    public PublishService publishService;
    public UserTaskHub userService;

    /** Set once the database is open (the data managers read it when made). */
    public AddressDataManager addressDataManager;
    public InspirationManager inspirationManager;

    public AppContext() {
        instance = this;
    }

    public static AppContext getInstance() {
        return instance;
    }

    public static AppContext get() {
        return instance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        context = this;
        prefs = new Prefs(getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE));
        File dir = getExternalFilesDir(null);
        appDir = (dir != null ? dir : getFilesDir()).getAbsolutePath();
        DisplayMetrics metrics = getResources().getDisplayMetrics();
        screenSize = new int[] {metrics.widthPixels, metrics.heightPixels};
        Fresco.initialize(this);

        productService = new ProductService();
        creativeService = new CreativeService();
        designerService = new DesignerService();
        inspirationService = new CollectionService();
        discoverService = new DiscoverService();
        homemvpService = new HomemvpService();
        orderService = new OrderService();
        meRemoteService = new MeRemoteService();
        loginManager = new LoginRemoteService();
        advertTaskManager = new AdvertTaskManager();
        publishService = new PublishService();
        userService = new UserTaskHub();

        // The database opens on DatabaseManager's single worker; the data managers take its
        // handle when made, so they are made by a task queued behind the opening.
        DatabaseManager.getInstance(this).initDatabase();
        DatabaseManager.post(new Runnable() {
            @Override
            public void run() {
                addressDataManager = new AddressDataManager();
                inspirationManager = new InspirationManager();
            }
        });

        // Restores the session saved by the last sign-in.
        UserSessionHelper.loadUserInfo();
    }

    /**
     * The key/value store behind the login session, over SharedPreferences. getString gives null,
     * getInt and getLong 0 for a key that was never put.
     */
    public static class Prefs {

        private final SharedPreferences preferences;

        Prefs(SharedPreferences preferences) {
            this.preferences = preferences;
        }

        public void put(String key, String value) {
            preferences.edit().putString(key, value).apply();
        }

        public void put(String key, int value) {
            preferences.edit().putInt(key, value).apply();
        }

        public void put(String key, long value) {
            preferences.edit().putLong(key, value).apply();
        }

        public String getString(String key) {
            return preferences.getString(key, null);
        }

        public int getInt(String key) {
            return preferences.getInt(key, 0);
        }

        public long getLong(String key) {
            return preferences.getLong(key, 0);
        }

        public void remove(String key) {
            preferences.edit().remove(key).apply();
        }
    }

    /** Decides whether a stored token can restore the session: a token is needed. */
    public static class TokenChecker {

        public boolean isValid(String token) {
            return token != null && token.length() > 0;
        }
    }
}
