/*
 * Room result that pairs one user with every outreach whose connectedUserId equals that user's
 * userId.
 */
package org.alvedex.oikosoutreach.db.entities;

import androidx.room.Embedded;
import androidx.room.Relation;

import java.util.List;

public class UserWithOutreaches {
    @Embedded
    public User user;
    @Relation(
            parentColumn = "userId",
            entityColumn = "connectedUserId"
    )
    public List<Outreach> outreachList;

    public User getUser() { return user; }
    public List<Outreach> getOutreachList() { return outreachList; }
    // Get outreach the user has selected in the app
    public Outreach getUserSelectedOutreach() {
        // Linear search that returns the first outreach whose id equals the user's selected id, or
        // null when none matches or the selected id is null; each outreach id must be non-null.
        Long userSelectedOutreachId = user.getSelectedOutreachId();
        for (Outreach outreach : outreachList) {
            if (outreach.getOutreachId().equals(userSelectedOutreachId)) {
                return outreach;
            }
        }
        return null;
    }
}
