/*
 * Carries one item to upload: a rule string tagged with UploadRule, text content, a picked image
 * and an original flag; rule, content and original have getters.
 */
package net.zendebex.LuooFM.entity;

import com.caimuhao.rxpicker.bean.ImageItem;

import net.zendebex.LuooFM.enums.UploadRule;

public class UploadMessage {
    @UploadRule
    private String rule;
    private String content;
    private ImageItem image;
    private boolean original;

    public boolean isOriginal() {
        return original;
    }

    public UploadMessage(String rule, String content, ImageItem image, boolean original) {
        this.rule = rule;
        this.content = content;
        this.original = original;
        this.image = image;
    }

    /**
     * Leaves original at its default false, so a caller that needs it true must use the
     * four-argument constructor.
     */
    public UploadMessage(String rule, String content, ImageItem image) {
        this.rule = rule;
        this.content = content;
        this.image = image;
    }

    @UploadRule
    public String getRule() {
        return rule;
    }

    public String getContent() {
        return content;
    }
}
