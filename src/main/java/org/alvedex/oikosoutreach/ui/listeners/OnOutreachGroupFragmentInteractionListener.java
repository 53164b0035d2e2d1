/*
 * Callback through which a host learns which Outreach the user picked from a list.
 */
package org.alvedex.oikosoutreach.ui.listeners;

import org.alvedex.oikosoutreach.db.entities.Outreach;

public interface OnOutreachGroupFragmentInteractionListener {
    void onOutreachGroupListFragmentSelection(Outreach outreach);
}
