package fendazo.photoeditor.photoframe;

public class Helper {
    // AdMob's published test unit for interstitials
    public static String admob_interstitial_ad_id = "ca-app-pub-3940256099942544/1033173712";
}
