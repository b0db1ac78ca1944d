/*
 * Wraps one SharedPreferences file in static put and get helpers and keeps a small local record
 * list on top of it. newInstance must run first: it opens the file once in MODE_PRIVATE and stores
 * its prefs and a single Editor in static fields that every method shares, so any earlier call
 * throws a NullPointerException. The record helpers store parallel "&"-joined strings of ids,
 * titles and descriptions, plus one entry per id that holds its address. getLocaleData splits
 * these strings back into MyDubbingResponse objects by position.
 */
package say.whatever.sunflower.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import java.util.ArrayList;
import java.util.List;

import say.whatever.sunflower.testbean.MyDubbingResponse;

/**
 * 数据存储
 * SharedPreferences
 * 默认使用 PrivateMode（私有操作）
 */
public class SpUtil {
    /**
     * Set once by the constructor and read by every getter; it stays null until newInstance has
     * run.
     */
    private static SharedPreferences  prefs;
    /**
     * One editor is reused by every put, remove and clear. Each of them calls apply right after
     * its edit, so edits are never batched.
     */
    private static SharedPreferences.Editor editor;
    private static SpUtil spUtil;


    /**
     * Private; instances come only from newInstance, and the constructor's real effect is filling
     * the two static fields.
     */
    private SpUtil(Context context,String pName) {
         prefs = context.getSharedPreferences(pName,Context.MODE_PRIVATE);
        editor  = prefs.edit();
    }

    /**
     * 创建sp获取数据的实例
     */

    public static void newInstance(Context context,String pName){
        // Only the first call creates the instance. Later calls with another context or file name
        // are ignored and keep the first file.
        if (spUtil == null){
            spUtil = new SpUtil(context,pName);
        }
    }

    /**
     * 储存字符串
     */
    public static void putString(String key, String value){
         editor.putString(key, value);
         // apply updates the in-memory map at once and writes to disk in the background, so a
         // following getString already sees the new value.
         editor.apply();
    }

    /**
     * 储存布尔值
     */
    public static void putBoolean(String key, boolean value){
         editor.putBoolean(key, value);
         editor.apply();
    }
    /**
     * 储存浮点值
     */
    public static void putFloat(String key, float value){
         editor.putFloat(key, value);
         editor.apply();
    }

    /**
     * 存储int类型数据
     */
    public static void putInt(String key, int value){
         editor.putInt(key, value);
         editor.apply();
    }

    /**
     * 存储long类型数据
     */
    public static void putLong(String key, long value){
         editor.putLong(key, value);
         editor.apply();
    }

    /**
     * 清空文件
     */
    public static void clear(){
         // Removes every key in the file, including the record lists and the per-id address
         // entries.
         editor.clear();
         editor.apply();
    }

    /**
     * 删除指定的K，V
     */
    public static void remove(String key){
         editor.remove(key);
         editor.apply();

    }


    /**
     * 获取字符串
     */
    public static String getString(String key, String defValue){
        // Returns defValue when the key is absent.
        return prefs.getString(key, defValue);
    }

    /**
     * 获取布尔值
     */
    public static boolean getBoolean(String key, boolean defValue){
        return prefs.getBoolean(key, defValue);
    }

    /**
     * 获取浮点值
     */
    public static float getFloat(String key, float defValue){
        return prefs.getFloat(key, defValue);
    }

    /**
     * 获取int值
     */
    public static int getInt(String key, int defValue){
        return prefs.getInt(key, defValue);
    }

    /**
     * 获取long值
     */
    public static long getLong(String key, long defValue){
        return prefs.getLong(key, defValue);
    }

    /**
     * 在本地存储用户新操作的日志
     */
    public static void addLocalData(int resId , String title,String mainPerson,String songAddress ) {
        // A missing or "" id list counts as empty. deleteLocaleData can leave "" behind after
        // removing the last id.
        if (TextUtils.isEmpty(SpUtil.getString("resIdString",null))){
            SpUtil.putString("resIdString",""+resId);
        }else {
            // If the joined id text already contains this id, the method returns before title,
            // description or address are touched.
            if (SpUtil.getString("resIdString",null).contains(""+resId)){
                return;
            }
            // Example: with "12" stored, resId 34 turns it into "12&34". The title and description
            // lists below then grow by one item in the same order.
            SpUtil.putString("resIdString",SpUtil.getString("resIdString",null)+"&"+resId);
        }
        // This check is only for null, so a stored "" becomes "&title". getLocaleData strips one
        // leading "&" for that case.
        if (SpUtil.getString("resTitleString",null) == null){
            SpUtil.putString("resTitleString",""+title);
        }else {
            SpUtil.putString("resTitleString",SpUtil.getString("resTitleString",null)+"&"+title);
        }
        if (SpUtil.getString("resDesString",null) == null){
            SpUtil.putString("resDesString",""+mainPerson);
        }else {
            SpUtil.putString("resDesString",SpUtil.getString("resDesString",null)+"&"+mainPerson);
        }
        // Keyed by the bare id, so a later addUpdateData with the same id overwrites this address.
        SpUtil.putString(""+resId,songAddress);
    }

