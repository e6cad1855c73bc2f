/*
 * A data-free event object whose class alone signals a finished forum post.
 */
package net.zendebex.LuooFM.event;

/*
 * 发表结果Event
 */
public class AddForumFinishEvent {

    public AddForumFinishEvent() {
    }
}
