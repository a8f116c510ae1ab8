/*
 * Holds one shop entry: a string id, whether it is consumable, and a purchased count. The
 * package-private constructor starts these as an empty id, false and 0.
 */
package com.mimelia.heaventrip;

public class ShopItem {
	private boolean consumable; 
	private String id; 
	private int purchased;
	
	ShopItem() {
		this.setId("");
		this.setConsumable(false);
		this.setPurchased(0);
	}
	
	
	public boolean isConsumable() {
		return consumable;
	}
	public void setConsumable(boolean consumable) {
		this.consumable = consumable;
	}
	public String getId() {
		return id;
	}
	public void setId(String id) {
		this.id = id;
	}
	public int getPurchased() {
		return purchased;
	}
	public void setPurchased(int purchased) {
		this.purchased = purchased;
	}
}
