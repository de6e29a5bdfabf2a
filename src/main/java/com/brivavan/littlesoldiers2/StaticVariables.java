/*
 * Holds string constants for the ad application and ad unit identifiers, with separate test
 * identifiers kept beside the interstitial and reward units.
 */
package com.brivavan.littlesoldiers2;

public class StaticVariables {
    public static final String AppId = "ca-app-pub-0000000000000000~0000000000";
    public static final String InterstitialAdUnitId = "ca-app-pub-0000000000000000/0000000000";
    public static final String TestInterstitialAdUnitId = "ca-app-pub-3940256099942544/1033173712";
    public static final String RewardAdUnitId = "ca-app-pub-0000000000000000/0000000001\n";
    public static final String TestRewardAdUnitId = "ca-app-pub-3940256099942544/5224354917";
}
