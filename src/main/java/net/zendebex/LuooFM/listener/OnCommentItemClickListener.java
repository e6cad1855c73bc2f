package net.zendebex.LuooFM.listener;

import net.zendebex.LuooFM.entity.CommentEntity;

/**
 * first and comment separate a top-level comment from a reply to it.
 */
public interface OnCommentItemClickListener {
	/**
	 * 点击评论item
	 * @param first 针对评论
	 * @param comment 针对回复
	 */
	void onCommentClick(CommentEntity first, CommentEntity comment);

	/**
	 * 点击回复内容
	 * @param comment 点击的目标对象
	 * @param parent 对应的评论
	 */
	void onCommentClick(CommentEntity comment, CommentEntity parent, int position);

}
