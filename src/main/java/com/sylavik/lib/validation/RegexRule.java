/*
 * One form value with its display label and the tag that names its pattern entry in the XML read
 * by RegexValidator. required defaults to true, and showTip is always true because nothing shown
 * changes it.
 */
package com.sylavik.lib.validation;

public class RegexRule extends FormItemBase {
    private String label;

    private String value;

    private boolean required = true;

    private String tag;

    private boolean showTip = true;

    public RegexRule(String label, String value, String tag) {
        this.label = label;
        this.value = value;
        this.tag = tag;
    }

    public RegexRule(String label, String value, String tag, boolean required) {
        this.label = label;
        this.value = value;
        this.tag = tag;
        this.required = required;
    }

    public String getTag() {
        return tag;
    }

    public String getLabel() {
        // Strips ASCII and full-width colons, so "Phone：" becomes "Phone" before it is joined into
        // toast text.
        return label.replaceAll(":", "").replaceAll("：", "");
    }

    public boolean isRequired() {
        return required;
    }

    public String getValue() {
        return value;
    }

    public boolean isShowTip() {
        return showTip;
    }

}
