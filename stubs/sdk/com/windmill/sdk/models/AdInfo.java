// Stand-in for the WindMill ad SDK: details of a shown ad (the stand-in never shows one).
package com.windmill.sdk.models;

/**
 * Nothing ever sets these fields, so every getter here returns null, 0 or false, while the SDK
 * fills them from the ad it served.
 */
public class AdInfo {
    private String placementId;
    private String networkPlacementId;
    private int networkId;
    private String networkName;
    private String groupId;
    private int abFlag;
    private int loadPriority;
    private int playPriority;
    private String eCPM;
    private String currency;
    private boolean headerBidding;
    private String loadId;
    private String userId;
    private int adType;
    private int network_adType;
    private String scene;
    private String pecpm;
    private int bidType;
    private int adSourceIndex;
    private Object channelObject;

    public String getPlacementId() {
        return placementId;
    }

    public String getNetworkPlacementId() {
        return networkPlacementId;
    }

    public int getNetworkId() {
        return networkId;
    }

    public String getNetworkName() {
        return networkName;
    }

    public String getGroupId() {
        return groupId;
    }

    public int getAbFlag() {
        return abFlag;
    }

    public int getLoadPriority() {
        return loadPriority;
    }

    public int getPlayPriority() {
        return playPriority;
    }

    public String geteCPM() {
        return eCPM;
    }

    public String getCurrency() {
        return currency;
    }

    public boolean isHeaderBidding() {
        return headerBidding;
    }

    public String getLoadId() {
        return loadId;
    }

    public String getUserId() {
        return userId;
    }

    public int getAdType() {
        return adType;
    }

    public int getNetwork_adType() {
        return network_adType;
    }

    public String getScene() {
        return scene;
    }

    public String getPecpm() {
        return pecpm;
    }

    public int getBidType() {
        return bidType;
    }

    public int getAdSourceIndex() {
        return adSourceIndex;
    }

    public Object getChannelObject() {
        return channelObject;
    }
}
