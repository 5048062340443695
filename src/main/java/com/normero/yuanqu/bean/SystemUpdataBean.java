/*
 * Data carries the update's text, whether the update is mandatory, and the address of the new APK.
 * A null data is the no-update case, not an error.
 */
package com.normero.yuanqu.bean;

/**
 * Reply of /comic/system/versionUpdate: data is null when the installed version is current.
 */
public class SystemUpdataBean {
    private int code;
    private String message;
    private Data data;

    public int getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }

    public Data getData() {
        return data;
    }

    public static class Data {
        private String updateContent;
        private boolean mandatory;
        /** Where DownloadAppUtils fetches the new APK. */
        private String downloadUrl;

        public String getUpdateContent() {
            return updateContent;
        }

        public boolean isMandatory() {
            return mandatory;
        }

        public String getDownloadUrl() {
            return downloadUrl;
        }
    }
}
