/*
 * Bundles feedback text, contact details and picked images into a Serializable object that is set
 * only through its constructor.
 */
package net.zendebex.LuooFM.entity;

import com.caimuhao.rxpicker.bean.ImageItem;

import java.io.Serializable;
import java.util.List;

/**
 * 用户提交的反馈.
 */

public class FeedbackCache implements Serializable {
    /**
     * 反馈内容.
     */
    private String content;

    /**
     * 联系方式.
     */
    private String contact;

    /**
     * 图片列表.
     */
    private List<ImageItem> images;

    /**
     * The images list is kept as passed, not copied, so later changes by the caller show through
     * getImages.
     */
    public FeedbackCache(String content, String contact, List<ImageItem> images) {
        this.content = content;
        this.contact = contact;
        this.images = images;
    }

    public String getContact() {
        return contact;
    }

    public String getContent() {
        return content;
    }

    public List<ImageItem> getImages() {
        return images;
    }
}
