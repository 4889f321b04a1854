// Stand-in for the ad mediation SDK (an ad service: not rebuilt), under the names the game bridge calls.
// The ad info handed to the listeners: the kind of ad it is.
package com.adtiming.mediationsdk.utils.model;

public class a {
    public final String type;

    public a(String type) {
        this.type = type;
    }
}
