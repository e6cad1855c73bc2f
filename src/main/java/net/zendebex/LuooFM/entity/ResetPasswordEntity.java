package net.zendebex.LuooFM.entity;

import net.zendebex.LuooFM.rx.help.ErrorResult;

/**
 * 重置密码
 * ================================================
 */
public class ResetPasswordEntity extends ErrorResult{
}
