/*
 * Wraps an ArrayList of CommentEntity under data; the getter and setter take the concrete
 * ArrayList type, not List.
 */
package net.zendebex.LuooFM.entity;

import java.util.ArrayList;

/**
 * 帖子评论实体
 */
public class ForumPostCommentEntity extends BaseEntity{

	HoldClass data;

	public HoldClass getData() {
		return data;
	}
	public void setData(HoldClass data) {
		this.data = data;
	}
	public class HoldClass{
		ArrayList<CommentEntity> items;
		public ArrayList<CommentEntity> getItems() {
			return items;
		}
		public void setItems(ArrayList<CommentEntity> items) {
			this.items = items;
		}
		
	}

}
