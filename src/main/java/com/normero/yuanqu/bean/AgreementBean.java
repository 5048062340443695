/*
 * Holds the agreement reply without setters or a constructor, so its fields can only be filled
 * reflectively from the reply, and each field's name must equal its JSON key.
 */
package com.normero.yuanqu.bean;

/**
 * Reply of /comic/system/getAgreement: the address of the asked page; only the asked type is
 * filled ("user_agreement" -> userAgreement, "privacy_policy" -> privacyPolicy, "copyright" ->
 * copyright, "about_us" -> aboutUs).
 */
public class AgreementBean {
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

    /**
     * The getters return the stored strings unchanged; a page that was not asked for comes back
     * null.
     */
    public static class Data {
        private String privacyPolicy;
        private String userAgreement;
        private String copyright;
        private String aboutUs;

        public String getPrivacyPolicy() {
            return privacyPolicy;
        }

        public String getUserAgreement() {
            return userAgreement;
        }

        public String getCopyright() {
            return copyright;
        }

        public String getAboutUs() {
            return aboutUs;
        }
    }
}
