package net.zendebex.LuooFM.event;

/**
 * <p/>
 * Description: 重设密码
 */
public class ResetPasswordEvent {
}
