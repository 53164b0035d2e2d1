/*
 * Room entity for a recommended app version record, used to decide once whether to prompt the user
 * to update. shouldRecommendUpdate compares the running version from DeviceUtil against the stored
 * float and stays false once messageShown is true, so setting that flag and saving the row stops
 * later prompts after updateMessage has been shown.
 */
package org.alvedex.oikosoutreach.db.entities;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.room.ColumnInfo;
import androidx.room.Entity;
import androidx.room.PrimaryKey;

import org.alvedex.oikosoutreach.util.DeviceUtil;

// Stores the recommended app version and whether the update message has been shown.
@Entity(tableName = "RecommendedAppVersion")
public class RecommendedAppVersion {
    /**
     * Boxed Long, so a null id lets Room assign the key on insert.
     */
    @PrimaryKey(autoGenerate = true)
    @ColumnInfo(name="id")
    private Long id;
    // Has the update message already been shown?
    @ColumnInfo(name = "messageShown")
    private boolean messageShown;
    @ColumnInfo(name = "recommendedAppVersion")
    private float recommendedAppVersion;
    @ColumnInfo(name = "updateMessage")
    private String updateMessage;

    /**
     * No-argument constructor that Room uses when reading rows; the private fields are then filled
     * through the setters.
     */
    public RecommendedAppVersion() {}

    public RecommendedAppVersion(boolean messageShown, float recommendedAppVersion, String updateMessage) {
        this.messageShown = messageShown;
        this.recommendedAppVersion = recommendedAppVersion;
        this.updateMessage = updateMessage;
    }

    /**
     * Returns true only when the message has not been shown, the running version is known and at
     * least 1.0, and it is below the recommended one; for example, a running 1.2 against a stored
     * 1.5 gives true, while 0.3 or 1.5 give false.
     */
    public boolean shouldRecommendUpdate(Context context) {
        if (messageShown) {
            return false;
        }
        String shortenedAppVersion = DeviceUtil.getShortenedAppVersion(context);
        // If we have no version identifier, return false
        if (shortenedAppVersion.length() == 0) {
            return false;
        }
        // The shortened version must parse as a float, or Float.parseFloat throws
        // NumberFormatException.
        float currentAppVersion = Float.parseFloat(shortenedAppVersion);
        //If current version is 0.x don't show (e.g. 0.3).
        if (currentAppVersion < 1.0) // Version 1.0 is first non-test version.
            return false;
        return currentAppVersion < recommendedAppVersion;
    }

    @NonNull
    @Override
    public String toString() {
        return "RecommendedAppVersion{" +
                "id=" + id +
                ", messageShown=" + messageShown +
                ", recommendedAppVersion=" + recommendedAppVersion +
                ", updateMessage='" + updateMessage + '\'' +
                '}';
    }

    public Long getId() { return id; }
    public void setId(Long id) { this.id= id; }

    public boolean isMessageShown() {
        return messageShown;
    }
    public void setMessageShown(boolean messageShown) {
        this.messageShown = messageShown;
    }

    public float getRecommendedAppVersion() {
        return recommendedAppVersion;
    }
    public void setRecommendedAppVersion(float recommendedAppVersion) {
        this.recommendedAppVersion = recommendedAppVersion;
    }

    public String getUpdateMessage() {
        return updateMessage;
    }
    public void setUpdateMessage(String updateMessage) {
        this.updateMessage = updateMessage;
    }
}
