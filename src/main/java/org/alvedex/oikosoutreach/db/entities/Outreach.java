/*
 * Room entity for one outreach row. Room builds it with the no-argument constructor and fills it
 * through the setters, and toString gives a one-line dump for logs. Several fields are stored
 * under other column names (outreachId as id, title as outreachTitle), so SQL written against this
 * table must use the column names, not the field names.
 */
package org.alvedex.oikosoutreach.db.entities;

import androidx.annotation.NonNull;
import androidx.room.ColumnInfo;
import androidx.room.Entity;
import androidx.room.PrimaryKey;

/**
 * An outreach group the user belongs to. The key is the server's outreach id, and
 * connectedUserId names the user it was stored for.
 */
@Entity(tableName = "Outreach")
public class Outreach {
    @PrimaryKey
    @ColumnInfo(name = "id")
    private Long outreachId;
    /**
     * No foreign key is declared, so Room does not check that a User row with this id exists, and
     * deleting that user leaves this row in place.
     */
    @ColumnInfo(name = "connectedUserId")
    private Long connectedUserId;
    @ColumnInfo(name = "outreachTitle")
    private String title;
    @ColumnInfo(name = "detailedDescription")
    private String detailedDescription;
    @ColumnInfo(name = "outreachCode")
    private String outreachCode;
    @ColumnInfo(name = "linkName")
    private String linkName;
    @ColumnInfo(name = "email")
    private String email;
    @ColumnInfo(name = "facebook")
    private String facebook;
    @ColumnInfo(name = "instagram")
    private String instagram;
    @ColumnInfo(name = "twitter")
    private String twitter;
    @ColumnInfo(name = "website")
    private String website;

    @NonNull
    @Override
    public String toString() {
        // Every field is included. String fields are wrapped in single quotes and null values
        // print as null, so a missing title shows as title='null'.
        return "Outreach{" +
                "outreachId=" + outreachId +
                ", connectedUserId=" + connectedUserId +
                ", title='" + title + '\'' +
                ", detailedDescription='" + detailedDescription + '\'' +
                ", outreachCode='" + outreachCode + '\'' +
                ", linkName='" + linkName + '\'' +
                ", email='" + email + '\'' +
                ", facebook='" + facebook + '\'' +
                ", instagram='" + instagram + '\'' +
                ", twitter='" + twitter + '\'' +
                ", website='" + website + '\'' +
                '}';
    }

    // Getters and setters
    public Long getOutreachId() { return outreachId; }
    /**
     * Room reaches the private fields through these getter and setter pairs, so each pair must
     * keep its field's name or the column mapping breaks.
     */
    public void setOutreachId(Long outreachId) { this.outreachId = outreachId; }

    public Long getConnectedUserId() { return connectedUserId; }
    public void setConnectedUserId(Long connectedUserId) { this.connectedUserId = connectedUserId; }

    public String getTitle() { return title; }
    public void setTitle(String title) { this.title = title; }

    public String getDetailedDescription() { return detailedDescription; }
    public void setDetailedDescription(String detailedDescription) { this.detailedDescription = detailedDescription; }

    public String getOutreachCode() { return outreachCode; }
    public void setOutreachCode(String outreachCode) { this.outreachCode = outreachCode; }

    public String getLinkName() { return linkName; }
    public void setLinkName(String linkName) { this.linkName = linkName; }

    public String getEmail() { return email; }
    public void setEmail(String email) { this.email = email; }

    public String getFacebook() { return facebook; }
    public void setFacebook(String facebook) { this.facebook = facebook; }

    public String getInstagram() { return instagram; }
    public void setInstagram(String instagram) { this.instagram = instagram; }

    public String getTwitter() { return twitter; }
    public void setTwitter(String twitter) { this.twitter = twitter; }

    public String getWebsite() { return website; }
    public void setWebsite(String website) { this.website = website; }
}
