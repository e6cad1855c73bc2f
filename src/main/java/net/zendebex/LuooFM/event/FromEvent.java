/*
 * Wraps one CommentListEntity.From value so it can be passed around as an event; the constructor
 * sets it once and the getter returns it unchanged.
 */
package net.zendebex.LuooFM.event;

import net.zendebex.LuooFM.entity.CommentListEntity;

/*
 * 评论列表的From信息
 */
public class FromEvent {
    private CommentListEntity.From from;

    public CommentListEntity.From getFrom() {
        return from;
    }

    public FromEvent(CommentListEntity.From from) {
        this.from = from;
    }
}
