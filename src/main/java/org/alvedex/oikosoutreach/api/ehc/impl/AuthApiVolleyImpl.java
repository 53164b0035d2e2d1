/*
 * Sends the account actions (sign-up, username check, password reset, login, logout, source-code
 * touchpoint, profile fetch and profile or password updates) to endpoints built by
 * EhcApi.buildActionUrl. Each public method asks a private builder for its JSON body, then takes
 * one of two routes. The first route wraps the body in a Volley JsonObjectRequest whose listeners
 * broadcast the server's reply through BroadcastUtil. The second route passes the URL and body to
 * the three-argument sendRequest and returns its result to the caller. Replies to sign-up, login
 * and touchpoint also clear matching codes saved in SharedPreferencesUtil.
 */
package org.alvedex.oikosoutreach.api.ehc.impl;

import android.app.Application;
import android.content.Context;
import android.content.pm.PackageManager;
import android.util.Log;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;

import org.alvedex.oikosoutreach.api.ehc.EhcApi;
import org.alvedex.oikosoutreach.db.entities.User;
import org.alvedex.oikosoutreach.util.BroadcastUtil;
import org.alvedex.oikosoutreach.util.SharedPreferencesUtil;
import org.json.JSONException;
import org.json.JSONObject;

public class AuthApiVolleyImpl extends EhcApi {

    /**
     * The fully qualified class name, used as the tag for every log line here.
     */
    private static final String LOG_TAG = AuthApiVolleyImpl.class.getName();

