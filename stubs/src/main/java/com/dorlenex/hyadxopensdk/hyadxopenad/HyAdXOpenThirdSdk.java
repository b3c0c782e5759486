package com.dorlenex.hyadxopensdk.hyadxopenad;

import java.util.ArrayList;
import java.util.HashMap;

/** Stand-in for the maker's ad SDK answer entry: one third-party slot and its tracking URLs. */
public class HyAdXOpenThirdSdk {
    /** "SDK_CSJ" or "SDK_KS". */
    public String sdk;
    public String sdkAdslotId;
    public ArrayList<String> fillUrls = new ArrayList<>();
    public ArrayList<String> impUrls = new ArrayList<>();
    public ArrayList<String> clkUrls = new ArrayList<>();
    /** Keys downloadStartUrls, downloadEndUrls, installEndUrls. */
    public HashMap<String, ArrayList<String>> allUrls = new HashMap<>();
}
