package net.zendebex.LuooFM.entity;

import net.zendebex.LuooFM.rx.help.ErrorResult;

/**
 * 普通关注
 * ================================================
 */
public class PostFollowEntity extends ErrorResult{
}