    /**
     * 在本地存储用户更新操作的日志
     */
    public static void addUpdateData(int resId , String title,String mainPerson,String songAddress ) {
        // Keeps a separate set of "up"-prefixed lists with no duplicate check, so the same id can
        // appear more than once. getLocaleData reads none of these lists.
        if (SpUtil.getString("upresIdString",null) == null){
            SpUtil.putString("upresIdString",""+resId);
        }else {
            SpUtil.putString("upresIdString",SpUtil.getString("upresIdString",null)+"&"+resId);
        }
        if (SpUtil.getString("upresTitleString",null) == null){
            SpUtil.putString("upresTitleString",""+title);
        }else {
            SpUtil.putString("upresTitleString",SpUtil.getString("upresTitleString",null)+"&"+title);
        }
        if (SpUtil.getString("upresDesString",null) == null){
            SpUtil.putString("upresDesString",""+mainPerson);
        }else {
            SpUtil.putString("upresDesString",SpUtil.getString("upresDesString",null)+"&"+mainPerson);
        }
        SpUtil.putString(""+resId,songAddress);
    }

    /**
     * 取出本地存储的日志数据
     */
    public static List<MyDubbingResponse> getLocaleData(){
        // Returns null rather than an empty list when no ids are stored, so callers must check for
        // null.
        List<MyDubbingResponse> list = new ArrayList<>();
        if (TextUtils.isEmpty(SpUtil.getString("resIdString",null))){
            list = null;
        }else {
            String resIds = SpUtil.getString("resIdString",null);
            String resTitle = SpUtil.getString("resTitleString",null);
            String resDes = SpUtil.getString("resDesString",null);
            String ssIds = "&".equals(""+resIds.charAt(0)) ?  resIds.replace("&",""): resIds;
            // A single leading "&" is dropped before splitting; for example, "&a&b" becomes "a&b".
            String ssTitle = "&".equals(""+resTitle.charAt(0)) ? resTitle.substring(1,resTitle.length()): resTitle;
            String ssDes = "&".equals(""+resDes.charAt(0)) ?  resDes.substring(1,resDes.length()): resDes;
            String[] ids = ssIds.split("&");
            String[] titles = ssTitle.split("&");
            String[] persons = ssDes.split("&");
            // Items are paired by index, so the title and description arrays must hold at least as
            // many items as ids. Every "^" is removed from each field, and the address comes from
            // the entry keyed by the id, or "" if that entry is absent.
            for (int i = 0; i < ids.length; i++) {
                list.add(new MyDubbingResponse(titles[i].replace("^",""),ids[i].replace("^",""),persons[i].replace("^",""),"",SpUtil.getString(""+ids[i],"").replace("^","")));
            }
        }
        return list;
    }

    /**
     * 删除本地存储的日志
     */
    public static void deleteLocaleData(MyDubbingResponse bean){
        // Takes the bean's id, title and description text out of the three joined strings by plain
        // text replacement, then tidies the "&" separators. The address entry keyed by the id is
        // left in place.
        if (SpUtil.getString("resIdString",null) != null){
            String resIds = SpUtil.getString("resIdString",null).replace(bean.getResId(),"");
            String resTitle = SpUtil.getString("resTitleString",null).replace(bean.getTitle(),"");
            String titlePerson = SpUtil.getString("resDesString",null).replace( bean.getMainPerson(),"");
            // When the id string now starts with "&", every "&" is removed from all three strings.
            // The length test keeps charAt(0) from throwing once the last id is gone.
            if (resIds.length() != 0 && ("" + resIds.charAt(0)).equals("&")){
                resIds = resIds.replace("&","");
                resTitle = resTitle.replace("&","");
                titlePerson = titlePerson.replace("&","");
            }
            // Example: removing 34 from "12&34&56" leaves "12&&56", which this step collapses to
            // "12&56".
            if (resIds.contains("&&")){
                resIds = resIds.replace("&&","&");
                resTitle = resTitle.replace("&&","&");
                titlePerson = titlePerson.replace("&&","&");
            }
            SpUtil.putString("resIdString",resIds);
            SpUtil.putString("resTitleString",resTitle);
            SpUtil.putString("resDesString",titlePerson);
        }
    }

    public static boolean contains(String s) {
        // True when the key exists, whatever type was stored under it.
        return prefs.contains(s);
    }
}
