package com.google.ads.mediation.admob;

/** Stand-in for AdMob's mediation adapter (an ad service, not rebuilt here): the key of its network extras. */
public class AdMobAdapter {
}
