/*
 * Describes a deleted comment: the comment itself, its source comment and an int position, all set
 * once by the constructor and then only read.
 */
package net.zendebex.LuooFM.event;

import net.zendebex.LuooFM.entity.CommentEntity;

/*
 * 删除评论的消息
 */
public class DeleteCommentEven {
    CommentEntity sourceComment;
    CommentEntity comment;
    /**
     * An index supplied by the sender; this class performs no range check on it.
     */
    int position;

    public DeleteCommentEven(CommentEntity sourceComment, CommentEntity comment, int position) {
        this.sourceComment = sourceComment;
        this.comment = comment;
        this.position = position;
    }

    public CommentEntity getSourceComment() {
        return sourceComment;
    }

    public CommentEntity getComment() {
        return comment;
    }

    public int getPosition() {
        return position;
    }
}
