/*
 * An event object with no payload, so its type alone carries the meaning.
 */
package net.zendebex.LuooFM.event;

/*
 * 描述：添加评论成功事件
 */
public class AddCommentSuccessEvent {

    public AddCommentSuccessEvent() {
    }
}