    /**
     * Account creation reports only through the broadcast. If the body cannot be built, or Volley
     * calls the error listener, the failure is only logged and no broadcast is sent, so a receiver
     * waiting for one gets nothing.
     */
    public void createAccount(final Application application, String emailAddress, String password, String sourceCode) {
        String url = buildActionUrl(application, "create_user");
        JSONObject jsonParams;
        try {
            jsonParams = buildCreateAccountParams(application, emailAddress, password, sourceCode);
        } catch (Exception e) {
            Log.e(LOG_TAG, "Could not create account", e);
            return;
        }
        JsonObjectRequest jsonObjectRequest = new JsonObjectRequest(
                url,
                jsonParams,
                new Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject response) {
                        // Runs before the broadcast, so saved codes that the server echoed back
                        // are already cleared when receivers get the response text.
                        clearSourceCode(application, response);
                        // broadcast response
                        BroadcastUtil.sendAuthenticationCompleteBroadcast(application, response.toString());
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        Log.e(LOG_TAG, "Error creating account: " + error);
                    }
                }
        );

        sendRequest(application, jsonObjectRequest);
    }

    /**
     * The server's reply goes out unchanged as a string through sendCheckUsernameBroadcast. A
     * failed request is only logged.
     */
    public void checkUsername(final Application application, String username) {
        String url = buildActionUrl(application, "check_user_name");
        JSONObject jsonParams;
        try {
            jsonParams = buildCheckUsernameParams(application, username);
        } catch (Exception e) {
            Log.e(LOG_TAG, "Could not check username", e);
            return;
        }
        JsonObjectRequest jsonObjectRequest = new JsonObjectRequest(
                url,
                jsonParams,
                new Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject response) {
                        // broadcast response
                        BroadcastUtil.sendCheckUsernameBroadcast(application, response.toString());
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        Log.e(LOG_TAG, "Error checking username: " + error);
                    }
                }
        );

        sendRequest(application, jsonObjectRequest);
    }

    /**
     * Follows the same pattern as checkUsername, but the reply goes out through
     * sendPasswordResetBroadcast.
     */
    public void forgotPassword(final Application application, String username) {
        String url = buildActionUrl(application, "forgot_password");
        JSONObject jsonParams;
        try {
            jsonParams = this.buildForgotPasswordParams(application, username);
        } catch (Exception e) {
            Log.e(LOG_TAG, "Could not reset password", e);
            return;
        }
        JsonObjectRequest jsonObjectRequest = new JsonObjectRequest(
                url,
                jsonParams,
                new Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject response) {
                        // broadcast response
                        BroadcastUtil.sendPasswordResetBroadcast(application, response.toString());
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        Log.e(LOG_TAG, "Error resetting password: " + error);
                    }
                }
        );

        sendRequest(application, jsonObjectRequest);
    }

    /**
     * Returns whatever the three-argument sendRequest returns. It returns null if building the
     * body or sending throws, so callers must handle null.
     */
    public JSONObject getUserProfile(final Application application) {
        String url = buildActionUrl(application, "get_user_profile");
        try {
            JSONObject jsonParams = this.buildGetUserProfileParams(application);
            return sendRequest(application, url, jsonParams);
        } catch (Exception e) {
            Log.e(LOG_TAG, "Could not get user profile", e);
            return null;
        }
    }

    /**
     * Follows the same flow as createAccount: it clears matching source codes from the reply, then
     * broadcasts authentication complete. A null sourceCode leaves that field out of the body.
     */
    public void login(final Application application, String username, String password, String sourceCode) {
        String url = buildActionUrl(application, "login");
        JSONObject jsonParams;
        try {
            jsonParams = this.buildLoginParams(application, username, password, sourceCode);
        } catch (Exception e) {
            Log.e(LOG_TAG, "Could not login", e);
            return;
        }
        JsonObjectRequest jsonObjectRequest = new JsonObjectRequest(
                url,
                jsonParams,
                new Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject response) {
                        clearSourceCode(application, response);
                        BroadcastUtil.sendAuthenticationCompleteBroadcast(application, response.toString());
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        Log.e(LOG_TAG, "Error logging in: " + error, error.fillInStackTrace());
                    }
                }
        );

        sendRequest(application, jsonObjectRequest);
    }

    /**
     * Fire-and-forget: a success is ignored and a failure is only logged.
     */
    public void logout(Application application) {
        String url = buildActionUrl(application, "logout");
        JSONObject jsonParams;
        try {
            jsonParams = this.buildLogoutParams(application);
        } catch (Exception e) {
            Log.e(LOG_TAG, "Could not logout", e);
            return;
        }

        JsonObjectRequest jsonObjectRequest = new JsonObjectRequest(
                url,
                jsonParams,
                new Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject response) {
                        // don't broadcast anything about a logout
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        Log.e(LOG_TAG, "Error logging out: " + error);
                    }
                }
        );

        sendRequest(application, jsonObjectRequest);
    }

    /**
     * Sends the code as a "log_touchpoint" action. On success it clears any saved source or
     * training-event code that the server echoes back, and it broadcasts nothing.
     */
    public void setSourceToUser(final Application application, String sourceCode) {
        String url = buildActionUrl(application, "log_touchpoint");
        JSONObject jsonParams;
        try {
            jsonParams = this.buildLogTouchpointParams(application, sourceCode);
        } catch (Exception e) {
            Log.e(LOG_TAG, "Could not set source to user", e);
            return;
        }

        JsonObjectRequest jsonObjectRequest = new JsonObjectRequest(
                url,
                jsonParams,
                new Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject response) {
                        clearSourceCode(application, response);
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        Log.e(LOG_TAG, "Error setting source to user: " + error);
                    }
                }
        );

        sendRequest(application, jsonObjectRequest);
    }

    /**
     * The body is passed to cacheRequest before it is sent, with currentPassword as cacheRequest's
     * second argument. A null currentPassword skips only the caching step, and the request is
     * still sent. Returns null on any exception.
     */
    public JSONObject updatePassword(Application application, String currentPassword, String newPassword) {
        String url = buildActionUrl(application, "update_password");
        try {
            JSONObject jsonParams = buildUpdatePasswordParams(application, currentPassword, newPassword);
            if (currentPassword != null) {
                cacheRequest(application, currentPassword, "update_password", jsonParams);
            } else {
                Log.w(LOG_TAG, "Could not cache request because currentPassword was null");
            }
            return sendRequest(application, url, jsonParams);
        } catch (Exception e) {
            Log.e(LOG_TAG, "Could not update password", e);
            return null;
        }
    }

    /**
     * A null user never reaches the null check below. buildUpdateUserParams calls user.getEmail()
     * first, throws NullPointerException, and the generic catch returns null. With a user present
     * but a null username, the request is sent without being cached.
     */
    public JSONObject updateUser(Application application, User user) {
        String url = buildActionUrl(application, "update_user");
        try {
            JSONObject jsonParams = buildUpdateUserParams(application, user);
            if (user != null && user.getUsername() != null) {
                cacheRequest(application, user.getUsername(), "update_user", jsonParams);
            } else {
                Log.w(LOG_TAG, "Could not cache request because user's username was null");
            }
            return sendRequest(application, url, jsonParams);
        } catch (Exception e) {
            Log.e(LOG_TAG, "Could not update user", e);
            return null;
        }
    }


    private JSONObject buildCheckUsernameParams(final Application application, String username)
            throws JSONException, PackageManager.NameNotFoundException  {
        JSONObject jsonParams = new JSONObject();
        jsonParams.put("user_name", username);
        // Passes false to addRequiredRequestParams, as the create-account, forgot-password and
        // login builders do. The profile, logout, touchpoint and update builders pass true.
        addRequiredRequestParams(application, jsonParams, false);
        return jsonParams;
    }


    /**
     * The email address fills both "email_address" and "user_name", so a new account's username is
     * its email.
     */
    private JSONObject buildCreateAccountParams(final Application application, String emailAddress, String password, String sourceCode)
            throws JSONException, PackageManager.NameNotFoundException  {
        JSONObject jsonParams = new JSONObject();
        jsonParams.put("email_address", emailAddress);
        jsonParams.put("user_name", emailAddress);
        jsonParams.put("password", password);
        // The field is included only when sourceCode is not null. An absent code means the body
        // has no "source_code" key.
        if (sourceCode != null) {
            jsonParams.put("source_code", sourceCode);
        }
        addRequiredRequestParams(application, jsonParams, false);
        return jsonParams;
    }

    private JSONObject buildForgotPasswordParams(final Application application, String username)
            throws JSONException, PackageManager.NameNotFoundException  {
        JSONObject jsonParams = new JSONObject();
        jsonParams.put("user_name", username);
        addRequiredRequestParams(application, jsonParams, false);
        return jsonParams;
    }

    private JSONObject buildGetUserProfileParams(final Application application)
            throws JSONException, PackageManager.NameNotFoundException  {
        JSONObject jsonParams = new JSONObject();
        addRequiredRequestParams(application, jsonParams, true);
        return jsonParams;
    }

    private JSONObject buildLoginParams(final Application application, String username, String password, String sourceCode)
            throws JSONException, PackageManager.NameNotFoundException  {
        JSONObject jsonParams = new JSONObject();
        jsonParams.put("user_name", username);
        jsonParams.put("password", password);
        if (sourceCode != null) {
            jsonParams.put("source_code", sourceCode);
        }
        addRequiredRequestParams(application, jsonParams, false);
        return jsonParams;
    }

    private JSONObject buildLogoutParams(final Application application)
            throws JSONException, PackageManager.NameNotFoundException  {
        JSONObject jsonParams = new JSONObject();
        addRequiredRequestParams(application, jsonParams, true);
        return jsonParams;
    }

    private JSONObject buildLogTouchpointParams(final Application application, String sourceCode)
            throws JSONException, PackageManager.NameNotFoundException  {
        JSONObject jsonParams = new JSONObject();
        jsonParams.put("source_code", sourceCode);
        addRequiredRequestParams(application, jsonParams, true);
        return jsonParams;
    }

    private JSONObject buildUpdatePasswordParams(final Application application, String currentPassword, String newPassword)
            throws JSONException, PackageManager.NameNotFoundException {
        JSONObject jsonParams = new JSONObject();
        jsonParams.put("password", currentPassword);
        jsonParams.put("new_password", newPassword);
        addRequiredRequestParams(application, jsonParams, true);
        return jsonParams;
    }

    /**
     * Throws NullPointerException when user is null. Because "email_address" is put directly,
     * org.json's put with a null value leaves that key out, unlike the fields that follow.
     */
    private JSONObject buildUpdateUserParams (final Application application, User user)
            throws JSONException, PackageManager.NameNotFoundException  {
        JSONObject jsonParams = new JSONObject();
        jsonParams.put("email_address", user.getEmail());
        addParameterToUserJson(jsonParams, "address_1", user.getAddress1());
        addParameterToUserJson(jsonParams, "address_2", user.getAddress2());
        addParameterToUserJson(jsonParams, "city", user.getCity());
        addParameterToUserJson(jsonParams, "first_name", user.getFirstName());
        addParameterToUserJson(jsonParams, "last_name", user.getLastName());
        addParameterToUserJson(jsonParams, "postal_code", user.getPostalCode());
        addParameterToUserJson(jsonParams, "state", user.getState());
        addRequiredRequestParams(application, jsonParams, true);
        return jsonParams;
    }

    /**
     * Replaces null with an empty string, so each optional profile key is always present. For
     * example, a user with no city sends "city": "" instead of omitting the key.
     */
    private void addParameterToUserJson(JSONObject userJsonObject, String paramKey, String paramValue) throws JSONException {
        if (paramValue == null) {
            userJsonObject.put(paramKey, "");
        } else {
            userJsonObject.put(paramKey, paramValue);
        }
    }

    /**
     * Expects the reply to contain a "post_variables" object. If "task_source_code" in that object
     * equals the saved source code, the saved code is cleared; if it equals the saved
     * training-event code, that is cleared too. The two checks are independent, so one value can
     * clear both.
     */
    private void clearSourceCode(Context context, JSONObject response) {
        try {
            // Throws JSONException when "post_variables" is missing or is not an object. The catch
            // below logs it and leaves saved codes untouched, and the caller's broadcast still
            // goes out.
            JSONObject body = response.getJSONObject("post_variables");
            if (body.has("task_source_code")) {
                String taskSourceCode = body.getString("task_source_code");
                // The server value is the receiver of equals, so a saved code of null simply fails
                // the comparison and nothing is cleared.
                if (taskSourceCode.equals(SharedPreferencesUtil.getSourceCode(context))) {
                    SharedPreferencesUtil.saveSourceCode(context, null);
                }
                if (taskSourceCode.equals(SharedPreferencesUtil.getTrainingEventCode(context))) {
                    SharedPreferencesUtil.saveTrainingEventCode(context, null);
                }
            }
        } catch (JSONException jsonException) {
            Log.e(LOG_TAG, "Error looking source code in post variables", jsonException);
        }
    }
}
