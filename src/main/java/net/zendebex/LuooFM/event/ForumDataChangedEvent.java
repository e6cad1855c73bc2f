/*
 * Carries a post's new like and comment counts together with two list positions and a fragment
 * hash code. The constructor sets all five ints and only getters follow, so an instance never
 * changes after it is built.
 */
package net.zendebex.LuooFM.event;

/*
 * 帖子的赞数或评论数变化
 */
public class ForumDataChangedEvent {

    private int actualPosition;

    private int position;

    private int fragmentHashCode;

    private int likeCount;

    private int commentCount;

    public ForumDataChangedEvent(int actualPosition, int position, int fragmentHashCode, int likeCount, int commentCount) {
        this.actualPosition = actualPosition;
        this.position = position;
        this.fragmentHashCode = fragmentHashCode;
        this.likeCount = likeCount;
        this.commentCount = commentCount;
    }

    public int getActualPosition() {
        return actualPosition;
    }

    public int getPosition() {
        return position;
    }

    public int getFragmentHashCode() {
        return fragmentHashCode;
    }

    public int getLikeCount() {
        return likeCount;
    }

    public int getCommentCount() {
        return commentCount;
    }
}
