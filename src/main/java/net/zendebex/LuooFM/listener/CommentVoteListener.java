/*
 * Callback passing a vote value for a comment, identified by list position and comment id.
 */
package net.zendebex.LuooFM.listener;

/**
 * 评论列表投票监听
 * 
 */
public interface CommentVoteListener {

	void onVote(int position, long commentId, int vote);

}
