/*
 * Room entity for one outreach partner, built with the no-argument constructor and filled through
 * its setters; it has no toString, so logging it shows only the default object form.
 */
package org.alvedex.oikosoutreach.db.entities;

import androidx.room.ColumnInfo;
import androidx.room.Entity;
import androidx.room.PrimaryKey;

/**
 * A partner of an outreach, tied to it by parentOutreachId. Keys are the server's ids.
 */
@Entity(tableName = "OutreachPartner")
public class OutreachPartner {
    @PrimaryKey
    @ColumnInfo(name = "outreachPartnerId")
    private Long outreachPartnerId;
    @ColumnInfo(name = "detailedDescription")
    private String detailedDescription;
    @ColumnInfo(name = "title")
    private String title;
    @ColumnInfo(name = "webpage")
    private String webpage;
    /**
     * A plain column only. With no foreign key declared, removing an Outreach leaves its partner
     * rows in place until they are removed separately.
     */
    @ColumnInfo(name = "parentOutreachId")
    private Long parentOutreachId;

    // Getters and setters
    public Long getOutreachPartnerId() { return outreachPartnerId; }
    public void setOutreachPartnerId(Long outreachPartnerId) { this.outreachPartnerId = outreachPartnerId; }

    public String getDetailedDescription() { return detailedDescription; }
    public void setDetailedDescription(String detailedDescription) { this.detailedDescription = detailedDescription; }

    public String getTitle() { return title; }
    public void setTitle(String title) { this.title = title; }

    public String getWebpage() { return webpage; }
    public void setWebpage(String webpage) { this.webpage = webpage; }

    public Long getParentOutreachId() { return parentOutreachId; }
    public void setParentOutreachId(Long parentOutreachId) { this.parentOutreachId = parentOutreachId; }
}
