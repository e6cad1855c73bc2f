/*
 * Records a completed login as a login type string, marked with WebPassType, together with a long
 * resource id.
 */
package net.zendebex.LuooFM.event;

import net.zendebex.LuooFM.enums.WebPassType;

/*
 * 登录成功的事件
 */
public class LoginEvent {
    @WebPassType
    private String loginType;
    private long resId;

    public long getResId() {
        return resId;
    }

    /**
     * The no-argument form leaves loginType null and resId 0.
     */
    public LoginEvent() {
    }

    public LoginEvent(String loginType, long resId) {
        this.loginType = loginType;
        this.resId = resId;
    }


    public String getLoginType() {
        return loginType;
    }

    /**
     * Labels the fields as afterLoginType and afterResId, for example
     * LoginEvent{afterLoginType='x', afterResId=5}.
     */
    @Override
    public String toString() {
        return "LoginEvent{" +
                "afterLoginType='" + loginType + '\'' +
                ", afterResId=" + resId +
                '}';
    }

    /**
     * Returns the same loginType field that getLoginType returns.
     */
    public String getAction() {
        return loginType;
    }
}
