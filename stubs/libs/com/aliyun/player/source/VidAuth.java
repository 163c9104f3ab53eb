/*
 * Stand-in for the Aliyun ApsaraVideo player SDK (com.aliyun.player.source.VidAuth): the play source
 * of a VOD video, given by video id and play auth.
 */
package com.aliyun.player.source;

public class VidAuth {

    private String vid;
    private String playAuth;

    public String getVid() {
        return vid;
    }

    public void setVid(String vid) {
        this.vid = vid;
    }

    public String getPlayAuth() {
        return playAuth;
    }

    public void setPlayAuth(String playAuth) {
        this.playAuth = playAuth;
    }

    public void setRegion(String region) {
    }
}
