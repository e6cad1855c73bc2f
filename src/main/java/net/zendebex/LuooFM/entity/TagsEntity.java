/*
 * Holds a list of Tag items inside an inner data holder; both the holder and its list stay null
 * until set.
 */
package net.zendebex.LuooFM.entity;

import java.util.List;

public class TagsEntity extends BaseEntity{

	HoldClass data;

	public HoldClass getData() {
		return data;
	}

	public void setData(HoldClass data) {
		this.data = data;
	}
	public class HoldClass{
		List<Tag> items;

		public List<Tag> getItems() {
			return items;
		}

		public void setItems(List<Tag> items) {
			this.items = items;
		}
	}

}
