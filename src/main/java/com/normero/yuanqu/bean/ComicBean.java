/*
 * Serializable so a whole comic can travel inside ComicDetailsBean's Intent extra; every field is
 * a string, a number or a list of strings, which default serialization covers. Only getters exist,
 * so all values come from the decoded reply.
 */
package com.normero.yuanqu.bean;

import java.io.Serializable;
import java.util.List;

/**
 * One comic as the server lists it; travels inside ComicDetailsBean as an Intent extra.
 */
public class ComicBean implements Serializable {
    private String id;
    private String name;
    /** "连载" while ongoing; anything else counts as finished. */
    private String serialize;
    /** Tall cover. */
    private String imgH;
    /** Wide picture (detail page background, banner background). */
    private String imgW;
    private String notice;
    /**
     * A long, so click totals beyond the int range still fit.
     */
    private long tClick;
    /** Tag names. */
    private List<String> classId;

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getSerialize() {
        return serialize;
    }

    public String getImgH() {
        return imgH;
    }

    public String getImgW() {
        return imgW;
    }

    public String getNotice() {
        return notice;
    }

    public long gettClick() {
        return tClick;
    }

    public List<String> getClassId() {
        return classId;
    }
}
