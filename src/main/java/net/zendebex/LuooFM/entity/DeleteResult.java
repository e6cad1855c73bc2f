package net.zendebex.LuooFM.entity;

import net.zendebex.LuooFM.rx.help.ErrorResult;

/**
 * 删除的返回结果.
 */
public class DeleteResult extends ErrorResult {
}
