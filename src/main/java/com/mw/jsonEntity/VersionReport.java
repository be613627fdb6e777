package com.mw.jsonEntity;

/**
 * Response of api/Version/GetNewVersion; the key Content must match the JSON exactly.
 */
public class VersionReport {
    private VersionContent Content;

    public VersionContent getContent() {
        return Content;
    }
}
