/*
 * Holds one Room query result: the outreach columns fill the embedded object and Room loads the
 * matching partners as a second list, while the getters only expose those public fields.
 */
package org.alvedex.oikosoutreach.db.entities;

import androidx.annotation.NonNull;
import androidx.room.Embedded;
import androidx.room.Relation;

import java.util.List;

/**
 * Room result that pairs one outreach with the partner rows whose parentOutreachId equals its
 * id.
 */
public class OutreachWithOutreachPartners {
    @Embedded public Outreach outreach;
    @Relation(
            parentColumn = "id",
            entityColumn = "parentOutreachId"
    )
    public List<OutreachPartner> outreachPartnerList;

    public Outreach getOutreach() { return outreach; }
    public List<OutreachPartner> getOutreachPartnerList () { return  outreachPartnerList; }

    @NonNull
    @Override
    public String toString() {
        // Prints the partner count rather than each partner; both fields must be non-null, or this
        // throws a NullPointerException.
        return "OutreachWithOutreachPartners{" +
                "outreach=" + outreach.toString() +
                ", Size of Outreach Partner List=" + outreachPartnerList.size() +
                '}';
    }
}
