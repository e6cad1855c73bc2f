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
	/**
	 * Non-static inner class, so creating one with new needs an enclosing TagsEntity.
	 */
	public class HoldClass{
		List<Tags> items;

		public List<Tags> getItems() {
			return items;
		}

		public void setItems(List<Tags> items) {
			this.items = items;
		}
	}

}
