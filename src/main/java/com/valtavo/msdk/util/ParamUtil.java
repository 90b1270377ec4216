/*
 * Holds the SDK's shared state in static fields: the saved-account list, the login config and the
 * address config. The account list is loaded lazily from preferences on first access and is then
 * served from memory. Callers change that list in place and call persistUserList to write it back.
 * The two config models are only held, set by whoever loads them.
 */
package com.valtavo.msdk.util;

import android.app.Activity;
import android.content.Context;

import com.valtavo.msdk.config.XiPuConfigInfo;
import com.valtavo.msdk.model.ConfigModel;
import com.valtavo.msdk.model.UserModel;
import com.valtavo.msdk.model.XpAppConfigModel;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

public class ParamUtil {
    private static List<UserModel> mUserModelList;
    private static XpAppConfigModel mXpAppConfigModel;
    private static ConfigModel mConfigModel;

    /**
     * The saved accounts, oldest first. Read once from the SDK's preferences (a JSON array under
     * SP_ACCOUNT); changes to the list are kept there by persistUserList.
     */
    public static List<UserModel> getUserModelList() {
        if (mUserModelList == null) {
            mUserModelList = new ArrayList<>();
            // With no activity set, nothing is read, and the empty list is cached as it is.
            if (XiPuUtil.mActivity != null) {
                // A missing key falls back to an empty JSON array, which gives an empty list.
                String saved = XiPuUtil.mActivity.getSharedPreferences(XiPuConfigInfo.SDK_SP_NAME, Context.MODE_PRIVATE)
                        .getString(XiPuConfigInfo.SP_ACCOUNT, "[]");
                try {
                    JSONArray array = new JSONArray(saved);
                    for (int i = 0; i < array.length(); i++) {
                        JSONObject object = array.getJSONObject(i);
                        // optString fills a missing field with an empty string instead of failing,
                        // so an entry without some field still loads.
                        mUserModelList.add(new UserModel(object.optString("username"),
                                object.optString("password"), object.optString("openid")));
                    }
                } catch (JSONException ignored) {
                    // the accounts read before the fault are kept
                }
            }
        }
        // This is the same list object on every call, so any edits a caller makes change the
        // cached state directly.
        return mUserModelList;
    }

    /**
     * Writes the saved accounts back to the SDK's preferences.
     */
    public static void persistUserList(Activity activity) {
        // The array is rebuilt from the whole list each time, so the stored copy matches memory in
        // the same oldest-first order.
        JSONArray array = new JSONArray();
        try {
            // This goes through getUserModelList, so calling it before any read first loads the
            // saved list.
            for (UserModel userModel : getUserModelList()) {
                array.put(new JSONObject().put("username", userModel.getUsername())
                        .put("password", userModel.getPassword())
                        .put("openid", userModel.getOpenid()));
            }
        } catch (JSONException ignored) {
            // put only throws for non-finite numbers
        }
        // apply updates the preferences in memory at once and writes them to disk in the
        // background.
        activity.getSharedPreferences(XiPuConfigInfo.SDK_SP_NAME, Context.MODE_PRIVATE).edit()
                .putString(XiPuConfigInfo.SP_ACCOUNT, array.toString()).apply();
    }

    /**
     * Returns null until setXpAppConfigModel has been called.
     */
    public static XpAppConfigModel getXpAppConfigModel() {
        return mXpAppConfigModel;
    }

    public static void setXpAppConfigModel(XpAppConfigModel xpAppConfigModel) {
        mXpAppConfigModel = xpAppConfigModel;
    }

    /**
     * Returns null until setConfigModel has been called.
     */
    public static ConfigModel getConfigModel() {
        return mConfigModel;
    }

    public static void setConfigModel(ConfigModel configModel) {
        mConfigModel = configModel;
    }
}
