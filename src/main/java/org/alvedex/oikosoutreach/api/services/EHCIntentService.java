package org.alvedex.oikosoutreach.api.services;

import androidx.core.app.JobIntentService;

import org.alvedex.oikosoutreach.firebase.remoteconfig.OikosRemoteConfig;
import org.json.JSONException;
import org.json.JSONObject;

/** A base class for an IntentService. */
public abstract class EHCIntentService extends JobIntentService {
    /**
     * Static field in the base class, so every subclass shares this one job id unless it assigns
     * its own.
     */
    protected static Integer API_JOB_ID = 100;

    /**
     * A utility method to extract a success/failure result from an api response json response
     *
     * @param response - the api response
     * @return true if the request was successful, false if not
     */
    protected boolean wasRequestSuccessful(JSONObject response) throws JSONException {
        // A null response, a missing "result" key, or any result other than "OK" counts as
        // failure.
        if (response != null && response.has("result") && response.getString("result").equals("OK")) {
            // Even with result "OK", the presence of an error_message key makes the request a
            // failure.
            return !response.has("error_message");
        } else {
            return false;
        }
    }

    /**
     * A utility method to extract an error message from an api response json response
     *
     * @param response - the api response
     * @return the error message from the api response
     */
    protected String getErrorMessage(JSONObject response) throws JSONException {
        String errorMessage;
        // Unlike wasRequestSuccessful, there is no null check, so callers must pass a non-null
        // response.
        if (response.has("error_message")) {
            errorMessage = response.getString("error_message");
        } else {
            // When the api gives no message, fall back to the generic text from remote config.
            errorMessage =
                    new OikosRemoteConfig(getApplicationContext()).getErrorMessages().getGeneric();
        }
        return errorMessage;
    }
}
