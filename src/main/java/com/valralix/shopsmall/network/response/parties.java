/*
 * Wraps the "parties" key into a list of Partydata, which stays null when the key is absent and is
 * returned by the getter without copying.
 */
package com.valralix.shopsmall.network.response;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class parties {

    @SerializedName("parties")
    @Expose
    private List<Partydata> parties = null;

    public List<Partydata> getParties() {
        return parties;
    }

    public void setParties(List<Partydata> parties) {
        this.parties = parties;
    }
}
