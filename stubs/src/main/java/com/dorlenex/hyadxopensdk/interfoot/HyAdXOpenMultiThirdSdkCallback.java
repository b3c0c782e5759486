package com.dorlenex.hyadxopensdk.interfoot;

import com.dorlenex.hyadxopensdk.hyadxopenad.HyAdXOpenThirdSdk;

import java.util.ArrayList;

/** Stand-in for the maker's ad SDK callback: "no own creative, load these third-party slots in this order". */
public interface HyAdXOpenMultiThirdSdkCallback {
    void needRequestMultiSdk(int code, String adSearchId, ArrayList<HyAdXOpenThirdSdk> list, String ext);
}
