package com.mw.jsonEntity;

/**
 * Response of the track playback requests; the key Content must match the JSON exactly.
 */
public class TrackSmall {
    private TrackSmallContent Content;

    public TrackSmallContent getContent() {
        return Content;
    }
}
