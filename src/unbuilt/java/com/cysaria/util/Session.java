/*
 * Keeps the logged-in user's session on the device across two stores. Credentials, auth cookies,
 * user id and GCM registration go to the secure keychain. Nickname, colours, avatar and Gson JSON
 * for cars, record types, brands and car generation go to plain app storage. Cookies are kept as
 * one JSON array string and rebuilt into HttpCookie objects on each read, and the profile lists
 * written by saveUserInfo are parsed again on every getter call. Being logged in means an auth
 * cookie entry exists, so getUser returns null until saveAuthCookies has run.
 */
package com.cysaria.util;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.text.TextUtils;

import com.zenririo.dpanda.storage.DPStorage;
import com.zenririo.dpanda.storage.DPStorageFactory;
import com.zenririo.dpanda.util.DPLog;
import com.cysaria.api.model.Car;
import com.cysaria.api.model.Comment;
import com.cysaria.api.model.RefItem;
import com.cysaria.api.model.Topic;
import com.cysaria.api.model.User;
import com.cysaria.api.response.LoginResponse;
import com.cysaria.ui.util.ImageUtil;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import java.io.StringWriter;
import java.net.HttpCookie;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Session {
    /**
     * Storage keys; changing a value orphans any data already written under the old key.
     */
    private class Keys {
        static final String BRANDS = "brands";
        static final String AVATAR_URL = "avatar_url";
        static final String AVATAR_COLOR = "avatar_color";
        static final String USER_COLOR = "user_color";
        static final String USER_ID = "user_id";
        static final String NICKNAME ="nickname";
        static final String LOGIN ="login";
        static final String PASSWORD = "password";
        static final String CARS = "cars";
        static final String TOPICS = "record_types";
        static final String LAST_LOGIN = "last_login";
        static final String AUTH_COOKIE = "cookie";
        static final String CAR_GENERATION = "car_generation";
        static final String GCM_REGISTRATION_ID = "gcmRegistrationId";
        static final String GCM_REGISTERED_VERSION = "gcmRegisteredVersion";
    }

    /**
     * Field names inside each cookie's JSON object; reader and writer share them, so both sides
     * stay in step.
     */
    private class CookieKeys {
        static final String NAME = "name";
        static final String VALUE = "value";

        static final String COMMENT = "comment";
        static final String COMMENT_URL = "comment_url";
        static final String DISCARD = "discard";
        static final String DOMAIN = "domain";
        static final String MAX_AGE = "max_age";
        static final String PATH = "path";
        static final String PORT_LIST = "port_list";
        static final String SECURE = "secure";
        static final String VERSION = "version";
    }

    /**
     * mKeychain holds secrets and identity, and mUserInfoStorage holds profile data. Which store a
     * key lives in matters, because each getter reads only one of them.
     */
    private DPStorage mKeychain, mUserInfoStorage;


    private static volatile Session mInstance = null;
    /**
     * Lazily creates one shared instance with double-checked locking; the volatile field lets
     * other threads see the fully built object. Only the context from the first call is used, and
     * later calls ignore their argument.
     */
    public static Session get(Context appContext){
        if(mInstance == null){
            synchronized (Session.class){
                if(mInstance == null){
                    mInstance = new Session(appContext);
                }
            }
        }
        return mInstance;
    }

    private static final String TAG = DPLog.createTag("Session");

    public Session(Context appContext) {
        // The constructor only opens the two stores; nothing is read until a getter runs.
        mKeychain = DPStorageFactory.getSecureAppStorage(appContext);
        mUserInfoStorage = DPStorageFactory.getAppStorage(appContext);
    }

    /**
     * The login is written twice: to the keychain together with the password, and to plain storage
     * as LAST_LOGIN, which clear leaves in place.
     */
    public void saveAuthData(String login, String password) {
        mUserInfoStorage.putString(Keys.LAST_LOGIN, login);
        mKeychain.putString(Keys.LOGIN, login);
        mKeychain.putString(Keys.PASSWORD, password);
    }

    public void saveAuthCookies(HttpCookie cookie){
        List<HttpCookie> cookies = new ArrayList<>(1);
        cookies.add(cookie);
        saveAuthCookies(cookies);
    }

    /**
     * Replaces any stored cookies with this list, serialised as one JSON array; an empty list
     * stores "[]".
     */
    public void saveAuthCookies(List<HttpCookie> cookies) {
        JSONArray array = new JSONArray();

        for(HttpCookie c : cookies){
            array.put(cookieToJson(c));
        }

        String cookiesString = array.toString();

        DPLog.v("Saving %d cookies", cookies.size());

        mKeychain.putString(Keys.AUTH_COOKIE, cookiesString);
    }

    /**
     * Joins the stored cookies as name=value pairs separated by ';' with no spaces, e.g. a=1 and
     * b=2 give "a=1;b=2". No cookies give an empty string.
     */
    public String getCookieString(){
        List<HttpCookie> cookies = getAuthCookies();
        StringBuilder sb = new StringBuilder();
        if(cookies.size() > 0)
            appendCookie(sb, cookies.get(0));
        for(int i=1; i<cookies.size();i++){
            sb.append(";");
            appendCookie(sb, cookies.get(i));
        }
        return sb.toString();
    }

    private void appendCookie(StringBuilder sb, HttpCookie c){
        sb.append(c.getName());
        sb.append("=");
        sb.append(c.getValue());
    }

    /**
     * Reads the array stored under AUTH_COOKIE, defaulting to "[]" so an absent entry yields an
     * empty list. Entries that fail to convert are skipped. If the text itself fails to parse, the
     * failure is logged and the cookies read so far are returned.
     */
    public List<HttpCookie> getAuthCookies() {
        String cookiesString = mKeychain.getString(Keys.AUTH_COOKIE, "[]");

        List<HttpCookie> cookies = new ArrayList<>();

        try {
            JSONArray array = new JSONArray(cookiesString);
            for(int i=0; i < array.length(); i++){
                HttpCookie cookie =  jsonToCookie(array.getJSONObject(i));
                if(cookie != null)
                    cookies.add(cookie);
            }
        } catch (JSONException e) {
            DPLog.w("Cannot parse cookies from [%s]", cookiesString);
        }

        return cookies;
    }

    /**
     * Name and value are required: if either is missing, getString throws, the error is logged and
     * null is returned. Optional attributes are applied only when present.
     */
    private HttpCookie jsonToCookie(JSONObject obj){
        HttpCookie cookie = null;
        try {
            String name = obj.getString(CookieKeys.NAME),
                    value = obj.getString(CookieKeys.VALUE);
            cookie = new HttpCookie(name, value);

            if(obj.has(CookieKeys.DOMAIN)) cookie.setDomain(obj.getString(CookieKeys.DOMAIN));
            if(obj.has(CookieKeys.COMMENT)) cookie.setComment(obj.getString(CookieKeys.COMMENT));
            if(obj.has(CookieKeys.COMMENT_URL)) cookie.setCommentURL(obj.getString(CookieKeys.COMMENT_URL));
            if(obj.has(CookieKeys.DISCARD)) cookie.setDiscard(obj.getBoolean(CookieKeys.DISCARD));
            if(obj.has(CookieKeys.MAX_AGE)) cookie.setMaxAge(obj.getLong(CookieKeys.MAX_AGE));
            if(obj.has(CookieKeys.PATH)) cookie.setPath(obj.getString(CookieKeys.PATH));
            if(obj.has(CookieKeys.PORT_LIST)) cookie.setPortlist(obj.getString(CookieKeys.PORT_LIST));
            if(obj.has(CookieKeys.SECURE)) cookie.setSecure(obj.getBoolean(CookieKeys.SECURE));
            if(obj.has(CookieKeys.VERSION)) cookie.setVersion(obj.getInt(CookieKeys.VERSION));
        } catch (JSONException e) {
            DPLog.e(e);
            cookie = null;
        }
        return cookie;
    }

    private JSONObject cookieToJson(HttpCookie cookie){
        JSONObject obj = null;
        if(cookie != null){
            obj = new JSONObject();
            try {
            obj.put(CookieKeys.NAME, cookie.getName());
            obj.put(CookieKeys.VALUE, cookie.getValue());

            // Android's JSONObject.put drops a key whose value is null, so unset attributes such
            // as a null comment or domain are simply absent, and jsonToCookie's has checks skip
            // them.
            obj.put(CookieKeys.COMMENT, cookie.getComment());
            obj.put(CookieKeys.COMMENT_URL, cookie.getCommentURL());
            obj.put(CookieKeys.DISCARD, cookie.getDiscard());
            obj.put(CookieKeys.DOMAIN, cookie.getDomain());
            obj.put(CookieKeys.MAX_AGE, cookie.getMaxAge());
            obj.put(CookieKeys.PATH, cookie.getPath());
            obj.put(CookieKeys.PORT_LIST, cookie.getPortlist());
            obj.put(CookieKeys.SECURE, cookie.getSecure());
            obj.put(CookieKeys.VERSION, cookie.getVersion());

            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        return obj;
    }

    public User getUser(){
        // Returns null unless an auth cookie is stored; otherwise it assembles a User from the
        // separately stored fields.
        return !isLoggedIn() ? null : new User(getUserId(), getNickname())
                .setColor(getUserColor())
                .setAvatarUrl(getAvatarUrl())
                .setAvatarColor(getAvatarColor());
    }

    public String getLogin(){
        return mKeychain.getString(Keys.LOGIN);
    }

    public String getPassword(){
        return mKeychain.getString(Keys.PASSWORD);
    }

    public String getNickname(){
        return mUserInfoStorage.getString(Keys.NICKNAME);
    }

    public String getUserColor(){
        // Reads with a null default, so a colour removed by saveUserInfo comes back as null.
        return mUserInfoStorage.getString(Keys.USER_COLOR, null);
    }

    public String getAvatarUrl(){
        return mUserInfoStorage.getString(Keys.AVATAR_URL);
    }

    public String getAvatarColor(){
        return mUserInfoStorage.getString(Keys.AVATAR_COLOR);
    }

    public long getUserId(){
        return mKeychain.getLong(Keys.USER_ID);
    }

    public String getLastLogin(){
        return mUserInfoStorage.getString(Keys.LAST_LOGIN);
    }

	/**
	 * Logs out by deleting credentials, cookies and profile data; LAST_LOGIN and both GCM keys are
	 * not removed.
	 */
	public void clear() {
        mKeychain.remove(Keys.LOGIN);
        mKeychain.remove(Keys.PASSWORD);
        mKeychain.remove(Keys.AUTH_COOKIE);

        mUserInfoStorage.remove(Keys.CARS);
        mUserInfoStorage.remove(Keys.TOPICS);
        mUserInfoStorage.remove(Keys.BRANDS);
        mUserInfoStorage.remove(Keys.NICKNAME);
        mUserInfoStorage.remove(Keys.USER_ID);
        mUserInfoStorage.remove(Keys.USER_COLOR);
        mUserInfoStorage.remove(Keys.AVATAR_COLOR);
        mUserInfoStorage.remove(Keys.AVATAR_URL);
        mUserInfoStorage.remove(Keys.CAR_GENERATION);
	}

    /**
     * hasAuthData checks for saved credentials while isLoggedIn checks for a saved cookie, so
     * after saveAuthData alone the first is true and the second false.
     */
    public boolean hasAuthData() {
        return mKeychain.contains(Keys.LOGIN);
    }

    public boolean isLoggedIn() {
        return mKeychain.contains(Keys.AUTH_COOKIE);
    }

    public void saveUserInfo(LoginResponse r) {
        // AUTH INFO
        mKeychain.putLong(Keys.USER_ID, r.getUser().getId());

        // USER INFO
        mUserInfoStorage.putString(Keys.NICKNAME, r.getUser().getNickname());

        // An empty or null colour removes the key rather than storing an empty string.
        if(!TextUtils.isEmpty(r.getUser().getColor())){
            mUserInfoStorage.putString(Keys.USER_COLOR, r.getUser().getColor());
        }else{
            mUserInfoStorage.remove(Keys.USER_COLOR);
        }


        mUserInfoStorage.putString(Keys.AVATAR_COLOR, r.getUser().getAvatar().getColor());
        mUserInfoStorage.putString(Keys.AVATAR_URL, ImageUtil.getLargestImageUrl(r.getUser(), r.getBaseUrls()));

        // Each list is stored as Gson JSON under its own key, and a null value is written as the
        // text null.
        Gson gson = new GsonBuilder().create();

        saveJson(gson, r.getCars(), Keys.CARS);
        saveJson(gson, r.getRecordTypes(), Keys.TOPICS);
        saveJson(gson, r.getBrands(), Keys.BRANDS);

        saveJson(gson, r.getUser().getCarGeneration(), Keys.CAR_GENERATION);
    }

    private void saveJson(Gson gson, Object data, String key){
        StringWriter sw = new StringWriter();
        gson.toJson(data, sw);
        String brandsString = sw.getBuffer().toString();
        mUserInfoStorage.putString(key, brandsString);
    }

    /**
     * Stores the registration ID and the app versionCode in the secure storage.
     *
     * @param context application's context.
     * @param regId registration ID
     */
    public void saveGcmRegistrationId(Context context, String regId) {
        // Storing the current versionCode next to the id lets isGcmRegistered detect an app
        // update.
        final int appVersion = getAppVersion(context);

        mKeychain.putString(Keys.GCM_REGISTRATION_ID, regId);
        mKeychain.putInt(Keys.GCM_REGISTERED_VERSION, appVersion);
    }

    public boolean isGcmRegistered(Context context){
        final int registeredVersion = getAppVersion(context);
        // Counts as registered only if an id exists and its stored version equals the running
        // versionCode. For example, after registering at version 12 and updating to 13, this
        // returns false. A missing version reads as 0.
        return mKeychain.contains(Keys.GCM_REGISTRATION_ID) && registeredVersion == mKeychain.getInt(Keys.GCM_REGISTERED_VERSION, 0);
    }

    public String getGcmRegistrationId() {
        return mKeychain.getString(Keys.GCM_REGISTRATION_ID);
    }

    /**
     * @return Application's version code from the {@code PackageManager}.
     */
    private int getAppVersion(Context context) {
        try {
            PackageInfo packageInfo = context.getPackageManager()
                    .getPackageInfo(context.getPackageName(), 0);
            return packageInfo.versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            // A failed lookup of the app's own package is rethrown as an unchecked
            // RuntimeException.
            throw new RuntimeException("Could not get package name: " + e);
        }
    }

    public RefItem getCarGeneration(){
        String refJson = mUserInfoStorage.getString(Keys.CAR_GENERATION, null);
        Gson gson = new Gson();
        // Gson returns null for a null string, so this is null when no car generation was saved.
        return gson.fromJson(refJson, RefItem.class);
    }

    public Car[] getCars(){
        String carsJson = mUserInfoStorage.getString(Keys.CARS, null);
        Car[] cars = {};
        // A missing or empty value and unparseable JSON both yield an empty array, so callers get
        // no exception from bad stored data; getTopics and getBrands follow the same pattern.
        if(TextUtils.isEmpty(carsJson)){
            cars = new Car[]{};
        }else{
            try {
                Gson gson = new GsonBuilder().create();
                cars = gson.fromJson(carsJson, Car[].class);
            }catch (Exception e){
                DPLog.wt(TAG, "Cannot parse cars array '%s'", carsJson);
                DPLog.wt(TAG, e);
                cars = new Car[]{};
            }
        }        return cars;
    }

    public Topic[] getTopics(){
        String json = mUserInfoStorage.getString(Keys.TOPICS, null);
        Topic[] topics = {};
        if(TextUtils.isEmpty(json)){
            topics = new Topic[]{};
        }else{
            try {
                Gson gson = new GsonBuilder().create();
                topics = gson.fromJson(json, Topic[].class);
            }catch (Exception e){
                DPLog.wt(TAG, "Cannot parse cars array '%s'", json);
                DPLog.wt(TAG, e);
                topics = new Topic[]{};
            }
        }
        return topics;
    }

    public RefItem[] getBrands(){
        String json = mUserInfoStorage.getString(Keys.BRANDS, null);
        RefItem[] brands = {};
        if(TextUtils.isEmpty(json)){
            brands = new RefItem[]{};
        }else{
            try {
                Gson gson = new GsonBuilder().create();
                brands = gson.fromJson(json, RefItem[].class);
            }catch (Exception e){
                DPLog.wt(TAG, "Cannot parse cars array '%s'", json);
                DPLog.wt(TAG, e);
                brands = new RefItem[]{};
            }
        }
        return brands;
    }

    /**
     * A linear scan of the stored cars that re-parses the JSON on every call; it returns true on
     * the first matching id.
     */
    public boolean isMyCar(long carId){
        boolean found = false;
        Car[] myCars = getCars();
        if(myCars == null) return false;
        for(Car car : myCars){
            if(car.getId() == carId){
                found = true;
                break;
            }
        }
        return found;
    }

    public boolean isMyComment(Comment comment) {
        return comment.getUserId() == getUserId();
    }

    public boolean isMe(long commentAuthorId) {
        return getUserId() == commentAuthorId;
    }

    public boolean isMe(String commentAuthorName){
        // A case-insensitive match against the stored nickname; a null name never matches.
        return commentAuthorName != null && commentAuthorName.equalsIgnoreCase(getNickname());
    }

}
