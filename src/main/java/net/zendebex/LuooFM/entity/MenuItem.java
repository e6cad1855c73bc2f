/*
 * Menu entry whose four values are set once in the constructor and only read after that. icon and
 * title are ints, not text, and enabled is kept as given.
 */
package net.zendebex.LuooFM.entity;

/**
 * 底部弹出菜单的一项 (本地).
 */
public class MenuItem {

    private int icon;

    private int title;

    private int id;

    private boolean enabled;

    public int getIcon() {
        return icon;
    }

    public int getTitle() {
        return title;
    }

    public int getId() {
        return id;
    }

    public boolean isEnabled() {
        return enabled;
    }

    public MenuItem(int icon, int title, int id, boolean enabled) {
        this.icon = icon;
        this.title = title;
        this.id = id;
        this.enabled = enabled;
    }
}
