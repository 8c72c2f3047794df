package com.torlanix.data.model.layout;

/**
 * A home-layout block: its target and, for custom and search blocks, its link.
 */
public class LayoutTemplateData {

    private final LayoutTargetInfo targetInfo;
    private String link;

    public LayoutTemplateData(LayoutTargetInfo targetInfo, String link) {
        this.targetInfo = targetInfo;
        this.link = link;
    }

    public LayoutTargetInfo getTargetInfo() {
        return targetInfo;
    }

    public String getLink() {
        return link;
    }

    public void setLink(String link) {
        this.link = link;
    }
}
