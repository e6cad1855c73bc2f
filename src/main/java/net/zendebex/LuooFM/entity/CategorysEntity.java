package net.zendebex.LuooFM.entity;

/**
 * 分类项 (本地).
 */
public class CategorysEntity {

    // One label: callers set it as the name and read it as the title.
    private String title;

    private int iconRes;

    public String getName() {
        return title;
    }

    public void setName(String name) {
        this.title = name;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public int getIconRes() {
        return iconRes;
    }

    public void setIconRes(int iconRes) {
        this.iconRes = iconRes;
    }
}
