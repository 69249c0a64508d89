/*
 * Holds the broadcast action MyService sends when destroyed or when its task is removed.
 */
package com.talronex.nsquare_delivery.service;

public class Globals {

    public static final String RESTART_INTENT = "com.talronex.recide.restarter";
}
